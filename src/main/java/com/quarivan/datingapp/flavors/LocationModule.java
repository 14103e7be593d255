/*
 * A Dagger module that supplies a shared LocationHelper and a fresh LocationRequest, both tied to
 * the context given to its constructor.
 */
package com.quarivan.datingapp.flavors;

import android.content.Context;

import com.google.android.gms.location.LocationRequest;
import com.quarivan.datingapp.location.LocationHelper;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

@Module
public class LocationModule {
    private final Context context;

    public LocationModule(Context context) {
        this.context = context;
    }

    @Provides
    @Singleton
    public LocationHelper provideLocationHelper() {
        return new LocationHelper(context);
    }

    /**
     * Unscoped: LocationHelper sets its own parameters on a fresh request.
     */
    @Provides
    public LocationRequest provideLocationRequest() {
        return LocationRequest.create();
    }
}
