/*
 * Supplies the LocationHelper by calling the module, which constructs a new helper on each call. A
 * single shared helper therefore comes from the component's @Singleton scoping of this provider,
 * not from this factory.
 */
package com.quarivan.datingapp.flavors;

import com.quarivan.datingapp.location.LocationHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocationModule_ProvideLocationHelperFactory implements Factory<LocationHelper> {
  private final LocationModule module;

  public LocationModule_ProvideLocationHelperFactory(LocationModule module) {
    this.module = module;
  }

  @Override
  public LocationHelper get() {
    return proxyProvideLocationHelper(module);
  }

  public static LocationModule_ProvideLocationHelperFactory create(LocationModule module) {
    return new LocationModule_ProvideLocationHelperFactory(module);
  }

  /**
   * A null result throws NullPointerException with the shown message.
   */
  public static LocationHelper proxyProvideLocationHelper(LocationModule instance) {
    return Preconditions.checkNotNull(instance.provideLocationHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
