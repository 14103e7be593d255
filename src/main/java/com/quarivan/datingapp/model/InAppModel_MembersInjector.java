/*
 * Dagger members injector for the generic InAppModel, setting its iabHelper and prefs fields from
 * two providers. Its static inject methods are generic so other injectors can apply them to any
 * InAppModel<T>, as MainModel_MembersInjector does.
 */
package com.quarivan.datingapp.model;

import android.content.SharedPreferences;

import com.quarivan.datingapp.interfaces.presenter.InAppPresenterActions;
import com.quarivan.datingapp.util.IabHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InAppModel_MembersInjector<T extends InAppPresenterActions.ModelActions> implements MembersInjector<InAppModel<T>> {
  private final Provider<IabHelper> iabHelperProvider;

  private final Provider<SharedPreferences> prefsProvider;

  public InAppModel_MembersInjector(Provider<IabHelper> iabHelperProvider,
      Provider<SharedPreferences> prefsProvider) {
    this.iabHelperProvider = iabHelperProvider;
    this.prefsProvider = prefsProvider;
  }

  /**
   * T is only inferred at the call site and does not change what is injected.
   */
  public static <T extends InAppPresenterActions.ModelActions> MembersInjector<InAppModel<T>> create(
      Provider<IabHelper> iabHelperProvider, Provider<SharedPreferences> prefsProvider) {
    return new InAppModel_MembersInjector<T>(iabHelperProvider, prefsProvider);
  }

  @Override
  public void injectMembers(InAppModel<T> instance) {
    // Each call draws a new value from each provider, so injecting the same model again can
    // replace the helper it is already using.
    injectIabHelper(instance, iabHelperProvider.get());
    injectPrefs(instance, prefsProvider.get());
    
  }

  public static <T extends InAppPresenterActions.ModelActions> void injectIabHelper(
      InAppModel<T> instance, IabHelper iabHelper) {
    instance.iabHelper = iabHelper;
  }

  public static <T extends InAppPresenterActions.ModelActions> void injectPrefs(
      InAppModel<T> instance, SharedPreferences prefs) {
    instance.prefs = prefs;
  }
}
