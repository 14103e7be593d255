/*
 * Profile record that Gson fills from JSON through the key in each annotation and that Android
 * passes between components as a Parcelable. Most getters return the stored strings as they are.
 * Several return an empty string in place of null, gender falls back to male, and getImages,
 * getUserLocation and quickNoteAvailable build values from the raw fields. writeToParcel and the
 * Parcel constructor handle the fields in one fixed order, so any field added to one must go at
 * the same position in the other. equals and hashCode compare users by user_id alone.
 */
package com.quarivan.datingapp.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.quarivan.datingapp.utils.CommonUtilities;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class User implements Parcelable {

	/**
	 * This is the only key used by equals and hashCode. It must be non-null before a User is
	 * compared, hashed or placed in a set.
	 */
	@SerializedName("user_id")
	private String user_id;
	@SerializedName("name")
	private String name;
	@SerializedName("gender")
	private String gender;
	/**
	 * Kept as the raw string and passed unchanged to CommonUtilities.getAge on each call to
	 * getAge.
	 */
	@SerializedName("birth")
	private String birth;
	@SerializedName("image")
	private String image;

	@SerializedName("career")
	private String career;
	@SerializedName("instagram")
	private String instagram;
	@SerializedName("religion")
	private String religion;
	@SerializedName("country_born")
	private String country_born;
	@SerializedName("drink_pref")
	private String drink_pref;
	@SerializedName("smoke_pref")
	private String smoke_pref;

	@SerializedName("education")
	private String education;
	@SerializedName("about")
	private String txtabout;

	@SerializedName("favorite_food")
	private String favoriteFood;
	@SerializedName("looking_for")
	private String lookingFor;
	@SerializedName("personality")
	private String personality;
	@SerializedName("i_like_someone")
	private String interest;
	@SerializedName("languages")
	private String languages;

	@SerializedName("height")
	private String height;
	/**
	 * Stored as text. quickNoteAvailable treats only the exact string 1 as on.
	 */
	@SerializedName("instant_message")
	private String instantmsg;
	/**
	 * getUserLocation joins this value with location into one display string.
	 */
	@SerializedName("distance")
	private String distance;
	@SerializedName("location")
	private String location;

	@SerializedName("seen")
	private boolean seen;
	/**
	 * other_images and images are two sources for the same gallery, and getImages decides which
	 * one to use.
	 */
	@SerializedName("other_images")
	private List<String> otherImages;
	@SerializedName("images")
	private List<ImageUrl> images;
	/**
	 * List forms of the language, education, i_like_someone, favorite_food, looking_for and
	 * personality data. Each is parcelled as a string list, and a null list stays null after a
	 * round trip.
	 */
	@SerializedName("language_array")
	private List<String> languageNames;
	@SerializedName("education_names_array")
	private List<String> educationNames;
	@SerializedName("i_like_someone_array")
	private List<String> iLikeSomeoneNames;
	@SerializedName("favorite_food_array")
	private List<String> favoriteFoodNames;
	@SerializedName("looking_for_array")
	private List<String> lookingForNames;
	@SerializedName("personality_array")
	private List<String> personalityNames;

	/**
	 * Starts at 0 and is carried through the parcel as a plain int.
	 */
	@Expose
	private int hidden_under_review = 0;
	/**
	 * Read only through getHiddenNoPicture. It is not written to the parcel, so a User rebuilt
	 * from a Parcel has it back at 0.
	 */
	@Expose
	private final AtomicInteger hidden_no_picture = new AtomicInteger(0);

	/**
	 * This field has no key annotation, so Gson uses the field name itself as the JSON key. It is
	 * still written to the parcel.
	 */
	private String quickNoteMessage;


	/**
	 * A non-static inner class, so each instance is tied to an enclosing User. It holds one name
	 * read from the JSON key name.
	 */
	public class NamedSelectable {
		@SerializedName("name")
		private String name;


		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

	}

	/**
	 * Leaves every field at its default value, giving Gson a no-argument constructor to call
	 * before it sets the fields.
	 */
	public User() {
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them. A mismatch in order or type
	 * shifts every later value. String lists come back as new lists, or as null if null was
	 * written.
	 */
	protected User(Parcel in) {
		user_id = in.readString();
		name = in.readString();
		birth = in.readString();
		gender = in.readString();
		image = in.readString();
		education = in.readString();
		instagram = in.readString();
		religion = in.readString();
		country_born = in.readString();
		drink_pref = in.readString();
		smoke_pref = in.readString();
		career = in.readString();
		txtabout = in.readString();
		favoriteFood = in.readString();
		lookingFor = in.readString();
		personality = in.readString();
		interest = in.readString();
		distance = in.readString();
		location = in.readString();
		otherImages = in.createStringArrayList();
		instantmsg = in.readString();
		seen = in.readByte() != 0;
		// A list written as null is read back as null. The ImageUrl class loader lets the parcel
		// rebuild ImageUrl items.
		images = in.readArrayList(ImageUrl.class.getClassLoader());
		languages = in.readString();
		languageNames = in.createStringArrayList();
		educationNames = in.createStringArrayList();
		iLikeSomeoneNames = in.createStringArrayList();
		favoriteFoodNames = in.createStringArrayList();
		lookingForNames = in.createStringArrayList();
		personalityNames = in.createStringArrayList();
		hidden_under_review = in.readInt();
		quickNoteMessage = in.readString();
		height = in.readString();
	}

	public void setQuickNoteMessage(final String quickNoteMessage) {
		this.quickNoteMessage = quickNoteMessage;
	}

	public String getQuickNoteMessage() {
		return quickNoteMessage;
	}

	/**
	 * Returns an empty string instead of null, as getInterest, getFavoriteFood, getPersonality,
	 * getCareer, getInstagram, getEducation and getAbout also do. The other string getters can
	 * return null.
	 */
	public String getLanguages() {
		return languages == null ? "" : languages;
	}

	public void setLanguages(String languages) {
		this.languages = languages;
	}

	public String getInterest() {
		return interest == null ? "" : interest;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setInterest(String interest) {
		this.interest = interest;
	}

	public String getFavoriteFood() {
		return favoriteFood == null ? "" : favoriteFood;
	}

	public void setFavoriteFood(String favoriteFood) {
		this.favoriteFood = favoriteFood;
	}

	public String getLookingFor() {
		return lookingFor;
	}

	public void setLookingFor(String lookingFor) {
		this.lookingFor = lookingFor;
	}

	public String getPersonality() {
		return personality == null ? "" : personality;
	}

	public void setPersonality(String personality) {
		this.personality = personality;
	}

	public String getInstantmsg() {
		return instantmsg;
	}

	public void setInstantmsg(String instantmsg) {
		this.instantmsg = instantmsg;
	}

	public List<String> getLanguageNames() {
		return languageNames;
	}

	/**
	 * Built with literal text around the values. For example, distance 5 and location Paris give
	 * "5 miles away", a newline, a space, then "Paris". A null part prints as null.
	 */
	public String getUserLocation() {
		return distance + " miles away \n " + location;
	}

	public String getDistance() {
		return distance;
	}

	public String getUserId() {
		return user_id;
	}

	public void setUserId(String user_id) {
		this.user_id = user_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * A null gender reads as male. Any stored value is returned as it is.
	 */
	public String getGender() {
		return gender == null ? "male" : gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	/**
	 * Computed again on every call from the raw birth string. The format of the result is whatever
	 * CommonUtilities.getAge returns.
	 */
	public String getAge() {
		return CommonUtilities.getAge(birth);
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public List<String> getOtherImages() {
		return otherImages;
	}

	public void setOtherImages(ArrayList<String> otherImages) {
		this.otherImages = otherImages;
	}

	public String getCareer() {
		return career == null ? "" : career;
	}

	public void setCareer(String career) {
		this.career = career;
	}

	public String getInstagram() {
		return instagram == null ? "" : instagram;
	}

	public void setInstagram(String instagram) {
		this.instagram = instagram;
	}

	public String getReligion() {
		return religion;
	}

	public void setReligion(String religion) {
		this.religion = religion;
	}

	public String getCountry_born() {
		return country_born;
	}

	public void setCountry_born(String country_born) {
		this.country_born = country_born;
	}

	public String getDrink_pref() {
		return drink_pref;
	}

	public void setDrink_pref(String drink_pref) {
		this.drink_pref = drink_pref;
	}

	public String getSmoke_pref() {
		return smoke_pref;
	}

	public void setSmoke_pref(String smoke_pref) {
		this.smoke_pref = smoke_pref;
	}

	public String getEducation() {
		return education == null ? "" : education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public boolean isSeen() {
		return seen;
	}

	public void setSeen(boolean seen) {
		this.seen = seen;
	}

	public List<String> getEducationNames() {
		return educationNames;
	}

	public List<String> getiLikeSomeoneNames() {
		return iLikeSomeoneNames;
	}

	public List<String> getFavoriteFoodNames() {
		return favoriteFoodNames;
	}

	public List<String> getLookingForNames() {
		return lookingForNames;
	}

	public List<String> getPersonalityNames() {
		return personalityNames;
	}


	@Override
	public boolean equals(Object obj) {
		// Two Users are equal when their ids match, whatever their other fields hold. A null or
		// non-User argument gives false.
		return obj instanceof User && user_id.equals(((User) obj).getUserId());
	}

	public String getAbout() {
		return txtabout == null ? "" : txtabout;
	}

	public void setAbout(String about) {
		this.txtabout = about;
	}

	public int getHiddenUnderReview() {
		return hidden_under_review;
	}

	public int getHiddenNoPicture() {
		return hidden_no_picture.get();
	}

	/**
	 * Builds a new list on each call. For example, images null, image a and other_images [b, c]
	 * give [a, b, c]. When images has entries, only their URLs are returned and image and
	 * other_images are ignored.
	 */
	public List<String> getImages() {
		final List<String> allImages = new ArrayList<>();
		// Fall back to the main image plus other_images when no image list was delivered
		if (images == null || (images.size() == 0 && otherImages != null)) {
			// The main image is added even when it is null, so this branch always returns at least
			// one element.
			allImages.add(image);
			if (otherImages != null) {
				allImages.addAll(otherImages);
			}
		} else {
			// Also reached when images is empty and otherImages is null. The loop then runs zero
			// times and the result is an empty list.
			for (ImageUrl imageUrl : images) {
				allImages.add(imageUrl.getImageUrl());
			}
		}
		return allImages;
	}

	/**
	 * Only the exact string 1 gives true. A null value, 0, or 1 with spaces around it gives false.
	 */
	public boolean quickNoteAvailable() {
		return instantmsg != null && instantmsg.equals("1");
	}

	@Override
	public int hashCode() {
		// Hashes only user_id, matching equals, so two Users with the same id fall into the same
		// hash bucket.
		return user_id.hashCode();
	}

	@Override
	public String toString() {
		// Serializes the whole object with a fresh default Gson. Annotated fields use their JSON
		// keys, and unannotated fields use their field names.
		return new Gson().toJson(this);
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order defines the parcel layout and must match User(Parcel) field for field.
		// hidden_no_picture is not included.
		dest.writeString(user_id);
		dest.writeString(name);
		dest.writeString(birth);
		dest.writeString(gender);
		dest.writeString(image);
		dest.writeString(education);
		dest.writeString(instagram);
		dest.writeString(religion);
		dest.writeString(country_born);
		dest.writeString(drink_pref);
		dest.writeString(smoke_pref);
		dest.writeString(career);
		dest.writeString(txtabout);
		dest.writeString(favoriteFood);
		dest.writeString(lookingFor);
		dest.writeString(personality);
		dest.writeString(interest);
		dest.writeString(distance);
		dest.writeString(location);
		dest.writeStringList(otherImages);
		dest.writeString(instantmsg);
		// Stores seen as one byte, 1 for true and 0 for false.
		dest.writeByte((byte) (seen ? 1 : 0));
		// writeList records each element's type with its value, so ImageUrl entries are written
		// through their own Parcelable code.
		dest.writeList(images);
		dest.writeString(languages);
		dest.writeStringList(languageNames);
		dest.writeStringList(educationNames);
		dest.writeStringList(iLikeSomeoneNames);
		dest.writeStringList(favoriteFoodNames);
		dest.writeStringList(lookingForNames);
		dest.writeStringList(personalityNames);
		dest.writeInt(hidden_under_review);
		dest.writeString(quickNoteMessage);
		dest.writeString(height);
	}

	/**
	 * Android uses this to rebuild Users, and arrays of them, from parcels.
	 */
	public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
		public User createFromParcel(Parcel pc) {
			return new User(pc);
		}

		public User[] newArray(int size) {
			return new User[size];
		}
	};

}
