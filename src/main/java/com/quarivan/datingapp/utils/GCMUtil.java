/*
 * Registers the device with Google Cloud Messaging on an AsyncTask and stores the returned
 * registration id in preferences under "device_id". getRegistrationId reads it back, giving ""
 * when none is stored. The register call runs in doInBackground, off the calling thread.
 */
package com.quarivan.datingapp.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.quarivan.datingapp.preference.PreferenceConnector;

import java.io.IOException;

public class GCMUtil {

    /**
     * Created in the constructor; the background task recreates it if it is null.
     */
    private GoogleCloudMessaging gcm;

    private static final String TAG = "GCMLog";

    public GCMUtil(Context mContext){
        gcm = GoogleCloudMessaging.getInstance(mContext);
    }

    public String getRegistrationId(Context context) {
        String registrationId = PreferenceConnector.readString(context, "device_id", "");
        // An empty stored value means no registration has been saved yet.
        if (registrationId.length() == 0) {
            Log.v(TAG, "Registration not found.");
            return "";
        }
        return registrationId;
    }

    /**
     * The version code is only written to the log in setRegistrationId. A failed lookup is
     * rethrown as an unchecked exception.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }
    public void registerBackground(Context context) {
        // Returns at once, so getRegistrationId called straight afterwards can still give "".
        new RegisterAsyncTask().execute(context);
    }

    private class RegisterAsyncTask extends AsyncTask<Context, Void, Void> {

        @Override
        protected Void doInBackground(Context... params) {
            try {
                Log.v(TAG, "Registering...");
                if (gcm == null) {
                    gcm = GoogleCloudMessaging.getInstance(params[0]);
                }

                String regid = gcm.register("YOUR_GCM_SENDER_ID");

                setRegistrationId(params[0], regid);

            } catch (IOException ex) {
                ex.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Nothing happens on completion, so callers are not told when registration ends.
            super.onPostExecute(result);

        }

    }


    private void setRegistrationId(Context context, String regid) {
        int appVersion = getAppVersion(context);
        Log.v(TAG, "Saving regId on app version " + appVersion);

        // Overwrites any id stored earlier under the same key.
        PreferenceConnector.writeString(context, "device_id", regid);
    }


}
