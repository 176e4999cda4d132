/*
 * Confirmation dialog for a chosen word. The constructor stores the token, id, word and category,
 * and onCreate builds the view and shows the red drawable that matches the word. The confirm
 * button hands those four values to a PresenterImpl created with this dialog as its view, and the
 * cancel button just dismisses. onSuccess opens SetwordActivity from the stored context and then
 * dismisses, while onError leaves the dialog open. Click listeners and the presenter are both set
 * up inside onCreate, so no click can reach onClick before the presenter exists.
 */
package com.aldevik.activity.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevik.activity.R;
import com.aldevik.activity.activity.SetwordActivity;
import com.aldevik.activity.presenter.PresenterImpl;
import com.aldevik.activity.units.IContract;

public class Dialog_Set_word extends Dialog implements View.OnClickListener, IContract.IView {

    private TextView set_word_no_tx, set_word_true_tx;
    private ImageView imageView, btn_mm_this;
    private Context context;
    private IContract.IPresenter iPresenter;
    private int id, cates;
    private String word,tokena;
    private ImageView set_word_dialog_image_view;

    /**
     * The values are only stored here. They are read in initData and sent to the presenter on
     * confirm, and the context is kept for resource lookups and for startActivity in onSuccess.
     */
    public Dialog_Set_word(Context context, String token,int id, String word, int cates) {
        super(context, R.style.LocatonDialogStyle);
        this.context = context;
        this.id = id;
        this.word = word;
        this.cates = cates;
        this.tokena=token;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置窗口
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_set_word);
        set_word_no_tx = (TextView) findViewById(R.id.set_word_no_tx);
   set_word_dialog_image_view = (ImageView) findViewById(R.id.set_word_dialog_image_view);
        set_word_true_tx = (TextView) findViewById(R.id.set_word_true_tx);
        set_word_no_tx.setOnClickListener(this);
        set_word_true_tx.setOnClickListener(this);
        // Window and data setup run after setContentView so that the window and the image view
        // already exist.
        initLayoutParams();
        initData();
    }

    /**
     * Picks the background by exact string match, and the keys are distinct, so at most one branch
     * applies; for example the word "年" gives set_word_nian_red. A word that matches none keeps
     * the layout's own background, and a null word throws NullPointerException on the first
     * equals.
     */
    public void initData() {
        iPresenter = new PresenterImpl(this);
        if (word.equals("好1")){
            set_word_dialog_image_view.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.set_word_hao_one_red));
        }
        if (word.equals("年")){
            set_word_dialog_image_view.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.set_word_nian_red));
        }
        if (word.equals("好2")){
            set_word_dialog_image_view.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.set_word_hao_two_red));
        }
        if (word.equals("景")){
            set_word_dialog_image_view.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.set_word_jing_red));
        }
        if (word.equals("好3")){
            set_word_dialog_image_view.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.set_word_hao_three_red));
        }
        if (word.equals("运")){
            set_word_dialog_image_view.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.set_word_yun_red));
        }
        if (word.equals("气")){
            set_word_dialog_image_view.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.set_word_qi_red));
        }





    }

    /**
     * 设置弹窗信息
     */
    private void initLayoutParams() {
        //位置在中间中心
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.alpha = 1.0f;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_word_no_tx:
                Dialog_Set_word.this.dismiss();
                break;
            case R.id.set_word_true_tx:
                // The dialog stays open here; on this path it closes only in onSuccess.
                iPresenter.Set_Word_dialog( tokena,  id,  word,  cates);

                break;
        }
    }

    @Override
    public void onSuccess(String data) {
        // Runs when this dialog, as the IView given to PresenterImpl, is told of success; the data
        // string is not used. The activity is started before the dialog is dismissed.
        Intent intent = new Intent(context, SetwordActivity.class);
        context.startActivity(intent);
        Dialog_Set_word.this.dismiss();
    }

    @Override
    public void onError(String msg) {

    }
}
