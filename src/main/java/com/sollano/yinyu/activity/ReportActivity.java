package com.sollano.yinyu.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.sollano.yinyu.R;

/**
 * Report screen for a user's plaza post; shows the user ("uid") and the post ("plazaId").
 */
public class ReportActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.title_report);
        ((TextView) findViewById(R.id.tv_content)).setText(getString(R.string.report_extras,
                getIntent().getIntExtra("uid", 0), getIntent().getIntExtra("plazaId", 0)));
    }
}
