/*
 * Supplies an IabHelper on each get. The module method is unscoped, so every get builds a separate
 * helper from the same context and key.
 */
package com.quarivan.datingapp.flavors;

import com.quarivan.datingapp.util.IabHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideIabHelperFactory implements Factory<IabHelper> {
  private final AppModule module;

  public AppModule_ProvideIabHelperFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public IabHelper get() {
    return proxyProvideIabHelper(module);
  }

  public static AppModule_ProvideIabHelperFactory create(AppModule module) {
    return new AppModule_ProvideIabHelperFactory(module);
  }

  /**
   * A null helper throws NullPointerException with the shown message instead of being injected.
   */
  public static IabHelper proxyProvideIabHelper(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideIabHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
