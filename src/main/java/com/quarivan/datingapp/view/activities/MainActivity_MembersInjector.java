/*
 * Dagger member injection for MainActivity: it fills the prefs, locationHelper and googleApiClient
 * fields from three providers. injectMembers calls each provider's get once per call, in the order
 * prefs, location helper, API client; whether that yields a shared or a new object depends on how
 * each provider is bound. The static inject methods set one field each, so callers can inject a
 * single dependency directly. Because the injector writes the fields directly, they cannot be
 * private in MainActivity.
 */
package com.quarivan.datingapp.view.activities;

import android.content.SharedPreferences;

import com.google.android.gms.common.api.GoogleApiClient;
import com.quarivan.datingapp.location.LocationHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<SharedPreferences> prefsProvider;

  private final Provider<LocationHelper> locationHelperProvider;

  private final Provider<GoogleApiClient> googleApiClientProvider;

  public MainActivity_MembersInjector(Provider<SharedPreferences> prefsProvider,
      Provider<LocationHelper> locationHelperProvider,
      Provider<GoogleApiClient> googleApiClientProvider) {
    this.prefsProvider = prefsProvider;
    this.locationHelperProvider = locationHelperProvider;
    this.googleApiClientProvider = googleApiClientProvider;
  }

  /**
   * Factory form of the constructor; it keeps the providers without calling any of them.
   */
  public static MembersInjector<MainActivity> create(Provider<SharedPreferences> prefsProvider,
      Provider<LocationHelper> locationHelperProvider,
      Provider<GoogleApiClient> googleApiClientProvider) {
    return new MainActivity_MembersInjector(prefsProvider, locationHelperProvider, googleApiClientProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectPrefs(instance, prefsProvider.get());
    injectLocationHelper(instance, locationHelperProvider.get());
    injectGoogleApiClient(instance, googleApiClientProvider.get());
  }

  public static void injectPrefs(MainActivity instance, SharedPreferences prefs) {
    instance.prefs = prefs;
  }

  public static void injectLocationHelper(MainActivity instance, LocationHelper locationHelper) {
    instance.locationHelper = locationHelper;
  }

  public static void injectGoogleApiClient(MainActivity instance, GoogleApiClient googleApiClient) {
    instance.googleApiClient = googleApiClient;
  }
}
