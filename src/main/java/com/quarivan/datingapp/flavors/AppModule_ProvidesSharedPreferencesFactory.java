/*
 * Supplies the preferences object by calling the module's provider on every get. The factory keeps
 * no copy of its own, so whatever object the module returns is passed straight through.
 */
package com.quarivan.datingapp.flavors;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final AppModule module;

  public AppModule_ProvidesSharedPreferencesFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    return proxyProvidesSharedPreferences(module);
  }

  public static AppModule_ProvidesSharedPreferencesFactory create(AppModule module) {
    return new AppModule_ProvidesSharedPreferencesFactory(module);
  }

  /**
   * Throws NullPointerException with the shown message if the module yields null preferences.
   */
  public static SharedPreferences proxyProvidesSharedPreferences(AppModule instance) {
    return Preconditions.checkNotNull(instance.providesSharedPreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
