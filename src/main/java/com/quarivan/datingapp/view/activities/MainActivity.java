/*
 * Runs the main card-swiping screen. It shows one profile at a time from a list, pages through
 * that profile's photos when the user taps the left or right half of the screen, and moves to the
 * next profile when the card is dragged or animated up (like) or down (dislike). The presenter
 * made in createPresenter supplies the list through showUsers and receives the like, dislike,
 * block, report and navigation actions. currentPos and subImagePos form a shared cursor that
 * setProfile, changeSubImage, rewind and the gesture code all move. At startup, location comes
 * from LocationHelper and a Google API client, with a permission dialog when needed, and each fix
 * goes to the presenter's onLocationOk. Broadcast receivers update the chat badge, show in-app
 * notifications and reload the deck: two are tied to onResume/onPause and one lasts until
 * onDestroy.
 */
package com.quarivan.datingapp.view.activities;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.mmin18.widget.RealtimeBlurView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.quarivan.datingapp.App;
import com.quarivan.datingapp.ChatListActivity;
import com.quarivan.datingapp.MatchActivity;
import com.quarivan.datingapp.MenuActivity;
import com.quarivan.datingapp.R;
import com.quarivan.datingapp.SettingActivity;
import com.quarivan.datingapp.SplashScreenActivity;
import com.quarivan.datingapp.TutorialActivity;
import com.quarivan.datingapp.appconstant.App_Constants;
import com.quarivan.datingapp.flavors.AppError;
import com.quarivan.datingapp.interfaces.presenter.MainPresenterActions;
import com.quarivan.datingapp.interfaces.view.MainViewActions;
import com.quarivan.datingapp.location.LocationHelper;
import com.quarivan.datingapp.location.interfaces.OnLocationSettingsStatusCodeListener;
import com.quarivan.datingapp.location.interfaces.OnLocationUpdateListener;
import com.quarivan.datingapp.model.InAppModel;
import com.quarivan.datingapp.newcode.Constant;
import com.quarivan.datingapp.newcode.Utils;
import com.quarivan.datingapp.newcode.model.UserProfile;
import com.quarivan.datingapp.newcode.model.WidenAge;
import com.quarivan.datingapp.preference.PreferenceConnector;
import com.quarivan.datingapp.presenter.MainPresenter;
import com.quarivan.datingapp.view.custom.AvenirBlackButton;
import com.quarivan.datingapp.view.custom.AvenirBlackTextView;
import com.quarivan.datingapp.view.custom.AvenirBoldTextView;
import com.quarivan.datingapp.view.custom.AvenirHeavyTextView;
import com.quarivan.datingapp.view.custom.AvenirMediumTextView;
import com.quarivan.datingapp.view.custom.AvenirRomanTextView;
import com.quarivan.datingapp.view.custom.IndicatorLineView;
import com.quarivan.datingapp.view.custom.NotificationView;
import com.quarivan.datingapp.view.custom.OutOfDMDialog;
import com.quarivan.datingapp.view.custom.OutOfLikeDialog;
import com.quarivan.datingapp.view.custom.PulseView;
import com.quarivan.datingapp.view.custom.SeekBarCustom;
import com.quarivan.datingapp.view.fragments.QuickNoteFragment;
import com.quarivan.datingapp.view.fragments.UserFragment;
import com.yahoo.mobile.client.android.util.rangeseekbar.RangeSeekBar;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.util.LinkProperties;
import io.branch.referral.util.ShareSheetStyle;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

import pl.droidsonroids.gif.GifImageView;

/**
 * Acts as the view for MainPresenter and as the listener for LocationHelper, the Google API client
 * connection and two fragments' events. Many of the interface methods below are therefore
 * callbacks whose timing is set by those components, not by this class.
 */
public class MainActivity extends InAppActivity<MainPresenterActions.ViewActions> implements MainViewActions, OnLocationSettingsStatusCodeListener, OnLocationUpdateListener, GoogleApiClient.ConnectionCallbacks, QuickNoteFragment.FragmentEventListener, UserFragment.FragmentEventListener {
    public static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Request code for the fine-location permission prompt. onRequestPermissionsResult acts only
     * on results that carry it.
     */
    private static final int REQUEST_CODE_LOCATION = 111;
    /**
     * Request code passed to startResolutionForResult when the location settings need a change
     * from the user.
     */
    private static final int CODE_STATUS = 121;
    /**
     * Set in onCreate to the instance created most recently.
     */
    public static MainActivity mainActivity;
    /**
     * These three values go unchanged into LocationHelper.startUpdates, in both checkLocation and
     * onConnected.
     */
    private static final int interval = 1000;
    private static final int fastinterval = 1000;
    private static final int distance = 1000;
    /**
     * Set back to an empty map whenever the deck-reload broadcast arrives, just before the
     * presenter is asked to load users again.
     */
    LinkedHashMap<String, UserProfile> users_main = new LinkedHashMap<>();
    @BindView(R.id.touchView)
    LinearLayout touchView;
    @BindView(R.id.imessage)
    ImageView quickNotes;
    @BindView(R.id.message_icon_black)
    ImageView message_icon_black;
    @BindView(R.id.linear_inactive_screen)
    LinearLayout inactive;
    @Inject
    LocationHelper locationHelper;
    @Inject
    GoogleApiClient googleApiClient;
    @BindView(R.id.topMenu)
    RelativeLayout topMenu;
    @BindView(R.id.bottom_menu)
    LinearLayout bottom_menu;
    @BindView(R.id.discovery_button)
    ImageView discoveryButton;
    @BindView(R.id.discovery_button_black)
    ImageView discoveryButtonBlack;
    @BindView(R.id.superlike_icon)
    ImageView superLikeIcon;
    @BindView(R.id.message_icon)
    ImageView chatIcon;
    @BindView(R.id.settings_button)
    ImageView goSettingsButton;
    @BindView(R.id.settings_button_black)
    ImageView settings_button_black;
    @BindView(R.id.no_users)
    LinearLayout noUsers;
    @BindView(R.id.mainView)
    RelativeLayout mainView;
    @BindView(R.id.btnReport)
    ImageView btnReport;
    @BindView(R.id.mainRootView)
    RelativeLayout mainRootView;
    @BindView(R.id.image_place_holder)
    ImageView imageView;
    @BindView(R.id.image_blur_container)
    RealtimeBlurView imageBlurContainer;
    @BindView(R.id.indicator)
    IndicatorLineView indicator;
    @BindView(R.id.image_1)
    ImageView image1;
    @BindView(R.id.image_2)
    ImageView image2;
    @BindView(R.id.image_3)
    ImageView image3;
    @BindView(R.id.image_4)
    ImageView image4;
    @BindView(R.id.image_5)
    ImageView image5;
    @BindView(R.id.image_6)
    ImageView image6;
    @BindView(R.id.image_7)
    ImageView image7;
    @BindView(R.id.name_about)
    AvenirHeavyTextView nameAbout;
    @BindView(R.id.age_about)
    AvenirMediumTextView ageAbout;
    @BindView(R.id.txtabout2)
    AvenirRomanTextView txtabout2;
    @BindView(R.id.layout_about)
    RelativeLayout aboutLayout;
    @BindView(R.id.WhiteView)
    View whiteView;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;
    @BindView(R.id.layoutCommentView)
    RelativeLayout layoutCommentView;
    @BindView(R.id.layoutLike)
    LinearLayout layoutLike;
    @BindView(R.id.layoutDislike)
    LinearLayout layoutDislike;
    @BindView(R.id.like_icon)
    ImageView likeIcon;
    @BindView(R.id.dislike_icon)
    ImageView dislikeIcon;
    @BindView(R.id.fragment_user_container)
    FrameLayout usersFragmentContainer;
    @BindView(R.id.animation_view)
    LottieAnimationView animation_view;
    @BindView(R.id.super_animation_view)
    LottieAnimationView superAnimationView;
    @BindView(R.id.iv_peach_animation)
    ImageView ivPeachAnimation;
    @BindView(R.id.imgSuperlikeAnimation)
    GifImageView imgSuperlikeAnimation;
    @BindView(R.id.txtName)
    AvenirBoldTextView txtName;
    @BindView(R.id.txtAge)
    AvenirBlackTextView txtAge;
    @BindView(R.id.txtQuestion)
    TextView txtQuestion;
    @BindView(R.id.txtComment)
    TextView txtComment;
    @BindView(R.id.notificationIcon)
    TextView notificationIcon;
    @BindView(R.id.notificationIcon_button_back)
    TextView notificationIcon_button_back;
    @BindView(R.id.white_back)
    FrameLayout whiteBack;
    @BindView(R.id.distance_text_label)
    TextView distanceLabel;
    @BindView(R.id.textView_home_education)
    AvenirMediumTextView textViewHomeEducation;
    @BindView(R.id.education_layout)
    RelativeLayout educationLayout;
    @BindView(R.id.textView_home_career)
    AvenirMediumTextView textViewHomeCareer;
    @BindView(R.id.career_layout)
    RelativeLayout careerLayout;
    @BindView(R.id.textView_home_looking_for)
    AvenirMediumTextView textViewHomeLookingFor;
    @BindView(R.id.looking_layout)
    RelativeLayout lookingLayout;
    @BindView(R.id.textView_home_personality)
    AvenirMediumTextView textViewHomePersonality;
    @BindView(R.id.personality_layout)
    RelativeLayout personalityLayout;
    @BindView(R.id.textView_home_favorite_food)
    AvenirMediumTextView textViewHomeFavoriteFood;
    @BindView(R.id.food_layout)
    RelativeLayout foodLayout;
    @BindView(R.id.textView_home_language)
    AvenirMediumTextView textViewHomeLanguage;
    @BindView(R.id.languages_layout)
    RelativeLayout languagesLayout;
    @BindView(R.id.textView_home_interests)
    AvenirMediumTextView textViewHomeInterests;
    @BindView(R.id.interests_layout)
    RelativeLayout interestsLayout;
    @BindView(R.id.textView_spiritual)
    AvenirMediumTextView textViewSpiritual;
    @BindView(R.id.spiritual_layout)
    RelativeLayout spiritualLayout;
    @BindView(R.id.textView_smoke)
    AvenirMediumTextView textViewSmoke;
    @BindView(R.id.looking_smoke)
    RelativeLayout lookingSmoke;
    @BindView(R.id.textView_drink)
    AvenirMediumTextView textViewDrink;
    @BindView(R.id.drink_layout)
    RelativeLayout drinkLayout;
    @BindView(R.id.textView_marijuan)
    AvenirMediumTextView textView_marijuan;
    @BindView(R.id.marijuan_layout)
    LinearLayout marijuan_layout;
    @BindView(R.id.textView_children)
    AvenirMediumTextView textView_children;
    @BindView(R.id.children_layout)
    LinearLayout children_layout;
    @BindView(R.id.textView_familty)
    AvenirMediumTextView textView_familty;
    @BindView(R.id.familty_layout)
    LinearLayout familty_layout;

    @BindView(R.id.textView_height_for)
    AvenirMediumTextView textViewHeightFor;
    @BindView(R.id.height_layout)
    RelativeLayout heightLayout;

    @BindView(R.id.btnSettings)
    AvenirBlackButton btnSettings;
    @BindView(R.id.btnChangePhotos)
    AvenirBlackButton btnChangePhotos;
    @BindView(R.id.btnReviewAgain)
    AvenirBlackButton btnReviewAgain;
    @BindView(R.id.btnContactSupport)
    AvenirBlackButton btnContactSupport;
    @BindView(R.id.underReviewAccount_Layout)
    FrameLayout underReviewAccount_Layout;
    @BindView(R.id.btnWidenPrefcence)
    AvenirBlackButton btnWidenPrefcence;
    @BindView(R.id.toolbar_text_black)
    AvenirHeavyTextView toolbarTextBlack;
    @BindView(R.id.toolbar_text)
    AvenirHeavyTextView toolbarText;
    @BindView(R.id.born_layout)
    RelativeLayout bornLayout;
    @BindView(R.id.fields_layout)
    LinearLayout fieldsLayout;
    @BindView(R.id.image_born)
    ImageView imageBorn;
    @BindView(R.id.image_smoke)
    ImageView imageSmoke;
    @BindView(R.id.image_drink)
    ImageView imageDrink;
    @BindView(R.id.image_spiritual)
    ImageView imageSpiritual;
    @BindView(R.id.image_height)
    ImageView imageHeight;
    @BindView(R.id.textView_born)
    AvenirMediumTextView textViewBorn;
    @Inject
    SharedPreferences prefs;
    /**
     * The one location-permission dialog. openLocationDialog keeps it while it is showing instead
     * of stacking a second one, and hidePermissionDialog dismisses it.
     */
    private Dialog locationDialog;
    /**
     * Distance preference edited in the widen-preferences dialog. It is seeded from the cached
     * user profile and overwritten by each slider change, and the OK button sends whatever value
     * it holds at that moment.
     */
    int range;
    String mUserId;
    MotionEvent motionEvent;
    int height2;
    /**
     * Finger displacement from ACTION_DOWN to ACTION_UP. Only dy decides whether a release snaps
     * back, likes or dislikes.
     */
    float dx;
    float dy;
    float x1, x2;
    float y1, y2;
    /**
     * Gap between the card's top and the finger's raw Y at ACTION_DOWN. It is added back on every
     * move, so the card follows the finger without jumping to it.
     */
    private float dY;
    private GestureDetector mDetector;
    /**
     * Screen width in pixels from the display metrics. Half of it splits taps into back and
     * forward.
     */
    private int screenWidth;
    /**
     * Set after the first native permission request. Later calls to requestPermNative do nothing
     * while it is true.
     */
    private boolean requesting;
    private AlertDialog permissionDialog;
    private AlertDialog.Builder permissionDialogBuilder;
    private boolean hided;
    /**
     * When false, onTouchEvent ignores all input. showEmptyUsers clears it and showUsers sets it
     * again.
     */
    private boolean touchWork = true;
    /**
     * Deck of profiles on screen. showUsers replaces it with a fresh copy of each new list.
     */
    private ArrayList<UserProfile> userProfileArrayList = new ArrayList<>();
    /**
     * Index of the profile on screen. It starts at -1 because setProfile increments before it
     * reads, so the first call shows index 0. A value equal to the list size means the deck is
     * used up.
     */
    int currentPos = -1;
    /**
     * Index of the photo shown within the current profile. It is reset to 0 for each new profile
     * and clamped by the tap handler.
     */
    int subImagePos = 0;
    /**
     * Photo count of the current profile, recorded in setProfile and given to the indicator as its
     * size.
     */
    int totalsubImagePos = 0;
    private Boolean menuHidden = false;
    /**
     * New-message broadcast. Besides showing the badge, it stores NOTIFICATION_DOT so that
     * onResume can restore the badge after the screen returns, and it asks the presenter to
     * refresh the unread count.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MainActivity.this.setChatNotify(true);
            PreferenceConnector.writeBoolean(getApplicationContext(), "NOTIFICATION_DOT", true);
            if (getPresenter() != null)
                getPresenter().getUnreadMsg();
        }
    };
    /**
     * Deck-reload broadcast. It clears users_main and asks the presenter to load users again. It
     * is registered for the whole activity lifetime so it also fires while another screen is on
     * top.
     */
    private BroadcastReceiver refreshRandomUserListReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getPresenter() != null) {
                users_main = new LinkedHashMap<String, UserProfile>();
                getPresenter().loadUsers();
            }
        }
    };
    /**
     * Shows an in-app banner built from the id, title and msg extras of the broadcast.
     */
    private BroadcastReceiver customNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showNotification(intent.getStringExtra("id"), intent.getStringExtra("title"), intent.getStringExtra("msg"));
        }
    };

    @Override
    public void setChatNotify(boolean isVisible) {
        if (isVisible) {
            notificationIcon.setVisibility(View.VISIBLE);
            notificationIcon_button_back.setVisibility(View.VISIBLE);
        } else {
            notificationIcon.setVisibility(View.INVISIBLE);
            notificationIcon_button_back.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showQuickNoteDialog(String userId, String name, String image) {
        if (PreferenceConnector.readInteger(getApplicationContext(), PreferenceConnector.remaining_quicknotes, 0) <= 0) {
            OutOfDMDialog dialog = OutOfDMDialog.newInstance();
            dialog.setInviteClickListener(() -> onInviteClicked());
            dialog.setVipClickListener(() -> onVipClicked());
            dialog.setNotNowListener(this::processNotNowClick);

            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container, dialog)
                    .addToBackStack(null)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .commitAllowingStateLoss();
        } else {
            Intent intent = new Intent(MainActivity.this, SendDirectMessageActivity.class);
            intent.putExtra("USER_ID", userId);
            intent.putExtra("name", name);
            intent.putExtra("image", image);
            startActivityForResult(intent, 1010);
        }
    }

    @Override
    public void showOutOfLikes(boolean vip) {
        OutOfLikeDialog dialog = OutOfLikeDialog.newInstance(vip);
        dialog.setInviteClickListener(() -> onInviteClicked());
        dialog.setVipClickListener(() -> onVipClicked());
        dialog.setNotNowListener(this::processNotNowClick);

        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_container, dialog)
                .addToBackStack(null)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .commitAllowingStateLoss();
    }

    @Override
    public void likeSend(boolean check) {
        // The like button stays disabled until the delayed reset runs, so a second tap cannot
        // start a second slide during the animation.
        likeIcon.setEnabled(false);
        layoutDislike.setVisibility(View.INVISIBLE);
        layoutLike.setVisibility(View.VISIBLE);
        // -2000 takes the card well above the screen. On each frame the update listener sets the
        // like layer's height to the distance travelled, so the layer fills the gap the card
        // leaves.
        mainRootView.animate().y(-2000).setDuration(400).setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params2 = layoutLike.getLayoutParams();
                height2 = (int) Math.abs(mainRootView.getTranslationY());
                params2.height = height2;
                layoutLike.setLayoutParams(params2);
            }
        }).start();
        layoutLike.animate().alpha(0).setDuration(300).setInterpolator(new AccelerateInterpolator()).start();
        // Runs after the 400 ms slide has finished. It snaps the card back to y 0 with no
        // animation and restores the layer's alpha so the next swipe starts from a clean state.
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        layoutDislike.setVisibility(View.INVISIBLE);
                        layoutLike.setVisibility(View.INVISIBLE);
                        mainRootView.animate().y(0).setDuration(0).start();
                        layoutLike.setAlpha(1);
                        if (check) {
                            setProfile(false);
                        }
                        likeIcon.setEnabled(true);
                    }
                }, 400);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main_mvp;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getApplication()).getAppComponent().inject(this);
        mainActivity = this;
        // Stored in mUserId and not read anywhere in this class.
        mUserId = getIntent().getStringExtra("user_id");
        // Kept until onDestroy, so a settings change saved on a screen above this one still
        // reloads the deck.
        ContextCompat.registerReceiver(this, refreshRandomUserListReceiver, new IntentFilter("REFRESH_RANDOMUSER_LIST"), ContextCompat.RECEIVER_NOT_EXPORTED);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        screenWidth = displayMetrics.widthPixels;
        // Replaces the injected client with one that reports to this activity, so connecting it
        // leads to onConnected here.
        buildGoogleApiClient();
        // A new helper bound to this activity replaces the injected one before its two listeners
        // are attached.
        locationHelper = new LocationHelper(this);
        aboutLayout.setVisibility(View.GONE);
        locationHelper.setOnLocationSettingsStatusCodeListener(this);
        locationHelper.setOnLocationUpdateListener(this);
        // With a cached fix, the presenter gets it at once and the client is never connected.
        // Otherwise connecting leads to onConnected, which starts updates or asks for permission.
        if (locationHelper.getLastKnownLocation()!=null)
        {
            if (getPresenter() != null)
                getPresenter().onLocationOk(locationHelper.getLastKnownLocation());
        }else
            googleApiClient.connect();


        // Clearing the translucent flag and drawing the bar background lets the status bar take
        // the solid black colour set below on Lollipop and later.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }
        mDetector = new android.view.GestureDetector(this, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

                Log.e(TAG, "onShowPress: ");
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Taps left of the centre go back one photo, and taps on or right of the centre go
                // forward. With a width of 1080, x 539 goes back and x 540 goes forward.
                if (screenWidth / 2 > (int) e.getX()) {
                    Log.e(TAG, "onSingleTapUp:Left " + (int) e.getX());
                    subImagePos = subImagePos - 1;
                } else {
                    Log.e(TAG, "onSingleTapUp:Right " + (int) e.getX());
                    subImagePos++;

                }

                // A 15 ms buzz acknowledges every tap, including taps that only open or close the
                // about panel.
                android.os.Vibrator vibe = (android.os.Vibrator) MainActivity.this.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
                vibe.vibrate(15);

                // Shows the photo only while the index is within the current profile's images.
                // Stepping past the last photo opens the about panel. Stepping before the first
                // clamps to 0. Any tap while the about panel is open closes it and returns to the
                // first photo. Once the deck is used up there is no photo to return to.
                if (subImagePos > -1 && userProfileArrayList.size() > 0 && userProfileArrayList.size() > currentPos && subImagePos < userProfileArrayList.get(currentPos).getProfile_images().size())
                    changeSubImage();
                else {
                    if (aboutLayout.getVisibility() == View.VISIBLE) {
                        hideAbout();
                        subImagePos = 0;
                        if (userProfileArrayList.size() > currentPos)
                            changeSubImage();
                    } else {
                        if (subImagePos < 0) {
                            subImagePos = 0;
                            if (userProfileArrayList.size() > currentPos)
                                changeSubImage();
                        } else {
                            showAbout();
                        }
                    }
                }

                // Returning false from each callback leaves the event to the drag handling in
                // onTouchEvent, which receives the same event after the detector.
                return false;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }


            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }
        });
        InAppModel.updateRemainigCount(MainActivity.this);
        // Compares the installed version code with the one stored last time. The first run stores
        // the code without a prompt, because the default read is -1.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 1);

            if (pInfo != null) {
                int version = pInfo.versionCode;
                int prevVersionCode = PreferenceConnector.readInteger(getApplicationContext(), "VERSION_CODE", -1);
                // Example: a stored 41 and an installed 42 save 42 and open the update prompt. A
                // stored -1 or an equal code only saves the current code.
                if (prevVersionCode > 0 && version > prevVersionCode) {
                    PreferenceConnector.writeInteger(getApplicationContext(), "VERSION_CODE", pInfo.versionCode);
                    openUpdatePromptDialog();
                } else
                {
                    PreferenceConnector.writeInteger(getApplicationContext(), "VERSION_CODE", pInfo.versionCode);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Not cancelable, so only its two buttons close it. "Check it out" also opens the profile
     * editor.
     */
    public void openUpdatePromptDialog() {

        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        dialog.setContentView(R.layout.update_app_prompt_dialog);
        dialog.setCancelable(false);

        final AvenirBlackButton checkItOutButton = dialog.findViewById(R.id.btnCheckitOut);
        final AvenirHeavyTextView notNowButton = dialog.findViewById(R.id.btnNotNow);
        checkItOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(MainActivity.this,EditProfileActivity.class));
            }
        });
        notNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Shown when the tutorial returns OK under request 1212. It cannot be dismissed except by its
     * one button, which leads to the profile editor.
     */
    public void openDialog() {
        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        dialog.setContentView(R.layout.take_me_there);
        dialog.setCancelable(false);

        final AvenirBlackButton btnTakeMeThere = dialog.findViewById(R.id.btnTakeMeThere);
        btnTakeMeThere.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(MainActivity.this,EditProfileActivity.class));
            }
        });
        dialog.show();

    }

    /**
     * Builds a client for the location services API with this activity as the connection listener.
     * The client is connected only when onCreate finds no cached location.
     */
    private void buildGoogleApiClient() {
        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addApi(LocationServices.API).build();
        googleApiClient.registerConnectionCallbacks(this);
    }

    @Override
    protected MainPresenterActions.ViewActions createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        likeIcon.setOnClickListener(v -> processLikeClick(true));
        discoveryButtonBlack.setOnClickListener(v -> processDiscoveryClick());
        settings_button_black.setOnClickListener(v -> processSettingsClick());
        message_icon_black.setOnClickListener(v -> processChatClick());
        // The dislike button disables itself here. topToBottom enables it again after its 400 ms
        // animation, so rapid taps cannot skip several profiles.
        dislikeIcon.setOnClickListener(v -> {
            dislikeIcon.setEnabled(false);
            processDislikeClick();
            topToBottom();
        });

        // With no quick notes left, the DM offer dialog opens instead of the presenter action. The
        // stored count is read fresh on every tap.
        quickNotes.setOnClickListener(v -> {

            if (PreferenceConnector.readInteger(getApplicationContext(), PreferenceConnector.remaining_quicknotes, 0) <= 0) {
                showDMDialog();
            } else {
                processQuickNoteClick();
            }


        });
        // With no super likes left, the purchase dialog shows. Otherwise the button is disabled,
        // the animation plays and the presenter is told. The button comes back only through
        // bottomToTop, which runs from showSuperLikeAnimation.
        superLikeIcon.setOnClickListener(v -> {
            if (PreferenceConnector.readInteger(getApplicationContext(), PreferenceConnector.remaining_superlikes, 0) <= 0) {
                showSuperLikeDialog();
            } else {
                superLikeIcon.setEnabled(false);
                superAnimationView.setVisibility(View.VISIBLE);
                superAnimationView.playAnimation();
                // A new listener is added on every super like. Each one stops and hides the view
                // when the animation ends.
                superAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        superAnimationView.cancelAnimation();
                        superAnimationView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                processSuperLikeClick();
            }
        });
        chatIcon.setOnClickListener(v -> processChatClick());
        discoveryButton.setOnClickListener(v -> processDiscoveryClick());
        goSettingsButton.setOnClickListener(v -> processSettingsClick());
        if (getPresenter() != null)
            getPresenter().onViewCreated();

        btnSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.startActivity(new Intent(MainActivity.this, SettingActivity.class));
            }
        });

        // Opens the widen-preferences dialog from the empty-deck screen, letting the user relax
        // the age and distance filters and reload.
        btnWidenPrefcence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                widenAgePreferencesDialog();
            }
        });
        // Shows a loader, then asks the presenter to refill the deck.
        btnReviewAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPresenter() != null) {
                    Utils.showLoader(MainActivity.this);
                    getPresenter().onRechargeUsersClick();
                }
            }
        });
        btnChangePhotos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.startActivity(new Intent(MainActivity.this, EditProfileActivity.class));
            }
        });
        // The presenter answers with the support address through launchMail.
        btnContactSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPresenter() != null)
                    getPresenter().mailClick();
            }
        });
    }

    /**
     * Lets the user widen the age range and distance, then sends both to the presenter as a
     * WidenAge. The age sliders always keep a gap of more than one year.
     */
    public void widenAgePreferencesDialog() {
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.widen_prefrences_dialog);
        dialog.setCancelable(true);

        final AvenirHeavyTextView ageHint = dialog.findViewById(R.id.age_hint);
        final RangeSeekBar rangeSeekBar = dialog.findViewById(R.id.rangeSeekBar);
        SeekBarCustom ranSeekBar = dialog.findViewById(R.id.ranSeekBar);
        final AvenirBlackButton btnOk = dialog.findViewById(R.id.btnOk);
        // Without a cached user profile, the sliders keep their layout defaults and no listeners
        // are attached. The OK button still sends the current slider values and the range field.
        if (Utils.userProfile != null) {
            int minAge = Utils.userProfile.getMin_age();
            int maxAge = Utils.userProfile.getMax_age();
            // Example: a stored 25–26 becomes 25–28, a stored 0–0 becomes 18–20, and a stored
            // 25–40 is kept as it is.
            if ((maxAge - minAge) > 1) {
                rangeSeekBar.setSelectedMinValue(minAge);
                rangeSeekBar.setSelectedMaxValue(maxAge);
            } else {
                if (minAge == 0 && maxAge == 0) {
                    rangeSeekBar.setSelectedMinValue(18);
                    rangeSeekBar.setSelectedMaxValue(20);
                } else {
                    rangeSeekBar.setSelectedMinValue(minAge);
                    rangeSeekBar.setSelectedMaxValue(maxAge + 2);
                }
            }
            int min = (int) rangeSeekBar.getSelectedMinValue();
            int max = (int) rangeSeekBar.getSelectedMaxValue();
            // Only the hint text turns a maximum of 100 into 50. The slider keeps its own value,
            // and OK sends that value.
            if (max == 100) {
                max = 50;
            }
            ageHint.setText(min + "-" + max);
            range = Utils.userProfile.getRange();
            // Maps the stored distance to one of three slider stops. Below 3000 is stop 0, below
            // 90000 is stop 1, and anything larger is stop 2. For example, 3000 lands on stop 1.
            if (range < 3000) {
                ranSeekBar.setProgress(0);
            } else if (range < 90000) {
                ranSeekBar.setProgress(1);
            } else {
                ranSeekBar.setProgress(2);
            }
            ranSeekBar.setOnSeekBarChangeListener(new SeekBarCustom.OnSeekBarChangeListener() {
                @Override
                public void onSeekBarValueChange(SeekBarCustom verticalSeekBar, int value) {
                    // The reverse mapping sends the stops 0, 1 and 2 to 300, 3000 and 90000. Each
                    // of these lands back on the same stop the next time the dialog opens.
                    switch (value) {
                        case 0:
                            range = 300;
                            break;
                        case 1:
                            range = 3000;
                            break;
                        case 2:
                            range = 90000;
                            break;
                    }
                }
            });
            rangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
                @Override
                public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Object minValue, Object maxValue) {
                    // Keeps the range wider than one year. Example: 30–31 becomes 30–33. When both
                    // ends meet at 50, the minimum drops instead, giving 48–50.
                    Integer max = (Integer) maxValue;
                    Integer min = (Integer) minValue;
                    if (max - min > 1) {
                        rangeSeekBar.setSelectedMinValue(min);
                        rangeSeekBar.setSelectedMaxValue(max);
                    } else {
                        if (max == 50 && min == 50) {
                            rangeSeekBar.setSelectedMinValue(min - 2);
                            rangeSeekBar.setSelectedMaxValue(max);
                        } else {
                            rangeSeekBar.setSelectedMinValue(min);
                            rangeSeekBar.setSelectedMaxValue(max + 2);
                        }
                    }
                    int selectedMin = (int) rangeSeekBar.getSelectedMinValue();
                    int selectedMax = (int) rangeSeekBar.getSelectedMaxValue();
                    ageHint.setText(selectedMin + " - " + selectedMax);
                }
            });
        }

        // Dismisses first, then reads the final slider values, so any correction made by the
        // change listener is included.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                WidenAge widenAge = new WidenAge();
                int min = (int) rangeSeekBar.getSelectedMinValue();
                int max = (int) rangeSeekBar.getSelectedMaxValue();
                widenAge.setMax_age(max);
                widenAge.setMin_age(min);
                widenAge.setRange(range);
                if (getPresenter() != null) {
                    Utils.showLoader(MainActivity.this);
                    getPresenter().onUpdateSettingsClicked(widenAge);
                }
            }
        });
        dialog.show();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchWork) {
            motionEvent = event;
            mDetector.onTouchEvent(motionEvent);


            int action = motionEvent.getAction();
            switch (action) {
                // Records where the drag began: dY for following the finger, and x1/y1 for
                // measuring the distance on release.
                case MotionEvent.ACTION_DOWN:
                    dY = mainRootView.getY() - event.getRawY();
                    x1 = motionEvent.getX();
                    y1 = motionEvent.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float rawY = event.getRawY();
                    // Movement of 15 pixels or less counts as a tap and leaves the card in place.
                    // The first move past that hides the menus once; menuHidden stops them being
                    // hidden again on every later move.
                    if (Math.abs(rawY - y1) > 15 || Math.abs(y1 - event.getRawY()) > 15) {
                        if (!menuHidden) {
                            menuHidden = true;
                            hideMenu();
                        }
                        // Moves the card with the finger. The dislike layer's height follows the
                        // positive translation and the like layer's height follows its absolute
                        // value, so whichever layer is visible fills the uncovered strip.
                        mainRootView.setY((event.getRawY() + dY));
                        ViewGroup.LayoutParams params = layoutDislike.getLayoutParams();
                        params.height = (int) mainRootView.getTranslationY();
                        layoutDislike.setLayoutParams(params);

                        ViewGroup.LayoutParams params2 = layoutLike.getLayoutParams();
                        height2 = (int) Math.abs(mainRootView.getTranslationY());
                        params2.height = height2;
                        layoutLike.setLayoutParams(params2);

                        // Dragging below the resting position shows the dislike layer. Dragging
                        // above it shows the like layer.
                        if (mainRootView.getTranslationY() > 0) {
                            layoutDislike.setVisibility(View.VISIBLE);
                            layoutLike.setVisibility(View.INVISIBLE);
                        } else {
                            layoutDislike.setVisibility(View.INVISIBLE);
                            layoutLike.setVisibility(View.VISIBLE);
                        }
                    }

                    break;
                case MotionEvent.ACTION_UP:

                    x2 = event.getX();
                    y2 = event.getY();
                    dx = x2 - x1;
                    dy = y2 - y1;

                    // Releases resolve by vertical distance. Below 250 px down or 250 px up, the
                    // card snaps back. At or past 250 px down, it dislikes. At or past 250 px up,
                    // it likes. Example: a dy of 180 returns the card, and a dy of -300 likes it.
                    if (dy > 0) {
                        if (dy < 250) {
                            mainRootView.animate().y(0).setDuration(200).setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    ViewGroup.LayoutParams params2 = layoutDislike.getLayoutParams();
                                    params2.height = (int) mainRootView.getTranslationY();
                                    layoutDislike.setLayoutParams(params2);
                                }
                            }).start();
                        } else {
                            Vibrator vibe = (Vibrator) MainActivity.this.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
                            vibe.vibrate(15);

                            // Sends the card 3000 px below the last touch point while the dislike
                            // layer grows with it, then fades the layer over 130 ms.
                            mainRootView.animate().y(motionEvent.getRawY() + 3000).setDuration(200).setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    ViewGroup.LayoutParams params2 = layoutDislike.getLayoutParams();
                                    params2.height = (int) mainRootView.getTranslationY();
                                    layoutDislike.setLayoutParams(params2);
                                }
                            }).start();
                            layoutDislike.animate().alpha(0).setDuration(130).setInterpolator(new AccelerateInterpolator()).start();
                            // After 200 ms, hides the layers, resets the card and the about panel,
                            // and advances to the next profile. whiteView covers the card until
                            // setProfile clears it.
                            new android.os.Handler().postDelayed(
                                    new Runnable() {
                                        public void run() {
                                            whiteView.setVisibility(View.VISIBLE);
                                            layoutDislike.setVisibility(View.INVISIBLE);
                                            layoutLike.setVisibility(View.INVISIBLE);
                                            layoutDislike.setAlpha(1);
                                            mainRootView.animate().y(0).setDuration(0).start();
                                            imageBlurContainer.setVisibility(View.GONE);
                                            aboutLayout.setVisibility(View.GONE);
                                            bottom_menu.setVisibility(View.VISIBLE);
                                            setProfile(false);

                                        }
                                    }, 200);
                            // The dislike goes to the presenter immediately, while the next card
                            // appears only after the 200 ms reset.
                            processDislikeClick();
                        }
                    } else if (dy > -250) {
                        mainRootView.animate().y(0).setDuration(200).setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                ViewGroup.LayoutParams params2 = layoutLike.getLayoutParams();
                                height2 = (int) Math.abs(mainRootView.getTranslationY());
                                params2.height = height2;
                                layoutLike.setLayoutParams(params2);

                            }
                        }).start();
                    } else {
                        Vibrator vibe = (Vibrator) MainActivity.this.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
                        vibe.vibrate(15);

                        mainRootView.animate().y(-2000).setDuration(200).setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                ViewGroup.LayoutParams params2 = layoutLike.getLayoutParams();
                                height2 = (int) Math.abs(mainRootView.getTranslationY());
                                params2.height = height2;
                                layoutLike.setLayoutParams(params2);
                            }
                        }).start();
                        layoutLike.animate().alpha(0).setDuration(130).setInterpolator(new AccelerateInterpolator()).start();
                        // After 200 ms, the reset calls setProfile(true). If no likes remain, it
                        // shows the out-of-likes dialog and keeps the same profile instead of
                        // advancing.
                        new android.os.Handler().postDelayed(
                                new Runnable() {
                                    public void run() {
                                        whiteView.setVisibility(View.VISIBLE);
                                        layoutDislike.setVisibility(View.INVISIBLE);
                                        layoutLike.setVisibility(View.INVISIBLE);
                                        mainRootView.animate().y(0).setDuration(0).start();
                                        layoutLike.setAlpha(1);
                                        imageBlurContainer.setVisibility(View.GONE);
                                        aboutLayout.setVisibility(View.GONE);
                                        bottom_menu.setVisibility(View.VISIBLE);
                                        setProfile(true);
                                    }
                                }, 200);
                        // The like goes to the presenter only while the stored count is positive,
                        // which matches setProfile's own check of the same count.
                        int likes = PreferenceConnector.readInteger(getApplicationContext(), PreferenceConnector.remaining_likes, 0);
                        if (likes > 0) {
                            processLikeClick(false);
                        }
                    }
                    // Menus hidden by the first move come back on every release, whatever its
                    // outcome.
                    if (menuHidden) {
                        menuHidden = false;
                        showMenu();
                    }
                    break;
            }
        }
        return true;
    }

    /**
     * Same slide-up as a like. It always advances, and it also enables the super-like button that
     * its click handler disabled.
     */
    public void bottomToTop() {
        layoutDislike.setVisibility(View.INVISIBLE);
        layoutLike.setVisibility(View.VISIBLE);
        mainRootView.animate().y(-2000).setDuration(400).setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params2 = layoutLike.getLayoutParams();
                height2 = (int) Math.abs(mainRootView.getTranslationY());
                params2.height = height2;
                layoutLike.setLayoutParams(params2);
            }
        }).start();
        layoutLike.animate().alpha(0).setDuration(300).setInterpolator(new AccelerateInterpolator()).start();
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        layoutDislike.setVisibility(View.INVISIBLE);
                        layoutLike.setVisibility(View.INVISIBLE);
                        mainRootView.animate().y(0).setDuration(0).start();
                        layoutLike.setAlpha(1);
                        setProfile(false);
                        superLikeIcon.setEnabled(true);
                    }
                }, 400);
    }

    /**
     * Slides the card 3000 px down with the dislike layer tracking it. After 400 ms it resets the
     * card, shows the next profile and enables the dislike button that was disabled on click.
     */
    public void topToBottom() {
        layoutDislike.setVisibility(View.VISIBLE);
        layoutLike.setVisibility(View.INVISIBLE);
        mainRootView.animate().y(3000).setDuration(400).setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params2 = layoutDislike.getLayoutParams();
                params2.height = (int) mainRootView.getTranslationY();
                layoutDislike.setLayoutParams(params2);
            }
        }).start();
        layoutDislike.animate().alpha(0).setDuration(300).setInterpolator(new AccelerateInterpolator()).start();
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        layoutDislike.setVisibility(View.INVISIBLE);
                        layoutLike.setVisibility(View.INVISIBLE);
                        layoutDislike.setAlpha(1);
                        mainRootView.animate().y(0).setDuration(0).start();
                        setProfile(false);
                        dislikeIcon.setEnabled(true);
                    }
                }, 400);
    }

    /**
     * Enables the bottom menu, then fades both menus back to full alpha over 300 ms. They are set
     * visible before the fade so the animation can be seen.
     */
    public void showMenu() {
        bottom_menu.setEnabled(true);
        bottom_menu.setVisibility(View.VISIBLE);
        bottom_menu.animate().alpha(1.0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                bottom_menu.setVisibility(View.VISIBLE);
            }
        });

        topMenu.setVisibility(View.VISIBLE);
        topMenu.animate().alpha(1.0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                topMenu.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Disables the bottom menu at once so it ignores taps during the fade, then makes both menus
     * GONE when their 300 ms fade ends.
     */
    private void hideMenu() {
        bottom_menu.setEnabled(false);
        bottom_menu.animate().alpha(0.0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                bottom_menu.setVisibility(View.GONE);
            }
        });
        topMenu.animate().alpha(0.0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                topMenu.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows the next profile in the deck, or the empty-deck view, and preloads images.
     * isLikedClick makes it first check the remaining likes, so a like with none left keeps the
     * current profile on screen.
     */
    private void setProfile(boolean isLikedClick) {
        // With no likes left, the out-of-likes dialog opens and currentPos is not moved, so the
        // same card stays after the reset animation. whiteView is hidden so that card shows again.
        if (isLikedClick && PreferenceConnector.readInteger(getApplicationContext(), PreferenceConnector.remaining_likes, 0) <= 0) {
            showOutOfLikes(getPresenter().getIsVIP());
            whiteView.setVisibility(View.GONE);
        } else {
            // Moves the cursor first. Every later read uses the new index, so currentPos -1 shows
            // index 0.
            currentPos++;
            if (userProfileArrayList != null && userProfileArrayList.size() > currentPos) {
                // A new profile starts at its first photo with no prompt overlay. The loading
                // animation runs until the first image arrives or fails.
                subImagePos = 0;
                layoutCommentView.setVisibility(View.GONE);
                imageBlurContainer.setVisibility(View.GONE);
                animation_view.setVisibility(View.VISIBLE);
                animation_view.playAnimation();
                // The presenter's current user is the one that later likes, blocks and reports
                // apply to, so it must change together with the card.
                getPresenter().setCurrentUser(userProfileArrayList.get(currentPos));
                if (getPresenter() != null)
                    getPresenter().markAsViewed();
                showUserAbout(userProfileArrayList.get(currentPos));
                // Only profiles with at least one photo update the indicator, the name and the
                // age, and hide whiteView. A profile without photos leaves those views as the
                // earlier steps set them.
                if (userProfileArrayList.get(currentPos).getProfile_images().size() > 0) {

                    totalsubImagePos = userProfileArrayList.get(currentPos).getProfile_images().size();
                    indicator.setSize(totalsubImagePos);
                    indicator.setSelected(subImagePos);
                    txtName.setText("" + userProfileArrayList.get(currentPos).getName());
                    txtAge.setText(" " + Utils.getAge(userProfileArrayList.get(currentPos).getBirth()));
                    // Loads the first photo at 0.7 of the target size. The listener returns false
                    // in both callbacks so Glide still sets the image or its error state itself.
                    Glide.with(getApplicationContext()).load(userProfileArrayList.get(currentPos).getProfile_images().get(0).getImage_url()).sizeMultiplier(0.7f).diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            if (animation_view != null) {
                                animation_view.cancelAnimation();
                                animation_view.setVisibility(View.INVISIBLE);
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Hides the loading animation 100 ms after the image is ready, rather
                            // than at once.
                            new android.os.Handler().postDelayed(
                                    new Runnable() {
                                        public void run() {
                                            if (animation_view != null) {
                                                animation_view.cancelAnimation();
                                                animation_view.setVisibility(View.INVISIBLE);
                                            }
                                        }
                                    }, 100);

                            return false;
                        }
                    }).into(imageView);
                    whiteView.setVisibility(View.GONE);
                }

            } else {
                // Past the end of the deck. Example: with five profiles, currentPos goes from 4 to
                // 5 and the no-users view appears.
                noUsers.setVisibility(View.VISIBLE);
                whiteView.setVisibility(View.GONE);
            }
            // Warms Glide's cache with up to three photos of the current profile. With currentPos
            // equal to the list size, this is skipped.
            if (currentPos < userProfileArrayList.size()) {
                if (userProfileArrayList.get(currentPos).getProfile_images() != null && userProfileArrayList.get(currentPos).getProfile_images().size() > 0) {
                    Glide.with(MainActivity.this).load(userProfileArrayList.get(currentPos).getProfile_images().get(0).getImage_url()).diskCacheStrategy(DiskCacheStrategy.ALL).preload();
                }
                if (userProfileArrayList.get(currentPos).getProfile_images() != null && userProfileArrayList.get(currentPos).getProfile_images().size() > 1) {
                    Glide.with(MainActivity.this).load(userProfileArrayList.get(currentPos).getProfile_images().get(1).getImage_url()).diskCacheStrategy(DiskCacheStrategy.ALL).preload();
                }
                if (userProfileArrayList.get(currentPos).getProfile_images() != null && userProfileArrayList.get(currentPos).getProfile_images().size() > 2) {
                    Glide.with(MainActivity.this).load(userProfileArrayList.get(currentPos).getProfile_images().get(2).getImage_url()).diskCacheStrategy(DiskCacheStrategy.ALL).preload();

                }
            }
            // Also preloads the first photo of the following profile, so the next swipe can show
            // it from cache.
            if (currentPos + 1 < userProfileArrayList.size()) {
                if (userProfileArrayList.get(currentPos + 1).getProfile_images().size() > 0) {
                    Glide.with(MainActivity.this).load(userProfileArrayList.get(currentPos + 1).getProfile_images().get(0).getImage_url()).diskCacheStrategy(DiskCacheStrategy.ALL).preload();
                }
            }
        }
    }

    /**
     * Shows photo subImagePos of the current profile. Callers must keep currentPos and subImagePos
     * within range, because both are used as list indexes here without further checks.
     */
    private void changeSubImage() {
        if (aboutLayout.getVisibility() == View.VISIBLE) {
            hideAbout();
        }
        // A photo that carries a prompt shows the blurred overlay with the prompt's question and
        // answer instead of loading a new image. The previous photo stays underneath.
        if (userProfileArrayList.get(currentPos).getProfile_images() != null && userProfileArrayList.get(currentPos).getProfile_images().size() > 0 && userProfileArrayList.get(currentPos).getProfile_images().get(subImagePos).isPromptFound()) {
            layoutCommentView.setVisibility(View.VISIBLE);
            imageBlurContainer.setVisibility(View.VISIBLE);
            txtQuestion.setText(Constant.getPromptQuestion(getApplicationContext(), userProfileArrayList.get(currentPos).getProfile_images().get(subImagePos).getPrompt_answers().getPrompt_id()));
            txtComment.setText(userProfileArrayList.get(currentPos).getProfile_images().get(subImagePos).getPrompt_answers().getAnswer());
            indicator.setSelected(subImagePos);
        } else if (userProfileArrayList != null && userProfileArrayList.size() > currentPos) {
            layoutCommentView.setVisibility(View.GONE);
            imageBlurContainer.setVisibility(View.GONE);
            animation_view.setVisibility(View.VISIBLE);
            animation_view.playAnimation();
            if (userProfileArrayList.get(currentPos).getProfile_images().size() > 0) {
                indicator.setSelected(subImagePos);
                Glide.with(getApplicationContext()).load(userProfileArrayList.get(currentPos).getProfile_images().get(subImagePos).getImage_url()).sizeMultiplier(0.7f).diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (animation_view != null) {
                            animation_view.cancelAnimation();
                            animation_view.setVisibility(View.INVISIBLE);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (animation_view != null) {
                            animation_view.cancelAnimation();
                            animation_view.setVisibility(View.INVISIBLE);
                        }
                        return false;
                    }
                }).into(imageView);
            }
        }
        // Preloads the next two photos of the profile so that forward taps can show them from
        // cache.
        if (userProfileArrayList.get(currentPos).getProfile_images().size() > subImagePos + 1)
            Glide.with(MainActivity.this).load(userProfileArrayList.get(currentPos).getProfile_images().get(subImagePos + 1).getImage_url()).diskCacheStrategy(DiskCacheStrategy.ALL).preload();
        if (userProfileArrayList.get(currentPos).getProfile_images().size() > subImagePos + 2)
            Glide.with(MainActivity.this).load(userProfileArrayList.get(currentPos).getProfile_images().get(subImagePos + 2).getImage_url()).diskCacheStrategy(DiskCacheStrategy.ALL).preload();
    }


    /**
     * Hides the bottom menu and the prompt overlay, then slides in the about panel over the blur.
     */
    public void showAbout() {
        layoutCommentView.setVisibility(View.GONE);

        bottom_menu.setVisibility(View.GONE);
        imageBlurContainer.setVisibility(View.VISIBLE);
        aboutLayout.setVisibility(View.VISIBLE);
        aboutLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_down));
    }

    /**
     * Reverses showAbout: the blur and panel go away and the bottom menu returns.
     */
    public void hideAbout() {
        imageBlurContainer.setVisibility(View.GONE);
        aboutLayout.setVisibility(View.GONE);
        bottom_menu.setVisibility(View.VISIBLE);
        aboutLayout.setAnimation(AnimationUtils.loadAnimation(aboutLayout.getContext(), R.anim.slide_out_up));
    }

    /**
     * Fills the about panel for one profile. Each optional row is shown only when its text is
     * non-empty after trimming, so a field of only spaces hides its row.
     */
    public void showUserAbout(UserProfile userProfile) {
        nameAbout.setText(userProfile.getName());
        ageAbout.setText(" " + Utils.getAge(userProfile.getBirth()));

        // The bio scrolls inside its own view and is hidden when it is null or empty.
        if (userProfile.getAbout() != null && userProfile.getAbout().length() > 0) {
            txtabout2.setVisibility(View.VISIBLE);
            txtabout2.setText(decodeUrl(userProfile.getAbout()));
            txtabout2.setMovementMethod(new ScrollingMovementMethod());
        } else {
            txtabout2.setVisibility(View.GONE);
        }
        // Rounded to a whole number, so 3.6 shows as "4 mi". A distance of zero or below leaves
        // the label as it was for the previous profile.
        if (userProfile != null && userProfile.getDistance() > 0)
            distanceLabel.setText(String.format("%.0f mi", userProfile.getDistance()));

        // The free-text fields go through decodeUrl. The choice fields below are shown as
        // received.
        textViewHomeEducation.setText(decodeUrl(userProfile.getEducation()));
        textViewHomeCareer.setText(decodeUrl(userProfile.getCareer()));
        textViewHomeFavoriteFood.setText(decodeUrl(userProfile.getFavorite_food()));


        textViewHomeLookingFor.setText(decodeUrl(userProfile.getLooking_for()));
        textViewHomePersonality.setText(decodeUrl(userProfile.getPersonality()));

        textViewHomeLanguage.setText(decodeUrl(userProfile.getLanguages()));
        textViewHomeInterests.setText(decodeUrl(userProfile.getI_like_someone()));
        textViewSpiritual.setText(userProfile.getReligion());

        textViewSmoke.setText(userProfile.getSmoke_pref());
        textViewDrink.setText(userProfile.getDrink_pref());
        textView_marijuan.setText(userProfile.getMarijuana());
        textView_children.setText(userProfile.getChildren());
        textView_familty.setText(userProfile.getFamily_plans());
        textViewHeightFor.setText(userProfile.getHeight());

        heightLayout.setVisibility(textViewHeightFor.getText().toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
        marijuan_layout.setVisibility(textView_marijuan.getText().toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
        children_layout.setVisibility(textView_children.getText().toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
        familty_layout.setVisibility(textView_familty.getText().toString().trim().length() > 0 ? View.VISIBLE : View.GONE);

        // "Other" hides the birthplace row. Any other value looks up its flag image in
        // App_Constants.countryMap, and the row shows only if the value is non-blank.
        if (userProfile.getCountry_born() != null && userProfile.getCountry_born().equals("Other")) {
            bornLayout.setVisibility(View.GONE);
        } else {

            Glide.with(getApplicationContext()).load(App_Constants.countryMap().get(userProfile.getCountry_born())).into(imageBorn);
            bornLayout.setVisibility(userProfile.getCountry_born() != null && userProfile.getCountry_born().toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
        }


        educationLayout.setVisibility(textViewHomeEducation.getText().toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
        careerLayout.setVisibility(textViewHomeCareer.getText().toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
        lookingLayout.setVisibility(textViewHomeLookingFor.getText().toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
        personalityLayout.setVisibility(textViewHomePersonality.getText().toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
        foodLayout.setVisibility(textViewHomeFavoriteFood.getText().toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
        languagesLayout.setVisibility(textViewHomeLanguage.getText().toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
        interestsLayout.setVisibility(textViewHomeInterests.getText().toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
        spiritualLayout.setVisibility(textViewSpiritual.getText().toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
        lookingSmoke.setVisibility(textViewSmoke.getText().toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
        drinkLayout.setVisibility(textViewDrink.getText().toString().trim().length() > 0 ? View.VISIBLE : View.GONE);

        // The listener is set again for each profile. The dialog acts on the presenter's current
        // user, not on a profile captured here.
        btnReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blockAndReportDialog();
            }
        });
    }

    /**
     * Profile text arrives URL-encoded. Malformed escapes such as a lone "%" make URLDecoder throw
     * IllegalArgumentException, and the raw input is shown instead. Note that "+" decodes to a
     * space. A field the profile lacks stays null, which shows as empty text.
     */
    String decodeUrl(String input) {

        String decodedUrl = input;
        if (input == null)
            return null;
        try {
            decodedUrl = URLDecoder.decode(input, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            decodedUrl = input;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            decodedUrl = input;
        }

        return decodedUrl;
    }


    /**
     * Steps the cursor back two places because topToBottom's setProfile then adds one, which
     * leaves the previous profile on screen. Example: 3 becomes 1 and then shows 2. From 0 or 1
     * the cursor drops to -1 and no animation runs.
     */
    public void rewind() {
        if (currentPos > 0) {
            currentPos--;
            currentPos--;
        } else {
            currentPos--;

        }

        if (currentPos > -1 && userProfileArrayList.size() > 0) {
            topToBottom();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1010) {
            // data is read only when the result is OK, so a cancelled result with no intent never
            // reaches getBooleanExtra.
            if (resultCode == Activity.RESULT_OK && data.getBooleanExtra("ACTIVITY_RESULT", false)) {
                bottomToTop();
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                Log.e(TAG, "onActivityResult: ");
            }
        } else if (requestCode == 1212) {
            if (resultCode == Activity.RESULT_OK) {
                openDialog();
            }

        }

    }

    @Override
    public void noteSend() {
        getSupportFragmentManager().popBackStackImmediate();
    }

    @Override
    public void noteFailed() {
        getSupportFragmentManager().popBackStackImmediate();

    }

    @Override
    public void finishScreen() {
    }

    @Override
    public void showMatched(UserProfile userProfile) {
        Intent intent = new Intent(MainActivity.this, MatchActivity.class);
        intent.putExtra("userId", "" + userProfile.getUser_id());
        intent.putExtra("image", userProfile.getProfile_images().get(0).getImage_url());
        intent.putExtra("name", userProfile.getName());
        startActivity(intent);
    }

    @Override
    public void showInvite(BranchUniversalObject ref, LinkProperties properties, ShareSheetStyle style, Branch.BranchLinkShareListener listener) {
        ref.showShareSheet(MainActivity.this, properties, style, listener);
    }

    @Override
    public void showInactive(boolean status) {
        inactive.setVisibility(status ? View.GONE : View.VISIBLE);
    }


    @Override
    public void goDirectSettings() {
        launchActivity(SettingActivity.class, false);
    }

    @Override
    public void showEmptyUsers() {
        touchWork = false;
        noUsers.setVisibility(View.VISIBLE);
    }

    @Override
    public void goDiscovery() {
        startActivity(new Intent(this, DiscoveryActivity.class));
    }

    @Override
    public void showTutorialDialog(UserProfile user) {
        if (locationHelper.checkPermission()) {
            if (user.getEducation() == null || user.getEducation().equals("") || user.getPersonality() == null || user.getPersonality().equals("") || user.getCareer() == null || user.getCareer().equals("") || user.getLooking_for() == null || user.getLooking_for().equals("") || user.getFavorite_food() == null || user.getFavorite_food().equals("")) {
                startActivityForResult(new Intent(MainActivity.this, TutorialActivity.class), 1212);
            } else
                startActivityForResult(new Intent(MainActivity.this, TutorialActivity.class), 1212);
        }else
        {
            Log.e(TAG, "showTutorialDialog: " );
            openLocationDialog();
        }
    }

    @Override
    public void hidePermissionDialog(boolean show) {
        if (locationDialog != null && locationDialog.isShowing()) {
            locationDialog.dismiss();
        }
        if (show && Utils.userProfile != null) {
            showTutorialDialog(Utils.userProfile);
        }
    }

    private void openLocationDialog() {
        // Does nothing while the dialog is already on screen, so repeated calls never stack a
        // second dialog. It cannot be cancelled, so the user can leave it only through the
        // permission request or hidePermissionDialog.
        if (locationDialog != null && locationDialog.isShowing()) {

        } else {
            locationDialog = new Dialog(this, R.style.DialogFragmentTheme);
            locationDialog.setContentView(R.layout.location_dialog);
            getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            locationDialog.setCancelable(false);
            Button btnAllowLocation = locationDialog.findViewById(R.id.btnAllowLocation);
            btnAllowLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestLocationPermission();

                }
            });
            locationDialog.show();
        }

    }

    @Override
    public void goMenu() {
        startActivity(new Intent(this, MenuActivity.class));
    }

    @Override
    public void goMatches() {
        startActivity(new Intent(this, ChatListActivity.class));
    }

    @Override
    public void showUser(UserProfile user) {
        Log.e(TAG, "showUser: ");
    }

    @Override
    public void goEditProfile() {

    }

    @Override
    public void hideUser(String userId) {

    }

    @Override
    public void showPulse(String message, int progress, boolean showProgressBar, boolean clickEnable) {
        PulseView pulseView = new PulseView(this);
        fragmentContainer.addView(pulseView);
        pulseView.initView(progress, message, showProgressBar, clickEnable);
    }

    @Override
    public void hidePulse() {
        if (!hided)
            fragmentContainer.removeAllViews();
    }

    @Override
    public void hideWhiteBack() {
        whiteBack.setVisibility(View.GONE);
    }

    /**
     * Replaces the profile list and shows its first entry: currentPos restarts at -1, and
     * setProfile advances from that value. This assumes the list is non-empty, because get(0) is
     * unguarded.
     */
    @Override
    public void showUsers(List<UserProfile> users) {
        touchWork = true;
        noUsers.setVisibility(View.GONE);
        hidePulse();
        userProfileArrayList = new ArrayList<>(users);
        currentPos = -1;
        if (userProfileArrayList.get(0).getProfile_images() != null && userProfileArrayList.get(0).getProfile_images().size() > 0) {
            indicator.init(getApplicationContext(), 0, userProfileArrayList.get(0).getProfile_images().size());
        }
        setProfile(false);
    }

    @Override
    public void showDMDialog() {
        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);


        dialog.setContentView(R.layout.show_dm_selection_dilaog);
        dialog.setCancelable(true);

        Button vipButton = dialog.findViewById(R.id.vip_button);
        Button sheytoonSelectButton = dialog.findViewById(R.id.sheytoon_select_button);
        AvenirMediumTextView notNowView = dialog.findViewById(R.id.not_now);
        vipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (getPresenter() != null) {
                    getPresenter().onSuperchargedClick();
                }
            }
        });
        sheytoonSelectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (getPresenter() != null) {
                    getPresenter().onSheytoonSelectClick();
                }
            }
        });
        notNowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();


    }


    private void notNowClick() {
        getSupportFragmentManager().popBackStack();
        rewind();
    }

    @Override
    protected void onResume() {
        super.onResume();
        discoveryButtonBlack.setEnabled(true);
        settings_button_black.setEnabled(true);
        message_icon_black.setEnabled(true);
        // Registered on every resume and unregistered in onPause. They stay non-exported, so only
        // this app's own broadcasts reach them.
        ContextCompat.registerReceiver(this, customNotificationReceiver, new IntentFilter("CustomNotificationView"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, mMessageReceiver, new IntentFilter("recvMsgBroadcast"), ContextCompat.RECEIVER_NOT_EXPORTED);
        // The stored flag keeps a badge set while the receivers were unregistered, for example by
        // the new-message receiver before a pause.
        if (PreferenceConnector.readBoolean(getApplicationContext(), "NOTIFICATION_DOT", false)) {
            notificationIcon.setVisibility(View.VISIBLE);
            notificationIcon_button_back.setVisibility(View.VISIBLE);
        } else {
            notificationIcon.setVisibility(View.INVISIBLE);
            notificationIcon_button_back.setVisibility(View.INVISIBLE);
        }
        if (getPresenter() != null)
            getPresenter().getUnreadMsg();


        // The under-review overlay follows the cached profile each time the screen resumes.
        // Without a cached profile, it stays as it was.
        if (Utils.userProfile != null) {
            if (Utils.userProfile.getHidden_under_review()) {
                underReviewAccount_Layout.setVisibility(View.VISIBLE);
            } else {
                underReviewAccount_Layout.setVisibility(View.GONE);
            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(customNotificationReceiver);
        unregisterReceiver(mMessageReceiver);
    }

    @Override
    public void showSuperLikeAnimation() {
        Log.e(TAG, "showSuperLikeAnimation: ");
        bottomToTop();
    }

    @Override
    public void setSuperLike(boolean check) {
    }

    @Override
    public void onSuccess() {
        // The startUpdates that ran this settings check has already asked for updates, so only a
        // cached fix is taken here; checkLocation would start updates and this check again, in a loop.
        Location location = locationHelper.getLastKnownLocation();
        if (location != null && getPresenter() != null)
            getPresenter().onLocationOk(location);
    }

    @Override
    public void onNetworkError() {

    }

    @Override
    public void onTimeOut() {

    }

    @Override
    public void onSettingsChangeUnavailable() {

    }

    @Override
    public void onUserLoaded() {

    }

    @Override
    public void onResolutionRequired() {
        try {
            // Show the dialog by calling startResolutionForResult().
            locationHelper.getStatus().startResolutionForResult(this, CODE_STATUS);
        } catch (IntentSender.SendIntentException e) {
            Log.w(TAG, e);
        }
    }

    @Override
    public void onLocationReceived(Location location) {
        Log.e(TAG, "onLocationReceived: ");
        if (getPresenter() != null) {
            locationHelper.stopLocationUpdates();
            getPresenter().onLocationOk(location);
        }
    }

    /**
     * Uses a cached fix when there is one. Otherwise it starts updates, and onLocationReceived
     * delivers the first fix.
     */
    private void checkLocation() {
        Location location = locationHelper.getLastKnownLocation();
        if (location != null) {
            if (getPresenter() != null)
                getPresenter().onLocationOk(location);
        } else {
            locationHelper.startUpdates(102, interval, fastinterval, distance);
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Log.e(TAG, "onConnected: ");
        if (locationHelper.getLastKnownLocation() == null) {
            if (locationHelper.checkPermission()) {
                locationHelper.startUpdates(102, interval, fastinterval, distance);
            } else if (permissionDialog == null && permissionDialogBuilder == null) {
                openLocationDialog();
            }
        } else {
            if (getPresenter() != null)
                getPresenter().onLocationOk(locationHelper.getLastKnownLocation());
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * When the system says a rationale should be shown, a warning dialog is built once and reused,
     * and dismissing it starts the native request if the permission is still missing. Otherwise
     * the native request is made directly.
     */
    private void requestLocationPermission() {

        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            Log.d(TAG, "i'm here");
            if (permissionDialogBuilder == null) {
                permissionDialogBuilder = new AlertDialog.Builder(this);
                permissionDialogBuilder.setTitle("Location warning");
                permissionDialogBuilder.setMessage("You can't go without location. Enable location in settings");
                permissionDialogBuilder.setPositiveButton("Enable location", (dialog, which) -> {
                    dialog.dismiss();
                });
                permissionDialogBuilder.setOnDismissListener(dialog -> {
                    if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        requestPermNative();
                    }
                });
            }
            if (permissionDialog == null) {
                permissionDialog = permissionDialogBuilder.create();
            }
            if (!permissionDialog.isShowing()) {
                permissionDialog.show();
            }
        } else {
            requestPermNative();
        }
    }

    /**
     * Only the first call reaches the system prompt. The result comes back in
     * onRequestPermissionsResult with REQUEST_CODE_LOCATION.
     */
    private void requestPermNative() {
        if (!requesting) {
            ActivityCompat.requestPermissions(this, new String[]{
                            android.Manifest.permission.ACCESS_FINE_LOCATION
                    },
                    REQUEST_CODE_LOCATION);
            requesting = true;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == REQUEST_CODE_LOCATION && grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            checkLocation();
        } else if (requestCode == REQUEST_CODE_LOCATION) {
            requestLocationPermission();
        }
    }

    /**
     * Two-stage dialog. The first stage offers Block or "Block and report". Picking the report
     * option swaps to a submenu whose three reasons each report the user with that button's label
     * as the reason.
     */
    public void blockAndReportDialog() {
        final Dialog dialog = new Dialog(this, R.style.WideDialog90);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.block_or_report_dialog);
        dialog.setCancelable(false);
        final LinearLayout layoutMain = dialog.findViewById(R.id.layoutMain);
        final AvenirBlackTextView txtTitle = dialog.findViewById(R.id.txtTitle);
        final ImageView titleImag = dialog.findViewById(R.id.titleImag);

        final AvenirBlackTextView btnBlock = dialog.findViewById(R.id.btnBlock);
        final AvenirBlackTextView btnBlockReport = dialog.findViewById(R.id.btnBlockReport);
        final LinearLayout layoutSubMenu = dialog.findViewById(R.id.layoutSubMenu);

        final AvenirHeavyTextView profileFakeSpam = dialog.findViewById(R.id.profileFakeSpam);
        final AvenirHeavyTextView btnInappropriateContent = dialog.findViewById(R.id.btnInappropriateContent);
        final AvenirHeavyTextView btnHarassment = dialog.findViewById(R.id.btnHarassment);
        final AvenirHeavyTextView btnCancel = dialog.findViewById(R.id.btnCancel);

        txtTitle.setText("Block / Report");

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                blockUserClick("OTHER");
            }
        });
        btnBlockReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches stages only once. Later taps while the submenu is showing do nothing.
                if (layoutMain.getVisibility() == View.VISIBLE) {
                    layoutMain.setVisibility(View.GONE);
                    layoutSubMenu.setVisibility(View.VISIBLE);
                    txtTitle.setText("Report &\nUnmatch ");
                    titleImag.setImageDrawable(getResources().getDrawable(R.drawable.block_report_cross));
                }
            }
        });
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
     * Blocks through the presenter, closes the about panel, and after 300 ms slides the card down
     * to show the next profile.
     */
    private void blockUserClick(String reason) {
        if (getPresenter() != null) {
            getPresenter().blockUser();
        }
        hideAbout();
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        topToBottom();
                    }
                }, 300);
    }

    /**
     * Same flow as blocking, but sends the report with the reason chosen in the dialog.
     */
    private void reportUserClick(String reason) {

        if (getPresenter() != null) {
            getPresenter().reportUser(reason);
        }
        hideAbout();
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        topToBottom();
                    }
                }, 300);
    }

    @Override
    public String getTagName() {
        return TAG;
    }

    /**
     * Any exception from the presenter's like handling is caught and printed, so a failing like
     * does not end the swipe that called it.
     */
    private void processLikeClick(boolean check) {
        if (getPresenter() != null) {
            try {
                getPresenter().onLikeClicked(check);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void processDislikeClick() {
        if (getPresenter() != null) {
            getPresenter().onDislikeClicked();
        }
    }


    private void processQuickNoteClick() {
        if (getPresenter() != null) {
            getPresenter().onQuickNoteClicked();
        }
    }

    private void processSuperLikeClick() {
        if (getPresenter() != null) {
            getPresenter().onSuperLikeClicked();
        }
    }

    /**
     * The button disables itself before calling the presenter, and onResume enables it again. Taps
     * in between, on either the light or the black settings icon, are ignored.
     */
    private void processSettingsClick() {
        if (getPresenter() != null && settings_button_black.isEnabled()) {
            settings_button_black.setEnabled(false);
            getPresenter().onSettingsClicked();
        }
    }

    private void processChatClick() {
        if (getPresenter() != null && message_icon_black.isEnabled()) {
            message_icon_black.setEnabled(false);
            getPresenter().onChatIconClicked();
        }
    }

    private void processDiscoveryClick() {
        if (getPresenter() != null && discoveryButtonBlack.isEnabled()) {
            discoveryButtonBlack.setEnabled(false);
            getPresenter().onDiscoveryClicked();
        }
    }

    /**
     * Pops the out-of-likes or out-of-DMs fragment before the presenter opens its invite flow.
     */
    private void onInviteClicked() {
        getSupportFragmentManager().popBackStack();
        if (getPresenter() != null)
            getPresenter().onSheytoonSelectClick();
    }

    private void onVipClicked() {
        getSupportFragmentManager().popBackStack();
        if (getPresenter() != null)
            getPresenter().onVipClicked();
    }


    @Override
    public void showError(AppError appError) {

    }

    @Override
    public void processNotNowClick() {
        getSupportFragmentManager().popBackStack();
        if (this instanceof MainActivity && getQuickNoteVipDialog()) {
            setQuickNoteVipDialog(false);
        }
    }

    private void processDirectSettings() {
        if (getPresenter() != null)
            getPresenter().onDirectSettingsClick();
    }

    @Override
    public void launchMail(String email) {

        final String uriText = "mailto:" + email;
        final Intent sendMail = new Intent(Intent.ACTION_SENDTO);
        sendMail.setData(Uri.parse(uriText));
        try {
            startActivity(sendMail);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.no_mail_client, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each banner is a new view added to fragmentContainer and stays there until hidePulse clears
     * the container.
     */
    public void showNotification(String id, String title, String msg) {
        NotificationView notificationView = new NotificationView(this);
        fragmentContainer.addView(notificationView);
        notificationView.initView(fragmentContainer, title, msg);
    }

    @Override
    public void showSubscriptionDialog(String purchase_type) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterReceiver(refreshRandomUserListReceiver);

    }

    @Override
    public void onBackPressed() {
        if (SplashScreenActivity.splashScreenActivity != null)
            SplashScreenActivity.splashScreenActivity.finish();
        super.onBackPressed();
    }
}
