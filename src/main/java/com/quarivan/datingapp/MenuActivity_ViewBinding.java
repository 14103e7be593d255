/*
 * Binds the menu activity's view fields to views looked up by id, and clears them again on unbind.
 * The constructor fills each field from the source view, and unbind sets each field back to null
 * before the base binding clears its own fields.
 */
package com.quarivan.datingapp;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.quarivan.datingapp.view.activities.BaseViewActivity_ViewBinding;
import com.quarivan.datingapp.view.custom.AvenirBoldTextView;
import com.quarivan.datingapp.view.custom.AvenirHeavyTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class MenuActivity_ViewBinding extends BaseViewActivity_ViewBinding {
    private MenuActivity target;

    public MenuActivity_ViewBinding(MenuActivity target) {
        // Uses the window's decor view as the root for the lookups, so every id is searched in the
        // whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public MenuActivity_ViewBinding(MenuActivity target, View source) {
        // The base binding runs first, so the inherited fields are bound before this class's
        // fields.
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing from source or the view has a different type;
        // the quoted field name goes into that error message.
        target.logo = Utils.findRequiredViewAsType(source, R.id.menu_logo, "field 'logo'", ImageView.class);
        target.avatar = Utils.findRequiredViewAsType(source, R.id.profile_avatar, "field 'avatar'", CircleImageView.class);
        target.viewProfile = Utils.findRequiredViewAsType(source, R.id.menu_edit_profile, "field 'viewProfile'", ImageView.class);
        target.settings = Utils.findRequiredViewAsType(source, R.id.menu_settings, "field 'settings'", AvenirHeavyTextView.class);
        target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", AvenirBoldTextView.class);
        target.vip = Utils.findRequiredViewAsType(source, R.id.menu_vip, "field 'vip'", AvenirHeavyTextView.class);
        target.recharge = Utils.findRequiredViewAsType(source, R.id.menu_recharge, "field 'recharge'", AvenirHeavyTextView.class);
        target.feedback = Utils.findRequiredViewAsType(source, R.id.menu_feedback, "field 'feedback'", AvenirHeavyTextView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'container'", FrameLayout.class);
        target.superLikesCount = Utils.findRequiredViewAsType(source, R.id.super_like_count, "field 'superLikesCount'", AvenirHeavyTextView.class);
        target.menu_sheytoon_select = Utils.findRequiredViewAsType(source, R.id.menu_sheytoon_select, "field 'menu_sheytoon_select'", AvenirHeavyTextView.class);
    }

    @Override
    public void unbind() {
        MenuActivity target = this.target;
        // A second call to unbind fails fast, because target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.logo = null;
        target.avatar = null;
        target.viewProfile = null;
        target.settings = null;
        target.txtName = null;
        target.vip = null;
        target.recharge = null;
        target.feedback = null;
        target.container = null;
        target.superLikesCount = null;
        target.menu_sheytoon_select = null;
        // Called last so the base class clears its own fields after this class.
        super.unbind();
    }
}
