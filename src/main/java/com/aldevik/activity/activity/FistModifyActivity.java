/*
 * Edits the first automatic reply, either as text or as up to three images. initData asks
 * PresenterImpl for the current reply, and onSuccess fills the text box and up to three preview
 * ImageViews from it. In picture mode, images are picked with PictureSelector after a storage
 * permission check. Each pick base64-encodes one image and uploads it through
 * OtherDetailPresenter, and commitImgSuccess appends the returned file name to list. Saving sends
 * either the trimmed text with "MSG_TEXT" or the string form of list with "MSG_IMAGE" through
 * FirstModifyPresenter, then closes the screen.
 */
package com.aldevik.activity.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.aldevik.activity.R;
import com.aldevik.activity.adatper.GridImageAdapter;
import com.aldevik.activity.bean.ModifyFirstImage;
import com.aldevik.activity.bean.OtherTaskDetailBean;
import com.aldevik.activity.bean.RecordTaskBean;
import com.aldevik.activity.bean.ResultBean;
import com.aldevik.activity.contract.IContractFistModify;
import com.aldevik.activity.contract.OtherDetailContract;
import com.aldevik.activity.presenter.FirstModifyPresenter;
import com.aldevik.activity.presenter.OtherDetailPresenter;
import com.aldevik.activity.presenter.PresenterImpl;
import com.aldevik.activity.units.IContract;
import com.aldevik.activity.units.Util;
import com.aldevik.activity.view.FullyGridLayoutManager;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.Permission;
import com.luck.picture.lib.permissions.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FistModifyActivity extends BaseOtherActivity implements View.OnClickListener, IContractFistModify.IView, IContract.IView, OtherDetailContract.View {

    private LinearLayout modify_text_page;
    private LinearLayout modify_picture_page;
    private RelativeLayout tv_modify_text;
    private RelativeLayout tv_modify_picture;
    private EditText edit_modify_text;
    private LinearLayout ll_page_back_modify;
    private Button btn_modify_next;
    private ImageView image_modify_one_first, image_modify_two_first, image_modify_three_first;
    private IContractFistModify.IPresenter iPresenter;
    private String token;
    private IContract.IPresenter iPresenters;
    private String ask;
    private String answer;
    private RecyclerView mRecyclerView;
    private LinearLayout linearlayout_image_three_first;
    /**
     * Image addresses taken from the server's showimgurl string. Arrays.asList makes this list
     * fixed in size.
     */
    private List<String>list1;
    private int id;
    private TextView tv_modify_text_next,tv_modify_picture_next;
    private Button btn_image_recycler_first;
    /**
     * File names returned by finished uploads, each wrapped in double quotes. With two uploads,
     * String.valueOf(list) gives ["a.jpg", "b.jpg"], and that text is what is sent on save.
     */
    private List<String> list = new ArrayList<>();
    private LinearLayout modify_picture_page_first;
    private Button btn_modify_next_image_first;
    /**
     * Every media item picked so far. GridImageAdapter gets this same list through setList. It
     * only grows and is never cleared in this class.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private PopupWindow pop;
    /**
     * The gallery allows one image per pick, so a successful pick usually adds a single entry.
     * onActivityResult relies on that, because it uploads only the newest entry.
     */
    private int maxSelectNum = 1;
    private String imgUrl = "";
    private int count = 0;
    private OtherDetailPresenter presenter;
    private String path,path1,path2,path3,path11;
    private GridImageAdapter adapter;
    /**
     * Runs when the adapter's add tile is tapped. The picker sheet opens only if
     * WRITE_EXTERNAL_STORAGE is granted; otherwise a short toast is shown.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            RxPermissions rxPermissions = new RxPermissions(FistModifyActivity.this);
            rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Permission>() {
                        @Override
                        public void accept(Permission permission) {
                            if (permission.granted) {
                                showPop();
                            } else {
                                Toast.makeText(FistModifyActivity.this, "\u62d2\u7edd", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_modify);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.first_ll_page_back_modify:
                finish();
                break;
            // Text mode hides every picture container and the picture save button, and shows the
            // text page and its save button.
            case R.id.first_tv_modify_text:
                changeStatus(0);
                linearlayout_image_three_first.setVisibility(View.GONE);
                modify_picture_page.setVisibility(View.GONE);
                modify_picture_page_first.setVisibility(View.GONE);
                btn_image_recycler_first.setVisibility(View.GONE);
                btn_modify_next.setVisibility(View.VISIBLE);
                btn_modify_next_image_first.setVisibility(View.GONE);
                modify_text_page.setVisibility(View.VISIBLE);
                break;
            // Picture mode shows the server's current images and the button that opens the picker
            // grid. modify_picture_page keeps whatever visibility it had until
            // btn_image_recycler_first is pressed.
            case R.id.first_tv_modify_picture:
                changeStatus(1);
                linearlayout_image_three_first.setVisibility(View.VISIBLE);
                modify_picture_page_first.setVisibility(View.VISIBLE);
                modify_text_page.setVisibility(View.GONE);
                btn_modify_next.setVisibility(View.GONE);
                btn_modify_next_image_first.setVisibility(View.VISIBLE);
                btn_image_recycler_first.setVisibility(View.VISIBLE);
                break;
            case R.id.first_btn_modify_next:
                String trim = edit_modify_text.getText().toString().trim();
                // The screen closes right after the request is issued, without waiting for the
                // reply.
                iPresenter.Modifysfirst(token, trim, "","MSG_TEXT");
                finish();
                break;
            case R.id.btn_image_recycler_first:
                // Swaps the preview of the existing images for the picker grid.
                linearlayout_image_three_first.setVisibility(View.GONE);
                modify_picture_page_first.setVisibility(View.GONE);
                modify_picture_page.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_modify_next_image_first:
                Log.i("tagsuccesso",""+list.size());
                AlertDialog.Builder builder=new AlertDialog.Builder(this);
                // Only the positive button sends anything; the negative button just closes the
                // dialog.
                builder.setTitle("\u4fee\u6539").setMessage("\u786e\u5b9a\u4fdd\u5b58\u4fee\u6539\u5417?").setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.i("tagsuccesso",""+list.size());
                        // Only uploads whose commitImgSuccess has already run are in list at this
                        // point. Prefixing "" does not change the String.valueOf result.
                        iPresenter.Modifysfirst(token, "", ""+String.valueOf(list),"MSG_IMAGE");
                        finish();
                    }
                }).setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setCancelable(false).create();
                builder.show();
                break;

            default:
                break;
        }
    }

    @Override
    void initView() {
        btn_modify_next_image_first = findViewById(R.id.btn_modify_next_image_first);
        modify_picture_page_first = findViewById(R.id.modify_picture_page_first);
        btn_modify_next = findViewById(R.id.first_btn_modify_next);
        ll_page_back_modify = findViewById(R.id.first_ll_page_back_modify);
        modify_text_page = findViewById(R.id.first_modify_text_page);//文字页面
        modify_picture_page = findViewById(R.id.first_modify_picture_page);//图片页面
        edit_modify_text = findViewById(R.id.first_edit_modify_text);
        tv_modify_text = findViewById(R.id.first_tv_modify_text);
        image_modify_one_first = findViewById(R.id.image_modify_one_first);
        image_modify_two_first = findViewById(R.id.image_modify_two_first);
        image_modify_three_first = findViewById(R.id.image_modify_three_first);
        mRecyclerView = findViewById(R.id.first_recycler);
        linearlayout_image_three_first = findViewById(R.id.linearlayout_image_three_first);
        tv_modify_picture = findViewById(R.id.first_tv_modify_picture);//选择图片
        btn_image_recycler_first = findViewById(R.id.btn_image_recycler_first);
        tv_modify_text_next = findViewById(R.id.first_tv_modify_text_next);
        tv_modify_picture_next = findViewById(R.id.first_tv_modify_picture_next);
        initWidget();
    }

    @Override
    void initData() {
        SharedPreferences task_apps = getSharedPreferences("zhiduoduo_app", MODE_PRIVATE);
        // Token read the same way as on the other screens; it is an empty string when none is
        // saved.
        token = task_apps.getString("token", "");
        iPresenters = new PresenterImpl(this);
        iPresenter = new FirstModifyPresenter(this);
        // The current reply comes back in onSuccess, which fills both the text page and the image
        // previews.
        iPresenters.ShowFirstAutoAnswer(token);
        // Handles image uploads; its results arrive in commitImgSuccess.
        presenter = new OtherDetailPresenter(this);

    }

    @Override
    void setListener() {
        ll_page_back_modify.setOnClickListener(this);
        tv_modify_text.setOnClickListener(this);
        tv_modify_picture.setOnClickListener(this);
        btn_modify_next.setOnClickListener(this);
        btn_image_recycler_first.setOnClickListener(this);
        btn_modify_next_image_first.setOnClickListener(this);
    }

    /**
     * 0 highlights the text tab and 1 highlights the picture tab. 2 and 3 apply the same
     * unselected look to both tabs, and any other value changes nothing. Only 0 and 1 are passed
     * in this class.
     */
    private void changeStatus(int status) {
        if (status == 0) {
            tv_modify_text.setBackgroundResource(R.drawable.worker_database_bk);
            tv_modify_picture.setBackgroundResource(R.drawable.worker_database_false);
            tv_modify_text_next.setTextColor(getResources().getColor(R.color.white));
            tv_modify_picture_next.setTextColor(getResources().getColor(R.color.red));
        } else if (status == 1) {
            tv_modify_text.setBackgroundResource(R.drawable.worker_database_false_bk);
            tv_modify_picture.setBackgroundResource(R.drawable.worker_database_ritgh);
            tv_modify_text_next.setTextColor(getResources().getColor(R.color.red));
            tv_modify_picture_next.setTextColor(getResources().getColor(R.color.white));
        } else if (status == 2) {
            tv_modify_text.setBackgroundResource(R.drawable.worker_database_false_bk);
            tv_modify_picture.setBackgroundResource(R.color.normal_choice_color);
            tv_modify_text_next.setTextColor(getResources().getColor(R.color.red));
            tv_modify_picture_next.setTextColor(getResources().getColor(R.color.red));
        } else if (status == 3) {
            tv_modify_text.setBackgroundResource(R.drawable.worker_database_false_bk);
            tv_modify_picture.setBackgroundResource(R.color.normal_choice_color);
            tv_modify_text_next.setTextColor(getResources().getColor(R.color.red));
            tv_modify_picture_next.setTextColor(getResources().getColor(R.color.red));
        }
    }

    private void initWidget() {
        // Three-column grid showing selectList, with the adapter capped at three items by
        // setSelectMax.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(3);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Tapping a picked item previews it by type, using the code from
                // PictureMimeType.pictureToVideo. Any type other than 1, 2 or 3 does nothing.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    int pictureType = PictureMimeType.pictureToVideo(media.getPictureType());
                    switch (pictureType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(FistModifyActivity.this).externalPicturePreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(FistModifyActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(FistModifyActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
    }

    /**
     * Shows the album/camera/cancel sheet at the bottom of the screen. It is -1 wide and -2 high,
     * that is MATCH_PARENT by WRAP_CONTENT.
     */
    private void showPop() {
        View bottomView = View.inflate(this, R.layout.layout_bottom_dialog, null);
        TextView mAlbum = bottomView.findViewById(R.id.tv_album);
        TextView mCamera = bottomView.findViewById(R.id.tv_camera);
        TextView mCancel = bottomView.findViewById(R.id.tv_cancel);

        pop = new PopupWindow(bottomView, -1, -2);
        // With a transparent background, outside touches enabled and focus set, tapping outside or
        // pressing back dismisses the sheet. That fires the listener that restores full opacity.
        pop.setBackgroundDrawable(new ColorDrawable(0));
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity to half opacity while the sheet is open.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        pop.setAnimationStyle(R.style.main_menu_photo_anim);
        pop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Every branch, including cancel, falls through to closePopupWindow, so the sheet
                // closes after any choice.
                switch (v.getId()) {
                    case R.id.tv_album:
                        // 相册
                        PictureSelector.create(FistModifyActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(maxSelectNum)
                                .minSelectNum(1)// 最小选择数量
                                .imageSpanCount(4)// 每行显示个数
                                .selectionMode(PictureConfig.MULTIPLE)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                        break;
                    case R.id.tv_camera:

                        // The camera uses the same request code as the gallery, so
                        // onActivityResult handles both results the same way.
                        PictureSelector.create(FistModifyActivity.this)
                                .openCamera(PictureMimeType.ofImage())
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                        break;
                    case R.id.tv_cancel:
                        break;
                }
                closePopupWindow();
            }
        };

        mAlbum.setOnClickListener(listener);
        mCamera.setOnClickListener(listener);
        mCancel.setOnClickListener(listener);
    }

    /**
     * Clears pop so the next showPop builds a new sheet. Does nothing when no sheet is showing.
     */
    public void closePopupWindow() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            pop = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or any result other than RESULT_OK, leaves selectList and list
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                    // After appending, only the entry at the last index is uploaded: index 2 for
                    // size 3, index 1 for size 2 and index 0 for size 1. For example, a second
                    // pick makes the size 2 and uploads selectList.get(1). At sizes above 3, no
                    // upload is made.
                    selectList.addAll(localMedias);
                    if (selectList.size() == 3) {
                        path3 = selectList.get(2).getPath();
                        String imageToBase64 = Util.imageToBase64(path3);
                        presenter.commitImg("autoanswer", imageToBase64, 1);
                    } else if (selectList.size() == 2) {
                        path11 = selectList.get(1).getPath();
                        String imageToBase641 = Util.imageToBase64(path11);
                        presenter.commitImg("autoanswer", imageToBase641, 1);
                    } else if (selectList.size() == 1) {
                        path = selectList.get(0).getPath();
                        String imageToBase642 = Util.imageToBase64(path);
                        presenter.commitImg("autoanswer", imageToBase642, 1);
                    }

                    // Sets the same list instance again, then redraws the grid to show the new
                    // pick.
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;

            }
        }
    }

    @Override
    public void onSuccess(String result) {
        ModifyFirstImage modifyFirstImage = new Gson().fromJson(result, ModifyFirstImage.class);
        String firstanswer = modifyFirstImage.getParam().getFirstanswer();
        edit_modify_text.setText(firstanswer);//展示文字（第一页文字页面）
        // Appending "" turns a null showimgurl into the text "null". Quotes and square brackets
        // are then stripped, and the text is split on ", ".
        String data = modifyFirstImage.getParam().getShowimgurl()+"";
        String replace = data.replace("\"", "");
        String s1 = replace.replaceAll("\\[", "");
        String s2 = s1.replaceAll("\\]", "");
        //拿到返回值通过“, ”分割成list
        String[] split = s2.split(", ");
        list1 = Arrays.asList(split);
        // Only three ImageViews exist, so a list longer than three shows just its first three
        // entries.
        if (list1.size()==3){
            Glide.with(context).load(list1.get(0).trim()).into(image_modify_one_first);
            Glide.with(context).load(list1.get(1).trim()).into(image_modify_two_first);
            Glide.with(context).load(list1.get(2).trim()).into(image_modify_three_first);
        }else if (list1.size()==2){
            Glide.with(context).load(list1.get(0).trim()).into(image_modify_one_first);
            Glide.with(context).load(list1.get(1).trim()).into(image_modify_two_first);
        }else if (list1.size()==1){
            Glide.with(context).load(list1.get(0).trim()).into(image_modify_one_first);
        }else if (list1.size()>3){
            Glide.with(context).load(list1.get(0).trim()).into(image_modify_one_first);
            Glide.with(context).load(list1.get(1).trim()).into(image_modify_two_first);
            Glide.with(context).load(list1.get(2).trim()).into(image_modify_three_first);
        }else if (list1.size()==0){
            count=78;
        }
    }

    @Override
    public void onError(String error) {

    }


    @Override
    public void onSuccessT(String result) {

    }

    @Override
    public void onErrorT(String error) {

    }

    /**
     * Reads param.filename from the upload reply. An empty name shows a failure toast and adds
     * nothing. A missing "param" object or malformed JSON is only logged.
     */
    @Override
    public void commitImgSuccess(String result, int type) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject description = jsonObject.getJSONObject("param");
            String myImgUrl = description.optString("filename");
            if ("".equals(myImgUrl)) {
                Toast.makeText(context, "\u56fe\u7247\u4e0a\u4f20\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u4e0a\u4f20", Toast.LENGTH_SHORT).show();
            } else {
                imgUrl = myImgUrl;
                // The quotes are added so that String.valueOf(list) produces a JSON-style array of
                // strings when saving.
                String imgUrlTwo = "\"" + imgUrl + "\"";
                list.add(imgUrlTwo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The remaining OtherDetailContract callbacks have no work to do on this screen.
     */
    @Override
    public void commitSuccess(ResultBean daoRu) {

    }

    @Override
    public void getDataFail(String error) {

    }

    @Override
    public void getRecordDetailSuccess(RecordTaskBean result) {

    }

    @Override
    public void getTaskDetailSuccess(OtherTaskDetailBean result) {

    }
}
