package com.aldevik.activity.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.aldevik.activity.BaseFragment;
import com.aldevik.activity.InfoActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.activity.ClassActivity;
import com.aldevik.activity.activity.HomeActivity;
import com.aldevik.activity.activity.Membership;
import com.aldevik.activity.activity.OnlinemanagementActivity;
import com.aldevik.activity.activity.PosterActivity;
import com.aldevik.activity.activity.RecruitmentMineActivity;
import com.aldevik.activity.activity.SetwordActivity;
import com.aldevik.activity.adatper.HomeCityNumAdapter;
import com.aldevik.activity.adatper.PromptionPosterAdapter;
import com.aldevik.activity.app;
import com.aldevik.activity.bean.GetMessageNum;
import com.aldevik.activity.bean.MessageHomeBean;
import com.aldevik.activity.bean.Select_Set_Word;
import com.aldevik.activity.presenter.PresenterImpl;
import com.aldevik.activity.presenter.PresenterImplMore;
import com.aldevik.activity.presenter.RobotPresenter;
import com.aldevik.activity.units.IContract;
import com.aldevik.activity.units.IContractMore;
import com.aldevik.activity.units.IContractRobot;
import com.aldevik.activity.units.SpUtils;
import com.aldevik.activity.units.Util;
import com.aldevik.activity.view.AbDialog;
import com.aldevik.activity.view.CustomRotateAnim;
import com.aldevik.activity.view.LinePagerIndicatorDecoration;
import com.aldevik.activity.view.RoundImageView;
import com.aldevik.activity.view.ScrollFloatinigButton;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

//主页Home页
public class HomeFragmentNov extends BaseFragment implements View.OnClickListener, IContract.IView, OnRefreshListener, IContractMore.IView ,IContractRobot.IView{
    /**
     * Home screen: loads the home payload and unread-message count, fills the notice flippers,
     * course card and poster lists, and shows a once-a-day advert dialog for logged-in users.
     */
    public static final String TAG = HomeFragmentNov.class.getSimpleName();
    private View inflateView;
    private RoundImageView image_title_home_mendian;
    private RelativeLayout  pratform_order_home_title,rv_this_title_tongzhi;
    RelativeLayout my_order_title_nov,learning_community_home_title,promotion_poster_home_title,home_center_more_video,relative_haibao;
    private ImageView online_store_image_home_title, sharing_shop_home_title ,home_blue_clothing_society,
            img_home_msg_icon_message_true,img_home_msg_icon_message ,home_image_lanfushe;

    private String token = "";
    private RecyclerView mRecyclerView = null,recycler_view_promotion_poster;
    private TextView more_image_title_hb,title_shop_name_mendian,title_shop_name_mendian_islogin,monre_look_class_day,daily_information_text,home_blue_clothing_society_image,
            home_other_lanfushe;
    private ViewFlipper vf_home_nov,vf_home_nov_time;
    private List<MessageHomeBean.ParamDTO.DataDTO> list = new ArrayList<>();
    private List<MessageHomeBean.ParamDTO.PosterDTO> promptionlist = new ArrayList<>();
    private HomeCityNumAdapter homeCityNumAdapter;
    private PromptionPosterAdapter promptionPosterAdapter;
    private PresenterImpl presenter;
    private IContractMore.IPresenter iPresentermore;
    private SmartRefreshLayout header_home;
    private ScrollFloatinigButton image_set_word_ac ;
    private int   islogin,mendianid,mendianuserid,noticetype,noread;
    private  String truename;
    private SharedPreferences sp;
    private Calendar calendar;
    /**
     * home_dialog starts at 1 and becomes 2 once the advert dialog has been shown, so one fragment
     * instance shows it at most once.
     */
    private int     years,months,days, viptime,viptimes,dayvip, home_dialog = 1;
    private MessageHomeBean.ParamDTO.AdvertDTO advert;
    private  int yues,lasttotal = 0,dialog_set_word=1;
    private IContractRobot.IPresenter iPresenterrobot;
    @Override
    public View inflatView(LayoutInflater inflater, ViewGroup container) {
        inflateView = inflater.inflate( R.layout.fragment_home_other_layoutn,container,false );
        return inflateView;
    }

    @Override
    public void initView() {
        mRecyclerView = inflateView.findViewById( R.id.rv_main_recommend_nov );
        recycler_view_promotion_poster = inflateView.findViewById( R.id.recycler_view_Promotion_Poster );
        my_order_title_nov = inflateView.findViewById( R.id.My_order_title_nov );
        title_shop_name_mendian_islogin = inflateView.findViewById( R.id.title_shop_name_mendian_islogin );
        monre_look_class_day = inflateView.findViewById( R.id.monre_look_class_day );
        header_home = inflateView.findViewById( R.id.srl_home );
        vf_home_nov_time = inflateView.findViewById( R.id.vf_home_nov_time );
        image_set_word_ac =inflateView.findViewById( R.id.image_set_word_ac );
        rv_this_title_tongzhi = inflateView.findViewById( R.id.rv_this_title_tongzhi );
        title_shop_name_mendian = inflateView.findViewById( R.id.title_shop_name_mendian );
        sharing_shop_home_title = inflateView.findViewById( R.id.Sharing_shop_home_title );
        online_store_image_home_title = inflateView.findViewById( R.id.Online_store_image_home_title );
        more_image_title_hb = inflateView.findViewById( R.id.more_image_title_hb );
        vf_home_nov = inflateView.findViewById( R.id.vf_home_nov );
        pratform_order_home_title = inflateView.findViewById( R.id.pratform_order_home_title );
        learning_community_home_title =  inflateView.findViewById( R.id.learning_community_home_title );
        promotion_poster_home_title =  inflateView.findViewById( R.id.promotion_poster_home_title );
        image_title_home_mendian = inflateView.findViewById( R.id.image_title_home_mendian );
        home_blue_clothing_society = inflateView.findViewById( R.id.home_Blue_clothing_Society );
        home_center_more_video = inflateView.findViewById( R.id.home_center_more_video );
        relative_haibao = inflateView.findViewById( R.id.relative_haibao );
        daily_information_text = inflateView.findViewById( R.id.Daily_information_text );
        img_home_msg_icon_message_true =inflateView.findViewById( R.id.img_home_msg_icon_message_true );
        img_home_msg_icon_message = inflateView.findViewById( R.id.img_home_msg_icon_message );
        home_blue_clothing_society_image = inflateView.findViewById( R.id.home_Blue_clothing_Society_image );
        home_other_lanfushe = inflateView.findViewById( R.id.home_other_lanfushe );
        home_image_lanfushe = inflateView.findViewById( R.id.home_image_lanfushe );
    }

    @Override
    public void initData() {
        sharing_shop_home_title.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // islogin, mendianid, mendianuserid and truename come from the last home response;
                // before any response they are 0 and null.
                if(islogin==1){
                    // The word-card query runs 3000 ms after the share is launched, on the Timer's
                    // own thread rather than the main thread.
                    TimerTask task = new TimerTask() {
                        public void run() {
                            iPresentermore.querywordcard(token,3);
                        }
                    };
                    final Timer timer = new Timer();
                    timer.schedule(task, 3000);
                    IWXAPI ShareWebUrl = Util.getApi(getActivity().getApplicationContext());
                    Util.ShareWeiChatZhiduoduo(mendianid,mendianuserid, truename+"招工网店", getActivity(),ShareWebUrl);
                }else{
                    Util.Alilogig(activity);
                }

            }
        } );

        // Spins the floating button forever, one turn per 2000 ms. Only initData starts it;
        // onSuccess clears it when the wheel activity is off.
        CustomRotateAnim mhRotate = CustomRotateAnim.getCustomRotateAnim();
        mhRotate.setDuration(2000);
        mhRotate.setRepeatCount(Animation.INFINITE);
        mhRotate.setInterpolator(new LinearInterpolator());
        image_set_word_ac.startAnimation(mhRotate);

        // An empty token is sent as-is when none has been stored.
        token = this.activity.getSharedPreferences( "zhiduoduo_app", Context.MODE_PRIVATE ).getString( "token", "" );

        vf_home_nov.setAutoStart( true );
        vf_home_nov.setInAnimation( getActivity(), R.anim.anim_come_in );
        vf_home_nov.setOutAnimation( getActivity(), R.anim.anim_come_out );

        vf_home_nov_time.setAutoStart( true );
        vf_home_nov_time.setInAnimation( getActivity(), R.anim.anim_come_in );
        vf_home_nov_time.setOutAnimation( getActivity(), R.anim.anim_come_out );

        // A GridLayoutManager with one span and horizontal orientation lays its items out as a
        // single horizontal row.
        GridLayoutManager layoutManager = new GridLayoutManager( getActivity(), 1 );
        GridLayoutManager layoutManager2 = new GridLayoutManager( getActivity(), 1 );
        layoutManager2.setOrientation( LinearLayoutManager.HORIZONTAL );
        layoutManager.setOrientation( LinearLayoutManager.HORIZONTAL );
        mRecyclerView.setLayoutManager( layoutManager );
        mRecyclerView.addItemDecoration( new LinePagerIndicatorDecoration() );
        recycler_view_promotion_poster.setLayoutManager( layoutManager2 );
        homeCityNumAdapter = new HomeCityNumAdapter( getActivity(), list );
        promptionPosterAdapter = new PromptionPosterAdapter( getActivity(), promptionlist );
        mRecyclerView.setAdapter( homeCityNumAdapter );

        rv_this_title_tongzhi.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( getActivity(), InfoActivity.class );
                // Reads the noticetype field from the latest response, so before any response it
                // is 0 and the second page opens.
                if(noticetype==1){
                    intent.putExtra( "url", "/android_asset/notice.html" );
                }else{
                    intent.putExtra( "url", "/android_asset/trumpet.html" );
                }

                startActivity( intent );
            }
        } );

        recycler_view_promotion_poster.setAdapter( promptionPosterAdapter );
        //mRecyclerView按页吸附滚动
        new PagerSnapHelper().attachToRecyclerView( mRecyclerView );
        // iPresentermore is created after the requests. Only the share timer uses it, and that can
        // only run after initData has returned.
        // The home data is asked for in onStart, which follows initData.
        presenter = new PresenterImpl( this );
        iPresenterrobot = new RobotPresenter( this );
        iPresenterrobot.GetMessageNum( token );
        iPresentermore = new PresenterImplMore( this);
    }

    @Override
    public void setListener() {
        online_store_image_home_title.setOnClickListener( this );
        my_order_title_nov.setOnClickListener( this );
        pratform_order_home_title.setOnClickListener( this );
        learning_community_home_title.setOnClickListener( this );
        promotion_poster_home_title.setOnClickListener( this );
        monre_look_class_day.setOnClickListener( this );
        header_home.setOnRefreshListener( this );
        home_center_more_video.setOnClickListener( this );
        relative_haibao.setOnClickListener( this );
        image_set_word_ac.setOnClickListener( this );
        more_image_title_hb.setOnClickListener( this );
        home_blue_clothing_society.setOnClickListener( this );
        title_shop_name_mendian_islogin.setOnClickListener( this );
        home_blue_clothing_society_image.setOnClickListener( this );
    }

    @Override
    public void onStart() {
        super.onStart();
        // This request uses the token held so far. The token is then re-read so a login made in
        // another screen is picked up, and both requests go out again with it.
        iPresenterrobot.GetMessageNum( token );
        vf_home_nov.startFlipping();
        vf_home_nov_time.startFlipping();
        SharedPreferences sp = activity.getSharedPreferences( "zhiduoduo_app", Context.MODE_PRIVATE );
        token = sp.getString( "token", "" );
        iPresenterrobot.GetMessageNum( token );
        presenter.Index_Home_Nov( token);

    }

    @Override
    public void onStop() {
        super.onStop();
        vf_home_nov.stopFlipping();
        vf_home_nov_time.stopFlipping();
    }

    @Override
    public void onClick(View v) {
        // Cases that set no class leave this Intent empty. The catch below absorbs the exception
        // startActivity throws for it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.title_shop_name_mendian_islogin:
                if(activity!=null){
                    Util.Alilogig( activity );
                }

                break;
            case R.id.Online_store_image_home_title:
                if(islogin==1){
                    intent.setClass(getActivity(), OnlinemanagementActivity.class);
                }else {
                    Util.Alilogig(activity);
                    return  ;
                }
                break;
            case R.id.My_order_title_nov:
                intent.setClass(getActivity(), RecruitmentMineActivity.class);
                break;
            case R.id.pratform_order_home_title:
                intent.setClass(getActivity(), HomeActivity.class);

                break;
            case R.id.monre_look_class_day:
                intent.setClass(getActivity(), ClassActivity.class);

                break;
            case R.id.learning_community_home_title:
                intent.setClass(activity, ClassActivity.class);

                break;
            case R.id.promotion_poster_home_title:
                intent.setClass(activity, PosterActivity.class);

                break;
            case R.id.home_center_more_video:
                intent.setClass(activity, ClassActivity.class);
                break;
            case R.id.relative_haibao:
                intent.setClass(activity, PosterActivity.class);

                break;
            case R.id.image_set_word_ac:
                if(islogin==1){
                    intent.setClass(getActivity(), SetwordActivity.class);
                }else {
                    Util.Alilogig(activity);
                    Toast.makeText( getActivity(),"请先登录",Toast.LENGTH_SHORT ).show();
                    return  ;
                }

                break;
            case R.id.more_image_title_hb:
                intent.setClass(getActivity(), PosterActivity.class);

                break;
            case R.id.home_Blue_clothing_Society:
                intent.setClass(activity, ClassActivity.class);
                break;
                case R.id.home_Blue_clothing_Society_image:
                intent.setClass(activity, ClassActivity.class);
                break;
            default:
                break;
        }
        try {
            startActivity(intent);
        }  catch (Exception exception) {
        }
    }

    //首页数据接口返回
    @Override
    public void onSuccess(String msg) {
        try {
            // The adapters hold these same list objects, so the lists are cleared and refilled in
            // place and never reassigned.
            list.clear();
            promptionlist.clear();
        MessageHomeBean paramResult = new Gson().fromJson( msg, MessageHomeBean.class );

            String vip_type = paramResult.getParam().getUsertype();
            SpUtils.getInstance( getActivity() ).setString( "usertype",vip_type );
            String  viptimess=paramResult.getParam().getValidtime();
            mendianid = paramResult.getParam().getMendianid();
            mendianuserid = paramResult.getParam().getMendianuserid();

            // "长期有效" marks a membership with no expiry, so no date check is made.
            if(viptimess.equals("长期有效")){

            }else{
               // Stripping 年, 月 and 日 leaves digits in yyyyMMdd order. These compare as integers
               // the same way as the dates, but only when month and day are zero-padded to eight
               // digits. Any other format makes parseInt throw, and the outer catch then skips the
               // whole rest of this update.
               String str=viptimess.replace("年","")
                        .replace("月","")
                        .replace("日","") ;
                dayvip=Integer.parseInt(str);
                viptime=Integer.parseInt(str);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd",Locale.getDefault());
                Date date = new Date();
                final long times=date.getTime();
                final String datatimes=  sdf.format( times );
                viptimes=Integer.parseInt(datatimes);
                if(dayvip<viptimes) {
                    if(mendianid!=0&&mendianuserid!=0){
                        Intent intent = new Intent( activity, Membership.class );
                        intent.putExtra( "mendian_id", mendianid );
                        intent.putExtra( "user_id", mendianuserid );
                        intent.putExtra( "viptime", paramResult.getParam().getValidtime() );
                        startActivity( intent );
                    }

                }
            }


            islogin = paramResult.getParam().getIslogin();
            advert = paramResult.getParam().getAdvert();
            //用户是否登录
            if (islogin == 1) {
                rv_this_title_tongzhi.setVisibility( View.VISIBLE );
                SpUtils.getInstance( getActivity() ).setBoolean( "isloginmore_search",true );
            } else {
                SpUtils.getInstance( getActivity() ).setBoolean( "isloginmore_search",false );
                rv_this_title_tongzhi.setVisibility( View.GONE );
            }
//-------------用户登录或未登陆显示不同------
            if(islogin==1){
                title_shop_name_mendian.setVisibility( View.VISIBLE );
                title_shop_name_mendian_islogin.setVisibility( View.GONE );
            }else{
                title_shop_name_mendian.setVisibility( View.GONE );
                title_shop_name_mendian_islogin.setVisibility( View.VISIBLE );
            }
//---------------判断日课是视频课程还是语音课程---------------------------------
            if(paramResult.getParam().getDailyInfo().getClasscate()==1){
                home_other_lanfushe.setText( "视频课程" );
                home_image_lanfushe.setBackgroundResource( R.drawable.video_course );
            }else{
                home_other_lanfushe.setText( "语音课程" );
                home_image_lanfushe.setBackgroundResource( R.drawable.yuyin_icon_home );
            }
            truename  = paramResult.getParam().getTruename();
            SpUtils.getInstance( getActivity() ).setInt( "mendianid_setword" , mendianid);
            SpUtils.getInstance( getActivity() ).setInt( "mendianuserid_setword", mendianuserid);
            SpUtils.getInstance( getActivity() ).setString( "truename_setword",truename );
           //---------店铺名称---------------
            title_shop_name_mendian.setText( paramResult.getParam().getShopname() );
            if(islogin==1){
                Glide.with( getActivity() ).load( paramResult.getParam().getShopFace() ).into( image_title_home_mendian );
            }else if (isAdded()) {
                image_title_home_mendian.setBackground( getResources().getDrawable(R.drawable.iconhome_bk) );
            }

            List<MessageHomeBean.ParamDTO.DataDTO> paramResultData = paramResult.getParam().getData();
            List<MessageHomeBean.ParamDTO.PosterDTO> paramResultPoster = paramResult.getParam().getPoster();
            final List<MessageHomeBean.ParamDTO.NoticeDTO> paramResultNotice =  paramResult.getParam().getNotice();
            noticetype= paramResult.getParam().getNoticetype() ;
//---------------公告标题轮播---------------------
            vf_home_nov.removeAllViews();
            vf_home_nov_time.removeAllViews();
            if (paramResultNotice.size() > 0 ) {
                for(int i=0;i<paramResultNotice.size();i++){
                    TextView textview = new TextView(getActivity());
                    textview.setText(paramResultNotice.get(i).getNoticetitle());
                    textview.setLines(1);
                    textview.setTextColor(Color.parseColor("#484848"));
                    textview.setTag(i);
                    textview.setLines(1);
                    textview.setMaxEms(11);
                    textview.setTextColor(getResources().getColor(R.color.money_color));
                    textview.setEllipsize(TextUtils.TruncateAt.END);

                    textview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent( getActivity(), InfoActivity.class );
                            // Uses the noticetype captured from this response, not the field.
                            if(paramResult.getParam().getNoticetype()==1){
                                intent.putExtra( "url", "/android_asset/notice.html" );
                            }else{
                                intent.putExtra( "url", "/android_asset/trumpet.html" );
                            }
                            startActivity( intent );
                        }
                    });
                    vf_home_nov.addView(textview);
                }
                vf_home_nov.startFlipping();
            }
            //---------------公告时间轮播---------------------
            if (paramResultNotice.size() > 0 ) {
                for(int i=0;i<paramResultNotice.size();i++){
                    TextView textview1 = new TextView(getActivity());
                    textview1.setText(paramResultNotice.get(i).getCreatetime());
                    textview1.setLines(1);
                    textview1.setTextColor(Color.parseColor("#484848"));
                    textview1.setTag(i);
                    textview1.setLines(1);
                    textview1.setMaxEms(11);
                    textview1.setTextColor(getResources().getColor(R.color.money_color));
                    textview1.setEllipsize(TextUtils.TruncateAt.END);
                    textview1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent( getActivity(), InfoActivity.class );
                            if(paramResult.getParam().getNoticetype()==1){
                                intent.putExtra( "url", "/android_asset/notice.html" );
                            }else{
                                intent.putExtra( "url", "/android_asset/trumpet.html" );
                            }
                            startActivity( intent );

                        }
                    });
                    vf_home_nov_time.addView(textview1);
                }
                vf_home_nov_time.startFlipping();
            }

            // Fills the shared lists before the adapters are notified, so both adapters redraw
            // from the new data.
            list.addAll( paramResultData );
            promptionlist.addAll( paramResultPoster );
            homeCityNumAdapter.notifyDataSetChanged();
            //---------------日课内容-----------------
            Glide.with( app.mContext ).load( paramResult.getParam().getDailyInfo().getShowImgAll() ).into( home_blue_clothing_society );
            daily_information_text.setText(paramResult.getParam().getDailyInfo().getName()); //标题
            String content1= paramResult.getParam().getDailyInfo().getDesc();
            home_blue_clothing_society_image.setText(content1);
            promptionPosterAdapter.notifyDataSetChanged();
            // Ends the pull-to-refresh spinner only when onRefresh started one.
            if (header_home.isRefreshing()) {
                header_home.finishRefresh();
            }

            // Hides and stops the rotating button when the wheel activity is off. It is shown
            // again when on, but its animation is not restarted here.
            if(paramResult.getParam().isWheelActivityStatus()==false){
                image_set_word_ac.clearAnimation();
                image_set_word_ac.setVisibility( View.GONE );
            }else{
                image_set_word_ac.setVisibility( View.VISIBLE );

            }
            //-----广告弹窗每天只显示一次---------------
            if(islogin==1){
                calendar = Calendar.getInstance();
                years = calendar.get( Calendar.YEAR );
                yues = calendar.get( Calendar.MONTH );
                months = yues + 1;
                days = calendar.get( Calendar.DATE );
                // The stored "name" value is year + zero-based month index + day. For example,
                // year Y with month index 4 and day 10 stores Y + 14. The dialog is only
                // considered when today's sum differs from the stored one.
                sp = activity.getSharedPreferences( "file", Context.MODE_PRIVATE );
                int  name = sp.getInt("name", 0 );
                if (name!=(years+yues+days)) {
                    if (home_dialog ==1) {
                        // Shown only when an advert with a positive id exists and the card
                        // activity is off.
                        if(advert.getId()>0) {
                            if (paramResult.getParam().isCardActivityStatus() == false) {
                                AbDialog dialog = new AbDialog(getActivity(), advert.getImgUrl(),advert.getButtontype(),advert,islogin);
                                dialog.show();
                                calendar = Calendar.getInstance();
                                years = calendar.get(Calendar.YEAR);
                                yues = calendar.get(Calendar.MONTH);
                                months = yues + 1;
                                days = calendar.get(Calendar.DATE);
                                // The day is recorded only after the dialog is actually shown, so
                                // skipped days do not use up the daily display. commit() writes
                                // synchronously.
                                sp = activity.getSharedPreferences("file", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sp.edit();
                                int name1 = years + yues + days;
                                editor.putInt("name", name1);
                                editor.commit();
                                home_dialog = 2;
                            }
                        }
                    }
                }
            }

        }catch (Exception  exception){
            // Any parse or null failure above lands here. The views keep whatever state they had
            // reached when it happened.
            Log.i( "error",exception.getMessage() );
        }
    }

    //下拉刷新数据
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The spinner is closed by onSuccess. The message count request runs alongside it.
        presenter.Index_Home_Nov( token );
        iPresenterrobot.GetMessageNum( token );
    }

    @Override
    public void onError(String msg) {
        if (header_home.isRefreshing()) {
            header_home.finishRefresh();
        }
    }



    @Override
    public void onSuccessM(String msg) {
        Select_Set_Word GetUserCashJson = new Gson().fromJson( msg, Select_Set_Word.class );
    }

    @Override
    public void onErrorM(String msg) {

    }

    @Override
    public void onSuccessi(String msg) {
        try { // 解析数据
            GetMessageNum GetUserCashJson = new Gson().fromJson( msg, GetMessageNum.class );
            // Only a status of "y" updates the badge. A parse failure leaves both icons as they
            // were.
            if (GetUserCashJson.getStatus().equals( "y" )) {
                noread = GetUserCashJson.getParam().getNoread();
                // INVISIBLE keeps the hidden icon's layout space, so swapping the two icons does
                // not shift the toolbar.
                if (noread > 0) {
                    img_home_msg_icon_message.setVisibility( View.VISIBLE );
                    img_home_msg_icon_message_true.setVisibility( View.INVISIBLE );
                } else {
                    img_home_msg_icon_message_true.setVisibility( View.VISIBLE );
                    img_home_msg_icon_message.setVisibility( View.INVISIBLE );
                }
            }
        }catch (Exception  exception){

        }

    }

    @Override
    public void onErrori(String msg) {

    }


}
