/*
 * Chat view that, once given chat info, binds a one-to-one or group chat manager, loads the
 * message history and, for groups, shows a banner counting pending join applications. It registers
 * itself as the group handler, so the group callbacks below arrive only after setChatInfo has
 * chosen a group chat. It then stores the chat name in SpUtils and may send a stored text and a
 * Gson-built card made from other stored values.
 */
package com.aldevik.activity.modules.chat;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.aldevik.activity.R;
import com.aldevik.activity.base.ITitleBarLayout;
import com.aldevik.activity.base.IUIKitCallBack;
import com.aldevik.activity.modules.chat.base.AbsChatLayout;
import com.aldevik.activity.modules.chat.base.ChatInfo;
import com.aldevik.activity.modules.chat.base.ChatManagerKit;
import com.aldevik.activity.modules.group.info.GroupInfo;
import com.aldevik.activity.modules.message.MessageInfoUtil;
import com.aldevik.activity.units.SpUtils;
import com.aldevik.activity.units.utils.ToastUtil;
import com.google.gson.Gson;

import java.util.List;

public class ChatLayout extends AbsChatLayout implements GroupChatManagerKit.GroupNotifyHandler {

    /**
     * Decides which manager getChatManager returns; set by setChatInfo.
     */
    private boolean isGroup = false;
    private C2CChatManagerKit mC2CChatManager;
    private GroupChatManagerKit mGroupChatManager;
    private int i = 0;

    private String name;

    public ChatLayout(Context context) {
        super(context);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setChatInfo(ChatInfo chatInfo) {
        super.setChatInfo(chatInfo);
        if (chatInfo == null) {
            return;
        }
        // Type 1 selects the one-to-one path; every other type value is treated as a group.
        if (chatInfo.getType() == 1) {
            isGroup = false;
        } else {
            isGroup = true;
        }

        if (isGroup) {
            mGroupChatManager = GroupChatManagerKit.getInstance();
            // Registering here routes group name, forced exit and application events to this view.
            mGroupChatManager.setGroupHandler(this);
            GroupInfo info = new GroupInfo();
            info.setId(chatInfo.getId());
            info.setChatName(chatInfo.getChatName());
            mGroupChatManager.setCurrentChatInfo(info);
            loadChatMessages(null);
            loadApplyList();
            getTitleBar().getRightIcon().setImageResource(R.drawable.chat_group);
        } else {
            getTitleBar().getRightIcon().setImageResource(R.drawable.chat_c2c);
            mC2CChatManager = C2CChatManagerKit.getInstance();
            mC2CChatManager.setCurrentChatInfo(chatInfo);
            loadChatMessages(null);
        }

        String chatName   = chatInfo.getChatName();
        String text  = "text";
        // Saves the current chat name under the key text in SpUtils.
        SpUtils.getInstance(getContext()).setString(text,chatName,1000);

        // Missing preferences come back as the literal string null, which the checks below treat
        // as absent.
        String title = SpUtils.getInstance(getContext()).getString("title","null");
        String commonwords = SpUtils.getInstance(getContext()).getString("commonwords","null");
        String sex_age = SpUtils.getInstance(getContext()).getString("sex_age","null");

        String zhfanfei = SpUtils.getInstance(getContext()).getString("zhfanfei","null");
        Integer zhaopinid = SpUtils.getInstance(getContext()).getInt("zhaopinid",0);
        String city = SpUtils.getInstance(getContext()).getString("city","null");
        // The stored common words are sent as a plain text message, ahead of the card.
        if(!commonwords.equals("null")){
            this.sendMessage(MessageInfoUtil.buildTextMessage(commonwords),false);
        }

        // 招聘信息卡片
        if(!title.equals("null")) {
            com.google.gson.Gson gson = new com.google.gson.Gson();

            MessageAutomation messageAutomation = new MessageAutomation();
            messageAutomation.businessID = "zhaopin";
            messageAutomation.title = title;
            messageAutomation.gongzi = zhfanfei;
            // City and sex_age are joined without a separator, e.g. X and Y give XY; an unset
            // value contributes the text null.
            messageAutomation.desc = city+sex_age;
            messageAutomation.id =zhaopinid;

            // Gson writes the package-private fields as keys businessID, id, title, gongzi and
            // desc; null fields are left out by default.
            String data = gson.toJson(messageAutomation);
            this.sendMessage(MessageInfoUtil.buildCustomMessage(data),false);
        }

    }

    @Override
    public ChatManagerKit getChatManager() {
        // Returns null if setChatInfo has not yet run with non-null info.
        if (isGroup) {
            return mGroupChatManager;
        }
        return mC2CChatManager;
    }

    /**
     * 加载进群申请列表
     */
    private void loadApplyList() {
        // Only a non-empty result shows the banner; an empty or null list leaves its visibility
        // unchanged, and errors surface as a long toast.
        mGroupChatManager.getProvider().loadGroupApplies(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                List list = (List) data;
                if (list == null || list.size() <= 0) {
                    return;
                }
                mGroupApplyLayout.getContent().setText(getContext().getString(R.string.group_apply_tips, list.size()));
                mGroupApplyLayout.setVisibility(VISIBLE);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.toastLongMessage("loadApplyList onError: " + errMsg);
            }
        });
    }

    /**
     * 监听群被后台强制解散或者后台导致该用户退群事件
     */
    @Override
    public void onGroupForceExit() {
        // Closes the hosting screen only when the context is an Activity; otherwise the event is
        // ignored.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    /**
     * 监听群名称修改事件
     *
     * @param groupName
     */
    @Override
    public void onGroupNameChanged(String groupName) {
        getTitleBar().setTitle(groupName, ITitleBarLayout.POSITION.MIDDLE);
    }

    /**
     * 群组申请消息展示
     *
     * @param count
     */
    @Override
    public void onApplied(int count) {
        // A count of zero hides the banner; any other count, e.g. 3, shows it with that number
        // filled into the tips string.
        if (count == 0) {
            mGroupApplyLayout.setVisibility(GONE);
        } else {
            mGroupApplyLayout.getContent().setText(getContext().getString(R.string.group_apply_tips, count));
            mGroupApplyLayout.setVisibility(VISIBLE);
        }
    }
}
