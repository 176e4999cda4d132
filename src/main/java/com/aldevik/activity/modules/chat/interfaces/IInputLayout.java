/*
 * Declares the configuration calls for the chat input panel. They hide input modes, drop entries
 * from the extra-actions panel, report whether audio and video calls are allowed, add custom
 * actions, and swap the handler behind the more button.
 */
package com.aldevik.activity.modules.chat.interfaces;

import android.view.View;
import android.widget.EditText;

import com.aldevik.activity.modules.chat.base.BaseInputFragment;
import com.aldevik.activity.modules.chat.layout.inputmore.InputMoreActionUnit;

/**
 * IM聊天输入面板，提供配置参数
 */
public interface IInputLayout {


    void disableAudioInput(boolean disable);
    void disableEmojiInput(boolean disable);
    void disableMoreInput(boolean disable);

    void disableSendPhotoAction(boolean disable);
    void disableCaptureAction(boolean disable);
    void disableVideoRecordAction(boolean disable);
    void disableSendFileAction(boolean disable);

    boolean enableAudioCall();
    boolean enableVideoCall();

    void addAction(InputMoreActionUnit action);

    void replaceMoreInput(BaseInputFragment fragment);
    void replaceMoreInput(View.OnClickListener listener);
    EditText getInputText();

}
