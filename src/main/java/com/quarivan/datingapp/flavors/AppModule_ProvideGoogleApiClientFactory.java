/*
 * Supplies a GoogleApiClient by calling the module on every get. Each module call builds a new
 * client that is not yet connected and has only the location API added.
 */
package com.quarivan.datingapp.flavors;

import com.google.android.gms.common.api.GoogleApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideGoogleApiClientFactory implements Factory<GoogleApiClient> {
  private final AppModule module;

  public AppModule_ProvideGoogleApiClientFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public GoogleApiClient get() {
    return proxyProvideGoogleApiClient(module);
  }

  public static AppModule_ProvideGoogleApiClientFactory create(AppModule module) {
    return new AppModule_ProvideGoogleApiClientFactory(module);
  }

  /**
   * Throws NullPointerException with the shown message if the module returns null, so injected
   * fields never receive null.
   */
  public static GoogleApiClient proxyProvideGoogleApiClient(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideGoogleApiClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
