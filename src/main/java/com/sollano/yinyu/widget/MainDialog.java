/*
 * Builds the notice from the dialog_main layout in the dialog_center style; callers fill in the
 * text through setMessage before showing it.
 */
package com.sollano.yinyu.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.sollano.yinyu.R;

/**
 * Plain notice dialog: one message and a confirm button that closes it.
 */
public class MainDialog extends Dialog {

    public TextView tvMessage;

    public MainDialog(Context context) {
        super(context, R.style.dialog_center);
        setContentView(R.layout.dialog_main);
        tvMessage = findViewById(R.id.tv_dialog_message);
        // Confirm only dismisses; no listener is called.
        findViewById(R.id.tv_dialog_confirm).setOnClickListener(v -> dismiss());
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }
}
