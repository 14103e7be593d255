/*
 * Feeds a swipeable card list: each row shows one UserProfile from an insertion-ordered map keyed
 * by user id, and row positions come from walking the map's key order. Binding fills the name,
 * age, avatar and optional profile fields and hides each row whose text ends up empty. It then
 * sets up the photo indicator and loads the current photo through Glide, playing a loading
 * animation until the load ends. Taps on the photo step through the user's photos, then open an
 * about panel, then return to the first photo; expand and collapse animate that panel and a cover
 * image above the photo. addData and add grow the map and notify the list.
 */
package com.quarivan.datingapp.view.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.LruCache;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.quarivan.datingapp.R;
import com.quarivan.datingapp.appconstant.App_Constants;
import com.quarivan.datingapp.models.User;
import com.quarivan.datingapp.newcode.Utils;
import com.quarivan.datingapp.newcode.model.UserProfile;
import com.quarivan.datingapp.view.custom.IndicatorCircleView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CardStackAdapter extends RecyclerView.Adapter<CardStackAdapter.ViewHolder> {

    /**
     * Iteration order is insertion order, and positions are taken from that order; putting an
     * existing key again keeps its old position.
     */
    LinkedHashMap<String, UserProfile> users = new LinkedHashMap<>();
    /**
     * Read once from Firebase Remote Config when the adapter is built, so later config changes
     * reach only a new adapter.
     */
    boolean showDistance;
    private Context context;
    /**
     * Shared by all holders, so it reflects whichever card last opened or closed its about panel;
     * each holder keeps its own aboutShowed.
     */
    private boolean isAboutShowing;
    /**
     * Glide's LruCache, checked by URL in showUserImage before a network load; showUser replaces
     * it with an empty one on each bind.
     */
    private LruCache< String , Drawable> cache;


    /**
     * The map passed in is kept as is, not copied, so later edits to it by the caller change what
     * the adapter shows.
     */
    public CardStackAdapter(Context context,  LinkedHashMap<String, UserProfile> users) {
        this.context = context;
        this.users = users;
        showDistance = FirebaseRemoteConfig.getInstance().getBoolean("show_distance");
        if (cache != null)
            cache.clearMemory();
        cache = new LruCache<>(1024 * 1024 * 8);

    }


    /**
     * Inflates with attachToRoot false because RecyclerView attaches rows itself. The new holder
     * starts on photo 0 with the about panel hidden.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_card, viewGroup, false);

        ViewHolder viewHolder = new ViewHolder(v);
        if (viewHolder.rlContainer != null)
            viewHolder.rlContainer.setVisibility(View.VISIBLE);
        viewHolder.aboutLayout.setVisibility(View.GONE);
        viewHolder.setCurrentImage(0);
        viewHolder.setAboutShowed(false);
        isAboutShowing  = false;

        return viewHolder;
    }

    /**
     * Delegates to the base class, which ends in the two-argument bind below, so a payload never
     * limits a rebind to part of the card.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * Rebuilds the whole card for the user now at the holder's position.
     */
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {



        // Uses getAdapterPosition rather than position. If this returns NO_POSITION (-1) during a
        // pending layout, getUser throws ArrayIndexOutOfBoundsException.
        UserProfile user = getUser(viewHolder.getAdapterPosition());
        if (!showDistance){
            viewHolder.location.setVisibility(View.INVISIBLE);
        }

        viewHolder.nameAbout.bringToFront();
        viewHolder.ageAbout.bringToFront();
        viewHolder.about.bringToFront();
        viewHolder.aboutLayout.setVisibility(View.GONE);

        // The position is read again when the tap happens, so a card that moved since binding
        // still resolves to the user now at its position.
        viewHolder.imagesContainer.setOnClickListener(v -> processImageClick(v, viewHolder, viewHolder.getAdapterPosition()));
        // Reset on every bind because holders are recycled; without it a reused card would open on
        // the previous user's photo index, or with its about panel flagged open.
        viewHolder.setCurrentImage(0);
        viewHolder.setAboutShowed(false);
        isAboutShowing = false;

        // Order matters here. showUserImage returns early when the indicator has no adapter, so
        // initIndicator runs first with the photo count.
        showUser(viewHolder, user);
        initIndicator(viewHolder, user.getProfile_images().size());
        showUserImage(viewHolder, user, viewHolder.currentImage);



    }

    /**
     * Fills every text field from the profile, then decides each row's visibility from the text
     * its TextView actually holds. A null value and an empty decoded value both hide their row.
     */
    public void showUser(ViewHolder viewHolder, UserProfile user) {


        viewHolder.name.setText(user.getName());
        viewHolder.nameAbout.setText(user.getName());
        // The leading space separates the age from the name; for example, an age of 27 shows as "
        // 27".
        viewHolder.age.setText(" " + Utils.getAge(user.getBirth()));

        viewHolder.separator.setVisibility(View.VISIBLE);
        viewHolder.name.setVisibility(View.VISIBLE);
        viewHolder.age.setVisibility(View.VISIBLE);
        viewHolder.location.setVisibility(View.INVISIBLE);

        try{
            // Only the first photo is used for the small avatar in the about panel. Any exception
            // from the load is printed and binding continues.
            if (user.getProfile_images() != null && user.getProfile_images().size() > 0) {
                String imageUrl = user.getProfile_images().get(0).getImage_url();
                // turn "http..." into "https..."
                if (imageUrl.startsWith("http:")){
                    imageUrl = imageUrl.substring(0,4)+"s"+imageUrl.substring(4);
                }

                Glide.with(viewHolder.profileAboutAvatar.getContext())
                        .load(imageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(viewHolder.profileAboutAvatar);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Free-text fields go through decodeUrl, while religion, smoke, drink and height are set
        // exactly as stored.
        viewHolder.about.setText(decodeUrl(user.getAbout()));
        viewHolder.educationTv.setText(decodeUrl(user.getEducation()));
        viewHolder.careerTv.setText(decodeUrl(user.getCareer()));
        viewHolder.foodTv.setText(decodeUrl(user.getFavorite_food()));
        viewHolder.lookForTv.setText(decodeUrl(user.getLooking_for()));
        viewHolder.personalityTv.setText(decodeUrl(user.getPersonality()));
        viewHolder.languagesTv.setText(decodeUrl(user.getLanguages()));
        viewHolder.religionText.setText(user.getReligion());
        viewHolder.smokeText.setText(user.getSmoke_pref());
        viewHolder.drinkText.setText(user.getDrink_pref());
        viewHolder.heightText.setText(user.getHeight());

        // length() reads the text just set, and setText(null) leaves empty text, so a missing
        // height hides its row.
        if (viewHolder.heightText.length() > 0){
            viewHolder.heightLayout.setVisibility(View.VISIBLE);
        }else{
            viewHolder.heightLayout.setVisibility(View.GONE);
        }

        // The flag comes from the country map, but the row itself is shown only when a country is
        // set.
        Glide.with(context).load(App_Constants.countryMap().get(user.getCountry_born())).into(viewHolder.imageBorn);

        if (user.getCountry_born() != null && user.getCountry_born().length() > 0){
            viewHolder.bornLayout.setVisibility(View.VISIBLE);
        }else{
            viewHolder.bornLayout.setVisibility(View.GONE);
        }


        // The same rule applies to each optional row below: a row is visible only when its
        // TextView holds at least one character.
        if (viewHolder.educationTv.length() > 0){
            viewHolder.educationRl.setVisibility(View.VISIBLE);
        }else{
            viewHolder.educationRl.setVisibility(View.GONE);
        }

        if (viewHolder.careerTv.length() > 0){
            viewHolder.careerRl.setVisibility(View.VISIBLE);
        }else{
            viewHolder.careerRl.setVisibility(View.GONE);
        }

        if (viewHolder.lookForTv.length() > 0){
            viewHolder.lookForRl.setVisibility(View.VISIBLE);
        }else{
            viewHolder.lookForRl.setVisibility(View.GONE);
        }

        if (viewHolder.personalityTv.length() > 0){
            viewHolder.personalityRl.setVisibility(View.VISIBLE);
        }else{
            viewHolder.personalityRl.setVisibility(View.GONE);
        }

        if (viewHolder.foodTv.length() > 0){
            viewHolder.foodRl.setVisibility(View.VISIBLE);
        }else{
            viewHolder.foodRl.setVisibility(View.GONE);
        }

        if (viewHolder.languagesTv.length() > 0){
            viewHolder.languagesRl.setVisibility(View.VISIBLE);
        }else{
            viewHolder.languagesRl.setVisibility(View.GONE);
        }

        if (viewHolder.interestsTv.length() > 0){
            viewHolder.interestsRl.setVisibility(View.VISIBLE);
        }else{
            viewHolder.interestsRl.setVisibility(View.GONE);
        }

        if (viewHolder.religionText.length() > 0){
            viewHolder.religionRl.setVisibility(View.VISIBLE);
        }else{
            viewHolder.religionRl.setVisibility(View.GONE);
        }

        if (viewHolder.smokeText.length() > 0){
            viewHolder.smokeRl.setVisibility(View.VISIBLE);
        }else{
            viewHolder.smokeRl.setVisibility(View.GONE);
        }

        if (viewHolder.drinkText.length() > 0){
            viewHolder.drinkRl.setVisibility(View.VISIBLE);
        }else{
            viewHolder.drinkRl.setVisibility(View.GONE);
        }

        if (cache!=null)
            cache.clearMemory();
        cache = new LruCache<>(1024 * 1024 * 8);
    }

    /**
     * Returns the input unchanged when decoding fails, e.g. a stray "%" with no two hex digits
     * after it, and null for an empty field stored as null.
     */
    String decodeUrl(String word){
        if (word == null)
            return null;
        try {
             // URLDecoder also turns "+" into a space; for example, "New+York%21" decodes to "New
             // York!".
             return URLDecoder.decode(word, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }
        return word;
    }
    /**
     * Shows photo number imageNumber of the user. It first tries the in-memory cache by URL;
     * otherwise it loads the photo through Glide with the Lottie animation playing until the load
     * succeeds or fails.
     */
    public void showUserImage(ViewHolder holder, UserProfile user, int imageNumber) {
        if (holder.indicator == null || holder.indicator.getAdapter() == null)
            return;

        // The indicator moves before the photo checks, so it follows imageNumber even when no
        // photo exists at that index.
        holder.indicator.setSelected(imageNumber);

        if (user.getProfile_images().size() == 0)
            return;

        try {
            // An index past the last photo loads nothing and leaves the previous drawable in
            // place.
            if (user.getProfile_images().size() > imageNumber) {
                if (cache.get(user.getProfile_images().get(imageNumber).getImage_url()) != null) {
                    holder.imagesContainer.setImageDrawable(cache.get(user.getProfile_images().get(imageNumber).getImage_url()));
                } else {
                    String imageUrl = user.getProfile_images().get(imageNumber).getImage_url();
                    // turn "http..." into "https..."
                    if (imageUrl.startsWith("http:")) {
                        imageUrl = imageUrl.substring(0, 4) + "s" + imageUrl.substring(4);
                    }
                    // The animation starts before the request and is stopped in both listener
                    // callbacks.
                    holder.animationView.setVisibility(View.VISIBLE);
                    holder.animationView.playAnimation();
                    // sizeMultiplier(0.70f) loads at 70% of the target size, so a 1000 px wide
                    // view gets a 700 px wide image. DiskCacheStrategy.ALL keeps both the source
                    // data and the resized result on disk.
                    Glide.with(holder.imagesContainer.getContext())
                            .load(imageUrl)
                            .sizeMultiplier(0.70f)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // On failure the animation is stopped only when the progress
                                    // bar is bound as well.
                                    if (holder.progressBar != null && holder.animationView != null)
                                    {
                                        holder.animationView.cancelAnimation();
                                        holder.animationView.setVisibility(View.INVISIBLE);
                                    }
                                    // The exception argument is @Nullable in Glide.
                                    if (e != null)
                                        e.printStackTrace();
                                    // Returning false lets Glide go on with its usual failure
                                    // handling on the target.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    if (holder.animationView != null)
                                    {
                                        holder.animationView.cancelAnimation();
                                        holder.animationView.setVisibility(View.INVISIBLE);
                                    }
                                    // Returning false lets Glide place the drawable into
                                    // imagesContainer itself.
                                    return false;
                                }

                            })
                            .into(holder.imagesContainer);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the photo count and vertical orientation to the indicator. It must run before
     * showUserImage, which needs the indicator set up.
     */
    public void initIndicator(ViewHolder viewHolder, int size) {

        viewHolder.indicator.init(context, RecyclerView.VERTICAL, size);

    }

    /**
     * Gives a haptic tick first, then resolves the tap to the user at the position supplied by the
     * click listener.
     */
    private void processImageClick(View v, ViewHolder viewHolder, int position) {
        v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        onImageClick(viewHolder, getUser(position));
    }

    /**
     * true opens the panel through expand and false closes it through collapse; callers set the
     * flags before calling this.
     */
    public void showAbout(ViewHolder viewHolder, boolean showed) {

        if (!showed)
            collapse(viewHolder);
        else
            expand(viewHolder);

    }
    /**
     * Shows the about panel sliding in and fades the cover image from alpha 0 to 1 over 200 ms;
     * the name, age and separator hide when the fade starts.
     */
    public void expand(ViewHolder holder) {

        holder.aboutLayout.setVisibility(View.VISIBLE);
        holder.aboutLayout.startAnimation(AnimationUtils.loadAnimation(holder.aboutLayout.getContext(), R.anim.slide_in_down));
        // With no photo loaded, the cover image gets a black background so the fade still covers
        // the card.
        if (holder.imagesContainer.getDrawable() == null  )
            holder.imageBlurContainer.setImageResource(R.drawable.black_bg);
        holder.imageBlurContainer.animate()
                .alpha(1)
                .setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);


                        holder.imageBlurContainer.setAlpha(0);
                        holder.imageBlurContainer.setVisibility(View.VISIBLE);

                        holder.name.setVisibility(View.GONE);
                        holder.age.setVisibility(View.GONE);
                        holder.separator.setVisibility(View.GONE);
                    }



                }).start();
    }
    /**
     * Hides the about panel at once and fades the cover image out over 150 ms. Only when the fade
     * ends is the cover made invisible and the name, age and separator shown again.
     */
    public void collapse(ViewHolder holder) {

        holder.aboutLayout.setVisibility(View.GONE);

        holder.aboutLayout.setAnimation(AnimationUtils.loadAnimation(holder.aboutLayout.getContext(), R.anim.slide_out_up));

        try {
            holder.imageBlurContainer.animate()
                    .alpha(0)
                    .setDuration(150)
                    .setListener(new AnimatorListenerAdapter() {
                                     @Override
                                     public void onAnimationEnd(Animator animation) {
                                         super.onAnimationEnd(animation);

                                         holder.imageBlurContainer.setVisibility(View.INVISIBLE);

                                         holder.name.setVisibility(View.VISIBLE);
                                         holder.age.setVisibility(View.VISIBLE);
                                         holder.separator.setVisibility(View.VISIBLE);
                                     }
                                 }
                    ).start();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
    /**
     * Reports the adapter-wide flag, which reflects the last card whose panel changed, not
     * necessarily the card on top.
     */
    public boolean isAboutShowed() {
        return isAboutShowing;
    }

    /**
     * Closes the panel and jumps to the last photo, the reverse of a forward tap; with 3 photos,
     * currentImage becomes 2.
     */
    public void reverseAboutShowed(ViewHolder viewHolder, UserProfile user) {
        viewHolder.aboutShowed = false;
        isAboutShowing = false;
        showAbout(viewHolder, viewHolder.aboutShowed);
        viewHolder.currentImage = user.getProfile_images().size() - 1;
        showUserImage(viewHolder, user, viewHolder.currentImage);
    }

    /**
     * Each tap advances one step. With 3 photos, currentImage goes 0, 1, 2; the next tap opens the
     * about panel, and the one after that closes it and returns to photo 0. A user with no photos
     * goes straight to the panel, because 0 > 1 is false.
     */
    public void onImageClick(ViewHolder viewHolder, UserProfile user) {

        if (viewHolder.isAnimate)
            return;

        if (viewHolder.aboutShowed) {
            viewHolder.aboutShowed = false;
            isAboutShowing = false;
            showAbout(viewHolder, viewHolder.aboutShowed);
            viewHolder.currentImage = 0;
            showUserImage(viewHolder, user, viewHolder.currentImage);
        } else if (user.getProfile_images().size() > viewHolder.currentImage + 1) {
            viewHolder.currentImage++;
            showUserImage(viewHolder, user, viewHolder.currentImage);
        } else if (!viewHolder.aboutShowed) {
            viewHolder.aboutShowed = true;
            isAboutShowing = true;
            showAbout(viewHolder, viewHolder.aboutShowed);
        }
    }


    @Override
    public int getItemCount() {
        return users.size();
    }


    /**
     * Counts the keys missing from the map before putAll, because afterwards every incoming key is
     * present. Keys that already existed get their profile replaced in place without a change
     * notice, so a bound card keeps its old content until it is rebound.
     */
    public void addData(LinkedHashMap<String, UserProfile> data) {

        if (this.users == null)
            this.users = new LinkedHashMap<>();


        int newItems = 0;
        for (Map.Entry<String, UserProfile> entry : data.entrySet()) {
            if (!users.containsKey(entry.getKey()))
                newItems++;
        }

        this.users.putAll(data);

        // New keys are appended after the existing ones, so with 10 existing users plus 5
        // incoming where 2 are new, rows 10 and 11 are inserted.
        notifyItemRangeInserted(this.users.size() - newItems, newItems);

    }

    /**
     * The key is the user id as a string. An existing id replaces that profile in place, and
     * notifyDataSetChanged rebinds every row.
     */
    public void add(UserProfile data) {
        if (this.users == null)
            this.users = new LinkedHashMap<>();
        this.users.put(data.getUser_id() + "", data);
        notifyDataSetChanged();
    }

    /**
     * Copies all keys to an array on each call, so each lookup costs time in proportion to the
     * map's size. A position outside 0 to size-1, including -1, throws
     * ArrayIndexOutOfBoundsException.
     */
    public UserProfile getUser(int position) {
        return users.get(users.keySet().toArray()[position]);
    }

    /**
     * Returns the adapter's own map, not a copy, so a caller that changes it must notify the
     * adapter itself.
     */
    public HashMap<String, UserProfile> getUsers() {
        return users;
    }


    /**
     * ButterKnife.bind fills the views in the constructor. aboutShowed and currentImage hold this
     * card's tap state across taps until the next bind resets them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.progress_image)
        ProgressBar progressBar;
        @BindView(R.id.name)
        public TextView name;
        @BindView(R.id.name_about)
        TextView nameAbout;
        @BindView(R.id.age)
        TextView age;
        @BindView(R.id.age_about)
        TextView ageAbout;

        @BindView(R.id.name_age_separator)
        TextView separator;

        @BindView(R.id.distance_label)
        TextView location;

        @BindView(R.id.images_container)
        public ImageView imagesContainer;

        @BindView(R.id.image_blur_container)
        ImageView imageBlurContainer;


        @BindView(R.id.textView_home_education)
        TextView educationTv;
        @BindView(R.id.textView_home_career)
        TextView careerTv;
        @BindView(R.id.textView_home_favorite_food)
        TextView foodTv;
        @BindView(R.id.textView_home_looking_for)
        TextView lookForTv;
        @BindView(R.id.textView_home_personality)
        TextView personalityTv;
        @BindView(R.id.textView_home_interests)
        TextView interestsTv;
        @BindView(R.id.textView_home_language)
        TextView languagesTv;
        @BindView(R.id.txtabout2)
        TextView about;

        @BindView(R.id.education_layout)
        RelativeLayout educationRl;
        @BindView(R.id.career_layout)
        RelativeLayout careerRl;
        @BindView(R.id.food_layout)
        RelativeLayout foodRl;
        @BindView(R.id.looking_layout)
        RelativeLayout lookForRl;
        @BindView(R.id.personality_layout)
        RelativeLayout personalityRl;
        @BindView(R.id.interests_layout)
        RelativeLayout interestsRl;
        @BindView(R.id.languages_layout)
        RelativeLayout languagesRl;

        @BindView(R.id.spiritual_layout)
        RelativeLayout religionRl;
        @BindView(R.id.textView_spiritual)
        TextView religionText;

        @BindView(R.id.looking_smoke)
        RelativeLayout smokeRl;
        @BindView(R.id.textView_smoke)
        TextView smokeText;

        @BindView(R.id.drink_layout)
        RelativeLayout drinkRl;
        @BindView(R.id.textView_drink)
        TextView drinkText;

        @BindView(R.id.textView_born)
        TextView bornText;


        @BindView(R.id.layout_about)
        RelativeLayout aboutLayout;
        @BindView(R.id.indicator)
        IndicatorCircleView indicator;
        @BindView(R.id.profile_about_avatar)
        ImageView profileAboutAvatar;
        @BindView(R.id.rl_container)
        RelativeLayout rlContainer;
        @BindView(R.id.ll_main_container)
        RelativeLayout llMainContainer;
        @BindView(R.id.animation_view)
        LottieAnimationView animationView;
        @BindView(R.id.born_layout)
        RelativeLayout bornLayout;
        @BindView(R.id.image_born)
        ImageView imageBorn;
        @BindView(R.id.height_layout)
        RelativeLayout heightLayout;
        @BindView(R.id.textView_height_for)
        TextView heightText;
        @BindView(R.id.collapsingToolbarLayout)
        public CollapsingToolbarLayout collapsingToolbarLayout;

        /**
         * True while this card's about panel is open.
         */
        private boolean aboutShowed;
        private boolean isAnimate;
        /**
         * Index of the photo currently shown, within the profile's image list.
         */
        private int currentImage;

        @BindView(R.id.btnDislike)
        public ImageView btnDislike;
        @BindView(R.id.imgLike)
        public ImageView imgLike;
        @BindView(R.id.imgDislike)
        public ImageView imgDislike;

        public ViewHolder(View itemView) {
            super(itemView);
            // The layout must contain every bound id; a missing one throws here, during
            // onCreateViewHolder.
            ButterKnife.bind(this, itemView);
        }

        public void setCurrentImage(int currentImage) {
            this.currentImage = currentImage;
        }

        public void setAboutShowed(boolean aboutShowed) {
            this.aboutShowed = aboutShowed;
        }

    }


    /**
     * Compares two User lists, not the adapter's UserProfile map. Because it is an inner class, it
     * needs an adapter instance to construct, as in adapter.new UserDiffCallBack(old, updated).
     */
    public class UserDiffCallBack extends DiffUtil.Callback {
        private final ArrayList<User> mOldUserList;
        private final ArrayList<User> mNewUserList;

        public UserDiffCallBack(ArrayList<User> mOldUserList, ArrayList<User> mNewUserList) {
            this.mOldUserList = mOldUserList;
            this.mNewUserList = mNewUserList;
        }

        @Override
        public int getOldListSize() {
            return mOldUserList.size();
        }

        @Override
        public int getNewListSize() {
            return mNewUserList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Two items count as the same when they have the same user id.
            return mOldUserList.get(oldItemPosition).getUserId() == mNewUserList.get(newItemPosition).getUserId();

        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {

            User oldUser = mOldUserList.get(oldItemPosition);
            User newUser = mNewUserList.get(newItemPosition);

            // Contents count as equal when the names match, so a change to any other field doesn't
            // trigger a rebind; a null old name throws here.
            return oldUser.getName().equals(newUser.getName());
        }

        @Nullable
        @Override
        public Object getChangePayload(int oldItemPosition, int newItemPosition) {


            // The base class returns null, so a changed item gets a full rebind.
            return super.getChangePayload(oldItemPosition, newItemPosition);
        }
    }
}
