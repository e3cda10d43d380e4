package com.sollano.yinyu.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.pro.ApiClient;
import com.umeng.pro.ShareDialog;
import com.umeng.pro.PayConstants;
import com.umeng.pro.ToastUtils;
import com.umeng.pro.UserLiveData;
import com.umeng.pro.UserCache;
import com.sollano.yinyu.R;
import com.sollano.yinyu.bean.GlobalBean;
import com.sollano.yinyu.bean.ResponseOrder;
import com.sollano.yinyu.bean.UserInfo;
import com.sollano.yinyu.bean.WXOrder;
import com.sollano.yinyu.widget.LollipopFixedWebView;

import java.lang.ref.WeakReference;
import java.util.Map;

public class WebActivity extends BaseActivity {
    @BindView(R.id.ll_web)
    public LollipopFixedWebView ll_web;
    @BindView(R.id.txt_title)
    public TextView txt_title;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    public int payType;
    public String tradeNo;
    public ShareDialog shareDialog;

    public static void start2(Context context,String url){
        Intent intent = new Intent(context,WebActivity.class);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }
    public BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int result = intent.getIntExtra(PayConstants.EXTRA_PAY_RESULT, PayConstants.PAY_FAIL);
            notifyPayResult(WebActivity.this,result);
        }
    };
    @OnClick({R.id.iv_back})
    public void onClick(){
        onBackPressed();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        initView();
    }
    private void initView() {

        WebSettings settings = ll_web.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setLoadsImagesAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);

        ll_web.setVerticalScrollBarEnabled(false);
        ll_web.setVerticalScrollbarOverlay(false);
        ll_web.setHorizontalScrollBarEnabled(false);
        ll_web.setHorizontalScrollbarOverlay(false);

        ll_web.addJavascriptInterface(new JavascriptBridge(this), "YYNative");
        ll_web.loadUrl(getIntent().getStringExtra("url"));
        ll_web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (TextUtils.isEmpty(title) || title.startsWith("http")) {
                    title = "隐喻交友";
                }
                txt_title.setText(title);
            }
        });
        ll_web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the opened page's own site loads here, with the YYNative bridge; a link to
                // another site opens in the browser.
                if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(getIntent().getStringExtra("url")).getHost())) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                view.loadUrl(url);
                return true;
            }
        });

        ll_web.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
            }
        });
        IntentFilter filter = new IntentFilter();
        filter.addAction(PayConstants.class.getName());
        LocalBroadcastManager.getInstance(this).registerReceiver(payResultReceiver,
                filter);

    }



    public static class JavascriptBridge {
        public WeakReference<WebActivity> activityRef;

        public JavascriptBridge(WebActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @JavascriptInterface
        public void startVip() {
            if (activityRef != null && activityRef.get() != null) {
                WebActivity activity = activityRef.get();
                Intent intent = new Intent(activity, MemberCenterActivity.class);
                activity.startActivityForResult(intent, 17);
            }
        }

        @JavascriptInterface
        public void openShare(String data) {
            if (activityRef != null && activityRef.get() != null && !TextUtils.isEmpty(data)) {
                WebActivity activity = activityRef.get();
                GlobalBean.ShareConfigBean bean = JSON.parseObject(data, GlobalBean.ShareConfigBean.class);
                // Bridge methods run on a background thread; the dialog is made and shown on the UI thread.
                activity.runOnUiThread(() -> showShareDialog(activity, bean, true));
            }
        }

        @JavascriptInterface
        public void openShareType(String data) {
            if (activityRef != null && activityRef.get() != null && !TextUtils.isEmpty(data)) {
                WebActivity activity = activityRef.get();
                GlobalBean.ShareConfigBean bean = JSON.parseObject(data, GlobalBean.ShareConfigBean.class);
                activity.runOnUiThread(() -> {
                    showShareDialog(activity, bean, false);
                    switch (bean.getType()) {
                        case 1:
                            getShareDialog(activity).shareToWechat();
                            break;
                        case 2:
                            getShareDialog(activity).shareToWechatMoments();
                            break;

                        case 3:
                            getShareDialog(activity).shareToQQ();
                            break;

                        case 4:
                            getShareDialog(activity).shareToQZone();
                            break;
                    }
                });
            }
        }

        @JavascriptInterface
        public void pay(String data) {
            if (activityRef != null && activityRef.get() != null && !TextUtils.isEmpty(data)) {
                WebActivity activity = activityRef.get();
                ResponseOrder order = JSON.parseObject(data, ResponseOrder.class);
                setPayType(activity,order.getPayContent());
                setTradeNo(activity,order.getTradeNo());
                if (order.getType() == 1) {
                    payByAlipay(order);
                } else {
                    IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", false);
                    if (api.isWXAppInstalled()){
                        payByWechat(order);
                    } else {
                        activity.runOnUiThread(() -> ToastUtils.showError(activity, "您还未安装微信，无法使用微信支付！"));
                    }
                }
            }
        }

        public final void payByAlipay(ResponseOrder order) {
            Runnable payRunnable = () -> {
                PayTask alipay = new PayTask(activityRef.get());
                Map<String,String> result = alipay.payV2(order.getPayStr(),true);

                String resultStatus = result.get("resultStatus");
                int payResult;
                if (resultStatus == null){
                    payResult = PayConstants.PAY_FAIL;
                }else {
                    switch (resultStatus) {
                        case "9000":
                            // 交易成功
                            payResult = PayConstants.PAY_SUCCESS;
                            break;
                        case "6001":
                            // 交易已取消
                            payResult = PayConstants.PAY_CANCEL;
                            break;
                        default:
                            payResult = PayConstants.PAY_FAIL;
                    }
                }
                WebActivity current = activityRef.get();
                if (current == null) {
                    return;
                }
                current.runOnUiThread(() -> {
                    if (activityRef != null && activityRef.get() != null) {
                        WebActivity activity = activityRef.get();
                       notifyPayResult(activity,payResult);
                    }
                });
            };
            new Thread(payRunnable).start();
        }

        public final void payByWechat(ResponseOrder order) {
            Gson parser = new Gson();
            WXOrder wxOrder = parser.fromJson(order.getPayStr(), WXOrder.class);
            IWXAPI api = WXAPIFactory.createWXAPI(activityRef.get(), order.getAppId());
                PayReq req=new PayReq();
                req.appId= order.getAppId();
                req.partnerId=wxOrder.getPartnerId();
                req.prepayId=wxOrder.getPrepayId();
                req.packageValue=wxOrder.getPackageValue();
                req.nonceStr=wxOrder.getNonceStr();
                req.timeStamp=wxOrder.getTimeStamp();
                req.sign=wxOrder.getSign();

                api.sendReq(req);
        }
    }

    public static void showShareDialog(WebActivity activity, GlobalBean.ShareConfigBean config, boolean showDialog) {
        activity.updateShareDialog(config, showDialog);
    }

    public static ShareDialog getShareDialog(WebActivity activity) {
        return activity.shareDialog;
    }

    public static String setTradeNo(WebActivity activity, String tradeNo) {
        return activity.tradeNo = tradeNo;
    }

    public static int setPayType(WebActivity activity, int payType) {
        return activity.payType = payType;
    }


    public static void notifyPayResult(WebActivity activity, int result) {
        activity.handlePayResult(result);
    }

    public final void updateShareDialog(GlobalBean.ShareConfigBean config, boolean showDialog) {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
            shareDialog.setOnShareSuccess(() -> ApiClient.getInstance().syncContacts());
        }
        shareDialog.setShareConfig(config);
        if (showDialog) {
            if (shareDialog.isShowing()) {
                return;
            }
            shareDialog.show();
        }
    }

    public final void handlePayResult(int result) {
        switch (payType) {
            case 1:
                if (result == PayConstants.PAY_SUCCESS) {
                    // 支付成功,更新用户vip信息
                    UserInfo user = UserCache.getInstance().getCachedUserInfo();
                    user.setIsVip(1);
                    user.setIsVerifyCode(1);
                    UserCache.getInstance().updateUserInfo(user);
                    UserLiveData.getInstance().getLiveData().setValue(user);
                }
                break;
            default:
                break;
        }
        ll_web.loadUrl("javascript:payResult("+result+","+ JSON.toJSONString(tradeNo) +")");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (17==requestCode&&resultCode== Activity.RESULT_OK){
            ll_web.reload();
        }
    }

    @Override
    public void onBackPressed() {
        goBackOrFinish();
    }
    public final void goBackOrFinish() {
        if (ll_web.canGoBack()) {
            ll_web.goBack();
        } else {
            finish();
        }
    }
    @Override
    public void onPause() {
        ll_web.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        ll_web.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        ll_web.destroy();
        if (payResultReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(payResultReceiver);
        }
        super.onDestroy();
    }
}
