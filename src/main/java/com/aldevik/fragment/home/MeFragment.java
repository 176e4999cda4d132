/*
 * Renders the "me" page: a profile header loaded from the server on every resume, a menu of rows
 * that each open an activity, and a logout button. initContent and initLayout both switch the
 * account row and the bank card row on DataManager's user type. getPersonalIndex stores the
 * response in fields, then init() copies them into the views. Logout shows a loading dialog and
 * calls the server; on success it removes the stored token and starts LoginActivity with clear-top
 * and new-task flags.
 */
package com.aldevik.fragment.home;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnonor.libirary.fragment.BaseFragment;
import com.aldevik.activity.AboutActivity;
import com.aldevik.activity.AccountManagerActivity;
import com.aldevik.activity.AppraiseActivity;
import com.aldevik.activity.BankcardManageActivity;
import com.aldevik.activity.CollectActivity;
import com.aldevik.activity.FeedBackActivity;
import com.aldevik.activity.LoginActivity;
import com.aldevik.activity.PayActivity;
import com.aldevik.activity.PersonalActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.WebActivity;
import com.aldevik.dialog.LoadingDialog;
import com.aldevik.manager.DataManager;
import com.aldevik.manager.ImageManager;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.view.CircularImageView;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;
import com.alnonor.libirary.utils.SharedPreferenceUtil;

import org.json.JSONObject;

/**
 * 我
 */
public class MeFragment extends BaseFragment implements View.OnClickListener {

    private CircularImageView mIvHead;// 头像
    private TextView mTvName;// 名称
    private TextView mTvTime;// 时间
    private TextView mTvMsg;// 状态
    private TextView mTvContent;// 内容
    private LinearLayout mLayoutPersonal;// 个人信息
    private LinearLayout mLayoutAccountManager;// 账户管理
    private LinearLayout mLayoutBankCard;// 银行卡
    /**
     * Hint next to the bank card row, set from the profile response to say whether cards or a
     * default card are missing.
     */
    private TextView mTvBankCard;
    private LinearLayout mLayoutAppraise;// 评价
    private LinearLayout mLayoutPay;// 付款
    private LinearLayout mLayoutCollect;// 收藏
    private LinearLayout mLayoutHelp;// 帮助
    private LinearLayout mLayoutFeedBack;// 建议反馈
    private LinearLayout mLayoutAbout;// 关于
    private Button mBtnLogout;// 登出

    /**
     * Icon and label of the row that reads either account management or password change, chosen by
     * user type.
     */
    private ImageView mIvAccountPsw;// 账户管理/密码修改
    private TextView mTvAccountPsw;// 账户管理/密码修改

    private ImageView mIvMenDian;// 门店

    /**
     * These fields are filled by getPersonalIndex and then read by init to update the header.
     */
    protected String times;
    protected String faceImgPath;
    protected String msg;
    protected String truename;
    protected String leven_name;
    protected String child_level_name;
    /**
     * Created once in initViews and shown only while a logout request is outstanding.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * Selects the badge icon in init: 1, 2 and 3 each map to a drawable, and any other value hides
     * the badge.
     */
    private int isZhiYing = 0;

    @Override
    protected int getContentView() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initViews() {
        mIvHead = (CircularImageView) findViewById(R.id.me_iv_head);
        mTvName = (TextView) findViewById(R.id.me_tv_name);
        mTvTime = (TextView) findViewById(R.id.me_tv_time);
        mTvMsg = (TextView) findViewById(R.id.me_tv_msg);
        mTvContent = (TextView) findViewById(R.id.me_tv_content);
        mLayoutPersonal = (LinearLayout) findViewById(R.id.me_layout_personal);
        mLayoutAccountManager = (LinearLayout) findViewById(R.id.me_layout_account_manager);
        mLayoutBankCard = (LinearLayout) findViewById(R.id.me_layout_bankcard);
        mTvBankCard = (TextView) findViewById(R.id.me_tv_bankcard);
        mLayoutAppraise = (LinearLayout) findViewById(R.id.me_layout_appraise);
        mLayoutPay = (LinearLayout) findViewById(R.id.me_layout_pay);
        mLayoutCollect = (LinearLayout) findViewById(R.id.me_layout_collect);
        mLayoutHelp = (LinearLayout) findViewById(R.id.me_layout_help);
        mLayoutFeedBack = (LinearLayout) findViewById(R.id.me_layout_feedback);
        mLayoutAbout = (LinearLayout) findViewById(R.id.me_layout_about);
        mBtnLogout = (Button) findViewById(R.id.me_btn_logout);

        mIvAccountPsw = (ImageView) findViewById(R.id.me_iv_accountmanage);
        mTvAccountPsw = (TextView) findViewById(R.id.me_tv_accountmanage);
        
        mIvMenDian = (ImageView) findViewById(R.id.me_iv_mendian);
        
        mLoadingDialog = new LoadingDialog(mContext);
    }

    @Override
    protected void setListener() {
        mLayoutPersonal.setOnClickListener(this);
        mLayoutAccountManager.setOnClickListener(this);
        mLayoutBankCard.setOnClickListener(this);
        mLayoutAppraise.setOnClickListener(this);
        mLayoutPay.setOnClickListener(this);
        mLayoutCollect.setOnClickListener(this);
        mLayoutHelp.setOnClickListener(this);
        mLayoutFeedBack.setOnClickListener(this);
        mLayoutAbout.setOnClickListener(this);
        mBtnLogout.setOnClickListener(this);
    }

    @Override
    protected void initContent() {
        // User type 2 gets the password-change label and icon, and the bank card row is hidden;
        // any other type gets account management and a visible bank card row.
        if(DataManager.getInstance(mContext).getUserType() == 2){
        	mTvAccountPsw.setText("密码修改");
        	mIvAccountPsw.setImageResource(R.drawable.ic_modifypsw);
        	mLayoutBankCard.setVisibility(View.GONE);
        }else{
        	mTvAccountPsw.setText("账户管理");
        	mIvAccountPsw.setImageResource(R.drawable.ic_me_account_manager);
        	mLayoutBankCard.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; only the rows and button registered in setListener
        // reach here.
        switch (v.getId()) {
        case R.id.me_layout_personal:// 个人资料
            startActivity(new Intent(mContext, PersonalActivity.class));
            break;
        case R.id.me_layout_account_manager:// 账户管理
            startActivity(new Intent(mContext, AccountManagerActivity.class));
            break;
        case R.id.me_layout_bankcard:// 银行卡
            startActivity(new Intent(mContext, BankcardManageActivity.class));
            break;
        case R.id.me_layout_appraise:// 评价
            startActivity(new Intent(mContext, AppraiseActivity.class));
            break;
        case R.id.me_layout_pay:// 付款
            startActivity(new Intent(mContext, PayActivity.class));
            break;
        case R.id.me_layout_collect:// 收藏
            startActivity(new Intent(mContext, CollectActivity.class));
            break;
        case R.id.me_layout_help:// 帮助
			// Help opens a WebActivity with a fixed title and the URL supplied by RequestManager,
			// passed as "title" and "url" extras.
			Intent toWebActivity = new Intent();
			toWebActivity.setClass(mContext, WebActivity.class);
			toWebActivity.putExtra("title", "帮助中心");
			toWebActivity.putExtra("url", RequestManager.getInstance(mContext).getHelpUrl());
			startActivity(toWebActivity);
            break;
        case R.id.me_layout_feedback:// 反馈
            startActivity(new Intent(mContext, FeedBackActivity.class));
            break;
        case R.id.me_layout_about:// 关于
            startActivity(new Intent(mContext, AboutActivity.class));
            break;
        case R.id.me_btn_logout:// 登出
            logOut();
            break;
        default:
            break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Profile data is fetched on every resume, so changes made in the activities opened from
        // this page show on return.
        getPersonalIndex();
    } 
    
    /**
     * Same user-type switch as initContent, public so it can be re-applied without recreating the
     * fragment.
     */
    public void initLayout(){
        if(DataManager.getInstance(mContext).getUserType() == 2){
        	mTvAccountPsw.setText("密码修改");
        	mIvAccountPsw.setImageResource(R.drawable.ic_modifypsw);
        	mLayoutBankCard.setVisibility(View.GONE);
        }else{
        	mTvAccountPsw.setText("账户管理");
        	mIvAccountPsw.setImageResource(R.drawable.ic_me_account_manager);
        	mLayoutBankCard.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 登出
     */
    private void logOut(){
    	// The dialog is shown before the request, and each callback (result, error, relogin)
    	// dismisses it.
    	mLoadingDialog.show();
    	RequestManager.getInstance(mContext).logOut(new RequestCallBack<JSONObject>() {			
			@Override
			public void onResult(JSONObject response) {
				mLoadingDialog.dismiss();
				// On state 1 the sp_token preference is removed first, then LoginActivity starts;
				// NEW_TASK allows starting from a non-Activity context and CLEAR_TOP drops
				// activities above an existing LoginActivity.
				switch (response.optInt("state")) {
				case 1:// 成功
					// 清token
			        SharedPreferenceUtil.remove(mContext, "sp_token");
			        
					Intent toLoginActivity = new Intent(mContext, LoginActivity.class);
					toLoginActivity
							.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(toLoginActivity);
					break;

				default:
					// On any other state the user stays logged in and only the server message is
					// shown.
					Toast.makeText(mContext, response.optString("msg"), Toast.LENGTH_SHORT).show();
					break;
				}
			}
			
			@Override
			public void onError() {
				Toast.makeText(mContext, "网络错误",
						Toast.LENGTH_SHORT).show();
				mLoadingDialog.dismiss();
			}
			
			@Override
			public void onReLogin() {
				// The dialog is dismissed before ReLogin takes over.
				mLoadingDialog.dismiss();
				ReLogin.reLogin(mContext);
			}
		});
    }

    /**
	 * 获取个人信息
	 */
    private void getPersonalIndex() {

        // Runs with no loading indicator; a state other than 1 changes nothing on screen.
        RequestManager.getInstance(mContext).getPersonIndex(new RequestCallBack<JSONObject>() {

            @Override
            public void onResult(JSONObject response) {
                switch (response.optInt("state")) {
                    case 1:// 成功
                        JSONObject data = response.optJSONObject("data");
                        // 级别 - 默认
                        leven_name = data.optString("level_name");
                        // An empty level name falls back to a fixed default; child_level_name
                        // below does the same.
                        if (EmptyUtil.isEmpty(leven_name)) {
                            leven_name = "初级劳务经纪人";
                        }
                        // 级别 - 默认
                        child_level_name = data.optString("child_level_name");
                        if (EmptyUtil.isEmpty(child_level_name)) {
                            child_level_name = "一级";
                        }
                        // 状态
                        msg = data.optString("msg");
                        // 头像
                        faceImgPath = data.optString("face");
                        // 姓名
                        truename = data.optString("truename");
                        // 时间
                        times = data.optString("times");
                        // 1门店 2经纪人 3公司
                        isZhiYing = data.optInt("iszhiying");
                        // 未设置默认银行卡时显示提示
                        mTvBankCard.setVisibility(data.optInt("isdefault") == 0 ? View.VISIBLE : View.INVISIBLE);
                        // The hint is visible only when isdefault is 0; INVISIBLE keeps its space.
                        // Text depends on cardnum: 2 cards reads not-set-default, 0 reads no card
                        // added.
                        mTvBankCard.setText(data.optInt("cardnum") > 0 ? "(未设置默认银行卡)" : "(未添加银行卡)");
                        // Views are updated only after every field has been read from the
                        // response.
                        init();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onReLogin() {
                ReLogin.reLogin(mContext);
            }

            @Override
            public void onError() {
                Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void init() {
        mTvName.setText(truename);
        // The greeting is the server's times value with a fixed suffix appended.
        mTvTime.setText(times + "好");
        ImageManager.getInstance(mContext).showMePeopleImage(mIvHead, faceImgPath);
        mTvContent.setText(msg);
        // Values 1, 2 and 3 show the store, broker and company badges; anything else, including a
        // missing key read as 0, hides the badge with GONE.
        if(isZhiYing == 1){
            mIvMenDian.setVisibility(View.VISIBLE);
            mIvMenDian.setImageResource(R.drawable.ic_mendian_white);
        }else if(isZhiYing == 2){
            mIvMenDian.setVisibility(View.VISIBLE);
            mIvMenDian.setImageResource(R.drawable.ic_broker_white);
        }else if(isZhiYing == 3){
            mIvMenDian.setVisibility(View.VISIBLE);
            mIvMenDian.setImageResource(R.drawable.ic_company_white);
        }else{
            mIvMenDian.setVisibility(View.GONE);
        }
    }

}
