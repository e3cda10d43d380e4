package com.sollano.yinyu.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.sollano.yinyu.R;

/**
 * Membership screen; shows the entry point it was opened from (extras "eventCode",
 * "rechargeCode") and the user whose page led here ("buidCode").
 */
public class MemberCenterActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.title_member_center);
        ((TextView) findViewById(R.id.tv_content)).setText(getString(R.string.member_center_extras,
                getIntent().getIntExtra("eventCode", 0), getIntent().getIntExtra("rechargeCode", 0),
                getIntent().getLongExtra("buidCode", 0L)));
    }
}
