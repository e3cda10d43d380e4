package com.umeng.pro;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * Shows how far an upload has got, as a percentage.
 */
public class UploadProgressDialog extends Dialog {

    private final TextView progressText;

    public UploadProgressDialog(Context context) {
        super(context);
        progressText = new TextView(context);
        setContentView(progressText);
        setCancelable(false);
        setProgress(0);
    }

    public void setProgress(int progress) {
        progressText.setText(progress + "%");
    }
}
