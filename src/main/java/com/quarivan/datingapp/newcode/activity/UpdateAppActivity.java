/*
 * Opens a screen showing the activity_update_app layout; onCreate only calls the superclass and
 * sets that content view.
 */
package com.quarivan.datingapp.newcode.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quarivan.datingapp.R;

public class UpdateAppActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_app);
    }

}
