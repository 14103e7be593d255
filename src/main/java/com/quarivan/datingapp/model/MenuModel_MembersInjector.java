/*
 * Dagger members injector for MenuModel. injectMembers first fills the fields inherited from
 * InAppModel, namely the IabHelper and the SharedPreferences, through InAppModel_MembersInjector.
 * It then sets MenuModel's own prefs field.
 */
package com.quarivan.datingapp.model;

import android.content.SharedPreferences;

import com.quarivan.datingapp.util.IabHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MenuModel_MembersInjector implements MembersInjector<MenuModel> {
  private final Provider<IabHelper> iabHelperProvider;
  private final Provider<SharedPreferences> prefsProvider;

  public MenuModel_MembersInjector(
      Provider<IabHelper> iabHelperProvider,
      Provider<SharedPreferences> prefsProvider) {
    this.iabHelperProvider = iabHelperProvider;
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<MenuModel> create(
      Provider<IabHelper> iabHelperProvider,
      Provider<SharedPreferences> prefsProvider) {
    return new MenuModel_MembersInjector(iabHelperProvider, prefsProvider);
  }

  @Override
  public void injectMembers(MenuModel instance) {
    InAppModel_MembersInjector.injectIabHelper(instance, iabHelperProvider.get());
    InAppModel_MembersInjector.injectPrefs(instance, prefsProvider.get());
    // prefsProvider.get() is called once for each field, so both fields hold the same
    // SharedPreferences only if the provider returns a shared instance.
    injectPrefs(instance, prefsProvider.get());
  }

  /**
   * Static so that the setter can be used without an injector instance; it writes the
   * package-visible field directly.
   */
  public static void injectPrefs(MenuModel instance, SharedPreferences prefs) {
    instance.prefs = prefs;
  }
}
