/*
 * Wires the main activity's screen to its layout: the constructor looks up roughly ninety views by
 * resource id in one root view and stores each in a field of the activity, and unbind() sets those
 * same fields back to null. Lookups go through Butter Knife's Utils, which throws an
 * IllegalStateException naming the field when an id is absent or the view has another type. The
 * base binding runs first on construction and last on unbind, so inherited fields are bound before
 * this class's and cleared after them. Between the two calls the activity may use every field
 * below without a null check.
 */
package com.quarivan.datingapp.view.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.github.mmin18.widget.RealtimeBlurView;
import com.quarivan.datingapp.R;
import com.quarivan.datingapp.view.custom.AvenirBlackButton;
import com.quarivan.datingapp.view.custom.AvenirBlackTextView;
import com.quarivan.datingapp.view.custom.AvenirBoldTextView;
import com.quarivan.datingapp.view.custom.AvenirHeavyTextView;
import com.quarivan.datingapp.view.custom.AvenirMediumTextView;
import com.quarivan.datingapp.view.custom.AvenirRomanTextView;
import com.quarivan.datingapp.view.custom.IndicatorLineView;

import pl.droidsonroids.gif.GifImageView;

/**
 * Adds the main screen's own fields on top of what BaseViewActivity_ViewBinding binds; a binding
 * instance serves exactly one activity and is spent once unbind() has run.
 */
public class MainActivity_ViewBinding extends BaseViewActivity_ViewBinding {
  /**
   * Kept only so that unbind() can reach the activity again; it is null after unbind(), and that
   * null is how a second unbind() is detected.
   */
  private MainActivity target;

  /**
   * Searches the window's decor view, so the activity's content view must already be set;
   * otherwise the first lookup finds nothing and throws before any field is assigned.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any view that contains all the ids below can serve as source, for example a test inflating the
   * same layout.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    // The base binding must bind its fields before this constructor continues, because unbind()
    // undoes the steps in the opposite order.
    super(target, source);

    this.target = target;

    // Each call finds the id under source and checks the view against the given class; the quoted
    // text is used only in the exception message, so it should name the field being assigned.
    target.discoveryButtonBlack = Utils.findRequiredViewAsType(source, R.id.discovery_button_black, "field 'discoveryButtonBlack'", ImageView.class);
    target.message_icon_black = Utils.findRequiredViewAsType(source, R.id.message_icon_black, "field 'message_icon_black'", ImageView.class);
    target.settings_button_black = Utils.findRequiredViewAsType(source, R.id.settings_button_black, "field 'settings_button_black'", ImageView.class);
    // The field name and the id differ here (quickNotes from R.id.imessage); renaming the id in
    // the layout means changing this line too.
    target.quickNotes = Utils.findRequiredViewAsType(source, R.id.imessage, "field 'quickNotes'", ImageView.class);
    target.likeIcon = Utils.findRequiredViewAsType(source, R.id.like_icon, "field 'likeIcon'", ImageView.class);
    target.dislikeIcon = Utils.findRequiredViewAsType(source, R.id.dislike_icon, "field 'dislikeIcon'", ImageView.class);
    target.chatIcon = Utils.findRequiredViewAsType(source, R.id.message_icon, "field 'chatIcon'", ImageView.class);
    target.discoveryButton = Utils.findRequiredViewAsType(source, R.id.discovery_button, "field 'discoveryButton'", ImageView.class);
    // Both notification fields are TextViews rather than ImageViews, so the layout must declare
    // them as TextView or a subclass or the type check throws.
    target.notificationIcon = Utils.findRequiredViewAsType(source, R.id.notificationIcon, "field 'notificationIcon'", TextView.class);
    target.notificationIcon_button_back = Utils.findRequiredViewAsType(source, R.id.notificationIcon_button_back, "field 'notificationIcon_button_back'", TextView.class);
    target.superLikeIcon = Utils.findRequiredViewAsType(source, R.id.superlike_icon, "field 'superLikeIcon'", ImageView.class);
    target.inactive = Utils.findRequiredViewAsType(source, R.id.linear_inactive_screen, "field 'inactive'", LinearLayout.class);
    target.goSettingsButton = Utils.findRequiredViewAsType(source, R.id.settings_button, "field 'goSettingsButton'", ImageView.class);
    target.noUsers = Utils.findRequiredViewAsType(source, R.id.no_users, "field 'noUsers'", LinearLayout.class);
    target.whiteBack = Utils.findRequiredViewAsType(source, R.id.white_back, "field 'whiteBack'", FrameLayout.class);
    target.usersFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_user_container, "field 'usersFragmentContainer'", FrameLayout.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    // Three animation hosts with different types are bound: a LottieAnimationView here, a
    // GifImageView next and a plain ImageView after that; changing the widget in the layout means
    // changing the class given here.
    target.superAnimationView = Utils.findRequiredViewAsType(source, R.id.super_animation_view, "field 'superAnimationView'", LottieAnimationView.class);
    target.imgSuperlikeAnimation = Utils.findRequiredViewAsType(source, R.id.imgSuperlikeAnimation, "field 'imgSuperlikeAnimation'", GifImageView.class);
    target.ivPeachAnimation = Utils.findRequiredViewAsType(source, R.id.iv_peach_animation, "field 'ivPeachAnimation'", ImageView.class);
    target.btnReviewAgain = Utils.findRequiredViewAsType(source, R.id.btnReviewAgain, "field 'btnReviewAgain'", AvenirBlackButton.class);
    target.btnWidenPrefcence = Utils.findRequiredViewAsType(source, R.id.btnWidenPrefcence, "field 'btnWidenPrefcence'", AvenirBlackButton.class);
    // The field imageView is filled from R.id.image_place_holder, so the id name is the only link
    // to the layout.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_place_holder, "field 'imageView'", ImageView.class);
    target.layoutCommentView = Utils.findRequiredViewAsType(source, R.id.layoutCommentView, "field 'layoutCommentView'", RelativeLayout.class);
    target.txtQuestion = Utils.findRequiredViewAsType(source, R.id.txtQuestion, "field 'txtQuestion'", TextView.class);
    target.txtComment = Utils.findRequiredViewAsType(source, R.id.txtComment, "field 'txtComment'", TextView.class);
    // These fields use the custom typeface views, and the cast check requires the layout to use
    // that class or a subclass; for example, a plain TextView at txtName would make this line
    // throw.
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", AvenirBoldTextView.class);
    target.txtAge = Utils.findRequiredViewAsType(source, R.id.txtAge, "field 'txtAge'", AvenirBlackTextView.class);
    target.mainRootView = Utils.findRequiredViewAsType(source, R.id.mainRootView, "field 'mainRootView'", RelativeLayout.class);
    target.layoutDislike = Utils.findRequiredViewAsType(source, R.id.layoutDislike, "field 'layoutDislike'", LinearLayout.class);
    target.layoutLike = Utils.findRequiredViewAsType(source, R.id.layoutLike, "field 'layoutLike'", LinearLayout.class);
    target.animation_view = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animation_view'", LottieAnimationView.class);
    target.touchView = Utils.findRequiredViewAsType(source, R.id.touchView, "field 'touchView'", LinearLayout.class);
    target.bottom_menu = Utils.findRequiredViewAsType(source, R.id.bottom_menu, "field 'bottom_menu'", LinearLayout.class);
    target.topMenu = Utils.findRequiredViewAsType(source, R.id.topMenu, "field 'topMenu'", RelativeLayout.class);
    // Bound with findRequiredView and no class, so whiteView is a plain View and only the presence
    // of the id is checked.
    target.whiteView = Utils.findRequiredView(source, R.id.WhiteView, "field 'whiteView'");
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", IndicatorLineView.class);
    target.aboutLayout = Utils.findRequiredViewAsType(source, R.id.layout_about, "field 'aboutLayout'", RelativeLayout.class);
    target.mainView = Utils.findRequiredViewAsType(source, R.id.mainView, "field 'mainView'", RelativeLayout.class);
    target.nameAbout = Utils.findRequiredViewAsType(source, R.id.name_about, "field 'nameAbout'", AvenirHeavyTextView.class);
    target.ageAbout = Utils.findRequiredViewAsType(source, R.id.age_about, "field 'ageAbout'", AvenirMediumTextView.class);
    target.txtabout2 = Utils.findRequiredViewAsType(source, R.id.txtabout2, "field 'txtabout2'", AvenirRomanTextView.class);
    target.distanceLabel = Utils.findRequiredViewAsType(source, R.id.distance_text_label, "field 'distanceLabel'", TextView.class);
    // The detail rows each bind an icon, a text and a container; the numbered icons do not follow
    // the row order, for example image6 goes with the language row and image3 with the food row.
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image_1, "field 'image1'", ImageView.class);
    target.textViewHomeEducation = Utils.findRequiredViewAsType(source, R.id.textView_home_education, "field 'textViewHomeEducation'", AvenirMediumTextView.class);
    target.educationLayout = Utils.findRequiredViewAsType(source, R.id.education_layout, "field 'educationLayout'", RelativeLayout.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image_2, "field 'image2'", ImageView.class);
    target.btnReport = Utils.findRequiredViewAsType(source, R.id.btnReport, "field 'btnReport'", ImageView.class);
    target.textViewHomeCareer = Utils.findRequiredViewAsType(source, R.id.textView_home_career, "field 'textViewHomeCareer'", AvenirMediumTextView.class);
    target.careerLayout = Utils.findRequiredViewAsType(source, R.id.career_layout, "field 'careerLayout'", RelativeLayout.class);
    target.image6 = Utils.findRequiredViewAsType(source, R.id.image_6, "field 'image6'", ImageView.class);
    target.textViewHomeLanguage = Utils.findRequiredViewAsType(source, R.id.textView_home_language, "field 'textViewHomeLanguage'", AvenirMediumTextView.class);
    target.languagesLayout = Utils.findRequiredViewAsType(source, R.id.languages_layout, "field 'languagesLayout'", RelativeLayout.class);
    target.image3 = Utils.findRequiredViewAsType(source, R.id.image_3, "field 'image3'", ImageView.class);
    target.textViewHomeFavoriteFood = Utils.findRequiredViewAsType(source, R.id.textView_home_favorite_food, "field 'textViewHomeFavoriteFood'", AvenirMediumTextView.class);
    target.foodLayout = Utils.findRequiredViewAsType(source, R.id.food_layout, "field 'foodLayout'", RelativeLayout.class);
    // The height row's three views are split up by the lines that follow: heightLayout is bound
    // only after the marijuan, children and familty entries.
    target.imageHeight = Utils.findRequiredViewAsType(source, R.id.image_height, "field 'imageHeight'", ImageView.class);
    target.textViewHeightFor = Utils.findRequiredViewAsType(source, R.id.textView_height_for, "field 'textViewHeightFor'", AvenirMediumTextView.class);
    // These three rows are LinearLayouts, unlike the RelativeLayout containers of the other rows,
    // and no icon is bound for them.
    target.marijuan_layout = Utils.findRequiredViewAsType(source, R.id.marijuan_layout, "field 'marijuan_layout'", LinearLayout.class);
    target.children_layout = Utils.findRequiredViewAsType(source, R.id.children_layout, "field 'children_layout'", LinearLayout.class);
    target.familty_layout = Utils.findRequiredViewAsType(source, R.id.familty_layout, "field 'familty_layout'", LinearLayout.class);
    target.textView_marijuan = Utils.findRequiredViewAsType(source, R.id.textView_marijuan, "field 'textView_marijuan'", AvenirMediumTextView.class);
    target.textView_children = Utils.findRequiredViewAsType(source, R.id.textView_children, "field 'textView_children'", AvenirMediumTextView.class);
    target.textView_familty = Utils.findRequiredViewAsType(source, R.id.textView_familty, "field 'textView_familty'", AvenirMediumTextView.class);
    target.heightLayout = Utils.findRequiredViewAsType(source, R.id.height_layout, "field 'heightLayout'", RelativeLayout.class);
    target.image4 = Utils.findRequiredViewAsType(source, R.id.image_4, "field 'image4'", ImageView.class);
    target.textViewHomeLookingFor = Utils.findRequiredViewAsType(source, R.id.textView_home_looking_for, "field 'textViewHomeLookingFor'", AvenirMediumTextView.class);
    target.lookingLayout = Utils.findRequiredViewAsType(source, R.id.looking_layout, "field 'lookingLayout'", RelativeLayout.class);
    target.imageSpiritual = Utils.findRequiredViewAsType(source, R.id.image_spiritual, "field 'imageSpiritual'", ImageView.class);
    target.textViewSpiritual = Utils.findRequiredViewAsType(source, R.id.textView_spiritual, "field 'textViewSpiritual'", AvenirMediumTextView.class);
    target.spiritualLayout = Utils.findRequiredViewAsType(source, R.id.spiritual_layout, "field 'spiritualLayout'", RelativeLayout.class);
    target.imageDrink = Utils.findRequiredViewAsType(source, R.id.image_drink, "field 'imageDrink'", ImageView.class);
    target.textViewDrink = Utils.findRequiredViewAsType(source, R.id.textView_drink, "field 'textViewDrink'", AvenirMediumTextView.class);
    target.drinkLayout = Utils.findRequiredViewAsType(source, R.id.drink_layout, "field 'drinkLayout'", RelativeLayout.class);
    target.imageSmoke = Utils.findRequiredViewAsType(source, R.id.image_smoke, "field 'imageSmoke'", ImageView.class);
    target.textViewSmoke = Utils.findRequiredViewAsType(source, R.id.textView_smoke, "field 'textViewSmoke'", AvenirMediumTextView.class);
    // lookingSmoke is bound from R.id.looking_smoke as a RelativeLayout, beside imageSmoke and
    // textViewSmoke.
    target.lookingSmoke = Utils.findRequiredViewAsType(source, R.id.looking_smoke, "field 'lookingSmoke'", RelativeLayout.class);
    // Here the text comes before the icon; the lookups are independent, so their order does not
    // matter as long as each id exists.
    target.textViewBorn = Utils.findRequiredViewAsType(source, R.id.textView_born, "field 'textViewBorn'", AvenirMediumTextView.class);
    target.imageBorn = Utils.findRequiredViewAsType(source, R.id.image_born, "field 'imageBorn'", ImageView.class);
    target.bornLayout = Utils.findRequiredViewAsType(source, R.id.born_layout, "field 'bornLayout'", RelativeLayout.class);
    target.image5 = Utils.findRequiredViewAsType(source, R.id.image_5, "field 'image5'", ImageView.class);
    target.textViewHomePersonality = Utils.findRequiredViewAsType(source, R.id.textView_home_personality, "field 'textViewHomePersonality'", AvenirMediumTextView.class);
    target.personalityLayout = Utils.findRequiredViewAsType(source, R.id.personality_layout, "field 'personalityLayout'", RelativeLayout.class);
    target.image7 = Utils.findRequiredViewAsType(source, R.id.image_7, "field 'image7'", ImageView.class);
    target.textViewHomeInterests = Utils.findRequiredViewAsType(source, R.id.textView_home_interests, "field 'textViewHomeInterests'", AvenirMediumTextView.class);
    target.interestsLayout = Utils.findRequiredViewAsType(source, R.id.interests_layout, "field 'interestsLayout'", RelativeLayout.class);
    // fieldsLayout is a LinearLayout, while every row container bound above is a RelativeLayout,
    // apart from the three LinearLayout rows.
    target.fieldsLayout = Utils.findRequiredViewAsType(source, R.id.fields_layout, "field 'fieldsLayout'", LinearLayout.class);
    target.toolbarText = Utils.findRequiredViewAsType(source, R.id.toolbar_text, "field 'toolbarText'", AvenirHeavyTextView.class);
    target.toolbarTextBlack = Utils.findRequiredViewAsType(source, R.id.toolbar_text_black, "field 'toolbarTextBlack'", AvenirHeavyTextView.class);
    // The blur container is a RealtimeBlurView, so the layout must use that class at
    // R.id.image_blur_container.
    target.imageBlurContainer = Utils.findRequiredViewAsType(source, R.id.image_blur_container, "field 'imageBlurContainer'", RealtimeBlurView.class);
    target.btnSettings = Utils.findRequiredViewAsType(source, R.id.btnSettings, "field 'btnSettings'", AvenirBlackButton.class);
    // The under-review FrameLayout and the two buttons after it are bound like any other field;
    // showing or hiding them is left to the activity.
    target.underReviewAccount_Layout = Utils.findRequiredViewAsType(source, R.id.underReviewAccount_Layout, "field 'underReviewAccount_Layout'", FrameLayout.class);
    target.btnChangePhotos = Utils.findRequiredViewAsType(source, R.id.btnChangePhotos, "field 'btnChangePhotos'", AvenirBlackButton.class);
    target.btnContactSupport = Utils.findRequiredViewAsType(source, R.id.btnContactSupport, "field 'btnContactSupport'", AvenirBlackButton.class);
  }

  /**
   * Releases the activity's references to its views; after it returns, each field listed here
   * reads null in the activity.
   */
  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind() finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so even if a later step fails,
    // another call still reaches the guard.
    this.target = null;

    // Each line here must match one assignment in the constructor; a field that is bound but not
    // cleared here keeps its view alive after unbind().
    target.discoveryButtonBlack = null;
    target.message_icon_black = null;
    target.settings_button_black = null;
    target.quickNotes = null;
    target.likeIcon = null;
    target.dislikeIcon = null;
    target.chatIcon = null;
    target.discoveryButton = null;
    target.notificationIcon = null;
    target.notificationIcon_button_back = null;
    target.superLikeIcon = null;
    target.inactive = null;
    target.goSettingsButton = null;
    target.noUsers = null;
    target.whiteBack = null;
    target.usersFragmentContainer = null;
    target.fragmentContainer = null;
    target.superAnimationView = null;
    target.imgSuperlikeAnimation = null;
    target.ivPeachAnimation = null;
    target.btnReviewAgain = null;
    target.btnWidenPrefcence = null;
    target.imageView = null;
    target.layoutCommentView = null;
    target.txtQuestion = null;
    target.txtComment = null;
    target.txtName = null;
    target.txtAge = null;
    target.mainRootView = null;
    target.layoutDislike = null;
    target.layoutLike = null;
    target.animation_view = null;
    target.touchView = null;
    target.bottom_menu = null;
    target.topMenu = null;
    target.whiteView = null;
    target.indicator = null;
    target.aboutLayout = null;
    target.mainView = null;
    target.nameAbout = null;
    target.ageAbout = null;
    target.txtabout2 = null;
    target.distanceLabel = null;
    target.image1 = null;
    target.textViewHomeEducation = null;
    target.educationLayout = null;
    target.image2 = null;
    target.btnReport = null;
    target.textViewHomeCareer = null;
    target.careerLayout = null;
    target.image6 = null;
    target.textViewHomeLanguage = null;
    target.languagesLayout = null;
    target.image3 = null;
    target.textViewHomeFavoriteFood = null;
    target.foodLayout = null;
    target.imageHeight = null;
    target.textViewHeightFor = null;
    target.marijuan_layout = null;
    target.children_layout = null;
    target.familty_layout = null;
    target.textView_marijuan = null;
    target.textView_children = null;
    target.textView_familty = null;
    target.heightLayout = null;
    target.image4 = null;
    target.textViewHomeLookingFor = null;
    target.lookingLayout = null;
    target.imageSpiritual = null;
    target.textViewSpiritual = null;
    target.spiritualLayout = null;
    target.imageDrink = null;
    target.textViewDrink = null;
    target.drinkLayout = null;
    target.imageSmoke = null;
    target.textViewSmoke = null;
    target.lookingSmoke = null;
    target.textViewBorn = null;
    target.imageBorn = null;
    target.bornLayout = null;
    target.image5 = null;
    target.textViewHomePersonality = null;
    target.personalityLayout = null;
    target.image7 = null;
    target.textViewHomeInterests = null;
    target.interestsLayout = null;
    target.fieldsLayout = null;
    target.toolbarText = null;
    target.toolbarTextBlack = null;
    target.imageBlurContainer = null;
    target.btnSettings = null;
    target.underReviewAccount_Layout = null;
    target.btnChangePhotos = null;
    target.btnContactSupport = null;

    // The base binding clears its own fields last, the reverse of the constructor, where
    // super(target, source) runs first.
    super.unbind();
  }
}
