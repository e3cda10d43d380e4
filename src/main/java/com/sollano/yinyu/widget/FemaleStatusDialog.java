/*
 * Builds a title-less dialog from one layout and keeps its avatar, nickname and status views.
 * setData fills those views, so the same dialog can be filled again before each show. The confirm
 * button only dismisses the dialog.
 */
package com.sollano.yinyu.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sollano.yinyu.R;

/**
 * Shows what a user's verify icon stands for: her avatar, nickname and verification, the goddess
 * one when goddessStatus is 1, else the real-person one.
 */
public class FemaleStatusDialog extends Dialog {

    /**
     * Passed to Glide.with, which ties the avatar load to this activity's lifecycle.
     */
    private final Activity activity;
    private final ImageView mIvAvatar;
    private final TextView mTvNickname;
    private final TextView mTvStatus;

    public FemaleStatusDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        // Must come before setContentView, since Android throws if a window feature is requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_female_status);
        mIvAvatar = findViewById(R.id.iv_status_avatar);
        mTvNickname = findViewById(R.id.tv_status_nickname);
        mTvStatus = findViewById(R.id.tv_status_text);
        findViewById(R.id.tv_status_confirm).setOnClickListener(v -> dismiss());
    }

    public void setData(String avatar, String nickname, int goddessStatus) {
        Glide.with(activity).load(avatar).into(mIvAvatar);
        mTvNickname.setText(nickname);
        // Any value other than 1, 0 included, shows the real-person text.
        mTvStatus.setText(goddessStatus == 1 ? R.string.city_status_goddess : R.string.city_status_real);
    }
}
