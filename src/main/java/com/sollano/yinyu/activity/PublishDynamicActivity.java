/*
 * Lets the user write a text post, attach up to six uploaded photos and submit it, with a payment
 * or upgrade dialog when the server asks for payment. photoList backs the photo grid. While
 * hasAddButton is true, it ends with a placeholder entry whose host is "add". Tapping the
 * placeholder opens the picker, the picked files are uploaded, and ImageUploadCallback puts the
 * results at the front of photoList. submitDynamic sends the text, the joined photo URLs and the
 * two switch states; PublishResultConsumer then either finishes with result 1 or calls
 * showPublishPayDialog, whose pay choice goes through payForPublish. Both nested callback classes
 * reach the activity through a weak reference and do nothing once it has been collected.
 */
package com.sollano.yinyu.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.umeng.pro.ApiCallback;
import com.umeng.pro.ApiClient;
import com.umeng.pro.AnalyticsHelper;
import com.umeng.pro.FileUploader;
import com.umeng.pro.MediaPathUtils;
import com.umeng.pro.MethodThrottle;
import com.umeng.pro.OnPayDialogListener;
import com.umeng.pro.PayConstants;
import com.umeng.pro.PictureImageEngine;
import com.umeng.pro.PictureStyleFactory;
import com.umeng.pro.InterProcessKv;
import com.umeng.pro.SensitiveWordChecker;
import com.umeng.pro.ToastUtils;
import com.umeng.pro.UploadCallback;
import com.umeng.pro.UploadProgressDialog;
import com.umeng.pro.UserCache;
import com.sollano.yinyu.App;
import com.sollano.yinyu.R;
import com.sollano.yinyu.adapter.WithPictureAdapter;
import com.sollano.yinyu.bean.OSSImageBean;
import com.sollano.yinyu.bean.PhotoInfo;
import com.sollano.yinyu.bean.PublishBean;
import com.sollano.yinyu.bean.PublishVideoBean;
import com.sollano.yinyu.bean.RequestOrder;
import com.sollano.yinyu.bean.UploadFileType;
import com.sollano.yinyu.bean.UserInfo;
import com.sollano.yinyu.exception.ForestException;
import com.sollano.yinyu.widget.EditTextWithScrollView;
import com.sollano.yinyu.widget.PayDialog;
import com.sollano.yinyu.widget.PersonalDetailPayDialog;
import com.sollano.yinyu.widget.SwitchView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Implements the adapter's photo listener, so taps and removals in the grid arrive in onPhotoClick
 * and onPhotoRemoved.
 */
public class PublishDynamicActivity extends BaseActivity implements WithPictureAdapter.OnPhotoListener {
    @BindView(R.id.rcv_publish_photos)
    public RecyclerView rcvPublishPhotos;
    @BindView(R.id.et_publish_instruction)
    public EditTextWithScrollView etPublishInstruction;
    @BindView(R.id.tv_publilsh_cost_tips)
    public TextView tvPublilshCostTips;
    @BindView(R.id.tv_publilsh_sure)
    public Button btPublilshSure;
    @BindView(R.id.sv_publish_hide)
    public SwitchView svPublishHide;
    @BindView(R.id.sv_publish_forbid)
    public SwitchView svPublishForbid;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.ic_toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    /**
     * Stays null until the grid's first global layout, when setupPhotoAdapter creates it.
     */
    public WithPictureAdapter photoAdapter;
    /**
     * Built on the first showPublishPayDialog call and reused afterwards; its texts are fixed when
     * it is built.
     */
    public PersonalDetailPayDialog payDialog;
    /**
     * Real photos come first; while hasAddButton is true the last entry is the "add" placeholder,
     * so the real photo count is size minus one in that case.
     */
    public List<PhotoInfo> photoList = new ArrayList<>();
    /**
     * Scratch list for rebuilding photoList; it is cleared before each use.
     */
    public List<PhotoInfo> newPhotoList = new ArrayList<>();
    /**
     * True while photoList ends with the placeholder; it turns false only when uploads bring the
     * real photos to exactly six.
     */
    public boolean hasAddButton = true;
    public UserInfo userInfo;
    /**
     * Read from the "fee" extra with default 0; used only to decide on and format the cost tip.
     */
    public int publishFee;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 909 is the request code that onPhotoClick gives openPictureSelector; results for any
        // other request are ignored here.
        if (requestCode == 909) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList.size() > 0) {
                ArrayList<String> paths = new ArrayList<>(selectList.size());
                for (LocalMedia media : selectList) {
                    // A single chosen video that is not MP4 aborts the whole batch, so none of the
                    // selection is uploaded.
                    if (media.getChooseModel() == PictureMimeType.ofVideo() &&
                            !"video/mp4".equals(media.getMimeType())) {
                        ToastUtils.showError(App.getInstance(), "视频仅支持mp4，请重选");
                        return;
                    }
                    paths.add(MediaPathUtils.getPath(media));
                }
                // The loading dialog shown here is dismissed by
                // ImageUploadCallback.onUploadResult.
                showLoadingDialog();
                FileUploader.create(new ImageUploadCallback(this))
                        .uploadFiles(UploadFileType.MEET, paths);
            }
        }
    }

    /**
     * type is the user's gender value from PublishResultConsumer: 0 picks the membership wording
     * and route, any other value the verification one. Both pay button labels append the coin
     * price from the bean's payment info.
     */
    public final void showPublishPayDialog(final int type, final PublishBean bean, final int plazaId) {
        String btnText, payBtnText;
        String title, desc;
        if (type == 0) {
            payBtnText = getResources().getString(R.string.pay_to_publish) + "(" + bean.getPaymentInfo().getCoin() + "金币)";
            btnText = getResources().getString(R.string.vip_to_publish);
        } else {
            btnText = getResources().getString(R.string.verify_to_publish);
            payBtnText = getResources().getString(R.string.pay_to_publish) + "(" + bean.getPaymentInfo().getCoin() + "金币)";
        }
        AnalyticsHelper.onEvent("发布动态弹窗", 6301);
        if (type == 0) {
            AnalyticsHelper.onPageEvent(this, userInfo.getIsNew() == 1 ? "new_male_publish_dynamic_view" : "male_publish_dynamic_view");
        }
        // Title, button texts and description are set only when the dialog is first built, so
        // later calls keep the first texts. The callback below is replaced on every call, so it
        // always uses the latest bean and plazaId.
        if (payDialog == null) {
            payDialog = new PersonalDetailPayDialog(this);
            if (type == 0) {
                title = "发个动态";
                desc = "让更多女士主动联系你";
            } else {
                title = "认证女士权益";
                desc = "需真人认证才能发布动态";
            }
            PublishVideoBean.ContentBean contentBean = bean.getContent();
            // When the server sends content, its button text and description replace the local
            // defaults; title and payBtnText stay local.
            if (contentBean != null) {
                btnText = contentBean.getPayButton();
                desc = contentBean.getButtonDesc();
            }
            payDialog.setDialogTexts(null, title, btnText, payBtnText, desc);
        }
        payDialog.setCallback(new OnPayDialogListener() {
            @Override
            public void onPayAction(int payType) {
                // payType 1 is the pay button. Any other value is the secondary button, which
                // opens MemberCenterActivity or VerifyActivity by type without paying.
                if (payType == 1) {
                    AnalyticsHelper.onEvent("发布动态弹窗-付费领取", 80503);
                    AnalyticsHelper.onPageEvent(PublishDynamicActivity.this, "publish_dynamic_pay_view_pay");
                    payForPublish(bean, plazaId);
                } else {
                    if (type == 0) {
                        AnalyticsHelper.onEvent("发布动态弹窗-成为会员", 80502);
                        AnalyticsHelper.onPageEvent(PublishDynamicActivity.this, "publish_dynamic_pay_view_open");
                        Intent intent = new Intent(PublishDynamicActivity.this, MemberCenterActivity.class);
                        intent.putExtra("eventCode", 10);
                        intent.putExtra("rechargeCode", 88);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(PublishDynamicActivity.this, VerifyActivity.class);
                        intent.putExtra("eventCode", 11);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void cancel() {
                AnalyticsHelper.onEvent("发布动态弹窗-取消", 6302);
            }
        });
        // An already visible dialog is not shown again, so the show events below are not logged
        // twice; the callback has still been swapped.
        if (payDialog.isShowing()) {
            return;
        }
        AnalyticsHelper.onEvent("发布动态弹窗-引导付费弹窗", 80501);
        AnalyticsHelper.onPageEvent(this, "publish_dynamic_pay_view");
        payDialog.show();
    }

    /**
     * Builds a single-unlock order from the bean's payment type, its coin amount and plazaId, then
     * opens a separate PayDialog held in a local that shadows the payDialog field.
     */
    public final void payForPublish(PublishBean bean, int plazaId) {
        AnalyticsHelper.onEvent("发布动态弹窗-付费发布", 6303);
        RequestOrder ro = new RequestOrder();
        ro.setTitle("解锁动态发布权限（次）");
        ro.setType(bean.getPaymentInfo().getType());
        ro.setAmount(bean.getPaymentInfo().getCoin());
        ro.setPlazaId(plazaId);
        PayDialog payDialog = new PayDialog(this, compositeDisposable);
        payDialog.pay(ro, (channel, result, orderId) -> {
            TreeMap<String, Object> map = new TreeMap<>();
            map.put("result", result);
            AnalyticsHelper.onEventWithMap("发布动态-单次-支付成功/支付失败", 80506, map);
            AnalyticsHelper.onPageEventWithMap(PublishDynamicActivity.this,
                    "publish_dynamic_pay_view_single_pay_result", map);
            // Only success finishes with result 1, the same result a free publish returns; any
            // other result is just logged and leaves the screen open.
            if (result == PayConstants.PAY_SUCCESS) {
                if (userInfo != null && userInfo.getGender() == 0) {
                    AnalyticsHelper.onPageEvent(PublishDynamicActivity.this, userInfo.getIsNew() == 1 ?
                            "new_male_publish_dynamic_pay_success" : "male_publish_dynamic_pay_success");
                }
                AnalyticsHelper.onEvent("发布动态弹窗-支付成功", 6310);
                setResult(1);
                finish();
            }
        });
        payDialog.setOnPayListener(new OnPayDialogListener() {
            @Override
            public void onPayAction(int payType) {
                AnalyticsHelper.onEvent("发布动态-单次-确认支付", 80507);
                AnalyticsHelper.onPageEvent(PublishDynamicActivity.this,
                        "publish_dynamic_pay_view_single_pay_confirm");
                AnalyticsHelper.onEvent("发布动态弹窗-确认支付", 6305);
            }

            @Override
            public void cancel() {
                AnalyticsHelper.onEvent("发布动态弹窗-第二步取消", 6306);
            }
        });
        payDialog.show();
    }

    @Override
    public void onPhotoClick(PhotoInfo photo, int position) {
        // balance is the number of free slots: the placeholder is counted in size, so 6 - size + 1
        // equals six minus the real photos. For example, two photos plus the placeholder give size
        // 3 and balance 4.
        if (photo.getHost().equals("add")) {
            int balance = 6 - photoList.size() + 1;
            openPictureSelector(balance, 909);
        } else {
            // The preview holds only real photos, with each URL built as host + url. The
            // placeholder is always last, so a tapped photo's position is also its index in
            // mThumbnail.
            ArrayList<PhotoInfo> mThumbnail = new ArrayList<>();
            int size = photoList.size();
            for (int i = 0; i < size - (hasAddButton ? 1 : 0); i++) {
                PhotoInfo photoInfo = new PhotoInfo();
                photoInfo.setUrl(photoList.get(i).getHost() + photoList.get(i).getUrl());
                mThumbnail.add(photoInfo);
            }
            AlbumPreviewActivity.start(this, mThumbnail, position);
        }
    }

    @OnClick({R.id.iv_image, R.id.tv_publilsh_sure})
    public void onViewClicked(View view) {
        // Clicks that MethodThrottle reports for the same view id are dropped, so a quick double
        // tap cannot submit twice.
        if (MethodThrottle.shouldDrop(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_publilsh_sure:
                AnalyticsHelper.onEvent("点击发布动态", 4144);
                submitDynamic();
                break;
            case R.id.iv_image:
                // iv_image is the back arrow set in onCreate; it closes the screen without setting
                // a result.
                finish();
        }

    }

    public final void submitDynamic() {
        // The button stays disabled until validation fails, the request errors or the result
        // consumer re-enables it. This blocks a second submit while a request is pending.
        btPublilshSure.setEnabled(false);
        String content = etPublishInstruction.getText().toString().trim();
        // Only the trimmed text is checked, so whitespace-only input counts as empty; photos alone
        // cannot be published.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showSuccess(App.getInstance(), "请输入动态内容");
            btPublilshSure.setEnabled(true);
            return;
        } else {
            // A true return means the text was rejected; the message passed in is the text shown
            // for that case.
            if (SensitiveWordChecker
                    .checkSensitive(this, content, "发布失败，动态内容含有违规信息！")) {
                btPublilshSure.setEnabled(true);
                return;
            }
        }
        // The on state maps to 0 and any other state to 1; the same applies to the next line.
        int status = svPublishHide.getState() == SwitchView.STATE_SWITCH_ON ? 0 : 1;
        int commentStatus = svPublishForbid.getState() == SwitchView.STATE_SWITCH_ON ? 0 : 1;
        // Counts real photos only; for example, two photos plus the placeholder give 2.
        int totalPhotoNum = photoList.size() - (hasAddButton ? 1 : 0);
        StringBuilder builder = new StringBuilder();
        // Joins each photo's imgBlurUrl, set from the uploaded OSSImageBean URL, with commas and
        // no trailing comma, e.g. "u1,u2". With no photos the string is empty.
        for (int i = 0; i < totalPhotoNum; i++) {
            if (i == totalPhotoNum - 1) {
                builder.append(photoList.get(i).getImgBlurUrl());
            } else {
                builder.append(photoList.get(i).getImgBlurUrl()).append(",");
            }
        }
        showLoadingDialog("");
        // Sends the content, the photo URLs, the comment flag and then the visibility flag.
        // Success goes to PublishResultConsumer; on error, the ApiCallback override re-enables the
        // button, hides the loading dialog and shows the exception message.
        Disposable disposable = ApiClient.getInstance().publishPost(content,
                builder.toString().trim(), commentStatus, status)
                .subscribe(new PublishResultConsumer(this),
                        new ApiCallback("/h3/nrcdc/zepcqua") {
                            @Override
                            public void onError(ForestException fex) {
                                btPublilshSure.setEnabled(true);
                                dismissLoadingDialog();
                                ToastUtils.showError(App.getInstance(), fex.getMessage());
                            }
                        });
        compositeDisposable.add(disposable);
    }

    /**
     * Handles the publish response. It holds the activity weakly and returns at once if the
     * activity has been collected.
     */
    public static class PublishResultConsumer implements Consumer<PublishBean> {
        public WeakReference<PublishDynamicActivity> activityRef;

        public PublishResultConsumer(PublishDynamicActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override // Consumer
        public void accept(PublishBean result) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            PublishDynamicActivity activity = activityRef.get();
            activity.dismissLoadingDialog();
            activity.btPublilshSure.setEnabled(true);
            // pay == 1 means publishing needs payment: the response bean, with its payment info
            // and plazaId, goes to showPublishPayDialog with the gender from userInfo, loaded in
            // onCreate, as the type. Any other value means the post was published, so the activity
            // sets result 1 and finishes.
            if (result.getPay() == 1) {
                activity.showPublishPayDialog(activity.userInfo.getGender(), result,
                        result.getPlazaId());
            } else {
                AnalyticsHelper.onEvent("发布动态成功", 4145);
                activity.setResult(1);
                activity.finish();
                ToastUtils.showSuccess(App.getInstance(), activity.getResources().getString(R.string.publish_suceess));
            }
        }
    }

    /**
     * A limit of 1 or less picks single selection mode, anything higher multiple mode. Only images
     * are offered, and at least one must be picked; the result returns to onActivityResult under
     * requestCode.
     */
    public final void openPictureSelector(int maxSelectNum, int requestCode) {
        //仅显示图片选择
        int selection = maxSelectNum <= 1 ? PictureConfig.SINGLE : PictureConfig.MULTIPLE;
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(PictureImageEngine.getInstance())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//竖屏
                .theme(R.style.picture_WeChat_style)
                .setPictureStyle(PictureStyleFactory.getPictureStyle())
                .isWeChatStyle(true)
                .maxSelectNum(maxSelectNum)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(selection)
                .isPreviewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .isCompress(true)
                .synOrAsy(true)
                .minimumCompressSize(100)
                .forResult(requestCode);
    }

    @Override
    public void onPhotoRemoved(PhotoInfo photoInfo) {
        // When the list was full, with no placeholder, it is rebuilt with the placeholder
        // appended. For example, six photos minus one leaves five photos plus the placeholder, so
        // adding becomes possible again.
        photoList.remove(photoInfo);
        if (!hasAddButton) {
            newPhotoList.clear();
            for (int i = 0; i < photoList.size(); i++) {
                newPhotoList.add(photoList.get(i));
            }
            PhotoInfo addPhoto = new PhotoInfo();
            addPhoto.setHost("add");
            newPhotoList.add(addPhoto);
            photoList.clear();
            photoList.addAll(newPhotoList);
            hasAddButton = true;
        }
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_dynamic);
        ButterKnife.bind(this);
        mTvTitle.setText(R.string.publish_dynamic);
        mTvTitle.setTextColor(getResources().getColor(R.color.title_text));
        mToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.color_f3f3f3));
        mIvImage.setImageResource(R.mipmap.arrow_left);
        initPhotoList();
        setupPhotoAdapter();
        publishFee = getIntent().getIntExtra("fee", 0);
        // The user is looked up by the "uid" stored in InterProcessKv, with default 0; later code
        // reads its gender.
        userInfo = UserCache.getInstance().getUserInfo(InterProcessKv.getLong("uid", 0L));
        // The tip is set only for a non-zero fee; publishFee is formatted into one of two string
        // resources, chosen by whether the gender is 0.
        if (publishFee != 0) {
            tvPublilshCostTips.setText(getResources().getString(userInfo.getGender() == 0 ?
                    R.string.vip_publish_tips : R.string.certify_publish_tips, publishFee));
        }
    }

    public final void initPhotoList() {
        // A vertical grid of three columns. GridLayoutManager extends LinearLayoutManager, so
        // setOrientation applies to it.
        LinearLayoutManager mLinearLayoutManager = new GridLayoutManager(this, 3);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcvPublishPhotos.setLayoutManager(mLinearLayoutManager);
        // The list starts with just the placeholder, so the grid first shows only the add tile.
        PhotoInfo addPhoto = new PhotoInfo();
        addPhoto.setHost("add");
        photoList.add(addPhoto);
        hasAddButton = true;
    }

    public final void setupPhotoAdapter() {
        // The adapter is created after the first layout, so the RecyclerView's measured width is
        // known and can be passed in. The listener removes itself so this runs once, and
        // photoAdapter stays null until then.
        rcvPublishPhotos.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 移除监听
                rcvPublishPhotos.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                photoAdapter = new WithPictureAdapter(PublishDynamicActivity.this, R.layout.item_with_picture,
                        photoList, rcvPublishPhotos.getMeasuredWidth());
                rcvPublishPhotos.setAdapter(photoAdapter);
                photoAdapter.setOnPhotoListener(PublishDynamicActivity.this);
            }
        });
    }

    @Override
    public void initImmersionBar() {
        // The status bar uses the same colour as the toolbar background set in onCreate, with dark
        // icons; the soft keyboard starts hidden.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                .statusBarColor(R.color.color_f3f3f3)
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    /**
     * Receives progress and results from FileUploader and ignores them once the weakly held
     * activity has been collected.
     */
    public static class ImageUploadCallback implements UploadCallback {
        public WeakReference<PublishDynamicActivity> activityRef;

        public ImageUploadCallback(PublishDynamicActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onProgress(int progress) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            PublishDynamicActivity activity = activityRef.get();
            // Progress is passed on only while the activity's progressDialog exists and is
            // showing.
            UploadProgressDialog dialog = activity.progressDialog;
            if (dialog != null && dialog.isShowing()) {
                dialog.setProgress(progress);
            }
        }

        @Override
        public void onUploadResult(List<OSSImageBean> results, int failNum) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            PublishDynamicActivity activity = activityRef.get();
            // A null or empty result counts as total failure and leaves photoList unchanged.
            if (results == null || results.isEmpty()) {
                activity.dismissLoadingDialog();
                ToastUtils.showError(App.getInstance(), "上传图片失败，请重试");
            } else {
                // On partial failure, the failed count is shown as a warning and the successful
                // uploads are still added.
                if (failNum > 0) {
                    ToastUtils.showError(App.getInstance(),
                            String.format(Locale.CHINESE, "有%d张图片上传失败", failNum));
                }
                activity.dismissLoadingDialog();
                // The placeholder is removed when the existing entries plus the new results reach
                // 7, which means exactly six real photos. For example, three photos plus the
                // placeholder (size 4) plus three results make 7. Because the picker is capped at
                // the free slots, fewer successes leave the placeholder in place.
                if (activity.hasAddButton && activity.photoList.size() + results.size() == 7) {
                    activity.photoList.remove(activity.photoList.get(activity.photoList.size() - 1));
                    activity.hasAddButton = false;
                }
                activity.newPhotoList.clear();
                // New entries get an empty host, so host + url in the preview gives the uploaded
                // path, and imgBlurUrl gets the URL that submitDynamic sends. The existing entries
                // follow them, so the placeholder stays last.
                for (int i = 0; i < results.size(); i++) {
                    PhotoInfo info = new PhotoInfo();
                    info.setHost("");
                    info.setUrl(results.get(i).getPath());
                    info.setImgBlurUrl(results.get(i).getUrl());
                    activity.newPhotoList.add(info);
                }
                for (int i = 0; i < activity.photoList.size(); i++) {
                    activity.newPhotoList.add(activity.photoList.get(i));
                }
                // photoList is refilled in place instead of reassigned, so it stays the same list
                // object that was given to the adapter.
                activity.photoList.clear();
                activity.photoList.addAll(activity.newPhotoList);
                activity.photoAdapter.notifyDataSetChanged();
            }
        }
    }
}
