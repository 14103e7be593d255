/*
 * Shows the user's quick notes as one row per conversation partner, first from a JSON copy cached
 * in preferences and then from a fresh server fetch. getQuickNotes downloads all messages, groups
 * them by target user, orders the groups by their last message time and gives the result to the
 * adapter and the cache. Tapping a row opens ChatActivity for that user, while the ignore button
 * asks for confirmation, removes the row, posts an ignore request and fetches again. Two
 * receivers, registered in onResume, let other screens push reloaded data or request a refetch.
 */
package com.quarivan.datingapp.newcode.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.quarivan.datingapp.App;
import com.quarivan.datingapp.ChatActivity;
import com.quarivan.datingapp.R;
import com.quarivan.datingapp.newcode.Utils;
import com.quarivan.datingapp.newcode.adapter.QuickNoteAdapter;
import com.quarivan.datingapp.newcode.interfacenew.OnClickCallback;
import com.quarivan.datingapp.newcode.model.Messages;
import com.quarivan.datingapp.newcode.model.QuickNotes;
import com.quarivan.datingapp.preference.PreferenceConnector;
import com.quarivan.datingapp.view.custom.AvenirMediumTextView;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuickNoteListFragment extends Fragment {

    /**
     * Index of the row last tapped, kept so broadcastReceiver knows which group's messages to pass
     * to the adapter; it stays 0 until the first click.
     */
    private int selectedPos = 0;
    private final String TAG = QuickNoteListFragment.class.getSimpleName();
    private ListView msgListView;
    private FrameLayout activityMainContentFragment;
    private QuickNoteAdapter quickNoteAdapter;
    private RelativeLayout ignoreAllNotesLayout;
    private Switch ignoreAllNotes;
    /**
     * Set when a chat is launched so repeated taps start only one ChatActivity; onResume clears it
     * when the user comes back.
     */
    private boolean chatOpened;

    /**
     * Reloads the adapter from the list held by Utils, then passes the messages of the group at
     * selectedPos and broadcasts the package-prefixed refreshquickNotesChat action so an open chat
     * can update too.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            quickNoteAdapter.addData(Utils.getQuickNotes());
            quickNoteAdapter.addSubMessage(Utils.getQuickNotes().get(selectedPos).getMessages());

            Intent i = new Intent(getActivity().getPackageName() + ".refreshquickNotesChat");
            getActivity().sendBroadcast(i);
        }
    };
    /**
     * Triggered by the RefreshNoteBroadcastReceiver action; it fetches the whole list again from
     * the server.
     */
    BroadcastReceiver refreshNoteBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getQuickNotes();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_quick_notes, container, false);
        findViews(rootView);
        return rootView;
    }

    /**
     * setupAdapter must run before the cache is read, because the cached rows go straight into
     * quickNoteAdapter; the server fetch at the end always runs, cached or not.
     */
    private void findViews(View rootView) {
        ignoreAllNotesLayout = rootView.findViewById(R.id.ignore_all_notes_layout);
        ignoreAllNotes = rootView.findViewById(R.id.ignore_all_notes);
        msgListView = rootView.findViewById(R.id.msgListView);
        activityMainContentFragment = rootView.findViewById(R.id.activity_main_content_fragment);
        setupAdapter();

        String notesJsonString = PreferenceConnector.readString(getActivity(), "QUOTELIST_DATA", "");
        // With no cached list there is nothing to show yet, so the loader appears; both response
        // handlers in getQuickNotes dismiss it.
        if (notesJsonString == null || notesJsonString.equals("")) {
            Utils.showLoader(getActivity());
        } else {
            PreferenceConnector.readString(getActivity(), "QUOTELIST_DATA", notesJsonString);
            Type listType = new TypeToken<ArrayList<QuickNotes>>() {
            }.getType();
            // The TypeToken keeps the element type as QuickNotes, so Gson builds typed objects
            // instead of generic maps.
            ArrayList<QuickNotes> savedQuickNotes = new Gson().fromJson(notesJsonString, listType);
            if (savedQuickNotes != null && savedQuickNotes.size() > 0) {
                quickNoteAdapter.addData(savedQuickNotes);
            }
        }
        getQuickNotes();
    }

    /**
     * Fetches every quick-note message in one GET and turns the flat array into one QuickNotes
     * group per target user.
     */
    public void getQuickNotes() {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        final AsyncHttpClient client = new AsyncHttpClient();
        // The stored token is sent as the authorization header; if none is stored, an empty value
        // is sent.
        client.addHeader(Utils.authorization, PreferenceConnector.readString(getActivity(), "TOKEN", ""));
        client.get(getActivity(), Utils.baseUrl + "quicknotes", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                // The body is decoded with the platform default charset before JSON parsing.
                String data = new String(body);
                Log.e(TAG, "onSuccess: " + data);
                try {
                    JSONObject object = new JSONObject(data);

                    // collect the distinct target users
                    JSONArray jsonArray = object.optJSONArray("messages");
                    ArrayList<String> targetUserList = new ArrayList<>();

                    // When "messages" is absent or empty, targetUserList stays empty, so the
                    // grouping loop below never runs and never touches a null jsonArray.
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject messageJson = jsonArray.optJSONObject(i);
                            // contains gives a linear duplicate check, so each user appears once,
                            // in the order of their first message.
                            if (!targetUserList.contains(messageJson.optString("target_user"))) {
                                targetUserList.add(messageJson.optString("target_user"));
                            }
                        }
                    }
                    // add message list by using targetUserList

                    ArrayList<QuickNotes> quickNotesArrayList = new ArrayList<>();

                    // Each user triggers a full scan of the array; for messages with target users
                    // A, B, A the list is [A, B] and the groups become A with messages 0 and 2 and
                    // B with message 1.
                    for (int j = 0; j < targetUserList.size(); j++) {
                        // create new quicknote object
                        QuickNotes quickNotes = new QuickNotes();
                        ArrayList<Messages> messages = new ArrayList<>();
                        for (int k = 0; k < jsonArray.length(); k++) {
                            JSONObject messageJson = jsonArray.optJSONObject(k);
                            if (targetUserList.get(j).equals(messageJson.optString("target_user"))) {
                                // assign message in array list
                                Messages messageObject = new Messages();

                                messageObject.setId(messageJson.optString("id"));
                                messageObject.setText(messageJson.optString("text"));
                                messageObject.setTime_sent(messageJson.optString("time_sent"));
                                messageObject.setIs_read(messageJson.optInt("is_read"));
                                messageObject.setIs_ignored(messageJson.optString("is_ignored"));
                                messageObject.setCreatedAt(messageJson.optString("createdAt"));
                                messageObject.setUpdatedAt(messageJson.optString("updatedAt"));
                                messageObject.setDeletedAt(messageJson.optString("deletedAt"));
                                messageObject.setFrom_user_id(messageJson.optInt("from_user_id"));
                                messageObject.setTo_user_id(messageJson.optString("to_user_id"));
                                messageObject.setName(messageJson.optString("name"));
                                messageObject.setTarget_user(messageJson.optString("target_user"));
                                messageObject.setImage(messageJson.optString("image"));

                                messages.add(messageObject);
                            }
                        }
                        if (messages.size() > 0) {
                            // The group's time comes from its last message in server order, so for
                            // group A above it is message 2's time_sent.
                            quickNotes.setTimesent(Utils.getDate(messages.get(messages.size() - 1).getTime_sent()));
                            quickNotes.setMessages(messages);
                            quickNotesArrayList.add(quickNotes);
                        }
                    }
                    // sort the data, newest first
                    Collections.sort(quickNotesArrayList, new Comparator<QuickNotes>() {
                        @Override
                        public int compare(QuickNotes first, QuickNotes second) {
                            return first.getTimesent().compareTo(second.getTimesent());
                        }
                    });
                    Collections.reverse(quickNotesArrayList);
                    quickNoteAdapter.addData(quickNotesArrayList);

                    try {
                        // The freshly grouped list replaces the cached copy so the next screen
                        // opening can show it before the network answers.
                        String jsonStr = new Gson().toJson(quickNotesArrayList);
                        PreferenceConnector.writeString(getActivity(), "QUOTELIST_DATA", jsonStr);
                    } catch (Exception ex) {
                        Log.e(TAG, "Exception: " + ex.getMessage());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Utils.dismissLoader();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                // On a failed request the rows already loaded from the cache stay on screen.
                Log.e(TAG, "onFailure: " + error.getMessage());
                Utils.dismissLoader();
            }
        });
    }

    private void setupAdapter() {
        quickNoteAdapter = new QuickNoteAdapter(getActivity());
        msgListView.setAdapter(quickNoteAdapter);
        // The adapter reports every tap through this callback; the type string "ignoreButton"
        // selects the ignore flow and any other value opens the chat.
        quickNoteAdapter.setItemClickCallback(new OnClickCallback<Integer, QuickNotes, String, String>() {
            @Override
            public void onClickCallBack(Integer pos, QuickNotes quickNotes, String type, String moreData) {
                selectedPos = pos;
                if (type.equals("ignoreButton")) {
                    // Every message in a group built by getQuickNotes shares the same target_user,
                    // so the first message identifies the user.
                    String id = quickNotes.getMessages().get(0).getTarget_user();
                    ignoreUser(id, pos);
                } else {
                    if (!chatOpened) {
                        chatOpened = true;

                        // The chat is opened with the partner's image, name and id from the
                        // group's first message; dataFound is sent as true.
                        Intent chatIntent = new Intent(getActivity(), ChatActivity.class);
                        chatIntent.putExtra("dataFound", true);
                        chatIntent.putExtra("image", quickNotes.getMessages().get(0).getImage());
                        chatIntent.putExtra("name", quickNotes.getMessages().get(0).getName());
                        chatIntent.putExtra("uid", quickNotes.getMessages().get(0).getTarget_user());
                        startActivity(chatIntent);

                    }
                }
            }

        });
    }

    /**
     * Builds a non-cancelable confirmation dialog, so only its two buttons can close it; pos is
     * the row to drop on confirm.
     */
    private void ignoreUser(String ignoreUserId, int pos) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.ignore_user_dialog);
        dialog.setCancelable(false);

        Button btnConfirm = dialog.findViewById(R.id.btnConfirm);
        AvenirMediumTextView btnCancel = dialog.findViewById(R.id.btnCancel);

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The row is removed locally before the request is sent, so if the request fails
                // it stays hidden until a later fetch brings it back.
                quickNoteAdapter.remove(pos);
                onIgnoreConfirm(ignoreUserId);
            }
        });


        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Posts the ignore request for one user, with the loader shown for the duration of the call.
     */
    public void onIgnoreConfirm(String ignoreUserId) {
        try {
            Utils.showLoader(getActivity());
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            AsyncHttpClient client = new AsyncHttpClient();
            // This client uses the SSL context provided by App, unlike the plain client in
            // getQuickNotes.
            client.setSSLSocketFactory(new SSLSocketFactory(App.getSslContext(), SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER));
            client.addHeader(Utils.authorization, PreferenceConnector.readString(getActivity(), "TOKEN", ""));

            // For a user id of 42 the request goes to baseUrl + "quicknotes/42/ignore".
            final String url = Utils.baseUrl + "quicknotes" + "/" + ignoreUserId + "/ignore";
            client.post(url, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] body) { // When the response returned by REST has a successful Http response code
                    try {
                        String response = new String(body);
                        Log.e(TAG, "quicknotes ignore: " + response);
                        JSONObject jsonObject = new JSONObject(response);

                        // A true success flag triggers a fetch here, and processIgnoreSuccess
                        // below fetches again whatever the flag says, so one confirmed ignore can
                        // start two list requests.
                        if (jsonObject.optBoolean("success")) {
                            getQuickNotes();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Runs even when the body cannot be parsed, so the loader never stays on
                    // screen after a response.
                    Utils.dismissLoader();
                    processIgnoreSuccess();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) { // When Http response code is an error such as 404, 500 etc
                    Log.e(TAG, "setSeenNote onFailure: " + error.getMessage());
                    Utils.dismissLoader();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Exception updateProfile: " + e.getMessage());
        }
    }

    private void processIgnoreSuccess() {
        getQuickNotes();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        getActivity().unregisterReceiver(broadcastReceiver);
        getActivity().unregisterReceiver(refreshNoteBroadcastReceiver);

        // save quicknotes to sharedPreference before exit
        if (quickNoteAdapter.getData() != null && quickNoteAdapter.getData().size() > 0) {
            String stringJson = new Gson().toJson(quickNoteAdapter.getData());
            PreferenceConnector.writeString(getActivity(), "QUOTELIST_DATA", stringJson);
        } else {
            // An empty string marks "no cache", which makes the next findViews show the loader.
            PreferenceConnector.writeString(getActivity(), "QUOTELIST_DATA", "");
        }
    }

    @Override
    public void onResume() {
        chatOpened = false;
        getActivity().registerReceiver(broadcastReceiver, new IntentFilter(getActivity().getPackageName() + ".refreshquickNotesArrayList"));
        getActivity().registerReceiver(refreshNoteBroadcastReceiver, new IntentFilter(getActivity().getPackageName() + ".RefreshNoteBroadcastReceiver"));
        super.onResume();
    }
}
