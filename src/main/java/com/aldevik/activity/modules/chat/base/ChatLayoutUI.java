/*
 * Builds the chat screen as an abstract LinearLayout. Each constructor calls initViews, which
 * reads the stored token, user id and store id, asks a PresenterImpl for chat info with this view
 * as its callback, then inflates R.layout.chat_layout and binds its views. onSuccess parses the
 * returned JSON and fills the header's phone, job title and up to two tag labels, while onError
 * does nothing. onClick reads those labels and the phone to open a browsing-history screen, or
 * returns to MainActivity, and setChatInfo sets the centered title from the chat name.
 */
package com.aldevik.activity.modules.chat.base;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.activity.MainActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.activity.BrowsinghistoryActivity;
import com.aldevik.activity.base.ITitleBarLayout;
import com.aldevik.activity.bean.SetChatInfoBean;
import com.aldevik.activity.component.NoticeLayout;
import com.aldevik.activity.component.TitleBarLayout;
import com.aldevik.activity.modules.chat.interfaces.IChatLayout;
import com.aldevik.activity.modules.chat.layout.input.InputLayout;
import com.aldevik.activity.modules.chat.layout.message.MessageLayout;
import com.aldevik.activity.modules.message.MessageInfo;
import com.aldevik.activity.presenter.PresenterImpl;
import com.aldevik.activity.units.IContract;
import com.aldevik.activity.units.SpUtils;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

public abstract class ChatLayoutUI extends LinearLayout implements IChatLayout, View.OnClickListener, IContract.IView {

    protected ImageView mRecordingIcon;
    protected TextView mRecordingTips;
    protected NoticeLayout mGroupApplyLayout;
    protected View mRecordingGroup;
    private TitleBarLayout mTitleBar;
    private MessageLayout mMessageLayout;
    private InputLayout mInputLayout;
    private NoticeLayout mNoticeLayout;
    private TextView text_liulan_next;
    private TextView text_title_gong;
    /**
     * Null until setChatInfo is called, and setChatInfo stores null as well.
     */
    private ChatInfo mChatInfo;
    private String chatTitle;
    /**
     * Token and id_user come from two different preference stores in initViews and are used only
     * for the chat-info request.
     */
    private String token;
    private int id_user;
    private IContract.IPresenter iPresenter;
    private LinearLayout message_super_back_linear;
    private TextView title_tade_guiji;
    private TextView title_message_name_mendian;
    /**
     * Read from preferences under mendiannameid, shown as the store label and sent to the
     * browsing-history screen.
     */
    private String mendianid;
    private TextView title_message_biao_o;
    private TextView title_message_biao_t;
    private TextView text_phone_message_title;
    /**
     * Set by onSuccess; until a response arrives it is null, and the history screen then receives
     * a null phone extra.
     */
    private String mobile;
    private String nickname;
    private String needphone;

    public ChatLayoutUI(Context context) {
        super(context);
        initViews();
    }

    public ChatLayoutUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ChatLayoutUI(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Mode 0 is Context.MODE_PRIVATE; a missing token falls back to an empty string.
        token = getContext().getSharedPreferences("zhiduoduo_app", 0).getString("token", "");
        // Defaults to 0 when no id is stored.
        id_user = SpUtils.getInstance(getContext()).getInt("zhiduoduoid", 0);
        Log.i("tagmessage", id_user + "");
        // Null when absent, and TextView.setText(null) below then shows an empty label.
        mendianid = SpUtils.getInstance(getContext()).getString("mendiannameid", null);
        // The presenter gets this view as its callback target, and the request is sent with the
        // token and user id just read.
        iPresenter = new PresenterImpl(this);
        iPresenter.GetChatInfo(token, id_user);
        // Inflation attaches chat_layout's children to this layout, so every findViewById call
        // after it depends on this step.
        inflate(getContext(), R.layout.chat_layout, this);
        text_liulan_next = findViewById(R.id.text_liulan_next);
        title_tade_guiji = findViewById(R.id.title_tade_guiji);
        text_title_gong = findViewById(R.id.text_title_gong);
        text_phone_message_title = findViewById(R.id.text_phone_message_title);
        title_message_name_mendian = findViewById(R.id.title_message_name_mendian);
        message_super_back_linear = findViewById(R.id.message_super_back_linear);
        mTitleBar = findViewById(R.id.chat_title_bar);
        mMessageLayout = findViewById(R.id.chat_message_layout);
        mInputLayout = findViewById(R.id.chat_input_layout);
        // Hands the input layout a back-reference to this chat layout.
        mInputLayout.setChatLayout(this);
        mRecordingGroup = findViewById(R.id.voice_recording_view);
        mRecordingIcon = findViewById(R.id.recording_icon);
        mRecordingTips = findViewById(R.id.recording_tips);
        mGroupApplyLayout = findViewById(R.id.chat_group_apply_layout);
        mNoticeLayout = findViewById(R.id.chat_notice_layout);
        title_message_biao_o = findViewById(R.id.title_message_biao_o);
        title_message_biao_t = findViewById(R.id.title_message_biao_t);
        title_message_name_mendian.setText(mendianid);
        // init runs last so that an overriding subclass finds every view already bound; an
        // override that skips super.init() leaves these views without click listeners.
        init();
    }

    protected void init() {
        message_super_back_linear.setOnClickListener(this);
        text_liulan_next.setOnClickListener(this);
        text_title_gong.setOnClickListener(this);
        title_tade_guiji.setOnClickListener(this);
    }

    @Override
    public void setParentLayout(Object parent) {

    }

    @Override
    public void sendMessage(MessageInfo msg, boolean retry) {

    }

    @Override
    public InputLayout getInputLayout() {
        return mInputLayout;
    }

    @Override
    public MessageLayout getMessageLayout() {
        return mMessageLayout;
    }

    @Override
    public NoticeLayout getNoticeLayout() {
        return mNoticeLayout;
    }

    @Override
    public ChatInfo getChatInfo() {
        return mChatInfo;
    }

    /**
     * Example: passing null clears mChatInfo but keeps the old title, while a ChatInfo whose chat
     * name is X sets X as the centered title.
     */
    @Override
    public void setChatInfo(final ChatInfo chatInfo) {
        mChatInfo = chatInfo;
        if (chatInfo == null) {
            return;
        }
        chatTitle = mChatInfo.getChatName();
        getTitleBar().setTitle(chatTitle, ITitleBarLayout.POSITION.MIDDLE);
    }

    @Override
    public TitleBarLayout getTitleBar() {
        return mTitleBar;
    }

    /**
     * Loading, exiting and default setup are no-ops here, as are setParentLayout and sendMessage
     * above.
     */
    @Override
    public void loadMessages() {

    }

    @Override
    public void exitChat() {

    }

    @Override
    public void initDefault() {

    }

    /**
     * Dispatches on view id: the back row opens MainActivity, and both text_liulan_next and
     * title_tade_guiji open BrowsinghistoryActivity with the same extras. text_title_gong is
     * registered in init but has no case, so its clicks do nothing.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.message_super_back_linear:
                intent = new Intent(getContext(), MainActivity.class);
                getContext().startActivity(intent);
                break;
            case R.id.text_liulan_next:
                intent = new Intent(getContext(), BrowsinghistoryActivity.class);
                intent.putExtra("mendianid", mendianid);
                // Tag texts are read at click time, so they reflect the latest onSuccess; a label
                // hidden with GONE still keeps and sends its last text.
                String trim = title_message_biao_o.getText().toString().trim();
                String trim1 = title_message_biao_t.getText().toString().trim();
                intent.putExtra("trim", trim);
                intent.putExtra("trim1", trim1);
                intent.putExtra("phone", mobile);
                getContext().startActivity(intent);
                break;
            case R.id.title_tade_guiji:
                intent = new Intent(getContext(), BrowsinghistoryActivity.class);
                intent.putExtra("mendianid", mendianid);
                String trim2 = title_message_biao_o.getText().toString().trim();
                String trim3 = title_message_biao_t.getText().toString().trim();
                intent.putExtra("trim", trim2);
                intent.putExtra("trim1", trim3);
                intent.putExtra("phone", mobile);
                getContext().startActivity(intent);
                break;
        }
    }

    @Override
    public void onSuccess(String v) {
        // The JSON is mapped onto SetChatInfoBean, and its c_userinfo section supplies the
        // nickname, tags and phone.
        Gson gson = new Gson();
        SetChatInfoBean setChatInfoBean = gson.fromJson(v, SetChatInfoBean.class);
        setChatInfoBean.getParam().getUsertags();
        nickname = setChatInfoBean.getParam().getC_userinfo().getNickname();
        String tags = setChatInfoBean.getParam().getC_userinfo().getTags();
        mobile = setChatInfoBean.getParam().getC_userinfo().getMobile();
        // Concatenating with an empty string turns a null mobile into the text "null".
        text_phone_message_title.setText(mobile + "");
        // Recruitment info is optional; without it the job title label keeps its current text.
        if (setChatInfoBean.getParam().getZhaopininfo() != null) {
            String zhaopin_title = setChatInfoBean.getParam().getZhaopininfo().getZhaopin_title();
            text_title_gong.setText(zhaopin_title);
        }
        // A null tags value leaves both tag labels as they were.
        if (tags != null) {
            // Spaces are removed before splitting. "a, b" becomes "a,b", which splits into two
            // items, shown in the two labels. "a" or "a," gives the single item "a", because
            // split drops trailing empty strings. That item is shown in the first label.
            String replace = tags.replace(" ", "");
            String[] split = replace.split(",");
            List<String> stringList = Arrays.asList(split);
            // Empty input splits to one empty item, and a lone comma to no items; both reach the
            // else branch and hide both labels. With exactly one item the second label is left
            // untouched.
            if (stringList.size() == 1 && !stringList.get(0).equals("")) {
                String trim = stringList.get(0).trim();
                if (trim != null) {
                    title_message_biao_o.setText(trim);
                    title_message_biao_o.setVisibility(VISIBLE);
                }
            } else if (stringList.size() >= 2) {
                title_message_biao_o.setText(stringList.get(0).trim());
                title_message_biao_o.setVisibility(VISIBLE);
                title_message_biao_t.setText(stringList.get(1).trim());
                title_message_biao_t.setVisibility(VISIBLE);
            } else {
                title_message_biao_o.setVisibility(GONE);
                title_message_biao_t.setVisibility(GONE);
            }
        }
    }

    /**
     * Failures are ignored, and the header keeps whatever it showed before.
     */
    @Override
    public void onError(String v) {

    }

}
