/*
 * Dagger members injector for MainModel. It first sets the IabHelper and SharedPreferences fields
 * declared by InAppModel through InAppModel_MembersInjector, then assigns locationHelper, prefs
 * and iabHelper through its own static methods. The constructor and create take providers in the
 * order helper, prefs, location, unlike the field declarations.
 */
package com.quarivan.datingapp.model;

import android.content.SharedPreferences;

import com.quarivan.datingapp.location.LocationHelper;
import com.quarivan.datingapp.util.IabHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainModel_MembersInjector implements MembersInjector<MainModel> {
  private final Provider<LocationHelper> locationHelperProvider;

  private final Provider<SharedPreferences> prefsProvider;

  private final Provider<IabHelper> iabHelperProvider;

  public MainModel_MembersInjector(Provider<IabHelper> iabHelperProvider,
      Provider<SharedPreferences> prefsProvider,
      Provider<LocationHelper> locationHelperProvider) {
    this.iabHelperProvider = iabHelperProvider;
    this.prefsProvider = prefsProvider;
    this.locationHelperProvider = locationHelperProvider;
  }

  public static MembersInjector<MainModel> create(Provider<IabHelper> iabHelperProvider,
      Provider<SharedPreferences> prefsProvider, Provider<LocationHelper> locationHelperProvider) {
    return new MainModel_MembersInjector(iabHelperProvider, prefsProvider, locationHelperProvider);
  }

  @Override
  public void injectMembers(MainModel instance) {
    // Every assignment calls its provider separately, so prefs and iabHelper are each fetched
    // twice; whether both assignments get the same object depends on each provider's scope.
    InAppModel_MembersInjector.injectIabHelper(instance, iabHelperProvider.get());
    InAppModel_MembersInjector.injectPrefs(instance, prefsProvider.get());
    injectLocationHelper(instance, locationHelperProvider.get());
    injectPrefs(instance, prefsProvider.get());
    injectIabHelper(instance, iabHelperProvider.get());
    
  }

  /**
   * These setters take a MainModel directly, unlike the generic ones in
   * InAppModel_MembersInjector.
   */
  public static void injectLocationHelper(MainModel instance, LocationHelper locationHelper) {
    instance.locationHelper = locationHelper;
  }

  public static void injectPrefs(MainModel instance, SharedPreferences prefs) {
    instance.prefs = prefs;
  }

  public static void injectIabHelper(MainModel instance, IabHelper iabHelper) {
    instance.iabHelper = iabHelper;
  }
}
