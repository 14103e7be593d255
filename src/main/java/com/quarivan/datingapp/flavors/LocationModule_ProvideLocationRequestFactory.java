/*
 * Supplies a LocationRequest by calling the module on every get. The module calls
 * LocationRequest.create() each time, so every caller gets its own request with default settings.
 */
package com.quarivan.datingapp.flavors;

import com.google.android.gms.location.LocationRequest;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocationModule_ProvideLocationRequestFactory implements Factory<LocationRequest> {
  private final LocationModule module;

  public LocationModule_ProvideLocationRequestFactory(LocationModule module) {
    this.module = module;
  }

  @Override
  public LocationRequest get() {
    return proxyProvideLocationRequest(module);
  }

  public static LocationModule_ProvideLocationRequestFactory create(LocationModule module) {
    return new LocationModule_ProvideLocationRequestFactory(module);
  }

  /**
   * Throws NullPointerException with the shown message if the module returns null.
   */
  public static LocationRequest proxyProvideLocationRequest(LocationModule instance) {
    return Preconditions.checkNotNull(instance.provideLocationRequest(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
