/*
 * Binds each AppointmentInfo to one list row through BaseQuickAdapter: the poster header, the
 * text, up to six photos, and the like and comment bars, with each click routed through a
 * PlazaClickListener subclass. All rows share one lazily built PopupWindow, the current user read
 * from UserCache, and static photo sizes computed once from the row width. The separate listener
 * classes in this package reach that shared state through the static accessors. Their callbacks
 * write results back into the row's PlazaInfo, so a later bind shows the same values.
 * setItemClickListener must be called before any row body is clicked.
 */
package com.sollano.yinyu.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.tools.ScreenUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.pro.ApiClient;
import com.umeng.pro.InterProcessKv;
import com.umeng.pro.SensitiveWordChecker;
import com.umeng.pro.OnPayDialogListener;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.Glide;
import com.umeng.pro.PlazaClickListener;
import com.umeng.pro.PostTimeFormatter;
import com.umeng.pro.ToastUtils;
import com.umeng.pro.AppHelper;
import com.umeng.pro.ApiCallback;
import com.umeng.pro.AnalyticsHelper;
import com.umeng.pro.NameUtils;
import com.umeng.pro.VerifyTipDialog;
import io.reactivex.functions.Consumer;
import com.umeng.pro.UserCache;
import com.umeng.pro.DisplayUtils;
import com.umeng.pro.ImageOptions;
import com.bumptech.glide.request.RequestOptions;
import com.sollano.yinyu.App;
import com.sollano.yinyu.R;
import com.sollano.yinyu.activity.AlbumPreviewActivity;
import com.sollano.yinyu.activity.MemberCenterActivity;
import com.sollano.yinyu.activity.PersonalDetailsActivity;
import com.sollano.yinyu.bean.AppointmentInfo;
import com.sollano.yinyu.bean.PhotoInfo;
import com.sollano.yinyu.bean.PlazaInfo;
import com.sollano.yinyu.bean.PlazaPopupConfigBean;
import com.sollano.yinyu.bean.ResultObject;
import com.sollano.yinyu.bean.UserInfo;
import com.sollano.yinyu.bean.respond.GiveLikeBean;
import com.sollano.yinyu.exception.ForestException;
import com.sollano.yinyu.fragment.DynamicFragment;
import com.sollano.yinyu.widget.InputTextMsgDialog;
import com.sollano.yinyu.widget.PersonalDetailPayDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DynamicAdapter extends BaseQuickAdapter<AppointmentInfo,BaseViewHolder> {

    public Activity activity;
    public OnItemClickListener itemClickListener;
    public PopupWindow popupWindow;
    /**
     * Set to true when the label opens the menu and back to false by the popup's dismiss listener.
     * The label click reads it to choose between closing the menu and opening it.
     */
    public boolean isShowing = false;
    public TextView tvPopupText,tvPopupDelete;
    public View vwLine;
    /**
     * Row width in pixels: the screen width minus the left and right base margins. Every photo
     * size is derived from it.
     */
    public int itemWidth = 0;
    /**
     * Created the first time the comment click needs it, or replaced through setVerifyDialog;
     * after that it is reused.
     */
    public VerifyTipDialog verifyDialog;
    public Fragment fragment;
    /**
     * Looked up from the stored uid. convert and the click handlers dereference it, and
     * refreshCurrentUser reloads it.
     */
    public UserInfo mUserInfo;
    /**
     * Built the first time showPayDialog runs and kept for later calls.
     */
    public PersonalDetailPayDialog personalDetailPayDialog;
    /**
     * Filled by the first successful config request in showCommentPayDialog and reused after that.
     */
    public PlazaPopupConfigBean mPopupConfigBean;

    public DynamicAdapter(Activity activity,Fragment fragment, @LayoutRes int layoutResId ,int followStatus) {
        super(layoutResId);

        this.activity = activity;
        this.fragment = fragment;

        // When no uid is stored, the lookup falls back to 0 and still goes to the cache.
        long uid = InterProcessKv.getLong("uid", 0L);
        mUserInfo = UserCache.getInstance().getUserInfo(uid);

        int start = activity.getResources().getDimensionPixelSize(R.dimen.base_margin_left);
        int end = activity.getResources().getDimensionPixelSize(R.dimen.base_margin_right);
        // Example: 1080 from DisplayUtils.getScreenWidth() with margins of 45 and 45 gives an itemWidth of
        // 990.
        itemWidth = DisplayUtils.getScreenWidth() - start -end;
        // This call must come after itemWidth is assigned, because every size is computed from it.
        computeImageSizes();
    }

    /**
     * The static accessors and call* methods below let the separate listener classes in this
     * package reach this adapter's fields and methods through an instance they are given.
     */
    public static OnItemClickListener getItemClickListener(DynamicAdapter adapter) {
        return adapter.itemClickListener;
    }

    public static VerifyTipDialog getVerifyDialog(DynamicAdapter adapter) {
        return adapter.verifyDialog;
    }

    public static void callSendComment(DynamicAdapter adapter, TextView textView, ImageView imageView,
            AppointmentInfo item, BaseViewHolder helper) {
        adapter.sendComment(textView, imageView, item, helper);
    }

    public static void callShowPopupMenu(DynamicAdapter adapter, ImageView ivLable, AppointmentInfo item,
            BaseViewHolder helper) {
        adapter.showPopupMenu(ivLable, item, helper);
    }

    public static UserInfo getCurrentUser(DynamicAdapter adapter) {
        return adapter.mUserInfo;
    }

    public static void callShowPayDialog(DynamicAdapter adapter, String avatar, long uid) {
        adapter.showPayDialog(avatar, uid);
    }

    public static void callStartUserDetails(DynamicAdapter adapter, UserInfo userInfo) {
        adapter.startUserDetails(userInfo);
    }

    public static boolean isPopupShowing(DynamicAdapter adapter) {
        return adapter.isShowing;
    }

    /**
     * Returns the dialog passed in, so a caller can assign it and use it in one expression.
     */
    public static VerifyTipDialog setVerifyDialog(DynamicAdapter adapter, VerifyTipDialog dialog) {
        adapter.verifyDialog = dialog;
        return dialog;
    }

    public static Activity getActivity(DynamicAdapter adapter) {
        return adapter.activity;
    }

    /**
     * Redraws only the comment area of the given holder, using plazaInfo.
     */
    public static void refreshCommentView(DynamicAdapter adapter, BaseViewHolder helper, PlazaInfo plazaInfo) {
        adapter.bindCommentView(helper, plazaInfo);
    }

    public static Fragment getFragment(DynamicAdapter adapter) {
        return adapter.fragment;
    }

    public static PopupWindow getPopupWindow(DynamicAdapter adapter) {
        return adapter.popupWindow;
    }

    public static boolean setPopupShowing(DynamicAdapter adapter, boolean showing) {
        adapter.isShowing = showing;
        return showing;
    }

    public static TextView getPopupTextView(DynamicAdapter adapter) {
        return adapter.tvPopupText;
    }

    public static void callShowCommentPayDialog(DynamicAdapter adapter, String avatar, long uid) {
        adapter.showCommentPayDialog(avatar, uid);
    }

    /**
     * This runs for every bind, including on reused holders. That is why each branch sets
     * visibility both ways instead of only showing a view; otherwise a view hidden for one row
     * would stay hidden for the next.
     */
    @Override
    public void convert(BaseViewHolder helper, AppointmentInfo item) {
        ImageView ivLable = helper.getView(R.id.iv_itemone_tip);
        ImageView ivTag = helper.getView(R.id.iv_itemone_userIcon);
        ImageView ivSex = helper.getView(R.id.iv_itemone_sex);
        TextView introduce = helper.getView(R.id.tv_itemTwo_introduce);
        TextView tvLocation = helper.getView(R.id.tv_location);

        // The city label is shown only when the name is non-empty.
        if (!TextUtils.isEmpty(item.getPlazaInfo().getMeetCityName())) {
            tvLocation.setVisibility(View.VISIBLE);
            tvLocation.setText(item.getPlazaInfo().getMeetCityName());
        } else {
            tvLocation.setVisibility(View.GONE);
        }

        // Type 3 rows drop the label, gender and badge views; their avatar click shows a toast
        // instead.
        if (item.getType()==3){
            ivLable.setVisibility(View.GONE);
            ivSex.setVisibility(View.GONE);
            helper.setGone(R.id.iv_vip,false);
            helper.setGone(R.id.iv_item_verify,false);
            helper.setGone(R.id.tv_item_self,false);
        } else {
            ivLable.setVisibility(View.VISIBLE);
            ivSex.setVisibility(View.VISIBLE);
            // Gender 0 gets the man icon, and any other value gets the woman icon.
            ivSex.setImageResource(item.getUserInfo().getGender()==0? R.mipmap.icon_man : R.mipmap.icon_woman);

            // Own posts show only the self tag. For other posters, a male poster (gender 0) shows
            // the VIP badge when isVip is 1. A female poster shows the goddess icon first;
            // otherwise she shows the verify icon, unless verifyStatus is 0.
            if (item.getUserInfo().getUid() ==mUserInfo.getUid()){
                helper.setGone(R.id.iv_vip,false);
                helper.setGone(R.id.tv_item_self,true);
                helper.setGone(R.id.iv_item_verify,false);
            } else {
                helper.setGone(R.id.tv_item_self,false);
                if (item.getUserInfo().getGender() ==0){
                    helper.setGone(R.id.iv_vip,item.getUserInfo().getIsVip()==1);
                    helper.setGone(R.id.iv_item_verify,false);
                } else {
                    helper.setGone(R.id.iv_vip,false);
                    ImageView ivVerify = helper.getView(R.id.iv_item_verify);
                    if (item.getUserInfo().getGoddessStatus()==1){
                        ivVerify.setVisibility(View.VISIBLE);
                        ivVerify.setImageResource(R.mipmap.icon_goddess);
                    } else if (item.getUserInfo().getVerifyStatus()==0){
                        ivVerify.setVisibility(View.GONE);
                    } else {
                        ivVerify.setImageResource(R.mipmap.icon_verify);
                        ivVerify.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        helper.setText(R.id.tv_itemone_userName, NameUtils.displayNickname(item.getUserInfo().getNickname()));
        // Image loading is skipped when AppHelper.isActivityGone(activity) returns true. The same check
        // guards the photo loads and the popup.
        if(!AppHelper.isActivityGone(activity)) {
            Glide.with(activity)
                    .load(item.getUserInfo().getAvatar())
                    .apply(ImageOptions.avatarOptions())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(5)))
                    .into(ivTag);
        }
        // Avatar click order: a type 3 row toasts. A poster of the viewer's own gender also gets a
        // toast, worded by plaza type 1 for the viewer's own post and by the viewer's gender for
        // others. Only a poster of the other gender opens the details page.
        helper.getView(R.id.iv_itemone_userIcon).setOnClickListener(new PlazaClickListener(activity) {
            @Override
            public void onAllowedClick(View v) {
                //官方广播id为3
                if (item.getType() == 3){
                    String toast = activity.getResources().getString(R.string.this_is_official_broadcast);
                    ToastUtils.showError(App.getInstance(),toast);
                } else {
                    if (item.getUserInfo().getGender()==mUserInfo.getGender()){
                        if (item.getUserInfo().getUid()==mUserInfo.getUid()){
                            String toast = "这是自己发布的动态哟~";
                            if (item.getPlazaInfo().getType()==1 ){
                                toast = "这是自己发布的节目哟~";
                            }
                            ToastUtils.showSuccess(App.getInstance(),toast);
                        } else {
                            if (mUserInfo.getGender()==1) {
                                String toast = activity.getResources().getString(R.string.sorry_to_see_other_ms_info);
                                ToastUtils.showSuccess(App.getInstance(),toast);
                            } else {
                                String toast = activity.getResources().getString(R.string.sorry_to_see_other_men_info);
                                ToastUtils.showSuccess(App.getInstance(),toast);
                            }
                        }
                    } else {
                        startUserDetails(item.getUserInfo());
                    }
                }

            }
        });
        String timeStr = PostTimeFormatter.format(item.getPlazaInfo().getCreateTime());
        helper.setText(R.id.tv_itemone_time,timeStr);

        if (TextUtils.isEmpty(item.getPlazaInfo().getContent())) {
            introduce.setVisibility(View.GONE);
        } else {
            introduce.setVisibility(View.VISIBLE);
            introduce.setText(item.getPlazaInfo().getContent());
        }

        // A tap while the shared menu is open only closes it. isShowing is set here and cleared by
        // the dismiss listener that showPopupMenu installs.
        ivLable.setOnClickListener(new PlazaClickListener(activity) {
            @Override
            public void onAllowedClick(View v) {
                if (isShowing) {
                    popupWindow.dismiss();
                }else {
                    isShowing = true;
                    showPopupMenu(ivLable, item, helper);
                }
            }
        });

        RelativeLayout rlPhotos = helper.getView(R.id.rl_photos);

        List<String> imgList = item.getPlazaInfo().getImgList();
        // A null or empty list hides the photo block. Otherwise the list is stored as the block's
        // tag and read back for bindPhotos.
        if ((imgList != null) && (imgList.size() > 0)) {
            rlPhotos.setVisibility(View.VISIBLE);
            rlPhotos.setTag(imgList);
            bindPhotos((List<String>) rlPhotos.getTag(), helper);
        } else {
            rlPhotos.setVisibility(View.GONE);
        }

        LinearLayout rlGive = helper.getView(R.id.rl_itemThree_give);
        LinearLayout rlDiscuss = helper.getView(R.id.rl_itemThree_discuss);
        ImageView ivGive = helper.getView(R.id.iv_itemThree_give);
        ImageView ivDiscuss = helper.getView(R.id.iv_itemThree_discuss);
        TextView tvGive = helper.getView(R.id.tv_itemThree_give);
        TextView tvDiscuss = helper.getView(R.id.tv_itemThree_discuss);

        // Both bars are made visible on every bind, so no earlier row can leave them hidden.
        rlGive.setVisibility(View.VISIBLE);
        rlDiscuss.setVisibility(View.VISIBLE);

        if (item.getPlazaInfo().getLikeStatus() == 1) {
            ivGive.setImageResource(R.mipmap.btn_dianzan_per);
        } else {
            ivGive.setImageResource(R.mipmap.btn_dianzan);
        }

        // Example: a likeNum of 12 shows "12", and 0 shows the "赞" label, matching what
        // LikeResultCallback writes after a click.
        if (item.getPlazaInfo().getLikeNum() > 0) {
            tvGive.setText(String.valueOf(item.getPlazaInfo().getLikeNum()));
        } else {
            tvGive.setText("赞");
        }

        // Sets the comment count, icon and enabled state. A row with comments closed gets a
        // disabled bar, so its click handler below does not run.
        bindCommentView(helper, item.getPlazaInfo());

        // The listener is given this row's count and icon views, so the reply updates them
        // directly.
        rlGive.setOnClickListener(new DynamicAdapter$LikeClickListener(this, activity, item, tvGive, ivGive));

        // The checks run in order, and the first match ends the click. A program (plaza type 1) by
        // another poster of the viewer's gender gets a toast. A male viewer without VIP gets the
        // pay dialog. A female viewer with verifyStatus 0 gets the verify dialog. Anyone else gets
        // the comment input.
        rlDiscuss.setOnClickListener(new PlazaClickListener(activity) {
            @Override
            public void onAllowedClick(View v) {

                AnalyticsHelper.onEvent("约会-评论",4133,0,item.getUserInfo().getUid());

                if (item.getUserInfo().getUid() != mUserInfo.getUid()
                        && item.getPlazaInfo().getType() == 1 && item.getUserInfo().getGender() == mUserInfo.getGender()) {
                    if (mUserInfo.getGender() == 0) {
                        String toast = activity.getResources().getString(R.string.cannot_comment_other_man);
                        ToastUtils.showSuccess(App.getInstance(), toast);
                    } else {
                        String toast = activity.getResources().getString(R.string.cannot_comment_other_woman);
                        ToastUtils.showSuccess(App.getInstance(), toast);
                    }
                    return;
                }
                if (mUserInfo.getGender() == 0 && mUserInfo.getIsVip() == 0) {
                    AnalyticsHelper.onEvent("约会广播评论弹窗",6351);
                    showCommentPayDialog(item.getUserInfo().getAvatar(), item.getUserInfo().getUid());
                    return;
                }
                if (mUserInfo.getGender() == 1 && mUserInfo.getVerifyStatus() == 0) {
                    if (verifyDialog == null) {
                        verifyDialog = new VerifyTipDialog();
                    }
                    verifyDialog.show(fragment, activity, "认证提示", activity.getResources().getString(R.string.verify_before_comment), 9);
                    return;
                }
                sendComment(tvDiscuss, ivDiscuss, item, helper);
            }
        });

        // The position is read from the holder at click time, not captured at bind time.
        // itemClickListener must already be set by then.
        helper.getView(R.id.ll_item).setOnClickListener(new PlazaClickListener(activity) {
            @Override
            public void onAllowedClick(View v) {
                itemClickListener.onItemClick(item.getPlazaInfo().getPlazaId(), helper.getAdapterPosition());
            }
        });
    }

    //显示评论弹窗，如果配置为空，则请求一次配置
    public final void showCommentPayDialog(String avatar,long uid) {
        // Once a config is cached, the request is skipped. A failed request still shows the
        // dialog, and showPayDialog then falls back to its built-in texts. Because nothing was
        // cached, the next call tries the request again.
        if (mPopupConfigBean != null) {
            showPayDialog(avatar,uid);
        } else {
            ApiClient.getInstance().getPlazaPopupConfig().subscribe(plazaPopupConfigBean -> {
                mPopupConfigBean = plazaPopupConfigBean;
                showPayDialog(avatar,uid);
            }, new ApiCallback("/h3/nrcdc/wyj-nonin-aopxuw") {
                @Override
                public void onError(ForestException exception) {
                    exception.printStackTrace();
                    showPayDialog(avatar,uid);
                }
            });
        }
    }

    /**
     * One PopupWindow serves every row: it is inflated on first use, and the view fields set here
     * are reused. Each call reconfigures the height, the texts and both click listeners for the
     * row passed in, so the listeners act on the row that opened the menu.
     */
    public final void showPopupMenu(ImageView ivLable, AppointmentInfo item, BaseViewHolder helper) {

        if (popupWindow == null) {
            // The width is fixed at 108 dp; the height is set on each call below because it
            // depends on the row.
            View  view = LinearLayout.inflate(activity, R.layout.ppw_item_text_two, null);
            popupWindow = new PopupWindow(view);
            popupWindow.setWidth(DisplayUtils.dp2px(108.0F));
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable());

            tvPopupText = view.findViewById(R.id.tv_ppw_text);
            tvPopupDelete = view.findViewById(R.id.tv_ppw_delete);
            vwLine = view.findViewById(R.id.view_ppw_line);

        }

        // Own posts show two entries at 90 dp, the delete entry and the comment toggle. Other
        // posts show only the report entry at 45 dp.
        if (item.getUserInfo().getUid() == mUserInfo.getUid()) {
            popupWindow.setHeight(DisplayUtils.dp2px(90.0F));
            String deleteText = "删除动态";
            if (item.getPlazaInfo().getType() == 1 ){
                deleteText = "删除节目";
            }
            tvPopupDelete.setText(deleteText);
            tvPopupDelete.setVisibility(View.VISIBLE);
            vwLine.setVisibility(View.VISIBLE);
            // The toggle entry offers the opposite of the current state: a commentStatus of 0
            // (closed) offers allow_commenting.
            if (item.getPlazaInfo().getCommentStatus() == 0) {
                tvPopupText.setText(R.string.allow_commenting);
            } else {
                tvPopupText.setText(R.string.no_commenting);
            }
        } else {
            popupWindow.setHeight(DisplayUtils.dp2px(45.0F));
            tvPopupDelete.setVisibility(View.GONE);
            vwLine.setVisibility(View.GONE);
            tvPopupText.setText(R.string.anonymous_reporting);
        }

        if (!AppHelper.isActivityGone(activity)) {
            // The menu is anchored below the label and shifted 50 dp to the left.
            popupWindow.showAsDropDown(ivLable, -ScreenUtils.dip2px(activity, 50.0f), 0);
        }
        // An ACTION_OUTSIDE event is consumed here; every other event goes on to the window's
        // default handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(motionEvent.getAction() ==  MotionEvent.ACTION_OUTSIDE){
                    return true;
                }
                return false;
            }
        });

        // The listener clears isShowing whenever the window is dismissed, so the next label tap
        // opens the menu again.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isShowing = false;
            }
        });

        tvPopupText.setOnClickListener(new DynamicAdapter$PopupTextClickListener(this, activity, item, helper));

        tvPopupDelete.setOnClickListener(new DynamicAdapter$DeletePlazaClickListener(this, activity, item, helper));
    }

    /**
     * Returns this, so the call can be chained after construction.
     */
    public DynamicAdapter setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    /**
     * Receives the clicked row's plazaId and the holder's adapter position at the moment of the
     * click.
     */
    public interface OnItemClickListener {
        void onItemClick(int plazaId,int position);
    }

    /**
     * Does nothing when there is no activity. The uid is cast to int before it is passed on.
     */
    public final void startUserDetails(UserInfo userInfo) {
        if (activity == null) {
            return;
        }
        PersonalDetailsActivity.start(activity, userInfo.getAvatar(), userInfo.getNickname(), (int) userInfo.getUid(), 2);
    }

    /**
     * Used by convert and, after a successful toggle, by CommentStatusCallback through
     * refreshCommentView. A commentStatus of 0 means closed: a gray label, the closed icon and a
     * disabled bar. Otherwise the label is the comment count, and the icon shows whether isComment
     * is 1.
     */
    public final void bindCommentView(BaseViewHolder helper, PlazaInfo plazaInfo) {
        LinearLayout rlDiscuss = helper.getView(R.id.rl_itemThree_discuss);
        ImageView ivDiscuss = helper.getView(R.id.iv_itemThree_discuss);
        TextView tvDiscuss = helper.getView(R.id.tv_itemThree_discuss);

        if (plazaInfo.getCommentStatus() == 0) {
            // 禁言中
            tvDiscuss.setText(R.string.comments_close);
            tvDiscuss.setTextColor(ContextCompat.getColor(activity, R.color.gray_C9C9CC));
            ivDiscuss.setImageResource(R.mipmap.btn_pinglun_close);
            rlDiscuss.setEnabled(false);
        } else {
            tvDiscuss.setText(String.valueOf(plazaInfo.getCommentNum()));
            if (plazaInfo.getIsComment()==1) {
                ivDiscuss.setImageResource(R.mipmap.btn_pinglun_num);
            } else {
                ivDiscuss.setImageResource(R.mipmap.btn_pinglun);
            }
            tvDiscuss.setTextColor(ContextCompat.getColor(activity, R.color.color_999999));
            rlDiscuss.setEnabled(true);
        }
    }

    /**
     * These fields are static and shared by every adapter instance. Each group is filled only
     * while its guard field is 0, so the values come from the first adapter's itemWidth and later
     * adapters reuse them.
     */
    public static int threeLeftImageWidth;
    public static int threeLeftImageHeight;
    public static int threeRightImageWidth;
    public static int threeRightImageHeight;
    public static int twoImageWidth;
    public static int twoImageHeight;
    public static int singleImageWidth;
    public static int singleImageHeight;
    public static int gridImgSize;

    /**
     * Worked with itemWidth 990 and dp2px(8.0F) giving 24: one image is 651 wide; two images are
     * 483 x 646; three images are left 651 x 859 and right 315 x 417; four or more are 314 square.
     * The casts truncate toward zero.
     */
    public final void computeImageSizes() {
        //一张
        if (singleImageHeight == 0) {
            // A single image has a fixed height of 298 dp; only its width scales with the row.
            singleImageHeight = DisplayUtils.dp2px(298.0F);
            singleImageWidth = (int) (itemWidth * 0.658);
        }

        //2张
        if (twoImageHeight == 0) {
            twoImageHeight = (int) (itemWidth * 0.653);
            twoImageWidth = (itemWidth - DisplayUtils.dp2px(8.0F)) / 2;
        }

        //3张
        if (threeLeftImageHeight == 0) {

            threeLeftImageHeight = (int) (itemWidth * 0.868);
            threeLeftImageWidth = (int) (itemWidth * 0.658);

            // The right column fills what the left image and the 8 dp gap leave. Its two images
            // split the left image's height minus one gap.
            threeRightImageWidth = (itemWidth - threeLeftImageWidth - DisplayUtils.dp2px(8.0F) );
            threeRightImageHeight = (threeLeftImageHeight - DisplayUtils.dp2px(8.0F)) / 2;
        }

        //4张及大于4张
        if (gridImgSize == 0) {
            // Three columns share the row, with two 8 dp gaps between them.
            gridImgSize = (itemWidth - DisplayUtils.dp2px(8.0F) * 2) / 3;
        }
    }

    /**
     * Opens a new input dialog on each call. A comment that passes the check is posted with 1 as
     * the last argument for plaza type 3 and 0 otherwise.
     */
    public final void sendComment( TextView textView, ImageView imageView,AppointmentInfo item,BaseViewHolder helper) {
        InputTextMsgDialog inputDialog = new InputTextMsgDialog(activity, R.style.dialog_center);
        inputDialog.show();
        inputDialog.setSendListener(new InputTextMsgDialog.SendListener() {
            @Override
            public void onSend(String strContent) {
                // When SensitiveWordChecker.checkSensitive returns true, nothing is sent and the dialog stays open.
                if (SensitiveWordChecker.checkSensitive(activity, strContent, "发布失败，评论含有违规信息！")) {
                    return;
                }

                HashMap<String, String> map = new HashMap<>();
                map.put("content", strContent);
                ApiClient.getInstance().postComment(item.getPlazaInfo().getPlazaId(), strContent, 0,item.getPlazaInfo().getType()==3 ? 1 :0)
                        .subscribe(new Consumer<ResultObject<GiveLikeBean>>() {
                            @Override
                            public void accept(ResultObject<GiveLikeBean> giveLikeBeanResultObject) throws Exception {
                                // On success the returned count and an isComment of 1 go into the
                                // row data and the passed views. Any other ret toasts its message
                                // only when the message is non-empty.
                                if (giveLikeBeanResultObject.getRet() == 0) {
                                    int num = giveLikeBeanResultObject.getData().getComment_num();
                                    // Kept in the row's data too, so a rebind shows the same.
                                    item.getPlazaInfo().setCommentNum(num);
                                    item.getPlazaInfo().setIsComment(1);
                                    textView.setText("" + num);
                                    imageView.setImageResource(R.mipmap.btn_pinglun_num);
                                } else {
                                    String msg = giveLikeBeanResultObject.getMsg();
                                    if (TextUtils.isEmpty(msg)){
                                        return;
                                    }
                                    ToastUtils.showError(App.getInstance(), msg);
                                }

                            }
                        }, new ApiCallback("/h3/nrcdc/aoqqypj") {
                            @Override
                            public void onError(ForestException exception) {
                                super.onError(exception);
                                ToastUtils.showError(App.getInstance(), exception.getMessage());
                            }
                        });
                // The dialog closes as soon as the request is subscribed, not when the reply
                // arrives.
                inputDialog.dismiss();
            }
        });

    }

    /**
     * All six views are hidden first, so a recycled holder shows none of its earlier photos. Then
     * at most the first six urls are each sized, shown and loaded. Example: with eight urls, six
     * views are filled, and layoutPhotoView sees a size of 8, so all six take the grid size.
     */
    public final void bindPhotos(List<String> imgList, BaseViewHolder helper) {
        RoundedImageView iv_photo1 = helper.getView(R.id.iv_photo1);
        RoundedImageView iv_photo2 = helper.getView(R.id.iv_photo2);
        RoundedImageView iv_photo3 = helper.getView(R.id.iv_photo3);
        RoundedImageView iv_photo4 = helper.getView(R.id.iv_photo4);
        RoundedImageView iv_photo5 = helper.getView(R.id.iv_photo5);
        RoundedImageView iv_photo6 = helper.getView(R.id.iv_photo6);

        RoundedImageView[] iv_photos = new RoundedImageView[]{iv_photo1, iv_photo2, iv_photo3,
                iv_photo4, iv_photo5, iv_photo6};
        for (int i = 0; i < iv_photos.length; i++) {
            iv_photos[i].setVisibility(View.GONE);
        }

        for (int i = 0; i < imgList.size(); i++) {
            if (i >= 6) {
                break;
            }
            String photo = imgList.get(i);
            RoundedImageView iv = iv_photos[i];
            layoutPhotoView(iv, i, imgList);

            iv.setTag(R.id.iv_item_photo, photo);
            // A load happens only while there is a live activity; a failed load shows the
            // icon_jzsb placeholder.
            if (activity != null && iv.getTag(R.id.iv_item_photo) != null && photo == iv.getTag(R.id.iv_item_photo)) {
                if(!AppHelper.isActivityGone(activity)) {
                    Glide.with(activity)
                            .load(photo)
                            .apply(RequestOptions.errorOf(R.mipmap.icon_jzsb))
                            .into(iv);
                }
            }
        }

    }

    /**
     * Sets the size and placement rules of one photo from the url count and its index. It then
     * makes the view clickable so that it previews the whole list starting at that index.
     */
    public final RoundedImageView layoutPhotoView(RoundedImageView photoView, int index, List<String> urls) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) photoView.getLayoutParams();

        // With three urls, index 0 is the large left image, and indexes 1 and 2 stack on its
        // right, with index 2 placed below photo2 and to the right of photo1. One, two and
        // four-or-more urls use a single size for every index.
        switch (urls.size()) {
            case 3: {
                if (index == 0) { //左边的大图
                    lp.width = threeLeftImageWidth;
                    lp.height = threeLeftImageHeight;
                } else { //右边的小图
                    if (index == 2) {
                        lp.removeRule(RelativeLayout.RIGHT_OF);
                        lp.addRule(RelativeLayout.BELOW, R.id.iv_photo2);
                        lp.addRule(RelativeLayout.RIGHT_OF, R.id.iv_photo1);
                        lp.topMargin = DisplayUtils.dp2px(8.0F);
                    }
                    lp.width = threeRightImageWidth;
                    lp.height = threeRightImageHeight;
                }
                break;
            }

            case 2: {
                lp.width = twoImageWidth;
                lp.height = twoImageHeight;
                break;
            }

            case 1: {
                lp.width = singleImageWidth;
                lp.height = singleImageHeight;
                break;
            }

            // Holders are reused, so index 2 here clears the BELOW rule and top margin that a
            // three-photo row may have left, and puts the view back to the right of photo2 for the
            // grid. Counts of one and two never reach index 2, so they need no reset.
            default: {
                if (index == 2) {
                    lp.topMargin = 0;
                    lp.removeRule(RelativeLayout.BELOW);
                    lp.removeRule(RelativeLayout.RIGHT_OF);
                    lp.addRule(RelativeLayout.RIGHT_OF, R.id.iv_photo2);
                }
                lp.width = gridImgSize;
                lp.height = gridImgSize;
                break;
            }
        }
        photoView.setLayoutParams(lp);

        // The index goes into the plain tag and the full list under the iv_photo1 key. The click
        // reads both back, so a preview of eight urls opened from the third view starts at
        // position 2.
        photoView.setTag(index);
        photoView.setVisibility(View.VISIBLE);
        photoView.setTag(R.id.iv_photo1, urls);
        photoView.setOnClickListener(v -> {
            try {
                ArrayList<PhotoInfo> infoList = new ArrayList<>();
                List<String> imgList = (List<String>) v.getTag(R.id.iv_photo1);
                for (String url : imgList) {
                    PhotoInfo info = new PhotoInfo();
                    info.setUrl(url);
                    infoList.add(info);
                }
                int position = (int) v.getTag();
                AlbumPreviewActivity.start(activity, infoList, position);
            } catch (Exception e) {
            }
        });

        return photoView;
    }

    /**
     * Repeats the constructor's lookup, so later binds and checks use whatever the cache now holds
     * for the stored uid.
     */
    public void refreshCurrentUser(){
        long uid = InterProcessKv.getLong("uid", 0L);
        mUserInfo = UserCache.getInstance().getUserInfo(uid);
    }

    /**
     * Reuses one dialog. It sets the dialog's texts from the cached config when both the config
     * and its desc exist, or from built-in defaults otherwise. It installs a fresh callback with
     * this uid before showing the dialog.
     */
    public final void showPayDialog(String avatar,long uid) {
        if (personalDetailPayDialog == null) {
            personalDetailPayDialog = new PersonalDetailPayDialog(activity);
        }
        String content;
        String action;
        String hint;

        if (mPopupConfigBean != null && mPopupConfigBean.getDesc() != null) {
            content = mPopupConfigBean.getDesc().getDynamicCommentMan();
            action = mPopupConfigBean.getDesc().getDynamicCommentVipButton();
            hint = mPopupConfigBean.getDesc().getDynamicCommentVip();
        } else {
            content = "开通会员后才可以发布评论";
            action = "开通会员，解锁更多权益";
            hint = "会员无限制评论他人动态喔！";
        }

        personalDetailPayDialog.setDialogTexts(avatar, content, action, hint);
        personalDetailPayDialog.setCallback(new OnPayDialogListener() {
            @Override
            public void onPayAction(int position) {
                Intent intent = new Intent(activity, MemberCenterActivity.class);
                AnalyticsHelper.onEvent("约会广播评论弹窗-去开通",6352);
                intent.putExtra("eventCode",9);
                intent.putExtra("buidCode", uid);
                // With a fragment, the member center is started from the fragment, so the fragment
                // receives the result under REQUEST_MEMBER_CENTER. Without one, the activity
                // starts it and receives the result.
                if (fragment==null){
                    activity.startActivityForResult(intent,DynamicFragment.REQUEST_MEMBER_CENTER);
                } else {
                    fragment.startActivityForResult(intent,DynamicFragment.REQUEST_MEMBER_CENTER);
                }

            }

            @Override
            public void cancel() {
                AnalyticsHelper.onEvent("约会广播评论弹窗-取消",6353);
            }
        });
        personalDetailPayDialog.show();
    }
}
