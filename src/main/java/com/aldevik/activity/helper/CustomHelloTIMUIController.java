/*
 * Draws the job-card bubble for a custom message: onDraw inflates a layout, adds it to the
 * message's view group, fills five text views from CustomHelloMessage and makes the card open
 * InfoActivity on tap. The view references are static fields reassigned on every call, so they
 * point at the most recently drawn card. The click listener captures customElemData itself, so
 * each card opens its own zhaopinid.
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

public class CustomHelloTIMUIController {
    private static final String TAG = CustomHelloTIMUIController.class.getSimpleName();
    private Context context;
    private static TextView text_sex_message;
    private static TextView textmoney;
    private static TextView test_title_message_tv;
    private static TextView text_city_message;
    private static TextView zhaopinid;
    public static void onDraw(ICustomMessageViewGroup parent, CustomHelloMessage customElemData) {

        // Inflated with the application context and no parent; parent.addMessageContentView does
        // the attaching.
        View view = LayoutInflater.from(app.instance()).inflate(R.layout.test_custom_message_layout1, null, false);
        parent.addMessageContentView(view);

        textmoney =view.findViewById(R.id.text_fanfei_message_tvt);
        test_title_message_tv = view.findViewById(R.id.test_title_message_tv);
        text_city_message=view.findViewById(R.id.text_city_message);
        text_sex_message=view.findViewById(R.id.text_sex_message);
        zhaopinid=view.findViewById(R.id.zhaopinid);

        // A null payload puts the unsupported-message text in the title and money views; a tap
        // then only shows a toast.
        if (customElemData == null) {
            test_title_message_tv.setText("不支持的自定义消息");
            textmoney.setText("不支持的自定义消息");
        }
        else {
            text_city_message.setText(customElemData.city);
            test_title_message_tv.setText(customElemData.Title);
            textmoney.setText(customElemData.fanfei);
            text_sex_message.setText(customElemData.sex_age);
            zhaopinid.setText(customElemData.zhaopinid);
        }

        // 点击消息打开招聘详情
        view.setClickable(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (customElemData == null) {
                    DemoLog.e(TAG, "Do what?");
                    ToastUtil.toastShortMessage("不支持的自定义消息");
                } else {
                    // The intent is built from the application context, which is not an Activity,
                    // so FLAG_ACTIVITY_NEW_TASK is needed for startActivity. The url extra is a
                    // bundled asset page with the card's zhaopinid as id, e.g. zhaopinid "42" ends
                    // in ?id=42&source=index.
                    Intent intent = new Intent();
                    intent.setClass(app.instance().getApplicationContext(), InfoActivity.class);

                   intent.putExtra("url", "/android_asset/zhaopin/detail.html"+"?id="+customElemData.zhaopinid+"&source=index");


                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    app.instance().startActivity(intent);
                }
            }
        });
    }
}
