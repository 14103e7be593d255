/*
 * Attaches each view of a card layout to the matching field of a CardStackAdapter.ViewHolder, and
 * later detaches them. The constructor looks up every view by id under the given root and stores
 * it directly into the holder's fields, so the holder can use them as soon as construction
 * returns. unbind sets the same fields back to null. ButterKnife.bind, called from the ViewHolder
 * constructor, finds this class by its name and runs the constructor; unbind may run only once per
 * instance.
 */
package com.quarivan.datingapp.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.quarivan.datingapp.R;
import com.quarivan.datingapp.view.custom.IndicatorCircleView;

/**
 * Implements Unbinder so the caller can release the views; it holds one holder between binding and
 * unbind.
 */
public class CardStackAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is null after unbind, which is how a second unbind call is detected.
   */
  private CardStackAdapter.ViewHolder target;

  @UiThread
  public CardStackAdapter$ViewHolder_ViewBinding(CardStackAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup searches the source tree for the id and casts the view to the given class. A
    // missing id, or a view of another type, fails at once with an error that quotes the field
    // text; for example, a layout whose name view is not a TextView stops here before any later
    // field is set.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.nameAbout = Utils.findRequiredViewAsType(source, R.id.name_about, "field 'nameAbout'", TextView.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    target.ageAbout = Utils.findRequiredViewAsType(source, R.id.age_about, "field 'ageAbout'", TextView.class);
    target.separator = Utils.findRequiredViewAsType(source, R.id.name_age_separator, "field 'separator'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.distance_label, "field 'location'", TextView.class);
    // Both the photo and the cover image above it are ImageViews; the adapter fades the cover
    // image in and out over the photo.
    target.imagesContainer = Utils.findRequiredViewAsType(source, R.id.images_container, "field 'imagesContainer'", ImageView.class);
    target.imageBlurContainer = Utils.findRequiredViewAsType(source, R.id.image_blur_container, "field 'imageBlurContainer'", ImageView.class);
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
    target.religionRl = Utils.findRequiredViewAsType(source, R.id.spiritual_layout, "field 'religionRl'", RelativeLayout.class);
    target.religionText = Utils.findRequiredViewAsType(source, R.id.textView_spiritual, "field 'religionText'", TextView.class);
    target.smokeRl = Utils.findRequiredViewAsType(source, R.id.looking_smoke, "field 'smokeRl'", RelativeLayout.class);
    target.smokeText = Utils.findRequiredViewAsType(source, R.id.textView_smoke, "field 'smokeText'", TextView.class);
    target.drinkRl = Utils.findRequiredViewAsType(source, R.id.drink_layout, "field 'drinkRl'", RelativeLayout.class);
    target.drinkText = Utils.findRequiredViewAsType(source, R.id.textView_drink, "field 'drinkText'", TextView.class);
    target.bornText = Utils.findRequiredViewAsType(source, R.id.textView_born, "field 'bornText'", TextView.class);
    target.aboutLayout = Utils.findRequiredViewAsType(source, R.id.layout_about, "field 'aboutLayout'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_image, "field 'progressBar'", ProgressBar.class);
    // The id must point at an IndicatorCircleView in the layout, because the cast is to that
    // custom class and not to a generic view.
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", IndicatorCircleView.class);
    target.profileAboutAvatar = Utils.findRequiredViewAsType(source, R.id.profile_about_avatar, "field 'profileAboutAvatar'", ImageView.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    target.llMainContainer = Utils.findRequiredViewAsType(source, R.id.ll_main_container, "field 'llMainContainer'", RelativeLayout.class);
    target.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
    target.bornLayout = Utils.findRequiredViewAsType(source, R.id.born_layout, "field 'bornLayout'", RelativeLayout.class);
    target.imageBorn = Utils.findRequiredViewAsType(source, R.id.image_born, "field 'imageBorn'", ImageView.class);
    target.heightLayout = Utils.findRequiredViewAsType(source, R.id.height_layout, "field 'heightLayout'", RelativeLayout.class);
    target.heightText = Utils.findRequiredViewAsType(source, R.id.textView_height_for, "field 'heightText'", TextView.class);
    target.imgDislike = Utils.findRequiredViewAsType(source, R.id.imgDislike, "field 'imgDislike'", ImageView.class);
    target.imgLike = Utils.findRequiredViewAsType(source, R.id.imgLike, "field 'imgLike'", ImageView.class);
    target.btnDislike = Utils.findRequiredViewAsType(source, R.id.btnDislike, "field 'btnDislike'", ImageView.class);
    // This is the last lookup. If any earlier lookup failed, the holder keeps the fields set
    // before that failure and the rest stay null.
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field to a local so the null check and the clearing below act on one reference.
    CardStackAdapter.ViewHolder target = this.target;
    // A second unbind finds target null and throws instead of clearing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views, so this binding no longer points at the holder even if the holder
    // itself is kept alive.
    this.target = null;

    // Each field set in the constructor is nulled here, in the same order, so the holder stops
    // referencing the views of a discarded layout. A field added to the constructor needs a
    // matching line here.
    target.name = null;
    target.nameAbout = null;
    target.age = null;
    target.ageAbout = null;
    target.separator = null;
    target.location = null;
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
    target.imgDislike = null;
    target.imgLike = null;
    target.btnDislike = null;
    target.collapsingToolbarLayout = null;
  }
}
