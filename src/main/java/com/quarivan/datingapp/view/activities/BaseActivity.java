package com.quarivan.datingapp.view.activities;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quarivan.datingapp.model.EditProfileModel;

/**
 * Base for the screens without a presenter: sets the layout given by getLayoutResId and then calls
 * initView.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        initView(savedInstanceState);
    }

    protected abstract int getLayoutResId();

    protected void initView(Bundle savedInstanceState) {
    }

    /**
     * Fetches the prompt questions into the PROMPTS_PREFERENCE_QUESTION cache, as the edit
     * profile screen does, so they are ready before that screen opens.
     */
    protected void getPrompts(final Context context) {
        EditProfileModel.requestPrompts(context);
    }
}
