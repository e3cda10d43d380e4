package com.sollano.yinyu.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.sollano.yinyu.R;
import com.umeng.pro.UploadProgressDialog;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the app's screens. It holds the screen's requests (disposed with the screen), the
 * loading dialog and the upload-progress dialog, and sets up the status bar once the subclass
 * has set its content.
 */
public class BaseActivity extends AppCompatActivity {

    /** Requests of this screen; disposed in onDestroy. */
    public CompositeDisposable compositeDisposable = new CompositeDisposable();
    public Dialog loadingDialog;
    public UploadProgressDialog progressDialog;

    /**
     * Runs after the subclass's onCreate, so the status bar is set up over the content it set.
     */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initImmersionBar();
    }

    /** Subclasses override this to style the status bar; the default keeps the bar as it is. */
    public void initImmersionBar() {
        ImmersionBar.with(this).init();
    }

    public void showLoadingDialog() {
        showLoadingDialog(null);
    }

    /** Shows the loading dialog, with the message when there is one. */
    public void showLoadingDialog(String message) {
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.setContentView(R.layout.dialog_loading);
        }
        TextView tvMessage = loadingDialog.findViewById(R.id.tv_loading_msg);
        tvMessage.setText(message);
        tvMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** Shows the upload-progress dialog from 0 %. */
    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new UploadProgressDialog(this);
        }
        progressDialog.setProgress(0);
        if (!isFinishing() && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        compositeDisposable.clear();
        dismissLoadingDialog();
        dismissProgressDialog();
    }
}
