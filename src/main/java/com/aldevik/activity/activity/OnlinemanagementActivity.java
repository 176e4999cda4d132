/*
 * Runs a shop management menu: edit shop details, change password, open colour decoration and
 * preview the shop. initData reads the token, the stored shop id and shop user id, and usertype.
 * It then asks PresenterImpl for the shop state, whose result onSuccess uses to show or hide the
 * review label. The edit and password entries open InfoActivity on local HTML pages. Decoration
 * opens OnlineDecorationActivity, and preview hands the two ids to Util.OpenWeiChatZhiduoduo.
 */
package com.aldevik.activity.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.activity.InfoActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.bean.OnlinemanagerBean;
import com.aldevik.activity.presenter.PresenterImpl;
import com.aldevik.activity.units.IContract;
import com.aldevik.activity.units.SpUtils;
import com.aldevik.activity.units.Util;
import com.google.gson.Gson;

/*
网点管理
* */
public class OnlinemanagementActivity extends BaseOtherActivity implements View.OnClickListener,IContract.IView {
    private IContract.IPresenter iPresenter;
    /**
     * Read in initData with a default of 0 when nothing is stored, and passed as-is to the preview
     * call.
     */
    private int mendianid;
    private int mendianiduserid;
    private LinearLayout wangdianguanli_back;//返回
    private String token;
    private RelativeLayout rela_xiugai_me;//店铺信息修改 上面的
    private LinearLayout pwd_xiu,wangdian_xiu,wangdian_yulan;//店铺信息修改 下面的 密码修改  网点装修 网点预览
    /**
     * The initial "1" is replaced in initData by the stored value, or by null when none is stored.
     */
    private String usertype="1";
    private TextView text_shenhe;//审核的
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onlinemanger);
    }


    @Override
    void initView() {
        text_shenhe=(TextView)findViewById(R.id.text_shenhe);//审核的
        wangdianguanli_back=(LinearLayout)findViewById(R.id.ll_wangdianguanli_back);//返回
        rela_xiugai_me=(RelativeLayout)findViewById(R.id.rela_xiugai_me);//店铺信息修改 上面的
        pwd_xiu=(LinearLayout)findViewById(R.id.linearlayout_mine_pwd);//店铺信息修改 下面的 密码修改
        wangdian_xiu=(LinearLayout)findViewById(R.id.wangdian_xiugai);//店铺信息修改 下面的 网点装修
        wangdian_yulan=(LinearLayout)findViewById(R.id.wangdian_yulan);//店铺信息修改 下面的 预览
    }

    @Override
    void initData() {
        SharedPreferences preferences = getSharedPreferences("zhiduoduo_app", Context.MODE_PRIVATE);
        token = preferences.getString("token", "");
        //网点id
        mendianid=SpUtils.getInstance(this).getInt("mendianid_setword",0);
        //网点用户id
        mendianiduserid=SpUtils.getInstance(this).getInt("mendianuserid_setword",0);
        iPresenter=new PresenterImpl(this);
        iPresenter.Onlinemanager(token);
        // A null here makes the details entry do nothing, since onClick only handles "1" and "2".
        usertype= SpUtils.getInstance(this).getString("usertype",null);


    }

    @Override
    void setListener() {
        wangdianguanli_back.setOnClickListener(this);
        rela_xiugai_me.setOnClickListener(this);
        pwd_xiu.setOnClickListener(this);
        wangdian_xiu.setOnClickListener(this);
        wangdian_yulan.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_wangdianguanli_back://返回
                finish();
                break;
            case  R.id.rela_xiugai_me://店铺信息修改，上面的
                // Only "1" and "2" open a page; any other usertype, null included, leaves this
                // click without effect.
                if("1".equals(usertype)){
                    //个体户的修改资料
                    Intent intent_ge = new Intent(this, InfoActivity.class);
                    // The page is chosen through the "url" extra as a path under the app's assets.
                    intent_ge.putExtra("url", "/android_asset/main/storeModify.html");
                    // All three InfoActivity launches share request code 59, so a result cannot
                    // tell them apart by code.
                    startActivityForResult(intent_ge, 59);
                }else if("2".equals(usertype)){
                    //公司的修改资料
                    Intent intent_he = new Intent(this, InfoActivity.class);
                    intent_he.putExtra("url", "/android_asset/main/storeModify2.html");
                    startActivityForResult(intent_he, 59);
                }
                break;
            case R.id.linearlayout_mine_pwd://店铺信息修改，下面的 密码修改
                //修改密码
                Intent intent_pwd = new Intent(this, InfoActivity.class);
                intent_pwd.putExtra("url", "/android_asset/main/modpwd.html");
                startActivityForResult(intent_pwd, 59);
                break;
            case R.id.wangdian_xiugai://店铺信息修改，下面的 装修
                Intent intent_zhuangxiu=new Intent(this,OnlineDecorationActivity.class);
                startActivity(intent_zhuangxiu);
                break;
            case R.id.wangdian_yulan://店铺信息修改，下面的 网点预览
                // Uses the ids read in initData, which are 0 if they were never stored.
                Util.OpenWeiChatZhiduoduo(mendianid,mendianiduserid,this,Util.getApi(this));
                break;
        }
    }
    /**
     * A check value of 1 shows the review label and any other value hides it. A parse error or a
     * missing param throws inside the try, and its message is shown as a toast.
     */
    @Override
    public void onSuccess(String Success) {
        try{
            Gson gson = new Gson();
            OnlinemanagerBean onlinemanagerBean = gson.fromJson(Success, OnlinemanagerBean.class);
            int  statrapplicat_ing= onlinemanagerBean.getParam().getCheck();
            if(statrapplicat_ing==1){
                text_shenhe.setVisibility(View.VISIBLE);
            }else{
                text_shenhe.setVisibility(View.GONE);
            }
        }catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();

        }
    }

    @Override
    public void onError(String msg) {
        // Shows the presenter's error message as a long toast; the review label keeps its current
        // visibility.
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();

    }
}
