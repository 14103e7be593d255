/*
 * Sets MainPresenter's package-visible appManager and prefs fields from two providers. create
 * builds an injector. Each injectMembers call takes one value from each provider and stores it
 * through the static helpers, which can also be called directly with ready values.
 */
package com.quarivan.datingapp.presenter;

import android.content.SharedPreferences;

import com.quarivan.datingapp.appconstant.AppManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainPresenter_MembersInjector implements MembersInjector<MainPresenter> {
  private final Provider<AppManager> appManagerProvider;

  private final Provider<SharedPreferences> prefsProvider;

  public MainPresenter_MembersInjector(Provider<AppManager> appManagerProvider,
      Provider<SharedPreferences> prefsProvider) {
    this.appManagerProvider = appManagerProvider;
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<MainPresenter> create(Provider<AppManager> appManagerProvider,
      Provider<SharedPreferences> prefsProvider) {
    return new MainPresenter_MembersInjector(appManagerProvider, prefsProvider);
  }

  @Override
  public void injectMembers(MainPresenter instance) {
    // appManager is set before prefs; each get() result goes straight into its field.
    injectAppManager(instance, appManagerProvider.get());
    injectPrefs(instance, prefsProvider.get());
  }

  /**
   * Plain field assignment, so this class must share MainPresenter's package.
   */
  public static void injectAppManager(MainPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }

  public static void injectPrefs(MainPresenter instance, SharedPreferences prefs) {
    instance.prefs = prefs;
  }
}
