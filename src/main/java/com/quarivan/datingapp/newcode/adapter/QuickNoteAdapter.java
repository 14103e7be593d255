/*
 * Shows quick notes as chat rows, each drawn from the last message in the note's messages list:
 * its text, sender name and image. A row is highlighted when that last message came from someone
 * other than the stored USER_ID and its is_read value is 0. Tapping a row marks such a note seen
 * on the server with setSeenNote, saves a copy of its messages for getSubMessage, and calls the
 * callback from setItemClickCallback; the ignore icon calls the same callback with the tag
 * ignoreButton.
 */
package com.quarivan.datingapp.newcode.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.quarivan.datingapp.App;
import com.quarivan.datingapp.R;
import com.quarivan.datingapp.newcode.Utils;
import com.quarivan.datingapp.newcode.interfacenew.OnClickCallback;
import com.quarivan.datingapp.newcode.model.Messages;
import com.quarivan.datingapp.newcode.model.QuickNotes;
import com.quarivan.datingapp.preference.PreferenceConnector;
import com.quarivan.datingapp.view.custom.AvenirBlackTextView;
import com.quarivan.datingapp.view.custom.AvenirHeavyTextView;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class QuickNoteAdapter extends BaseAdapter {

    private static final String TAG = "QuickNoteAdapter";
    private ArrayList<QuickNotes> quickNotesArrayList = new ArrayList<>();
    /**
     * Filled by addSubMessage when a row is tapped, and empty until the first tap.
     */
    private ArrayList<Messages> messagesArrayList = new ArrayList<>();
    private Activity activity;
    private OnClickCallback<Integer, QuickNotes, String, String> mSingleCallback;
    /**
     * Reassigned by every constructor call, so it points at the newest instance and keeps it,
     * along with its Activity, reachable.
     */
    public static QuickNoteAdapter quickNoteAdapter;

    public QuickNoteAdapter(Activity context) {
        this.activity = context;
        quickNoteAdapter = QuickNoteAdapter.this;
    }

    public void addData(ArrayList<QuickNotes> mData) {
        // Copies the list, so the rows don't change if the caller edits its own list afterwards.
        quickNotesArrayList = new ArrayList<>(mData);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return quickNotesArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return quickNotesArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.row_chat_list_item, null);
        }
        final CircleImageView imageAvatar = view.findViewById(R.id.image_avatar);
        final AvenirBlackTextView name = view.findViewById(R.id.name);
        final AvenirHeavyTextView lastMessage = view.findViewById(R.id.last_message);
        final ImageView ignoreButton = view.findViewById(R.id.ignore_button);
        // Resets the background here, and the border and colour below, on every bind because a
        // recycled row keeps the previous note's style.
        view.setBackgroundColor(Color.WHITE);
        // Each note needs at least one message: size() - 1 is -1 for an empty list, and get
        // throws.
        lastMessage.setText(quickNotesArrayList.get(position).getMessages().get(quickNotesArrayList.get(position).getMessages().size() - 1).getText());
        name.setText(quickNotesArrayList.get(position).getMessages().get(quickNotesArrayList.get(position).getMessages().size() - 1).getName());
        imageAvatar.setBorderWidth(0);
        lastMessage.setTextColor(activity.getResources().getColor(R.color.silver));

        Glide.with(activity)
                .load(quickNotesArrayList.get(position).getMessages().get(quickNotesArrayList.get(position).getMessages().size() - 1).getImage())
                .thumbnail(0.07f)
                .into(imageAvatar);

        // Notes whose last message the current user sent are never highlighted, whatever their
        // is_read value.
        if (PreferenceConnector.readString(activity, "USER_ID", "").equals("" + quickNotesArrayList.get(position).getMessages().get(quickNotesArrayList.get(position).getMessages().size() - 1).getFrom_user_id())) {
            imageAvatar.setBorderWidth(0);
            lastMessage.setTextColor(activity.getResources().getColor(R.color.silver));
        } else {
            // An is_read of 0 on a received message gives border width 7 and black text; any other
            // value gets the plain style.
            if (quickNotesArrayList.get(position).getMessages().get(quickNotesArrayList.get(position).getMessages().size() - 1).getIs_read() == 0) {
                imageAvatar.setBorderWidth(7);
                lastMessage.setTextColor(activity.getResources().getColor(R.color.black));
            } else {
                imageAvatar.setBorderWidth(0);
                lastMessage.setTextColor(activity.getResources().getColor(R.color.silver));
            }

        }


        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The server is called only when the last message is unread and from another user,
                // the same rule as the highlight. That message's target_user goes into the request
                // path.
                if (quickNotesArrayList.get(position).getMessages().get(quickNotesArrayList.get(position).getMessages().size() - 1).getIs_read() == 0) {
                    if (!PreferenceConnector.readString(activity, "USER_ID", "").equals("" + quickNotesArrayList.get(position).getMessages().get(quickNotesArrayList.get(position).getMessages().size() - 1).getFrom_user_id())) {
                        setSeenNote(quickNotesArrayList.get(position).getMessages().get(quickNotesArrayList.get(position).getMessages().size() - 1).getTarget_user());
                    }
                }
                imageAvatar.setBorderWidth(0);
                lastMessage.setTextColor(activity.getResources().getColor(R.color.silver));
                // Keeps a copy of the tapped note's messages for getSubMessage, set before the
                // callback so the receiver can read it.
                addSubMessage(quickNotesArrayList.get(position).getMessages());
                mSingleCallback.onClickCallBack(position, quickNotesArrayList.get(position), "", "");

            }
        });

        ignoreButton.setVisibility(View.VISIBLE);
        ignoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same callback serves both taps; the third argument, "" for the row or
                // "ignoreButton" here, tells the receiver which one fired.
                mSingleCallback.onClickCallBack(position, quickNotesArrayList.get(position), "ignoreButton", "");
            }
        });
        return view;
    }

    public void addSubMessage(ArrayList<Messages> msgData) {
        messagesArrayList = new ArrayList<>(msgData);
    }

    public void setItemClickCallback(final OnClickCallback itemClickListener) {
        this.mSingleCallback = itemClickListener;
    }

    public ArrayList<Messages> getSubMessage() {
        return messagesArrayList;
    }

    public ArrayList<QuickNotes> getData() {
        return quickNotesArrayList;
    }

    public void remove(int pos) {
        // Removes by object through List.remove(Object), which deletes the first element equal to
        // the one at pos.
        quickNotesArrayList.remove(quickNotesArrayList.get(pos));
        notifyDataSetChanged();
    }

    public void setSeenNote(String target_user) {

        try {

            // Relaxes the calling thread's StrictMode policy to permit everything before the
            // request is built.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
            AsyncHttpClient clientData = new AsyncHttpClient();
            // The client uses the SSL context from App.getSslContext with browser-compatible host
            // name checks, and sends the stored TOKEN under the Utils.authorization header.
            clientData.setSSLSocketFactory(new SSLSocketFactory(App.getSslContext(), SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER));
            clientData.addHeader(Utils.authorization, PreferenceConnector.readString(activity, "TOKEN", ""));

            // POSTs to quicknotes/<target_user>/set_seen under Utils.baseUrl. The reply arrives
            // later on the handler, so setSeenNote returns before the note is marked.
            clientData.post(Utils.baseUrl + "quicknotes/" + target_user + "/set_seen",
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            Log.e(TAG, "setSeenNote onSuccess: " + new String(responseBody));
                            // On success, two broadcasts are sent, with actions made from the
                            // package name plus .RefreshNoteBroadcastReceiver and
                            // .countrefreshnote. A failure is only logged and sends neither.
                            Intent refreshList = new Intent(activity.getPackageName() + ".RefreshNoteBroadcastReceiver");
                            activity.sendBroadcast(refreshList);
                            Intent refreshCountCallGetApi = new Intent(activity.getPackageName() + ".countrefreshnote");
                            activity.sendBroadcast(refreshCountCallGetApi);


                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            Log.e(TAG, "setSeenNote onFailure: " + error.getMessage());

                        }
                    });
        } catch (Exception e) {
            // Errors while building or starting the request are logged and swallowed, so the
            // caller gets no sign of failure.
            e.printStackTrace();
            Log.e(TAG, "Exception updateProfile: " + e.getMessage());
        }

    }

    public String getTime(String timestamp) {
        try {
            // The Z here is a quoted literal, unlike in MessageAdapter.getTime, so the input has
            // to end in the letter Z and is read as UTC; a value ending in +0000 fails to parse
            // and returns an empty string.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = sdf.parse(timestamp);

            SimpleDateFormat converter = new SimpleDateFormat("E, MMM, dd h:mm a", Locale.getDefault());
            return converter.format(date).replace("am", "AM").replace("pm", "PM");
        } catch (ParseException e) {
            return "";
        }
    }
}
