package com.quarivan.datingapp;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.quarivan.datingapp.newcode.fragment.MatchListFragment;
import com.quarivan.datingapp.newcode.fragment.QuickNoteListFragment;
import com.quarivan.datingapp.newcode.model.UserProfile;
import com.quarivan.datingapp.view.activities.BaseActivity;
import com.quarivan.datingapp.view.activities.LikedYouActivity;

import java.util.ArrayList;

/**
 * Matches and quick-notes lists, one at a time, plus the entries to the liked-you and second-looks
 * grids.
 */
public class ChatListActivity extends BaseActivity {

    /**
     * Shared by reference with LikedYouActivity and SecondLooksActivity, which remove the users
     * they act on.
     */
    public static ArrayList<UserProfile> mLikedYou = new ArrayList<>();
    public static ArrayList<UserProfile> secondLoopArray = new ArrayList<>();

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
        if (savedInstanceState == null) {
            showList(new MatchListFragment());
        }
    }

    private void showList(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.chat_list_container, fragment).commit();
    }
}
