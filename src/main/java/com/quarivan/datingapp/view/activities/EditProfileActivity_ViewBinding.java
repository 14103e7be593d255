/*
 * Binds the edit-profile screen's views onto fields of an EditProfileActivity and clears them
 * again later. The constructor first lets the base binding run. It then looks up each view by
 * resource id under a root view, casts it to the expected widget type and stores it on the target.
 * unbind nulls the same fields and hands off to the base binding last. The two steps must happen
 * in that order and only once each, because the stored target reference is what marks the binding
 * as live.
 */
package com.quarivan.datingapp.view.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.quarivan.datingapp.R;
import com.quarivan.datingapp.view.custom.AvenirHeavyTextView;

/**
 * The views inherited through BaseViewActivity_ViewBinding are handled by its constructor and
 * unbind, which this class calls at both ends.
 */
public class EditProfileActivity_ViewBinding extends BaseViewActivity_ViewBinding {
  /**
   * Non-null only while the binding is live; unbind reads null here as a sign of a second call.
   */
  private EditProfileActivity target;

  /**
   * Uses the window's decor view as the search root, so any view anywhere in the activity's window
   * can satisfy an id. The content view must already be set, or the lookups below fail.
   */
  public EditProfileActivity_ViewBinding(EditProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditProfileActivity_ViewBinding(EditProfileActivity target, View source) {
    // Runs first, so the base binding's views are in place before any edit-profile field is
    // assigned.
    super(target, source);

    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent under source or the view is not
    // of the given class, and the message names the quoted field. A layout missing any one of
    // these views therefore fails the whole binding instead of leaving a null field. Note that
    // tvBorn is bound as a RelativeLayout, not a TextView.
    target.tvBorn = Utils.findRequiredViewAsType(source, R.id.tvBorn, "field 'tvBorn'", RelativeLayout.class);
    target.drink_text = Utils.findRequiredViewAsType(source, R.id.drink_text, "field 'drink_text'", TextView.class);
    target.smoke_text = Utils.findRequiredViewAsType(source, R.id.smoke_text, "field 'smoke_text'", TextView.class);
    target.height_text = Utils.findRequiredViewAsType(source, R.id.height_text, "field 'height_text'", TextView.class);
    target.religion_text = Utils.findRequiredViewAsType(source, R.id.religion_text, "field 'religion_text'", TextView.class);
    target.gender_text = Utils.findRequiredViewAsType(source, R.id.gender_text, "field 'gender_text'", TextView.class);
    // Field names do not always match ids: age_text fills ageText here, and the _lout, _edittext
    // and _text ids below map the same way. Renaming either side means editing both the lookup and
    // the quoted field name.
    target.ageText = Utils.findRequiredViewAsType(source, R.id.age_text, "field 'ageText'", AvenirHeavyTextView.class);
    target.layoutAge = Utils.findRequiredViewAsType(source, R.id.layoutAge, "field 'layoutAge'", RelativeLayout.class);
    target.ageLout = Utils.findRequiredViewAsType(source, R.id.age_lout, "field 'ageLout'", RelativeLayout.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.save_button, "field 'saveButton'", ImageView.class);
    target.layoutGender = Utils.findRequiredViewAsType(source, R.id.layoutGender, "field 'layoutGender'", RelativeLayout.class);
    target.educationLayout = Utils.findRequiredViewAsType(source, R.id.education_lout, "field 'educationLayout'", RelativeLayout.class);
    target.favoriteFoodLayout = Utils.findRequiredViewAsType(source, R.id.favorite_food_lout, "field 'favoriteFoodLayout'", RelativeLayout.class);
    target.lookingForLayout = Utils.findRequiredViewAsType(source, R.id.looking_for_lout, "field 'lookingForLayout'", RelativeLayout.class);
    target.personalityLayout = Utils.findRequiredViewAsType(source, R.id.personality_lout, "field 'personalityLayout'", RelativeLayout.class);
    target.languagesLayout = Utils.findRequiredViewAsType(source, R.id.languages_lout, "field 'languagesLayout'", RelativeLayout.class);
    target.professionEditText = Utils.findRequiredViewAsType(source, R.id.career_edittext, "field 'professionEditText'", EditText.class);
    target.instagramEditText = Utils.findRequiredViewAsType(source, R.id.instagram_edittext, "field 'instagramEditText'", EditText.class);
    target.aboutEditText = Utils.findRequiredViewAsType(source, R.id.about_edittext, "field 'aboutEditText'", EditText.class);
    target.educationText = Utils.findRequiredViewAsType(source, R.id.education_text, "field 'educationText'", TextView.class);
    target.favoriteFoodTextView = Utils.findRequiredViewAsType(source, R.id.favorite_food_text, "field 'favoriteFoodTextView'", TextView.class);
    target.personalityTextView = Utils.findRequiredViewAsType(source, R.id.personality_text, "field 'personalityTextView'", TextView.class);
    target.languagesTextView = Utils.findRequiredViewAsType(source, R.id.languages_text, "field 'languagesTextView'", TextView.class);
    target.ivBornImage = Utils.findRequiredViewAsType(source, R.id.born_image, "field 'ivBornImage'", ImageView.class);
    target.marijuanalout = Utils.findRequiredViewAsType(source, R.id.marijuana_lout, "field 'marijuanalout'", RelativeLayout.class);
    target.childrenlout = Utils.findRequiredViewAsType(source, R.id.children_lout, "field 'childrenlout'", RelativeLayout.class);
    target.familyplanlout = Utils.findRequiredViewAsType(source, R.id.family_plan_lout, "field 'familyplanlout'", RelativeLayout.class);
    target.txtCountryBorn = Utils.findRequiredViewAsType(source, R.id.txtCountryBorn, "field 'txtCountryBorn'", TextView.class);
    target.marijuanatext = Utils.findRequiredViewAsType(source, R.id.marijuana_text, "field 'marijuanatext'", TextView.class);
    target.childrentext = Utils.findRequiredViewAsType(source, R.id.children_text, "field 'childrentext'", TextView.class);
    target.familyplantext = Utils.findRequiredViewAsType(source, R.id.family_plan_text, "field 'familyplantext'", TextView.class);
    target.lookingForTextView = Utils.findRequiredViewAsType(source, R.id.looking_for_text, "field 'lookingForTextView'", TextView.class);
    // about_size is cast to the custom AvenirHeavyTextView, so the layout must declare that class
    // or a subclass of it.
    target.aboutSize = Utils.findRequiredViewAsType(source, R.id.about_size, "field 'aboutSize'", AvenirHeavyTextView.class);
    // The fragment_container id is held as pulseContainer; InAppActivity adds its VIP and
    // super-like fragments into a container with this same id.
    target.pulseContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'pulseContainer'", FrameLayout.class);
    target.rvDraggableImage = Utils.findRequiredViewAsType(source, R.id.rv_draggable_profile_image, "field 'rvDraggableImage'", RecyclerView.class);
    target.likeSomeoneText = Utils.findRequiredViewAsType(source, R.id.like_someone_text, "field 'likeSomeoneText'", TextView.class);
    target.likeSomeoneLayout = Utils.findRequiredViewAsType(source, R.id.like_someone_layout, "field 'likeSomeoneLayout'", RelativeLayout.class);
    target.btnAddPrompts = Utils.findRequiredViewAsType(source, R.id.btnAddPrompts, "field 'btnAddPrompts'", TextView.class);
    target.promptsListView = Utils.findRequiredViewAsType(source, R.id.promptsListView, "field 'promptsListView'", ListView.class);
  }

  @Override
  public void unbind() {
    // Copies the target into a local before clearing the field, so the views can still be nulled
    // on it after the binding is marked unbound.
    EditProfileActivity target = this.target;
    // A second unbind finds null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, in the same order, so the activity stops holding the
    // views. Each lookup added above needs a matching line here.
    target.tvBorn = null;
    target.drink_text = null;
    target.smoke_text = null;
    target.height_text = null;
    target.religion_text = null;
    target.gender_text = null;
    target.ageText = null;
    target.layoutAge = null;
    target.ageLout = null;
    target.saveButton = null;
    target.layoutGender = null;
    target.educationLayout = null;
    target.favoriteFoodLayout = null;
    target.lookingForLayout = null;
    target.personalityLayout = null;
    target.languagesLayout = null;
    target.professionEditText = null;
    target.instagramEditText = null;
    target.aboutEditText = null;
    target.educationText = null;
    target.favoriteFoodTextView = null;
    target.personalityTextView = null;
    target.languagesTextView = null;
    target.ivBornImage = null;
    target.marijuanalout = null;
    target.childrenlout = null;
    target.familyplanlout = null;
    target.txtCountryBorn = null;
    target.marijuanatext = null;
    target.childrentext = null;
    target.familyplantext = null;
    target.lookingForTextView = null;
    target.aboutSize = null;
    target.pulseContainer = null;
    target.rvDraggableImage = null;
    target.likeSomeoneText = null;
    target.likeSomeoneLayout = null;
    target.btnAddPrompts = null;
    target.promptsListView = null;

    // The base binding unbinds last, mirroring the constructor, where it binds first.
    super.unbind();
  }
}
