package com.quarivan.datingapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.android.vending.billing.BillingService;
import com.quarivan.datingapp.newcode.Utils;
import com.quarivan.datingapp.preference.PreferenceConnector;
import com.quarivan.stubserver.Store;
import com.quarivan.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared by the tests: the in-process stand-in server, a stored session, and waiting on the main looper. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the stand-in servers once per JVM and puts their data back to the seed; the billing stand-in is unpaid; no loader. */
    public static Store freshServer() {
        Store store = StubServer.store();
        store.reset();
        BillingService.setPaidForTests(false);
        Utils.dialog = null; // an earlier test's loader: a users/me answer still on its way must not close it here
        return store;
    }

    /** Gives the device a connected Wi-Fi network as a phone reports it (Robolectric's default ones have no type name). */
    public static void deviceOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).clearAllNetworks();
        shadowOf(manager).setActiveNetworkInfo(null);
        if (online) {
            NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
            ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
            shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
            shadowOf(manager).setActiveNetworkInfo(wifi);
        }
    }

    /** Stores a session for a seeded user, as a sign-in leaves it. */
    public static void signIn(int userId) {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceConnector.writeString(context, "TOKEN", "Bearer " + StubServer.store().tokenFor(userId));
        PreferenceConnector.writeString(context, "USER_ID", "" + userId);
        PreferenceConnector.writeBoolean(context, "IS_LOGIN", true);
    }

    /**
     * Idles the main looper until the condition holds (answers from the stand-ins arrive on other threads). A test on a
     * screen with an endless animation (idle() never ends under one) calls ShadowChoreographer.setPaused(true) first:
     * frames then run only as the clock moves, which this does by 20 ms a turn.
     */
    public static void waitFor(BooleanSupplier condition, String what) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ShadowChoreographer.isPaused() ? 20 : 0));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the activity starts another one of the given class, and brings that one up as Android would. */
    public static <T extends Activity> T waitForStarted(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, waitForIntent(from, type)).setup().get();
    }

    /** Waits until the activity starts another one of the given class, and gives its intent. */
    public static Intent waitForIntent(Activity from, Class<? extends Activity> type) {
        Intent[] next = new Intent[1];
        waitFor(() -> {
            Intent intent = shadowOf(from).getNextStartedActivity();
            while (intent != null && !type.getName().equals(intent.getComponent().getClassName())) {
                intent = shadowOf(from).getNextStartedActivity();
            }
            next[0] = intent;
            return intent != null;
        }, type.getSimpleName() + " to start");
        return next[0];
    }
}
