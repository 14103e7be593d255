/*
 * Holds one image address read from the JSON key image_url and carries it between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor each handle only that one
 * string, so the two must stay in step.
 */
package com.quarivan.datingapp.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ImageUrl implements Parcelable {

	@SerializedName("image_url")
	private String imageUrl;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(imageUrl);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<ImageUrl> CREATOR = new Parcelable.Creator<ImageUrl>() {
		public ImageUrl createFromParcel(Parcel pc) {
			return new ImageUrl(pc);
		}

		public ImageUrl[] newArray(int size) {
			return new ImageUrl[size];
		}
	};

	/**
	 * CREATOR calls this constructor. It reads back the single string that writeToParcel wrote,
	 * including a null.
	 */
	ImageUrl(Parcel source) {
		imageUrl = source.readString();
	}
}
