package com.sollano.yinyu.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sollano.yinyu.R;

/**
 * Tip shown to a visitor who taps what only members may see: the tapped user's avatar, a line of
 * text and one button, whose listener the caller sets. type names the kind of tip; the user lists
 * show kind 0, the member tip.
 */
public class VisitorDialog extends Dialog {

    private final ImageView mIvAvatar;
    private final TextView mTvContent;
    private final TextView mTvConfirm;

    public VisitorDialog(Context context, int type) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_visitor);
        mIvAvatar = findViewById(R.id.iv_visitor_avatar);
        mTvContent = findViewById(R.id.tv_visitor_content);
        mTvConfirm = findViewById(R.id.tv_visitor_confirm);
        findViewById(R.id.iv_visitor_close).setOnClickListener(v -> dismiss());
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        mTvConfirm.setOnClickListener(listener);
    }

    /**
     * Loads the avatar and sets the text and the button's label.
     */
    public void setContent(String imgUrl, String content, String confirmText) {
        Glide.with(getContext()).load(imgUrl).into(mIvAvatar);
        mTvContent.setText(content);
        mTvConfirm.setText(confirmText);
    }
}
