package com.quarivan.datingapp;

import android.app.Application;

import com.quarivan.datingapp.di.AppComponent;
import com.quarivan.datingapp.di.DaggerAppComponent;
import com.quarivan.datingapp.flavors.AmazonModule;
import com.quarivan.datingapp.flavors.AppModule;
import com.quarivan.datingapp.flavors.LocationModule;

import io.branch.referral.Branch;

import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

/**
 * Builds the injection component before any screen, model or LocationHelper asks for it, and
 * starts Branch so SplashScreenActivity can read invite links.
 */
public class App extends Application {
    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .locationModule(new LocationModule(this))
                .amazonModule(new AmazonModule(this))
                .build();
        Branch.getAutoInstance(this);
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    /**
     * The platform's default TLS context, trusting what the system (or javax.net.ssl.trustStore)
     * trusts.
     */
    public static SSLContext getSslContext() throws NoSuchAlgorithmException {
        return SSLContext.getDefault();
    }
}
