package com.sollano.yinyu.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.sollano.yinyu.R;

/**
 * App lock screen, opened at launch when the lock is on; shows the screen it was opened from
 * (extra "from").
 */
public class AppLockActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.title_app_lock);
        ((TextView) findViewById(R.id.tv_content)).setText(getString(R.string.app_lock_from, getIntent().getStringExtra("from")));
    }
}
