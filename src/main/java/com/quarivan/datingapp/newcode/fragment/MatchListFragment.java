/*
 * Shows the user's matches in two lists: a horizontal strip of matches is the header of a vertical
 * list of messaged matches. On view creation the message list is filled from JSON cached in
 * preferences, or a loader is shown, and then /matches is requested. The response fills both
 * adapters and rewrites the cache. Tapping an entry marks it seen on the server and opens
 * ChatActivity with uid, mid, image and name extras. A receiver registered in onResume re-runs the
 * request when the refresh action arrives, which setSeenMessage sends on success, and onDestroy
 * writes the current list back to the cache.
 */
package com.quarivan.datingapp.newcode.fragment;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.quarivan.datingapp.App;
import com.quarivan.datingapp.ChatActivity;
import com.quarivan.datingapp.R;
import com.quarivan.datingapp.newcode.Utils;
import com.quarivan.datingapp.newcode.adapter.MatchAdapter;
import com.quarivan.datingapp.newcode.model.Match;
import com.quarivan.datingapp.newcode.model.MatchesResponse;
import com.quarivan.datingapp.newcode.model.MessagedMatch;
import com.quarivan.datingapp.preference.PreferenceConnector;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MatchListFragment extends Fragment {


    private static final String TAG = "MatchListFragment";
    /**
     * Set in onAttach. setSeenMessage's success handler reads it to build and send the refresh
     * broadcast.
     */
    private Context context;
    private RecyclerView recyclerviewMatches;
    /**
     * Filled only from the network response, never from the cache, so the header strip stays empty
     * until /matches answers.
     */
    private HorizontalAdapter horizontalAdapter;
    private ListView msgListView;
    private MatchAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootLayout = inflater.inflate(R.layout.activity_chatlist, container, false);

        // Horizontal list of new matches, shown as the header of the message list
        recyclerviewMatches = new RecyclerView(getActivity());
        horizontalAdapter = new HorizontalAdapter(getActivity());
        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerviewMatches.setLayoutManager(horizontalLayoutManager);
        recyclerviewMatches.setAdapter(horizontalAdapter);

        msgListView = rootLayout.findViewById(R.id.msgListView);
        adapter = new MatchAdapter(getActivity());
        msgListView.setAdapter(adapter);
        // As a ListView header, the horizontal strip scrolls away with the message rows instead of
        // staying pinned above them.
        msgListView.addHeaderView(recyclerviewMatches);

        adapter.setItemClickListener(match -> processUserClick(match));

        // Show the cached list first, otherwise a loader until the request finishes
        String data = PreferenceConnector.readString(getActivity(), "MATCHLIST_DATA", "");
        // The value is a JSON array of MessagedMatch written by onSuccess or onDestroy. onDestroy
        // stores an empty list as "" rather than "[]", so the loader branch runs on the next
        // creation.
        if (data != null && !data.equals("")) {
            PreferenceConnector.readString(getActivity(), "MATCHLIST_DATA", data);
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // MessagedMatch objects rather than maps.
            Type type = new TypeToken<ArrayList<MessagedMatch>>() {
            }.getType();
            ArrayList<MessagedMatch> arrayList = new Gson().fromJson(data, type);
            // A cached "[]" parses to an empty list, which adds nothing. Because it takes this
            // branch, no loader is shown either.
            if (arrayList != null && arrayList.size() > 0) {
                adapter.addData(arrayList);

            }
        } else {
            Utils.showLoader(getActivity());

        }

        // The request runs even when cached rows were shown. The cache only fills the list until
        // the response arrives.
        getMatchData();
        return rootLayout;
    }

    /**
     * Both seen calls are sent without waiting for them, and the chat opens at once. Each ID goes
     * through toString, so uid and mid must be non-null.
     */
    private void processUserClick(MessagedMatch match) {
        setSeenMessage(match.getUid().toString());
        setSeenMatch(match.getMId().toString());
        Intent open_chat_intent = new Intent(getActivity(), ChatActivity.class);
        open_chat_intent.putExtra("uid", match.getUid().toString());
        open_chat_intent.putExtra("mid", match.getMId().toString());
        open_chat_intent.putExtra("image", match.getImage());
        open_chat_intent.putExtra("name", match.getName());
        getActivity().startActivity(open_chat_intent);

    }

    /**
     * Declared as an inner, non-static class so its click handler can call the fragment's
     * setSeenMatch.
     */
    public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {
        private List<Match> horizontalList = new ArrayList<>();
        private Context context;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView txtView;
            public ImageView profilePictureView;
            public LinearLayout main;
            public View rootView;

            public MyViewHolder(View view) {
                super(view);
                rootView = view;
                txtView = view.findViewById(R.id.txtView);
                profilePictureView = view.findViewById(R.id.profilePicture);
                main = view.findViewById(R.id.main);
            }
        }


        public HorizontalAdapter(Context context) {
            this.context = context;
        }

        public void addData(List<Match> list) {
            // Copies the list and replaces earlier contents instead of appending, so later changes
            // to the caller's list don't reach the adapter.
            horizontalList = new ArrayList<>(list);
            notifyDataSetChanged();
        }


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.horizontal_item_view, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            final Match model = horizontalList.get(position);
            holder.txtView.setText(model.getName());
            holder.rootView.setTag(model);

            // With thumbnail(0.7f), Glide first shows the same image at 70% of the target size
            // while the full load finishes.
            Glide.with(context).load(horizontalList.get(position).getImage())
                    .placeholder(R.drawable.ic_placeholder)
                    .thumbnail(0.7f)
                    .into(holder.profilePictureView);

            // Only the picture is clickable. The listener looks up the bound position again when
            // the click happens.
            holder.profilePictureView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike a message-list click, which always calls both seen endpoints, this
                    // calls only setSeenMatch, and only for an unseen match. A match with seen 1
                    // opens the chat with no server call.
                    if (horizontalList.get(position).getSeen() == 0) {
                        setSeenMatch(horizontalList.get(position).getMId().toString());
                    }
                    Intent open_chat_intent = new Intent(v.getContext(), ChatActivity.class);
                    // Uses the same four extras as processUserClick, so ChatActivity reads either
                    // source the same way.
                    open_chat_intent.putExtra("mid", horizontalList.get(position).getMId().toString());
                    open_chat_intent.putExtra("uid", horizontalList.get(position).getUid().toString());
                    open_chat_intent.putExtra("image", horizontalList.get(position).getImage());
                    open_chat_intent.putExtra("name", horizontalList.get(position).getName());
                    v.getContext().startActivity(open_chat_intent);
                }
            });
        }


        @Override
        public int getItemCount() {
            return horizontalList.size();
        }
    }

    public void getMatchData() {

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

        StrictMode.setThreadPolicy(policy);

        AsyncHttpClient client = new AsyncHttpClient();
        // The token is read from preferences on each call. If none is stored, the header is sent
        // with an empty value.
        client.addHeader(Utils.authorization, PreferenceConnector.readString(getActivity(), "TOKEN", ""));
        client.get(getActivity(), Utils.baseUrl + "/matches", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decodes with the platform default charset, which is UTF-8 on Android.
                String response = new String(responseBody);
                MatchesResponse matchesResponse = new Gson().fromJson(response, MatchesResponse.class);
                // Gson returns null for an empty body. In that case neither adapter changes, but
                // the loader is still dismissed.
                if (matchesResponse != null) {

                    // Each part is handled on its own. A response that carries only one of the two
                    // lists updates just that adapter, and only messaged matches rewrite the
                    // cache.
                    if (matchesResponse.getMatches() != null) {
                        horizontalAdapter.addData(matchesResponse.getMatches());
                    }
                    if (matchesResponse.getMessagedMatches() != null) {
                        adapter.addData(matchesResponse.getMessagedMatches());
                        // If serialization fails it is only logged. The adapter has already been
                        // updated, so the screen shows the new data even though the cache keeps
                        // the old.
                        try {
                            String list_data = new Gson().toJson(matchesResponse.getMessagedMatches());
                            PreferenceConnector.writeString(getActivity(), "MATCHLIST_DATA", list_data);
                        } catch (Exception e) {
                            Log.e(TAG, "onSuccess: " + e.getMessage());
                        }
                    }

                }
                // Runs after every success, including the cached path where no loader was shown.
                Utils.dismissLoader();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                // A failed request leaves the cached list as it was; only the loader closes.
                Log.e(TAG, "onFailure: ");
                Utils.dismissLoader();

            }
        });
    }


    /**
     * processUserClick passes the match's uid as msgId. The request posts to
     * messages/{msgId}/set_seen.
     */
    public void setSeenMessage(final String msgId) {
        try {

            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();


            StrictMode.setThreadPolicy(policy);
            AsyncHttpClient client = new AsyncHttpClient();
            client.setSSLSocketFactory(new SSLSocketFactory(App.getSslContext(),
                    SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER));
            client.addHeader(Utils.authorization, PreferenceConnector.readString(getActivity(), "TOKEN", ""));
            client.post(Utils.baseUrl + "messages/" + msgId + "/set_seen", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String response = new String(responseBody);
                    Log.e(TAG, "setSeenMatch onSuccess: " + response);
                    // The action string is the package name plus ".refreshUnmatchArrayList", the
                    // same action onResume registers for. The receiver then calls getMatchData, so
                    // the list reloads once the message is marked seen.
                    Intent intent = new Intent(context.getPackageName() + ".refreshUnmatchArrayList");
                    context.sendBroadcast(intent);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    Log.e(TAG, "setSeenMatch onFailure: " + error.getMessage());
                }

            });
        } catch (Exception e) {

            e.printStackTrace();
            Log.e(TAG, "Exception updateProfile: " + e.getMessage());

        }
    }

    /**
     * Posts to matches/{mId}/set_seen. It sends no broadcast, so marking a match seen does not
     * reload the lists.
     */
    public void setSeenMatch(final String mId) {
        try {

            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();


            StrictMode.setThreadPolicy(policy);
            AsyncHttpClient client = new AsyncHttpClient();
            client.setSSLSocketFactory(new SSLSocketFactory(App.getSslContext(),
                    SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER));
            client.addHeader(Utils.authorization, PreferenceConnector.readString(getActivity(), "TOKEN", ""));
            client.post(Utils.baseUrl + "matches/" + mId + "/set_seen", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String response = new String(responseBody);
                    Log.e(TAG, "setSeenMatch onSuccess: " + response);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    Log.e(TAG, "setSeenMatch onFailure: " + error.getMessage());
                }

            });
        } catch (Exception e) {

            e.printStackTrace();
            Log.e(TAG, "Exception updateProfile: " + e.getMessage());

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Writes the adapter's current rows as JSON. A null or empty list writes "", so the next
        // onCreateView shows the loader instead of parsing a cache.
        String list_data = "";
        if (adapter.getData() != null && adapter.getData().size() > 0) {
            list_data = new Gson().toJson(adapter.getData());
            PreferenceConnector.writeString(getActivity(), "MATCHLIST_DATA", list_data);
        } else {
            PreferenceConnector.writeString(getActivity(), "MATCHLIST_DATA", list_data);
        }

        getActivity().unregisterReceiver(broadcastReceiver);
    }

    /**
     * Any intent that matches the registered filter triggers a full reload through getMatchData.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getMatchData();
        }
    };

    @Override
    public void onResume() {
        // Registration happens before super.onResume. The filter's action is the same
        // package-prefixed string that setSeenMessage broadcasts.
        getActivity().registerReceiver(broadcastReceiver, new IntentFilter(getActivity().getPackageName() + ".refreshUnmatchArrayList"));

        super.onResume();
    }
}
