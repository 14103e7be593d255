/*
 * Hosts one list pane at a time and refreshes the two static discovery lists every time initView
 * runs. The matches and notes buttons swap the fragment inside this screen. The liked-you and
 * second-looks buttons start their own activities, which work on the static lists filled here.
 * Both loads run asynchronously and refill the lists in place, so any screen holding one of them
 * sees the new contents once a load completes.
 */
package com.quarivan.datingapp;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.quarivan.datingapp.model.DiscoveryModel;
import com.quarivan.datingapp.newcode.Utils;
import com.quarivan.datingapp.newcode.fragment.MatchListFragment;
import com.quarivan.datingapp.newcode.fragment.QuickNoteListFragment;
import com.quarivan.datingapp.newcode.model.UserProfile;
import com.quarivan.datingapp.preference.PreferenceConnector;
import com.quarivan.datingapp.view.activities.BaseActivity;
import com.quarivan.datingapp.view.activities.LikedYouActivity;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

/**
 * Matches and quick-notes lists, one at a time, plus the entries to the liked-you and second-looks
 * grids.
 */
public class ChatListActivity extends BaseActivity {
    private static final String TAG = "ChatListActivity";

    /**
     * Refilled from the server each time this screen opens. Shared by reference with
     * LikedYouActivity and SecondLooksActivity, which remove the users they act on.
     */
    public static ArrayList<UserProfile> mLikedYou = new ArrayList<>();
    public static ArrayList<UserProfile> secondLooksArray = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_chat_list_host;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.chat_list_back).setOnClickListener(v -> finish());
        findViewById(R.id.chat_list_matches).setOnClickListener(v -> showList(new MatchListFragment()));
        findViewById(R.id.chat_list_notes).setOnClickListener(v -> showList(new QuickNoteListFragment()));
        findViewById(R.id.chat_list_liked_you).setOnClickListener(v -> startActivity(new Intent(this, LikedYouActivity.class)));
        findViewById(R.id.chat_list_second_looks).setOnClickListener(v -> startActivity(new Intent(this, SecondLooksActivity.class)));
        // The matches list is added only on a fresh start, because after recreation the fragment
        // manager restores whichever list was showing, and adding one here would replace it.
        if (savedInstanceState == null) {
            showList(new MatchListFragment());
        }
        // Both loads start on every initView, including after recreation, so each rotation fetches
        // both lists again.
        loadUsers("liked-you", mLikedYou);
        loadUsers("second-looks", secondLooksArray);
    }

    /** Refills one of the shared lists, in place, from a discovery list of the server. */
    private void loadUsers(String resource, ArrayList<UserProfile> users) {
        AsyncHttpClient client = new AsyncHttpClient();
        // The stored token is sent as the Authorization header unchanged; with no token stored,
        // the header carries the empty default.
        client.addHeader("Authorization", PreferenceConnector.readString(this, "TOKEN", ""));
        client.get(this, Utils.baseUrl + "discovery/" + resource, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                // Gson builds a fresh list, and the prompt entries are added to it before the
                // shared list is touched, so the shared list never holds a half-prepared result.
                ArrayList<UserProfile> loaded = new Gson().fromJson(new String(responseBody), new TypeToken<ArrayList<UserProfile>>() {
                }.getType());
                DiscoveryModel.addPromptEntries(loaded);
                // clear then addAll keeps the same list object, which the static field and the
                // other screens share.
                users.clear();
                users.addAll(loaded);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // On failure the shared list keeps its previous contents and only the message is
                // logged.
                Log.e(TAG, "onFailure: " + throwable.getMessage());
            }
        });
    }

    private void showList(Fragment fragment) {
        // replace removes whatever fragment is in the container, which keeps a single list on
        // screen.
        getSupportFragmentManager().beginTransaction().replace(R.id.chat_list_container, fragment).commit();
    }
}
