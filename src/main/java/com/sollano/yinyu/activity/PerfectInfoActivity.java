/*
 * Shows a fixed title and hint in the shared plain layout. It reads no extras, and BaseActivity
 * sets up its status bar once onCreate has set the content.
 */
package com.sollano.yinyu.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.sollano.yinyu.R;

/**
 * Profile completion screen, opened when the signed-in user's profile is incomplete.
 */
public class PerfectInfoActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.title_perfect_info);
        ((TextView) findViewById(R.id.tv_content)).setText(R.string.perfect_info_hint);
    }
}
