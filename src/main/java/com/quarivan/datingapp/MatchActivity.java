/*
 * Shows the match screen for the user passed in the userId, image and name extras, over a looping
 * bundled video. A matched user who is not yet among AppManager's contacts is added along with an
 * empty message list, so the chat screen opened by the message button finds both; the continue
 * button just closes the screen.
 */
package com.quarivan.datingapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;
import android.widget.VideoView;

import com.quarivan.datingapp.appconstant.AppManager;
import com.quarivan.datingapp.models.User;

import java.util.ArrayList;

public class MatchActivity extends Activity {

    private User user;
    private TextView tvContinue, tvMessage;
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.match_animation_layout);
        user = new User();
        user.setUserId(getIntent().getStringExtra("userId"));
        user.setImage(getIntent().getStringExtra("image"));
        user.setName(getIntent().getStringExtra("name"));
        // Without a userId nothing is added; the lookup keeps the same match from being added to
        // the contacts twice.
        if (user.getUserId() != null) {
            User mUser = AppManager.getInstance().findContactById(user.getUserId());
            if (mUser == null) {
                AppManager.getInstance().getContactList().add(user);

                // An empty list is stored under the user id so message lookups for this new
                // contact find an entry.
                ArrayList list = new ArrayList<>();
                AppManager.getInstance().getMessageMap().put(user.getUserId(), list);
            }
        }

        tvContinue = findViewById(R.id.tv_continue);
        tvMessage = findViewById(R.id.tv_message);
        videoView = findViewById(R.id.videoview);

        tvContinue.setOnClickListener(v -> {
            finish();
        });
        tvMessage.setOnClickListener(v -> {
            Intent intent = new Intent(MatchActivity.this, ChatActivity.class);
            intent.putExtra("uid", user.getUserId());
            startActivity(intent);
            // Finishing after starting the chat means Back from the chat skips this screen.
            finish();
        });
        videoView.setBackgroundColor(Color.WHITE); // set the background to white
        videoView.setMediaController(null); // disable media control
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.welcome_animation_video)); // give videoview an input from a raw resource
        videoView.setOnPreparedListener(mp -> {
            videoView.setBackgroundColor(Color.TRANSPARENT);  // make the background transparent
            videoView.start();
        });
        // Restarting on completion loops the animation until the screen closes.
        videoView.setOnCompletionListener(mp ->
                videoView.start()
        );
        // Returning true marks playback errors as handled, which suppresses the default error
        // dialog and leaves the buttons usable.
        videoView.setOnErrorListener((mp, what, extra) -> true);
    }

}
