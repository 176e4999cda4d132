/*
 * Shows one lesson fetched by the id in the intent: initData asks ClassPresenter for the player
 * data, and getPlayerSuccess fills the title, counts and HTML description using the views found in
 * initView. It then shows either the JZ video player or an audio panel backed by a MediaPlayer
 * that prepares asynchronously. The audio button works only after preparation finishes; each tap
 * restarts a Timer that sends msgKey1 to mHandler once a second, and mHandler writes the elapsed
 * time to a label on the main thread. The like button updates the count on screen and calls
 * presenter.like, and likeSuccess then flips the label text. onDestroy cancels the timer, releases
 * the video players unless the lesson is audio, and releases the MediaPlayer.
 */
package com.aldevik.activity.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.aldevik.activity.R;
import com.aldevik.activity.bean.BillResultBean;
import com.aldevik.activity.bean.ClassDetailBean;
import com.aldevik.activity.bean.ClassSetBean;
import com.aldevik.activity.bean.PlayerBean;
import com.aldevik.activity.contract.ClassContract;
import com.aldevik.activity.dialog.LoadingDialog;
import com.aldevik.activity.presenter.ClassPresenter;
import com.aldevik.activity.units.Util;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 *播放页面
 */
public class PlayerActivity extends BaseOtherActivity implements ClassContract.View, View.OnClickListener {

    private static WeakReference<PlayerActivity> mweakreference;
    private View mImgBack, mTextTop;
    private TextView mTextTitle, mTextTime, mTextWatch, mTextName, mTextType, mTextDianZan;
    private WebView mTextContent;
    private TextView mTextZan;
    private int id;
    private View mLlDianZan, mLlTop;
    private ScrollView mScrollView;
    private JZVideoPlayerStandard videoView_jz;
    private ClassPresenter classPresenter;
    private LoadingDialog loadingDialog;
    private JZVideoPlayer.JZAutoFullscreenListener jzAutoFullscreenListener;
    private SensorManager sensorManager;
    private Uri uri;
    private int classId;
    private MediaPlayer mediaPlayer;
    /**
     * Set false just before prepareAsync and true in onPrepared; onClick ignores the audio button
     * until it is true, because calling start or isPlaying on an unprepared MediaPlayer puts it in
     * an illegal state.
     */
    private boolean mediaPrepared;
    private String urls;
    private Timer mTimer;
    private TimerTask mTimerTask;
    private long currentPosition, contentPosition;
    private View title_warrry;
    private WebView tv_player_content;
    private LinearLayout top_player, zan_player;
    private RelativeLayout video_player_yin, relative_yuyin_class_next, relative_shipin_class_next;//音频布局
    private TextView text_plary_stop_video, text_video_plary;//播放停止的时间，音频名字
    private ImageView button_image;
    private WebSettings webSettings;
    private View wrapper;

    //判断是否点过赞了
    private int iszan = 10;
    //判断音频停止播放
    private int medakd = 1;
    /**
     * Starts at 1 and becomes 2 on the first accepted tap of the audio button; onDestroy cancels
     * mTimer only when this is 2, which is exactly when inittime has created a timer.
     */
    private int video_plary = 1;
    /**
     * zan_num keeps the like count the server returned and is never changed locally, so every
     * displayed count is computed from it as zan_num, zan_num + 1 or zan_num - 1.
     */
    private int zan_num ,classcate ;
    private String time,show_img;
    private int zanzannum_text;
    private static final int msgKey1 = 1;//handler

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // Updates the label only while playing, so after a pause the time stays at the last
        // position. If a message is still queued when onDestroy releases the player, isPlaying
        // throws IllegalStateException; the catch logs it and drops the tick.
        public void handleMessage(Message msg) {//此方法在ui线程运行

            super.handleMessage(msg);
            switch (msg.what) {
                case msgKey1:
                    try {
                        if (mediaPlayer.isPlaying()) {
                            currentPosition = mediaPlayer.getCurrentPosition();
                            SimpleDateFormat sdf = new SimpleDateFormat("mm:ss", Locale.CHINA);
                            sdf.setTimeZone(TimeZone.getTimeZone("00:00"));

                            // TimeZone.getTimeZone falls back to GMT for an ID it does not
                            // recognise, so the milliseconds format as plain minutes and seconds:
                            // 75000 ms shows 01:15. Hours are dropped, so 3675000 ms (61:15) also
                            // shows 01:15.
                            time = sdf.format(new Date(currentPosition));
                            text_video_plary.setText(time);
                        }
                    } catch (Exception e) {
                        Log.i("Exception Player", "跳出");
                    }
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    void initView() {
        title_warrry = findViewById(R.id.title_warrry);
        wrapper = findViewById(R.id.wrapper);
        tv_player_content = findViewById(R.id.tv_player_content);
        top_player = findViewById(R.id.top_player);
        video_player_yin = findViewById(R.id.video_player_yin);
        text_plary_stop_video = findViewById(R.id.text_plary_stop_video);
        button_image = findViewById(R.id.button_image);
        videoView_jz = findViewById(R.id.videoView_jz);
        relative_yuyin_class_next = findViewById(R.id.relative_yuyin_class_next);
        relative_shipin_class_next = findViewById(R.id.relative_shipin_class_next);
        mTextTitle = findViewById(R.id.tv_player_title);
        mImgBack = findViewById(R.id.ll_player_back);
        mTextTime = findViewById(R.id.tv_player_time);
        mTextWatch = findViewById(R.id.tv_player_watch);
        mTextZan = findViewById(R.id.tv_player_zan);
        mTextContent = findViewById(R.id.tv_player_content);
        mTextName = findViewById(R.id.tv_player_name);
        mTextTop = findViewById(R.id.tv_top_player);
        mTextDianZan = findViewById(R.id.tv_zan_player);
        mLlTop = findViewById(R.id.top_player);
        text_video_plary = findViewById(R.id.text_video_plary);
        mLlDianZan = findViewById(R.id.zan_player);
        mScrollView = findViewById(R.id.nsl_player);
        loadingDialog = new LoadingDialog(this);

        webSettings = mTextContent.getSettings();
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
               webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

        webSettings.setMixedContentMode(

                WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

    }


        // JavaScript must be enabled for the javascript: URL in imgReset to run once the page has
        // loaded.
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        mTextContent.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mTextContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Called after loadDataWithBaseURL in getPlayerSuccess finishes rendering the
                // lesson description.
                super.onPageFinished(view, url);
                // html加载完成之后，注入js代码，调整图片大小
                imgReset();
            }

        });

    }

    /**
     * 调整图片大小
     */
    private void imgReset() {
        // Runs a script in the loaded page that caps every img at the page width and sets its
        // height to auto, which keeps each image's aspect ratio.
        mTextContent.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++) " +
                "{" +
                "var img = objs[i]; " +
                " img.style.maxWidth = '100%'; img.style.height = 'auto'; " +
                "}" +
                "})()");

    }

    @Override
    void initData() {
        // Falls back to 0 when the intent has no id; the request is still sent, with "0" as the
        // id.
        id = getIntent().getIntExtra("id", 0);
        classPresenter = new ClassPresenter(this);
        classPresenter.getPlayerData(Util.getToken(this), String.valueOf(id));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    void setListener() {
        mTextZan.setOnClickListener(this);
        mImgBack.setOnClickListener(this);
        mLlDianZan.setOnClickListener(this);
        mLlTop.setOnClickListener(this);

        button_image.setOnClickListener(this);
    }

    @Override
    public void getClassSetSuccess(ClassSetBean data, boolean load) {

    }

    @Override
    public void getClassSetFail(String msg) {
        // Failures close the dialog only if it is open, then pass the message to Util.loginAgain.
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();
        Util.loginAgain(msg, this);
    }

    @Override
    public void getClassDetailSuccess(ClassDetailBean data, boolean load) {

    }

    @Override
    public void getPlayerSuccess(PlayerBean data) {
        // classId stays 0 until this callback runs; the like handler in onClick checks for 0 to
        // refuse clicks made while loading.
        classId = data.getParam().getId();
        // iszan comes from the server and drives both the label set here and the branch chosen in
        // the like click handler.
        iszan = data.getParam().getIszan();
        //iszan=1点了 取消点赞，否则点赞
        if (iszan == 1) {
            mTextDianZan.setText("取消点赞");
        } else {
            mTextDianZan.setText("点赞");
        }
        /*
        / classcate =1 视频 =2音频
         */
        classcate = data.getParam().getClasscate();
        show_img = data.getParam().getShow_img();
        //播放不同的视频
        if (classcate == 2) {//音频播放器路径
            uri = Uri.parse(data.getParam().getMp3_url());
            videoView_jz.setVisibility(View.GONE);
            video_player_yin.setVisibility(View.VISIBLE);
            Log.e("TAG", "音频播放地址: " + data.getParam().getMp3_url());
        } else {
            Glide.with(this)
                    .asBitmap()
                    .load(data.getParam().getShow_img())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            videoView_jz.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            videoView_jz.thumbImageView.setImageBitmap(resource);
                        }
                    });
            videoView_jz.setVisibility(View.VISIBLE);
            video_player_yin.setVisibility(View.GONE);
            uri = Uri.parse(data.getParam().getVideo_url());
            Log.e("TAG", "视频播放地址: " + data.getParam().getVideo_url());
        }
        // Loads the cover image into the video thumbnail for both lesson types; for audio lessons
        // that view is hidden.
        Glide.with(this)
                .asBitmap()
                .load(data.getParam().getShow_img())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        videoView_jz.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        videoView_jz.thumbImageView.setImageBitmap(resource);
                    }
                });


        //播放地址
        urls = String.valueOf(uri);
        initMediaPlayer(urls);//音频
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        jzAutoFullscreenListener = new JZVideoPlayer.JZAutoFullscreenListener();
        videoView_jz.setUp(urls, 1);
        JZVideoPlayer.setVideoImageDisplayType(1);

        // A main-thread Handler reports the lesson as finished once, 7 seconds after the data
        // arrives, whether or not anything has been played.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                classPresenter.finishVideo(Util.getToken(PlayerActivity.this), classId);
            }
        }, 7000);
        // Appending "" turns the number into a String, so setText(CharSequence) is used rather
        // than setText(int), which would look the number up as a resource id.
        mTextWatch.setText(data.getParam().getRead_num() + "");
        mTextZan.setText(data.getParam().getZan_num() + "");
        zan_num = data.getParam().getZan_num();

        mTextTime.setText(data.getParam().getPlaytime() + "");
        //设置WebView加载的编码，解决中文乱码问题
        mTextContent.getSettings().setDefaultTextEncodingName("utf-8");
        // The description is passed as data with no base URL; the explicit utf-8 encoding keeps
        // Chinese text readable.
        mTextContent.loadDataWithBaseURL(null, data.getParam().getClass_desc(), "text/html", "utf-8", null);

        mTextName.setText(data.getParam().getClassname());

        text_plary_stop_video.setText(data.getParam().getClassname());

        mTextTitle.setText(data.getParam().getSeriesname() );

        // Shows the next-lesson panel that matches the type: 1 shows the video panel, and any
        // other value shows the audio one.
        if (data.getParam().getClasscate() == 1) {//视频
            relative_yuyin_class_next.setVisibility(View.GONE);
            relative_shipin_class_next.setVisibility(View.VISIBLE);
        } else {
            relative_shipin_class_next.setVisibility(View.GONE);
            relative_yuyin_class_next.setVisibility(View.VISIBLE);
        }
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    @Override
    public void likeSuccess(BillResultBean data) {
        // Toggles by reading the label's current text rather than iszan, because onClick has
        // already flipped iszan before sending the request.
        if ("点赞".equals(mTextDianZan.getText().toString())) {
            mTextDianZan.setText("取消点赞");
        } else {
            mTextDianZan.setText("点赞");
        }

        if (loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (video_plary == 2) {
            mTimer.cancel();
        }
        // classcate is still 0 if the data never arrived, so in that case the JZ players are
        // released as well.
        if(classcate!=2){
            JZVideoPlayerStandard.releaseAllVideos();
        }

        // mediaPlayer stays null when getPlayerSuccess never ran.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    public void reset() {
    }

    public void release() {
    }

    @Override
    public void onBackPressed() {


        // When the JZ player handles back itself, for example to leave fullscreen, the activity
        // stays open.
        if (JZVideoPlayer.backPress()) {

            return;
        }
        super.onBackPressed();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_image://音频播放停止
                // Taps made before onPrepared fires do nothing, so no timer is started either.
                if (!mediaPrepared) {
                    break;
                }
                // Every accepted tap calls inittime, which cancels the previous timer and starts a
                // new one, so only one timer ticks at a time.
                video_plary = 2;
                inittime(video_plary);
                // 判断里面是否再播放东西，如果正在播放东西就停止播放
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                   // While audio plays the button shows the stop drawable, and after a pause it
                   // shows the start drawable.
                   Glide.with(this).load(R.drawable.stop_video_player).into(button_image);
                }else {

                    Glide.with(this).load( R.drawable.start_video_player).into(button_image);
                     mediaPlayer.pause();//暂停播放
                }

                break;
            case R.id.ll_player_back:
                this.finish();
                break;
            case R.id.top_player:
                // fling(0) stops any scroll momentum before jumping to the top, so the ScrollView
                // does not move away again.
                mScrollView.fling(0);// 连续滑动
                // 滑动到顶部
                mScrollView.fullScroll(ScrollView.FOCUS_UP);
                mScrollView.scrollTo(0, 0);
                break;
            case R.id.zan_player:
                // Each like tap also replaces the video thumbnail with the ic_more_file drawable,
                // before the classId check.
                Glide.with(this).load(R.drawable.ic_more_file).into(videoView_jz.thumbImageView);
                if (classId == 0) {
                    Toast.makeText(context, "数据加载中，请勿点击", Toast.LENGTH_SHORT).show();
                    return;
                }
                loadingDialog.show();
                // The unlike branch sends action 2 and shows zan_num - 1 only while the label
                // still reads "点赞"; otherwise it shows zan_num. The like branch shows zan_num + 1
                // and sends action 1. For example, with zan_num 5 and the label reading "点赞", a
                // like tap shows 6.
                if (iszan == 1) {//取消赞
                    iszan = 0;
                    if (mTextDianZan.getText().toString().equals("点赞"))
                        mTextZan.setText(zan_num - 1 + "");
                    else mTextZan.setText(zan_num + "");
                    classPresenter.like(Util.getToken(this), 2, classId);
                } else {//点赞
                    zanzannum_text = 2;
                    mTextZan.setText(zan_num + 1 + "");
                    iszan = 1;
                    classPresenter.like(Util.getToken(this), 1, classId);//1是点赞，2取消点赞
                }
                break;
        }
    }


    //创建媒体播放器

    private void initMediaPlayer(String urls) {
        // Builds a new MediaPlayer on each call; prepareAsync returns at once and onPrepared sets
        // the flag later. If setDataSource throws IOException, the trace is printed and
        // mediaPrepared stays false, so the audio button never does anything.
        try {
            mediaPrepared = false;
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(urls);//指定音频文件路径
            boolean looping = mediaPlayer.isLooping();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPrepared = true;
                }
            });
            mediaPlayer.prepareAsync();//使mediaPlayer进入到准备状态

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 计时器mediaPlayer.isPlaying()
     */
    public void inittime(int state) {
        // 每次都新建Timer
        if (state == 2) {
            if (mTimer != null) {
                mTimer.cancel();
            }
            mTimer = new Timer();
            mTimerTask = new TimerTask() {
                @Override
                public void run() {

                    Message msg = new Message();
                    msg.what = msgKey1;
                    mHandler.sendMessage(msg);
                }
            };
            mTimer.schedule(mTimerTask, 1000, 1000); // 开始Timer
        }
    }
}
