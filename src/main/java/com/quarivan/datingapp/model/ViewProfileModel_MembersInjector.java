/*
 * Injects the dependencies of a ViewProfileModel. It keeps one provider per dependency. When
 * injectMembers runs, it first fills the members set through InAppModel_MembersInjector and then
 * the fields ViewProfileModel declares. Each assignment makes its own provider get() call, so
 * prefs and iabHelper are each fetched twice.
 */
package com.quarivan.datingapp.model;

import android.content.SharedPreferences;

import com.quarivan.datingapp.location.LocationHelper;
import com.quarivan.datingapp.util.IabHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ViewProfileModel_MembersInjector implements MembersInjector<ViewProfileModel> {
  private final Provider<IabHelper> iabHelperProvider;

  private final Provider<SharedPreferences> prefsProvider;

  private final Provider<LocationHelper> locationHelperProvider;

  public ViewProfileModel_MembersInjector(
      Provider<IabHelper> iabHelperProvider,
      Provider<SharedPreferences> prefsProvider,
      Provider<LocationHelper> locationHelperProvider) {
    this.iabHelperProvider = iabHelperProvider;
    this.prefsProvider = prefsProvider;
    this.locationHelperProvider = locationHelperProvider;
  }

  /**
   * Builds an injector the same way the constructor does, in static-factory form.
   */
  public static MembersInjector<ViewProfileModel> create(
      Provider<IabHelper> iabHelperProvider,
      Provider<SharedPreferences> prefsProvider,
      Provider<LocationHelper> locationHelperProvider) {
    return new ViewProfileModel_MembersInjector(
        iabHelperProvider, prefsProvider, locationHelperProvider);
  }

  @Override
  public void injectMembers(ViewProfileModel instance) {
    // The parent-class members are assigned first, before this class's own prefs, iabHelper and
    // locationHelper.
    InAppModel_MembersInjector.injectIabHelper(instance, iabHelperProvider.get());
    InAppModel_MembersInjector.injectPrefs(instance, prefsProvider.get());
    injectPrefs(instance, prefsProvider.get());
    injectIabHelper(instance, iabHelperProvider.get());
    injectLocationHelper(instance, locationHelperProvider.get());
  }

  /**
   * Writes the field directly; this works because the field has package access and this class is
   * in the same package.
   */
  public static void injectPrefs(
      ViewProfileModel instance, SharedPreferences prefs) {
    instance.prefs = prefs;
  }

  public static void injectIabHelper(
      ViewProfileModel instance, IabHelper iabHelper) {
    instance.iabHelper = iabHelper;
  }

  public static void injectLocationHelper(
      ViewProfileModel instance, LocationHelper locationHelper) {
    instance.locationHelper = locationHelper;
  }
}
