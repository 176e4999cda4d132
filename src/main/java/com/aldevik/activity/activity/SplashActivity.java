/*
 * Routes app start by the first_open flag. When it reads false, the welcome screen opens at once.
 * Otherwise the splash image is shown and MainActivity opens after 3000 ms. Both paths finish this
 * activity, and back presses are swallowed while it is visible.
 */
package com.aldevik.activity.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.aldevik.activity.MainActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.units.SpUtil;

/**
 * <  启动界面   >
 */

public class SplashActivity extends AppCompatActivity {

  private static final long SPLASH_DELAY_MILLIS = 3000;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // On the false branch finish() follows startActivity at once, so no layout is ever set.
    boolean isFirstIn = SpUtil.getBoolean(this, "first_open");
    if(!isFirstIn){
      startActivity(new Intent(this, WelActivity.class));
      finish();
    }else{
      //加载布局
      setContentView(R.layout.activity_splash);
      ImageView mImageView = (ImageView) findViewById(R.id.imageView);
      //获取Glide对象
      RequestManager requestManager = Glide.with(this);
      RequestBuilder<Drawable> requestBuilder = requestManager.load(R.mipmap.splash);
      requestBuilder.into(mImageView);

      // The Handler is created on the main thread in onCreate, so goHome runs there once the delay
      // has passed.
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
            //进入应用
          goHome();
        }
      }, SPLASH_DELAY_MILLIS);
    }

  }

  //进入应用
  private void goHome(){
    startActivity(new Intent(this, MainActivity.class));
    finish();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Because every back press is dropped, the splash delay cannot be cut short this way.
    if (keyCode == event.KEYCODE_BACK) {
      //如果返回值为true，会把事件拦截掉
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
}
