/*
 * Shows a one-to-one conversation with another user. The "dataFound" intent extra decides whether
 * it is a match thread or a quick-note thread. initView reads the extras and then findViews fills
 * the MessageAdapter from a cache: QuickNoteAdapter's sub-messages for notes, or the JSON
 * "CHATLIST_DATA" preference for matches. For match threads, refreshMessages then loads the server
 * history, and getChatroom fetches the room id in both cases. Once the room id is stored,
 * connectToSocket joins that room and appends live "message" events to the adapter on the UI
 * thread. Sending shows the message locally, emits it on the socket (or queues it in failsMsg
 * until the next connect) and also posts it over HTTP. onPause disconnects the socket and writes
 * the adapter's messages back into the cached chat list.
 */
package com.quarivan.datingapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.quarivan.datingapp.flavors.AppError;
import com.quarivan.datingapp.interfaces.OnKeyboardVisibilityListener;
import com.quarivan.datingapp.interfaces.presenter.MainPresenterActions;
import com.quarivan.datingapp.interfaces.view.MainViewActions;
import com.quarivan.datingapp.newcode.Utils;
import com.quarivan.datingapp.newcode.adapter.MessageAdapter;
import com.quarivan.datingapp.newcode.adapter.QuickNoteAdapter;
import com.quarivan.datingapp.newcode.interfacenew.OnClickCallback;
import com.quarivan.datingapp.newcode.model.Messages;
import com.quarivan.datingapp.newcode.model.OfflineChat;
import com.quarivan.datingapp.newcode.model.Profile_images;
import com.quarivan.datingapp.newcode.model.Prompt_answers;
import com.quarivan.datingapp.newcode.model.UserProfile;
import com.quarivan.datingapp.preference.PreferenceConnector;
import com.quarivan.datingapp.presenter.MainPresenter;
import com.quarivan.datingapp.view.activities.InAppActivity;
import com.quarivan.datingapp.view.activities.ViewProfileActivity;
import com.quarivan.datingapp.view.custom.AvenirHeavyTextView;
import com.quarivan.datingapp.view.custom.AvenirMediumTextView;
import com.quarivan.datingapp.view.custom.NotificationView;
import com.quarivan.datingapp.view.custom.ProximaNovaRegularEditText;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;
import cz.msebera.android.httpclient.entity.StringEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.util.LinkProperties;
import io.branch.referral.util.ShareSheetStyle;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.lang.reflect.Type;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivity extends InAppActivity<MainPresenterActions.ViewActions> implements MainViewActions, OnKeyboardVisibilityListener {

    private static final String TAG = "ChatActivity";
    private ProximaNovaRegularEditText editMessage;
    private ImageView btnSend;
    private ListView chatListView;
    private ProgressBar pbChat;
    private LinearLayout relativeLayout;
    private AvenirHeavyTextView name;
    private CircleImageView avatar;
    private ImageView back_container;
    /**
     * Socket payloads that could not be emitted because the socket was not connected. send adds to
     * this list and the second EVENT_CONNECT listener replays and replaces it, both while holding
     * the activity's monitor.
     */
    ArrayList<JSONObject> failsMsg = new ArrayList<>();
    /**
     * Set together with each add to failsMsg and cleared after the replay, so the connect listener
     * walks the queue only when something is pending.
     */
    private boolean isFailMsg = false;
    private FrameLayout fragmentcontainer, relativeLayout2, activityMainContentFragment;
    private ImageView onUnmatchPressed;
    /**
     * Current user's id from preferences. send parses it with Integer.parseInt, and incoming
     * socket messages are compared against it as a string.
     */
    String my_user_id;
    private MessageAdapter messageAdapter;
    /**
     * Lets a header tap start only one profile request at a time. onResume resets it, so it is
     * cleared again after returning from the profile screen or any other pause.
     */
    private boolean oneTimeClick = false;
    /**
     * True when opened for a quick-note thread. It decides type, which cache fills the list, the
     * unmatch button's visibility, whether refreshMessages runs, and whether onPause writes the
     * cache.
     */
    private boolean dataFound;
    /**
     * id is the other user's id, used in the chatroom, profile and send calls; mid is the match id
     * used for the message history and unmatch. image and uname fill the header, and type is
     * "NOTE_LIST" or "MATCH_LIST".
     */
    private String id, mid, image, uname, type;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Read before findViews, because send and the socket listeners use this value.
        my_user_id = PreferenceConnector.readString(this, "USER_ID", "");
        dataFound = getIntent().getBooleanExtra("dataFound", false);
        id = getIntent().getStringExtra("uid");
        mid = getIntent().getStringExtra("mid");
        image = getIntent().getStringExtra("image");
        uname = getIntent().getStringExtra("name");
        setKeyboardVisibilityListener(this);
        // type drives three things: the adapter's display mode, the relaxDialog check in the send
        // button, and which HTTP endpoint send uses (sendNotes or sendMessage).
        if (dataFound) {
            type = "NOTE_LIST";
        } else {
            type = "MATCH_LIST";
        }
        // findViews needs every extra above already read, since it builds the adapter from uname
        // and type and branches on dataFound.
        findViews();
        Log.e(TAG, "initView:id " + id);
        Log.e(TAG, "initView:mid " + mid);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_chat;
    }

    /**
     * Binds the views, then fills the list before any network response arrives. A note thread
     * copies the shared QuickNoteAdapter's sub-messages. A match thread looks up its own uid in
     * the cached chat list and then calls refreshMessages. Listeners for back, header, send and
     * unmatch are attached, and getChatroom is started for both thread types.
     */
    private void findViews() {
        fragmentcontainer = findViewById(R.id.fragment_container);
        relativeLayout2 = findViewById(R.id.relativeLayout2);
        onUnmatchPressed = findViewById(R.id.onUnmatchPressed);
        back_container = findViewById(R.id.back_container);
        relativeLayout = findViewById(R.id.relativeLayout);
        avatar = findViewById(R.id.avatar);
        name = findViewById(R.id.name);
        chatListView = findViewById(R.id.chatListView);
        pbChat = findViewById(R.id.pb_chat);
        editMessage = findViewById(R.id.editMessage);
        btnSend = findViewById(R.id.button2);
        activityMainContentFragment = findViewById(R.id.activity_main_content_fragment);
        // thumbnail(0.07f) first shows a copy at 7% of full size while the full avatar loads.
        Glide.with(getApplicationContext()).load(image).thumbnail(0.07f).into(avatar);
        name.setText(uname);
        // Swaps the input's background when the text wraps onto a second line, and swaps it back
        // when it fits on one line again.
        editMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (editMessage == null) {
                    return;
                }
                if (editMessage.getLineCount() > 1) {
                    editMessage.setBackground(getResources().getDrawable(R.drawable.ic_send_msg_bg5));
                } else {
                    editMessage.setBackground(getResources().getDrawable(R.drawable.ic_send_msg_bg));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        messageAdapter = new MessageAdapter(this, uname, type);
        chatListView.setAdapter(messageAdapter);
        // Tapping any message item opens the read-status upgrade dialog; the callback does not
        // look at which message was tapped.
        messageAdapter.setItemClickCallback(new OnClickCallback<Messages, Integer, String, Activity>() {
            @Override
            public void onClickCallBack(Messages object1, Integer object2, String value, Activity activity) {
                checkReadStatusDialog();
            }
        });
        // Note threads hide the spinner and the unmatch button at once. Their content comes only
        // from the static QuickNoteAdapter instance; when that is null the list starts empty and
        // nothing is fetched here.
        if (dataFound) {
            pbChat.setVisibility(View.INVISIBLE);
            onUnmatchPressed.setVisibility(View.INVISIBLE);
            if (QuickNoteAdapter.quickNoteAdapter != null) {
                ArrayList<Messages> subMessage = QuickNoteAdapter.quickNoteAdapter.getSubMessage();
                messageAdapter.addData(subMessage, false);
                scrollMyListViewToBottom();
            }
        } else {
            onUnmatchPressed.setVisibility(View.VISIBLE);
            // CHATLIST_DATA holds a JSON array of OfflineChat entries, each pairing another user's
            // uid with that thread's messages.
            String sharedchatlistdata = PreferenceConnector.readString(this, "CHATLIST_DATA", "");
            if (sharedchatlistdata != null && !sharedchatlistdata.equals("")) {
                Type chatListType = new TypeToken<ArrayList<OfflineChat>>() {
                }.getType();
                ArrayList<OfflineChat> offlineChats = new Gson().fromJson(sharedchatlistdata, chatListType);
                if (offlineChats != null) {
                    if (offlineChats.size() > 0) {
                        boolean isFound = false;
                        for (int i = 0; i < offlineChats.size(); i++) {
                            // Every cached entry whose uid equals the other user's id is appended
                            // to the adapter, and the list jumps to its last row.
                            if (offlineChats.get(i).getUid().equals(id)) {
                                messageAdapter.addData(offlineChats.get(i).getMessages(), false);
                                scrollMyListViewToBottom();
                                isFound = true;
                            }
                        }
                        if (!isFound) {
                            pbChat.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {//no data found
                pbChat.setVisibility(View.VISIBLE);
            }
            // The history is requested whether or not a cached copy was found, so cached messages
            // appear first and the server copy follows.
            refreshMessages();
        }
        back_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // oneTimeClick stops repeated taps from firing parallel profile requests until onResume
        // clears it.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!oneTimeClick) {
                    oneTimeClick = true;
                    openProfile();
                }
            }
        });
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends only non-blank text and only when the other user's id is non-empty. With
                // exactly one message in a note thread, the first message's from_user_id is
                // compared with USER_ID. If they match, relaxDialog is shown instead of sending;
                // otherwise, and for match threads or any other message count, send runs. Example:
                // a note thread holding one message from user 42 while USER_ID is "42" gives the
                // dialog, but the same thread with two messages sends.
                if (editMessage.getText().toString().trim().length() > 0) {
                    if (id.length() > 0) {
                        if (messageAdapter.getData() != null && messageAdapter.getData().size() == 1) {
                            if (type.equals("MATCH_LIST")) {
                                send();
                            } else {
                                // from_user_id is an int, so it is turned into a string with "" +
                                // before comparing it with the stored USER_ID.
                                if (PreferenceConnector.readString(getApplicationContext(), "USER_ID", "").equals("" + messageAdapter.getData().get(0).getFrom_user_id())) {
                                    relaxDialog();
                                } else {
                                    send();
                                }
                            }
                        } else {
                            send();
                        }
                    }
                }
            }
        });
        onUnmatchPressed.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onUnmatchPressed(v);
            }
        });
        // Runs for both thread types, so note threads also join a socket room.
        getChatroom();
    }

    /**
     * Shows the message at once, stamped with this device's local time. It then emits the payload
     * on the socket and, separately, posts it to the HTTP endpoint that matches type. The text is
     * read from editMessage several times; sendMessage and sendNotes clear that field, which is
     * why they run last.
     */
    public void send() {
        if (editMessage.getText().toString().trim().length() > 0) {
            Messages messages = new Messages();
            // Throws NumberFormatException if USER_ID is empty or not numeric, before anything is
            // shown.
            messages.setFrom_user_id(Integer.parseInt(my_user_id));
            messages.setTo_user_id(id);
            messages.setText(editMessage.getText().toString());
            Calendar calendar = Calendar.getInstance();
            Date now = calendar.getTime();
            // Local time with a numeric offset such as +02:00 appended. Socket-received messages
            // use a UTC form ending in a literal Z instead.
            String formattedDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ", Locale.getDefault()).format(now);
            messages.setCreatedAt(formattedDate);
            messages.setTime_sent(formattedDate);
            // addMsgData appends the message, then addData is given the adapter's own list back
            // with true. The load paths pass false instead.
            messageAdapter.addMsgData(messages);
            messageAdapter.addData(messageAdapter.getData(), true);
            // The smooth scroll waits 400 ms so that it runs after the list has laid out the new
            // row.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    chatListView.smoothScrollToPosition((messageAdapter.getCount() - 1));
                }
            }, 400);
            try {
                JSONObject messageObject = new JSONObject();
                messageObject.put("user_id", my_user_id);
                messageObject.put("target_id", id);
                messageObject.put("text", editMessage.getText().toString());
                // When the socket is down, the payload is queued under the activity's lock and a
                // new connection is started, and the EVENT_CONNECT listener emits the queue. The
                // HTTP send below runs in both cases.
                if (socket != null && socket.connected()) {
                    socket.emit("message", messageObject);
                } else {
                    synchronized (this) {
                        isFailMsg = true;
                        failsMsg.add(messageObject);
                    }
                    connectToSocket();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (type.equals("MATCH_LIST")) {
                sendMessage(id, editMessage.getText().toString());
            } else {
                sendNotes(id, editMessage.getText().toString());
            }
        }
    }

    /**
     * Detects the soft keyboard by comparing the root view's height with the visible window frame
     * on every layout pass. A gap of at least 148 dp (100 dp, plus 48 on Lollipop and later)
     * counts as shown. Example: at density 2.0 the threshold is 296 px, and a 1920 px root with a
     * 1100 px visible frame gives 820, so the keyboard is shown. The listener is told only when
     * this state changes.
     */
    private void setKeyboardVisibilityListener(final OnKeyboardVisibilityListener onKeyboardVisibilityListener) {
        // Uses the first child of the content frame, so the layout must already be inflated when
        // this is called.
        final View parentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        parentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean alreadyOpen;
            private final int defaultKeyboardHeightDP = 100;
            private final int EstimatedKeyboardDP = defaultKeyboardHeightDP + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 48 : 0);
            private final Rect rect = new Rect();

            @Override
            public void onGlobalLayout() {
                int estimatedKeyboardHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, EstimatedKeyboardDP, parentView.getResources().getDisplayMetrics());
                parentView.getWindowVisibleDisplayFrame(rect);
                int heightDiff = parentView.getRootView().getHeight() - (rect.bottom - rect.top);
                boolean isShown = heightDiff >= estimatedKeyboardHeight;
                // Layout passes that do not change the shown or hidden state are dropped, so the
                // list is not re-scrolled on every layout.
                if (isShown == alreadyOpen) {
                    Log.i("Keyboard state", "Ignoring global layout change...");
                    return;
                }
                alreadyOpen = isShown;
                onKeyboardVisibilityListener.onVisibilityChanged(isShown);
            }
        });
    }

    /**
     * Non-cancelable notice whose only way out is OK. Nothing is sent, and the typed text stays in
     * the field.
     */
    private void relaxDialog() {
        final Dialog dialog = new Dialog(ChatActivity.this);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.relex_user_dialog);
        dialog.setCancelable(false);
        Button btnOK = dialog.findViewById(R.id.btnOK);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Fetches the other user's profile and appends each prompt answer after the real images as an
     * extra Profile_images item flagged promptFound, so images and prompts travel as one list. It
     * stores the result in the static Utils.userProfileDiscoveryFragment and starts
     * ViewProfileActivity with request code 16. On failure nothing happens, and oneTimeClick stays
     * set until onResume.
     */
    public void openProfile() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader(Utils.authorization, PreferenceConnector.readString(getApplicationContext(), "TOKEN", ""));
        client.get(this, Utils.baseUrl + "users/" + id, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String s = new String(responseBody);
                UserProfile userProfile = new Gson().fromJson(s, UserProfile.class);
                if (userProfile != null) {
                    // A new list is made from the profile images so that the prompt items can be
                    // added to it.
                    ArrayList<Profile_images> profile_images = new ArrayList<>(userProfile.getProfile_images());
                    // Each answer is copied field by field into a new Prompt_answers and wrapped
                    // in its own Profile_images entry.
                    for (int i = 0; i < userProfile.getPrompt_answers().size(); i++) {
                        Profile_images profile_image = new Profile_images();
                        profile_image.setPromptFound(true);
                        Prompt_answers prompt_answer = new Prompt_answers();
                        prompt_answer.setId(userProfile.getPrompt_answers().get(i).getId());
                        prompt_answer.setAnswer(userProfile.getPrompt_answers().get(i).getAnswer());
                        prompt_answer.setCreatedAt(userProfile.getPrompt_answers().get(i).getCreatedAt());
                        prompt_answer.setUpdatedAt(userProfile.getPrompt_answers().get(i).getUpdatedAt());
                        prompt_answer.setDeletedAt(userProfile.getPrompt_answers().get(i).getDeletedAt());
                        prompt_answer.setPrompt_id(userProfile.getPrompt_answers().get(i).getPrompt_id());
                        prompt_answer.setUser_id(userProfile.getPrompt_answers().get(i).getUser_id());
                        profile_image.setPrompt_answers(prompt_answer);
                        profile_images.add(profile_image);
                    }
                    userProfile.setProfile_images(profile_images);
                    Intent intent = new Intent(ChatActivity.this, ViewProfileActivity.class);
                    // The profile goes to the next screen through this static field rather than
                    // the intent, so it must be set before startActivityForResult.
                    Utils.userProfileDiscoveryFragment = userProfile;
                    // A missing avatar URL is sent as an empty string rather than null.
                    if (image != null)
                        intent.putExtra("image", image);
                    else
                        intent.putExtra("image", "");
                    intent.putExtra("name", "" + uname);
                    intent.putExtra("other_user_id", "" + id);
                    intent.putExtra("type", 1);
                    intent.putExtra("noload", true);
                    intent.putExtra("MSG_TYPE", type);
                    intent.putExtra("same_gender", false);
                    startActivityForResult(intent, 16);

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    /**
     * Empty until getChatroom succeeds. It is sent as chat_room in join_chat_room on every
     * connect, and onResume checks it before reconnecting.
     */
    String chatRoomId = "";

    /**
     * Looks up the chatroom shared with the other user and opens the socket only after the id is
     * stored, so the join carries that id. optString gives an empty string when "id" is absent,
     * and the join is then sent with it. A send that runs before this response connects with an
     * empty room id. On failure the spinner is hidden and no socket is opened here.
     */
    public void getChatroom() {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader(Utils.authorization, PreferenceConnector.readString(getApplicationContext(), "TOKEN", ""));
        client.get(this, Utils.baseUrl + "chatrooms/" + id, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String s = new String(responseBody);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    chatRoomId = jsonObject.optString("id");
                    Log.e(TAG, "onSuccess:chatRoomId " + chatRoomId);
                    Log.e(TAG, "onSuccess:id " + id);
                    connectToSocket();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e(TAG, "onFailure: " + error.getMessage());
                pbChat.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Cancelable dialog with two upgrade buttons that are passed on to the presenter and a "not
     * now" option. Every button closes the dialog first; when there is no presenter, the upgrade
     * buttons only close it.
     */
    private void checkReadStatusDialog() {
        final Dialog dialog = new Dialog(ChatActivity.this);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.check_read_tatus_dialog);
        dialog.setCancelable(true);
        Button vip_button = dialog.findViewById(R.id.vip_button);
        Button sheytoon_select_button = dialog.findViewById(R.id.sheytoon_select_button);
        AvenirMediumTextView not_now = dialog.findViewById(R.id.not_now);
        vip_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (getPresenter() != null) {
                    getPresenter().onSuperchargedClick();
                }
            }
        });
        sheytoon_select_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (getPresenter() != null) {
                    getPresenter().onSheytoonSelectClick();
                }
            }
        });
        not_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Registered in onResume for "<package>.refreshquickNotesChat". It reloads the list from the
     * static QuickNoteAdapter's sub-messages, so that adapter must exist whenever the broadcast
     * arrives.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ArrayList<Messages> subMessage = QuickNoteAdapter.quickNoteAdapter.getSubMessage();
            messageAdapter.addData(subMessage, false);
        }
    };

    /**
     * Adds a NotificationView over fragment_container and hands it the container, title and body
     * to lay itself out.
     */
    public void showNotification(String id, String title, String body) {
        NotificationView notificationView = new NotificationView(ChatActivity.this);
        fragmentcontainer.addView(notificationView);
        notificationView.initView(fragmentcontainer, title, body);
    }

    /**
     * Registered in onResume for the "CustomNotificationView" action and shows the in-app banner
     * from the intent's id, title and msg extras.
     */
    private BroadcastReceiver CustomNotificationView = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showNotification(intent.getStringExtra("id"), intent.getStringExtra("title"), intent.getStringExtra("msg"));
        }
    };

    /**
     * Non-cancelable confirmation. Confirm calls Utils.unmatch with the match id mid, and cancel
     * only closes the dialog.
     */
    private void onUnmatchPressed(View v) {
        final Dialog dialog = new Dialog(ChatActivity.this);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.unmatch_user_dialog);
        dialog.setCancelable(false);
        Button btnOK = dialog.findViewById(R.id.btnConfirm);
        AvenirMediumTextView btnCancel = dialog.findViewById(R.id.btnCancel);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Utils.unmatch(ChatActivity.this, mid);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Downloads matches/{mid}/messages and maps each JSON object into a Messages object; missing
     * keys become "" for strings and 0 for ints. It writes the list into the CHATLIST_DATA cache,
     * hands it to the adapter, clears the input field and hides the spinner. If the body is not a
     * JSON object, the JSONException skips the whole update and the spinner stays visible.
     */
    public void refreshMessages() {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader(Utils.authorization, PreferenceConnector.readString(getApplicationContext(), "TOKEN", ""));
        client.get(this, Utils.baseUrl + "matches/" + mid + "/messages", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.e(TAG, "onSuccess: ");
                String s = new String(responseBody);
                try {
                    ArrayList<Messages> messagesArrayList = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(s);
                    JSONArray jsonArray = jsonObject.optJSONArray("messages");
                    // A missing or empty "messages" array leaves the cache untouched, but an empty
                    // list is still passed to the adapter below.
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObjectAttributes = jsonArray.optJSONObject(i);
                            Messages messages = new Messages();
                            messages.setId(jsonObjectAttributes.optString("id"));
                            messages.setText(jsonObjectAttributes.optString("text"));
                            messages.setTime_sent(jsonObjectAttributes.optString("time_sent"));
                            messages.setIs_read(jsonObjectAttributes.optInt("is_read"));
                            messages.setIs_ignored(jsonObjectAttributes.optString("is_ignored"));
                            messages.setCreatedAt(jsonObjectAttributes.optString("createdAt"));
                            messages.setUpdatedAt(jsonObjectAttributes.optString("updatedAt"));
                            messages.setDeletedAt(jsonObjectAttributes.optString("deletedAt"));
                            messages.setFrom_user_id(jsonObjectAttributes.optInt("from_user_id"));
                            messages.setTo_user_id(jsonObjectAttributes.optString("to_user_id"));
                            messages.setName(jsonObjectAttributes.optString("name"));
                            messages.setTarget_user(jsonObjectAttributes.optString("target_user"));
                            messages.setImage(jsonObjectAttributes.optString("image"));
                            messagesArrayList.add(messages);
                        }
                        if (messagesArrayList.size() > 0) {
                            String sharedchatlistdata = PreferenceConnector.readString(ChatActivity.this, "CHATLIST_DATA", "");
                            if (sharedchatlistdata != null && !sharedchatlistdata.equals("")) {
                                Type chatListType = new TypeToken<ArrayList<OfflineChat>>() {
                                }.getType();
                                ArrayList<OfflineChat> offlineChats = new Gson().fromJson(sharedchatlistdata, chatListType);
                                if (offlineChats != null) {
                                    // An empty cached array skips both the update and the append,
                                    // so nothing is stored.
                                    if (offlineChats.size() > 0) {
                                        boolean isFound = false;
                                        for (int i = 0; i < offlineChats.size(); i++) {
                                            if (offlineChats.get(i).getUid().equals(id)) {
                                                boolean isFirstTimeChecked = true;
                                                // Read-tick rule: walks from newest to oldest and
                                                // ticks only the newest message this user sent that
                                                // has is_read == 1; every other message is cleared.
                                                // Example: [mine read, theirs, mine read, mine
                                                // unread] ticks index 2 only. This pass runs only
                                                // when the cache already had an entry for this user.
                                                for (int j = messagesArrayList.size() - 1; j >= 0; j--) {
                                                    String userid = PreferenceConnector.readString(ChatActivity.this, "USER_ID", "");
                                                    if (isFirstTimeChecked && userid.equals("" + messagesArrayList.get(j).getFrom_user_id()) && messagesArrayList.get(j).getIs_read() == 1) {
                                                        messagesArrayList.get(j).setShowtik(true);
                                                        isFirstTimeChecked = false;
                                                    } else {
                                                        messagesArrayList.get(j).setShowtik(false);
                                                    }
                                                }
                                                offlineChats.get(i).setMessages(messagesArrayList);
                                                isFound = true;
                                                String sharedPreferenceData = new Gson().toJson(offlineChats);
                                                // The preference is rewritten each time a matching
                                                // entry is replaced.
                                                PreferenceConnector.writeString(ChatActivity.this, "CHATLIST_DATA", sharedPreferenceData);
                                            }
                                        }
                                        // The cache had entries but none for this user, so a new
                                        // entry is appended. It skips the tick pass, and showtik
                                        // keeps whatever Messages sets by default.
                                        if (!isFound) {
                                            OfflineChat chat = new OfflineChat();
                                            chat.setUid(id);
                                            chat.setMessages(messagesArrayList);
                                            offlineChats.add(chat);
                                            String sharedPreferenceData = new Gson().toJson(offlineChats);
                                            PreferenceConnector.writeString(ChatActivity.this, "CHATLIST_DATA", sharedPreferenceData);
                                        }
                                    }
                                }
                            } else {//no data found
                                // No cache yet, so a one-entry array is written for this user.
                                OfflineChat chat = new OfflineChat();
                                chat.setUid(id);
                                chat.setMessages(messagesArrayList);
                                ArrayList<OfflineChat> messageList = new ArrayList<>();
                                messageList.add(chat);
                                String sharedPreferenceData = new Gson().toJson(messageList);
                                PreferenceConnector.writeString(ChatActivity.this, "CHATLIST_DATA", sharedPreferenceData);
                            }
                        }
                    }
                    messageAdapter.addData(messagesArrayList, false);
                    editMessage.setText("");
                    pbChat.setVisibility(View.INVISIBLE);
                    scrollMyListViewToBottom();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e(TAG, "onFailure: " + error.getMessage());
                pbChat.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Posts {target_id, text} as JSON to the messages endpoint with the stored token in the
     * authorization header. The input is cleared right after the body is built, so the text must
     * already be captured. When the response's "success" is true,
     * "<package>.refreshUnmatchArrayList" is broadcast; both success and failure hide the spinner.
     */
    public void sendMessage(String id, String text) {
        try {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("target_id", id);
            jsonObject.put("text", text);
            editMessage.setText("");
            AsyncHttpClient client = new AsyncHttpClient();
            client.addHeader(Utils.authorization, PreferenceConnector.readString(getApplicationContext(), "TOKEN", ""));
            // The body is encoded as UTF-8, so non-ASCII message text is preserved.
            StringEntity stringBody = new StringEntity(jsonObject.toString(), "UTF-8");
            client.post(this, Utils.baseUrl + "/messages/message", stringBody, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String s = new String(responseBody);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        boolean success = jsonObject.optBoolean("success");
                        if (success) {
                            Log.e(TAG, "onResponse: success");
                            editMessage.setText("");
                            Intent intent = new Intent(getPackageName() + ".refreshUnmatchArrayList");
                            sendBroadcast(intent);
                        } else {
                            Log.e(TAG, "onResponse: unsuccess");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e(TAG, "onResponse: ");
                    }
                    pbChat.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    Log.e(TAG, "onFailure: " + error.getMessage());
                    pbChat.setVisibility(View.INVISIBLE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Exception updateProfile: " + e.getMessage());
            pbChat.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same as sendMessage but for notes: it posts {to_id, text} to the quick-notes endpoint. When
     * "success" is true, it broadcasts "<package>.RefreshNoteBroadcastReceiver" and calls
     * Utils.updateQuickNotes. A failed request only logs, and does not touch the spinner.
     */
    public void sendNotes(String id, String text) {
        try {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("to_id", id);
            jsonObject.put("text", text);
            editMessage.setText("");
            AsyncHttpClient client = new AsyncHttpClient();
            client.addHeader(Utils.authorization, PreferenceConnector.readString(getApplicationContext(), "TOKEN", ""));
            StringEntity stringBody = new StringEntity(jsonObject.toString(), "UTF-8");
            client.post(this, Utils.baseUrl + "/quicknotes/message", stringBody, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String s = new String(responseBody);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        boolean success = jsonObject.optBoolean("success");
                        if (success) {
                            Log.e(TAG, "onResponse: success");
                            editMessage.setText("");
                            pbChat.setVisibility(View.INVISIBLE);
                            Intent intent = new Intent(getPackageName() + ".RefreshNoteBroadcastReceiver");
                            sendBroadcast(intent);
                            Utils.updateQuickNotes(ChatActivity.this);
                        } else {
                            Log.e(TAG, "onResponse: unsuccess");
                            editMessage.setText("");
                            pbChat.setVisibility(View.INVISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e(TAG, "onResponse: ");
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    Log.e(TAG, "onFailure: " + error.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Exception updateProfile: " + e.getMessage());
        }
    }

    /**
     * One socket shared by send, onResume and onPause. connectToSocket closes and replaces it
     * whenever it is not connected.
     */
    Socket socket = null;

    /**
     * Does nothing when already connected; otherwise it closes the old socket and builds a new one
     * with two EVENT_CONNECT listeners. The first joins the room with chat_room and uid and
     * installs the "message" handler. The second emits queued payloads. Disconnects not started by
     * this side, and connect timeouts, call this method again.
     */
    private void connectToSocket() {
        try {
            if (socket != null && socket.connected()) return;
            IO.Options options = new IO.Options();
            options.timeout = 60000;
            options.reconnection = true;
            if (socket != null) socket.close();
            socket = IO.socket("https://realtime-server.example:8080");
            socket
                    .on(Socket.EVENT_CONNECT, new Emitter.Listener() {
                        @Override
                        public void call(Object... args) {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("chat_room", chatRoomId);
                                jsonObject.put("uid", my_user_id);
                                socket.emit("join_chat_room", jsonObject);

                                Log.e("socket :: call", "" + Arrays.deepToString(args));
                                // The handler is removed before it is added, so repeated connects
                                // do not stack duplicate "message" handlers.
                                socket.off("message");
                                socket.on("message", new Emitter.Listener() {
                                    @Override
                                    public void call(Object... args) {
                                        Log.e(TAG, "message " + Arrays.deepToString(args));
                                        try {
                                            // args[0] is parsed through String.valueOf, so a
                                            // JSONObject or a JSON string both work. A missing
                                            // user_id, target_id or text makes getInt or getString
                                            // throw, and the catch drops that message.
                                            JSONObject jsonObject = new JSONObject(String.valueOf(args[0]));
                                            final Messages newMsg = new Messages();
                                            // Messages carrying this user's own id are skipped,
                                            // because send already put them on screen.
                                            if (!my_user_id.equals("" + jsonObject.getInt("user_id"))) {
                                                newMsg.setFrom_user_id(jsonObject.getInt("user_id"));
                                                newMsg.setTo_user_id(jsonObject.getString("target_id"));
                                                newMsg.setText(jsonObject.getString("text"));
                                                Calendar calendar = Calendar.getInstance();
                                                Date now = calendar.getTime();
                                                // The receive time in UTC stands in for the sent
                                                // time, since the payload carries no timestamp.
                                                SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
                                                utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                                                String formattedDate = utcFormat.format(now);
                                                newMsg.setCreatedAt(formattedDate);
                                                newMsg.setTime_sent(formattedDate);
                                                // Socket callbacks run off the main thread, so
                                                // adapter and list changes are posted to the UI
                                                // thread.
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        messageAdapter.addMsgData(newMsg);
                                                        messageAdapter.addData(messageAdapter.getData(), false);
                                                        scrollMyListViewToBottom();
                                                    }
                                                });
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).on(Socket.EVENT_DISCONNECT, new Emitter.Listener() {
                        @Override
                        public void call(Object... objects) {
                            Log.e(TAG, "call:EVENT_DISCONNECT ");
                            // "io client disconnect" is the reason socket.io reports when this
                            // side calls disconnect(), as onPause does, so pausing does not
                            // trigger a reconnect.
                            if (!"io client disconnect".equals(objects[0])) connectToSocket();
                        }
                    }).on(Socket.EVENT_CONNECT_TIMEOUT, new Emitter.Listener() {
                        @Override
                        public void call(Object... objects) {
                            Log.e(TAG, "call:EVENT_CONNECT_TIMEOUT ");
                            connectToSocket();
                        }
                    }).on(Socket.EVENT_CONNECT, new Emitter.Listener() {
                        @Override
                        public void call(Object... objects) {
                            Log.e(TAG, "call:EVENT_CONNECT ");
                            // Inside the listener, this would be the listener object, so
                            // ChatActivity.this is named to hold the same lock that send uses.
                            synchronized (ChatActivity.this) {
                                if (isFailMsg) {
                                    for (int i = 0; i < failsMsg.size(); i++) {
                                        socket.emit("message", failsMsg.get(i));
                                    }
                                    // A new list replaces the old one, so payloads queued while
                                    // this loop runs are not lost.
                                    failsMsg = new ArrayList<>();
                                    isFailMsg = false;
                                }
                            }
                        }
                    }).on(Socket.EVENT_PING, new Emitter.Listener() {
                        @Override
                        public void call(Object... objects) {
                            Log.e(TAG, "call:EVENT_PING ");
                        }
                    });
            socket.connect();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts messages/{id}/set_seen using an SSL socket factory built from App.getSslContext(). The
     * id parameter hides the field of the same name. On success it broadcasts
     * "<package>.refreshUnmatchArrayList" so other screens can refresh.
     */
    public void setSeenMatch(String id) {
        try {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            AsyncHttpClient client = new AsyncHttpClient();
            client.setSSLSocketFactory(new SSLSocketFactory(App.getSslContext(), SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER));
            client.addHeader(Utils.authorization, PreferenceConnector.readString(ChatActivity.this, "TOKEN", ""));
            client.post(Utils.baseUrl + "messages/" + id + "/set_seen", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String s = new String(responseBody);
                    Log.e(TAG, "setSeenMatch onSuccess: " + s);
                    Intent intent = new Intent(getPackageName() + ".refreshUnmatchArrayList");
                    sendBroadcast(intent);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] responseBody, Throwable error) {
                    Log.e(TAG, "setSeenMatch onFailure: " + error.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Exception updateProfile: " + e.getMessage());
        }
    }

    /**
     * Jumps straight to the last row without animation, unlike the delayed smooth scroll in send.
     */
    private void scrollMyListViewToBottom() {
        chatListView.setSelection(messageAdapter.getCount() - 1);
    }

    @Override
    protected MainPresenterActions.ViewActions createPresenter() {
        return new MainPresenter(this);
    }

    /**
     * Dependencies are injected after super.onCreate, and the presenter is told the view exists
     * only if it was created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getApplication()).getAppComponent().inject(this);
        if (getPresenter() != null) {
            getPresenter().onViewCreated();
        }
    }

    /**
     * Clears oneTimeClick and registers both receivers, which onPause unregisters. It reconnects
     * only when a socket was created before and a room id is known, so the first connection is
     * still left to getChatroom.
     */
    @Override
    public void onResume() {
        oneTimeClick = false;
        registerReceiver(broadcastReceiver, new IntentFilter(getPackageName() + ".refreshquickNotesChat"));
        registerReceiver(CustomNotificationView, new IntentFilter("CustomNotificationView"));
        super.onResume();
        if (socket != null && !chatRoomId.equals("")) {
            connectToSocket();
        }
    }

    /**
     * Disconnects the socket and removes its "message" handler. For match threads, it writes the
     * adapter's current list back over the cached entry, including messages sent or received since
     * opening. This happens only when an entry for this user exists and the adapter holds at least
     * one message.
     */
    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(broadcastReceiver);
        unregisterReceiver(CustomNotificationView);
        if (socket != null) {
            socket.disconnect();
            socket.off("message");
        }
        if (!dataFound) {
            String sharedchatlistdata = PreferenceConnector.readString(this, "CHATLIST_DATA", "");
            if (sharedchatlistdata != null && !sharedchatlistdata.equals("")) {
                Type chatListType = new TypeToken<ArrayList<OfflineChat>>() {
                }.getType();
                ArrayList<OfflineChat> offlineChats = new Gson().fromJson(sharedchatlistdata, chatListType);
                if (offlineChats != null) {
                    if (offlineChats.size() > 0) {
                        for (int i = 0; i < offlineChats.size(); i++) {
                            if (offlineChats.get(i).getUid().equals(id)) {
                                if (messageAdapter.getData() != null && messageAdapter.getData().size() > 0) {
                                    offlineChats.get(i).setMessages(messageAdapter.getData());
                                    String sharedPreferenceData = new Gson().toJson(offlineChats);
                                    Log.e(TAG, "onPause: " + sharedPreferenceData);
                                    PreferenceConnector.writeString(ChatActivity.this, "CHATLIST_DATA", sharedPreferenceData);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Keeps the newest message in view when the keyboard opens and shrinks the list.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            scrollMyListViewToBottom();
        }
    }

    /**
     * Hides the keyboard before leaving so it does not stay up over the previous screen.
     */
    @Override
    public void onBackPressed() {
        hideKeyboard(ChatActivity.this);
        super.onBackPressed();
    }

    /**
     * When nothing has focus, a new View is used so there is always a view to take a window token
     * from.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) view = new View(activity);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * These interface callbacks have empty bodies, so presenter calls to them do nothing on this
     * screen.
     */
    @Override
    public void finishScreen() {

    }

    @Override
    public String getTagName() {
        return TAG;
    }

    @Override
    public void showPulse(String s, int userMatch, boolean boost, boolean adShown) {

    }

    @Override
    public void hideWhiteBack() {

    }

    @Override
    public void showUsers(List<UserProfile> userProfiles) {

    }

    @Override
    public void showEmptyUsers() {

    }

    @Override
    public void showQuickNoteDialog(String id, String name, String profileImage) {

    }

    @Override
    public void showUser(UserProfile userProfile) {

    }

    @Override
    public void showMatched(UserProfile userProfile) {

    }

    @Override
    public void likeSend(boolean superLike) {

    }


    @Override
    public void hidePulse() {

    }

    @Override
    public void showTutorialDialog(UserProfile userProfile) {

    }

    @Override
    public void hideUser(String id) {

    }

    @Override
    public void showOutOfLikes(boolean shouldShow) {

    }

    @Override
    public void setChatNotify(boolean isShow) {

    }

    @Override
    public void showError(AppError error) {

    }

    @Override
    public void showInactive(boolean inActive) {

    }

    @Override
    public void showDMDialog() {

    }

    @Override
    public void launchMail(String email) {

    }

    @Override
    public void goDiscovery() {

    }

    @Override
    public void goMatches() {

    }

    @Override
    public void goEditProfile() {

    }

    @Override
    public void goMenu() {

    }

    @Override
    public void goDirectSettings() {

    }


    @Override
    public void showSubscriptionDialog(String purchaseType) {

    }

    @Override
    public void showInvite(BranchUniversalObject buo, LinkProperties lp, ShareSheetStyle shareSheetStyle, Branch.BranchLinkShareListener listener) {

    }

    @Override
    public void setSuperLike(boolean superLike) {

    }

    @Override
    public void showSuperLikeAnimation() {

    }

    @Override
    public void hidePermissionDialog(boolean isDeniedForever) {

    }
}
