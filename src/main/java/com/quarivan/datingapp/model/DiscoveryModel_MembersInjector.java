/*
 * Dagger MembersInjector for DiscoveryModel. Each injectMembers call takes a SharedPreferences
 * from the provider and writes it into the package-visible prefs field. The static injectPrefs
 * sets that field directly from a given instance.
 */
package com.quarivan.datingapp.model;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiscoveryModel_MembersInjector implements MembersInjector<DiscoveryModel> {
  private final Provider<SharedPreferences> prefsProvider;

  public DiscoveryModel_MembersInjector(Provider<SharedPreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<DiscoveryModel> create(Provider<SharedPreferences> prefsProvider) {
    return new DiscoveryModel_MembersInjector(prefsProvider);
  }

  @Override
  public void injectMembers(DiscoveryModel instance) {
    // The provider is asked again on every injection.
    injectPrefs(instance, prefsProvider.get());
  }

  public static void injectPrefs(DiscoveryModel instance, SharedPreferences prefs) {
    instance.prefs = prefs;
  }
}
