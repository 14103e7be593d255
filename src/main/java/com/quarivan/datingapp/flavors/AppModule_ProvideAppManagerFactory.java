/*
 * Supplies the AppManager by calling the module on every get. The module returns the process-wide
 * instance, so each call yields the same object.
 */
package com.quarivan.datingapp.flavors;

import com.quarivan.datingapp.appconstant.AppManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideAppManagerFactory implements Factory<AppManager> {
  private final AppModule module;

  public AppModule_ProvideAppManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AppManager get() {
    return proxyProvideAppManager(module);
  }

  public static AppModule_ProvideAppManagerFactory create(AppModule module) {
    return new AppModule_ProvideAppManagerFactory(module);
  }

  /**
   * A null result throws NullPointerException with the shown message rather than reaching an
   * injected field.
   */
  public static AppManager proxyProvideAppManager(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideAppManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
