package com.aldevik.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.DatePicker;
import android.widget.Toast;

import com.aldevik.activity.activity.H5Activity;
import com.aldevik.activity.dialog.LoadingDialog;
import com.alnonor.libirary.utils.EmptyUtil;
import com.aldevik.activity.units.LogUtil;
import com.aldevik.activity.units.SpUtil;
import com.aldevik.activity.units.SpUtils;
import com.aldevik.activity.units.TimeUtil;
import com.aldevik.activity.units.Util;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

import org.feezu.liuli.timeselector.TimeSelector;

public class WelInfoActivity extends WelBaseActivity {
    private int SDK_PAY_FLAG = 11;
    private LoadingDialog mLoadingDialog;
    private boolean isPay = false;
    private WebView webView;
    private String GoBack;
    private String mHost;
    int mYear, mMonth, mDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        String html = getIntent().getStringExtra("url");
        if (!EmptyUtil.isEmpty(html)) {
            if (html.indexOf("http://") == -1 && html.indexOf("https://") == -1)
                html = "file://" + html;
        } else {
            html = "file:///android_asset/index.html";
        }
        inits(html);
    }

    private void inits(String si) {
        mHost = Uri.parse(si).getHost();
        webView = (WebView) findViewById(R.id.web_view);//找到wibView组件
        WebSettings webset = webView.getSettings();//取得WebSetting
        webset.setJavaScriptEnabled(true);//若要关闭JS执行就传入false即可
        webView.setWebViewClient(new WebViewClient());//另外一个参数是用于处理各种通知或请求事件的

        webView.loadUrl(si);//加载url对应的网页进来
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//支持js
        webSettings.setBlockNetworkImage(false);//解决图片不显示问题
        webSettings.setAppCacheEnabled(true);//设置支持离线模式
        webView.addJavascriptInterface(new WelInfoActivity.JavaScriptinterface(WelInfoActivity.this), "android");//提供安卓接口
        webView.setWebViewClient(new HelloWebViewClient());//处理页面跳转

    }

    private class HelloWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.indexOf("tel://") == 0) {// 如果是拨打电话的URL
                url.replace("tel://", "");
                return true;
            }
            LogUtil.i("HelloWebViewClient", "shouldOverrideUrlLoading url:" + url);
            Uri uri = Uri.parse(url);
            if (!"file".equals(uri.getScheme()) && !TextUtils.equals(uri.getHost(), mHost)
                    && !TextUtils.equals(uri.getHost(), Uri.parse(app.BASE_URL).getHost())) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtil.i("HelloWebViewClient", "onPageFinished url:" + url);
            url.equals("file:///android_asset/index.html");
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            view.stopLoading();
            view.clearView();
            Message message = handler.obtainMessage();
            message.what = 1;
            handler.sendMessage(message);
            LogUtil.i("javascript", "url" + failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书无效时取消加载
            super.onReceivedSslError(view, handler, error);
        }

    }

    /**
     * 加载出错时显示404页面
     */

    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    webView.stopLoading();
                    webView.loadUrl("file:///android_asset/404.html");
                    break;

            }
        }
    };

    /**
     * 创建一个内部类，实现js中调用本地代码的转换原理
     */
    public class JavaScriptinterface {
        Context context;
        private int REQUEST_PERMISSION_CAMERA_CODE = 20;

        public JavaScriptinterface(Context c) {
            context = c;
        }

        @JavascriptInterface
        public void showToast(String info) {
            Util.showToast(context, info);
        }

        @JavascriptInterface
        public String outstring(String test) {
            return "msg:" + test;
        }

        @JavascriptInterface
        public void savedata(String key, String data) {
            SpUtil.putString(context, key, data);
        }

        @JavascriptInterface
        public void savedatatwo(String data) {
            SpUtils.getInstance(context).setString("share_info", data);
        }

        @JavascriptInterface
        public String getdata(String key) {
            return SpUtil.getString(context, key, "");
        }

        @JavascriptInterface
        public void cleardata() {
            SpUtil.clearAll(context);
        }

        @JavascriptInterface
        public void setgoback(String type) {
            GoBack = type;
        }

        /** 网页请求的服务端：占位主机 https://app.example 即设置 APPB_URL 的 App B 服务端（同 RxHttpUtils 对 *.example 的处理） */
        @JavascriptInterface
        public String getHost() {
            return app.BASE_URL.replaceFirst("/+$", "");
        }

        @JavascriptInterface
        public void log(String msg) {
            LogUtil.i("javascript", msg);
        }

        public Bitmap getHttpBitmap(final String url) {
            final Bitmap[] bitmap = {null};

            class MyThread extends Thread { //写一个线程请求获取网络图片

                public void run() {
                    URL myFileUrl = null;
                    try {
                        myFileUrl = new URL(url);
                        HttpURLConnection conn = null;
                        conn = (HttpURLConnection) myFileUrl.openConnection();
                        conn.setConnectTimeout(0);
                        conn.setDoInput(true);
                        conn.connect();
                        InputStream is = null;
                        is = conn.getInputStream();
                        bitmap[0] = BitmapFactory.decodeStream(is);
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }

            MyThread myThread = new MyThread();
            myThread.start();
            try {
                myThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return bitmap[0];
        }

        @JavascriptInterface
        public void showweb(String url) {
            Intent it = new Intent(context, InfoActivity.class);
            it.putExtra("url", url);
            startActivity(it);
        }

        @JavascriptInterface
        public void showsign(String url) {
            Intent it = new Intent(context, H5Activity.class);
            it.putExtra("url", url);
            it.putExtra("view_file", false);
            startActivity(it);
        }

        @JavascriptInterface
        public void closeweb() {
            finish();
        }

        @JavascriptInterface
        public void closewebback() {
            WelInfoActivity.this.setResult(RESULT_OK);
            finish();
        }

        /**
         * 显示加载框
         */
        @JavascriptInterface
        public void loading() {
            mLoadingDialog = new LoadingDialog(context);
            mLoadingDialog.show();
        }

        /**
         * 关闭加载框
         */
        @JavascriptInterface
        public void closeload() {

            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        }

        /**
         * 日期选择
         */
        @JavascriptInterface
        public void setdate(int year, int month, int day, String start, String end, final String func) {
            Calendar ca = Calendar.getInstance();

            //获取年月日
            if (year > 0) {
                mYear = year;
            } else {
                mYear = ca.get(Calendar.YEAR);
            }
            if (month > 0) {
                mMonth = month - 1;
            } else {
                mMonth = ca.get(Calendar.MONTH);
            }
            if (day > 0) {
                mDay = day;
            } else {
                mDay = ca.get(Calendar.DAY_OF_MONTH);
            }

            DatePickerDialog datePickerDialog = new DatePickerDialog(context, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
                    mYear = year;
                    mMonth = month;
                    mDay = dayOfMonth;

                    final StringBuffer sb = new StringBuffer();

                    sb.append(mYear)
                            .append("-")
                            .append(mMonth + 1)
                            .append("-")
                            .append(mDay);

                    //把选择后的日期赋值回去
                    webView.post(new Runnable() {

                        @Override
                        public void run() {
                            webView.loadUrl("javascript:" + func + "('" + sb + "')");
                        }
                    });

                    LogUtil.i("date", sb.toString());
                }
            }, mYear, mMonth, mDay);
            DatePicker datePicker = datePickerDialog.getDatePicker();
            if (!TextUtils.isEmpty(start)) {
                datePicker.setMinDate(TimeUtil.getTimeStamp(start, "yyyy-MM-dd"));//开始时间
            }
            if (!TextUtils.isEmpty(end)) {
                datePicker.setMaxDate(TimeUtil.getTimeStamp(end, "yyyy-MM-dd"));//结束时间
            }
            datePickerDialog.show();
        }

        /**
         * 年月日时分秒选择
         */
        @JavascriptInterface
        public void setdatetime(final String func, String start, String end) {
            TimeSelector timeSelector = new TimeSelector(context, new TimeSelector.ResultHandler() {
                @Override
                public void handle(String time) {
                    final String finalTime = time;
                    webView.post(new Runnable() {

                        @Override
                        public void run() {
                            webView.loadUrl("javascript:" + func + "('" + finalTime + "')");
                        }
                    });
                }
            }, start, end);
            timeSelector.show();
        }

        //获取此应用版本号
        @JavascriptInterface
        public String getversionname() {
            return Util.getCurrentVerName();
        }

        @JavascriptInterface
        public void GetWordCard(String name, int height, String logo, int uid){
        }

        @JavascriptInterface
        public void GetWordCardMore(String name, int height, String logo, int uid,String number) {
        }

        @JavascriptInterface
        public void goindex(){
            Intent intent = new Intent();
            intent.putExtra("info", "home");
            setResult(RESULT_OK, intent);
            finish();
        }

        @JavascriptInterface
        public void gogongyou(){
            Intent intent = new Intent(WelInfoActivity.this, MainActivity.class);
            intent.putExtra("info", "worker");
            startActivity(intent);
            finish();
        }

        @JavascriptInterface
        public void gobill(){
            Intent intent = new Intent();
            intent.putExtra("info", "bill");
            setResult(RESULT_OK, intent);
            finish();
        }

        @JavascriptInterface
        public void gomy(){
            Intent intent = new Intent();
            intent.putExtra("info", "mine");
            setResult(RESULT_OK, intent);
            finish();
        }

        @JavascriptInterface
        public void webBack(){
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (webView.canGoBack()) {
                        webView.goBack();// 返回前一个页面
                    } else {
                        finish();
                    }
                }
            });
        }

        @JavascriptInterface
        public void workersearch(String sex,String source_type,String state,int  age){
            Intent intent = new Intent();
            intent.putExtra("sex", sex);
            intent.putExtra("source_type", source_type);
            intent.putExtra("state", state);
            intent.putExtra("age", age);
            setResult(RESULT_OK, intent);
            finish();
        }

        @JavascriptInterface
        public void baomingsearch(String companyname, String status, String combos, String updatetime, String update_stime,
                                  String update_etime, String baomingtime, String baoming_stime, String baoming_etime){
            Intent intent = new Intent();
            intent.putExtra("companyname", companyname);
            intent.putExtra("status", status);
            intent.putExtra("fanfei",combos);
            intent.putExtra("updatetime",updatetime);
            intent.putExtra("update_stime",update_stime);
            intent.putExtra("update_etime",update_etime);
            intent.putExtra("baoming_stime",baoming_stime);
            intent.putExtra("baomingtime",baomingtime);
            intent.putExtra("baoming_etime",baoming_etime);
            setResult(RESULT_OK, intent);
            finish();
        }

        @JavascriptInterface
        public void gobill_notice(){
            Intent intent = new Intent();
            intent.putExtra("info", "notice");
            setResult(RESULT_OK, intent);
            finish();
        }

        @JavascriptInterface
        public void copywords(String order) {
            if (Util.copy(WelInfoActivity.this, order)) {// 判断该订单是否复制成功
                Toast.makeText(context,"已复制到粘帖板", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context,"复制失败", Toast.LENGTH_SHORT).show();
            }
        }

        @JavascriptInterface
        public void copyorder(String order) {
            if (Util.copy(WelInfoActivity.this, order)) {// 判断该订单是否复制成功
                Toast.makeText(context,"已复制到粘帖板", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context,"复制失败", Toast.LENGTH_SHORT).show();
            }
        }


        /**
         * 邀请好友
         */
        @JavascriptInterface
        public void shareForInvite(String height, String companyid) {
            int ia = Integer.valueOf(height);
            int ib = Integer.valueOf(companyid);
            Util.shareToInvite(ia, ib, WelInfoActivity.this, Util.getApi(WelInfoActivity.this));
        }

    }
}
