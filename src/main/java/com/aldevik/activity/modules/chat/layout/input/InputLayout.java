/*
 * Drives the chat input bar. Typing switches between the send button and the more button. Send
 * builds a text message and passes it to the IChatLayout set through setChatLayout. The more
 * button toggles a panel that is rebuilt from the action lists each time it opens. Two actions
 * open other screens, and one of them passes the current chat id. setChatLayout must be called
 * before the first send or task action, since both use mChatLayout.
 */
package com.aldevik.activity.modules.chat.layout.input;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldevik.activity.activity.CommonsActivity;
import com.aldevik.activity.activity.MessageStartRenwu;
import com.aldevik.activity.modules.chat.interfaces.IChatLayout;
import com.aldevik.activity.modules.chat.layout.inputmore.InputMoreActionUnit;
import com.aldevik.activity.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天输入面板：输入文字发送；“更多”面板列出各操作（任务、常用语等）
 */
public class InputLayout extends InputLayoutUI implements View.OnClickListener, TextWatcher {

    private IChatLayout mChatLayout;

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChatLayout(IChatLayout chatLayout) {
        mChatLayout = chatLayout;
    }

    @Override
    protected void init() {
        // The panel and the send button start hidden. From then on afterTextChanged decides which
        // of the two buttons is shown.
        mSendTextButton.setOnClickListener(this);
        mMoreInputButton.setOnClickListener(this);
        mTextInput.addTextChangedListener(this);
        mInputMoreView.setVisibility(GONE);
        showSendTextButton(GONE);
    }

    @Override
    public void onClick(View view) {
        if (view == mSendTextButton) {
            // The send button is visible only while the trimmed text is non-empty, but the text is
            // sent untrimmed, so " hi " keeps its spaces.
            mChatLayout.sendMessage(MessageInfoUtil.buildTextMessage(mTextInput.getText().toString()), false);
            // Clearing the field fires afterTextChanged, which hides the send button and shows the
            // more button again.
            mTextInput.setText("");
        } else if (view == mMoreInputButton) {
            if (mInputMoreView.getVisibility() == VISIBLE) {
                mInputMoreView.setVisibility(GONE);
            } else {
                // The panel is filled before it becomes visible, so it always shows the current
                // action lists.
                showActions();
                mInputMoreView.setVisibility(VISIBLE);
            }
        }
    }

    private void showActions() {
        assembleActions();
        // Built-in actions come first and custom actions after them. They are copied into a new
        // list so the two fields stay unchanged.
        List<InputMoreActionUnit> actions = new ArrayList<>(mInputMoreActionList);
        actions.addAll(mInputMoreCustomActionList);
        // The cast requires mInputMoreView to be a ViewGroup. Removing the old views first stops
        // repeated openings from stacking duplicate items.
        ViewGroup group = (ViewGroup) mInputMoreView;
        group.removeAllViews();
        for (final InputMoreActionUnit action : actions) {
            TextView item = new TextView(getContext());
            item.setText(action.getTitleId());
            item.setCompoundDrawablesWithIntrinsicBounds(action.getIconResId(), 0, 0, 0);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The panel is closed before the action runs. Every action must have a
                    // listener set, because it is called here without a check.
                    mInputMoreView.setVisibility(GONE);
                    action.getOnClickListener().onClick(v);
                }
            });
            group.addView(item);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 有文字时显示发送按钮，否则显示“更多”
        boolean empty = s.toString().trim().isEmpty();
        // Trimming makes whitespace-only input count as empty, so it shows the more button.
        showSendTextButton(empty ? GONE : VISIBLE);
        showMoreInputButton(empty ? VISIBLE : GONE);
    }

    @Override
    protected void startSendPhoto() {
    }

    @Override
    protected void startCapture() {
    }

    @Override
    protected void startVideoRecord() {
    }

    @Override
    protected void startSendFile() {
    }

    @Override
    protected void startpleasecall() {
    }

    /**
     * 选一个招聘任务发给对方（选中后回到本会话）
     */
    @Override
    protected void startrenwu() {
        Intent intent = new Intent(mActivity, MessageStartRenwu.class);
        // idnext carries the current chat id, read through mChatLayout, which must already be set.
        intent.putExtra("idnext", mChatLayout.getChatInfo().getId());
        mActivity.startActivity(intent);
    }

    @Override
    protected void startmember() {
    }

    @Override
    protected void startlabel() {
    }

    /**
     * 选一条常用语发给对方
     */
    @Override
    protected void startCommonwords() {
        mActivity.startActivity(new Intent(mActivity, CommonsActivity.class));
    }

    @Override
    protected void startblacklists() {
    }

    @Override
    protected void startAudioCall() {
    }

    @Override
    protected void startVideoCall() {
    }
}
