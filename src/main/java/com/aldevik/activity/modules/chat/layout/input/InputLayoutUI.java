/*
 * Base LinearLayout for the chat input bar. It inflates the bar, picks the robot-switch icon from
 * a stored auto-answer flag, and leaves the behaviour to subclasses through init and the start
 * hooks. The disable and enable methods store flags that later decide which buttons are visible
 * and which entries assembleActions builds. The photo and capture flags only take effect if they
 * are set before assembleActions runs. Custom actions go into a separate list that assembleActions
 * never touches, and checkPermission gates media actions on storage plus camera or microphone
 * permissions.
 */
package com.aldevik.activity.modules.chat.layout.input;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aldevik.activity.R;
import com.aldevik.activity.config.TUIKitConfigs;
import com.aldevik.activity.modules.chat.base.BaseInputFragment;
import com.aldevik.activity.modules.chat.interfaces.IInputLayout;
import com.aldevik.activity.modules.chat.layout.inputmore.InputMoreActionUnit;
import com.aldevik.activity.units.IContract;
import com.aldevik.activity.units.SpUtils;
import com.aldevik.activity.units.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class InputLayoutUI extends LinearLayout implements IInputLayout {

    private static String TAG = InputLayoutUI.class.getSimpleName();

    protected Activity mActivity;

    protected boolean mAudioInputDisable;

    protected boolean mEmojiInputDisable;
    protected View mInputMoreView;
    protected ImageView robot_input_switch;
    protected Button mSendAudioButton;
    protected ImageView mAudioInputSwitchButton;
    protected ImageView mEmojiInputButton;
    protected ImageView mMoreInputButton;
    protected Button mSendTextButton;
    protected View mInputMoreLayout;
    protected EditText mTextInput;

    /**
     * Built-in entries for the extra-actions panel; each assembleActions call clears this list and
     * rebuilds it.
     */
    protected List<InputMoreActionUnit> mInputMoreActionList = new ArrayList<>();
    /**
     * Entries added via addAction. They are kept apart so that rebuilding the built-in entries
     * does not drop them, and only clearCustomActionList empties this list.
     */
    protected List<InputMoreActionUnit> mInputMoreCustomActionList = new ArrayList<>();
    /**
     * Holds whichever BaseInputFragment or OnClickListener was passed to replaceMoreInput most
     * recently; each call overwrites the previous one.
     */
    protected Object mMoreInputEvent;
    protected boolean mMoreInputDisable;
    private AlertDialog mPermissionDialog;
    private boolean mSendPhotoDisable;
    private boolean mCaptureDisable;
    private boolean mVideoRecordDisable;
    private boolean mSendFileDisable;
    private boolean mEnableAudioCall;
    private boolean mEnableVideoCall;

    /**
     * Type codes for checkPermission that select which permissions beyond storage an action needs.
     */
    protected static final int CAPTURE = 1;
    protected static final int AUDIO_RECORD = 2;
    protected static final int VIDEO_RECORD = 3;
    protected static final int SEND_PHOTO = 4;
    protected static final int SEND_FILE = 5;
    private IContract.IPresenter iPresenter;
    private String token;
    private int id_user;
    private int current_autoanswer;

    /**
     * Every constructor ends in initViews, which calls init. Subclass init therefore runs inside
     * the superclass constructor, before the subclass's own field initializers have run.
     */
    public InputLayoutUI(Context context) {
        super(context);
        initViews();
    }

    public InputLayoutUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public InputLayoutUI(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // This cast throws ClassCastException unless the view is created with an Activity context.
        this.mActivity = (Activity) getContext();
        // Reads the saved auto-answer value, defaulting to 0. A value of 1 selects the red robot
        // icon and any other value selects the grey one.
        int autoAnswer = SpUtils.getInstance(mActivity).getInt("current_autoanswer", 0);
        // Attaches chat_input_layout directly to this LinearLayout, so the findViewById lookups
        // below search the inflated children.
        inflate(mActivity, R.layout.chat_input_layout, this);
        mInputMoreView = findViewById(R.id.more_groups);
        mSendAudioButton = (Button) findViewById(R.id.chat_voice_input);
        mAudioInputSwitchButton = (ImageView) findViewById(R.id.voice_input_switch);
        mEmojiInputButton = (ImageView) findViewById(R.id.face_btn);
        mMoreInputButton = (ImageView) findViewById(R.id.more_btn);
        mSendTextButton = (Button) findViewById(R.id.send_btn);
        robot_input_switch = (ImageView) findViewById(R.id.robot_input_switch);
        mTextInput = (EditText) findViewById(R.id.chat_message_input);
        if (autoAnswer == 1) {
            robot_input_switch.setBackgroundResource(R.drawable.red_robot);
        }else {
            robot_input_switch.setBackgroundResource(R.drawable.huise_robot);
        }
        // init is called after every view field is assigned, so subclass setup can use those
        // views.
        init();
    }


    protected abstract void init();

    /**
     * Rebuilds the built-in list in a fixed order: photo, capture, task, call request, member,
     * label, common words, blacklist. Photo depends on mSendPhotoDisable, and every later entry is
     * added only while mCaptureDisable is false. For example, both flags false gives eight
     * entries, photo disabled alone gives seven, and capture disabled alone leaves just photo.
     */
    protected void assembleActions() {
        mInputMoreActionList.clear();
        // This first unit is only added when photo is enabled. Every later entry allocates a new
        // unit, so no two entries share a listener.
        InputMoreActionUnit action = new InputMoreActionUnit();
        if (!mSendPhotoDisable) {
            action.setIconResId(R.drawable.message_phone);
            action.setTitleId(R.string.pic);
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startSendPhoto();
                }
            });
            mInputMoreActionList.add(action);
        }
        if (!mCaptureDisable) {
            action = new InputMoreActionUnit();
            action.setIconResId(R.drawable.paizhao_message);
            action.setTitleId(R.string.photo);
            action.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    startCapture();
                }
            });
            mInputMoreActionList.add(action);
        }
        InputMoreActionUnit pleasecall;
        if (!mCaptureDisable) {
             pleasecall = new InputMoreActionUnit();
            pleasecall.setIconResId(R.drawable.message_work);
            pleasecall.setTitleId(R.string.renwu);
            pleasecall.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    startrenwu();
                }
            });
            mInputMoreActionList.add(pleasecall);
        }
        if (!mCaptureDisable) {
            pleasecall = new InputMoreActionUnit();
            pleasecall.setIconResId(R.drawable.call_phone);
            pleasecall.setTitleId(R.string.Pleasecall);
            pleasecall.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    startpleasecall();
                }
            });
            mInputMoreActionList.add(pleasecall);
        }
        if (!mCaptureDisable) {
            pleasecall = new InputMoreActionUnit();
            pleasecall.setIconResId(R.drawable.message_vip);
            pleasecall.setTitleId(R.string.member);
            pleasecall.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    startmember();
                }
            });
            mInputMoreActionList.add(pleasecall);
        }
        if (!mCaptureDisable) {
            pleasecall = new InputMoreActionUnit();
            pleasecall.setIconResId(R.drawable.titile_message);
            pleasecall.setTitleId(R.string.label);
            pleasecall.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    startlabel();
                }
            });
            mInputMoreActionList.add(pleasecall);
        }
        if (!mCaptureDisable) {
            pleasecall = new InputMoreActionUnit();
            pleasecall.setIconResId(R.drawable.message_long);
            pleasecall.setTitleId(R.string.Commonwords);
            pleasecall.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    startCommonwords();
                }
            });
            mInputMoreActionList.add(pleasecall);
        }
        if (!mCaptureDisable) {
            pleasecall = new InputMoreActionUnit();
            pleasecall.setIconResId(R.drawable.kill_people);
            pleasecall.setTitleId(R.string.blacklists);
            pleasecall.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    startblacklists();
                }
            });
            mInputMoreActionList.add(pleasecall);
        }

    }


    /**
     * Subclass hooks run from the entries' click listeners. assembleActions wires only the photo,
     * capture, task, call request, member, label, common words and blacklist hooks.
     */
    protected abstract void startSendPhoto();

    protected abstract void startCapture();

    protected abstract void startVideoRecord();

    protected abstract void startSendFile();

    protected abstract void startpleasecall();
    protected abstract void startrenwu();

    protected abstract void startmember();

    protected abstract void startlabel();
    protected abstract void startCommonwords();
    protected abstract void startblacklists();

    protected abstract void startAudioCall();

    protected abstract void startVideoCall();

    /**
     * Every type first needs both storage permissions. After that, file and photo need nothing
     * more, capture adds camera, audio recording adds microphone, video recording needs both, and
     * any unknown type passes. For example, CAPTURE with storage granted but camera denied returns
     * false.
     */
    protected boolean checkPermission(int type) {
        if (!PermissionUtils.checkPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return false;
        }
        if (!PermissionUtils.checkPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return false;
        }
        if (type == SEND_FILE || type == SEND_PHOTO) {
            return true;
        }
        if (type == CAPTURE) {
            return PermissionUtils.checkPermission(mActivity, Manifest.permission.CAMERA);
        }
        if (type == AUDIO_RECORD) {
            return PermissionUtils.checkPermission(mActivity, Manifest.permission.RECORD_AUDIO);
        }
        if (type == VIDEO_RECORD) {
            return PermissionUtils.checkPermission(mActivity, Manifest.permission.CAMERA)
                    && PermissionUtils.checkPermission(mActivity, Manifest.permission.RECORD_AUDIO);
        }
        return true;
    }



    /**
     * The voice switch is shown or hidden at once, unlike the action flags below, which wait for
     * assembleActions.
     */
    @Override
    public void disableAudioInput(boolean flag) {
        mAudioInputDisable = flag;
        if (mAudioInputDisable) {
            mAudioInputSwitchButton.setVisibility(GONE);
        } else {
            mAudioInputSwitchButton.setVisibility(VISIBLE);
        }
    }

    @Override
    public void disableEmojiInput(boolean flag) {
        mEmojiInputDisable = flag;
        if (mEmojiInputDisable) {
            mEmojiInputButton.setVisibility(GONE);
        } else {
            mEmojiInputButton.setVisibility(VISIBLE);
        }
    }

    /**
     * Hiding the more button shows the send button in its place, and re-enabling swaps them back.
     * While the flag is true, showMoreInputButton and showSendTextButton keep this pairing.
     */
    @Override
    public void disableMoreInput(boolean flag) {
        mMoreInputDisable = flag;
        if (mMoreInputDisable) {
            mMoreInputButton.setVisibility(GONE);
            mSendTextButton.setVisibility(VISIBLE);
        } else {
            mMoreInputButton.setVisibility(VISIBLE);
            mSendTextButton.setVisibility(GONE);
        }
    }

    @Override
    public void replaceMoreInput(BaseInputFragment event) {
        mMoreInputEvent = event;
    }

    @Override
    public void replaceMoreInput(OnClickListener event) {
        mMoreInputEvent = event;
    }

    /**
     * These four setters only record flags. Nothing visible changes until assembleActions runs
     * again, and it reads only the photo and capture flags.
     */
    @Override
    public void disableSendPhotoAction(boolean flag) {
        mSendPhotoDisable = flag;
    }

    @Override
    public void disableCaptureAction(boolean flag) {
        mCaptureDisable = flag;
    }

    @Override
    public void disableVideoRecordAction(boolean flag) {
        mVideoRecordDisable = flag;
    }

    @Override
    public void disableSendFileAction(boolean flag) {
        mSendFileDisable = flag;
    }

    /**
     * The stored flag and the result both come from the global general config's AV-call support.
     * enableVideoCall reads the same setting, so the two always agree.
     */
    @Override
    public boolean enableAudioCall() {
        if (TUIKitConfigs.getConfigs().getGeneralConfig().isSupportAVCall()) {
            mEnableAudioCall = true;
            return true;
        }
        mEnableAudioCall = false;
        return false;
    }


    @Override
    public boolean enableVideoCall() {
        if (TUIKitConfigs.getConfigs().getGeneralConfig().isSupportAVCall()) {
            mEnableVideoCall = true;
            return true;
        }
        mEnableVideoCall = false;
        return false;
    }

    /**
     * Appends without checking for duplicates, so the same unit added twice appears twice.
     */
    @Override
    public void addAction(InputMoreActionUnit action) {
        mInputMoreCustomActionList.add(action);
    }

    @Override
    public EditText getInputText() {
        return mTextInput;
    }

    /**
     * Does nothing while more input is disabled, so callers cannot re-show the hidden more button.
     */
    protected void showMoreInputButton(int visibility) {
        if (mMoreInputDisable) {
            return;
        }
        mMoreInputButton.setVisibility(visibility);
    }

    /**
     * While more input is disabled, the send button is forced visible whatever visibility is
     * requested, because it stands in for the more button.
     */
    protected void showSendTextButton(int visibility) {
        if (mMoreInputDisable) {
            mSendTextButton.setVisibility(VISIBLE);
            return;
        }
        mSendTextButton.setVisibility(visibility);
    }

    /**
     * Does nothing while emoji input is disabled, so the hidden emoji button stays hidden.
     */
    protected void showEmojiInputButton(int visibility) {
        if (mEmojiInputDisable) {
            return;
        }
        mEmojiInputButton.setVisibility(visibility);
    }


    /**
     * Empties only the custom list; the built-in entries remain until the next assembleActions.
     */
    public void clearCustomActionList() {
        mInputMoreCustomActionList.clear();
    }


}
