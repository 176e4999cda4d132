/*
 * Edits one saved automatic answer: the question text and record id arrive as intent extras, and
 * ShowAutoAnswer fetches the stored answer, whose response fills the answer box and up to three
 * image previews. Two tabs switch between a text mode and an image mode, and each mode has its own
 * save button that sends the question, the fuzzy-match flag from the switch and either the typed
 * answer or a list of image file names through ModifysPresenter. Images picked from the gallery or
 * camera are Base64-encoded and uploaded one at a time through OtherDetailPresenter, and
 * commitImgSuccess appends each returned file name to the list that the image save reads. Several
 * contract callbacks are implemented only to satisfy the interfaces and do nothing.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.aldevik.activity.R;
import com.aldevik.activity.adatper.GridImageAdapter;
import com.aldevik.activity.bean.ModifysImageBean;
import com.aldevik.activity.bean.OtherTaskDetailBean;
import com.aldevik.activity.bean.RecordTaskBean;
import com.aldevik.activity.bean.ResultBean;
import com.aldevik.activity.contract.IContractModifys;
import com.aldevik.activity.contract.OtherDetailContract;
import com.aldevik.activity.presenter.ModifysPresenter;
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

public class ModifysActivity extends BaseOtherActivity implements View.OnClickListener, IContractModifys.IView, IContract.IView, OtherDetailContract.View {
    private LinearLayout ll_page_back_modify;
    private LinearLayout linearlayout_image_three;
    private EditText edit_modify_wen;
    private EditText edit_modify_text;
    private Button btn_modify_next;
    private Button btn_modify_next_image;
    private Switch modify_mohuchaxun;
    private RelativeLayout tv_modify_text;
    private RelativeLayout tv_modify_picture;
    private Button btn_image_recycler;
    private LinearLayout modify_text_page;
    private LinearLayout modify_task_page;
    private LinearLayout modify_picture_page;
    private ImageView image_modify_one;
    private RelativeLayout modify_relative_zj;
    private ImageView image_modify_two;
    private ImageView image_modify_three;
    private TextView tv_modify_text_next;
    private TextView tv_modify_picture_next;
    private RecyclerView mRecyclerView;
    private GridImageAdapter adapter;
    /**
     * Each gallery pick is capped at this one image, while the grid adapter allows three in total,
     * so images are added one per pick and onActivityResult can upload just the newest.
     */
    private int maxSelectNum = 1;
    /**
     * Accumulates picked media across every onActivityResult call. The grid adapter and the
     * preview both read this same list instance.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private PopupWindow pop;
    private String ask;
    private int fuzzyquery;
    private int id;
    private String token;
    private IContractModifys.IPresenter iPresenterModifys;
    private IContract.IPresenter iPresenter;
    /**
     * Quoted file names returned by uploads, in the order the responses arrive. A response with
     * filename a.jpg adds "a.jpg" with its quotes, so two uploads are sent as ["a.jpg", "b.jpg"].
     */
    private List<String> list = new ArrayList<>();
    /**
     * Holds the file name from the most recent successful upload.
     */
    private String imgUrl = "";
    private OtherDetailPresenter presenter;
    private String path;
    private String path1;
    private String path2;
    private String path3;
    private String path11;
    /**
     * Mirrors the fuzzy-match switch, 1 when checked and 0 otherwise. Both saves send this value,
     * not the fuzzyquery extra the screen was opened with.
     */
    private int fuzzyquery_ttt;
    /**
     * Set to 78 by onSuccess in its branch for an empty image list. The picture tab checks for
     * that value to decide which page to show.
     */
    private int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_modify_next:
                // Text-mode save. The literal string "null" is passed in place of an image list,
                // and the activity finishes right after the call, so commitSuccess has no screen
                // to update.
                String text = edit_modify_text.getText().toString().trim();
                String wen = edit_modify_wen.getText().toString().trim();
                iPresenterModifys.ModifysAnsult(token, id, wen, text, "null", fuzzyquery_ttt,"MSG_TEXT");
                finish();
                break;
            // Switches from the stored-image preview to the grid where new images are picked.
            case R.id.btn_image_recycler:
                modify_task_page.setVisibility(View.VISIBLE);
                modify_picture_page.setVisibility(View.GONE);
                break;
            case R.id.tv_modify_picture:
                changeStatus(1);
                 // When onSuccess found no stored images, there is nothing to preview, so the
                 // picture tab opens the upload grid directly and skips the preview page.
                 if (count==78){
                     modify_task_page.setVisibility(View.VISIBLE);
                     btn_modify_next_image.setVisibility(View.VISIBLE);
                     btn_modify_next.setVisibility(View.GONE);
                     modify_picture_page.setVisibility(View.GONE);
                     btn_modify_next.setVisibility(View.GONE);
                     return;
                 }
                btn_image_recycler.setVisibility(View.VISIBLE);
                modify_picture_page.setVisibility(View.VISIBLE);
                modify_text_page.setVisibility(View.GONE);
                modify_task_page.setVisibility(View.GONE);
                btn_modify_next_image.setVisibility(View.VISIBLE);
                btn_modify_next.setVisibility(View.GONE);
                break;
            // Returns to text mode and shows the text save button in place of the image one.
            case R.id.tv_modify_text:
                changeStatus(0);
                modify_text_page.setVisibility(View.VISIBLE);
                modify_task_page.setVisibility(View.GONE);
                modify_picture_page.setVisibility(View.GONE);
                btn_image_recycler.setVisibility(View.GONE);
                btn_modify_next_image.setVisibility(View.GONE);
                btn_modify_next.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_page_back_modify:
                finish();
                break;

            // Image mode saves the question plus every file name collected by commitImgSuccess, or
            // the stored images' file names when none were uploaded.
            case R.id.btn_modify_next_image:
                Log.i("tagsuccesso",""+list.size());
                AlertDialog.Builder builder  = new AlertDialog.Builder(this);
                builder.setTitle("修改" ) ;
                builder.setMessage("确定保存修改吗?") ;
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no new uploads, the stored images are kept by reusing their names.
                        // For example, a stored entry dir/img/a.jpg becomes "a.jpg", and blank or
                        // "null" entries are skipped. Once anything has been uploaded, this block
                        // is skipped, so uploads replace the stored set rather than adding to it.
                        String wen = edit_modify_wen.getText().toString().trim();
                        if (list.isEmpty() && list1 != null) {
                            for (String old : list1) {
                                String u = old.trim();
                                if (!u.isEmpty() && !"null".equals(u)) {
                                    list.add("\"" + u.substring(u.lastIndexOf('/') + 1) + "\"");
                                }
                            }
                        }
                        // String.valueOf on the list gives a bracketed, comma-separated text such
                        // as ["a.jpg", "b.jpg"], which is sent as the image field with type
                        // MSG_IMAGE.
                        iPresenterModifys.ModifysAnsult(token, id, wen, "null", ""+String.valueOf(list),fuzzyquery_ttt,"MSG_IMAGE");
                        finish();
                    }
                }) ;
                // Cancel only closes the dialog, so list and the inputs stay as they are.
                builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        return;
                    }
                });
                // A non-cancelable dialog cannot be dismissed with back or an outside tap, so the
                // user has to choose save or cancel.
                builder.setCancelable(false).create();
                builder.show() ;

                break;
        }
    }

    /**
     * Save results are ignored. Both save paths have already called finish().
     */
    @Override
    public void commitSuccess(ResultBean resultBean) {

    }



    @Override
    public void getDataFail(String data) {

    }

    @Override
    void initView() {
        btn_modify_next_image = findViewById(R.id.btn_modify_next_image);
        linearlayout_image_three = findViewById(R.id.linearlayout_image_three);
        btn_image_recycler = findViewById(R.id.btn_image_recycler);
        btn_modify_next = findViewById(R.id.btn_modify_next);
        modify_mohuchaxun = findViewById(R.id.modify_mohuchaxun);
        modify_relative_zj = findViewById(R.id.modify_mohuchaxun_next);
        mRecyclerView = findViewById(R.id.recycler_image_modify);
        ll_page_back_modify = findViewById(R.id.ll_page_back_modify);
        edit_modify_wen = findViewById(R.id.edit_modify_wen);
        modify_text_page = findViewById(R.id.modify_text_page);
        modify_task_page = findViewById(R.id.modify_task_page);
        image_modify_one = findViewById(R.id.image_modify_one);
        image_modify_two = findViewById(R.id.image_modify_two);
        image_modify_three = findViewById(R.id.image_modify_three);
        modify_picture_page = findViewById(R.id.modify_picture_page);
        edit_modify_text = findViewById(R.id.edit_modify_text);
        tv_modify_text = findViewById(R.id.tv_modify_text);
        tv_modify_picture = findViewById(R.id.tv_modify_picture);
        // Draws this button above any overlapping siblings in its parent, so it stays tappable.
        btn_image_recycler.bringToFront();
        tv_modify_text_next = findViewById(R.id.tv_modify_text_next);
        tv_modify_picture_next = findViewById(R.id.tv_modify_picture_next);
        // Keeps fuzzyquery_ttt in step with the switch. The listener fires only when the checked
        // state actually changes, including changes made by setChecked.
        modify_mohuchaxun.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    fuzzyquery_ttt = 1;
                } else {
                    fuzzyquery_ttt = 0;
                }
            }
        });
        initWidget();
    }

    @Override
    void initData() {
        // The token defaults to an empty string when none has been stored.
        SharedPreferences sharedPreferences = getSharedPreferences("zhiduoduo_app", MODE_PRIVATE);
        token = sharedPreferences.getString("token", "");
        presenter = new OtherDetailPresenter(this);
        iPresenterModifys = new ModifysPresenter(this);
        iPresenter = new PresenterImpl(this);
        Intent intent = getIntent();
        ask = intent.getStringExtra("ask");
        // When the extras are missing, fuzzyquery defaults to 2, which leaves the switch off, and
        // id defaults to 0.
        fuzzyquery = intent.getIntExtra("fuzzyquery", 2);
        id = intent.getIntExtra("id", 0);

        // Sends the request first. The stored answer and images are shown later by onSuccess.
        iPresenter.ShowAutoAnswer(token, id);
        // A value of 10000 hides the row that holds the fuzzy-match switch.
        if (fuzzyquery == 10000) {
            modify_relative_zj.setVisibility(View.GONE);
        }
        if (fuzzyquery == 1) {
            modify_mohuchaxun.setChecked(true);
        } else {
            modify_mohuchaxun.setChecked(false);

        }
        edit_modify_wen.setText(ask);
    }

    @Override
    void setListener() {
        ll_page_back_modify.setOnClickListener(this);
        tv_modify_text.setOnClickListener(this);
        tv_modify_picture.setOnClickListener(this);
        btn_modify_next.setOnClickListener(this);
        btn_image_recycler.setOnClickListener(this);
        btn_modify_next_image.setOnClickListener(this);
    }

    /**
     * Styles the two tabs. Key 0 highlights text and key 1 highlights picture. Keys 2 and 3 apply
     * the same styling, with neither tab highlighted, and any other key changes nothing. Only 0
     * and 1 are passed in the code shown.
     */
    private void changeStatus(int key) {
        if (key == 0) {
            tv_modify_text.setBackgroundResource(R.drawable.worker_database_bk);
            tv_modify_picture.setBackgroundResource(R.drawable.worker_database_false);
            tv_modify_text_next.setTextColor(getResources().getColor(R.color.white));
            tv_modify_picture_next.setTextColor(getResources().getColor(R.color.red));
        } else if (key == 1) {
            tv_modify_text.setBackgroundResource(R.drawable.worker_database_false_bk);
            tv_modify_picture.setBackgroundResource(R.drawable.worker_database_ritgh);
            tv_modify_text_next.setTextColor(getResources().getColor(R.color.red));
            tv_modify_picture_next.setTextColor(getResources().getColor(R.color.white));
        } else if (key == 2) {
            tv_modify_text.setBackgroundResource(R.drawable.worker_database_false_bk);
            tv_modify_picture.setBackgroundResource(R.color.normal_choice_color);
            tv_modify_text_next.setTextColor(getResources().getColor(R.color.red));
            tv_modify_picture_next.setTextColor(getResources().getColor(R.color.red));
        } else if (key == 3) {
            tv_modify_text.setBackgroundResource(R.drawable.worker_database_false_bk);
            tv_modify_picture.setBackgroundResource(R.color.normal_choice_color);
            tv_modify_text_next.setTextColor(getResources().getColor(R.color.red));
            tv_modify_picture_next.setTextColor(getResources().getColor(R.color.red));

        }
    }

    /**
     * Stored image URLs parsed by onSuccess. The field is null until that response arrives, and
     * the image save checks for that.
     */
    private List<String> list1;


    @Override
    public void onSuccess(String s) {
        ModifysImageBean modifysImageBean = new Gson().fromJson(s, ModifysImageBean.class);
        // The ""+ concatenation turns a null value into the text "null", which is why the image
        // save filters out that entry.
        String showimgurl = ""+modifysImageBean.getParam().getShowimgurl();
        // Strips quotes and brackets and then splits on comma-space. For example, ["x/a.jpg",
        // "x/b.jpg"] becomes x/a.jpg, x/b.jpg, which yields two entries. Arrays.asList gives a
        // fixed-size list.
        String str = showimgurl.replace("\"","");
        String str1 = str.replaceAll("\\[","");
        String str2 = str1.replaceAll("\\]","");
        list1 = Arrays.asList(str2.split(", "));
                // Each stored URL goes into the matching preview slot in order. With more than
                // three, only the first three are shown.
                if (list1.size()==3){
                    String s1 = (list1.get(0)).toString().trim();
                    RequestBuilder requestBuilder = Glide.with(context).load(s1);
                    requestBuilder.into(image_modify_one);
                    String s2 = (list1.get(1)).toString().trim();
                    RequestBuilder requestBuilder2 = Glide.with(context).load(s2);
                    requestBuilder2.into(image_modify_two);
                    String s3 = (list1.get(2)).toString().trim();
                    RequestBuilder requestBuilder3 = Glide.with(context).load(s3);
                    requestBuilder3.into(image_modify_three);
                }else if (list1.size()==2){
                    String s1 = (list1.get(0)).toString().trim();
                    String s2 = (list1.get(1)).toString().trim();
                    RequestBuilder requestBuilder = Glide.with(context).load(s1);
                    requestBuilder.into(image_modify_one);

                    RequestBuilder requestBuilder2 = Glide.with(context).load(s2);
                    requestBuilder2.into(image_modify_two);
                }else if (list1.size()==1){
                    String s1 = (list1.get(0)).toString().trim();
                    RequestBuilder requestBuilder = Glide.with(context).load(s1);
                    requestBuilder.into(image_modify_one);
                }else if (list1.size()>3){
                    String s1 = (list1.get(0)).toString().trim();
                    RequestBuilder requestBuilder = Glide.with(context).load(s1);
                    requestBuilder.into(image_modify_one);
                    String s2 = (list1.get(1)).toString().trim();
                    RequestBuilder requestBuilder2 = Glide.with(context).load(s2);
                    requestBuilder2.into(image_modify_two);
                    String s3 = (list1.get(2)).toString().trim();
                    RequestBuilder requestBuilder3 = Glide.with(context).load(s3);
                    requestBuilder3.into(image_modify_three);
                }else if (list1.size()==0){
                    //没图片
                    count = 78;
                }
        // The answer text is filled whatever the image count.
        edit_modify_text.setText(modifysImageBean.getParam().getAnswer());
    }

    /**
     * Lays the picked images out three per row. The adapter keeps a reference to selectList and
     * allows up to three items.
     */
    private void initWidget() {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);// 每行显示个数
        // 处理点击，弹出popupWindow
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(3);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Opens a preview for the tapped item, chosen by media kind: 1 is an image, 2 a
                // video and 3 audio, as the case comments mark. The size check avoids indexing
                // into an empty list.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(ModifysActivity.this).externalPicturePreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(ModifysActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(ModifysActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
    }

    /**
     * The picker opens only after write-storage permission is granted. Otherwise a short toast is
     * shown and nothing else happens.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            RxPermissions rxPermissions = new RxPermissions(ModifysActivity.this);
            rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Permission>() {
                        @Override
                        public void accept(Permission permission) {
                            if (permission.granted) {
                                showPop();
                            } else {
                                Toast.makeText(ModifysActivity.this, "拒绝", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    };

    /**
     * Shows the album, camera and cancel choices in a bottom popup.
     */
    private void showPop() {
        final View view = View.inflate(this, R.layout.layout_bottom_dialog, null);
        TextView btn_Photo = (TextView) view.findViewById(R.id.tv_album);
        TextView btn_Camera = (TextView) view.findViewById(R.id.tv_camera);
        TextView btn_cancel = (TextView) view.findViewById(R.id.tv_cancel);

        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The transparent background, together with outside-touchable and focusable, lets a tap
        // outside the popup dismiss it.
        final ColorDrawable dw = new ColorDrawable(0x00000000);
        pop.setBackgroundDrawable(dw);
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        // Dims the activity window to half opacity while the popup is up. The dismiss listener
        // restores full opacity however the popup closes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = ModifysActivity.this.getWindow().getAttributes();
                lp.alpha = 1f;
                ModifysActivity.this.getWindow().setAttributes(lp);
            }
        });
        pop.setAnimationStyle(R.style.main_menu_photo_anim);
        pop.showAtLocation(ModifysActivity.this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // Every choice closes the popup afterwards. Cancel does nothing else.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_album:
                        // Multiple mode is limited by maxSelectNum, which is 1. Both the album and
                        // the camera report back to onActivityResult with CHOOSE_REQUEST.
                        PictureSelector.create(ModifysActivity.this).openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(maxSelectNum)
                                .minSelectNum(1)
                                .imageSpanCount(4)
                                .selectionMode(PictureConfig.MULTIPLE)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                        break;
                    case R.id.tv_camera:
                        PictureSelector.create(ModifysActivity.this).openCamera(PictureMimeType.ofImage())
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                        break;
                    case R.id.tv_cancel:
                        break;
                }
                closePopupWindow();
            }
        };
        btn_cancel.setOnClickListener(onClickListener);
        btn_Photo.setOnClickListener(onClickListener);
        btn_Camera.setOnClickListener(onClickListener);
    }

    // 关闭popupWindow
    public void closePopupWindow() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            pop = null;
        }
    }


    @Override
    public void getRecordDetailSuccess(RecordTaskBean recordTaskBean) {

    }

    @Override
    public void getTaskDetailSuccess(OtherTaskDetailBean otherTaskDetailBean) {

    }

    @Override
    public void onSuccessT(String s) {

    }

    @Override
    public void onError(String s) {

    }

    @Override
    public void onErrorT(String s) {


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                List<LocalMedia> images;
                switch (requestCode) {
                    case PictureConfig.CHOOSE_REQUEST:
                        // 图片选择
                        images = PictureSelector.obtainMultipleResult(data);
                        // After appending, only the item at the newest position is uploaded: index
                        // 2 when there are three items, 1 when there are two and 0 when there is
                        // one. Since each pick adds one image, that is the image just picked. Past
                        // three items, nothing is uploaded.
                        selectList.addAll(images);
                        if (selectList.size()==3){
                            path3 = selectList.get(2).getPath();
                            String encode = Util.imageToBase64(path3);
                            presenter.commitImg("autoanswer", encode, 1);
                        }else if (selectList.size()==2){
                            path11 = selectList.get(1).getPath();
                            String encode = Util.imageToBase64(path11);
                            presenter.commitImg("autoanswer", encode, 1);
                        }else if (selectList.size()==1){
                            path = selectList.get(0).getPath();
                            String encode = Util.imageToBase64(path);
                            presenter.commitImg("autoanswer", encode, 1);
                        }
                        // Refreshes the grid so the new thumbnail appears.
                        adapter.setList(selectList);
                        adapter.notifyDataSetChanged();
                        break;

                }
                break;
            default:
                break;
        }

    }

    @Override
    public void commitImgSuccess(String s, int type) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            JSONObject param = jsonObject.getJSONObject("param");
            String url = param.optString("filename");
            if ("".equals(url)) {
                Toast.makeText(context, "图片上传失败，请重新上传", Toast.LENGTH_SHORT).show();
                return;
            }else {
                imgUrl = url;
                String quotationMark ="\""+imgUrl+"\"";
                  list.add(quotationMark);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
