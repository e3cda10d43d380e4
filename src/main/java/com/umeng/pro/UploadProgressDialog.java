/*
 * An untitled dialog with a progress bar and a percentage label. setProgress always sets both
 * together, and the constructor starts them at 0.
 */
package com.umeng.pro;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sollano.yinyu.R;

/**
 * Shows how far an upload has got: a bar and the percentage.
 */
public class UploadProgressDialog extends Dialog {

    private final ProgressBar progressBar;
    private final TextView progressText;

    public UploadProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_upload_progress);
        progressBar = findViewById(R.id.pb_upload);
        progressText = findViewById(R.id.tv_upload_progress);
        // It is not cancelable, so the back key cannot hide it mid-upload; only the code that
        // shows it can dismiss it.
        setCancelable(false);
        setProgress(0);
    }

    /** progress: 0 to 100. */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        progressText.setText(progress + "%");
    }
}
