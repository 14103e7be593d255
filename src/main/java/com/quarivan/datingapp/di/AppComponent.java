/*
 * Declares the singleton-scoped Dagger graph built from AppModule, LocationModule and
 * AmazonModule, and lists the classes that may ask it to fill their injected fields. A caller
 * passes an existing object to the matching inject overload. The overload is picked by the static
 * type at the call site, so a MainActivity held in an Activity variable selects the Activity
 * overload instead.
 */
package com.quarivan.datingapp.di;

import android.app.Activity;

import com.quarivan.datingapp.LoginActivity;
import com.quarivan.datingapp.flavors.AmazonModule;
import com.quarivan.datingapp.flavors.AppModule;
import com.quarivan.datingapp.flavors.LocationModule;
import com.quarivan.datingapp.location.LocationHelper;
import com.quarivan.datingapp.model.DiscoveryModel;
import com.quarivan.datingapp.model.EditProfileModel;
import com.quarivan.datingapp.model.MainModel;
import com.quarivan.datingapp.model.MenuModel;
import com.quarivan.datingapp.model.QuickNoteModel;
import com.quarivan.datingapp.model.ViewProfileModel;
import com.quarivan.datingapp.presenter.MainPresenter;
import com.quarivan.datingapp.view.activities.DiscoveryActivity;
import com.quarivan.datingapp.view.activities.MainActivity;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class,
        LocationModule.class,
        AmazonModule.class})
public interface AppComponent {
    // Each overload returns nothing. The target is filled in place and must already exist.
    void inject(MainPresenter mainPresenter);

    void inject(MainModel mainModel);

    void inject(ViewProfileModel viewProfileModel);

    void inject(EditProfileModel editProfileModel);

    void inject(MenuModel menuModel);

    void inject(DiscoveryModel discoveryModel);

    void inject(QuickNoteModel quickNoteModel);

    void inject(LocationHelper locationHelper);

    void inject(Activity activity);

    void inject(LoginActivity loginActivity);

    void inject(DiscoveryActivity discoveryActivity);

    void inject(MainActivity mainActivity);
}
