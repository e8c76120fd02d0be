package com.zalletia.qianshuiapplication.utlis;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalletia.qianshuiapplication.App;

import java.io.ByteArrayOutputStream;

/**
 * Share helpers: the WeChat API (registered once), the pieces of a WeChat message and the
 * clipboard.
 */
public class IShareUtil {
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final IShareUtil INSTANCE = new IShareUtil();
    private IWXAPI wxApi;

    public static IShareUtil getInstance() {
        return INSTANCE;
    }

    public synchronized IWXAPI getWxApi() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(App.getContext(), WX_APP_ID, true);
            wxApi.registerApp(WX_APP_ID);
        }
        return wxApi;
    }

    /**
     * The bitmap as PNG bytes (a WeChat thumbnail); recycles it when asked to.
     */
    public byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }

    /**
     * A transaction id unique to this request, e.g. "img1700000000000".
     */
    public String buildTransaction(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public void onCopyTextClipData(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
