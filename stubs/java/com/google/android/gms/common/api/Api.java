// Stand-in for Google Play services' com.google.android.gms.common.api.Api (an API a
// GoogleApiClient can be built with), written from the app's calls.
package com.google.android.gms.common.api;

public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
