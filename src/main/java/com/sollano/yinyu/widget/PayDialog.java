package com.sollano.yinyu.widget;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.sollano.yinyu.R;
import com.sollano.yinyu.bean.RequestOrder;
import com.sollano.yinyu.exception.ForestException;
import com.umeng.pro.ApiCallback;
import com.umeng.pro.ApiClient;
import com.umeng.pro.OnPayDialogListener;
import com.umeng.pro.PayConstants;
import com.umeng.pro.ToastUtils;

import java.text.DecimalFormat;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Pays one order: shows its title and amount. Confirm tells the listener onPayAction(channel),
 * creates the order on the server and pays it through Alipay (the only channel), then reports
 * (channel, result, orderId) to the pay callback; result is one of the PayConstants codes. The
 * close button tells the listener cancel().
 */
public class PayDialog extends Dialog {
    private static final int CHANNEL_ALIPAY = 1;

    /** The outcome of a payment: the channel used, its PayConstants result and the order's trade number. */
    public interface PayCallback {
        void onPayResult(int channel, int result, String orderId);
    }

    public Activity activity;
    public CompositeDisposable compositeDisposable;
    public RequestOrder order;
    public PayCallback payCallback;
    public OnPayDialogListener listener;
    public TextView tvTitle;
    public TextView tvAmount;
    /** Trade number of the order being paid; set on the request thread before the result is mapped. */
    public volatile String tradeNo;

    public PayDialog(Activity activity, CompositeDisposable compositeDisposable) {
        super(activity, R.style.dialog_center);
        this.activity = activity;
        this.compositeDisposable = compositeDisposable;
        setContentView(R.layout.dialog_pay);
        tvTitle = findViewById(R.id.tv_pay_dialog_title);
        tvAmount = findViewById(R.id.tv_pay_dialog_amount);
        findViewById(R.id.iv_pay_dialog_close).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.cancel();
            }
        });
        findViewById(R.id.tv_pay_dialog_confirm).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onPayAction(CHANNEL_ALIPAY);
            }
            payByAlipay();
        });
    }

    /** Sets the order the confirm button pays and the callback that gets the outcome. */
    public void pay(RequestOrder order, PayCallback callback) {
        this.order = order;
        this.payCallback = callback;
        tvTitle.setText(order.getTitle());
        tvAmount.setText(activity.getString(R.string.pay_dialog_amount,
                new DecimalFormat("0.##").format(order.getAmount())));
    }

    public void setOnPayListener(OnPayDialogListener listener) {
        this.listener = listener;
    }

    /** Creates the order (appid "1" asks for Alipay) and pays its order string off the main thread. */
    public final void payByAlipay() {
        compositeDisposable.add(ApiClient.getInstance().createPayOrder(order, String.valueOf(CHANNEL_ALIPAY))
                .map(response -> {
                    tradeNo = response.getTradeNo();
                    Map<String, String> result = new PayTask(activity).payV2(response.getPayStr(), true);
                    String status = result.get("resultStatus");
                    if ("9000".equals(status)) {
                        return PayConstants.PAY_SUCCESS;
                    }
                    return "6001".equals(status) ? PayConstants.PAY_CANCEL : PayConstants.PAY_FAIL;
                })
                .subscribe(result -> {
                    if (payCallback != null) {
                        payCallback.onPayResult(CHANNEL_ALIPAY, result, tradeNo);
                    }
                }, new ApiCallback("/h3/nceqypj/gf-olzyl") {
                    @Override
                    public void onError(ForestException fex) {
                        super.onError(fex);
                        ToastUtils.showError(activity, fex.getMessage());
                    }
                }));
    }
}
