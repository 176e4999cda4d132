/*
 * Draws a plain text bubble for an auto_text custom message: onDraw inflates text_custom_message,
 * adds it to the message group and sets its text view to desc, or to the unsupported-message text
 * when the payload is null. The text view is a static field reassigned on each call.
 */
package com.aldevik.activity.helper;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.aldevik.activity.R;
import com.aldevik.activity.app;
import com.aldevik.activity.modules.chat.layout.message.holder.ICustomMessageViewGroup;

public class CustomHelloTimiText {
    private static final String TAG = CustomHelloTIMUIController.class.getSimpleName();
    private static TextView textmoney;
    public static void onDraw(ICustomMessageViewGroup parent, CustomHelloMessageT customElemData) {

        View view = LayoutInflater.from(app.instance()).inflate(R.layout.text_custom_message, null, false);
        parent.addMessageContentView(view);

        textmoney =view.findViewById(R.id.text_message_robot);

        if (customElemData == null) {
            textmoney.setText("不支持的自定义消息");
        }
        else {
            textmoney.setText(customElemData.desc);
        }




    }

}
