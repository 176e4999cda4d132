/*
 * Same confirmation flow as the word dialog, but for sharing: it shows the drawable matching the
 * given name, and confirm sends the token, id, name, category and the extra zhaopinidmore value to
 * the presenter's Set_Word_dialog_zp. Cancel dismisses, onSuccess opens SetwordActivity and
 * dismisses, and onError does nothing, which leaves the dialog open. The presenter is built in
 * initData during onCreate, the same call that attaches the click listeners, so no click can reach
 * a presenter that has not been created yet.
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

public class Dialog_Share_More extends Dialog implements View.OnClickListener, IContract.IView {

    private TextView set_word_no_tx, set_word_true_tx;
    private ImageView imageView, btn_mm_this;
    private Context context;
    private IContract.IPresenter iPresenter;
    private int id, cates;
    private String word, tokena;
    private ImageView share_dialog_image_view;
    /**
     * The default of 0 is always overwritten by the constructor, and the value is passed only to
     * Set_Word_dialog_zp.
     */
    private int zhaopinidmore = 0;

    /**
     * The name argument is stored in the word field, which drives both the image choice and the
     * presenter call.
     */
    public Dialog_Share_More(Context context,
                        String token,
                        int id,
                        String name,
                        int cates,
                        int zhaopinidmore) {
        super(context, R.style.LocatonDialogStyle);
        this.context = context;
        this.id = id;
        this.word = name;
        this.cates = cates;
        this.tokena = token;
        this.zhaopinidmore = zhaopinidmore;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置窗口
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Uses dialog_share_card with share_* view ids, so onClick must switch on those ids rather
        // than the set_word ones.
        setContentView(R.layout.dialog_share_card);
        share_dialog_image_view = (ImageView) findViewById(R.id.share_dialog_image_view);
        set_word_no_tx = (TextView) findViewById(R.id.share_no_tx);
        set_word_true_tx = (TextView) findViewById(R.id.share_true_tx);
        set_word_no_tx.setOnClickListener(this);
        set_word_true_tx.setOnClickListener(this);
        initLayoutParams();
        initData();
    }

    /**
     * Same exact-match lookup: "好2" gives set_word_hao_two_red, a name that matches nothing keeps
     * the layout background, and a null name throws on the first equals.
     */
    public void initData() {
        iPresenter = new PresenterImpl(this);

        if (word.equals("好1")) {
            share_dialog_image_view.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.set_word_hao_one_red));
        }
        if (word.equals("年")) {
            share_dialog_image_view.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.set_word_nian_red));
        }
        if (word.equals("好2")) {
            share_dialog_image_view.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.set_word_hao_two_red));
        }
        if (word.equals("景")) {
            share_dialog_image_view.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.set_word_jing_red));
        }
        if (word.equals("好3")) {
            share_dialog_image_view.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.set_word_hao_three_red));
        }
        if (word.equals("运")) {
            share_dialog_image_view.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.set_word_yun_red));
        }
        if (word.equals("气")) {
            share_dialog_image_view.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.set_word_qi_red));
        }


    }

    /**
     * 设置弹窗信息
     */
    private void initLayoutParams() {
        // The changes are written back with setAttributes so the window applies the centered
        // gravity and full opacity.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.alpha = 1.0f;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_no_tx:
                Dialog_Share_More.this.dismiss();
                break;
            case R.id.share_true_tx:
                // Differs from the word dialog only by the zhaopinidmore argument; the dialog
                // stays open here and on this path closes only in onSuccess.
                iPresenter.Set_Word_dialog_zp(tokena, id, word, cates, zhaopinidmore);
                break;
        }
    }

    @Override
    public void onSuccess(String data) {
        // The data string is ignored, and the activity is started from the stored context before
        // the dialog is dismissed.
        Intent intent = new Intent(context, SetwordActivity.class);
        context.startActivity(intent);
        Dialog_Share_More.this.dismiss();
    }

    @Override
    public void onError(String msg) {

    }
}
