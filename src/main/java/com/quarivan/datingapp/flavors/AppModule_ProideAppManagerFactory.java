package com.quarivan.datingapp.flavors;

import com.quarivan.datingapp.appconstant.AppManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProideAppManagerFactory implements Factory<AppManager> {
  private final AppModule module;

  public AppModule_ProideAppManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AppManager get() {
    return proxyProideAppManager(module);
  }

  public static AppModule_ProideAppManagerFactory create(AppModule module) {
    return new AppModule_ProideAppManagerFactory(module);
  }

  public static AppManager proxyProideAppManager(AppModule instance) {
    return Preconditions.checkNotNull(instance.proideAppManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
