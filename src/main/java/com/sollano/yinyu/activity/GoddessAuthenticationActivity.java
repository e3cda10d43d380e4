package com.sollano.yinyu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.sollano.yinyu.R;

/**
 * Goddess verification screen; shows the user's goddess status and the address of the video
 * introduction it is handed.
 */
public class GoddessAuthenticationActivity extends BaseActivity {

    public static void start(Context context, String videoIntro, int goddessStatus) {
        Intent intent = new Intent(context, GoddessAuthenticationActivity.class);
        intent.putExtra("videoIntro", videoIntro);
        intent.putExtra("goddessStatus", goddessStatus);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.title_goddess);
        ((TextView) findViewById(R.id.tv_content)).setText(getString(R.string.goddess_extras,
                getIntent().getIntExtra("goddessStatus", 0), getIntent().getStringExtra("videoIntro")));
    }
}
