/*
 * Lets the user edit their dating profile: free-text fields, attribute rows chosen through
 * EditSelectorFragment, a birth date, up to six reorderable photos and answered prompts. The
 * presenter delivers the profile through showUser, which fills the views and builds the photo
 * grid. Selector rows open a fragment whose onDone writes the choice back into a TextView, and
 * those TextViews, not the UserProfile, are what processSaveClick checks and saveUser turns into
 * JSON. Photos go from the system picker through the cropper to uploadImage and come back through
 * onPhotoUploaded, while deletions and prompt answers go to the presenter as JSON. When the grid
 * order has changed, updateProfileImage posts the new order straight to the server just before the
 * profile save is handed to the presenter.
 */
package com.quarivan.datingapp.view.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.quarivan.datingapp.R;
import com.quarivan.datingapp.appconstant.App_Constants;
import com.quarivan.datingapp.flavors.AppError;
import com.quarivan.datingapp.flavors.MyTextWatcher;
import com.quarivan.datingapp.interfaces.AgeCallback;
import com.quarivan.datingapp.interfaces.presenter.EditProfilePresenterActions;
import com.quarivan.datingapp.interfaces.view.EditProfileViewActions;
import com.quarivan.datingapp.newcode.Constant;
import com.quarivan.datingapp.newcode.Utils;
import com.quarivan.datingapp.newcode.adapter.PromptsAdapter;
import com.quarivan.datingapp.newcode.interfacenew.OnClickCallback;
import com.quarivan.datingapp.newcode.model.AllPromptAnswerModel;
import com.quarivan.datingapp.newcode.model.Profile_images;
import com.quarivan.datingapp.newcode.model.Prompt;
import com.quarivan.datingapp.newcode.model.UserProfile;
import com.quarivan.datingapp.newcode.smotthslider.SmooliderAdapter;
import com.quarivan.datingapp.newcode.smotthslider.SmoothCenterViewpager;
import com.quarivan.datingapp.preference.PreferenceConnector;
import com.quarivan.datingapp.presenter.EditProfilePresenter;
import com.quarivan.datingapp.utils.CommonUtilities;
import com.quarivan.datingapp.utils.ListViewHelper;
import com.quarivan.datingapp.view.adapter.DraggableGridImageAdapter;
import com.quarivan.datingapp.view.custom.AvenirBlackButton;
import com.quarivan.datingapp.view.custom.AvenirBlackTextView;
import com.quarivan.datingapp.view.custom.AvenirHeavyTextView;
import com.quarivan.datingapp.view.custom.DatePickerDialog;
import com.quarivan.datingapp.view.custom.NotificationView;
import com.quarivan.datingapp.view.custom.PulseView;
import com.quarivan.datingapp.view.fragments.EditSelectorFragment;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view for its presenter and also as the listener for the selector fragment (onDone),
 * the photo grid (addPhoto, removeItem) and the date picker (setAge), so each of those callbacks
 * comes back into this class.
 */
public class EditProfileActivity extends BaseViewActivity<EditProfilePresenterActions.ViewActions> implements
        EditProfileViewActions, EditSelectorFragment.FragmentEventListener, DraggableGridImageAdapter.OnImageActionListener, AgeCallback {
    public static final String TAG = EditProfileActivity.class.getSimpleName();

    // request codes for selectors
    public static final int LOOKING_SELECTOR = 402;
    /**
     * Each selector code is passed to EditSelectorFragment.newInstance and returned in onDone,
     * where the same switch value picks the TextView that receives the choice, so every code must
     * stay distinct.
     */
    public static final int EDUCATION_SELECTOR = 401;
    public static final int FAVORITE_SELECTOR = 403;
    public static final int PERSONALITY_SELECTOR = 404;
    public static final int LANGUAGES_SELECTOR = 406;
    public static final int BIRTH_SELECTOR = 407;
    public static final int SMOKE_SELECTOR = 409;
    public static final int DRINK_SELECTOR = 408;
    public static final int HEIGHT_SELECTOR = 410;
    public static final int RELIGION_SELECTOR = 411;
    public static final int LIKE_SOMEONE_SELECTOR = 412;
    public static final int MARIJUANA_SELECTOR = 413;
    public static final int CHILDREN_SELECTOR = 414;
    public static final int FAMILY_PLAN_SELECTOR = 415;
    public static final int GENDER_SELECTOR = 416;
    /**
     * Used only inside processSelectorClick to route to getAge; it never reaches a selector
     * fragment, because the age is picked with DatePickerDialog instead.
     */
    public static final int AGE_SELECTOR = 417;

    /**
     * Set by showUser and replaced by refreshUser; processSelectorClick and processDeleteClick
     * dereference it without a null check, so they rely on the presenter having delivered the
     * profile first.
     */
    private UserProfile user;

    /**
     * Created in onCreate as a three-column vertical grid and attached to the photo RecyclerView
     * in showUser, which lays the six photo slots out as two rows.
     */
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * The drag-and-drop manager's wrapper around mAdapter; this is what the RecyclerView actually
     * holds, and onDestroy releases the whole wrapper chain through WrapperAdapterUtils.
     */
    private RecyclerView.Adapter mWrappedAdapter;

    private RecyclerViewDragDropManager mRecyclerViewDragDropManager;

    private File tempFile;
    /**
     * Request code for the gallery pick started in processImageClick; onActivityResult matches it
     * to send the chosen image on to the cropper.
     */
    private static int REQUEST_CODE_IMAGE = 10;

    /**
     * One-based slot of the photo being added, set in processImageClick as position + 1.
     * uploadImage and onPhotoUploaded subtract one to get the adapter's zero-based index, while
     * the presenter receives it one-based: tapping slot 0 gives imageIndex 1, adapter index 0 and
     * upload index 1.
     */
    private int imageIndex;
    /**
     * True from uploadImage until onPhotoUploaded, that is while a photo upload is in flight.
     */
    private boolean photoLocked;
    /**
     * Value sent as country_born: the chosen name when App_Constants.countryMap() has it as a key,
     * otherwise "Other". Only initCountryBorn sets it.
     */
    private String countryBorn;

    @BindView(R.id.layoutAge)
    RelativeLayout layoutAge;

    @BindView(R.id.layoutGender)
    RelativeLayout layoutGender;

    @BindView(R.id.about_edittext)
    EditText aboutEditText;

    @BindView(R.id.career_edittext)
    EditText professionEditText;

    @BindView(R.id.instagram_edittext)
    EditText instagramEditText;

    @BindView(R.id.looking_for_lout)
    RelativeLayout lookingForLayout;

    @BindView(R.id.looking_for_text)
    TextView lookingForTextView;

    @BindView(R.id.education_lout)
    RelativeLayout educationLayout;

    @BindView(R.id.education_text)
    TextView educationText;

    @BindView(R.id.gender_text)
    TextView gender_text;

    @BindView(R.id.drink_text)
    TextView drink_text;

    @BindView(R.id.smoke_text)
    TextView smoke_text;

    @BindView(R.id.height_text)
    TextView height_text;

    @BindView(R.id.religion_text)
    TextView religion_text;

    /**
     * Shows the about text length as "n/140", kept up to date by checkAboutSize.
     */
    @BindView(R.id.about_size)
    AvenirHeavyTextView aboutSize;

    @BindView(R.id.rv_draggable_profile_image)
    RecyclerView rvDraggableImage;


    @BindView(R.id.favorite_food_text)
    TextView favoriteFoodTextView;

    @BindView(R.id.favorite_food_lout)
    RelativeLayout favoriteFoodLayout;

    @BindView(R.id.personality_text)
    TextView personalityTextView;

    @BindView(R.id.personality_lout)
    RelativeLayout personalityLayout;


    @BindView(R.id.age_lout)
    RelativeLayout ageLout;

    @BindView(R.id.age_text)
    AvenirHeavyTextView ageText;

    @BindView(R.id.languages_text)
    TextView languagesTextView;

    @BindView(R.id.languages_lout)
    RelativeLayout languagesLayout;

    @BindView(R.id.tvBorn)
    RelativeLayout tvBorn;

    @BindView(R.id.txtCountryBorn)
    TextView txtCountryBorn;

    @BindView(R.id.born_image)
    ImageView ivBornImage;

    @BindView(R.id.like_someone_text)
    TextView likeSomeoneText;

    @BindView(R.id.like_someone_layout)
    RelativeLayout likeSomeoneLayout;

    @BindView(R.id.marijuana_text)
    TextView marijuanatext;

    @BindView(R.id.marijuana_lout)
    RelativeLayout marijuanalout;

    @BindView(R.id.children_text)
    TextView childrentext;

    @BindView(R.id.children_lout)
    RelativeLayout childrenlout;

    @BindView(R.id.family_plan_text)
    TextView familyplantext;

    @BindView(R.id.family_plan_lout)
    RelativeLayout familyplanlout;

    @BindView(R.id.save_button)
    ImageView saveButton;

    @BindView(R.id.promptsListView)
    ListView promptsListView;

    @BindView(R.id.btnAddPrompts)
    TextView btnAddPrompts;

    /**
     * Option lists for the drink, smoke, religion and height selectors, filled once in addData
     * from resources and literals; the other selectors load their options from offlinedata JSON
     * files instead.
     */
    private List<String> drink = new ArrayList<>();
    private List<String> smoke = new ArrayList<>();
    private List<String> religion = new ArrayList<>();
    private List<String> height = new ArrayList<>();

    /**
     * Overlay container shared by the date picker fragment, the pulse view and in-app
     * notifications. hidePulse calls removeAllViews on it, which clears every child view here, not
     * only the pulse.
     */
    @BindView(R.id.fragment_container)
    FrameLayout pulseContainer;


    private PromptsAdapter promptsAdapter;

    /**
     * Birth date from the picker, 0 until setAge runs; saveUser and onUserSaved treat a day and
     * year above zero as proof that a date was chosen.
     */
    public int selectedDay = 0;
    public int selectedMonth = 0;
    public int selectedYear = 0;

    /**
     * Registered in onResume and unregistered in onPause, so broadcasts with action
     * CustomNotificationView only show while this screen is in the foreground; the id, title and
     * msg extras go to showNotification.
     */
    private BroadcastReceiver customNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showNotification(intent.getStringExtra("id"), intent.getStringExtra("title"), intent.getStringExtra("msg"));
        }
    };

    /**
     * Each call stacks a new NotificationView in the overlay container and gives it the container,
     * title and message, so several notifications can be on screen at once.
     */
    public void showNotification(String id, String title, String message) {
        NotificationView notificationView = new NotificationView(this);
        pulseContainer.addView(notificationView);
        notificationView.initView(pulseContainer, title, message);
    }

    /**
     * Wires every attribute row to processSelectorClick, asks the presenter to load the profile,
     * and fills the prompt list from Constant.getAllAnswerPrompts so it has content before
     * setPromptAnswer replaces it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any selector is opened, since the drink, smoke, religion and height
        // option lists stay empty until it has.
        addData();
        saveButton.setOnClickListener(o -> processSaveClick());
        // Gates saving on the photo count by the gender stored in preferences, which defaults to
        // "male": male needs more than two images, female at least one, and any other value or a
        // null user skips the check. As male with two photos, the toast shows and nothing is
        // saved. onBackPressed applies the same rule.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user != null && PreferenceConnector.readString(EditProfileActivity.this, "gender", "male").equals("male")) {
                    if (user.getProfile_images() != null) {
                        if (user.getProfile_images().size() > 2) {
                            processSaveClick();
                        } else {
                            Toast.makeText(EditProfileActivity.this, "Please add at least 3 photos to continue being Sheytoon.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(EditProfileActivity.this, "Please add at least 3 photos to continue being Sheytoon.", Toast.LENGTH_SHORT).show();
                    }
                } else if (user != null && PreferenceConnector.readString(EditProfileActivity.this, "gender", "male").equals("female")) {
                    if (user.getProfile_images() != null) {
                        if (user.getProfile_images().size() > 0) {
                            processSaveClick();
                        } else {
                            Toast.makeText(EditProfileActivity.this, "Please add at least 1 photos to continue being Sheytoon.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(EditProfileActivity.this, "Please add at least 1 photos to continue being Sheytoon.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    processSaveClick();
                }
            }
        });


        // Caps the about text at 140 characters and refreshes the counter on every change.
        aboutEditText.addTextChangedListener(getSizeWatcher());

        layoutGender.setOnClickListener(o -> processSelectorClick(GENDER_SELECTOR));
        educationLayout.setOnClickListener(o -> processSelectorClick(EDUCATION_SELECTOR));
        lookingForLayout.setOnClickListener(o -> processSelectorClick(LOOKING_SELECTOR));
        favoriteFoodLayout.setOnClickListener(o -> processSelectorClick(FAVORITE_SELECTOR));
        personalityLayout.setOnClickListener(o -> processSelectorClick(PERSONALITY_SELECTOR));
        languagesLayout.setOnClickListener(o -> processSelectorClick(LANGUAGES_SELECTOR));
        marijuanalout.setOnClickListener(o -> processSelectorClick(MARIJUANA_SELECTOR));
        childrenlout.setOnClickListener(o -> processSelectorClick(CHILDREN_SELECTOR));
        familyplanlout.setOnClickListener(o -> processSelectorClick(FAMILY_PLAN_SELECTOR));
        layoutAge.setOnClickListener(o -> processSelectorClick(AGE_SELECTOR));
        tvBorn.setOnClickListener(o -> processSelectorClick(BIRTH_SELECTOR));
        // These five rows listen on the text view itself rather than on a surrounding layout, so
        // only a tap on the text opens their selector.
        drink_text.setOnClickListener(o -> processSelectorClick(DRINK_SELECTOR));
        smoke_text.setOnClickListener(o -> processSelectorClick(SMOKE_SELECTOR));
        height_text.setOnClickListener(o -> processSelectorClick(HEIGHT_SELECTOR));
        religion_text.setOnClickListener(o -> processSelectorClick(RELIGION_SELECTOR));
        likeSomeoneText.setOnClickListener(o -> processSelectorClick(LIKE_SOMEONE_SELECTOR));

        // user stays null until the presenter calls showUser, and processSelectorClick
        // dereferences it without a check, so selector taps depend on that call having happened.
        if (getPresenter() != null) {
            getPresenter().onViewCreated();
        }

        btnAddPrompts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptsDialog();
            }
        });

        // Three columns; showUser attaches this to the photo grid, so the six slots fill two rows.
        mLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        setAnsPromptAdapter(Constant.getAllAnswerPrompts(getApplicationContext()));

        // The completion dialog shows on every visit until its OK button stores
        // EDIT_PROFILE_DIALOG as true.
        if (!PreferenceConnector.readBoolean(getApplicationContext(), "EDIT_PROFILE_DIALOG", false)) {
            openDialog();
        }

    }

    /**
     * Non-cancelable, so back and outside taps cannot dismiss it; only OK closes it and records
     * that it has been seen.
     */
    public void openDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.complate_profile);
        dialog.setCancelable(false);

        final AvenirBlackButton btnOk = dialog.findViewById(R.id.btnOK);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceConnector.writeBoolean(getApplicationContext(), "EDIT_PROFILE_DIALOG", true);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Cancels any drag in progress so the grid is not left mid-drag, and unregisters the receiver
     * registered in onResume; the two calls must stay paired, since unregisterReceiver throws for
     * a receiver that is not registered.
     */
    @Override
    public void onPause() {
        if (mRecyclerViewDragDropManager != null) {
            mRecyclerViewDragDropManager.cancelDrag();
        }
        unregisterReceiver(customNotificationReceiver);

        super.onPause();
    }

    /**
     * Releases the drag manager, detaches the animator and adapter from the RecyclerView, then
     * releases the wrapper chain; each step is null-checked because showUser, which creates them,
     * may never have run.
     */
    @Override
    public void onDestroy() {
        if (mRecyclerViewDragDropManager != null) {
            mRecyclerViewDragDropManager.release();
            mRecyclerViewDragDropManager = null;
        }

        if (rvDraggableImage != null) {
            rvDraggableImage.setItemAnimator(null);
            rvDraggableImage.setAdapter(null);
            rvDraggableImage = null;
        }

        if (mWrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(mWrappedAdapter);
            mWrappedAdapter = null;
        }
        mAdapter = null;
        mLayoutManager = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts sent from within this app.
        ContextCompat.registerReceiver(this, customNotificationReceiver, new IntentFilter("CustomNotificationView"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Holds the six photo slot URLs, with empty strings for free slots. It is built in showUser
     * and null before that, so the upload, delete and save paths rely on showUser having run.
     */
    private DraggableGridImageAdapter mAdapter;

    /**
     * Fills the fixed option lists in the order the selectors show them; the height entries run
     * from 5'0 to 6'7, each a feet-and-inches label followed by centimetres in parentheses.
     */
    private void addData() {
        drink.add(getResources().getString(R.string.no));
        drink.add(getResources().getString(R.string.yes));
        drink.add(getResources().getString(R.string.sometimes));

        smoke.add(getResources().getString(R.string.no));
        smoke.add(getResources().getString(R.string.yes));
        smoke.add(getResources().getString(R.string.sometimes));

        religion.add(getResources().getString(R.string.muslim));
        religion.add(getResources().getString(R.string.christian));
        religion.add(getResources().getString(R.string.zoroastrian));
        religion.add(getResources().getString(R.string.jewish));
        religion.add(getResources().getString(R.string.spiritual));
        religion.add(getResources().getString(R.string.buddihst));
        religion.add(getResources().getString(R.string.bahai));
        religion.add(getResources().getString(R.string.catholic));
        religion.add(getResources().getString(R.string.other));
        religion.add(getResources().getString(R.string.prefer_not_to_say));

        // The spacing matters: onDone keeps only the text before the first space, so the stored
        // height is the feet-and-inches part.
        height.add("5'0   (152 cm)");
        height.add("5'1   (155 cm)");
        height.add("5'2   (158 cm)");
        height.add("5'3   (160 cm)");
        height.add("5'4   (163 cm)");
        height.add("5'5   (165 cm)");
        height.add("5'6   (168 cm)");
        height.add("5'7   (170 cm)");
        height.add("5'8   (173 cm)");
        height.add("5'9   (175 cm)");
        height.add("5'10  (178 cm)");
        height.add("5'11  (180 cm)");
        height.add("6'0   (183 cm)");
        height.add("6'1   (185 cm)");
        height.add("6'2   (188 cm)");
        height.add("6'3   (191 cm)");
        height.add("6'4   (193 cm)");
        height.add("6'5   (196 cm)");
        height.add("6'6   (198 cm)");
        height.add("6'7   (201 cm)");
    }


    /**
     * For each row, copies the row's current text into user, then opens EditSelectorFragment with
     * the option source, that current value, a third argument (3 for languages and like-someone, 5
     * for personality, 1 for every other row), the request code and the country map. The choice
     * comes back through onDone with the same request code.
     */
    private void processSelectorClick(int requestCode) {

        switch (requestCode) {

            case LANGUAGES_SELECTOR:
                user.setLanguages(languagesTextView.getText() + "");
                openFragment(EditSelectorFragment.newInstance(CommonUtilities.getOfflineData(EditProfileActivity.this, "offlinedata/language_array.json"), user.getLanguages(), 3, requestCode, App_Constants.countryMap()), true);
                break;

            case PERSONALITY_SELECTOR:
                user.setPersonality(personalityTextView.getText() + "");
                openFragment(EditSelectorFragment.newInstance(CommonUtilities.getOfflineData(EditProfileActivity.this, "offlinedata/personality_array.json"), user.getPersonality(), 5, requestCode, App_Constants.countryMap()), true);
                break;

            case FAVORITE_SELECTOR:
                user.setFavorite_food(favoriteFoodTextView.getText() + "");
                openFragment(EditSelectorFragment.newInstance(CommonUtilities.getOfflineData(EditProfileActivity.this, "offlinedata/favorite_food_array.json"), user.getFavorite_food(), 1, requestCode, App_Constants.countryMap()), true);
                break;

            case LOOKING_SELECTOR:
                user.setLooking_for(lookingForTextView.getText() + "");
                openFragment(EditSelectorFragment.newInstance(CommonUtilities.getOfflineData(EditProfileActivity.this, "offlinedata/looking_for_array.json"), user.getLooking_for(), 1, requestCode, App_Constants.countryMap()), true);
                break;

            case EDUCATION_SELECTOR:
                user.setEducation(educationText.getText() + "");
                openFragment(EditSelectorFragment.newInstance(CommonUtilities.getOfflineData(EditProfileActivity.this, "offlinedata/education_names_array.json"), user.getEducation(), 1, requestCode, App_Constants.countryMap()), true);
                break;

            case GENDER_SELECTOR:
                user.setGender(gender_text.getText() + "");
                openFragment(EditSelectorFragment.newInstance(CommonUtilities.getOfflineData(EditProfileActivity.this, "offlinedata/gender_array.json"), user.getGender(), 1, requestCode, App_Constants.countryMap()), true);
                break;

            // The country list goes to the fragment with the country map; onDone sends the choice
            // through initCountryBorn instead of setting the text directly.
            case BIRTH_SELECTOR:
                user.setCountry_born(txtCountryBorn.getText() + "");
                openFragment(EditSelectorFragment.newInstance(CommonUtilities.getOfflineData(EditProfileActivity.this, "offlinedata/born_array.json"), user.getCountry_born(), 1, requestCode, App_Constants.countryMap()), true);
                break;


            // Drink, smoke, religion and height use the in-memory lists from addData in place of a
            // JSON asset.
            case DRINK_SELECTOR:
                user.setDrink_pref(drink_text.getText() + "");
                openFragment(EditSelectorFragment.newInstance(drink, user.getDrink_pref(), 1, requestCode, App_Constants.countryMap()), true);
                break;

            case SMOKE_SELECTOR:
                user.setSmoke_pref(smoke_text.getText() + "");
                openFragment(EditSelectorFragment.newInstance(smoke, user.getSmoke_pref(), 1, requestCode, App_Constants.countryMap()), true);
                break;

            case RELIGION_SELECTOR:
                user.setReligion(religion_text.getText() + "");
                openFragment(EditSelectorFragment.newInstance(religion, user.getReligion(), 1, requestCode, App_Constants.countryMap()), true);
                break;

            case HEIGHT_SELECTOR:
                user.setHeight(height_text.getText() + "");
                openFragment(EditSelectorFragment.newInstance(height, user.getHeight(), 1, requestCode, App_Constants.countryMap()), true);
                break;

            case LIKE_SOMEONE_SELECTOR:
                user.setI_like_someone("" + likeSomeoneText.getText());
                openFragment(EditSelectorFragment.newInstance(CommonUtilities.getOfflineData(EditProfileActivity.this, "offlinedata/i_like_someone_array.json"), user.getI_like_someone(), 3, requestCode, App_Constants.countryMap()), true);
                break;

            case MARIJUANA_SELECTOR:
                user.setMarijuana("" + marijuanatext.getText());
                openFragment(EditSelectorFragment.newInstance(CommonUtilities.getOfflineData(EditProfileActivity.this, "offlinedata/marijuana_array.json"), user.getMarijuana(), 1, requestCode, App_Constants.countryMap()), true);
                break;

            case CHILDREN_SELECTOR:
                user.setChildren("" + childrentext.getText());
                openFragment(EditSelectorFragment.newInstance(CommonUtilities.getOfflineData(EditProfileActivity.this, "offlinedata/children_array.json"), user.getChildren(), 1, requestCode, App_Constants.countryMap()), true);
                break;

            case FAMILY_PLAN_SELECTOR:
                user.setFamily_plans("" + familyplantext.getText());
                openFragment(EditSelectorFragment.newInstance(CommonUtilities.getOfflineData(EditProfileActivity.this, "offlinedata/family_plan_array.json"), user.getFamily_plans(), 1, requestCode, App_Constants.countryMap()), true);
                break;

            // Age has no selector fragment; getAge chooses between the date picker and the
            // locked-age alert.
            case AGE_SELECTOR:
                getAge();
                break;
        }
    }

    /**
     * While ONE_TIME_CHANGE_AGE is false, adds DatePickerDialog as a fragment in the overlay
     * container and puts it on the back stack so back closes it; this activity is passed as its
     * AgeCallback, so the date comes back through setAge. Once the flag is true, only the alert is
     * shown.
     */
    public void getAge() {
        boolean ONE_TIME_CHANGE_AGE = PreferenceConnector.readBoolean(getApplicationContext(), "ONE_TIME_CHANGE_AGE", false);
        if (!ONE_TIME_CHANGE_AGE) {
            DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(10, this);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_container, datePickerDialog, "DatePickerDialog");
            transaction.addToBackStack(null);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
        } else {
            ageAlertDialog(EditProfileActivity.this);
        }
    }

    /**
     * Static, so it needs only an Activity; the dialog is non-cancelable and its OK button only
     * dismisses it.
     */
    public static void ageAlertDialog(Activity activity) {
        final Dialog dialog = new Dialog(activity, R.style.WideDialog80);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.age_aler_dialog);
        dialog.setCancelable(false);
        final AvenirBlackTextView btnOk = dialog.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows the computed age at once but only stores the date, which goes to the server on the
     * next saveUser. Utils.getAge takes year, month, day, the reverse of this method's parameter
     * order.
     */
    @Override
    public void setAge(int day, int month, int year) {
        ageText.setText(Utils.getAge(year, month, day) + "");

        selectedDay = day;
        selectedMonth = month;
        selectedYear = year;
    }

    /**
     * Two-step photo flow: a gallery result with REQUEST_CODE_IMAGE is sent to the cropper with
     * guidelines on and a 1000:1600 (5:8 portrait) aspect ratio, and the cropper's successful
     * result is uploaded. A cancelled pick starts nothing and leaves imageIndex as set.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_IMAGE && resultCode == RESULT_OK) {
            final Uri selectedImage = data.getData();
            CropImage.activity(selectedImage)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setAspectRatio(1000, 1600)
                    .start(EditProfileActivity.this);
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);

            if (resultCode == RESULT_OK) {
                // The path of the cropped image's URI is shown in the grid at once and handed to
                // the presenter by uploadImage.
                uploadImage(result.getUri().getPath());
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
            }
        }

        // Called after this class has handled the result, so the base class still receives every
        // result as well.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks before deleting; only the positive button calls processDeleteClick, which finds the
     * image by its URL rather than by position.
     */
    private void removeConfirm(final int position, final String url) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.remove_dialog_title)
                .setMessage(R.string.remove_dialog_message)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    processDeleteClick(position, url);
                    dialog.dismiss();
                })
                .setNegativeButton(android.R.string.no, (dialog, which) -> {
                    dialog.dismiss();
                }).show();
    }

    /**
     * Shows the loader, puts the local path into the zero-based slot imageIndex - 1 so the grid
     * previews it, then asks the presenter to upload with the one-based index. With no presenter
     * nothing happens, including no preview. Tapping slot 2 gives imageIndex 3: the adapter gets 2
     * and the presenter 3.
     */
    private void uploadImage(final String path) {

        if (getPresenter() != null) {
            Utils.showLoader(this);
            photoLocked = true;
            mAdapter.addAtIndexBeforeUpload(imageIndex - 1, path);
            getPresenter().onImageUpload(imageIndex, path);
        }
    }

    /**
     * Presenter callback after the upload; clears photoLocked and calls addAtIndex on the same
     * zero-based slot, so imageIndex must not change between uploadImage and this call.
     */
    @Override
    public void onPhotoUploaded() {
        photoLocked = false;
        mAdapter.addAtIndex(imageIndex - 1);
    }

    @Override
    protected EditProfilePresenterActions.ViewActions createPresenter() {
        return new EditProfilePresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit_profile;
    }

    @Override
    public String getTagName() {
        return TAG;
    }

    /**
     * A null error or an error with no message is ignored without any feedback.
     */
    @Override
    public void showError(AppError e) {
        if (e != null && e.getMessage() != null) {
            shortToast(e.getMessage());
        }
    }

    /**
     * Returns the live object this screen edits, or null before showUser has run.
     */
    @Override
    public UserProfile getUserProfile() {
        return user;
    }

    /**
     * Fills every field from the profile, then builds the six-slot grid: existing images take the
     * first slots in list order, empty strings fill the rest, and count tells the adapter how many
     * slots hold real images. With four images, the list is four URLs and two empty strings, and
     * count is 4. It assumes getProfile_images() is non-null and builds a new drag manager on
     * every call.
     */
    @Override
    public void showUser(UserProfile user) {
        this.user = user;
        // About, career and Instagram are only overwritten when present; the other fields go
        // through initField, which clears the view when the value is empty.
        if (user.getAbout() != null) {
            aboutEditText.setText(user.getAbout());
        }

        if (user.getCareer() != null) {
            professionEditText.setText(user.getCareer());
        }

        if (user.getInstagram() != null) {
            instagramEditText.setText(user.getInstagram());
        }

        initField(user.getGender(), gender_text, R.string.edit_gender_hint);
        initField(user.getEducation(), educationText, R.string.edit_education_hint);
        initField(user.getFavorite_food(), favoriteFoodTextView, R.string.edit_favorite_food_hint);
        initField(user.getLooking_for(), lookingForTextView, R.string.edit_looking_for_hint);
        initField(user.getPersonality(), personalityTextView, R.string.edit_personality_hint);
        initField(user.getLanguages(), languagesTextView, R.string.edit_languages_hint);
        initField(user.getSmoke_pref(), smoke_text, R.string.text_smoke_hint);
        initField(user.getDrink_pref(), drink_text, R.string.edit_drink_hint);
        initField(user.getHeight(), height_text, R.string.text_height_hint);
        initField(user.getReligion(), religion_text, R.string.text_religion_hint);
        initField(user.getI_like_someone(), likeSomeoneText, R.string.edit_like_someone_hint);
        initField(user.getMarijuana(), marijuanatext, R.string.edit_marijuana_hint);
        initField(user.getChildren(), childrentext, R.string.edit_children_hint);
        initField(user.getFamily_plans(), familyplantext, R.string.edit_family_plan_hint);
        // Age is shown only when a birth date exists; otherwise ageText keeps whatever text it
        // already had.
        if (user.getBirth() != null) {
            initField(Utils.getAgeInt(user.getBirth()) + "", ageText, R.string.edit_age_hint);
        }
        initCountryBorn(user.getCountry_born());

        ArrayList<String> imageList = new ArrayList<>();
        ArrayList<Integer> order = new ArrayList<>();
        int count = 0;
        // Six is the fixed number of slots, so images beyond the sixth are left out of the grid.
        for (int i = 0; i < 6; i++) {
            if (i < user.getProfile_images().size()) {
                count++;
                order.add(i);
                imageList.add(user.getProfile_images().get(i).getImage_url());
            } else {
                imageList.add(new String());
                order.add(i);
            }
        }

        // A drag starts only after a 750 ms long press, never on plain movement, and the dragged
        // tile keeps full alpha, normal scale and no rotation, so it does not change look while
        // moving.
        mRecyclerViewDragDropManager = new RecyclerViewDragDropManager();
        mRecyclerViewDragDropManager.setInitiateOnLongPress(true);
        mRecyclerViewDragDropManager.setInitiateOnMove(false);
        mRecyclerViewDragDropManager.setLongPressTimeout(750);
        mRecyclerViewDragDropManager.setDragStartItemAnimationDuration(250);
        mRecyclerViewDragDropManager.setDraggingItemAlpha(1f);
        mRecyclerViewDragDropManager.setDraggingItemScale(1f);
        mRecyclerViewDragDropManager.setDraggingItemRotation(0f);

        mAdapter = new DraggableGridImageAdapter(this, imageList, count, this);
        // The RecyclerView must hold this wrapped adapter rather than mAdapter for dragging to
        // work; mAdapter still owns the URLs and their order.
        mWrappedAdapter = mRecyclerViewDragDropManager.createWrappedAdapter(mAdapter);

        final DraggableItemAnimator animator = new DraggableItemAnimator();

        rvDraggableImage.setLayoutManager(mLayoutManager);
        rvDraggableImage.setAdapter(mWrappedAdapter);
        rvDraggableImage.setItemAnimator(animator);

        // Attached only after the layout manager, wrapped adapter and animator are set on the
        // RecyclerView.
        mRecyclerViewDragDropManager.attachRecyclerView(rvDraggableImage);
    }

    /**
     * Shows the value, or clears the view when it is null or empty. If ", " first appears at index
     * 0 or 1, its first occurrence is removed once, so ", English, French" becomes "English,
     * French".
     */
    private void initField(String value, TextView textView, int hint) {
        if (value != null && value.length() > 0) {
            if (value.indexOf(", ") == 0 || value.indexOf(", ") == 1) {
                value = value.replaceFirst(", ", "");
            }
            textView.setText(value);
        } else {
            textView.setText("");
        }
    }

    /**
     * Keeps two values: the raw text shown in txtCountryBorn, and countryBorn, which is that value
     * when countryMap knows it and "Other" otherwise. A non-empty value other than "Other" hides
     * the text and loads the image that countryMap holds for countryBorn with Glide; for a name
     * missing from the map, that lookup uses the key "Other". "Other", null or empty shows the
     * text instead.
     */
    private void initCountryBorn(String value) {
        if (App_Constants.countryMap().containsKey(value)) {
            countryBorn = value;
        } else {
            countryBorn = "Other";
        }
        txtCountryBorn.setText(value);
        if (value != null && value.length() > 0) {
            if (value.equals("Other")) {
                ivBornImage.setVisibility(View.GONE);
                txtCountryBorn.setVisibility(View.VISIBLE);
            } else {
                ivBornImage.setVisibility(View.VISIBLE);
                txtCountryBorn.setVisibility(View.GONE);

                Glide.with(this)
                        .load(App_Constants.countryMap().get(countryBorn))
                        .into(ivBornImage);
            }
        } else {
            ivBornImage.setVisibility(View.GONE);
            txtCountryBorn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Records which slot was tapped, then opens the system picker: ACTION_GET_CONTENT with an
     * openable image filter on API 19 and below, ACTION_PICK on MediaStore images otherwise. Both
     * report back to onActivityResult with REQUEST_CODE_IMAGE.
     */
    private void processImageClick(final int position) {
        imageIndex = position + 1;
        if (Build.VERSION.SDK_INT <= 19) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, REQUEST_CODE_IMAGE);
        } else {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_CODE_IMAGE);
        }
    }

    /**
     * Removes matching entries from user's image list, rebuilds the six slots the same way
     * showUser does so the remaining images move to the front, and sends the remaining images with
     * their stored place values to the presenter. The grid changes before the server replies.
     * Deleting the second of three images whose places are 1, 2 and 3 shows the other two in slots
     * 0 and 1 and sends places 1 and 3 unchanged.
     */
    private void processDeleteClick(int position, String image_url) {

        for (int i = 0; i < user.getProfile_images().size(); i++) {
            if (user.getProfile_images().get(i).getImage_url().equals(image_url)) {
                user.getProfile_images().remove(user.getProfile_images().get(i));
            }
        }

        ArrayList<String> imageList = new ArrayList<>();
        ArrayList<Integer> order = new ArrayList<>();
        int count = 0;
        for (int i = 0; i < 6; i++) {
            if (i < user.getProfile_images().size()) {
                count++;
                order.add(i);
                imageList.add(user.getProfile_images().get(i).getImage_url());
            } else {
                imageList.add(new String());
                order.add(i);
            }
        }

        // count tells the adapter how many leading slots hold real images.
        mAdapter.setData(imageList, count);

        try {
            JSONArray array = new JSONArray();
            List<Profile_images> remainingImages = user.getProfile_images();
            JSONObject jsonObjectMain = new JSONObject();
            for (int k = 0; k < remainingImages.size(); k++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("url", remainingImages.get(k).getImage_url());
                jsonObject.put("place", remainingImages.get(k).getPlace());
                array.put(jsonObject);
            }
            jsonObjectMain.put("images", array);


            if (getPresenter() != null) {
                getPresenter().onImageDelete(jsonObjectMain);
            }
        } catch (Exception ex) {
            // A failure while building the JSON is only logged; by then the grid and user's image
            // list have already changed.
            Log.e(TAG, "processDeleteClick: ");
        }
    }

    /**
     * Publishes user to Utils.userProfile and finishes with RESULT_OK and should_refresh set to
     * true so the caller knows to reload. The text fields were sent as JSON and are not copied
     * into user here.
     */
    @Override
    public void onUserSaved() {
        final Intent intent = new Intent();
        Utils.userProfile = user;
        if (selectedDay > 0 && selectedYear > 0)
            PreferenceConnector.writeBoolean(getApplicationContext(), "ONE_TIME_CHANGE_AGE", true);
        intent.putExtra("should_refresh", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Adds a pulse view over the screen; hidePulse clears it together with any other overlay
     * children.
     */
    @Override
    public void showPulse() {
        PulseView pulse = new PulseView(this);
        pulseContainer.addView(pulse);
        pulse.initView(R.drawable.splash_logo, getString(R.string.app_name), false, true);
    }

    /**
     * Clears the overlay container completely, so a notification or the date picker view shown
     * there is removed as well.
     */
    @Override
    public void hidePulse() {
        pulseContainer.removeAllViews();
    }

    /**
     * Replaces the profile and rewrites all six grid slots in place with setAtIndex rather than
     * rebuilding the adapter, so the drag manager and wrapper stay attached; the text fields are
     * not refreshed. Before showUser has created mAdapter, only user is replaced.
     */
    @Override
    public void refreshUser(final UserProfile user) {
        this.user = user;

        if (mAdapter != null) {
            for (int i = 0; i < 6; i++) {
                if (i < user.getProfile_images().size()) {
                    mAdapter.setAtIndex(i, user.getProfile_images().get(i).getImage_url());
                } else {
                    mAdapter.setAtIndex(i, new String());
                }
            }
        }
    }

    /**
     * A one-button notice; its OK button only dismisses the dialog.
     */
    @Override
    public void showFirstSettingsDialog() {

        android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog);
        dialog.setTitle(R.string.attention).setInverseBackgroundForced(true);
        dialog.setMessage(R.string.edit_profile_settings_dialog);
        dialog.setPositiveButton(R.string.cast_tracks_chooser_dialog_ok, (dialog1, which) -> dialog1.dismiss());
        dialog.create().show();
    }


    /**
     * Full-screen, non-cancelable question picker: questions from Constant.getPromptsQuestionData
     * are shown in a centring pager, and tapping one opens promptsAnswerDialog with this dialog
     * passed in so Done closes both. The close icon is the only other way out.
     */
    public void promptsDialog() {
        final Dialog dialog = new Dialog(EditProfileActivity.this, R.style.FullscreenDialogTheme);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.prompts_dialog);
        dialog.setCancelable(false);

        final ImageView close = dialog.findViewById(R.id.close);

        SmoothCenterViewpager smoolider = dialog.findViewById(R.id.smoolider);

        SmooliderAdapter adapter =
                new SmooliderAdapter(Constant.getPromptsQuestionData(getApplicationContext()), getApplicationContext());
        smoolider.setAdapter(adapter);

        adapter.setItemClickCallback(new OnClickCallback<Prompt, Integer, String, String>() {
            @Override
            public void onClickCallBack(Prompt prompt, Integer integer, String txt, String s1) {
                promptsAnswerDialog(dialog, prompt,null);
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * questionDialog is the question picker that opened this dialog, or null when editing an
     * existing answer. It is closed together with this dialog on Done.
     */
    public void promptsAnswerDialog(Dialog questionDialog, Prompt prompt, AllPromptAnswerModel allPromptAnswerModel) {
        // Cancelable, unlike the question picker, so back closes it without saving the answer.
        final Dialog dialog = new Dialog(EditProfileActivity.this, R.style.FullscreenDialogTheme);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.prompts_answer_dialog);
        dialog.setCancelable(true);

        final TextView btnCancel = dialog.findViewById(R.id.btnCancel);
        final TextView btnDone = dialog.findViewById(R.id.btnDone);
        final TextView txtQuestion = dialog.findViewById(R.id.txtQuestion);
        EditText etAnswer = dialog.findViewById(R.id.etAnswer);
        TextView txtWordCount = dialog.findViewById(R.id.txtWordCount);
        txtQuestion.setText(prompt.getText());
        etAnswer.requestFocus();
        // finalAns holds the original answer, or "" for a new one, so the watcher can tell whether
        // the text has changed; finalAns1 is the effectively final copy that the anonymous watcher
        // can capture.
        String finalAns = "";
        if (allPromptAnswerModel != null && (allPromptAnswerModel.getAnswer() != null && allPromptAnswerModel.getAnswer().length() > 0)) {
            etAnswer.setText(allPromptAnswerModel.getAnswer());
            finalAns =allPromptAnswerModel.getAnswer();
            etAnswer.setSelection(etAnswer.getText().length());
            // The counter is set here only for an existing answer; for a new one it keeps its
            // layout text until the first keystroke.
            txtWordCount.setText(etAnswer.getText().length() + "/100");
        }


        String finalAns1 = finalAns;
        etAnswer.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Shows the number of characters typed against 100, for example "42/100".
                txtWordCount.setText(s.toString().length() + "/100");
            }
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Done shows the normal background while the text equals the original answer and
                // the selected background once it differs; for a new prompt the original is "", so
                // any typing switches it.
                if (finalAns1.equals(etAnswer.getText().toString())) {
                    btnDone.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_save_prompt_bg_normal));
                } else {
                    btnDone.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_save_prompt_bg_selected));
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done closes both dialogs first, even when the answer is empty, and an empty
                // answer saves nothing. An existing non-empty answer is updated through
                // saveEditedPrompt with its answer id; otherwise a new answer goes through
                // answerPrompt.
                if (questionDialog != null) {
                    questionDialog.dismiss();
                }
                dialog.dismiss();
                if (etAnswer.getText().toString().length() > 0) {
                    if ((allPromptAnswerModel != null && (allPromptAnswerModel.getAnswer() != null && allPromptAnswerModel.getAnswer().length() > 0))) {
                        saveEditedPrompt(allPromptAnswerModel.getPrompt_id() + "", allPromptAnswerModel.getId(), etAnswer.getText().toString());
                    } else {
                        answerPrompt(prompt.getId(), etAnswer.getText().toString());
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * Builds a body with prompt_id and answer, shows the loader, and passes the body with the
     * answer's own id to the presenter; a JSONException is only printed, and the loader is not
     * shown in that case.
     */
    public void saveEditedPrompt(String promptId, String answerId, String answerText) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("prompt_id", promptId);
            jsonObject.put("answer", answerText);
            Utils.showLoader(EditProfileActivity.this);
            getPresenter().onSaveEditedPrompts(jsonObject, answerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same body as saveEditedPrompt, but creates a new answer, so no answer id is passed.
     */
    public void answerPrompt(String promptId, String answerText) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("prompt_id", promptId);
            jsonObject.put("answer", answerText);
            Utils.showLoader(EditProfileActivity.this);
            getPresenter().onAddPrompts(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Presenter callback with the current answers: three or more hide the add button, two or fewer
     * show it, and the list is rebuilt from the new data.
     */
    @Override
    public void setPromptAnswer(ArrayList<AllPromptAnswerModel> promptAnswers) {
        Log.e(TAG, "getAllAnsPrompts: " + promptAnswers.size());
        if (promptAnswers.size() > 2) {
            btnAddPrompts.setVisibility(View.GONE);
        } else {
            btnAddPrompts.setVisibility(View.VISIBLE);
        }
        setAnsPromptAdapter(promptAnswers);
    }

    /**
     * Creates a fresh adapter on every call instead of updating the old one, wires the Edit and
     * Delete actions, and calls ListViewHelper.getListViewSize on the list only after the data is
     * in place.
     */
    public void setAnsPromptAdapter(ArrayList<AllPromptAnswerModel> promptAnswers) {
        promptsAdapter = new PromptsAdapter(EditProfileActivity.this);
        promptsListView.setAdapter(promptsAdapter);
        promptsAdapter.addData(promptAnswers);
        promptsAdapter.setItemClickCallback(new OnClickCallback<AllPromptAnswerModel, Integer, String, String>() {
            @Override
            public void onClickCallBack(AllPromptAnswerModel allPromptAnswerModel, Integer integer, String action, String questionText) {
                // The action strings must match exactly what PromptsAdapter sends. Edit rebuilds a
                // Prompt from the answer's prompt id and the row's question text and opens the
                // answer dialog with no picker to close; Delete removes the answer by id without
                // asking.
                if (action.equals("Edit")) {
                    Prompt prompt = new Prompt();
                    prompt.setId(allPromptAnswerModel.getPrompt_id());
                    prompt.setText(questionText);
                    promptsAnswerDialog(null, prompt, allPromptAnswerModel);
                } else if (action.equals("Delete")) {
                    deletePrompt(allPromptAnswerModel.getId());
                }
            }
        });
        ListViewHelper.getListViewSize(promptsListView);
    }

    /**
     * Shows the loader and asks the presenter to delete by answer id; the list updates when the
     * presenter calls setPromptAnswer.
     */
    public void deletePrompt(String id) {
        Utils.showLoader(EditProfileActivity.this);
        getPresenter().onDeletePrompts(id);
    }

    /**
     * Presenter callback after an image save; it goes straight to saveUser, so processSaveClick's
     * required-field checks do not run on this path.
     */
    @Override
    public void onUserImageSaved() {
        saveUser();
    }

    /**
     * Checks the required fields in a fixed order and stops at the first missing one with a toast;
     * a field counts as missing when null, empty or still equal to its hint string. Profession
     * only needs to be non-empty. Smoke, drink, height, religion, about, age and country are not
     * checked. saveUser runs only when every check passes.
     */
    private void processSaveClick() {

        if (gender_text.getText() == null || gender_text.getText().toString().length() < 1 || gender_text.getText().toString().equals(getString(R.string.edit_gender_hint))) {
            Toast.makeText(this, "Missing field: 'Gender", Toast.LENGTH_SHORT).show();
        } else if (educationText.getText() == null || educationText.getText().toString().length() < 1 || educationText.getText().toString().equals(getString(R.string.edit_education_hint))) {
            Toast.makeText(this, "Missing field: 'Education", Toast.LENGTH_SHORT).show();
        } else if (professionEditText.getText() == null || professionEditText.getText().toString().length() < 1) {
            Toast.makeText(this, "Missing field: 'Profession", Toast.LENGTH_SHORT).show();
        } else if (personalityTextView.getText() == null || personalityTextView.getText().toString().length() < 1 || personalityTextView.getText().toString().equals(getString(R.string.edit_personality_hint))) {
            Toast.makeText(this, "Missing field: 'My Personality", Toast.LENGTH_SHORT).show();
        } else if (favoriteFoodTextView.getText() == null || favoriteFoodTextView.getText().toString().length() < 1 || favoriteFoodTextView.getText().toString().equals(getString(R.string.edit_favorite_food_hint))) {
            Toast.makeText(this, "Missing field: 'Favourite food", Toast.LENGTH_SHORT).show();
        } else if (lookingForTextView.getText() == null || lookingForTextView.getText().toString().length() < 1 || lookingForTextView.getText().toString().equals(getString(R.string.edit_looking_for_hint))) {
            Toast.makeText(this, "Missing field: 'Looking for", Toast.LENGTH_SHORT).show();
        } else if (languagesTextView.getText() == null || languagesTextView.getText().toString().length() < 1 || languagesTextView.getText().toString().equals(getString(R.string.edit_languages_hint))) {
            Toast.makeText(this, "Missing field: 'Languages", Toast.LENGTH_SHORT).show();
        } else if (likeSomeoneText.getText() == null || likeSomeoneText.getText().toString().isEmpty() || likeSomeoneText.getText().toString().equals(getString(R.string.edit_like_someone_hint))) {
            Toast.makeText(this, "Missing field: 'Like Someone", Toast.LENGTH_SHORT).show();
        } else if (marijuanatext.getText() == null || marijuanatext.getText().toString().isEmpty() || marijuanatext.getText().toString().equals(getString(R.string.edit_marijuana_hint))) {
            Toast.makeText(this, "Missing field: 'Marijuana", Toast.LENGTH_SHORT).show();
        } else if (childrentext.getText() == null || childrentext.getText().toString().isEmpty() || childrentext.getText().toString().equals(getString(R.string.edit_children_hint))) {
            Toast.makeText(this, "Missing field: 'Children", Toast.LENGTH_SHORT).show();
        } else if (familyplantext.getText() == null || familyplantext.getText().toString().isEmpty() || familyplantext.getText().toString().equals(getString(R.string.edit_family_plan_hint))) {
            Toast.makeText(this, "Missing field: 'Family Plan", Toast.LENGTH_SHORT).show();
        } else {
            saveUser();
        }


    }

    /**
     * Starts the photo-order request when the grid order has changed, then builds the profile JSON
     * from the on-screen text: about and career always, each selector field only when it differs
     * from its hint, and country_born from countryBorn. The presenter call is posted to the main
     * looper, so it runs after the current UI work has finished.
     */
    public void saveUser() {

        try {
            // updateProfileImage sends the new order over HTTP without being awaited, and the
            // profile save below goes ahead whatever its result; called on the UI thread,
            // runOnUiThread runs it at once.
            if (mAdapter.isChangePos()) {
                Log.e(TAG, "updateProfileImage: ");

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateProfileImage();
                    }
                });
            }

            final String about = aboutEditText.getText().toString();
            final String career = professionEditText.getText().toString();
            final JSONObject jsonParams = new JSONObject();
            jsonParams.put("about", about);
            jsonParams.put("career", career);

            final String gender = gender_text.getText().toString();
            final String education = educationText.getText().toString();
            final String looking_for = lookingForTextView.getText().toString();
            final String favorite_food = favoriteFoodTextView.getText().toString();
            final String personality = personalityTextView.getText().toString();
            final String languages = languagesTextView.getText().toString();
            final String smoke_pref = smoke_text.getText().toString();
            final String drink_pref = drink_text.getText().toString();
            final String religion = religion_text.getText().toString();
            final String height = height_text.getText().toString();
            final String i_like_someone = likeSomeoneText.getText().toString();
            final String marijuana = marijuanatext.getText().toString();
            final String children = childrentext.getText().toString();
            final String family_plans = familyplantext.getText().toString();

            // The hint checks keep placeholder text from being saved as a value, but an empty
            // field is not equal to its hint and is sent as an empty string, so an empty smoke row
            // sends "smoke_pref": "".
            if (!gender.equals(getString(R.string.edit_gender_hint))) {
                jsonParams.put("gender", gender);
            }
            if (!education.equals(getString(R.string.edit_education_hint))) {
                jsonParams.put("education", education);
            }
            if (!looking_for.equals(getString(R.string.edit_looking_for_hint))) {
                jsonParams.put("looking_for", looking_for);
            }
            if (!favorite_food.equals(getString(R.string.edit_favorite_food_hint))) {
                jsonParams.put("favorite_food", favorite_food);
            }
            if (!personality.equals(getString(R.string.edit_personality_hint))) {
                jsonParams.put("personality", personality);
            }
            if (!languages.equals(getString(R.string.edit_languages_hint))) {
                jsonParams.put("languages", languages);
            }
            if (!smoke_pref.equals(getString(R.string.edit_smoke_hint))) {
                jsonParams.put("smoke_pref", smoke_pref);
            }
            if (!drink_pref.equals(getString(R.string.edit_drink_hint))) {
                jsonParams.put("drink_pref", drink_pref);
            }
            if (!religion.equals(getString(R.string.edit_religion_hint))) {
                jsonParams.put("religion", religion);
            }
            if (!height.equals(getString(R.string.edit_height_hint))) {
                jsonParams.put("height", height);
            }
            if (!i_like_someone.equals(getString(R.string.edit_like_someone_hint))) {
                jsonParams.put("i_like_someone", i_like_someone);
            }
            if (!marijuana.equals(getString(R.string.edit_marijuana_hint))) {
                jsonParams.put("marijuana", marijuana);
            }
            if (!children.equals(getString(R.string.edit_children_hint))) {
                jsonParams.put("children", children);
            }
            if (!family_plans.equals(getString(R.string.edit_family_plan_hint))) {
                jsonParams.put("family_plans", family_plans);
            }
            // Always sent, as "Other" when the displayed name is not a key of countryMap.
            jsonParams.put("country_born", countryBorn);


            // The birth date can be sent only once. A save with a full date picked writes the date
            // to preferences, and onUserSaved sets the flag once the server has taken it. Later
            // saves leave out "birth", and getAge shows the alert dialog instead of the picker.
            boolean ONE_TIME_CHANGE_AGE = PreferenceConnector.readBoolean(getApplicationContext(), "ONE_TIME_CHANGE_AGE", false);

            if (!ONE_TIME_CHANGE_AGE) {
                // A date counts as picked only when day and year are above zero (the picker's month
                // is zero-based: January is 0). Their initial value is 0, so without a continue on the
                // picker no birth date is sent.
                if (selectedDay > 0 && selectedYear > 0) {
                    PreferenceConnector.writeInteger(getApplicationContext(), "SELECTED_DAY", selectedDay);
                    PreferenceConnector.writeInteger(getApplicationContext(), "SELECTED_MONTH", selectedMonth);
                    PreferenceConnector.writeInteger(getApplicationContext(), "SELECTED_YEAR", selectedYear);
                    // The parts are not zero-padded and the month is sent one-based. For example,
                    // 7 March 1995 (picker month 2) becomes "1995-3-7".
                    jsonParams.put("birth", String.format("%s-%s-%s", selectedYear + "", selectedMonth + 1 + "", selectedDay + ""));
                }
            }

            // getPresenter() is checked inside the runnable because the runnable runs later, after
            // the current message.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (getPresenter() != null) {
                        getPresenter().onUserSaveClick(jsonParams);
                    }
                }
            });


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Text over 140 characters is cut to its first 140 by setText, which fires the watcher again
     * with 140 characters and so sets the counter to "140/140". Pasting 150 characters therefore
     * leaves 140 and that counter. Below the limit only the counter changes.
     */
    private void checkAboutSize(CharSequence s) {
        if (s.length() > 140) {
            aboutEditText.setText(s.subSequence(0, 140));
        } else {
            aboutSize.setText(s.length() + "/140");
        }
    }

    /**
     * Wraps checkAboutSize in a MyTextWatcher so every text change goes through the 140-character
     * limit.
     */
    private MyTextWatcher getSizeWatcher() {
        final MyTextWatcher watcher = new MyTextWatcher();
        watcher.setOnTextChangeListener((s, start, before, count) -> checkAboutSize(s));
        return watcher;
    }

    /**
     * Selector fragment callback: writes the choice into the TextView picked by requestCode,
     * dropping a leading ", " for languages, personality and like-someone, then pops the fragment
     * with super.onBackPressed, which bypasses this class's photo-count check.
     */
    @Override
    public void onDone(String selected, int requestCode, int position) {
        switch (requestCode) {
            case GENDER_SELECTOR:
                gender_text.setText(selected);
                break;

            case EDUCATION_SELECTOR:
                educationText.setText(selected);
                break;

            case FAVORITE_SELECTOR:
                favoriteFoodTextView.setText(selected);
                break;

            case LOOKING_SELECTOR:
                lookingForTextView.setText(selected);
                break;

            case LANGUAGES_SELECTOR:
                if (selected.indexOf(", ") == 0 || selected.indexOf(", ") == 1) {
                    selected = selected.replaceFirst(", ", "");
                }
                languagesTextView.setText(selected);
                break;

            case PERSONALITY_SELECTOR:
                if (selected.indexOf(", ") == 0 || selected.indexOf(", ") == 1) {
                    selected = selected.replaceFirst(", ", "");
                }
                personalityTextView.setText(selected);
                break;


            // The country goes through initCountryBorn so that countryBorn and the flag image
            // change along with the text.
            case BIRTH_SELECTOR:
                initCountryBorn(selected);
                break;

            case SMOKE_SELECTOR:
                smoke_text.setText(selected);
                break;

            case DRINK_SELECTOR:
                drink_text.setText(selected);
                break;

            case HEIGHT_SELECTOR:
                // Keeps the text before the first space, so choosing "5'10  (178 cm)" stores
                // "5'10".
                String selectedFeetCM = selected.split(" ")[0];
                height_text.setText(selectedFeetCM);
                break;

            case RELIGION_SELECTOR:
                religion_text.setText(selected);
                break;

            case LIKE_SOMEONE_SELECTOR:
                if (selected.indexOf(", ") == 0 || selected.indexOf(", ") == 1) {
                    selected = selected.replaceFirst(", ", "");
                }
                likeSomeoneText.setText(selected);
                break;

            case MARIJUANA_SELECTOR:
                marijuanatext.setText(selected);
                break;

            case CHILDREN_SELECTOR:
                childrentext.setText(selected);
                break;

            case FAMILY_PLAN_SELECTOR:
                familyplantext.setText(selected);
                break;
        }
        super.onBackPressed();
    }

    /**
     * Leaving the screen needs the same photo counts as saving: more than two for a stored gender
     * of "male", at least one for "female"; with a null user or any other gender, back works as
     * usual. While the count is too low, back also leaves the date picker and other back-stack
     * fragments open.
     */
    @Override
    public void onBackPressed() {
        if (user != null && PreferenceConnector.readString(this, "gender", "male").equals("male")) {
            if (user.getProfile_images() != null) {
                if (user.getProfile_images().size() > 2) {
                    super.onBackPressed();
                } else {
                    Toast.makeText(EditProfileActivity.this, "Please add at least 3 photos to continue being Sheytoon.", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(EditProfileActivity.this, "Please add at least 3 photos to continue being Sheytoon.", Toast.LENGTH_SHORT).show();
            }
        } else if (user != null && PreferenceConnector.readString(this, "gender", "male").equals("female")) {
            if (user.getProfile_images() != null) {
                if (user.getProfile_images().size() > 0) {
                    super.onBackPressed();
                } else {
                    Toast.makeText(EditProfileActivity.this, "Please add at least 1 photos to continue being Sheytoon.", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(EditProfileActivity.this, "Please add at least 1 photos to continue being Sheytoon.", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Grid callback; index is the zero-based slot and becomes imageIndex in processImageClick.
     */
    @Override
    public void addPhoto(int index) {
        processImageClick(index);
    }

    /**
     * Grid callback; the removal is confirmed first, and the URL is what identifies the image to
     * delete.
     */
    @Override
    public void removeItem(int index, String image_url) {
        removeConfirm(index, image_url);
    }

    /**
     * Posts each non-empty URL from the adapter's current slot order, with place = slot + 1, to
     * /users/me/update_profile_pictures with the stored TOKEN as the Authorization header. Empty
     * slots are skipped without shifting places, so URLs in slots 0 and 2 go out with places 1 and
     * 3. The response is only logged, and user's image list is not updated from it.
     */
    public void updateProfileImage() {
        try {
            // The adapter's list is copied before it is read, so later changes to the grid do not
            // alter the list being sent.
            final List<String> images = new ArrayList<>(mAdapter.getImages());
            JSONArray array = new JSONArray();
            if (images.size() > 0) {
                for (int k = 0; k < images.size(); k++) {
                    if (!images.get(k).equals("")) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("url", images.get(k));
                        jsonObject.put("place", k + 1);
                        Log.e(TAG, "updateProfileImage:IMAGE " + images.get(k));
                        Log.e(TAG, "updateProfileImage:POS " + (k + 1));
                        // Putting at array.length() appends, so the JSON indexes stay contiguous
                        // even when slots are skipped.
                        array.put(array.length(), jsonObject);
                    }
                }

            }
            JSONObject jsonObjectMain = new JSONObject();
            jsonObjectMain.put("images", array);
            Log.e(TAG, "updateProfileImage: " + new Gson().toJson(jsonObjectMain));
            AsyncHttpClient client = new AsyncHttpClient();
            client.addHeader("Authorization", PreferenceConnector.readString(getApplicationContext(), "TOKEN", ""));
            // The body is encoded as UTF-8 and sent with an application/json content type.
            StringEntity stringEntity = new StringEntity(jsonObjectMain.toString(), "UTF-8");
            client.post(getApplicationContext(), Utils.baseUrl + "/users/me/update_profile_pictures", stringEntity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String str = new String(responseBody);
                    Log.e(TAG, "onSuccess: " + str);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    Log.e(TAG, "onFailure: " + error.getMessage());
                }
            });
        } catch (Exception ex) {
            Log.e(TAG, "updateProfile: " + ex.getMessage());
        }
    }

}
