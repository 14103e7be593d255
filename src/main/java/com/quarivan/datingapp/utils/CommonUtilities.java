/*
 * Static helpers: a connectivity check over the networks ConnectivityManager reports, an age
 * calculation from a birth date, and asset readers. loadJSONFromAsset returns a file's whole
 * content as UTF-8 text, and getOfflineData parses that text as a JSON array of strings.
 */
package com.quarivan.datingapp.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CommonUtilities {
    public static boolean haveNetworkConnection(Context context) {

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // ARE WE CONNECTED TO THE NET

        try {
            // getAllNetworkInfo lists the network types the device knows, connected or not, and
            // the loop below picks out WIFI and MOBILE by type name.
            netInfo = connectivityManager.getAllNetworkInfo();
        } catch (Exception e) {
            System.out.println("Fail");
        }

        if (netInfo == null) {
            return false;
        } else {
            boolean wifiAvailable = false;
            boolean mobileAvailable = false;

            // Returns true as soon as any WIFI or MOBILE entry is connected. Other type names are
            // never counted.
            for (NetworkInfo ni : netInfo) {
                if (ni.getTypeName().equalsIgnoreCase("WIFI")) {
                    if (ni.isConnected()) {
                        wifiAvailable = true;
                    }
                }
                if (ni.getTypeName().equalsIgnoreCase("MOBILE")) {
                    if (ni.isConnected()) {
                        mobileAvailable = true;
                    }
                }
            }

            if ((wifiAvailable == true) || (mobileAvailable == true)) {
                return true;
            } else {
                return false;
            }
        }
    }
    static NetworkInfo[] netInfo;

    /**
     * Age in whole years from a "yyyy-MM-dd" date; for a birth date of 2000-06-15, on 2024-06-14
     * it gives "23" and from 2024-06-15 on, "24". An empty or unparseable date gives "".
     */
    public static String getAge(String birth_date){
        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        Date date = null;
        String age = "";
        // SimpleDateFormat is lenient by default, so an out-of-range part such as month 13 rolls
        // into the next year instead of failing.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            date = sdf.parse(birth_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null) {
            return age;
        }

        dob.setTime(date);

        // Plain year difference, lowered by one while today's day of the year is still before the
        // birth day's.
        int year = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);

        if (today.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) {
            year--;
        }
        age = String.valueOf(year);

        return age;
    }
    public static String loadJSONFromAsset(Activity act,String filename) {
        String json = null;
        try {

            InputStream is = act.getAssets().open(filename);

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            // Bytes are decoded as UTF-8. An IOException while opening or reading returns null
            // instead of text.
            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }

    public static List<String> getOfflineData(Activity act,String filename) {
        List<String> strings = new ArrayList<>();
        try {
            // Malformed JSON fails in the constructor, before the loop adds anything, so the
            // caller then gets an empty list.
            JSONArray jsonArray = new JSONArray(loadJSONFromAsset(act,filename));
            for(int i=0;i<jsonArray.length();i++){
                // toString turns a nested object into its JSON text and a number into its decimal
                // form.
                strings.add(jsonArray.get(i).toString());
            }


            } catch (JSONException e) {
            e.printStackTrace();
        }
        return strings;
    }
}
