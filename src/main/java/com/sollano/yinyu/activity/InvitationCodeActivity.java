package com.sollano.yinyu.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.sollano.yinyu.R;

/**
 * Invitation code screen, opened at launch while the user's invitation code is not verified.
 */
public class InvitationCodeActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.title_invitation_code);
        ((TextView) findViewById(R.id.tv_content)).setText(R.string.invitation_code_hint);
    }
}
