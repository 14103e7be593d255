package com.quarivan.datingapp.view.activities;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.quarivan.datingapp.newcode.Constant;
import com.quarivan.datingapp.newcode.Utils;
import com.quarivan.datingapp.newcode.model.Prompt;
import com.quarivan.datingapp.preference.PreferenceConnector;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for the screens without a presenter: sets the layout given by getLayoutResId and then calls
 * initView.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private static final String TAG = "BaseActivity";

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
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization", PreferenceConnector.readString(context, "TOKEN", ""));
        client.get(context, Utils.baseUrl + "/prompts", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                ArrayList<Prompt> promptArrayList = new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONArray(new String(responseBody));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        if (jsonObject == null)
                            continue;
                        Prompt prompt = new Prompt();
                        prompt.setId(jsonObject.optString("id"));
                        prompt.setEnabled(jsonObject.optBoolean("enabled"));
                        prompt.setText(jsonObject.optString("text"));
                        prompt.setCreatedAt(jsonObject.optString("createdAt"));
                        prompt.setDeletedAt(jsonObject.optString("deletedAt"));
                        prompt.setUpdatedAt(jsonObject.optString("updatedAt"));
                        promptArrayList.add(prompt);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Constant.savePromptsQuestion(context, promptArrayList);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e(TAG, "getPrompts onFailure: " + error.getMessage());
            }
        });
    }
}
