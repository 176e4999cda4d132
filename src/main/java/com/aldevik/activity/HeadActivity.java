/*
 * Lets the user supply a square picture, either by taking a photo or by picking one from the
 * gallery, then cropping it, and returns it to the caller with result code 11. Camera capture
 * (request 7) and gallery pick (request 8) both lead to startPhotoZoom. The crop result (request
 * 3) reaches setPicToView, which sets the result and finishes. The isHead extra, read in
 * initViews, gates the camera path and the returned result, and only the value 2 is handled.
 * Cancel, back and a touch on the root layout all go through close, which plays the exit
 * animations and finishes when the bottom panel's animation ends.
 */
package com.aldevik.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.aldevik.BaseActivity;
import com.aldevik.constants.Constants;
import com.alnonor.libirary.utils.FileUtil;

import java.io.File;

/**
 * 
 * 获取照片的Activity

 */
public class HeadActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener
{

    private Button mBtCamera, mBtPhoto, mBtcancle;
    /**
     * Value of the isHead extra, or -1 when it is absent; only 2 enables the camera path and the
     * result in setPicToView.
     */
    private int ishead;
    private String filePath;
    private RelativeLayout mRlRoot;
    private LinearLayout mLLBottom;
    private LinearLayout mLLtopLayout;
    /**
     * Shared by every close call; close sets a new listener on it each time, replacing the
     * previous one.
     */
    private Animation closeAnimation;
    Animation showNews, colseNews;

    @Override
    protected int getContentView()
    {
        return R.layout.activity_head;
    }

    @Override
    protected void initViews()
    {
        mBtCamera = (Button) findViewById(R.id.Thecamera);
        mBtPhoto = (Button) findViewById(R.id.Thephoto);
        mBtcancle = (Button) findViewById(R.id.head_cancle);
        // A missing extra leaves -1, so the camera button then does nothing.
        ishead = getIntent().getIntExtra("isHead", -1);
        mRlRoot = (RelativeLayout) findViewById(R.id.rootRl);
        mLLBottom = (LinearLayout) findViewById(R.id.bottomll);
        mLLtopLayout = (LinearLayout) findViewById(R.id.head_layout);
    }

    @Override
    protected void setListener()
    {
        mBtCamera.setOnClickListener(this);
        mBtPhoto.setOnClickListener(this);
        mBtcancle.setOnClickListener(this);
        mRlRoot.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent event)
    {
        // Consumes the press on ACTION_DOWN, so one tap on the root that no child view takes
        // starts the closing animation; other actions are not handled.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            close();
            return true;
        }
        return false;

    }

    @Override
    protected void initContent()
    {
        // 加载文字动画
        Animation openAnimation = AnimationUtils.loadAnimation(this, R.anim.activity_open);
        // Kept in fields because close needs them later, while the open animation is used only
        // here. The layouts animated below come from initViews, so that must have run first.
        closeAnimation = AnimationUtils.loadAnimation(this, R.anim.activity_close);
        showNews = AnimationUtils.loadAnimation(this, R.anim.alpha1);
        colseNews = AnimationUtils.loadAnimation(this, R.anim.alpha2);
        mLLtopLayout.startAnimation(showNews);
        mLLBottom.startAnimation(openAnimation);
    }

    @Override
    public void onClick(View arg0)
    {
        switch (arg0.getId())
        {
            case R.id.Thecamera:
                switch (ishead)
                {
                    // The camera writes its image to a fixed file under EXTERNAL_PHOTO_PATH via
                    // EXTRA_OUTPUT, so the request-7 result reads that same path back rather than
                    // the returned Intent.
                    case 2:
                        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                                FileUtil.getUriFromFile(HeadActivity.this, Constants.EXTERNAL_PHOTO_PATH + "identitycard.jpg"));
                        startActivityForResult(intentFromCapture, 7);
                        break;
                }
                break;
            case R.id.Thephoto:
                Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
                intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intentFromGallery, 8);
                break;
            case R.id.head_cancle:
                close();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode)
        {
            // The crop result is forwarded whenever an Intent comes back, without checking
            // resultCode.
            case 3:
                if (intent != null)
                {
                    setPicToView(intent);
                }
                break;
            case 8:
                if (resultCode == RESULT_OK)
                {
                    // RESULT_OK with no Intent does nothing, and the activity stays open.
                    if (intent != null)
                        startPhotoZoom(intent.getData());
                } else
                {
                    // Cancelling the picker or the camera finishes directly, without the close
                    // animation.
                    Toast.makeText(this, "小主，您取消哦", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            case 7:
            {
                if (resultCode == RESULT_OK)
                {
                    switch (ishead)
                    {
                        case 2:
                            // Rebuilds the path the capture wrote to, so this name must match the
                            // one used in onClick.
                            File temp = new File(Constants.EXTERNAL_PHOTO_PATH + "identitycard.jpg");
                            startPhotoZoom(FileUtil.getUriFromFile(this, temp.getPath()));
                            break;
                    }

                } else
                {
                    Toast.makeText(this, "小主，您取消哦", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            }
            default:
        }
    }

    // 裁剪图片的方法
    private void startPhotoZoom(Uri uri)
    {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Grants the crop activity read access to the URI passed in.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // A 1:1 aspect ratio keeps the selection square, and outputX/outputY scale it to 200 by
        // 200 pixels.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        // Asks for the cropped image inside the result's extras, which setPicToView passes on
        // whole.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    /**
     * Copies every extra of the crop result, plus filePath, into the result Intent. For any isHead
     * other than 2 no result is set, but the activity still finishes.
     */
    private void setPicToView(Intent picdata)
    {
        Bundle bundle = picdata.getExtras();
        switch (ishead)
        {
            case 2:
                setResult(11, new Intent().putExtra("filePath", filePath).putExtras(bundle));
                break;
        }
        finish();
    }

    @Override
    public void onBackPressed()
    {
        close();
    }

    private void close()
    {
        // The listener is attached before the animation starts, so finish runs when the bottom
        // panel's animation ends; the top layout's fade runs alongside without a listener of its
        // own.
        closeAnimation.setAnimationListener(new Animation.AnimationListener()
        {

            @Override
            public void onAnimationStart(Animation arg0)
            {
            }

            @Override
            public void onAnimationRepeat(Animation arg0)
            {

            }

            @Override
            public void onAnimationEnd(Animation arg0)
            {
                finish();

            }
        });
        mLLBottom.startAnimation(closeAnimation);
        mLLtopLayout.startAnimation(colseNews);

    }
}
