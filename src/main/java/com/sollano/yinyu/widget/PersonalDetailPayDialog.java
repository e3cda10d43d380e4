package com.sollano.yinyu.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sollano.yinyu.R;
import com.umeng.pro.OnPayDialogListener;
import com.umeng.pro.ImageOptions;

/**
 * Pay-or-join prompt: the other user's avatar, a message, one action button and a hint below it.
 * The action reports onPayAction(0) and closes; the close button reports cancel() and closes.
 * With a pay text there is a second button, which reports onPayAction(1) and closes.
 */
public class PersonalDetailPayDialog extends Dialog {

    public ImageView ivAvatar;
    public TextView tvContent;
    public TextView tvAction;
    public TextView tvHint;
    public TextView tvPay;
    public OnPayDialogListener callback;

    public PersonalDetailPayDialog(Context context) {
        super(context, R.style.dialog_center);
        setContentView(R.layout.dialog_personal_detail_pay);
        ivAvatar = findViewById(R.id.iv_pay_avatar);
        tvContent = findViewById(R.id.tv_pay_content);
        tvAction = findViewById(R.id.tv_pay_action);
        tvHint = findViewById(R.id.tv_pay_hint);
        tvPay = findViewById(R.id.tv_pay_coin);
        tvAction.setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.onPayAction(0);
            }
        });
        tvPay.setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.onPayAction(1);
            }
        });
        findViewById(R.id.iv_pay_close).setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.cancel();
            }
        });
    }

    public void setDialogTexts(String avatar, String content, String action, String hint) {
        Glide.with(getContext()).load(avatar).apply(ImageOptions.avatarOptions()).into(ivAvatar);
        tvContent.setText(content);
        tvAction.setText(action);
        tvHint.setText(hint);
    }

    /** The texts above with the pay button's; without an avatar the avatar view is hidden. */
    public void setDialogTexts(String avatar, String content, String action, String pay, String hint) {
        setDialogTexts(avatar, content, action, hint);
        ivAvatar.setVisibility(avatar == null ? View.GONE : View.VISIBLE);
        tvPay.setText(pay);
        tvPay.setVisibility(View.VISIBLE);
    }

    public void setCallback(OnPayDialogListener callback) {
        this.callback = callback;
    }
}
