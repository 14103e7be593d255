/*
 * Holds static helpers shared across screens: a connectivity check, a blocking dialog that closes
 * the calling activity, and an ordered table from country names to flag-image addresses, plus two
 * string constants. No member keeps state between calls, so each can be called from anywhere that
 * has a Context or Activity.
 */
package com.quarivan.datingapp.appconstant;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.quarivan.datingapp.R;
import com.quarivan.datingapp.view.custom.AvenirBlackTextView;

import java.util.LinkedHashMap;

public class App_Constants {
    public static final String ANDROID_DEVICE_CONSTANT = "android";
    public static final String SENDER_ID = "YOUR_SENDER_ID";

    /**
     * Returns true only if the mobile network or, failing that, Wi-Fi reports CONNECTED; any
     * exception while querying yields false.
     */
    public static boolean isNetworkOnline(Context context) {

        boolean status = false;

        try {

            // If the system returns no ConnectivityManager, the next call throws, and the catch
            // below turns that into false.
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            // Mobile is checked first; only when it is absent or not CONNECTED does the check fall
            // through to Wi-Fi.
            NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            if (netInfo != null && netInfo.getState() == NetworkInfo.State.CONNECTED) {

                status = true;

            } else {

                // Reached when the mobile entry is null or in any state other than CONNECTED, such
                // as CONNECTING.
                netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                if (netInfo != null && netInfo.getState() == NetworkInfo.State.CONNECTED) {

                    status = true;

                } else {

                    status = false;
                }

            }

        } catch (Exception e) {
            e.printStackTrace();

            // Returning here means callers see a failed query exactly as they see no connection.
            return false;
        }

        return status;
    }

    /**
     * Builds a new dialog on each call. Cancelling is disabled, so back presses and outside taps
     * do nothing. The OK button is the only way out, and it also finishes the activity.
     */
    public static void show_custom_AlertDialog(final Activity activity) {

        final Dialog dialog = new Dialog(activity, R.style.WideDialog90);

        // Clearing the window background leaves only the inflated layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.show_internet_dilaog);
        dialog.setCancelable(false);

        final AvenirBlackTextView btnOk = dialog.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                activity.finish();
            }
        });

        dialog.show();
    }
   /**
    * A LinkedHashMap keeps insertion order, so iteration yields "USA" first and "Other" last. Each
    * call builds a fresh map, so a caller's changes never reach another caller.
    */
   public static LinkedHashMap<String, String> countryMap() {
        LinkedHashMap<String, String> countryMap = new LinkedHashMap<>();
        countryMap.put("USA",    "https://cdn.example/flags/USAFlag.png");
        countryMap.put("IRAN", "https://cdn.example/flags/IRANFlag.png");
        countryMap.put("UK", "https://cdn.example/flags/UKFlag.png");
        countryMap.put("GERMANY", "https://cdn.example/flags/GERMANYFlag.png");
        countryMap.put("CANADA", "https://cdn.example/flags/CANADAFlag.png");

        countryMap.put("ARMENIA", "https://cdn.example/flags/ARMENIAFlag.png");
        countryMap.put("UAE", "https://cdn.example/flags/UAEFlag.png");
        countryMap.put("SWEDEN", "https://cdn.example/flags/SWEDENFlag.png");
        countryMap.put("AUSTRALIA", "https://cdn.example/flags/AUSTRALIAFlag.png");
        countryMap.put("FRANCE", "https://cdn.example/flags/FRANCEFlag.png");
        countryMap.put("DENMARK", "https://cdn.example/flags/DENMARKFlag.png");
        countryMap.put("NETHERLAND", "https://cdn.example/flags/NETHERLANDFlag.png");
        countryMap.put("Other",      "https://cdn.example/flags/OTHERFlag.png");

        return countryMap;
    }
}
