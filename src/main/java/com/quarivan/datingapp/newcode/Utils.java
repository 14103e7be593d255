/*
 * Shared static helpers and state used across screens: cached user profiles, one app-wide loading
 * dialog, age calculations from birth dates, and the quick-notes list. Network calls use
 * AsyncHttpClient with the stored "TOKEN" preference sent as the Authorization header.
 * updateQuickNotes fetches messages, groups them per target user, orders the groups newest first,
 * stores them through setQuickNotes and broadcasts a refresh, then closes the loader that
 * showLoader opened. unmatch posts to the server, broadcasts on success and finishes the calling
 * activity.
 */
package com.quarivan.datingapp.newcode;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.StrictMode;
import android.util.Log;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.quarivan.datingapp.App;
import com.quarivan.datingapp.R;
import com.quarivan.datingapp.newcode.model.Messages;
import com.quarivan.datingapp.newcode.model.QuickNotes;
import com.quarivan.datingapp.newcode.model.UserProfile;
import com.quarivan.datingapp.preference.PreferenceConnector;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    private static final String TAG = "Utils";
    public static String deviceType = "android";
    public static String baseUrl = "https://api.example/";
    /**
     * Header name under which the stored token is sent.
     */
    public static String authorization = "Authorization";
    public static String oneTimeTutorial = "oneTimeTutorial";
    /**
     * Only one loader dialog exists at a time; txtLoading and txtTitle point into the current
     * dialog and stay null until showLoader runs.
     */
    public static Dialog dialog;
    public static TextView txtLoading, txtTitle;
    public static final String GOOGLE_PROJECT_ID = "YOUR_GOOGLE_PROJECT_ID";

    /**
     * Starts as an empty UserProfile; Constant.setGender replaces it with each non-null profile it
     * receives.
     */
    public static UserProfile userProfile = new UserProfile();
    public static UserProfile userProfileDiscoveryFragment = new UserProfile();

    /**
     * Converts MM/dd/yyyy text into yyyy-MM-dd and delegates to getAge(String). A null or
     * unparseable input raises an exception that is logged, and "" is returned.
     */
    public static String getAgeFromDate(String date) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
            Date dob = sdf.parse(date);
            SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
            String yourDob = outputFormat.format(dob);
            return getAge(yourDob);
        } catch (Exception ex) {
            Log.e(TAG, "onSuccess: " + ex.getMessage());
        }
        return "";
    }


    /**
     * Returns the age in whole years as text, or "" when dob is null, empty, unparseable, or the
     * age is not positive.
     */
    public static String getAge(String dob) {
        int age = 0;
        if (dob != null && dob.length() > 0) {
            Date parsedDate = null;
            SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd");
            try {
                parsedDate = input.parse(dob);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (parsedDate == null) {
                return "";
            }

            Calendar dobCalendar = Calendar.getInstance();
            Calendar today = Calendar.getInstance();

            dobCalendar.setTime(parsedDate);

            age = today.get(Calendar.YEAR) - dobCalendar.get(Calendar.YEAR);
            // Removes one year when today's day of year is before the birth day of year. For
            // example, born on day 200 of a year 30 years back and today being day 100 gives 30 -
            // 1 = 29.
            if (today.get(Calendar.DAY_OF_YEAR) < dobCalendar.get(Calendar.DAY_OF_YEAR)) {
                age--;
            }
        }
        // An age of 0 (under one year) is returned as "" just like a missing date.
        if (age > 0) {
            return "" + age;
        } else {
            return "";
        }
    }


    /**
     * Same calculation as getAge(String) but returns an int: 0 when the text cannot be parsed, and
     * a negative value for a future date. dob must not be null, since DateFormat.parse throws
     * NullPointerException, which the ParseException catch does not handle.
     */
    public static int getAgeInt(String dob) {
        int age = 0;
        Date parsedDate = null;

        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd");

        try {
            parsedDate = input.parse(dob);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (parsedDate == null) {
            return 0;
        }

        Calendar dobCalendar = Calendar.getInstance();
        Calendar today = Calendar.getInstance();

        dobCalendar.setTime(parsedDate);

        age = today.get(Calendar.YEAR) - dobCalendar.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < dobCalendar.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        return age;
    }

    public static int getAge(int year, int month, int day) {
        Calendar dobCalendar = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        // Calendar months are zero-based here, so month 0 is January; the time of day stays at the
        // current time.
        dobCalendar.set(year, month, day);
        int age = today.get(Calendar.YEAR) - dobCalendar.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < dobCalendar.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return age;
    }


    public static void showLoader(Activity activity) {

        // Dismisses any showing dialog first, because the field is about to be replaced and the
        // old one could then no longer be closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new Dialog(activity, R.style.ThemeWithCorners);
        dialog.setContentView(R.layout.progress_dialog);
        txtLoading = dialog.findViewById(R.id.txtLoading);
        txtTitle = dialog.findViewById(R.id.txtTitle);
        // The loader cannot be closed with the back button; only dismissLoader closes it.
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismissLoader() {
        // The reference is kept after dismissing, so a later showLoader sees a dialog that is not
        // showing and simply replaces it.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Copies the URL content into localFile in 1 KB chunks. Returns false when opening, reading
     * or writing fails.
     */
    public static boolean saveFacebookImage(String urlString, String localFile) {
        try {
            URL url = new URL(urlString);
            InputStream in = url.openStream();
            try {
                OutputStream out = new FileOutputStream(localFile);
                try {
                    byte[] buf = new byte[1024];
                    int n = 0;
                    // read returns -1 at end of stream; every chunk of n bytes read is written
                    // before the next read.
                    while ((n = in.read(buf, 0, buf.length)) >= 0)
                        out.write(buf, 0, n);
                } catch (Throwable e) {
                    out.close();
                    return false;
                }
                out.close();
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    public static void updateQuickNotes(final Activity activity) {
        // Relaxes StrictMode for the calling thread so it flags no disk or network access made on
        // that thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        AsyncHttpClient client = new AsyncHttpClient();
        // Sends an empty Authorization value when no token has been stored.
        client.addHeader(authorization, PreferenceConnector.readString(activity, "TOKEN", ""));
        client.get(activity, baseUrl + "quicknotes", new AsyncHttpResponseHandler() {
             @Override
             public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                 // The response bytes are decoded with the platform default charset.
                 String strbody = new String(responseBody);
                 Log.e(TAG, "onSuccess: " + strbody);
                 try {
                     JSONObject object = new JSONObject(strbody);
                     // Collects the distinct target_user values in the order they first appear;
                     // optString gives "" for a missing key, so such messages form their own ""
                     // group.
                     ArrayList<String> targetUsers = new ArrayList<>();
                     JSONArray jsonArray = object.optJSONArray("messages");
                     if (jsonArray != null && jsonArray.length() > 0) {
                         for (int i = 0; i < jsonArray.length(); i++) {
                             JSONObject jsonObject = jsonArray.optJSONObject(i);
                             if (!targetUsers.contains(jsonObject.optString("target_user"))) {
                                 targetUsers.add(jsonObject.optString("target_user"));
                             }
                         }
                     }

                     ArrayList<QuickNotes> quickNotesArrayList = new ArrayList<>();
                     // jsonArray is null only when targetUsers is empty, so the inner loop never
                     // runs on a null array.
                     for (int j = 0; j < targetUsers.size(); j++) {
                         QuickNotes quickNotes = new QuickNotes();
                         ArrayList<Messages> messages = new ArrayList<>();
                         // Scans the whole array again for each user, so the work grows with users
                         // times messages while keeping the server's order within each group.
                         for (int i = 0; i < jsonArray.length(); i++) {
                             JSONObject jsonObject = jsonArray.optJSONObject(i);
                             if (targetUsers.get(j).equals(jsonObject.optString("target_user"))) {
                                 Messages message = new Messages();
                                 message.setId(jsonObject.optString("id"));
                                 message.setText(jsonObject.optString("text"));
                                 message.setTime_sent(jsonObject.optString("time_sent"));
                                 message.setIs_read(jsonObject.optInt("is_read"));
                                 message.setIs_ignored(jsonObject.optString("is_ignored"));
                                 message.setCreatedAt(jsonObject.optString("createdAt"));
                                 message.setUpdatedAt(jsonObject.optString("updatedAt"));
                                 message.setDeletedAt(jsonObject.optString("deletedAt"));
                                 message.setFrom_user_id(jsonObject.optInt("from_user_id"));
                                 message.setTo_user_id(jsonObject.optString("to_user_id"));
                                 message.setName(jsonObject.optString("name"));
                                 message.setTarget_user(jsonObject.optString("target_user"));
                                 message.setImage(jsonObject.optString("image"));
                                 messages.add(message);
                             }
                         }
                         if (messages.size() > 0) {

                             // The group's time comes from its last message in response order;
                             // getDate gives the current time when that text cannot be parsed.
                             quickNotes.setTimesent(getDate(messages.get(messages.size() - 1).getTime_sent()));
                             quickNotes.setMessages(messages);
                             quickNotesArrayList.add(quickNotes);
                         }
                     }
                     if (quickNotesArrayList.size() > 0) {
                         // Ascending sort followed by reverse puts the newest group first. For
                         // example, group times 10:00, 12:00 and 11:00 end up ordered 12:00,
                         // 11:00, 10:00.
                         Collections.sort(quickNotesArrayList, new Comparator<QuickNotes>() {
                             public int compare(QuickNotes o1, QuickNotes o2) {
                                 return o1.getTimesent().compareTo(o2.getTimesent());
                             }
                         });
                         Collections.reverse(quickNotesArrayList);
                         // The stored list and the broadcast change only when at least one group
                         // was built; an empty response keeps the previous list.
                         setQuickNotes(quickNotesArrayList);
                         // Receivers must listen for the package name followed by
                         // ".refreshquickNotesArrayList".
                         Intent intent = new Intent(activity.getPackageName() + ".refreshquickNotesArrayList");
                         activity.sendBroadcast(intent);
                     }
                 } catch (JSONException e) {
                     e.printStackTrace();
                 }
                 // Runs after a JSON error too, so the loader closes on any successful HTTP
                 // response.
                 Utils.dismissLoader();
             }

             @Override
             public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                 Log.e(TAG, "onFailure: " + error.getMessage());
                 Utils.dismissLoader();
             }
         }
        );

    }

    /**
     * Parses UTC timestamps with milliseconds and a literal trailing Z, such as
     * yyyy-MM-ddTHH:mm:ss.SSSZ. Unparseable text gives the current time, so the result is never
     * null for non-null input.
     */
    public static Date getDate(String strDate) {
        Date date = null;
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
            df.setTimeZone(TimeZone.getTimeZone("UTC"));
            date = df.parse(strDate);
        } catch (ParseException e) {
            date = new Date();
        }
        return date;
    }


    /**
     * Holds the groups from the last non-empty updateQuickNotes response.
     */
    public static ArrayList<QuickNotes> quickNotesArrayList = new ArrayList<>();

    public static void setQuickNotes(ArrayList<QuickNotes> quickNotes) {
        // Stores a copy, so later changes to the caller's list do not reach the stored one.
        quickNotesArrayList = new ArrayList<>(quickNotes);
    }

    public static ArrayList<QuickNotes> getQuickNotes() {
        // Returns the stored list itself, so changes made by a caller are seen by every later
        // caller.
        return quickNotesArrayList;
    }

    /**
     * Posts to matches/{match_id}/unmatch using the SSLContext from App. On success it broadcasts
     * the package name followed by ".refreshUnmatchArrayList" and finishes the activity; on
     * failure it only logs, and the activity stays open.
     */
    public static void unmatch(final Activity activity, String match_id) {
        try {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            AsyncHttpClient client = new AsyncHttpClient();
            client.setSSLSocketFactory(new SSLSocketFactory(App.getSslContext(), SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER));
            client.addHeader(Utils.authorization, PreferenceConnector.readString(activity, "TOKEN", ""));
            client.post(baseUrl + "matches/" + match_id + "/unmatch", new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    Log.e(TAG, "setSeenNote onSuccess: " + new String(responseBody));
                    Intent i = new Intent(activity.getPackageName() + ".refreshUnmatchArrayList");
                    activity.sendBroadcast(i);
                    activity.finish();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    Log.e(TAG, "setSeenNote onFailure: " + error.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Exception updateProfile: " + e.getMessage());
        }
    }
}
