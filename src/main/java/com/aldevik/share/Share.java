/*
 * Static helpers share content to QQ, Qzone and WeChat. The two QQ methods fill a Bundle with
 * title, summary, link, image and app name, hand it to a Tencent instance with the context cast to
 * Activity, and report the outcome only through toasts. The two WeChat methods create and register
 * an IWXAPI and stop if isInstallWx rejects the installed version. Otherwise they wrap a webpage
 * or text object in a WXMediaMessage and send it as a SendMessageToWX.Req, whose transaction id
 * comes from buildTransaction and whose scene follows flag.
 */
package com.aldevik.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.alnonor.libirary.R;
import com.alnonor.libirary.utils.EmptyUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class Share {
    /**
     * 分享到qq对话框
     *
     * @param context
     * @param title
     * @param summary
     * @param url
     * @param image
     */
    public static void shareToQQ(final Context context, String title,
                                 String summary, String url, String image) {
        final Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        Bundle bundle = new Bundle();
        // The keys match those in shareToQzone, except that this method sends a single imageUrl
        // string rather than a list.
        bundle.putInt("req_type", 1);
        bundle.putString("title", title);
        bundle.putString("summary", summary);
        bundle.putString("targetUrl", url);
        bundle.putString("imageUrl", image);
        bundle.putString("appName", context.getResources().getString(R.string.app_name));
        // context must be an Activity; any other Context makes this cast throw ClassCastException
        // before anything is shared.
        mTencent.shareToQQ((Activity) context, bundle, new IUiListener() {

            @Override
            public void onError(UiError error) {
                // The listener's three outcomes only show a toast; the caller gets no result back.
                Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(Object arg0) {
                Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
                Toast.makeText(context, "分享取消", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 分享到qq空间
     *
     * @param context
     * @param title
     * @param summary
     * @param url
     * @param imageUrl
     */
    public static void shareToQQzone(final Context context, String title,
                                     String summary, String url, ArrayList<String> imageUrl) {
        final Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", url);
        params.putString("appName", context.getResources().getString(R.string.app_name));
        // When EmptyUtil reports the list empty, a new empty list is put instead, so the bundle
        // always holds a list under imageUrl.
        if (EmptyUtil.isEmpty(imageUrl))
            params.putStringArrayList("imageUrl", new ArrayList<String>());
        else
            params.putStringArrayList("imageUrl", imageUrl);

        mTencent.shareToQzone((Activity) context, params, new IUiListener() {

            @Override
            public void onError(UiError error) {
                Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(Object arg0) {
                Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
                Toast.makeText(context, "分享取消", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 分享微信链接
     *
     * @param context
     * @param flag    true代表分享到朋友圈，false代表分享到微信好友
     * @param title   设置title
     * @param desc    设置description
     * @param url     设置url
     */
    public static void shareToWxWeb(Context context, boolean flag,
                                    String title, String desc, String url) {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
        // 注册到微信
        api.registerApp("YOUR_WX_APP_ID");

        // When the check fails it has already shown its toast, so nothing else happens here.
        if (isInstallWx(context, flag, api)) {
            // 初始化一个WXWebpageObject对象
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            // 用WXWebpageObject对象初始化一个WXMediaMessage对象
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = desc;
            // The thumbnail is always the app logo, whatever url is shared; if decoding gives
            // null, bitmap2byte returns null and thumbData stays null.
            Bitmap thumb = BitmapFactory.decodeResource(context.getResources(),
                    com.aldevik.activity.R.drawable.logo);
            msg.thumbData = bitmap2byte(thumb);

            // 构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The id is "webpage" followed by the current milliseconds, for example webpage12345.
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            // flag true posts to the timeline and false sends to a chat session, matching the
            // toast wording chosen in isInstallWx.
            req.scene = flag ? SendMessageToWX.Req.WXSceneTimeline
                    : SendMessageToWX.Req.WXSceneSession;
            // 调用api接口发送数据到微信
            api.sendReq(req);
        }
    }


    /**
     * 分享微信文字消息
     *
     * @param context
     * @param flag    true代表分享到朋友圈，false代表分享到微信好友
     * @param text    设置要发送的文本
     */
    public static void shareToWxText(Context context, boolean flag, String text) {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
        // 注册到微信
        api.registerApp("YOUR_WX_APP_ID");
        if (isInstallWx(context, flag, api)) {
            // 初始化一个WXTextObject对象
            WXTextObject textObj = new WXTextObject();
            textObj.text = text;

            // 用WXTextObject对象初始化一个WXMediaMessage对象
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = textObj;
            // The text goes into both the text object and the description.
            msg.description = text;

            // 构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("text");
            req.message = msg;
            req.scene = flag ? SendMessageToWX.Req.WXSceneTimeline
                    : SendMessageToWX.Req.WXSceneSession;

            // 调用api接口发送数据到微信
            api.sendReq(req);
        }
    }

    // 构造一个用于请求的唯一标识
    private static String buildTransaction(final String type) {
        // A null type yields only the millisecond count; two calls with the same type in the same
        // millisecond give equal ids.
        return type == null ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }

    private static boolean isInstallWx(Context context, boolean flag,
                                       IWXAPI api) {
        boolean result = false;
        // The API level reported by WeChat must be at least 0x21020001; anything lower gives false
        // and a long toast whose text depends on flag.
        if (api.getWXAppSupportAPI() >= 0x21020001) {
            result = true;
        } else {
            String msg = flag ? "亲,您目前的微信版本过低或者还没有安装微信暂不能分享到朋友圈哦!"
                    : "亲,您目前的微信版本过低或者还没有安装微信暂不能分享!";
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }
        return result;
    }

    /**
     * bitmap转byte
     *
     * @param bmp
     * @return
     */
    private static byte[] bitmap2byte(Bitmap bmp) {
        if (bmp == null) {
            return null;
        }
        try {
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, outStream);

            byte[] bytes = outStream.toByteArray();

            // The bytes are copied out before flush and close, and closing a ByteArrayOutputStream
            // leaves that copy untouched.
            outStream.flush();
            outStream.close();

            return bytes;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when compressing throws; the caller then stores null in thumbData.
        return null;
    }

}
