/*
 * Dagger members injector for LocationHelper. It holds providers for the GoogleApiClient and
 * LocationRequest, and injectMembers takes one value from each and writes it into the helper's
 * package-visible fields.
 */
package com.quarivan.datingapp.location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationHelper_MembersInjector implements MembersInjector<LocationHelper> {
    private final Provider<GoogleApiClient> googleApiClientProvider;

    private final Provider<LocationRequest> locationRequestProvider;

    public LocationHelper_MembersInjector(Provider<GoogleApiClient> googleApiClientProvider, Provider<LocationRequest> locationRequestProvider) {
        this.googleApiClientProvider = googleApiClientProvider;
        this.locationRequestProvider = locationRequestProvider;
    }

    public static MembersInjector<LocationHelper> create(Provider<GoogleApiClient> googleApiClientProvider, Provider<LocationRequest> locationRequestProvider) {
        return new LocationHelper_MembersInjector(googleApiClientProvider, locationRequestProvider);
    }

    @Override
    public void injectMembers(LocationHelper instance) {
        injectGoogleApiClient(instance, googleApiClientProvider.get());
        injectLocationRequest(instance, locationRequestProvider.get());
    }

    /**
     * These static setters write the fields directly, which works only because they share the
     * helper's package and its fields are not private.
     */
    public static void injectGoogleApiClient(com.quarivan.datingapp.location.LocationHelper instance, GoogleApiClient googleApiClient) {
        instance.googleApiClient = googleApiClient;
    }

    public static void injectLocationRequest(LocationHelper instance, LocationRequest locationRequest) {
        instance.locationRequest = locationRequest;
    }
}
