/*
 * Shows a static about-us layout with the action bar hidden. Its only wired control, btn_back,
 * goes through this activity's click listener and closes the screen as the system back key would.
 */
package com.landeren.androids.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.landeren.androids.R;

/**
 * 关于我们
 */
public class AboutActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_about);
        findViewById(R.id.btn_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }
}
