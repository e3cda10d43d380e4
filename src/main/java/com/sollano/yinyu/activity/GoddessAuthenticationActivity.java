package com.sollano.yinyu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.sollano.yinyu.R;

/**
 * Goddess application screen; shows the intro video it is handed ("goddessVideoIntro") and the
 * current goddess status ("goddessStatus").
 */
public class GoddessAuthenticationActivity extends BaseActivity {

    /**
     * Request code 18 is the one VerifyActivity's onActivityResult matches.
     */
    public static void start(Activity context, String goddessVideoIntro, int goddessStatus) {
        Intent intent = new Intent(context, GoddessAuthenticationActivity.class);
        intent.putExtra("goddessVideoIntro", goddessVideoIntro);
        intent.putExtra("goddessStatus", goddessStatus);
        context.startActivityForResult(intent, 18);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.title_goddess_authentication);
        ((TextView) findViewById(R.id.tv_content)).setText(getString(R.string.goddess_authentication_extras,
                getIntent().getStringExtra("goddessVideoIntro"), getIntent().getIntExtra("goddessStatus", 0)));
    }
}
