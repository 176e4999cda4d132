/*
 * Shows a set of invite images from the server in a swipeable pager and lets the user step through
 * them, save the current one, or share it. initData picks one of two presenter requests from the
 * "isRecommend" intent extra, and getSendDataSuccess fills the pager with one ImageFragment per
 * image URL. Save and share both pass images.get(num) to Util.downloadImg, and the downloaded path
 * comes back through sendFilePath. The isShare flag, set before the download starts, decides
 * whether that path opens the share chooser or only reports where the file was saved.
 */
package com.aldevik.activity.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.aldevik.activity.R;
import com.aldevik.activity.adatper.SendPagerAdapter;
import com.aldevik.activity.bean.AmbassadorBean;
import com.aldevik.activity.bean.AmbassadorDetailBean;
import com.aldevik.activity.bean.RecommendCompanyBean;
import com.aldevik.activity.bean.SendBean;
import com.aldevik.activity.contract.AmbassadorContract;
import com.aldevik.activity.contract.GetFilePath;
import com.aldevik.activity.dialog.LoadingDialog;
import com.aldevik.activity.fragments.ImageFragment;
import com.aldevik.activity.presenter.AmbassadorPresenter;
import com.aldevik.activity.units.SpUtils;
import com.aldevik.activity.units.Util;

import java.util.ArrayList;
import java.util.List;

public class SendInviteActivity extends BaseOtherActivity implements AmbassadorContract.View, View. OnClickListener, GetFilePath {

    private TextView mTextSave,mTextShare;
    private ViewPager mBanner;
    private LinearLayout mLlBack;
    private View mImgLeft,mImgRight;

    /**
     * Shown in initView and dismissed by getSendDataSuccess or getDataFail; both check isShowing
     * first, so a second callback does not dismiss it again.
     */
    private LoadingDialog loadingDialog;

    private AmbassadorPresenter presenter;
    private List<String> images;
    private List<Fragment> fragments;

    /**
     * Index of the image that save and share act on. The arrow clicks and swipes change it; it
     * always stays between 0 and the last index.
     */
    private int num=0;
    /**
     * True only between a share click and the next sendFilePath call, which resets it, so a later
     * save falls through to the saved-path toast.
     */
    private boolean isShare=false;
    /**
     * Latest downloaded file path. The chooser's click handler reads this field instead of a
     * captured value, so the one reused dialog always shares the most recent download.
     */
    private String imgPath;

    /**
     * Built on the first share and reused for later shares.
     */
    private AlertDialog alertDialog;
    private boolean isRecommend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_invite);
    }

    @Override
    void initView() {
        mLlBack=findViewById(R.id.ll_send_back);
        mBanner=findViewById(R.id.banner_send);
        mTextSave=findViewById(R.id.tv_send_save);
        mTextShare=findViewById(R.id.tv_send_share);
        mImgLeft=findViewById(R.id.img_send_left);
        mImgRight=findViewById(R.id.img_send_right);


        loadingDialog=new LoadingDialog(this);
        loadingDialog.show();
    }

    @Override
    void initData() {
        // Defaults to false when the extra is absent, which selects the getSendData request.
        isRecommend=getIntent().getBooleanExtra("isRecommend",false);
        presenter=new AmbassadorPresenter(this);
        if(isRecommend){
            presenter.getCompanySendData(Util.getToken(this));
        }else {
            presenter.getSendData(Util.getToken(this));
        }
    }

    @Override
    void setListener() {
        mLlBack.setOnClickListener(this);
        mTextSave.setOnClickListener(this);
        mTextShare.setOnClickListener(this);
        mImgLeft.setOnClickListener(this);
        mImgRight.setOnClickListener(this);
        // Keeps num in step with swipes, so save and share act on the page that is visible rather
        // than the last page reached by an arrow.
        mBanner.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                num = position;
            }
        });
    }

    @Override
    public void getDataFail(String msg) {
        if(loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // After dismissing the dialog, the failure message is handed to Util.loginAgain for
        // handling.
        Util.loginAgain(msg,this);
    }

    @Override
    public void getAmbassadorInfoSuccess(AmbassadorBean bean) {

    }

    @Override
    public void getSendDataSuccess(SendBean bean) {
        images=bean.getParam().getImages();
        // The list is reused and cleared, so a repeated success replaces the pages instead of
        // appending duplicates; a new adapter is set each time.
        if(fragments==null){
            fragments=new ArrayList<>();
        }
        fragments.clear();
        // For example, three URLs give three fragments at pages 0, 1 and 2.
        for (int i = 0; i < images.size(); i++) {
            fragments.add(ImageFragment.newInstance(images.get(i)));
        }
        mBanner.setAdapter(new SendPagerAdapter(getSupportFragmentManager(),fragments));

        if(loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void getCompanyDataSuccess(RecommendCompanyBean bean) {

    }

    @Override
    public void getCompanyDetailSuccess(AmbassadorDetailBean bean, boolean isMe) {

    }

    @Override
    public void getDetailSuccess(AmbassadorDetailBean bean, boolean isMe) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_send_back:
                finish();
                break;
            case R.id.img_send_left:
                // Before data arrives images is null, so both arrows do nothing.
                if(images==null){
                    return;
                }
                // At page 0 the index is clamped and a notice is shown; otherwise num is
                // decremented before setCurrentItem, and the page listener then writes the same
                // value back.
                if(num<=0){
                    num=0;
                    Toast.makeText(context, "已是第一页", Toast.LENGTH_SHORT).show();
                }else {
                    mBanner.setCurrentItem(--num);
                }
                break;
            case R.id.img_send_right:
                if(images==null){
                    return;
                }
                // With three images the last index is 2, so num 2 shows the notice. Math.max
                // covers an empty list, where size-1 is -1, leaving num at 0.
                if(num>=images.size()-1){
                    num=Math.max(images.size()-1,0);
                    Toast.makeText(context, "已是最后一页", Toast.LENGTH_SHORT).show();
                }else {
                    mBanner.setCurrentItem(++num);
                }
                break;
            case R.id.tv_send_save:
                // The empty check matters because images.get(num) would throw on an empty list.
                if(images==null||images.isEmpty()){
                    return;
                }
                // The "share_save" flag defaults to true and is cleared after the first notice, so
                // the permission notice appears once in total across save and share.
                if(SpUtils.getInstance(this).getBoolean("share_save",true)){
                    SpUtils.getInstance(this).setBoolean("share_save",false);
                    Toast.makeText(this, "存储空间/照片权限说明-用于在、分享、下载、获取、图片中读取和写入相册和文件內容", Toast.LENGTH_LONG).show();
                }
                Util.downloadImg(images.get(num),this,this);
                break;
            case R.id.tv_send_share:
                if(images==null||images.isEmpty()){
                    return;
                }
                if(SpUtils.getInstance(this).getBoolean("share_save",true)){
                    SpUtils.getInstance(this).setBoolean("share_save",false);
                    Toast.makeText(this, "存储空间/照片权限说明-用于在、分享、下载、获取、图片中读取和写入相册和文件內容", Toast.LENGTH_LONG).show();
                }
                // Set before the download so that sendFilePath opens the chooser instead of the
                // saved-path toast.
                isShare=true;
                Util.downloadImg(images.get(num),this,this);
                break;
        }
    }

    @Override
    public void sendFilePath(String filePath) {
        imgPath=filePath;
        if(isShare){
            if(alertDialog==null){
                alertDialog=new AlertDialog.Builder(this)
                        .setItems(new CharSequence[]{"QQ分享","QQ空间分享","微信分享","分享至朋友圈"}, (dialog, which) -> {
                            // which is the index of the tapped item: 0 and 1 call Util.qqShareImg
                            // with false and true, and 2 and 3 call Util.wxShareImp with false and
                            // true.
                            if(which==0){
                                //分享图片至QQ
                                Util.qqShareImg(SendInviteActivity.this,imgPath,false);
                            }else if(which==1){
                                //分享图片至QQ空间
                                Util.qqShareImg(SendInviteActivity.this,imgPath,true);
                            }else if(which==2){
                                //分享图片至微信
                                Util.wxShareImp(imgPath,Util.getApi(SendInviteActivity.this),false);
                            }else if(which==3){
                                //分享图片至微信朋友圈
                                Util.wxShareImp(imgPath,Util.getApi(SendInviteActivity.this),true);
                            }
                        }).create();
            }
            alertDialog.show();
            isShare=false;
        }else {
            Toast.makeText(context, "图片已保存至："+filePath, Toast.LENGTH_SHORT).show();
        }
    }
}
