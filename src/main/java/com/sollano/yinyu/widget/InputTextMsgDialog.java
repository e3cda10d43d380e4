package com.sollano.yinyu.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.sollano.yinyu.R;

/**
 * Comment input: a text field and a send button. Send hands the trimmed text to the listener and
 * leaves closing the dialog to it; an empty field sends nothing.
 */
public class InputTextMsgDialog extends Dialog {

    public EditText etInput;
    public SendListener sendListener;

    public InputTextMsgDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_input_text_msg);
        etInput = findViewById(R.id.et_input_message);
        findViewById(R.id.tv_input_send).setOnClickListener(v -> {
            String content = etInput.getText().toString().trim();
            if (TextUtils.isEmpty(content) || sendListener == null) {
                return;
            }
            sendListener.onSend(content);
        });
    }

    public void setSendListener(SendListener sendListener) {
        this.sendListener = sendListener;
    }

    public interface SendListener {
        void onSend(String strContent);
    }
}
