/*
 * Inflates a custom chat message view, fills it with a posting's title, description, pay and id,
 * and adds it to the given message group. A click on the view opens InfoActivity with a bundled
 * HTML detail page for that id. Widget references are kept in static fields, and each call
 * overwrites them with the latest view's widgets.
 */
package com.aldevik.activity.helper;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.aldevik.activity.InfoActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.app;
import com.aldevik.activity.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.aldevik.activity.units.DemoLog;
import com.aldevik.activity.units.utils.ToastUtil;

/**
 * 自定义消息的UI控制器
 */
public class CustomHelloTimuiControllerT {

    /**
     * Tag passed to DemoLog when a click arrives without data.
     */
    private static final String TAG = CustomHelloTIMUIController.class.getSimpleName();

    private Context context;

    /**
     * Shared by every call, so they always point at the most recently drawn message's widgets.
     */
    private static TextView textmoney,test_title_message_tv,text_city_message,text_sex_message,zhaopinid;


    /**
     * 绘制自定义消息的布局，并在点击时打开招聘详情页。
     */
    public static void onDraw(ICustomMessageViewGroup parent, final CustomHelloMessageT data) {
        // Inflated with no root and not attached here, so the view is added only through
        // addMessageContentView below.
        View view = LayoutInflater.from(app.instance())
                .inflate(R.layout.test_custom_message_layout, null, false);
        parent.addMessageContentView(view);

        textmoney = (TextView) view.findViewById(R.id.text_fanfei_message_tvt);
        test_title_message_tv = (TextView) view.findViewById(R.id.test_title_message_tv);
        text_city_message  = (TextView) view.findViewById(R.id.text_city_message);
        text_sex_message  = (TextView) view.findViewById(R.id.text_sex_message);
        zhaopinid  = (TextView) view.findViewById(R.id.zhaopinid);

        // With no data, only title and pay get the placeholder text; the other fields keep the
        // layout's text.
        if (data == null) {
            test_title_message_tv.setText("不支持的自定义消息");
            textmoney.setText("不支持的自定义消息");
        } else {
            text_city_message.setText(data.desc);
            test_title_message_tv.setText(data.title);
            textmoney.setText(data.gongzi);
            // Concatenating with an empty string makes a String, so the text overload of setText
            // is used.
            zhaopinid.setText(""+data.id);
        }
        view.setClickable(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null message logs and shows a toast instead of opening a page.
                if (data == null) {
                    DemoLog.e(TAG,"Do what?");
                    ToastUtil.toastShortMessage("不支持的自定义消息");
                    return;
                }

                //跳转到网页
                Intent intent = new Intent();

                intent.setClass(app.instance().getApplicationContext(), InfoActivity.class);
                // For id 42 this gives "/android_asset/zhaopin/detail.html?id=42&source=index".
                intent.putExtra("url", "/android_asset/zhaopin/detail.html?id="+data.id + "&source=index");
                // The activity is started from the application object, not from an Activity, so
                // the intent needs FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                app.instance().startActivity(intent);
            }
        });
    }


}
