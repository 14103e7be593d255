package com.quarivan.datingapp.flavors;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.quarivan.datingapp.appconstant.AppManager;
import com.quarivan.datingapp.preference.PreferenceConnector;
import com.quarivan.datingapp.util.IabHelper;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * App-wide objects; each needs the application context.
 */
@Module
public class AppModule {
    private static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";
    private final Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    @Provides
    @Singleton
    public AppManager provideAppManager() {
        return AppManager.getInstance();
    }

    /**
     * The same file PreferenceConnector reads and writes.
     */
    @Provides
    @Singleton
    public SharedPreferences providesSharedPreferences() {
        return PreferenceConnector.getPreferences(context);
    }

    /**
     * LocationHelper registers its own callbacks and connects the client itself.
     */
    @Provides
    @Singleton
    public GoogleApiClient provideGoogleApiClient() {
        return new GoogleApiClient.Builder(context).addApi(LocationServices.API).build();
    }

    /**
     * Unscoped: every injected field gets its own helper.
     */
    @Provides
    public IabHelper provideIabHelper() {
        return new IabHelper(context, BASE64_PUBLIC_KEY);
    }
}
