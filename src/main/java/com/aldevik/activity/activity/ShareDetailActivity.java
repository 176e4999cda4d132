/*
 * Shows a poster image built by the server and lets the user save it, send it to one of four share
 * targets, or rename the title printed on it. initData checks the storage permission, builds two
 * presenters and asks SharePresenter for the poster. Each success callback loads the returned URL
 * with a random query suffix through Glide with both caches off, closes the loading dialog once
 * the image arrives, and starts Util.downloadImg so a local copy exists. The local path is kept in
 * filePath through sendFilePath, and the save and share buttons both read it. Renaming goes
 * through a popup, changeName and changeNameSuccess, which reloads the image the same way.
 */
package com.aldevik.activity.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.aldevik.activity.R;
import com.aldevik.activity.bean.ChangeNameBean;
import com.aldevik.activity.bean.MineShareWbean;
import com.aldevik.activity.bean.PosterBean;
import com.aldevik.activity.bean.PosterDetailBean;
import com.aldevik.activity.contract.GetFilePath;
import com.aldevik.activity.contract.ShareContract;
import com.aldevik.activity.dialog.LoadingDialog;
import com.aldevik.activity.presenter.PresenterImpl;
import com.aldevik.activity.presenter.SharePresenter;
import com.aldevik.activity.units.IContract;
import com.aldevik.activity.units.SpUtils;
import com.aldevik.activity.units.Util;

import pub.devrel.easypermissions.EasyPermissions;

public class ShareDetailActivity extends BaseOtherActivity implements ShareContract.View, View.OnClickListener, GetFilePath, IContract.IView {
    /**
     * Sends the poster, rename and share-count requests; their answers come back through the
     * ShareContract.View callbacks below.
     */
    private SharePresenter posterPresenter;
    private LinearLayout mLlBack;//返回按钮
    private ImageView mImgContent;//图片
    private TextView mTextSave;//小保存
    private TextView mTextShare;//小分享
    private TextView mTextName;
    private View mTextChange;//修改名称的按钮
    private TextView mTextApply;
    private View mRlChange, mImgClose;
    private LoadingDialog loadingDialog;
    /**
     * url holds the last cache-busted image address; sharetitle is the title a rename is compared
     * against, so an unchanged name is refused.
     */
    private String url, sharetitle;
    /**
     * id is sent with rename and share-count requests and, while zero, stops the share count;
     * butsosk starts at 1 and counts save taps made while no download path is known yet.
     */
    private int id, butsosk = 1;
    private PopupWindow popupWindow;
    private View popupView;
    private EditText mEtName;
    /**
     * Set once a share dialog is opened and never cleared, so every later onRestart sends
     * querywordcard again.
     */
    private Boolean isfxdetail = false;
    /**
     * Only used for querywordcard; its results arrive in onSuccess and onError.
     */
    private IContract.IPresenter iPresenter;
    /**
     * Local path of the downloaded poster, null until sendFilePath runs; saving and sharing both
     * read it.
     */
    private String filePath;
    /**
     * Read from SharedPreferences with an empty default and used only for querywordcard; the
     * poster presenter calls take Util.getToken instead.
     */
    private String token;
    private boolean isFrom;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster_detail);
    }

    @Override
    void initView() {
        mLlBack = (LinearLayout) findViewById(R.id.ll_poster_detail_back);
        mImgContent = (ImageView) findViewById(R.id.img_poster_detail_content);
        mTextSave = (TextView) findViewById(R.id.tv_poster_detail_save);
        mTextShare = (TextView) findViewById(R.id.tv_poster_detail_share);
        mTextName = (TextView) findViewById(R.id.tv_ambassador_detail_name);
        mTextChange = findViewById(R.id.tv_poster_detail_change);
        mRlChange = findViewById(R.id.rl_poster_detail_change);
        //弹窗
        popupView = getLayoutInflater().inflate(R.layout.change_name_layout, null);
        // The popup is built once here and reused each time the rename button is pressed; the
        // final true makes it focusable so its EditText can take keyboard input.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mEtName = (EditText) popupView.findViewById(R.id.et_popup_poster_name);
        mTextApply = (TextView) popupView.findViewById(R.id.tv_popup_poster_save);
        mImgClose = popupView.findViewById(R.id.img_popup_poster_close);
        loadingDialog = new LoadingDialog(this);
        // The dialog stays up until a Glide callback or getDataFail dismisses it, and onKeyDown
        // blocks the back key meanwhile.
        loadingDialog.show();
    }

    @Override
    void initData() {
        // The permission request is fired without waiting for its answer, so the poster request
        // below runs regardless of the outcome.
        init();
        //获取token
        SharedPreferences sharedPreferences = getSharedPreferences("zhiduoduo_app", Context.MODE_PRIVATE);
        token = sharedPreferences.getString("token", "");
        iPresenter = new PresenterImpl(this);
        //初始化创建对象
        posterPresenter = new SharePresenter(this);
        //获取分享海报
        posterPresenter.getMineShareImg(Util.getToken(this));
    }

    @Override
    void setListener() {
        mLlBack.setOnClickListener(this);
        mTextSave.setOnClickListener(this);
        mTextShare.setOnClickListener(this);
        mTextChange.setOnClickListener(this);
        mTextApply.setOnClickListener(this);
        mImgClose.setOnClickListener(this);
    }

    /**
     * 朋友圈海报
     *
     * @param bean
     */
    @Override
    public void getPosterDetailSuccess(PosterDetailBean bean) {
        mTextName.setText(bean.getParam().getSharetitle());
        // Kept so that onClick can refuse a rename to the same text.
        sharetitle = bean.getParam().getSharetitle();
        mEtName.setText(sharetitle);
        //拼接图片链接，加随机参数避免缓存
        url = bean.getParam().getUrl() + "?r=" + Math.random();
        Glide.with(this).load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false from either listener method leaves Glide's default
                        // handling in place, so the image is still set into mImgContent.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        return false;
                    }
                }).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(mImgContent);
        //下载图片，供保存和分享用
        Util.downloadImg(url, this, this);
    }

    @Override
    public void getDataFail(String e) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // The dialog is closed first, then the error string is handed on to Util.loginAgain.
        Util.loginAgain(e, ShareDetailActivity.this);
    }

    @Override
    public void getMineShareImgSuccess(MineShareWbean mineShareWbean) {
        //拼接图片链接，加随机参数避免缓存
        url = mineShareWbean.getParam().getUrl() + "?r=" + Math.random();
        //请求这张图
        Glide.with(this).load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Both load outcomes close the dialog here, so a broken image still frees
                        // the back key.
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        return false;
                    }
                }).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(mImgContent);
        //下载图片，供保存和分享用
        Util.downloadImg(url, this, this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (isfxdetail) {
            // Runs when the user comes back to this screen after a share dialog was opened; 3 is
            // the same argument the save button sends.
            iPresenter.querywordcard(token, 3);
        }
    }

    @Override
    public void changeNameSuccess(ChangeNameBean changeNameBean) {
        //修改成功拿到一个新的名字
        mTextName.setText(changeNameBean.getParam().getSharetitle());
        //拼接图片链接，加随机参数避免缓存
        url = changeNameBean.getParam().getUrl() + "?r=" + Math.random();
        Glide.with(this).load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        return false;
                    }
                }).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(mImgContent);
        //下载图片，供保存和分享用
        Util.downloadImg(url, this, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_poster_detail_back:
                finish();
                break;
            case R.id.tv_poster_detail_save:
                // share_save defaults to true and is cleared on first use, and the share button
                // reads and clears the same key, so the permission notice appears once across both
                // buttons.
                if (SpUtils.getInstance(this).getBoolean("share_save", true)) {
                    SpUtils.getInstance(this).setBoolean("share_save", false);
                    Toast.makeText(this, "存储空间/照片权限说明-用于在、分享、下载、获取、图片中读取和写入相册和文件內容", Toast.LENGTH_LONG).show();
                }
                // Sent on every save tap, before and regardless of the permission check.
                iPresenter.querywordcard(token, 3);
                //检查存储权限
                boolean result = EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                //如果已经有了此权限，再判断是否已经下载了 filePath
                if (result) {
                    // A known path means a download has already reported back, so only its
                    // location is shown.
                    if (filePath != null) {
                        Toast.makeText(context, "已保存至：" + filePath, Toast.LENGTH_SHORT).show();
                    } else {
                        //立刻下载保存
                        Util.downloadImg(url, this, this);
                        // butsosk is 1 only on the first tap that reaches this branch, which shows
                        // the fixed folder text; later taps print whatever filePath holds at that
                        // moment.
                        if (butsosk == 1) {
                            Toast.makeText(context, "已保存至：/storage/emulated/0/Pictures", Toast.LENGTH_SHORT).show();
                            butsosk++;
                        } else {
                            Toast.makeText(context, "已保存至：" + filePath, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(this, "您已多次拒绝所需权限，请手动设置存储相关权限", Toast.LENGTH_LONG).show();

                }
                break;
            case R.id.tv_poster_detail_share:
                if (SpUtils.getInstance(this).getBoolean("share_save", true)) {
                    SpUtils.getInstance(this).setBoolean("share_save", false);
                    Toast.makeText(this, "存储空间/照片权限说明-用于在、分享、下载、获取、图片中读取和写入相册和文件內容", Toast.LENGTH_LONG).show();
                }
                //发起分享统计
                isfxdetail = true;
                new AlertDialog.Builder(ShareDetailActivity.this)
                        .setItems(new CharSequence[]{"QQ分享", "QQ空间分享", "微信分享", "分享至朋友圈"}, (dialog, which) -> {
                            if (which == 0) {
                                Util.qqShareImg(ShareDetailActivity.this, filePath, false);
                            } else if (which == 1) {
                                Util.qqShareImg(ShareDetailActivity.this, filePath, true);
                            } else if (which == 2) {
                                Util.wxShareImp(filePath, Util.getApi(ShareDetailActivity.this), false);
                            } else if (which == 3) {
                                Util.wxShareImp(filePath, Util.getApi(ShareDetailActivity.this), true);
                            }
                            // The share count is only sent for a nonzero id.
                            if (id != 0) {
                                posterPresenter.shareNum(Util.getToken(ShareDetailActivity.this), 2, id);
                            }
                        }).create().show();
                break;
            case R.id.tv_poster_detail_change:
                // Shown centred over the decor view; the EditText already holds sharetitle if
                // getPosterDetailSuccess has run.
                popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case R.id.img_popup_poster_close:
                popupWindow.dismiss();
                break;
            case R.id.tv_popup_poster_save:
                String str = mEtName.getText().toString();
                // Blank input such as three spaces is refused, but the untrimmed text is what gets
                // compared and sent, so " abc" counts as different from "abc".
                if (TextUtils.isEmpty(str.trim())) {
                    Toast.makeText(context, "修改的经营昵称不能是空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (str.equals(sharetitle)) {
                    Toast.makeText(context, "不能与原名称相同", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The popup closes before the request, and the loading dialog stays up until
                // changeNameSuccess's image load or getDataFail closes it.
                popupWindow.dismiss();
                posterPresenter.changeName(Util.getToken(this), str, id);
                loadingDialog.show();
                break;

        }
    }

    /**
     * 判断是否有存储权限，没有则申请
     */
    public void init() {
        //检查是否已经获取存储权限
        boolean result = EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Asks only when the permission is missing, with request code 0; initData carries on
        // without the answer.
        if (!result) {
            //申请存储权限
            EasyPermissions.requestPermissions(this, "请同意使用存储功能", 0, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }


    @Override
    public void sendFilePath(String realfilePath) {
        // Overwritten by each completed download, so it names the latest reported copy.
        filePath = realfilePath;
    }

    /**
     * Results of querywordcard land here and in onError and are ignored.
     */
    @Override
    public void onSuccess(String t) {

    }

    @Override
    public void onError(String t) {

    }

    @Override
    public void getPosterDataSuccess(PosterBean posterBean, boolean isLoadMore) {

    }

    private static final long SPLASH_DELAY_MILLIS = 1000;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the loading dialog is visible the back press is consumed, so the screen cannot be
        // left mid-load; every other key goes to the default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (loadingDialog.isShowing()) {
                return true;
            }
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
