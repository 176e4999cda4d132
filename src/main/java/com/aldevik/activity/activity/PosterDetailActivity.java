/*
 * Shows one poster image fetched through a presenter: either the poster picked by the intent's
 * "id", with a popup for renaming it, or the user's own share image, with the rename row hidden.
 * Each success callback adds a random query to the image URL and loads it into the image view with
 * Glide caching turned off. It then starts a background download whose local path comes back
 * through sendFilePath; the save button reports that path and the share dialog sends it. The
 * loading dialog opened in initView is closed by the Glide listeners or by getDataFail. The
 * isfxdetail flag, set when sharing, makes onRestart ask for a word card until onSuccess clears
 * it.
 */
package com.aldevik.activity.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.aldevik.activity.R;
import com.aldevik.activity.bean.ChangeNameBean;
import com.aldevik.activity.bean.MineShareBean;
import com.aldevik.activity.bean.PosterBean;
import com.aldevik.activity.bean.PosterDetailBean;
import com.aldevik.activity.bean.Select_Set_Word;
import com.aldevik.activity.contract.GetFilePath;
import com.aldevik.activity.contract.PosterContract;
import com.aldevik.activity.dialog.LoadingDialog;
import com.aldevik.activity.presenter.PosterPresenter;
import com.aldevik.activity.presenter.PresenterImpl;
import com.aldevik.activity.units.IContract;
import com.aldevik.activity.units.SpUtils;
import com.aldevik.activity.units.Util;
import com.google.gson.Gson;

import pub.devrel.easypermissions.EasyPermissions;

public class PosterDetailActivity extends BaseOtherActivity implements PosterContract.View, View.OnClickListener, GetFilePath, IContract.IView {

    private LinearLayout mLlBack;
    private ImageView mImgContent;
    private TextView mTextSave;
    /**
     * Set when the share dialog opens and cleared by onSuccess; while true, each onRestart queries
     * the word card again.
     */
    private Boolean isfxdetail = false;
    private TextView mTextShare;
    private TextView mTextName;
    private View mTextChange;
    /**
     * Built once in initView and reused each time the rename button is tapped.
     */
    private PopupWindow popupWindow;
    private View popupView;
    private EditText mEtName;
    private TextView mTextApply;
    private View mImgClose;
    /**
     * Sends the detail, share-image, rename and share-count requests; results come back through
     * the PosterContract.View callbacks below.
     */
    private PosterPresenter posterPresenter;
    /**
     * True, which is also the default when the extra is missing, means a specific poster by id
     * with renaming; false shows the user's share image.
     */
    private boolean isFrom;
    private View mRlChange;
    /**
     * Stays 0 when opened for the share image, so shareNum is skipped; changeName sends it as the
     * poster to rename.
     */
    private int id;
    private String sharetitle;
    private LoadingDialog loadingDialog;
    /**
     * Null until Util.downloadImg reports the downloaded copy through sendFilePath.
     */
    private String filePath;
    /**
     * Last URL loaded, random suffix included; save re-downloads from it while filePath is still
     * null.
     */
    private String url;
    private static final long SPLASH_DELAY_MILLIS = 1000;
    /**
     * Starts at 1; the first save tap with no file path yet shows a fixed folder message and then
     * increments it.
     */
    private int butsosk = 1;
    /**
     * Read from shared preferences with an empty default and used only for the word-card query;
     * the poster requests take Util.getToken instead.
     */
    private String token;
    /**
     * Its results arrive in onSuccess and onError through IContract.IView.
     */
    private IContract.IPresenter iPresenter;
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
        //        初始化popupWindow
        popupView = getLayoutInflater().inflate(R.layout.change_name_layout, null);
        // Full-screen and focusable, so the popup takes key input for the name field and closes
        // when dismissed.
        popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        mEtName = (EditText) popupView.findViewById(R.id.et_popup_poster_name);
        mTextApply = (TextView) popupView.findViewById(R.id.tv_popup_poster_save);
        mImgClose = popupView.findViewById(R.id.img_popup_poster_close);
        // Shown before any request is sent, so the first result or failure has something to
        // dismiss.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

    }
    @Override
    void initData() {
        token = getSharedPreferences("zhiduoduo_app", Context.MODE_PRIVATE)
                .getString("token", "");
        isFrom = getIntent().getBooleanExtra("isFrom", true);
        iPresenter = new PresenterImpl(this);
        posterPresenter = new PosterPresenter(this);
        if (isFrom) {
            mRlChange.setVisibility(View.VISIBLE);
            // Defaults to 0 when the extra is missing.
            id = getIntent().getIntExtra("id", 0);
            Log.e("TAG", "initData: " + id);
            posterPresenter.getPosterDetail(Util.getToken(this), id);
        } else {
            mRlChange.setVisibility(View.GONE);
            posterPresenter.getMineShareImg(Util.getToken(this));
        }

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

    @Override
    public void getPosterDetailSuccess(PosterDetailBean posterDetailBean) {
        mTextName.setText(posterDetailBean.getParam().getSharetitle());
        sharetitle = posterDetailBean.getParam().getSharetitle();
        mEtName.setText(sharetitle);
        // The random query makes every URL unique, e.g. "...png?r=0.37", so a renamed poster is
        // never served from a cache; skipMemoryCache and DiskCacheStrategy.NONE below do the same
        // on Glide's side.
        url = posterDetailBean.getParam().getUrl() + "?r=" + Math.random();
        // Glide.with rejects a destroyed activity, so a response that arrives after closing loads
        // nothing and starts no download.
        if (!isDestroyed()) {
            Glide.with(this).load(url)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide handle the failure as usual. The loading
                            // dialog is dismissed here.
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
                            // Returning false lets Glide put the drawable into mImgContent itself.
                            return false;
                        }
                    })
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(mImgContent);
//                    后台保存文件，用于分享
            Util.downloadImg(url, this, this);
        }

    }

    @Override
    public void getDataFail(String msg) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Passes the server message on, so the helper can decide whether to send the user back to
        // log in.
        Util.loginAgain(msg,this);
    }

    @Override
    public void getMineShareImgSuccess(MineShareBean mineShareBean) {
        url = mineShareBean.getParam().getUrl() + "?r=" + Math.random();
        Glide.with(this).load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        return false;
                    }
                })
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(mImgContent);
//                    后台保存文件，用于分享
        Util.downloadImg(url, this, this);
    }

    @Override
    public void getPosterDataSuccess(PosterBean posterBean, boolean isLoadMore) {

    }

    @Override
    public void changeNameSuccess(ChangeNameBean changeNameBean) {
        mTextName.setText(changeNameBean.getParam().getSharetitle());
        // Same cache-busting suffix as in getPosterDetailSuccess, so the renamed image is fetched
        // fresh and downloaded again for sharing.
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
                })
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(mImgContent);
//                    后台保存文件，用于分享
        Util.downloadImg(url, this, this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only true after the share dialog was opened, so returning from a share app triggers the
        // query once.
        if (isfxdetail){
            iPresenter.querywordcard(token,3);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_popup_poster_close:
                popupWindow.dismiss();
                break;
            case R.id.ll_poster_detail_back:
                finish();
                break;
            case R.id.tv_popup_poster_save:
                // Blank input, e.g. "   ", and a name equal to the current sharetitle are rejected
                // with a toast. Otherwise the popup closes, the rename is sent with id, and the
                // loading dialog waits for changeNameSuccess or getDataFail.
                String name = mEtName.getText().toString();
                if (TextUtils.isEmpty(name.trim())) {
                    Toast.makeText(context, "修改的经营昵称不能是空", Toast.LENGTH_SHORT).show();
                } else if (name.equals(sharetitle)) {
                    Toast.makeText(context, "不能与原名称相同", Toast.LENGTH_SHORT).show();
                } else {
                    popupWindow.dismiss();
                    posterPresenter.changeName(Util.getToken(this), name, id);
                    loadingDialog.show();
                }
                break;
            case R.id.tv_poster_detail_change:
                LayoutInflater layoutInflater = getLayoutInflater();
                // Inflated only to serve as the anchor view for showAtLocation; the popup is
                // centred on screen.
                View view = layoutInflater.inflate(R.layout.activity_poster_detail, null);
                popupWindow.showAtLocation(view, Gravity.CENTER,
                        0, 0);
                break;
            case R.id.tv_poster_detail_save:
                // The "share_save" flag defaults to true and is shared with the share button, so
                // the storage explanation toast appears once across both buttons.
                if ( SpUtils.getInstance(this).getBoolean("share_save",true)) {
                    SpUtils.getInstance(this).setBoolean("share_save",false);
                    Toast toast;
                    toast =Toast.makeText(this,"存储空间/照片权限说明-用于在、分享、下载、获取、图片中读取和写入相册和文件内容",Toast.LENGTH_LONG);
                    toast.show();

                }

                // Sent on every save tap, whether or not storage permission is granted.
                iPresenter.querywordcard(token,3);

                // With permission and no file yet, the image is downloaded again from url;
                // otherwise the toast just reports the existing path.
                if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
//                    filePath 为空时重新下载
                    if (filePath == null) {
                        Util.downloadImg(url, this, this);
                        if (butsosk ==1){
                            Toast.makeText(context, "已保存至：/storage/emulated/0/Pictures", Toast.LENGTH_SHORT).show();
                            butsosk += 1;
                        }else{
                            Toast.makeText(context, "已保存至：" + filePath, Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(context, "已保存至：" + filePath, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Request code 0 is the code onRequestPermissionsResult checks.
                    EasyPermissions.requestPermissions(this, "请同意使用存储功能", 0, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }

                break;
            case R.id.tv_poster_detail_share:
                if ( SpUtils.getInstance(this).getBoolean("share_save",true)) {
                    SpUtils.getInstance(this).setBoolean("share_save",false);
                    Toast toast;
                    toast =Toast.makeText(this,"存储空间/照片权限说明-用于在、分享、下载、获取、图片中读取和写入相册和文件内容",Toast.LENGTH_LONG);
                    toast.show();

                }

                // Set before the dialog opens so that onRestart, after the share app returns,
                // queries the word card.
                isfxdetail = true;
                new android.app.AlertDialog.Builder(this)
                        .setItems(new CharSequence[]{"QQ分享", "QQ空间分享", "微信分享", "分享至朋友圈"}, (dialog, which) -> {
                            if (which == 0) {
                                Util.qqShareImg(this, filePath, false);
                            } else if (which == 1) {
                                Util.qqShareImg(this, filePath, true);
                            } else if (which == 2) {
                                Util.wxShareImp(filePath, Util.getApi(this), false);
                            } else if (which == 3) {
                                Util.wxShareImp(filePath, Util.getApi(this), true);
                            }
                            // The share count is sent only for a poster opened by id; the
                            // share-image mode leaves id at 0.
                            if (id!=0){
                                posterPresenter.shareNum(Util.getToken(this),2,id);
                            }
                        }).create().show();

                break;
                default:

                    break;
        }
    }

    @Override
    public void sendFilePath(String filePath) {
        // Called by Util.downloadImg when the background download finishes; save and share read
        // this path.
        this.filePath = filePath;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK; it is swallowed while the loading dialog is visible, so back
        // cannot leave mid-load.
        if (4==keyCode){
            if (loadingDialog.isShowing()){
                return true;
            }
            return super.onKeyDown(keyCode,event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onError(String msg) {

    }
    /**
     * Requests storage permission with request code 0 only when it is missing.
     */
    public void init () {
        boolean hasPermission =EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!hasPermission){
            EasyPermissions.requestPermissions(this, "请同意使用存储功能", 0, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

    }
    @Override
    public void onSuccess(String json) {
        // Parses the word-card reply, then clears isfxdetail so later restarts skip the query.
        Gson gson = new Gson();
        Select_Set_Word SelectSet_Word = gson.fromJson(json,Select_Set_Word.class);
        if (SelectSet_Word.getParam() != null) {
            SelectSet_Word.getParam().getId();
            SelectSet_Word.getParam().getWord();
        }
        isfxdetail = false;
    }

    /**
     * First denial only increments this; each later denial shows a toast asking the user to enable
     * the permission by hand.
     */
    private int waitx = 0;//记录权限是否已被拒绝过
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == 0){
            // An empty or missing result array counts as a denial.
            if (grantResults == null || grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                if (waitx == 0){
                    waitx++;
                }else {
                    Toast.makeText(context, "权限被多次拒绝，请手动开启相关权限", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
