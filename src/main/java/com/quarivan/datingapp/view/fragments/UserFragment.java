/*
 * Shows one user's profile as a full-screen photo pager with an "about" panel of profile details,
 * plus a dialog to block or report that user. The fragment is the view half of a presenter pair:
 * it builds a UserPresenter from currentUser and forwards taps to it, and the presenter calls back
 * into showUser, showImages, showUserImage, initIndicator, userBlocked and userReported. Taps on
 * the photo move subImagePos left or right; past the last photo they open the about panel, and any
 * tap while it is open closes it and returns to the first photo. showUser creates the drawable
 * cache that showUserImage reads, so it has to run first, and a ButtonVisibility listener has to
 * be set before any image or about change.
 */
package com.quarivan.datingapp.view.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.transition.Slide;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.LruCache;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.quarivan.datingapp.R;
import com.quarivan.datingapp.appconstant.App_Constants;
import com.quarivan.datingapp.interfaces.presenter.UserPresenterActions;
import com.quarivan.datingapp.interfaces.view.UserViewActions;
import com.quarivan.datingapp.newcode.Constant;
import com.quarivan.datingapp.newcode.Utils;
import com.quarivan.datingapp.newcode.model.Profile_images;
import com.quarivan.datingapp.newcode.model.UserProfile;
import com.quarivan.datingapp.presenter.UserPresenter;
import com.quarivan.datingapp.utils.BlurBuilder;
import com.quarivan.datingapp.view.custom.AvenirBlackTextView;
import com.quarivan.datingapp.view.custom.AvenirHeavyTextView;
import com.quarivan.datingapp.view.custom.AvenirMediumTextView;
import com.quarivan.datingapp.view.custom.IndicatorLineView;

import java.util.List;

public class UserFragment extends BaseFragment<UserPresenterActions.ViewActions> implements UserViewActions {

    /**
     * Bundle key for the profile as Gson JSON; newInstance writes it and onCreate reads it back
     * when currentUser is null.
     */
    private static final String USER_KEY = "key_user";
    public static final String TAG = UserFragment.class.getSimpleName();
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.images_container)
    ImageView imagesContainer;
    @BindView(R.id.image_blur_container)
    ImageView imageBlurContainer;
    @BindView(R.id.distance_text_label)
    TextView distanceLabel;
    @BindView(R.id.rl_container)
    RelativeLayout rlContainer;
    @BindView(R.id.ll_main_container)
    LinearLayout llMainContainer;
    @BindView(R.id.name_about)
    TextView nameAbout;
    @BindView(R.id.age_about)
    TextView ageAbout;
    @BindView(R.id.txtabout2)
    TextView about;
    @BindView(R.id.layout_about)
    RelativeLayout aboutLayout;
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
    @BindView(R.id.textView_familty)
    AvenirMediumTextView textView_familty;
    @BindView(R.id.textView_children)
    AvenirMediumTextView textView_children;
    @BindView(R.id.textView_marijuan)
    AvenirMediumTextView textView_marijuan;
    @BindView(R.id.name_age)
    TextView name_age;
    @BindView(R.id.career_layout)
    RelativeLayout careerRl;
    @BindView(R.id.marijuan_layout)
    LinearLayout marijuan_layout;
    @BindView(R.id.children_layout)
    LinearLayout children_layout;
    @BindView(R.id.familty_layout)
    LinearLayout familty_layout;
    @BindView(R.id.indicator)
    IndicatorLineView indicator;
    @BindView(R.id.education_layout)
    RelativeLayout educationRl;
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
    @BindView(R.id.textView_spiritual)
    TextView religionText;
    @BindView(R.id.spiritual_layout)
    RelativeLayout religionRl;
    @BindView(R.id.textView_smoke)
    TextView smokeText;
    @BindView(R.id.looking_smoke)
    RelativeLayout smokeRl;
    @BindView(R.id.textView_drink)
    TextView drinkText;
    @BindView(R.id.drink_layout)
    RelativeLayout drinkRl;
    @BindView(R.id.textView_height_for)
    TextView heightText;
    @BindView(R.id.height_layout)
    RelativeLayout heightLayout;
    /**
     * Display width in pixels, set in onViewCreated and used to split taps into a left half and a
     * right half.
     */
    private int screenWidth;
    @BindView(R.id.btnReport)
    ImageView btnReport;
    @BindView(R.id.animation_view)
    LottieAnimationView animationView;
    /**
     * subImagePos is the index of the photo shown and totalImagePos the index of the last one, set
     * by showUser to size minus one (four photos give 3). totalImagePos stays 0 with one photo or
     * none, which makes every right tap open the about panel.
     */
    int subImagePos = 0, totalImagePos = 0;
    /**
     * Built in onViewCreated after the touch listener that uses it is installed, but before any
     * touch can arrive.
     */
    private GestureDetector mDetector;
    /**
     * Taken from the hosting context in onAttach and cleared in onDetach, so image-load callbacks
     * that finish later reach no stale host.
     */
    private FragmentEventListener fragmentEventListener;
    public ButtonVisibility buttonVisibility;
    @BindView(R.id.layoutCommentView)
    RelativeLayout layoutCommentView;
    @BindView(R.id.progress_image)
    ProgressBar progressBar;
    @BindView(R.id.txtQuestion)
    TextView txtQuestion;
    @BindView(R.id.txtComment)
    TextView txtComment;
    @BindView(R.id.textView_born)
    TextView bornText;
    @BindView(R.id.born_layout)
    RelativeLayout bornLayout;
    @BindView(R.id.profile_about_avatar)
    ImageView profileAboutAvatar;
    @BindView(R.id.image_born)
    ImageView imageBorn;


    /**
     * Implemented by a host that wants to know when the main photo finished loading; it is called
     * on success and on failure alike.
     */
    public interface FragmentEventListener {
        void onUserLoaded();
    }

    /**
     * Tells the host whether to show its buttons: true for a photo with a prompt or an open about
     * panel, false otherwise.
     */
    public interface ButtonVisibility {
        void showHideButton(boolean value);
    }

    /**
     * Cleared by hideNameAge so that collapse leaves the name and age labels hidden after the blur
     * fades out.
     */
    boolean showNameAge = true;
    private UserProfile currentUser;
    /**
     * Blurred copy of the shown photo, built on the first expand and reused by later ones until
     * onDestroyView recycles it.
     */
    private Bitmap blurredImage;
    /**
     * Drawables keyed by image URL; showUserImage uses a hit instead of loading again. showUser
     * replaces it and onDestroy empties it.
     */
    private LruCache<String, Drawable> cache;

    /**
     * The profile is kept two ways: directly in the field for the normal path, and as JSON in the
     * arguments so a fragment the system recreates can rebuild it in onCreate.
     */
    public static UserFragment newInstance(UserProfile user) {
        UserFragment fragment = new UserFragment();
        Bundle args = new Bundle();
        args.putString(USER_KEY, new Gson().toJson(user));
        fragment.setArguments(args);
        fragment.currentUser = user;
        return fragment;
    }

    public void setButtonVisibilityListener(ButtonVisibility buttonVisibility) {
        this.buttonVisibility = buttonVisibility;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // A fragment the system recreates takes its profile back from the arguments, before the
        // presenter is created with it.
        if (currentUser == null && getArguments() != null)
            currentUser = new Gson().fromJson(getArguments().getString(USER_KEY), UserProfile.class);
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Either listener is taken only when the host context implements it; otherwise it stays as
        // before.
        if (context instanceof FragmentEventListener) {
            fragmentEventListener = (FragmentEventListener) context;
        }
        // The same for the button listener, which a fragment the system recreates has lost.
        if (context instanceof ButtonVisibility) {
            buttonVisibility = (ButtonVisibility) context;
        }
        // On a first attach the views are not bound yet, so rlContainer is null here; it stays
        // hidden until showUser slides it in.
        if (rlContainer!=null)
        rlContainer.setVisibility(View.GONE);
    }

    @Override
    public void onDetach() {
        fragmentEventListener = null;
        if (rlContainer!=null)
            rlContainer.setVisibility(View.GONE);
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the cached drawables and the reference so a destroyed fragment holds none of them.
        if (cache != null) {
            cache.clearMemory();
            cache = null;
        }
    }

    @Override
    protected UserPresenterActions.ViewActions createPresenter() {
        // Needs currentUser, which newInstance or the restore step in onCreate has set by this
        // point.
        return new UserPresenter(this, currentUser);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_user_view;
    }

    @Override
    public String getTagName() {
        // The user id turned into text by concatenation with an empty string.
        return "" + currentUser.getUser_id();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (rlContainer!=null)
            rlContainer.setVisibility(View.GONE);
        // Returning true consumes every touch so the gesture detector sees whole down and up
        // sequences; the detector alone decides what a tap does.
        imagesContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mDetector.onTouchEvent(motionEvent);
                return true;
            }
        });
        if (getPresenter() != null)
            getPresenter().onViewCreated();

        // Width of the default display, not of this view, so the left/right split is at half the
        // screen.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
        FirebaseRemoteConfig.getInstance().getBoolean("show_distance");

        // Draws these labels above their siblings in the shared container so overlapping views do
        // not hide them.
        nameAbout.bringToFront();
        ageAbout.bringToFront();
        about.bringToFront();

        mDetector = new GestureDetector(getActivity(), new GestureDetector.OnGestureListener() {

            @Override
            public boolean onDown(MotionEvent motionEvent) {
                // The touch listener returns true whatever this returns, so the detector still
                // gets the rest of the gesture and fires onSingleTapUp.
                return false;
            }

            @Override
            public void onShowPress(MotionEvent motionEvent) {
                Log.e(TAG, "onShowPress: ");
            }

            @Override
            public boolean onSingleTapUp(MotionEvent motionEvent) {

                // On a 1080-pixel-wide screen a tap at x = 300 is left of 540 and goes back one
                // photo; a tap at x = 700 goes forward.
                if (screenWidth / 2 > (int) motionEvent.getX()) {
                    Log.e(TAG, "onSingleTapUp:Left " + (int) motionEvent.getX());
                    subImagePos--;
                } else {
                    Log.e(TAG, "onSingleTapUp:Right " + (int) motionEvent.getX());
                    subImagePos++;
                }
                // A short 15 ms buzz for every tap, whichever branch follows.
                Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(15);
                // With four photos (totalImagePos 3): a right tap on photo 3 gives 4, which fails
                // this range check, and opens the about panel. The next tap finds the panel
                // visible, closes it and returns to photo 0. A left tap on photo 0 gives -1 and is
                // clamped back to 0.
                if (subImagePos > -1 && totalImagePos > 0 && subImagePos <= totalImagePos) {
                    processImageClick();
                } else if (aboutLayout.getVisibility() == View.VISIBLE) {
                    showAbout(false);
                    subImagePos = 0;
                    processImageClick();
                } else if (subImagePos < 0) {
                    subImagePos = 0;
                    processImageClick();
                } else {
                    showAbout(true);
                }
                // Returning false affects only what the detector reports; the tap has already been
                // handled.
                return false;
            }

            @Override
            public void onLongPress(MotionEvent motionEvent) {

            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });
        btnReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                blockAndReportDialog();
            }
        });
    }

    public void blockAndReportDialog() {
        // The dialog cannot be cancelled by back or an outside touch, so only its own buttons
        // close it.
        final Dialog dialog = new Dialog(getActivity(), R.style.WideDialog90);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.block_or_report_dialog);
        dialog.setCancelable(false);

        LinearLayout layoutMain = dialog.findViewById(R.id.layoutMain);
        final AvenirBlackTextView txtTitle = dialog.findViewById(R.id.txtTitle);
        final ImageView titleImag = dialog.findViewById(R.id.titleImag);
        final AvenirBlackTextView btnBlock = dialog.findViewById(R.id.btnBlock);
        final AvenirBlackTextView btnBlockReport = dialog.findViewById(R.id.btnBlockReport);
        final LinearLayout layoutSubMenu = dialog.findViewById(R.id.layoutSubMenu);
        final AvenirHeavyTextView profileFakeSpam = dialog.findViewById(R.id.profileFakeSpam);
        final AvenirHeavyTextView btnInappropriateContent = dialog.findViewById(R.id.btnInappropriateContent);
        final AvenirHeavyTextView btnHarassment = dialog.findViewById(R.id.btnHarassment);
        AvenirHeavyTextView btnCancel = dialog.findViewById(R.id.btnCancel);
        txtTitle.setText("Block / Report");
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Plain block: closes the dialog and goes straight to the presenter, with no sub-menu.
        btnBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                blockUserClick("OTHER");
            }
        });
        // Swaps the main menu for the sub-menu of report reasons and retitles the dialog. The
        // visibility check means only the first press does anything.
        btnBlockReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layoutMain.getVisibility() == View.VISIBLE) {
                    layoutMain.setVisibility(View.GONE);
                    layoutSubMenu.setVisibility(View.VISIBLE);
                    txtTitle.setText("Report &\nUnmatch ");
                    titleImag.setImageDrawable(getResources().getDrawable(R.drawable.block_report_cross));
                }
            }
        });
        // Each reason button sends its own label text as the report reason, so changing a label in
        // the layout changes what is reported.
        profileFakeSpam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                reportUserClick(profileFakeSpam.getText().toString());
            }
        });
        btnInappropriateContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                reportUserClick(btnInappropriateContent.getText().toString());
            }
        });
        btnHarassment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                reportUserClick(btnHarassment.getText().toString());
            }
        });
        dialog.show();
    }

    /**
     * Asks the presenter to block and closes the about panel. The host activity finishes only when
     * the presenter answers through userBlocked.
     */
    private void blockUserClick(String reason) {
        if (getPresenter() != null) {
            getPresenter().blockUser();
        }
        showAbout(false);
    }

    /**
     * Forwards the reason text to the presenter, then closes the about panel as for a block.
     */
    private void reportUserClick(String reason) {
        if (getPresenter() != null) {
            getPresenter().reportUser(reason);
        }
        showAbout(false);
    }

    @Override
    public void userBlocked() {
        // Block and report both end the host activity with RESULT_OK, so the activity that started
        // it gets the same result for either.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void userReported() {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void finish() {
    }

    @Override
    public void showUser(UserProfile userProfile) {
        // Name and age are written twice: once for the photo overlay and once for the about panel.
        name.setText(userProfile.getName());
        nameAbout.setText(userProfile.getName());
        ageAbout.setText(Utils.getAge(userProfile.getBirth()));
        name_age.setText(Utils.getAge(userProfile.getBirth()));

        // The distance is shown in whole miles (3.6 becomes "4 mi"); a distance of zero or less
        // leaves the label as it was.
        if (userProfile != null && userProfile.getDistance() > 0f) {
            distanceLabel.setText(String.format("%.0f mi", userProfile.getDistance()));
        }

        if (userProfile.getProfile_images() != null && userProfile.getProfile_images().size() > 0) {
            // Fixes the last page index for the tap logic before any photo is paged.
            totalImagePos = userProfile.getProfile_images().size() - 1;

            String image_url = userProfile.getProfile_images().get(0).getImage_url();
            if (!image_url.startsWith("https")) {
                image_url = image_url.substring(0, 4) + "s" + image_url.substring(4);
            }

            // The about panel's avatar is always the first photo, cropped to fill its view.
            Glide
                    .with(profileAboutAvatar.getContext())
                    .load(image_url)
                    .centerCrop()
                    .into(profileAboutAvatar);
        }

        about.setText(userProfile.getAbout());
        // Lets a long about text scroll inside its own bounds instead of growing the layout.
        about.setMovementMethod(new ScrollingMovementMethod());
        educationTv.setText(userProfile.getEducation());
        careerTv.setText(userProfile.getCareer());
        foodTv.setText(userProfile.getFavorite_food());
        lookForTv.setText(userProfile.getLooking_for());
        personalityTv.setText(userProfile.getPersonality());
        languagesTv.setText(userProfile.getLanguages());
        interestsTv.setText(userProfile.getI_like_someone());
        textView_marijuan.setText(userProfile.getMarijuana());
        textView_children.setText(userProfile.getChildren());
        textView_familty.setText(userProfile.getFamily_plans());
        // Each detail row is shown only when its text is non-empty. A null field gives an empty
        // TextView, so its row is hidden too.
        marijuan_layout.setVisibility(textView_marijuan.length() > 0 ? View.VISIBLE : View.GONE);
        children_layout.setVisibility(textView_children.length() > 0 ? View.VISIBLE : View.GONE);
        familty_layout.setVisibility(textView_familty.length() > 0 ? View.VISIBLE : View.GONE);
        educationRl.setVisibility(educationTv.length() > 0 ? View.VISIBLE : View.GONE);
        careerRl.setVisibility(careerTv.length() > 0 ? View.VISIBLE : View.GONE);
        lookForRl.setVisibility(lookForTv.length() > 0 ? View.VISIBLE : View.GONE);
        personalityRl.setVisibility(personalityTv.length() > 0 ? View.VISIBLE : View.GONE);
        foodRl.setVisibility(foodTv.length() > 0 ? View.VISIBLE : View.GONE);
        languagesRl.setVisibility(languagesTv.length() > 0 ? View.VISIBLE : View.GONE);
        interestsRl.setVisibility(interestsTv.length() > 0 ? View.VISIBLE : View.GONE);

        religionText.setText(userProfile.getReligion());
        religionRl.setVisibility(religionText.length() > 0 ? View.VISIBLE : View.GONE);

        smokeText.setText(userProfile.getSmoke_pref());
        smokeRl.setVisibility(smokeText.length() > 0 ? View.VISIBLE : View.GONE);

        drinkText.setText(userProfile.getDrink_pref());
        drinkRl.setVisibility(drinkText.length() > 0 ? View.VISIBLE : View.GONE);

        heightText.setText(userProfile.getHeight());
        heightLayout.setVisibility(heightText.length() > 0 ? View.VISIBLE : View.GONE);

        // The flag comes from App_Constants.countryMap keyed by the born country. "Other" hides
        // the row; otherwise the row shows only for a non-empty country.
        Glide.with(getActivity()).load(App_Constants.countryMap().get(userProfile.getCountry_born())).into(imageBorn);
        if (userProfile.getCountry_born() != null && userProfile.getCountry_born().equals("Other")) {
            bornLayout.setVisibility(View.GONE);
        } else {
            Glide.with(getActivity()).load(App_Constants.countryMap().get(userProfile.getCountry_born())).into(imageBorn);
            bornLayout.setVisibility(userProfile.getCountry_born() != null && userProfile.getCountry_born().length() > 0 ? View.VISIBLE : View.GONE);
        }

        // Each showUser starts with a fresh cache, after clearing the entries of the old one.
        if (cache != null) {
            cache.clearMemory();
        }
        cache = new LruCache<>(8388608);

        // beginDelayedTransition has to run before the visibility change so the change is captured
        // and animated: a 300 ms slide that slows down toward its end.
        Transition transition = new Slide();
        transition.setInterpolator(new DecelerateInterpolator(2.0f));
        transition.setDuration(300);
        transition.addTarget(rlContainer);
        TransitionManager.beginDelayedTransition(llMainContainer, transition);
        rlContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showUserImage(final UserProfile userProfile, final int position) {
        // Paging to a photo always closes an open about panel first.
        if (aboutLayout.getVisibility() == View.VISIBLE) {
            collapse(aboutLayout);
        }

        // Nothing happens until the indicator has an adapter, which initIndicator sets up. After
        // this point the tap position and the indicator follow the page the presenter chose.
        if (indicator != null && indicator.getAdapter() != null && userProfile.getProfile_images() != null) {
            subImagePos = position;
            indicator.setSelected(position);
            // An empty list still moves the indicator but loads nothing.
            if (userProfile.getProfile_images().size() == 0) {
                return;
            }

            // A photo with a prompt shows the question and answer over the blurred layer and
            // leaves the main image as it is; a photo without one hides that layer and shows the
            // photo.
            if (userProfile.getProfile_images().get(position).isPromptFound()) {
                // if prompts found then
                buttonVisibility.showHideButton(true);
                layoutCommentView.setVisibility(View.VISIBLE);
                imageBlurContainer.setVisibility(View.VISIBLE);
                // The question text is looked up by prompt id through Constant; the answer is
                // shown as stored.
                String promptQuestion = Constant.getPromptQuestion(getActivity(), userProfile.getProfile_images().get(position).getPrompt_answers().getPrompt_id());
                txtQuestion.setText(promptQuestion);
                txtComment.setText(userProfile.getProfile_images().get(position).getPrompt_answers().getAnswer());
            } else {
                buttonVisibility.showHideButton(false);
                layoutCommentView.setVisibility(View.GONE);
                imageBlurContainer.setVisibility(View.GONE);
                // A cached drawable is shown at once, without the loading animation or the
                // onUserLoaded call.
                if (cache.get(userProfile.getProfile_images().get(position).getImage_url()) != null) {
                    imagesContainer.setImageDrawable(cache.get(userProfile.getProfile_images().get(position).getImage_url()));
                } else {
                    String image_url = userProfile.getProfile_images().get(position).getImage_url();
                    if (!image_url.startsWith("https")) {
                        image_url = image_url.substring(0, 4) + "s" + image_url.substring(4);
                    }

                    // The Lottie animation plays until Glide reports success or failure, and both
                    // callbacks stop it. Returning false from them lets Glide still put the result
                    // into imagesContainer.
                    animationView.setVisibility(View.VISIBLE);
                    animationView.playAnimation();
                    // sizeMultiplier(0.7f) decodes at 70% of the view's size, which makes a
                    // smaller bitmap.
                    Glide
                            .with(imagesContainer.getContext())
                            .load(image_url)
                            .sizeMultiplier(0.7f)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    if (animationView != null) {
                                        animationView.cancelAnimation();
                                        animationView.setVisibility(View.INVISIBLE);
                                    }
                                    if (fragmentEventListener != null) {
                                        fragmentEventListener.onUserLoaded();
                                    }
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    if (animationView != null) {
                                        animationView.cancelAnimation();
                                        animationView.setVisibility(View.INVISIBLE);
                                    }
                                    if (fragmentEventListener != null) {
                                        fragmentEventListener.onUserLoaded();
                                    }
                                    return false;
                                }
                            })
                            .into(imagesContainer);
                    // Warms Glide's disk cache with the next two photos so forward paging shows
                    // them sooner. subImagePos equals position here, so these are position + 1 and
                    // + 2.
                    if (userProfile.getProfile_images().size() > position + 1) {
                        Glide.with(getActivity()).load(userProfile.getProfile_images().get(subImagePos + 1).getImage_url())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .preload();
                    }

                    if (userProfile.getProfile_images().size() > position + 2) {
                        Glide.with(getActivity()).load(userProfile.getProfile_images().get(subImagePos + 2).getImage_url())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .preload();
                    }
                }
            }
        }
    }

    @Override
    public void showAbout(boolean shouldShow) {
        // Any prompt overlay is hidden whether the panel opens or closes.
        layoutCommentView.setVisibility(View.GONE);
        // Called without a null check, so a ButtonVisibility must be set by this point.
        buttonVisibility.showHideButton(shouldShow);

        if (shouldShow) {
            expand(aboutLayout);

        } else
            collapse(aboutLayout);
    }


    /**
     * Slides the about panel in and puts the blurred current photo behind it. With no photo the
     * blur layer shows black instead.
     */
    public void expand(final View v) {
        v.setVisibility(View.VISIBLE);
        Animation a = AnimationUtils.loadAnimation(v.getContext(), R.anim.slide_in_down);
        v.startAnimation(a);
        Drawable drawable = imagesContainer.getDrawable();
        if (drawable == null) {
            imageBlurContainer.setImageResource(R.drawable.black_bg);
        } else {
            try {
                if (blurredImage == null) {
                    // Built only when no blur is kept, so a later expand reuses the first photo's
                    // blur even after paging. An exception here is only logged, and the blur layer
                    // keeps its earlier image.
                    blurredImage = BlurBuilder.blur(imagesContainer.getContext(), (BitmapDrawable) drawable.getCurrent());
                }
                if (blurredImage != null && !blurredImage.isRecycled()) {
                    imageBlurContainer.setImageBitmap(blurredImage);
                } else {
                    imageBlurContainer.setImageResource(R.drawable.black_bg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Fades the blur layer in over 200 ms from alpha 0 and hides the name labels when the fade
        // starts. This shared animator has a single listener, so this call replaces the one
        // collapse set.
        imageBlurContainer.animate()
                .alpha(1)
                .setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        imageBlurContainer.setAlpha(0);
                        imageBlurContainer.setVisibility(View.VISIBLE);
                        name.setVisibility(View.GONE);
                        name_age.setVisibility(View.GONE);
                    }
                }).start();
    }

    /**
     * Hides the panel at once and fades the blur layer out over 300 ms; when the fade ends it sets
     * the layer invisible and shows the name labels again, unless hideNameAge has run.
     */
    public void collapse(final View v) {
        v.setVisibility(View.GONE);
        Animation a = AnimationUtils.loadAnimation(v.getContext(), R.anim.slide_out_up);
        v.setAnimation(a);

        try {
            imageBlurContainer.animate()
                    .alpha(0)
                    .setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // The fade can end after the views are unbound, so each view is
                            // checked before use.
                            if (imageBlurContainer != null)
                                imageBlurContainer.setVisibility(View.INVISIBLE);
                            if (showNameAge) {
                                if (name != null)
                                    name.setVisibility(View.VISIBLE);
                                if (name_age != null)
                                    name_age.setVisibility(View.VISIBLE);
                            }
                        }
                    }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showImages(List<Profile_images> images) {
        // An empty list stops any running loading animation and loads nothing, so onUserLoaded is
        // not called.
        if (images.size() == 0) {


            if (animationView != null) {
                if (animationView.isAnimating()) {
                    animationView.cancelAnimation();
                }
                animationView.setVisibility(View.INVISIBLE);
            }
            return;
        }

        animationView.setVisibility(View.VISIBLE);
        animationView.playAnimation();
        // Loads the first photo the same way showUserImage loads an uncached one, with the same
        // https rewrite and the same callbacks.
        String image_url = images.get(0).getImage_url();
        if (!image_url.startsWith("https")) {
            image_url = image_url.substring(0, 4) + "s" + image_url.substring(4);
        }

        Glide
                .with(imagesContainer.getContext())
                .load(image_url)
                .sizeMultiplier(0.7f)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (animationView != null) {
                            animationView.cancelAnimation();
                            animationView.setVisibility(View.INVISIBLE);
                        }
                        if (fragmentEventListener != null) {
                            fragmentEventListener.onUserLoaded();
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (animationView != null) {
                            animationView.cancelAnimation();
                            animationView.setVisibility(View.INVISIBLE);
                        }
                        if (fragmentEventListener != null) {
                            fragmentEventListener.onUserLoaded();
                        }
                        return false;
                    }
                })
                .into(imagesContainer);

        // Preloads photos 2 and 3 into the disk cache when they exist, as showUserImage does for
        // the next pages.
        if (images.size() > 1) {
            Glide
                    .with(getActivity())
                    .load(images.get(1).getImage_url())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .preload();
        }

        if (images.size() > 2) {
            Glide
                    .with(getActivity())
                    .load(images.get(2).getImage_url())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .preload();
        }

    }

    @Override
    public void initIndicator(int count) {
        // Sets up the indicator with count segments and the first one selected.
        indicator.init(getContext(), 0, count);
    }

    /**
     * The position has to reach the presenter before onImageClick so that the click acts on the
     * new page.
     */
    private void processImageClick() {
        if (getPresenter() != null) {
            getPresenter().onUpdatePos(subImagePos);
            getPresenter().onImageClick();
        }
    }

    /**
     * Swaps the profile shown. Before the presenter exists only the field changes, and
     * createPresenter picks it up later.
     */
    public void setCurrentUser(UserProfile currentUser) {
        this.currentUser = currentUser;
        if (getPresenter() != null) {
            getPresenter().updateUser(currentUser);
        }
    }

    private void processInstaClick() {
        if (getPresenter() != null) {
            getPresenter().onInstaClick();
        }
    }

    /**
     * Hides the labels and the page indicator, and clears showNameAge so collapse does not bring
     * the labels back.
     */
    public void hideNameAge() {
        showNameAge = false;
        name.setVisibility(View.GONE);
        name_age.setVisibility(View.GONE);
        indicator.setVisibility(View.GONE);
    }

    @Override
    public String toString() {
        // Shows the profile's name, or "empty" when no profile is set.
        return currentUser != null ? currentUser.getName() : "empty";
    }

    @Override
    protected boolean isRestoreAble() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The blur bitmap is recycled with the views it was shown in; setting it to null makes the
        // next expand build a new one.
        if (blurredImage != null) {
            if (!blurredImage.isRecycled()) {
                blurredImage.recycle();
            }

            blurredImage = null;
        }
    }
}
