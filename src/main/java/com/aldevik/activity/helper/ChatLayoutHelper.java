/*
 * Configures a chat screen: customizeChatLayout installs a custom-message drawer, turns on audio
 * and video calls and adds a button to the input's more panel that sends a JSON custom message.
 * CustomMessageDraw.onDraw parses a custom element's bytes with Gson into both CustomHelloMessageT
 * and CustomHelloMessage and picks renderers from businessID and version. The Context given to the
 * constructor is kept only for the image renderer's Glide loads. CustomInputFragment is a separate
 * input panel whose two buttons each send a default CustomHelloMessage.
 */
package com.aldevik.activity.helper;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.aldevik.activity.R;
import com.aldevik.activity.modules.chat.ChatLayout;
import com.aldevik.activity.modules.chat.base.BaseInputFragment;
import com.aldevik.activity.modules.chat.layout.input.InputLayout;
import com.aldevik.activity.modules.chat.layout.inputmore.InputMoreActionUnit;
import com.aldevik.activity.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.aldevik.activity.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.aldevik.activity.modules.message.MessageInfo;
import com.aldevik.activity.modules.message.MessageInfoUtil;
import com.aldevik.activity.units.DemoLog;
import com.aldevik.activity.units.utils.TUIKitConstants;
import com.aldevik.activity.units.utils.ToastUtil;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;

public class ChatLayoutHelper {
    private static final String TAG = ChatLayoutHelper.class.getSimpleName();

    /**
     * Passed to CustomHelloTimiImage.onDraw for Glide; the other renderers use app.instance()
     * instead.
     */
    private Context mContext;

    public ChatLayoutHelper(Context context){
        mContext = context;
    }

    /**
     * 自定义聊天布局的配置
     */
    public void customizeChatLayout(final ChatLayout layout) {
        // Without this listener custom elements would not reach CustomMessageDraw.onDraw below.
        layout.getMessageLayout().setOnCustomMessageDrawListener(new CustomMessageDraw());

        InputLayout input = layout.getInputLayout();
        input.enableAudioCall();
        input.enableVideoCall();

        // 在更多面板添加自定义按钮
        InputMoreActionUnit inputMoreActionUnit = new InputMoreActionUnit();
        inputMoreActionUnit.setIconResId(R.drawable.custom);
        inputMoreActionUnit.setTitleId(R.string.test_custom_action);
        inputMoreActionUnit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a CustomHelloMessage that keeps its default businessID "text_link",
                // stamps TUIKitConstants.version and serialises it with Gson; onDraw draws it as a
                // card only when that version is 1 or 4.
                Gson g1=new Gson();
                CustomHelloMessage mCustomHelloMessage=new CustomHelloMessage();
                mCustomHelloMessage.version=TUIKitConstants.version;
                mCustomHelloMessage.Title="虎是不是就不是开就不是开";
                mCustomHelloMessage.fanfei="时刻表红光山就是1是";
                mCustomHelloMessage.city="https://cloud.tencent.com/document/product/269/3794";

                MessageInfo info = MessageInfoUtil.buildCustomMessage(g1.toJson(mCustomHelloMessage));
                layout.sendMessage(info, false);
            }
        });
        input.addAction(inputMoreActionUnit);
    }

    /**
     * 这是自定义的类，负责如何根据data数据渲染气泡消息
     */
    public class CustomMessageDraw implements IOnCustomMessageDrawListener {
        @Override
        public void onDraw(ICustomMessageViewGroup parent, MessageInfo messageInfo) {
            // 只处理自定义消息
            if (messageInfo.getTimMessage().getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                return;
            }
            V2TIMCustomElem elem = messageInfo.getTimMessage().getCustomElem();
            Log.i("V2TIMCust", new String(elem.getData()));
            // The same bytes are parsed twice: CustomHelloMessageT carries id, title, desc and
            // gongzi for the businessID renderers, CustomHelloMessage carries the card fields and
            // version. A parse failure only logs and leaves that object null.
            CustomHelloMessageT mCustomHelloMessage = null;
            try {
                mCustomHelloMessage = new Gson().fromJson(new String(elem.getData()), CustomHelloMessageT.class);
            } catch (Exception e) {
                DemoLog.w(TAG, "invalid json: " + new String(elem.getData()) + " " + e.getMessage());
            }
            CustomHelloMessage customHelloMessage = null;
            try {
                customHelloMessage = new Gson().fromJson(new String(elem.getData()), CustomHelloMessage.class);
            } catch (Exception e) {
                DemoLog.w(TAG, "invalid json: " + new String(elem.getData()) + " " + e.getMessage());
            }
            // First dispatch, on businessID: the four recruiting ids go to
            // CustomHelloTimuiControllerT, auto_image to CustomHelloTimiImage and auto_text to
            // CustomHelloTimiText, each fed the T object. Any other id, including the default
            // text_link, only logs.
            if (mCustomHelloMessage == null || customHelloMessage == null) {
                DemoLog.e(TAG, "No Custom Data: " + new String(elem.getData()));
            } else {
                if(customHelloMessage.businessID.equals("auto_szhaopin")){
                    CustomHelloTimuiControllerT.onDraw(parent, mCustomHelloMessage);
            }else if(customHelloMessage.businessID.equals("auto_zhaopin")){
                    CustomHelloTimuiControllerT.onDraw(parent, mCustomHelloMessage);
            }else if(customHelloMessage.businessID.equals("zhaopin")){
            CustomHelloTimuiControllerT.onDraw(parent, mCustomHelloMessage);
            }else if(customHelloMessage.businessID.equals("szhaopin")){
            CustomHelloTimuiControllerT.onDraw(parent, mCustomHelloMessage);
            }else if(customHelloMessage.businessID.equals("auto_image")){
                    CustomHelloTimiImage.onDraw(parent, mCustomHelloMessage,mContext);
            }else if(customHelloMessage.businessID.equals("auto_text")){
                    CustomHelloTimiText.onDraw(parent, mCustomHelloMessage);
            }
            else {
                DemoLog.w(TAG, "unsupported version: " + mCustomHelloMessage);
            }}

            // Second check, independent of the first: version 1, or version 4 with businessID
            // text_link, also draws a card through CustomHelloTIMUIController. A message meeting
            // both, such as auto_zhaopin with version 1, adds two content views to parent.
            if (customHelloMessage == null) {
                DemoLog.e(TAG, "No Custom Data: " + new String(elem.getData()));
            } else if (customHelloMessage.version == 1||customHelloMessage.version==4&&customHelloMessage.businessID.equals("text_link")) {
            CustomHelloTIMUIController.onDraw(parent, customHelloMessage);
            } else {
                DemoLog.w(TAG, "unsupported version: " + customHelloMessage);
            }
        }
    }

    /**
     * Input panel built from test_chat_input_custom_fragment; each button shows a toast, then
     * returns early when getChatLayout() is null.
     */
    public static class CustomInputFragment extends BaseInputFragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.test_chat_input_custom_fragment, container, false);
            Button btn1 = (Button) view.findViewById(R.id.test_send_message_btn1);
            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtil.toastShortMessage("自定义的按钮1");
                    if (getChatLayout() == null) {
                        return;
                    }
                    // A fresh CustomHelloMessage keeps businessID text_link and version 0, so both
                    // checks in onDraw log it as unsupported instead of drawing it.
                    MessageInfo info = MessageInfoUtil.buildCustomMessage(new Gson().toJson(new CustomHelloMessage()));
                    getChatLayout().sendMessage(info, false);
                }
            });
            Button btn2 = (Button) view.findViewById(R.id.test_send_message_btn2);
            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtil.toastShortMessage("自定义的按钮2");
                    if (getChatLayout() == null) {
                        return;
                    }
                    MessageInfo info = MessageInfoUtil.buildCustomMessage(new Gson().toJson(new CustomHelloMessage()));
                    getChatLayout().sendMessage(info, false);
                }
            });
            return view;
        }
    }
}
