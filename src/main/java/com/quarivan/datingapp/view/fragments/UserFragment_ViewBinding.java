/*
 * Binds UserFragment's fifty profile view fields to ids in its inflated layout, on top of
 * BaseFragment_ViewBinding. unbind sets the same fifty fields back to null and then unbinds the
 * base. The constructor and unbind must list the same fields: a field bound but never cleared
 * would keep a view from the destroyed layout reachable through the fragment. The type named in
 * each lookup must match both the declared field and the widget in the layout, or binding throws.
 */
package com.quarivan.datingapp.view.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.quarivan.datingapp.R;
import com.quarivan.datingapp.view.custom.AvenirMediumTextView;
import com.quarivan.datingapp.view.custom.IndicatorLineView;

public class UserFragment_ViewBinding extends BaseFragment_ViewBinding {
  private UserFragment target;

  public UserFragment_ViewBinding(UserFragment target, View source) {
    // The base constructor binds first, so the base fields are already set when these lookups run.
    super(target, source);
    this.target = target;

    // The comment card: its container plus separate question and comment text views.
    target.layoutCommentView = Utils.findRequiredViewAsType(source, R.id.layoutCommentView, "field 'layoutCommentView'", RelativeLayout.class);
    target.txtQuestion = Utils.findRequiredViewAsType(source, R.id.txtQuestion, "field 'txtQuestion'", TextView.class);
    target.txtComment = Utils.findRequiredViewAsType(source, R.id.txtComment, "field 'txtComment'", TextView.class);
    // name, nameAbout, ageAbout and name_age are four distinct views, each bound to its own id.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.nameAbout = Utils.findRequiredViewAsType(source, R.id.name_about, "field 'nameAbout'", TextView.class);
    target.ageAbout = Utils.findRequiredViewAsType(source, R.id.age_about, "field 'ageAbout'", TextView.class);
    target.name_age = Utils.findRequiredViewAsType(source, R.id.name_age, "field 'name_age'", TextView.class);
    target.distanceLabel = Utils.findRequiredViewAsType(source, R.id.distance_text_label, "field 'distanceLabel'", TextView.class);
    // Two separate image views. image_blur_container has the same id name QuickNoteFragment binds,
    // but it is looked up in this fragment's own layout.
    target.imagesContainer = Utils.findRequiredViewAsType(source, R.id.images_container, "field 'imagesContainer'", ImageView.class);
    target.imageBlurContainer = Utils.findRequiredViewAsType(source, R.id.image_blur_container, "field 'imageBlurContainer'", ImageView.class);
    // The profile detail rows come in pairs: a value TextView from a textView_home_* id (the ...Tv
    // fields) and its RelativeLayout row from a *_layout id (the ...Rl fields). Each row can
    // therefore be reached as a whole as well as through its text.
    target.educationTv = Utils.findRequiredViewAsType(source, R.id.textView_home_education, "field 'educationTv'", TextView.class);
    target.careerTv = Utils.findRequiredViewAsType(source, R.id.textView_home_career, "field 'careerTv'", TextView.class);
    target.foodTv = Utils.findRequiredViewAsType(source, R.id.textView_home_favorite_food, "field 'foodTv'", TextView.class);
    target.lookForTv = Utils.findRequiredViewAsType(source, R.id.textView_home_looking_for, "field 'lookForTv'", TextView.class);
    target.personalityTv = Utils.findRequiredViewAsType(source, R.id.textView_home_personality, "field 'personalityTv'", TextView.class);
    target.interestsTv = Utils.findRequiredViewAsType(source, R.id.textView_home_interests, "field 'interestsTv'", TextView.class);
    target.languagesTv = Utils.findRequiredViewAsType(source, R.id.textView_home_language, "field 'languagesTv'", TextView.class);
    target.about = Utils.findRequiredViewAsType(source, R.id.txtabout2, "field 'about'", TextView.class);
    target.educationRl = Utils.findRequiredViewAsType(source, R.id.education_layout, "field 'educationRl'", RelativeLayout.class);
    target.careerRl = Utils.findRequiredViewAsType(source, R.id.career_layout, "field 'careerRl'", RelativeLayout.class);
    target.foodRl = Utils.findRequiredViewAsType(source, R.id.food_layout, "field 'foodRl'", RelativeLayout.class);
    target.lookForRl = Utils.findRequiredViewAsType(source, R.id.looking_layout, "field 'lookForRl'", RelativeLayout.class);
    target.personalityRl = Utils.findRequiredViewAsType(source, R.id.personality_layout, "field 'personalityRl'", RelativeLayout.class);
    target.interestsRl = Utils.findRequiredViewAsType(source, R.id.interests_layout, "field 'interestsRl'", RelativeLayout.class);
    target.languagesRl = Utils.findRequiredViewAsType(source, R.id.languages_layout, "field 'languagesRl'", RelativeLayout.class);
    // Religion, smoke and drink use the same layout-plus-text pairing. smokeRl is the exception in
    // naming: it comes from looking_smoke, not a *_layout id.
    target.religionRl = Utils.findRequiredViewAsType(source, R.id.spiritual_layout, "field 'religionRl'", RelativeLayout.class);
    target.religionText = Utils.findRequiredViewAsType(source, R.id.textView_spiritual, "field 'religionText'", TextView.class);
    target.smokeRl = Utils.findRequiredViewAsType(source, R.id.looking_smoke, "field 'smokeRl'", RelativeLayout.class);
    target.smokeText = Utils.findRequiredViewAsType(source, R.id.textView_smoke, "field 'smokeText'", TextView.class);
    target.drinkRl = Utils.findRequiredViewAsType(source, R.id.drink_layout, "field 'drinkRl'", RelativeLayout.class);
    target.drinkText = Utils.findRequiredViewAsType(source, R.id.textView_drink, "field 'drinkText'", TextView.class);
    // bornText is bound here, while its container bornLayout and imageBorn are bound further down,
    // after animationView.
    target.bornText = Utils.findRequiredViewAsType(source, R.id.textView_born, "field 'bornText'", TextView.class);
    target.aboutLayout = Utils.findRequiredViewAsType(source, R.id.layout_about, "field 'aboutLayout'", RelativeLayout.class);
    // progressBar comes from the progress_image id. indicator must be an IndicatorLineView in the
    // layout, or the type check fails.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_image, "field 'progressBar'", ProgressBar.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", IndicatorLineView.class);
    target.profileAboutAvatar = Utils.findRequiredViewAsType(source, R.id.profile_about_avatar, "field 'profileAboutAvatar'", ImageView.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    target.llMainContainer = Utils.findRequiredViewAsType(source, R.id.ll_main_container, "field 'llMainContainer'", LinearLayout.class);
    // The layout must declare this view as a LottieAnimationView.
    target.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
    target.bornLayout = Utils.findRequiredViewAsType(source, R.id.born_layout, "field 'bornLayout'", RelativeLayout.class);
    target.imageBorn = Utils.findRequiredViewAsType(source, R.id.image_born, "field 'imageBorn'", ImageView.class);
    target.heightLayout = Utils.findRequiredViewAsType(source, R.id.height_layout, "field 'heightLayout'", RelativeLayout.class);
    target.heightText = Utils.findRequiredViewAsType(source, R.id.textView_height_for, "field 'heightText'", TextView.class);
    // These three rows are LinearLayout containers, unlike the RelativeLayout rows above, and
    // their texts are AvenirMediumTextView. Field names match their ids exactly, spelling
    // included.
    target.marijuan_layout = Utils.findRequiredViewAsType(source, R.id.marijuan_layout, "field 'marijuan_layout'", LinearLayout.class);
    target.children_layout = Utils.findRequiredViewAsType(source, R.id.children_layout, "field 'children_layout'", LinearLayout.class);
    target.familty_layout = Utils.findRequiredViewAsType(source, R.id.familty_layout, "field 'familty_layout'", LinearLayout.class);
    target.textView_marijuan = Utils.findRequiredViewAsType(source, R.id.textView_marijuan, "field 'textView_marijuan'", AvenirMediumTextView.class);
    target.textView_children = Utils.findRequiredViewAsType(source, R.id.textView_children, "field 'textView_children'", AvenirMediumTextView.class);
    target.textView_familty = Utils.findRequiredViewAsType(source, R.id.textView_familty, "field 'textView_familty'", AvenirMediumTextView.class);
    // Only the field is filled here; no click listener is attached to btnReport by this binding.
    target.btnReport = Utils.findRequiredViewAsType(source, R.id.btnReport, "field 'btnReport'", ImageView.class);
  }

  @Override
  public void unbind() {
    UserFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the constructor's order, and any binding added above needs a matching
    // null here.
    target.layoutCommentView = null;
    target.txtQuestion = null;
    target.txtComment = null;
    target.name = null;
    target.nameAbout = null;
    target.ageAbout = null;
    target.name_age = null;
    target.distanceLabel = null;
    target.imagesContainer = null;
    target.imageBlurContainer = null;
    target.educationTv = null;
    target.careerTv = null;
    target.foodTv = null;
    target.lookForTv = null;
    target.personalityTv = null;
    target.interestsTv = null;
    target.languagesTv = null;
    target.about = null;
    target.educationRl = null;
    target.careerRl = null;
    target.foodRl = null;
    target.lookForRl = null;
    target.personalityRl = null;
    target.interestsRl = null;
    target.languagesRl = null;
    target.religionRl = null;
    target.religionText = null;
    target.smokeRl = null;
    target.smokeText = null;
    target.drinkRl = null;
    target.drinkText = null;
    target.bornText = null;
    target.aboutLayout = null;
    target.progressBar = null;
    target.indicator = null;
    target.profileAboutAvatar = null;
    target.rlContainer = null;
    target.llMainContainer = null;
    target.animationView = null;
    target.bornLayout = null;
    target.imageBorn = null;
    target.heightLayout = null;
    target.heightText = null;
    target.marijuan_layout = null;
    target.children_layout = null;
    target.familty_layout = null;
    target.textView_marijuan = null;
    target.textView_children = null;
    target.textView_familty = null;
    target.btnReport = null;

    // The base binding is released last, after all fifty fields of this class.
    super.unbind();
  }
}
