/*
 * Draws the list rows in convert. A row with a banner type shows only its banner image. Any other
 * row shows its user's avatar, nickname and verify icon, and the lock label when the list is both
 * lockable and locked. setLocked flips the one mutable flag and redraws every row.
 */
package com.sollano.yinyu.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollano.yinyu.R;
import com.sollano.yinyu.bean.CityForestListBean;
import com.sollano.yinyu.bean.UserInfo;

import java.util.List;

/**
 * Rows of a city user list: a user's avatar, nickname and verify icon (a child click), or the
 * banner row that CityVpFragment inserts. A lockable list covers its users' avatars while locked.
 */
public class CityUserListAdapter extends BaseQuickAdapter<CityForestListBean, BaseViewHolder> {

    private final Activity activity;
    /**
     * This is the only state that changes after construction, and only through setLocked.
     */
    private boolean locked;
    /**
     * This is fixed at construction; the two-argument constructor makes a list that never shows
     * the lock label.
     */
    private final boolean lockable;

    public CityUserListAdapter(Activity activity, List<CityForestListBean> data) {
        this(activity, data, false, false);
    }

    public CityUserListAdapter(Activity activity, List<CityForestListBean> data, boolean locked, boolean lockable) {
        super(R.layout.item_city_user, data);
        this.activity = activity;
        this.locked = locked;
        this.lockable = lockable;
    }

    /**
     * Locks or unlocks the rows and redraws them.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, CityForestListBean item) {
        // A null or empty banner type makes a user row; any other text makes a banner row.
        boolean banner = !TextUtils.isEmpty(item.getBannerType());
        // Both views are set on every bind because holders are reused, and a banner row may be
        // shown in a holder that last held a user.
        helper.setGone(R.id.iv_item_banner, banner);
        helper.setGone(R.id.ll_item_user, !banner);
        if (banner) {
            Glide.with(activity).load(item.getBannerUrl()).into((ImageView) helper.getView(R.id.iv_item_banner));
            return;
        }
        UserInfo userInfo = item.getUserInfo();
        // A user row without user info stops here, after the banner image has been hidden.
        if (userInfo == null) {
            return;
        }
        Glide.with(activity).load(userInfo.getAvatar()).into((ImageView) helper.getView(R.id.iv_item_avatar));
        helper.setText(R.id.tv_item_nickname, userInfo.getNickname());
        // The icon shows when either status equals 1, for example a goddess who is not verified.
        helper.setGone(R.id.iv_item_verify, userInfo.getVerifyStatus() == 1 || userInfo.getGoddessStatus() == 1);
        // A tap on the icon goes to the adapter's child click listener, not to its item click
        // listener.
        helper.addOnClickListener(R.id.iv_item_verify);
        // The label shows only when both flags are true, so setLocked(true) has no visible effect
        // on a list that is not lockable.
        helper.setGone(R.id.tv_item_lock, lockable && locked);
    }
}
