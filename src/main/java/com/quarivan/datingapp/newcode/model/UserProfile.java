/*
 * Plain data holder for one profile: dozens of private fields, each read and written through its
 * own accessor with no checks, parsing or side effects. Most values are kept as strings, including
 * ones that look numeric, while a few are int, float or boolean and default to zero or false. The
 * nested data is a single Last_location, a list of Profile_images, a list of Prompt_answers and an
 * Interactions object. Setters store the references they are given, so any list passed in stays
 * shared with the caller.
 */
package com.quarivan.datingapp.newcode.model;

import java.util.ArrayList;

/**
 * No constructor is declared, so the implicit no-argument one leaves every reference field null
 * except prompt_answers.
 */
public class UserProfile{

    /**
     * Text fields like this one start null, so their getters return null until a setter runs.
     */
    private String about;
    private String marijuana;
    private String children;
    private String family_plans;
    /**
     * Null until setLast_location is called; getLast_location returns whatever reference was
     * stored.
     */
    private Last_location last_location;
    /**
     * Defaults to 0.0f, so a profile whose distance was never set looks the same as one at zero
     * distance.
     */
    private float distance;
    private String fid;
    private String career;
    private String education;
    /**
     * Kept as text, as is latest_longitude. Nothing here parses it, so a caller that needs a
     * number must convert it and must handle null or malformed text.
     */
    private String latest_latitude;
    private String location_updated;
    private String device_type;
    private String instagram;
    private String gcm_reg_id;
    private String createdAt;
    private String drink_pref;
    private String signup_date;
    private String favorite_food;
    private String country_born;
    /**
     * Stored as a String rather than a boolean, so callers compare text; the same holds for
     * is_premium and hidden_no_picture.
     */
    private String is_select;
    /**
     * Two readers, getHidden_under_review and isHidden_under_review, both return this same field.
     */
    private boolean hidden_under_review;
    private String notification_new_matches;
    private String height;
    private String updatedAt;
    /**
     * Held as text rather than a number, so any arithmetic needs a conversion by the caller.
     */
    private String like_count;
    private String birth;
    /**
     * The int fields active, user_id, range, min_age and max_age all default to 0 when unset.
     */
    private int active;
    private String i_like_someone;
    private String lastname;
    private boolean push_notification;
    private String deletedAt;
    private String is_premium;
    private String smoke_pref;
    /**
     * Zero until set, and 0 is also the default, so a profile built without an id reads back as
     * user 0.
     */
    private int user_id;
    private String name;
    private String income;
    private String interested_in;
    private String gender;
    private int range;
    private String latest_longitude;
    private String snapchat;
    private String personality;
    private String interest;
    private String hidden_no_picture;
    private String email;
    private String languages;
    private boolean notification_likes;
    /**
     * Unlike prompt_answers, this list has no initialiser, so getProfile_images returns null until
     * a setter supplies a list.
     */
    private ArrayList<Profile_images> profile_images;
    private String religion;
    private boolean show_age;
    private String instant_message;
    /**
     * Set independently of min_age; neither setter reads the other field.
     */
    private int max_age;
    private String looking_for;
    private String location;
    private int min_age;
    private String detected_country;
    private String country_born_pref;
    private String firebase_uid;
    private String community;
    private String background;
    private String phone_number;
    private String days_since_active;
    private String last_activity;
    /**
     * Starts as an empty list, so getPrompt_answers returns a non-null list until
     * setPrompt_answers replaces it, possibly with null.
     */
    private ArrayList<Prompt_answers> prompt_answers = new ArrayList<>();
    /**
     * Null until setInteractions is called, so callers that read its flags must handle null.
     */
    private Interactions interactions;

    public String getMarijuana() {
        return marijuana;
    }

    public void setMarijuana(String marijuana) {
        this.marijuana = marijuana;
    }

    public String getChildren() {
        return children;
    }

    public void setChildren(String children) {
        this.children = children;
    }

    public String getFamily_plans() {
        return family_plans;
    }

    public void setFamily_plans(String family_plans) {
        this.family_plans = family_plans;
    }

    /**
     * Returns the stored float unchanged; no unit conversion or rounding happens here.
     */
    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getCareer() {
        return career;
    }

    public void setCareer(String career) {
        this.career = career;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    /**
     * Returns the raw text, which is null if it was never set.
     */
    public String getLatest_latitude() {
        return latest_latitude;
    }

    public void setLatest_latitude(String latest_latitude) {
        this.latest_latitude = latest_latitude;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getLocation_updated() {
        return location_updated;
    }

    public void setLocation_updated(String location_updated) {
        this.location_updated = location_updated;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getInstagram() {
        return instagram;
    }

    public void setInstagram(String instagram) {
        this.instagram = instagram;
    }

    public String getGcm_reg_id() {
        return gcm_reg_id;
    }

    public void setGcm_reg_id(String gcm_reg_id) {
        this.gcm_reg_id = gcm_reg_id;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getDrink_pref() {
        return drink_pref;
    }

    public void setDrink_pref(String drink_pref) {
        this.drink_pref = drink_pref;
    }

    public String getSignup_date() {
        return signup_date;
    }

    public void setSignup_date(String signup_date) {
        this.signup_date = signup_date;
    }

    public String getFavorite_food() {
        return favorite_food;
    }

    public void setFavorite_food(String favorite_food) {
        this.favorite_food = favorite_food;
    }

    public String getCountry_born() {
        return country_born;
    }

    public void setCountry_born(String country_born) {
        this.country_born = country_born;
    }

    public String getIs_select() {
        return is_select;
    }

    public void setIs_select(String is_select) {
        this.is_select = is_select;
    }

    /**
     * Returns false both when the flag was set to false and when it was never set.
     */
    public boolean getHidden_under_review() {
        return hidden_under_review;
    }

    public void setHidden_under_review(boolean hidden_under_review) {
        this.hidden_under_review = hidden_under_review;
    }

    public String getNotification_new_matches() {
        return notification_new_matches;
    }

    public void setNotification_new_matches(String notification_new_matches) {
        this.notification_new_matches = notification_new_matches;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getLike_count() {
        return like_count;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public int getActive() {
        return active;
    }

    /**
     * Accepts any int; the class gives the value no meaning and no range.
     */
    public void setActive(int active) {
        this.active = active;
    }

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    /**
     * Reads push_notification, the same field that isPush_notification returns; false when never
     * set.
     */
    public boolean getPush_notification() {
        return push_notification;
    }

    public void setPush_notification(boolean push_notification) {
        this.push_notification = push_notification;
    }

    public String getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
    }

    public String getIs_premium() {
        return is_premium;
    }

    public void setIs_premium(String is_premium) {
        this.is_premium = is_premium;
    }

    public String getSmoke_pref() {
        return smoke_pref;
    }

    public void setSmoke_pref(String smoke_pref) {
        this.smoke_pref = smoke_pref;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getInterested_in() {
        return interested_in;
    }

    public void setInterested_in(String interested_in) {
        this.interested_in = interested_in;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Returns range as an int, 0 when unset; setRange applies no bounds.
     */
    public int getRange() {
        return range;
    }

    public void setRange(int range) {
        this.range = range;
    }

    public String getLatest_longitude() {
        return latest_longitude;
    }

    public void setLatest_longitude(String latest_longitude) {
        this.latest_longitude = latest_longitude;
    }

    public String getSnapchat() {
        return snapchat;
    }

    public void setSnapchat(String snapchat) {
        this.snapchat = snapchat;
    }

    public String getPersonality() {
        return personality;
    }

    public void setPersonality(String personality) {
        this.personality = personality;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getHidden_no_picture() {
        return hidden_no_picture;
    }

    public void setHidden_no_picture(String hidden_no_picture) {
        this.hidden_no_picture = hidden_no_picture;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLanguages() {
        return languages;
    }

    public void setLanguages(String languages) {
        this.languages = languages;
    }

    /**
     * False unless setNotification_likes(true) was called; isNotification_likes gives the same
     * result.
     */
    public boolean getNotification_likes() {
        return notification_likes;
    }

    public void setNotification_likes(boolean notification_likes) {
        this.notification_likes = notification_likes;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this profile.
     */
    public ArrayList<Profile_images> getProfile_images() {
        return profile_images;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show up here; passing null
     * makes getProfile_images return null.
     */
    public void setProfile_images(ArrayList<Profile_images> profile_images) {
        this.profile_images = profile_images;
    }

    public String getReligion() {
        return religion;
    }

    public void setReligion(String religion) {
        this.religion = religion;
    }

    public boolean getShow_age() {
        return show_age;
    }

    public void setShow_age(boolean show_age) {
        this.show_age = show_age;
    }

    public String getInstant_message() {
        return instant_message;
    }

    public void setInstant_message(String instant_message) {
        this.instant_message = instant_message;
    }

    /**
     * Returns 0 when unset, the int default.
     */
    public int getMax_age() {
        return max_age;
    }

    public void setMax_age(int max_age) {
        this.max_age = max_age;
    }

    public Last_location getLast_location() {
        return last_location;
    }

    public void setLast_location(Last_location last_location) {
        this.last_location = last_location;
    }

    public String getLooking_for() {
        return looking_for;
    }

    public void setLooking_for(String looking_for) {
        this.looking_for = looking_for;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Returns 0 when min_age was never set, the int default.
     */
    public int getMin_age() {
        return min_age;
    }

    public void setMin_age(int min_age) {
        this.min_age = min_age;
    }

    public String getI_like_someone() {
        return i_like_someone;
    }

    public void setI_like_someone(String i_like_someone) {
        this.i_like_someone = i_like_someone;
    }

    /**
     * Gives the same value as getHidden_under_review; the two accessors differ only in name.
     */
    public boolean isHidden_under_review() {
        return hidden_under_review;
    }

    /**
     * Second reader of push_notification, alongside getPush_notification.
     */
    public boolean isPush_notification() {
        return push_notification;
    }

    /**
     * Reads the same field as getNotification_likes.
     */
    public boolean isNotification_likes() {
        return notification_likes;
    }

    /**
     * Reads show_age, the same field that getShow_age returns and setShow_age writes.
     */
    public boolean isShow_age() {
        return show_age;
    }

    public String getCountry_born_pref() {
        return country_born_pref;
    }

    public void setCountry_born_pref(String country_born_pref) {
        this.country_born_pref = country_born_pref;
    }

    public String getFirebase_uid() {
        return firebase_uid;
    }

    public void setFirebase_uid(String firebase_uid) {
        this.firebase_uid = firebase_uid;
    }

    public String getDetected_country() {
        return detected_country;
    }

    public void setDetected_country(String detected_country) {
        this.detected_country = detected_country;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    /**
     * Kept as a String, so a count of days arrives as text and the caller must convert it.
     */
    public String getDays_since_active() {
        return days_since_active;
    }

    public void setDays_since_active(String days_since_active) {
        this.days_since_active = days_since_active;
    }

    public String getLast_activity() {
        return last_activity;
    }

    public void setLast_activity(String last_activity) {
        this.last_activity = last_activity;
    }


    /**
     * Returns the stored list itself, so appending through it adds answers to this profile
     * directly.
     */
    public ArrayList<Prompt_answers> getPrompt_answers() {
        return prompt_answers;
    }

    /**
     * Replaces the initial empty list with the given reference; passing null removes the
     * empty-list default.
     */
    public void setPrompt_answers(ArrayList<Prompt_answers> prompt_answers) {
        this.prompt_answers = prompt_answers;
    }

    public Interactions getInteractions() {
        return interactions;
    }

    /**
     * Stores the given reference, so later changes to that object are visible through
     * getInteractions.
     */
    public void setInteractions(Interactions interactions) {
        this.interactions = interactions;
    }
}
