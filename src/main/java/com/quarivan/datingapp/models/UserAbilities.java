/*
 * Four permission flags that Gson reads from JSON and that Android passes between components as a
 * Parcelable. Each boolean is packed as one byte, 1 for true and 0 for false. writeToParcel and
 * the private Parcel constructor handle the flags in the same order (like, dislike, superlike,
 * quick note) and must stay aligned.
 */
package com.quarivan.datingapp.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserAbilities implements Parcelable {

	@SerializedName("can_like")
	public boolean canLike;

	@SerializedName("can_dislike")
	public boolean canDislike;

	@SerializedName("can_superlike")
	public boolean canSuperlike;

	@SerializedName("can_send_quicknote")
	public boolean canSendQuicknote;


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte((byte) (canLike ? 1 : 0));
		dest.writeByte((byte) (canDislike ? 1 : 0));
		dest.writeByte((byte) (canSuperlike ? 1 : 0));
		dest.writeByte((byte) (canSendQuicknote ? 1 : 0));

	}

	/**
	 * Private, so instances can be created from a parcel only through CREATOR. Any nonzero byte is
	 * read as true.
	 */
	private UserAbilities(final Parcel source) {
		canLike = source.readByte() != 0;
		canDislike = source.readByte() != 0;
		canSuperlike = source.readByte() != 0;
		canSendQuicknote = source.readByte() != 0;
	}

	/**
	 * Android uses this to rebuild single instances and arrays from parcels.
	 */
	public static final Parcelable.Creator<UserAbilities> CREATOR = new Parcelable.Creator<UserAbilities>() {
		public UserAbilities createFromParcel(Parcel pc) {
			return new UserAbilities(pc);
		}

		public UserAbilities[] newArray(int size) {
			return new UserAbilities[size];
		}
	};

}
