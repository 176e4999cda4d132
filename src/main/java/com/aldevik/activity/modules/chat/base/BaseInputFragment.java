/*
 * Abstract fragment base that holds one IChatLayout reference, set through a setter that returns
 * the fragment for chaining and read back by getChatLayout.
 */
package com.aldevik.activity.modules.chat.base;

import com.aldevik.activity.base.BaseFragment;
import com.aldevik.activity.modules.chat.interfaces.IChatLayout;

public abstract class BaseInputFragment extends BaseFragment {
    private IChatLayout mChatLayout;

    public IChatLayout getChatLayout() {
        return mChatLayout;
    }

    public BaseInputFragment setChatLayout(IChatLayout layout) {
        mChatLayout = layout;
        return this;
    }

}
