package com.sollano.yinyu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollano.yinyu.R;
import com.umeng.pro.SimpleTextWatcher;

/**
 * Edits the personal signature. It opens with the signature given in the "signature" extra, shows
 * how many characters are used, and the right button hands the text back to the screen that
 * opened it (RESULT_OK, same extra); the back image closes without a result.
 */
public class SignatureActivity extends BaseActivity {
    public static final String EXTRA_SIGNATURE = "signature";
    public static final int MAX_LENGTH = 30;

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.btn_right)
    public TextView mTvRight;
    @BindView(R.id.et_signature)
    public EditText mEtSignature;
    @BindView(R.id.tv_number)
    public TextView mTvSignature;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);
        ButterKnife.bind(this);
        mEtSignature.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        mEtSignature.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                showCount(s.length());
            }
        });
        String signature = getIntent().getStringExtra(EXTRA_SIGNATURE);
        mEtSignature.setText(signature);
        showCount(mEtSignature.length());
    }

    public final void showCount(int length) {
        mTvSignature.setText(getString(R.string.signature_count, length, MAX_LENGTH));
    }

    @OnClick({R.id.btn_right, R.id.iv_back})
    public void onClick(View view) {
        if (view.getId() == R.id.btn_right) {
            Intent data = new Intent();
            data.putExtra(EXTRA_SIGNATURE, mEtSignature.getText().toString());
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
