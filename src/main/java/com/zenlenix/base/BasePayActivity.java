/*
 * Base activity that starts Alipay and WeChat payments and reports results back to the calling
 * activity. aliPay runs the blocking SDK call on a new thread and posts the raw result string to a
 * Handler. That Handler parses the string on the thread that created the activity and calls the
 * listener from the latest aliPay call. wx_pay builds and sends the WeChat request from
 * server-supplied fields, with no result handling in this class. setActivityResult returns
 * RESULT_OK with an optional Bundle.
 */
package com.zenlenix.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.zenlenix.model.entity.PayResultInfo;
import com.zenlenix.model.entity.WeChat;
import com.zenlenix.utils.jutils.JUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 支付的activity
 * 使用方法：
 * 支付宝：
 * mHandler
 * aliPay()
 * <p>
 * wx_pay
 * resultStatus
 */

public abstract class BasePayActivity<T extends BasePresenter> extends BaseActivity<T> {

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    public static final int PAY_RESULT_CONFIRM = 291;
    public static final int PAY_RESULT_FAILED = 292;
    public static final int PAY_RESULT_SUCESS = 293;
    /**
     * Status of the last Alipay result, readable by subclasses; it is null until a result arrives.
     */
    public String resultStatus = null;
    private OnPayResultListener listener;

    public interface OnPayResultListener {
        void onPaySucc();

        void onPayFail();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResultInfo payResult = new PayResultInfo((String) msg.obj);
                    @SuppressWarnings("unused")
                    String resultInfo = payResult.getResult();
                    resultStatus = payResult.getResultStatus();
                    // 9000 calls onPaySucc, 8000 only shows a toast and calls neither callback,
                    // and any other status, null included, calls onPayFail.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (listener != null)
                            listener.onPaySucc();
                    } else if (TextUtils.equals(resultStatus, "8000")) {// 支付结果确认中
                        JUtils.Toast("支付结果确认中...");
                    } else {
                        if (listener != null)
                            listener.onPayFail();
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resultStatus = null;
    }

    /**
     * call alipay sdk pay. 调用SDK支付
     */
    public void aliPay(String sign, OnPayResultListener listener) {
        // Kept in a field, so a second aliPay call before the first result arrives replaces the
        // listener that receives both results.
        this.listener = listener;
        final String orderStr = sign;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(BasePayActivity.this);
                try {
                    // Blocks until the Alipay flow ends; if it throws, no message is posted and
                    // neither callback runs.
                    String result = alipay.pay(orderStr, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                }
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 微信支付
     */
    public void wx_pay(WeChat weChat) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // A null weChat returns after the API object is created but before anything is registered
        // or sent.
        if (weChat == null) {
            return;
        }
        String appid = weChat.getAppId();
        String partnerid = weChat.getPartnerId();
        String prepayid = weChat.getPrepayId();
        String timestamp = weChat.getTimestamp();
        String noncestr = weChat.getNonceStr();
        String sign = weChat.getSign();
        PayReq request = new PayReq();
        request.appId = appid;
        request.partnerId = partnerid;
        request.prepayId = prepayid;
        request.packageValue = "Sign=WXpay";
        request.nonceStr = noncestr;
        request.timeStamp = timestamp;
        request.sign = sign;
        // The app id from the server is registered just before the request is sent.
        api.registerApp(appid);
        api.sendReq(request);
    }

    /**
     * 通知活動結果
     */
    public void setActivityResult() {
        setActivityResult(new Bundle());
    }

    /**
     * @param b 回傳參數
     */
    public void setActivityResult(Bundle b) {
        // The Bundle's extras go into a fresh Intent returned with RESULT_OK.
        Intent in = new Intent();
        in.putExtras(b);
        setResult(RESULT_OK, in);
    }
}
