/*
 * Declares the app's backend HTTP API as a Retrofit service interface. Each abstract method maps
 * one request path, its query parameters and usually a fixed Accept header naming a vendor media
 * type version to an RxJava Observable. A Retrofit instance turns the interface into a working
 * implementation through create. Methods typed with a bean or String get their body through the
 * converters registered on that instance, while ResponseBody methods hand the raw body to the
 * caller. Most calls pass a token query parameter; the login, registration and captcha calls do
 * not. No request is sent until the returned Observable is subscribed, and each new subscription
 * issues a fresh call.
 */
package com.aldevik.activity;

import com.aldevik.activity.bean.ALGBean;
import com.aldevik.activity.bean.AmbassadorBean;
import com.aldevik.activity.bean.AmbassadorDetailBean;
import com.aldevik.activity.bean.BIllTaskBean;
import com.aldevik.activity.bean.BillInfoBean;
import com.aldevik.activity.bean.BillRecommendBean;
import com.aldevik.activity.bean.BillRecyclerBean;
import com.aldevik.activity.bean.BillResultBean;
import com.aldevik.activity.bean.BitBean;
import com.aldevik.activity.bean.ChangeNameBean;
import com.aldevik.activity.bean.ClassDetailBean;
import com.aldevik.activity.bean.ClassSetBean;
import com.aldevik.activity.bean.CodeBean;
import com.aldevik.activity.bean.DataBaseFilterBaen;
import com.aldevik.activity.bean.FeatBean;
import com.aldevik.activity.bean.HomeDataBean;
import com.aldevik.activity.bean.HomeFilterBean;
import com.aldevik.activity.bean.HomeNewData;
import com.aldevik.activity.bean.LoginBean;
import com.aldevik.activity.bean.MineBean;
import com.aldevik.activity.bean.MinePageBean;
import com.aldevik.activity.bean.MineShareBean;
import com.aldevik.activity.bean.MineShareWbean;
import com.aldevik.activity.bean.OrderBean;
import com.aldevik.activity.bean.OtherPondBean;
import com.aldevik.activity.bean.OtherRecordBean;
import com.aldevik.activity.bean.OtherTaskDetailBean;
import com.aldevik.activity.bean.PhoneRegisterBean;
import com.aldevik.activity.bean.PlayerBean;
import com.aldevik.activity.bean.PosterBean;
import com.aldevik.activity.bean.PosterDetailBean;
import com.aldevik.activity.bean.RecommendCompanyBean;
import com.aldevik.activity.bean.RecommendPersonalBean;
import com.aldevik.activity.bean.RecordFilterBean;
import com.aldevik.activity.bean.RecordTaskBean;
import com.aldevik.activity.bean.RecruitmentMineBean;
import com.aldevik.activity.bean.RegisterFirstBean;
import com.aldevik.activity.bean.ResultBean;
import com.aldevik.activity.bean.SendBean;
import com.aldevik.activity.bean.TaskFilterBean;
import com.aldevik.activity.bean.WorkerInfoBean;
import com.aldevik.activity.bean.WorkerRecordBean;
import com.aldevik.activity.bean.WorkerRecyclerBean;
import com.aldevik.activity.bean.WorkerResultBean;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

 public interface RequestInterface {

    //修改店名
    @GET("/api/gas/updatemendiannick")
    @Headers("Accept:application/vnd.emall.v2+json")
    Observable<ChangeNameBean> changeStoreName(@Query("token") String token,
                                            @Query("name") String name, @Query("id") int id);


    //提交图片
    @FormUrlEncoded
    @POST("/api/common/uploadfile_base64")
    Observable<String> commitImg(@Query("category") String category, @Field("img") String img);


    //首页数据
    @GET("/api/order/index")
    @Headers("Accept:application/vnd.emall.v3+json")
    Observable<HomeNewData> getHomeData(@Query("token") String token);

    //首页数据
    @GET("/api/order/index")
    @Headers("Accept:application/vnd.emall.v5+json")
    Observable<ResponseBody> getIndexHome(@Query("token") String token);


    //首页筛选
        @GET("/api/common/getorderfilter")
        @Headers("Accept:application/vnd.emall.v2+json")
        Observable<HomeFilterBean> getHomeFilterData(@Query("token") String token);

    //退单筛选
    @GET("/api/common/getorderfilter")
    @Headers("Accept:application/vnd.emall.v2+json")
    Observable<HomeFilterBean> getReturnOrderFilterData(@Query("token") String token);


    //我的订单筛选
    @GET("/api/common/getmyorderfilter")
    @Headers("Accept:application/vnd.emall.v2+json")
    Observable<HomeFilterBean> getOrdersFilterData(@Query("token") String token);

    //我的订单筛选（带时间参数）
    @GET("/api/common/getmyorderfilter")
    @Headers("Accept:application/vnd.emall.v2+json")
    Observable<HomeFilterBean> getChooseFilterData(@Query("token") String token, @Query("t") String time);

    //获取筛选
    @GET("/api/common/getmyorderfilter")
    @Headers("Accept:application/vnd.emall.v2+json")
    Observable<HomeFilterBean> getMineFilter(@Query("token") String token);





    //首页搜索
    @GET("/api/order/orderlist")
    @Headers("Accept:application/vnd.emall.v2+json")
    Observable<HomeDataBean> getSearchData(@Query("token") String token, @Query("keyword") String content,
                                               @Query("pageNo") int pageNo,  @Query("order") int order,
                                           @Query("fanfei") String fanfei,@Query("sex") String sex);


    //首页全部加载更多
    @GET("/api/order/orderlist")
    @Headers("Accept:application/vnd.emall.v2+json")
    Observable<HomeDataBean> loadMoreHome(@Query("token") String token, @Query("fanfei") String order,
                                          @Query("orderlight") String orderlight,  @Query("area") String area,
                                          @Query("timeslot") String timeslot, @Query("order") String sort,
                                          @Query("pageNo") String pageNo,@Query("keyword") String keyword,
                                          @Query("sex") String sex,@Query("age") String age,
                                          @Query("agestart") String agestart,
                                          @Query("ageend") String ageend);

    //首页筛选
    @GET("/api/order/orderlist")
    @Headers("Accept:application/vnd.emall.v2+json")
    Observable<HomeDataBean> getChooseAll(@Query("token") String token, @Query("pageNo") int pageNo,
                                          @Query("keyword") String keyword, @Query("sex") String sex,
                                          @Query("age") String age, @Query("timeslot") String timeslot,
                                          @Query("fanfei") String fanfei, @Query("orderlight") String orderlight,
                                          @Query("area") String area, @Query("order") String order,
                                          @Query("fcate") String trade);

    //首页我的筛选
    @GET("/api/order/myjiedanqiye")
    @Headers("Accept:application/vnd.emall.v2+json")
    Observable<HomeDataBean> getChooseMine(@Query("token") String token, @Query("pageNo") int pageNo,
                                          @Query("keyword") String keyword, @Query("sex") String sex,
                                          @Query("age") String age, @Query("timeslot") String timeslot,
                                          @Query("fanfei") String fanfei, @Query("orderlight") String orderlight,
                                          @Query("area") String area, @Query("order") String order,
                                          @Query("fcate") String trade);

    //首页招聘广场(招聘池)
    @GET("/api/order/orderlist")
    @Headers("Accept:application/vnd.emall.v2+json")
    Observable<HomeDataBean> getPondData(@Query("token") String token, @Query("ordertype") String type);

    //首页招聘广场(招聘池)
    @GET("/api/order/orderlist")
    @Headers("Accept:application/vnd.emall.v2+json")
    Observable<HomeDataBean> pondLoadMore(@Query("token") String token, @Query("trade") String keyword,
                                          @Query("ordertype") String ordertype,
                                          @Query("fanfei") String order,
                                          @Query("fcate") String fcate,
                                          @Query("orderlight") String orderlight,
                                          @Query("area") String area,  @Query("timeslot") String timeslot,
                                          @Query("order") String sort, @Query("pageNo") int pageNo,
                                          @Query("sex") String sex,@Query("age") int age,
                                          @Query("agestart") String agestart,
                                          @Query("ageend") String ageend);

    //推荐伴侣
    @Headers("Accept:application/vnd.emall.v3+json")
    @POST("/api/extend/ambassador")
    Observable<RecommendCompanyBean> getCompanyData(@Query("token") String token);

    //大使大使详情
    @Headers("Accept:application/vnd.emall.v3+json")
    @POST("/api/extend/moneydetail")
    Observable<AmbassadorDetailBean> getCompanyDetail(@Query("token") String token, @Query("pageNo") int pageNo,
                                                    @Query("keyword") String keyword, @Query("order") String order,
                                                    @Query("timeslot") String timeslot,@Query("type") String type);

    //推荐招聘者
    @GET("/api/extend/ambassador")
    @Headers("Accept:application/vnd.emall.v3+json")
    Observable<RecommendPersonalBean> getPersonalRecommend(@Query("token") String token, @Query("pageNo") int pageNo);

    //推广列表
    @GET("/api/ambassador/getinvitation")
    @Headers("Accept:application/vnd.emall.v3+json")
    Observable<SendBean> getSendData(@Query("token") String token);

    //推广门店海报
    @GET("/api/extend/promotestoreposters")
    @Headers("Accept:application/vnd.emall.v3+json")
    Observable<MineShareWbean> getShareImg(@Query("token") String token);

    //推广列表
    @GET("/api/extend/getinvitation")
    @Headers("Accept:application/vnd.emall.v3+json")
    Observable<SendBean> getCompanySendData(@Query("token") String token);

    //手机号注册
    @GET("/api/mendiannologin/register")
    Observable<ResultBean> commitOrser(@Query("mendianid") String id,@Query("mendianuserid") String uuid,
                                       @Query("mendianname") String name, @Query("step") String type);

    /**
     * Uses the /recharge path of the same mendiannologin family as commitOrser. It identifies the
     * store by mendianid and mendianuserid instead of a token, and the stage argument goes out
     * under the query name step. No Accept header is declared here, so the request carries only
     * the headers the shared client adds.
     */
    @GET("/api/mendiannologin/recharge")
    Observable<ResultBean> feeOrder(@Query("mendianid") String id,@Query("mendianuserid") String uuid,
                                    @Query("step") String stage);

    //账号登录
    @POST("/api/mendiannologin/loginnew")
    Observable<LoginBean> login(@Query("username") String account, @Query("password") String psw,
                                @Query("device_token") String deviceToken);

    //手机登录
    @GET("/api/mendiannologin/mobilelogin")
    @Headers("Accept:application/vnd.emall.v2+json")
    Observable<LoginBean> loginOfPhone(@Query("mobile") String phone, @Query("code") String code,
                                       @Query("device_token") String deviceToken);


    //注册新账号
    @GET("/api/mendiannologin/register")
    Observable<OrderBean> putOrder(@Query("username") String account, @Query("password") String psw,
                                   @Query("name") String storeName,  @Query("linkman") String name,
                                   @Query("cityid") String cityCode,  @Query("mobile") String phone,
                                   @Query("code") String code, @Query("agree") String agree,@Query("step") String step,
                                   @Query("reg_source") String regSource);
    /////////////////我的页面

    //获取木牌
    @GET("/api/member/index")
    @Headers("Accept:application/vnd.emall.v2+json")
    Observable<MinePageBean> getMinePageData(@Query("token") String token, @Query("pageNo") int pageNo);

    //推广二维码
    @GET("/api/mendian/tuiguangqrcode")
    @Headers("Accept:application/vnd.emall.v2+json")
    Observable<MineShareBean> getMineShareImg(@Query("token") String token);

    //当前用户手机是否已注册
    @GET("/api/mendiannologin/checkmobile")
    @Headers("Accept:application/vnd.emall.v2+json")
    Observable<PhoneRegisterBean> alreadyRegister(@Query("mobile") String phone);

    //注册第一步
    @GET("/api/mendiannologin/register")
    @Headers("Accept:application/vnd.emall.v2+json")
    Observable<RegisterFirstBean> registerOfPhone(@Query("step") int step, @Query("mobile") String phone,
                                                  @Query("code") String code, @Query("agree") int agree);

    //手机号注册（新）
    @GET("/api/mendiannologin/register")
    @Headers("Accept:application/vnd.emall.v3+json")
    Observable<ResponseBody> registerOfPhonenew(@Query("mobile") String phone, @Query("code") String code,
                                                @Query("agree") int agree, @Query("reg_source") String regSource,
                                                @Query("name") String storeName, @Query("linkman") String name,
                                                @Query("cityid") int cityid);

    //获取验证码
    @GET("/api/common/sendcode")
    Observable<CodeBean> getCode(@Query("captcha") String code,@Query("phone") String phone,
                                 @Query("type") String forget);


    //补充注册信息
    @GET("/api/mendiannologin/register")
    @Headers("Accept:application/vnd.emall.v2+json")
    Observable<OrderBean> supplementInfo(@Query("step") int step, @Query("name") String storeName,
                                         @Query("cityid") int cityid, @Query("linkman") String nickName,
                                         @Query("mendianid") int id,  @Query("mendianuserid") int uuid);

    //获取图形验证码
    @GET("/api/common/captcha")
    Observable<BitBean> getBitCode(@Query("mobile") String phone, @Query("rnd") String code);


    //店铺认证信息
    @POST("/api/mendian/myuserinfo")
    Observable<MineBean> getMineData(@Query("token") String token);


    //保持在线
    @GET("/api/member/addtui")
    @Headers("Accept:application/vnd.emall.v2+json")
    Observable<FeatBean> mineFeaturedOrder(@Query("token") String token, @Query("id") int id);

    //我的海报
    @GET("/api/gas/poster")
    @Headers("Accept:application/vnd.emall.v2+json")
    Observable<PosterBean> getPosterData(@Query("token") String token, @Query("pageNo") int pageNo ,
                                         @Query("cateid") int cateid);

    //海报详情
    @GET("/api/gas/posterdetail")
    @Headers("Accept:application/vnd.emall.v2+json")
    Observable<PosterDetailBean> getPosterDetail(@Query("token") String token, @Query("id") int id);

    //海报浏览量
    @GET("/api/gas/statposter")
    @Headers("Accept:application/vnd.emall.v2+json")
    Observable<String> pageShareNum(@Query("token") String token, @Query("type") int type ,
                                         @Query("id") int id);


    //服务专区课程分类
    @GET("/api/gas/classseries")
    @Headers("Accept:application/vnd.emall.v2+json")
    Observable<ClassSetBean> getClassSet(@Query("token") String token, @Query("pageNo") int pageNo,
                                         @Query("cate") int cate);

    //获取课堂详情
    @GET("/api/gas/seriesdetail")
    @Headers("Accept:application/vnd.emall.v2+json")
    Observable<ClassDetailBean> getClassDetail(@Query("token") String token, @Query("pageNo") int pageNo,
                                                   @Query("seriesid") int id, @Query("order") int order, @Query("isview") int see);

    //课程详情
    @GET("/api/gas/classdetail")
    @Headers("Accept:application/vnd.emall.v2+json")
    Observable<PlayerBean> getPlayerData(@Query("token") String token,
                                                   @Query("classid") String id);

    //课程浏览量
    @GET("/api/gas/changeview")
    @Headers("Accept:application/vnd.emall.v2+json")
    Observable<String> finishWatch(@Query("token") String token, @Query("classid") int id);

     //点赞
    @GET("/api/gas/zan")
    @Headers("Accept:application/vnd.emall.v2+json")
    Observable<BillResultBean> playerLike(@Query("token") String token, @Query("type") int cate,
                                          @Query("classid") int id);

    ////////////////////记录
    //筛选
    @GET("/api/common/getbaomingfilter")
    @Headers("Accept:application/vnd.emall.v2+json")
    Observable<RecordFilterBean> getRecordFilterData(@Query("token") String token);

    //搜索事
    @GET("/api/gongyou/mybaominglist")
    @Headers("Accept:application/vnd.emall.v2+json")
    Observable<WorkerRecordBean> getRecordSearchData(@Query("token") String token, @Query("keywords") String keyword,
                                                     @Query("pageNo") int pageNo,@Query("status") String status,
                                                     @Query("fanfei") String fanfei, @Query("updatetimeorder") String timeOrder);

    //删除报名记录
    @GET("/api/gongyou/delbaoming")
    @Headers("Accept:application/vnd.emall.v2+json")
    Observable<ResultBean> deleteRecordItem(@Query("token") String token,
                                        @Query("id") int id);
    //其他订单筛选
    @GET("/api/common/gettaskfilter")
    @Headers("Accept:application/vnd.emall.v2+json")
    Observable<TaskFilterBean> getTaskFilterData(@Query("token") String token);

    //其他接单池task
    @GET("/api/yycoo/taskList")
    @Headers("Accept:application/vnd.emall.v2+json")
    Observable<OtherPondBean> getOtherPondData(@Query("token") String token, @Query("order") String order,
                                                    @Query("area") String area, @Query("timeslot") String time,
                                                    @Query("type") String type, @Query("keyword") String keyword,
                                                    @Query("pageNo") int pageNo);

    //其他接单池精推order
    @GET("/api/yycoo/jiedanList")
    Observable<OtherPondBean> getOtherMineData(@Query("token") String token, @Query("order") String order,
                                                    @Query("area") String area, @Query("timeslot") String time,
                                                    @Query("type") String type, @Query("keyword") String keyword,
                                                    @Query("pageNo") int pageNo);

    //其他接单记录
    @GET("/api/yycoo/taskrecordlist")
    @Headers("Accept:application/vnd.emall.v2+json")
    Observable<OtherRecordBean> getOtherRecordData(@Query("token") String token, @Query("order") String order,
                                                   @Query("timeslot") String time, @Query("status") String status,
                                                   @Query("pageNo") int pageNo);

    //任务详情
    @GET("/api/yycoo/taskdetail")
    @Headers("Accept:application/vnd.emall.v2+json")
    Observable<OtherTaskDetailBean> getOtherTaskDetail(@Query("token") String token, @Query("id") int id);

    //接单
    @GET("/api/yycoo/taskjiedan")
    Observable<ResultBean> optionOtherOrder(@Query("token") String token, @Query("differentid") int id,
                                            @Query("yesno") String option);

    //详情
    @GET("/api/yycoo/taskrecorddetail")
    @Headers("Accept:application/vnd.emall.v2+json")
    Observable<RecordTaskBean> getRecordTaskDetail(@Query("token") String token, @Query("id") int id);

    //任务提交
    @GET("/api/yycoo/addtaskrecord")
    @Headers("Accept:application/vnd.emall.v2+json")
    Observable<ResultBean> commitOtherTask(@Query("token") String token, @Query("id") int id,
                                            @Query("taskstarttime") String startTime, @Query("taskendtime") String endTime,
                                            @Query("finishnum") String num, @Query("content") String content,
                                            @Query("imgurl") String img);

    //ver_token免密登录获取用户id
    @POST("api/mendiannologin/vermobilelogin")
    Observable<ResponseBody> Vermobilelogin(@Query("ver_token") String verToken);

    //获取用户绑定状态
    @POST("/api/mendian/accountbindinginfo")
    Observable<ResponseBody> getbindstate(@Query("token")String token);

    //联合登录：解除绑定
    @POST("/api/mendian/wxandaliunbind")
    Observable<ResponseBody> Unbindstate(@Query("token") String token, @Query("type") String phone);

    //支付宝登录绑定
    @POST("/api/mendiannologin/bindingWX")
    Observable<ResponseBody> zfbbind(@Query("username") String phone, @Query("password") String phonecode, @Query("openid") String zfbcode);

    //微信登录
    @POST("/api/mendiannologin/wxlogin")
    Observable<ResponseBody> weixinlogin(@Query("errcode")int errcode, @Query("code")String code, @Query("state")String state);

    /**
     * The whole result string goes out as a single result query parameter. Retrofit
     * percent-encodes it, so the caller passes it unencoded. The request is a POST with nothing
     * but query parameters, so its body is empty, and the raw ResponseBody comes back for the
     * caller to parse.
     */
    @POST("/api/mendiannologin/alilogin")
    Observable<ResponseBody> zfblogin(@Query("result")String result);

    //注销账号
    @GET("api/mendian/logoff")
    @Headers("Accept:application/vnd.emall.v3+json")
    Observable<ResponseBody> getcancellation(@Query("pwd")String phone, @Query("code")String phonecode, @Query("token")String token);

    //确定面试
    @POST("/api/gongyou/updatecf")
    Observable<BillResultBean> goMakeSure(@Query("token") String token, @Query("baomingid") String id,
                                          @Query("arrval_time") String time, @Query("desc") String cost,
                                          @Query("sign") String imgUrl);

    //修改到场时间
    @POST("/api/gongyou/editv1baoming")
    Observable<BillResultBean> changeArriveTime(@Query("token") String token, @Query("baomingid") String id,
                                                @Query("arrval_time") String time, @Query("desc") String sign);

    //取消预定
    @POST("/api/gongyou/cancelbaoming")
    @Headers("Accept:application/vnd.emall.v2+json")
    Observable<WorkerResultBean> canaelApply(@Query("token") String token,
                                                       @Query("id") int id);

    //获取我的报名列表tag筛选
    @GET("/api/gongyou/mybaominglist")
    @Headers("Accept:application/vnd.emall.v2+json")
    Observable<WorkerRecordBean> getWorkerRecordData(@Query("token") String token,
                                                             @Query("pageNo") String page,
                                                             @Query("updatetimeorder") String updateTimeOrder,
                                                             @Query("companyname")String companyName,
                                                             @Query("status")String status,
                                                             @Query("fanfei")String fanfei,
                                                             @Query("updatetime")String updateTime,
                                                             @Query("update_stime")String updateStartTime,
                                                             @Query("update_etime")String updateEndTime,
                                                             @Query("baomingtime")String baomingTime,
                                                             @Query("baoming_stime")String baomingStartTime,
                                                             @Query("baoming_etime")String baomingEndTime,
                                                     @Query("keywords") String keyWords);

    //获取工友信息
    @GET("/api/gongyou/getheader")
    @Headers("Accept:application/vnd.emall.v2+json")
    Observable<WorkerInfoBean> getWorkerInfoData(@Query("token") String token);


    //获取工友数据库筛选项
    @GET("/api/common/getworkerfilter")
    @Headers("Accept:application/vnd.emall.v2+json")
    Observable<DataBaseFilterBaen> getDataBaseFilterData(@Query("token") String token);

    //获取工友数据库列表
    @GET("/api/gongyou/gongyouyxk")
    @Headers("Accept:application/vnd.emall.v2+json")
    Observable<WorkerRecyclerBean> getDatabaseSearchData(@Query("token") String token,
                                                         @Query("keywords") String keyWords,
                                                         @Query("pageNo") int pageNo,
                                                         @Query("source_type")String sourceType,
                                                         @Query("state")String state,
                                                         @Query("updatetimeorder")String updatetimeorder);

    //获取工友backlist
    @GET("/api/gongyou/gongyouyxk")
    @Headers("Accept:application/vnd.emall.v2+json")
    Observable<WorkerRecyclerBean> getWorkerRecyclerData(@Query("token") String token,
                                                         @Query("pageNo") String page,
                                                         @Query("keywords") String keyWord,
                                                         @Query("sex") String sex,
                                                         @Query("age") String age,
                                                         @Query("source_type") String workerOrigion,
                                                         @Query("state") String status,
                                                         @Query("updatetimeorder") String time,
                                                         @Query("updatetime") String updateTime,
                                                         @Query("vipBirthday") String vipBirthday,
                                                         @Query("ascription") String ascription);


    //删除工友
    @POST("/api/gongyou/delgongyou")
    Observable<WorkerResultBean> deleteWorker(@Query("token") String token,
                                                       @Query("id") int id);

    //获取工单头部信息
    @GET("/api/bill/getbillheader")
    @Headers("Accept:application/vnd.emall.v2+json")
    Observable<BillInfoBean> getBillInfoData(@Query("token") String token);

    //工单待处理列表
    @GET("/api/bill/diffindex")
    Observable<BIllTaskBean> getBillTaskData(@Query("token") String token, @Query("pageNo") String id);

    //工单待回收列表
    @GET("/api/bill/pagesindex")
    @Headers("Accept:application/vnd.emall.v2+json")
    Observable<BillRecyclerBean> getBillRecyclerData(@Query("token") String token, @Query("pageNo") String id);

    //工单已推荐列表
    @GET("/api/bill/tjindex")
    @Headers("Accept:application/vnd.emall.v2+json")
    Observable<BillRecommendBean> getBillRecommendData(@Query("token") String token, @Query("pageNo") String id);

    //等待招聘(接单)
    @GET("/api/order/addjiedan")
    Observable<ResultBean> orders(@Query("token") String token,
                                     @Query("zhaopinid") int id);

    //我的招聘
    @GET("/api/order/myjiedanzhaopin1")
    @Headers("Accept:application/vnd.emall.v3+json")
    Observable<RecruitmentMineBean> getMineData(@Query("token") String token,
                                                @Query("fanfei") String feeOrder,
                                                @Query("orderlight") String lightOrder,
                                                @Query("area") String area,
                                                @Query("timeslot") String time,
                                                @Query("order") String order,
                                                @Query("pageNo") int pageNo,
                                                @Query("sex") String sex,
                                                @Query("age") int age,
                                                @Query("agestart") String ageStart,
                                                @Query("ageend") String ageEnd,
                                                @Query("type") String type,
                                                @Query("status") String status);

    //取消我的招聘
    @GET("/api/order/dropjiedan")
    Observable<ResultBean> cancelOrders(@Query("token") String token, @Query("zhaopinid") int id);

    /**
     * The response is declared as a plain String, so the Retrofit instance needs a converter that
     * can produce String for this return type. No bean mapping takes place, and the caller
     * interprets the text itself.
     */
    @GET("/api/gas/isjiesuanuser")
    @Headers("Accept:application/vnd.emall.v2+json")
    Observable<String> authority(@Query("token") String token);


    /**
     * Typed as ALGBean, so the registered converter maps the response. A body the converter cannot
     * map reaches the subscriber as onError rather than as a partly filled result.
     */
    @GET("/api/order/ailinggong")
    @Headers("Accept:application/vnd.emall.v2+json")
    Observable<ALGBean> getAlgInfo(@Query("token") String token);


    /**
     * Parallel to getCompanyData, which posts the same token-only request to
     * /api/extend/ambassador. The two differ in path prefix and in return type (AmbassadorBean
     * versus RecommendCompanyBean).
     */
    @POST("/api/ambassador/ambassador")
    @Headers("Accept:application/vnd.emall.v3+json")
    Observable<AmbassadorBean> getAmbassadorInfo(@Query("token") String token);


    /**
     * Takes the same parameters and returns the same AmbassadorDetailBean as getCompanyDetail, but
     * under /api/ambassador/moneydetail. Passing null for keyword, order, timeslot or type drops
     * that parameter from the URL. pageNo is an int, so it is always sent, for example pageNo=1.
     */
    @POST("/api/ambassador/moneydetail")
    @Headers("Accept:application/vnd.emall.v3+json")
    Observable<AmbassadorDetailBean> getAmbassadorDetail(@Query("token") String token, @Query("pageNo") int pageNo,
                                                         @Query("keyword") String keyword, @Query("order") String order,
                                                         @Query("timeslot") String timeslot,@Query("type") String type);

    /**
     * The task argument is sent as the task query parameter. As with authority, the reply is taken
     * as a plain String and is not parsed into a bean.
     */
    @GET("/api/newbie/taskstatus")
    @Headers("Accept:application/vnd.emall.v2+json")
    Observable<String> shareCount(@Query("token") String token, @Query("task") String task);

    /**
     * A token-only GET that returns the raw ResponseBody. The subscriber must read and close the
     * body, because OkHttp keeps the underlying connection until the body is consumed or closed;
     * this holds for every ResponseBody method here.
     */
    @GET("/api/member/queryaccesstrack")
    @Headers("Accept:application/vnd.emall.v3+json")
    Observable<ResponseBody> postBrowsing(@Query("token") String token);

    /**
     * Reads the stored theme for the token. The matching write is updatamendiancolor, which posts
     * a color string to /api/member/updatetheme.
     */
    @GET("/api/member/querytheme")
    @Headers("Accept:application/vnd.emall.v3+json")
    Observable<ResponseBody> showmendiancolor(@Query("token") String token);

    /**
     * Takes no token parameter, so the URL holds only medalid and state. Both are ints and are
     * always sent, even when 0.
     */
    @POST("/api/member/updatemedalstate")
    @Headers("Accept:application/vnd.emall.v3+json")
    Observable<ResponseBody> updateMedal(@Query("medalid") int medalid, @Query("state") int state);

    /**
     * Reads medal data for the token. Together with updateMedal, which posts a medalid and state,
     * it forms the read and write pair for medals.
     */
    @GET("/api/member/querymedal")
    @Headers("Accept:application/vnd.emall.v3+json")
    Observable<ResponseBody> onmedalvisible(@Query("token") String token);
    /**
     * Retrofit percent-encodes the color string, so a value such as #FF0000 goes out as
     * color=%23FF0000 and does not start a URL fragment. The body of this POST is empty.
     */
    @POST("/api/member/updatetheme")
    @Headers("Accept:application/vnd.emall.v3+json")
    Observable<ResponseBody> updatamendiancolor(@Query("token") String token, @Query("color") String color);

    /**
     * Uses the v4 Accept header shared by the wallet calls here. page and month are Strings: a
     * null month drops that filter from the URL, while an empty string still sends month= with no
     * value.
     */
    @GET("/api/wallet/transactiondetails")
    @Headers("Accept:application/vnd.emall.v4+json")
    Observable<ResponseBody> getwallet(@Query("token") String token, @Query("page") String page, @Query("month") String month);

    /**
     * Every filter except token and keyword is an int and so always appears in the URL. A caller
     * with no value for sex, age, order or cityid still sends something such as sex=0&age=0, and
     * the server decides what 0 means. Only keyword can be left out, by passing null.
     */
    @GET("/api/member/getwangdianzhaopin")
    @Headers("Accept:application/vnd.emall.v3+json")
    Observable<ResponseBody> getwangdianzhaopin(@Query("token") String token, @Query("mendianid") int mendianid,@Query("mendianuserid") int mendianuserid,
                                                @Query("pageNo") int pageNo,@Query("keyword") String keyword,@Query("cityid") int cityid, @Query("sex") int sex,
                                                @Query("age") int age,@Query("order") int order);

    /**
     * A token-only GET under /api/ruzhired using the v5 Accept header, the same version the word
     * card calls below use.
     */
    @GET("/api/ruzhired/takeoutredpacket")
    @Headers("Accept:application/vnd.emall.v5+json")
    Observable<ResponseBody> querychoujiang(@Query("token") String token);

    /**
     * Fetches one withdrawal entry by its int id, which is always sent, together with the token.
     * The matching write is getwithdrawsuccess, which posts to /api/wallet/withdraw.
     */
    @GET("/api/wallet/getwithdrawinfo")
    @Headers("Accept:application/vnd.emall.v4+json")
    Observable<ResponseBody> withdarwalsuccessn(@Query("token") String token, @Query("id") int id);
    /**
     * The name, card number, bank name and ID card number are all sent as query parameters of a
     * POST whose body is empty. Each argument passed as null is left out of the URL.
     */
    @POST("/api/wallet/withdraw")
    @Headers("Accept:application/vnd.emall.v4+json")
    Observable<ResponseBody> getwithdrawsuccess(@Query("token") String token, @Query("bank_truename") String truename,
                                                           @Query("bank_card") String card,@Query("bank_name") String bankname,
                                                           @Query("bank_idcard") String idcard);

    /**
     * A token-only GET on the v4 wallet header. The raw body is returned, so the caller extracts
     * the card details itself.
     */
    @GET("/api/wallet/getPayBank")
    @Headers("Accept:application/vnd.emall.v4+json")
    Observable<ResponseBody> defaultbankcard(@Query("token") String token);

    /**
     * Takes the same page and month query shape as getwallet but targets the withdrawal record
     * path. The null and empty-string rules for page and month apply the same way.
     */
    @GET("/api/wallet/getwithdrawrecord")
    @Headers("Accept:application/vnd.emall.v4+json")
    Observable<ResponseBody> getWithdrawal(@Query("token") String token, @Query("page") String page, @Query("month") String month);

    /**
     * Shares its path and header with querywordcardh5. This form never sends zhaopinid, while the
     * other always does, because there it is an int.
     */
    @GET("/api/wordcard/querywordcard")
    @Headers("Accept:application/vnd.emall.v5+json")
    Observable<ResponseBody> querywordcard(@Query("token") String token, @Query("cate") int cate);

    /**
     * Adds zhaopinid to the querywordcard request. Because it is an int, it can never be omitted:
     * a caller with no value sends zhaopinid=0 rather than leaving the parameter out.
     */
    @GET("/api/wordcard/querywordcard")
    @Headers("Accept:application/vnd.emall.v5+json")
    Observable<ResponseBody> querywordcardh5(@Query("token") String token, @Query("cate") int cate,@Query("zhaopinid") int zhaopinid);

    /**
     * Sends word_id, word and cate to /api/wordcard/getwordcard. Retrofit encodes word as UTF-8,
     * so non-ASCII characters go out as percent escapes, with three bytes for each CJK character.
     */
    @GET("/api/wordcard/getwordcard")
    @Headers("Accept:application/vnd.emall.v5+json")
    Observable<ResponseBody> setworddialog(@Query("token") String token, @Query("word_id") int word_id,
                                           @Query("word") String word,@Query("cate") int cate);

    /**
     * Makes the same request as setworddialog with an extra int zhaopinid, the same way
     * querywordcardh5 extends querywordcard.
     */
    @GET("/api/wordcard/getwordcard")
    @Headers("Accept:application/vnd.emall.v5+json")
    Observable<ResponseBody> setworddialogmore(@Query("token") String token, @Query("word_id") int word_id,
                                           @Query("word") String word,@Query("cate") int cate,@Query("zhaopinid") int zhaopinid);

    /**
     * A token-only GET with the v5 header. Every subscription to the returned Observable starts a
     * new call, so subscribing twice sends two requests.
     */
    @GET("/api/wordcard/exchangeredenvelopes")
    @Headers("Accept:application/vnd.emall.v5+json")
    Observable<ResponseBody> exchangeredenvelopes(@Query("token") String token);

    /**
     * Sits under /api/ruzhired like querychoujiang rather than under /api/wordcard, although it
     * shares their v5 header.
     */
    @GET("/api/ruzhired/querymendianrcard")
    @Headers("Accept:application/vnd.emall.v5+json")
    Observable<ResponseBody> getwordcardlist(@Query("token") String token);

    /**
     * Lists saved phrases with a GET. searchcommon posts to the same /api/robot/showuserfulwords
     * path with a keywords parameter, so this one endpoint is reached with two HTTP methods.
     */
    @GET("/api/robot/showuserfulwords")
    @Headers("Accept:application/vnd.emall.v3+json")
    Observable<ResponseBody> robotcommon(@Query("token") String token);

    /**
     * Creates a phrase from title and answer. updatacommon posts to the same storeuserfulwords
     * path with the same header, and the two calls differ only by its extra int id.
     */
    @Headers("Accept:application/vnd.emall.v3+json")
    @POST("/api/robot/storeuserfulwords")
    Observable<ResponseBody> addcommonwords(@Query("token") String token,@Query("title") String title,
                                            @Query("answer") String answer);

    /**
     * Reads the active chat settings for the token. The matching write is storeactuvechat on
     * /api/robot/storeactivechat.
     */
    @GET("/api/robot/showactivechat")
    @Headers("Accept:application/vnd.emall.v3+json")
    Observable<ResponseBody> showactivichat(@Query("token") String token);

    /**
     * A GET on /api/robot/robotconfig that reads the configuration. getRoboautoanswer posts a
     * field and a value to the same path, so the HTTP method is what separates reading from
     * changing a setting.
     */
    @GET("/api/robot/robotconfig")
    @Headers("Accept:application/vnd.emall.v3+json")
    Observable<ResponseBody> getRobotLocate(@Query("token") String token);


    /**
     * A token-only GET with the v3 header. As with the other ResponseBody methods, parsing the
     * reply is left to the caller.
     */
    @GET("/api/robot/getchattimesandsavetime")
    @Headers("Accept:application/vnd.emall.v3+json")
    Observable<ResponseBody> getchattimesandsavetime(@Query("token") String token);

    /**
     * The int flags isvisitpage and isvisittime are always sent, and each pairs with a String
     * (visitpage, visittime) that is dropped when null. For example, isvisitpage=0 with a null
     * visitpage sends only the flag. chatcontent also goes in the URL, so longer content makes the
     * URL longer.
     */
    @GET("/api/robot/storeactivechat")
    @Headers("Accept:application/vnd.emall.v3+json")
    Observable<ResponseBody> storeactuvechat(@Query("token") String token, @Query("isvisitpage") int isvisitpage, @Query("visitpage") String visitpage,
                                             @Query("isvisittime") int isvisittime, @Query("visittime") String visittime, @Query("chatcontent") String chatcontent);

    /**
     * A POST with only the token in the URL and an empty body. The matching write is
     * firstmodifysanswerr on /api/robot/storefirstautoanswer.
     */
    @Headers("Accept:application/vnd.emall.v3+json")
    @POST("/api/robot/showfirstautoanswer")
    Observable<ResponseBody> showfirstautoanswer(@Query("token") String token);

    /**
     * A token-only GET on the message count path. messagesuper reads /api/msg/index with the same
     * token and header.
     */
    @GET("/api/msg/msgnumber")
    @Headers("Accept:application/vnd.emall.v3+json")
    Observable<ResponseBody> getmessagenum(@Query("token") String token);

    /**
     * Reads the message index with just the token. The per-chat calls below take an int id to
     * address a single entry.
     */
    @GET("/api/msg/index")
    @Headers("Accept:application/vnd.emall.v3+json")
    Observable<ResponseBody> messagesuper(@Query("token") String token);



    /**
     * Looks up one chat by its int id, which is always sent. addlabel, dellabel, addmember and
     * blockuser also take an int id under /api/msg.
     */
    @GET("/api/msg/getchatinfo")
    @Headers("Accept:application/vnd.emall.v3+json")
    Observable<ResponseBody> getchatinfo(@Query("token") String token, @Query("id") int id);

    /**
     * Adds tag to the entry with this id. dellabel sends exactly the same parameters to
     * /api/msg/deltag, so the path alone decides add versus remove.
     */
    @GET("/api/msg/addtag")
    @Headers("Accept:application/vnd.emall.v3+json")
    Observable<ResponseBody> addlabel(@Query("token") String token, @Query("id") int id, @Query("tag") String tag);

    /**
     * The tag is percent-encoded, so a tag like a&b goes out as tag=a%26b and does not split into
     * two query parameters.
     */
    @GET("/api/msg/deltag")
    @Headers("Accept:application/vnd.emall.v3+json")
    Observable<ResponseBody> dellabel(@Query("token") String token, @Query("id") int id, @Query("tag") String tag);

    /**
     * Each of truename, mobile and idcard is omitted from the URL when null, while the int id is
     * always sent. A partial update therefore sends only the fields that were passed.
     */
    @GET("/api/msg/addusers")
    @Headers("Accept:application/vnd.emall.v3+json")
    Observable<ResponseBody> addmember(@Query("token") String token, @Query("id") int id, @Query("truename") String truename,
                                       @Query("mobile") String mobile, @Query("idcard") String idcard);



    /**
     * Both ints, all_autoanswer and current_autoanswer, are always sent, so the caller supplies a
     * value for each of them on every call, even when only one is changing.
     */
    @GET("/api/msg/setrobot")
    @Headers("Accept:application/vnd.emall.v3+json")
    Observable<ResponseBody> setrobot(@Query("token") String token, @Query("all_autoanswer") int all_autoanswer, @Query("current_autoanswer") int current_autoanswer);

    /**
     * Sends the token and the int id of the target entry, using the same v3 header as the other
     * /api/msg calls.
     */
    @GET("/api/msg/blockuser")
    @Headers("Accept:application/vnd.emall.v3+json")
    Observable<ResponseBody> blockuser(@Query("token") String token, @Query("id") int id);

    /**
     * Posts to the same storeuserfulwords path as addcommonwords, adding the int id of an existing
     * phrase alongside the new title and answer.
     */
    @Headers("Accept:application/vnd.emall.v3+json")
    @POST("/api/robot/storeuserfulwords")
    Observable<ResponseBody> updatacommon(@Query("token") String token, @Query("id") int id, @Query("title") String title,
                                          @Query("answer") String answer);

    /**
     * Sends needphone as a String in place of answer, to /api/robot/storeneedphone. id and title
     * address the phrase in the same way as updatacommon.
     */
    @Headers("Accept:application/vnd.emall.v3+json")
    @POST("/api/robot/storeneedphone")
    Observable<ResponseBody> updatacommoncall(@Query("token") String token, @Query("id") int id, @Query("title") String title,
                                          @Query("needphone") String needphone);

    /**
     * Removes a phrase by its int id through deluserfulwords. This is the same id that
     * updatacommon and updatacommoncall send.
     */
    @Headers("Accept:application/vnd.emall.v3+json")
    @POST("/api/robot/deluserfulwords")
    Observable<ResponseBody> delectcommon(@Query("token") String token, @Query("id") int id);

    /**
     * Changes one robot setting: field names the setting and value is an int that is always sent.
     * The same robotconfig path serves getRobotLocate, which reads the configuration with a GET.
     */
    @Headers("Accept:application/vnd.emall.v3+json")
    @POST("/api/robot/robotconfig")
    Observable<ResponseBody> getRoboautoanswer(@Query("token") String token, @Query("field") String field, @Query("value") int value);

    /**
     * storeimgurl and firstanswertype are Strings and are left out of the URL when null.
     * firstanswer is also a query parameter, so its full text becomes part of the URL of this
     * empty-bodied POST.
     */
    @Headers("Accept:application/vnd.emall.v3+json")
    @POST("/api/robot/storefirstautoanswer")
    Observable<ResponseBody> firstmodifysanswerr(@Query("token") String token, @Query("firstanswer") String firstanswer,
                                                     @Query("storeimgurl") String storeimgurl, @Query("firstanswertype") String firstanswertype);

    /**
     * A POST to the same showuserfulwords path that robotcommon reads with a GET, adding keywords.
     * A null keywords drops the parameter, which makes the request match robotcommon's apart from
     * the method.
     */
    @Headers("Accept:application/vnd.emall.v3+json")
    @POST("/api/robot/showuserfulwords")
    Observable<ResponseBody> searchcommon(@Query("token") String token, @Query("keywords") String keywords);

    /**
     * Reads one auto answer by its int id. modifysanswerr writes an answer back with the same id
     * to /api/robot/storeautoanswer.
     */
    @Headers("Accept:application/vnd.emall.v3+json")
    @POST("/api/robot/showautoanswer")
    Observable<ResponseBody> showautoanswer(@Query("token") String token, @Query("id") int id);

    /**
     * fuzzyquery is an int and is always sent, while question, answer, storeimgurl and answertype
     * are dropped from the URL when null. All of the text travels in the URL, since the POST body
     * is empty.
     */
    @Headers("Accept:application/vnd.emall.v3+json")
    @POST("/api/robot/storeautoanswer")
        Observable< ResponseBody > modifysanswerr(@Query("token") String token, @Query("id") int id,
                                                      @Query("question") String question, @Query("answer")
                                                          String answer, @Query("storeimgurl") String storeimgurl,
                                                      @Query("fuzzyquery") int fuzzyquery, @Query("answertype") String answertype);

    /**
     * Uses the same field and int value shape as getRoboautoanswer, but is scoped to one answer by
     * id and posts to storeautoanswerconfig.
     */
    @Headers("Accept:application/vnd.emall.v3+json")
    @POST("/api/robot/storeautoanswerconfig")
    Observable<ResponseBody> answerrulex(@Query("token") String token, @Query("id") int id,
                                             @Query("field") String field, @Query("value") int value);

    /**
     * Reads the whole auto answer configuration with just the token. answerrulex changes single
     * fields of it.
     */
    @GET("/api/robot/showautoanswerconfig")
    @Headers("Accept:application/vnd.emall.v3+json")
    Observable<ResponseBody> getAnsweruleSet(@Query("token") String token);

    /**
     * Hits the same captcha path as getBitCode but without rnd and without an Accept header. It
     * returns the raw body, so the caller decodes the response itself instead of going through
     * BitBean.
     */
    @GET("/api/common/captcha")
    Observable<ResponseBody> image_yz(@Query("mobile") String mobile);

    /**
     * All four parameters are Strings, so each one is dropped when null. Here id is a String,
     * unlike the int id the other /api/msg calls take.
     */
    @GET("/api/msg/getmessage")
    @Headers("Accept:application/vnd.emall.v3+json")
    Observable<ResponseBody> GetMessage(@Query("token") String token, @Query("openid") String openid,
                                            @Query("msg") String msg, @Query("id") String id);

    /**
     * The path has no leading slash, so Retrofit resolves it against the base URL's own path,
     * whereas the slash-prefixed paths here resolve from the host root. With a base path of /v/,
     * this call goes to /v/api/mendiannologin/savejiameng2021. The Java argument names differ from
     * the query names: token is sent as truename, openid as mobile, msg as cityid and id as
     * companyname.
     */
    @GET("api/mendiannologin/savejiameng2021")
    Observable<ResponseBody> ApplyToJoin(@Query("truename") String token, @Query("mobile") String openid,
                                        @Query("cityid") String msg, @Query("companyname") String id,@Query("source") String source);

    /**
     * A token-only GET with the v3 header, returning the raw body.
     */
    @GET("/api/member/getmoretime")
    @Headers("Accept:application/vnd.emall.v3+json")
    Observable<ResponseBody> getlongtime(@Query("token") String token);

    /**
     * page and grade are ints and always sent, for example page=1&grade=0. This signature offers
     * no way to leave grade out of the request.
     */
    @GET("/api/member/getonlineshopevaluationlist")
    @Headers("Accept:application/vnd.emall.v3+json")
    Observable<ResponseBody> getonlinevaluation(@Query("token") String token, @Query("page") int page, @Query("grade") int grade);

    /**
     * A POST whose URL carries only the token and whose body is empty. The reply is returned
     * unparsed.
     */
    @Headers("Accept:application/vnd.emall.v3+json")
    @POST("/api/member/wangdianmanage")
    Observable<ResponseBody> onlinemanager(@Query("token") String token);

    /**
     * Sets the state of one evaluation entry picked by id. Both ints are always sent in the URL,
     * and the POST body is empty.
     */
    @Headers("Accept:application/vnd.emall.v3+json")
    @POST("/api/member/updateevaluationstatus")
    Observable<ResponseBody> updataOnliner(@Query("token") String token, @Query("id") int id, @Query("state") int state);

}
