/*
 * Decides where the app goes at launch. Until the user agreement is accepted it shows the
 * agreement dialog. After that it fetches the global configuration, derives a route code from the
 * stored token, uid, cached user and app-lock setting, and can show a timed ad image before
 * routing. The route flows through the shared globalBean field: checkLoginState writes nextPage,
 * GlobalBeanConsumer stores the bean and chooses between the ad and direct routing, and
 * navigateByNextPage or navigateToAdvertisementUrl read it. The countdown, the skip label and a
 * tap on an ad that has a link can each end the ad. On every resume the clipboard is scanned for a
 * channel tag before the analytics SDK is initialised.
 */
package com.sollano.yinyu.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gyf.immersionbar.ImmersionBar;
import com.mob.MobSDK;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.pro.AnalyticsHelper;
import com.umeng.pro.ApiCallback;
import com.umeng.pro.ApiClient;
import com.umeng.pro.DeviceUtil;
import com.umeng.pro.UserAgreementDialog;
import com.umeng.pro.InterProcessKv;
import com.umeng.pro.FeatureSwitches;
import com.umeng.pro.UserCache;
import com.umeng.pro.AppHelper;
import com.umeng.pro.LoginRouter;
import com.umeng.pro.AppLockSetting;
import com.sollano.yinyu.App;
import com.sollano.yinyu.R;
import com.sollano.yinyu.bean.GlobalBean;
import com.sollano.yinyu.bean.UserInfo;
import com.sollano.yinyu.exception.ForestException;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

public class SplashActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_advertising)
    ImageView mIvAdvertising;
    @BindView(R.id.tv_skip)
    TextView mTvSkip;
    
    /**
     * Stays null when the agreement was accepted earlier, which is why onClick checks it before
     * dismissing.
     */
    private UserAgreementDialog agreementDialog;
    private AppLockSetting appLockSetting;
    /**
     * Null until GlobalBeanConsumer stores the fetched or fallback bean; both routing methods read
     * it without a null check.
     */
    private GlobalBean globalBean;
    /**
     * Created during activity construction on the main thread, so posted ticks run on the main
     * looper and may touch views.
     */
    private Handler handler = new Handler();
    /**
     * Starts at 3 but is replaced by the ad's show time in loadAdvertisement before the first
     * label is drawn.
     */
    private int countdown = 3;
    /**
     * Static, so the value is shared across instances and stays set for later screens after this
     * activity finishes.
     */
    public static boolean isNewUser;
    /**
     * Each tick decrements, relabels, and either routes at 0 or below or reschedules one second
     * later. With a show time of 3, the label reads 3, 2, 1, 0 and routing happens about 3 s after
     * the ad appears.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countdown--;
            mTvSkip.setText(getString(R.string.splash_skip, countdown));
            if (countdown <= 0) {
                navigateByNextPage();
            } else {
                handler.postDelayed(countdownRunnable, 1000);
            }
        }
    };
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        
        appLockSetting = new AppLockSetting();
        
        // 检查用户协议状态
        if (!InterProcessKv.getBoolean("UserAgreement", false)) {
            agreementDialog = new UserAgreementDialog(this, this);
            agreementDialog.show();
        } else {
            // 用户已同意协议，检查登录状态
            checkLoginState();
        }
        // The agreement buttons are not registered here; this activity is passed to the dialog's
        // constructor instead.
        mTvSkip.setOnClickListener(this);
        mIvAdvertising.setOnClickListener(this);
        AnalyticsHelper.onEvent("客户端唤醒", 7501);
    }
    
    /**
     * 检查登录状态，并获取全局配置
     */
    public void checkLoginState() {
        // 提交协议同意结果给mob
        MobSDK.submitPolicyGrantResult(true, null);

        // onErrorReturnItem turns a failed config request into an empty GlobalBean, so routing
        // still follows the local login state. The error callback below therefore only sees
        // failures raised later in the chain, and it sends the user to login.
        Disposable disposable = ApiClient.getInstance()
                .getGlobalConfig()
                .onErrorReturnItem(new GlobalBean())
                .doOnNext(bean -> {
                    // 检查登录状态
                    String token = InterProcessKv.getString("token");
                    long uid = InterProcessKv.getLong("uid", 0L);
                    
                    // The checks run in order and the first one that fails fixes the code. For
                    // example, with a token, uid 12, a cached complete profile, a verified
                    // invitation code and the lock off, every check passes and the code becomes 1.
                    // Any nextPage sent by the server is always overwritten here.
                    if (TextUtils.isEmpty(token) || uid <= 0) {
                        bean.setNextPage(0);
                        return;
                    }
                    
                    UserInfo userInfo = UserCache.getInstance().getUserInfo(uid);
                    if (userInfo == null) {
                        bean.setNextPage(0);
                        return;
                    }
                    
                    if (userInfo.getIsComplete() == 0) {
                        bean.setNextPage(0);
                        return;
                    }
                    
                    // 如果用户已登录，检查是否已验证邀请码
                    if (userInfo.getIsVerifyCode() == 0) {
                        // Code 4 is resolved later by checkUserVerified, which asks the server
                        // again before choosing a page.
                        AppHelper.onInvitationCodeUnverified();
                        bean.setNextPage(4);
                        return;
                    }
                    
                    // 检查应用锁状态
                    if (appLockSetting.isAppLockOn()) {
                        bean.setNextPage(2);
                        return;
                    }

                    bean.setNextPage(1);
                    
                })
                .subscribe(new GlobalBeanConsumer(this), new ApiCallback("/h3/wrobcr/upzyf") {
                    @Override
                    public void onError(ForestException e) {
                        LoginRouter.toLogin(SplashActivity.this);
                    }
                });

        // Registering the subscription with the base class's compositeDisposable ties the request
        // to this activity.
        compositeDisposable.add(disposable);
    }
    
    /**
     * GlobalBean消费者，通过WeakReference持有Activity
     */
    public static class GlobalBeanConsumer implements Consumer<GlobalBean> {
        private WeakReference<SplashActivity> activityRef;

        public GlobalBeanConsumer(SplashActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(GlobalBean bean) {
            // If the activity has been collected, the result is dropped and no routing happens.
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            if (null == bean) {
                return;
            }

            activityRef.get().globalBean = bean;

            // 检查是否有广告
            if (bean.getNextPage() != 0 && 
                bean.getOpenConfig() != null && 
                !TextUtils.isEmpty(bean.getOpenConfig().getImg_url())) {
                // 加载广告
                activityRef.get().loadAdvertisement();
            } else {
                // 没有广告，直接跳转
                activityRef.get().navigateByNextPage();
            }
        }
    }
    
    /**
     * 根据next_page字段跳转到对应页面
     */
    private void navigateByNextPage() {
        // Values outside 0 to 4 match no case, so nothing is launched and the splash stays open.
        switch (globalBean.getNextPage()) {
            case 0:
                // 未登录或未完善资料，跳转到登录页面
                isNewUser = true;
                LoginRouter.toLogin(this);
                break;
            case 1:
                // 已登录且完善资料、未开启应用锁，直接跳转到首页
                isNewUser = false;
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case 2:
                // 已登录且完善资料、已开启应用锁，跳转到应用锁页面
                isNewUser = false;
                Intent intent = new Intent(this, AppLockActivity.class);
                intent.putExtra("from", "SplashActivity");
                startActivity(intent);
                finish();
                break;
            case 3:
                // 跳转到完善资料页面
                isNewUser = true;
                startActivity(new Intent(this, PerfectInfoActivity.class));
                finish();
                break;
            case 4:
                // 未验证邀请码，查询用户中心后跳转
                isNewUser = true;
                // This case does not finish here; checkUserVerified finishes once the server
                // answers or fails.
                checkUserVerified();
                break;
        }
    }
    
    private void initUmeng(String channel) {
        // The raw clipboard channel, possibly null, is normalised before it is given to analytics.
        channel = DeviceUtil.normalizeChannel(channel);
        
        // The application context is used, so initialisation does not depend on this activity
        // surviving.
        UMConfigure.init(App.getInstance(),"YOUR_UMENG_APP_KEY", channel,UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_PUSH_SECRET");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setProcessEvent(true);
        // 关闭友盟调试日志
        UMConfigure.setLogEnabled(false);
    }

    /**
     * Example: "yinyin:abc#42" splits after the colon into "abc#42", giving channel "abc" and
     * parentId 42. "yueke:xyz" gives channel "xyz" with parentId 0. Text with no colon or no known
     * prefix leaves the channel null.
     */
    private void handleClipboardChannel() {
        String channel = null;
        try {
            String clipboardText = getClipboardText(this);
            if (!TextUtils.isEmpty(clipboardText) && (clipboardText.startsWith("yinyin") || clipboardText.startsWith("yueke"))) {
                int start = clipboardText.indexOf(":");
                if (start != -1) {
                    // parentId is reset first, so a tag without a "#" part does not keep an older
                    // parent id.
                    InterProcessKv.putInt("parentId", 0);
                    String parent = clipboardText.substring(start + 1, clipboardText.length());
                    if (!clipboardText.startsWith("yueke")) {
                        String[] parts = parent.split("#");
                        channel = parts[0];
                        if (parts.length > 1) {
                            // A non-numeric part after "#" throws here, so the channel is never
                            // stored and the catch initialises analytics with no channel.
                            InterProcessKv.putInt("parentId", Integer.parseInt(parts[1]));
                        }
                    } else {
                        channel = parent;
                    }

                    ApiClient.getInstance().setChannel(channel);
                    InterProcessKv.putString("channel", channel);
                }
            }

            initUmeng(channel);
        } catch (Exception e) {
            initUmeng(null);
        }
    }

    private void checkUserVerified() {
        Disposable disposable = ApiClient.getInstance()
                .getUserCenter()
                .subscribe(userCenter -> {
                    // The choice uses the freshly fetched user centre, not the cached UserInfo
                    // that produced code 4.
                    if (userCenter.getUserInfo().getIsVerifyCode() == 0) {
                        // 未验证邀请码，跳转到邀请码页面
                        startActivity(new Intent(this, InvitationCodeActivity.class));
                    } else {
                        // 已验证，跳转到首页
                        startActivity(new Intent(this, MainActivity.class));
                    }
                    // The splash finishes in both branches, so back navigation never returns to
                    // it.
                    finish();
                }, new ApiCallback("/h3/ikyl/aypjyl") {
                    @Override
                    public void onError(ForestException e) {
                        // 如果获取用户中心失败，默认跳转到邀请码页面
                        startActivity(new Intent(SplashActivity.this, InvitationCodeActivity.class));
                        finish();
                    }
                });
        compositeDisposable.add(disposable);
    }
    
    private void loadAdvertisement() {
        String imgUrl = globalBean.getOpenConfig().getImg_url();
        // Example: a show time of 5 makes the label read 5 first, then 4 down to 0, with routing
        // about 5 s after the image appears.
        countdown = globalBean.getOpenConfig().getShowTime();
        // The bitmap skips the memory cache and is loaded with the application context, so the
        // request is not bound to this activity's lifecycle.
        Glide.with(App.getInstance())
                  .asBitmap()
                  .load(imgUrl)
                  .skipMemoryCache(true)
                  .diskCacheStrategy(DiskCacheStrategy.ALL)
                  .into(new CustomTarget<Bitmap>() {
                      @Override
                      public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                          // When the switch is off, the loaded image is discarded and routing
                          // happens at once.
                          if (FeatureSwitches.isOn("SplashAdvertising")) {
                              mIvAdvertising.setImageBitmap(resource);
                              mIvAdvertising.setVisibility(View.VISIBLE);
                              mTvSkip.setVisibility(View.VISIBLE);
                              mTvSkip.setText(getString(R.string.splash_skip, countdown));
                              // The first tick is posted a second after the full count is shown,
                              // so the starting number stays visible for one full second.
                              handler.postDelayed(countdownRunnable, 1000);
                          } else {
                              navigateByNextPage();
                          }
                      }

                      @Override
                      public void onLoadCleared(@Nullable Drawable placeholder) {

                      }

                      @Override
                      public void onLoadFailed(@Nullable Drawable errorDrawable) {
                          // A failed image load routes immediately, so the splash does not wait
                          // for an ad that cannot appear.
                          navigateByNextPage();
                      }
                  });

        // This second request fills the disk cache with the source image, while the first request
        // shows it.
        Glide.with(App.getInstance())
                .load(imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .preload();
    }

    /**
     * 跳转到广告URL（用于iv_advertising的点击）
     */
    private void navigateToAdvertisementUrl() {
        Intent intent = null;
        
        // 先跳转到应用页面
        switch (globalBean.getNextPage()) {
            case 0:
                // 未登录或未完善资料，跳转到登录页面
                isNewUser = true;
                LoginRouter.toLogin(this);
                break;
            case 1:
                // 已登录且完善资料、未开启应用锁，直接跳转到首页
                isNewUser = false;
                intent = new Intent(this, MainActivity.class);
                break;
            case 2:
                // 已登录且完善资料、已开启应用锁，跳转到应用锁页面
                isNewUser = false;
                intent = new Intent(this, AppLockActivity.class);
                intent.putExtra("from", "SplashActivity");
                break;
            case 3:
                // 跳转到完善资料页面
                isNewUser = true;
                intent = new Intent(this, PerfectInfoActivity.class);
                break;
        }
        
        if (intent != null) {
            // 创建WebActivity的Intent
            Intent webIntent = new Intent(this, WebActivity.class);
            webIntent.putExtra("url", globalBean.getOpenConfig().getUrlX());
            
            // 使用Intent数组启动两个Activity
            startActivities(new Intent[]{intent, webIntent});
            finish();
        }
    }
    
    @Override
    public void initImmersionBar() {
        // The layout draws under a transparent status bar with dark icons, and the keyboard
        // adjusts the content.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .keyboardEnable(true)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_agree:
                // Consent is reported here and again in checkLoginState, which is called right
                // after.
                AnalyticsHelper.onEvent("同意协议", 1201);
                // 提交协议同意结果给mob
                MobSDK.submitPolicyGrantResult(true, null);
                // 用户同意协议
                InterProcessKv.putBoolean("UserAgreement", true);
                // 关闭对话框
                if (agreementDialog != null) {
                    agreementDialog.dismiss();
                }
                // 用户同意协议后，检查登录状态
                checkLoginState();
                break;
            case R.id.tv_disagree:
                AnalyticsHelper.onEvent("不同意协议", 1202);
                // 用户不同意协议，关闭应用
                if (agreementDialog != null) {
                    agreementDialog.dismiss();
                }
                // Declining closes only the splash; nothing is stored, so the dialog appears again
                // on the next launch.
                finish();
                break;
            case R.id.tv_skip:
                // The pending tick is removed first; otherwise it could fire after this tap and
                // route a second time.
                handler.removeCallbacks(countdownRunnable);
                navigateByNextPage();
                break;
            case R.id.iv_advertising:
                // Without a link the tap is ignored and the countdown keeps running.
                if (globalBean != null && 
                    globalBean.getOpenConfig() != null && 
                    !TextUtils.isEmpty(globalBean.getOpenConfig().getUrlX())) {
                    handler.removeCallbacks(countdownRunnable);
                    navigateToAdvertisementUrl();
                }
                break;
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        Window window = getWindow();
        if (window != null) {
            // Posting defers the clipboard read until after onResume returns. Because it runs on
            // every resume, channel parsing and analytics setup repeat each time the splash comes
            // back to the front.
            window.getDecorView().post(this::handleClipboardChannel);
        } else {
            // Without a window the clipboard is not read and analytics starts with no channel.
            initUmeng(null);
        }
    }

    private String getClipboardText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        
        // 检查剪贴板是否有内容
        if (clipboard != null && clipboard.hasPrimaryClip() &&
                clipboard.getPrimaryClip().getItemCount() > 0) {
            
            // 从剪贴板中获取文本
            String text = String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText());
            if (!TextUtils.isEmpty(text)) {
                return text;
            }
        }
        // An empty result means no channel tag, and the caller then initialises analytics with a
        // null channel.
        return "";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removing the tick stops a pending countdown from routing or touching views after the
            // activity is destroyed.
            handler.removeCallbacks(countdownRunnable);
        }
    }
}
