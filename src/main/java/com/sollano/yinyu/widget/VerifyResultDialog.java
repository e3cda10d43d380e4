package com.sollano.yinyu.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollano.yinyu.R;
import com.umeng.pro.OnPayDialogListener;

/**
 * Dialog of the verification screens: an icon, a title, a text and one button. The button
 * dismisses it and reports onPayAction(0) to the listener; closing it any other way (the close
 * icon, back) reports cancel().
 */
public class VerifyResultDialog extends Dialog {

    private final ImageView mIvIcon;
    private final TextView mTvTitle;
    private final TextView mTvContent;
    private final TextView mTvConfirm;
    private OnPayDialogListener listener;

    public VerifyResultDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_verify_result);
        mIvIcon = findViewById(R.id.iv_verify_icon);
        mTvTitle = findViewById(R.id.tv_verify_title);
        mTvContent = findViewById(R.id.tv_verify_content);
        mTvConfirm = findViewById(R.id.tv_verify_confirm);
        findViewById(R.id.iv_verify_close).setOnClickListener(v -> cancel());
        mTvConfirm.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onPayAction(0);
            }
        });
        setOnCancelListener(d -> {
            if (listener != null) {
                listener.cancel();
            }
        });
    }

    public void setOnConfirmListener(OnPayDialogListener listener) {
        this.listener = listener;
    }

    /** Label of the button. */
    public void setConfirmText(String text) {
        mTvConfirm.setText(text);
    }

    /** Gravity of the text, e.g. Gravity.START for a long hint. */
    public void setContentGravity(int gravity) {
        mTvContent.setGravity(gravity);
    }

    /** Shows the dialog with the icon, title and text. */
    public void showResult(int iconRes, String title, String content) {
        mIvIcon.setImageResource(iconRes);
        mTvTitle.setText(title);
        mTvContent.setText(content);
        show();
    }
}
