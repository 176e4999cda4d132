/*
 * Splits the ambassador screens into Model, View and Presenter. The Model methods start requests.
 * Presenter extends Model and adds the same callbacks as View, so one presenter both starts each
 * request and relays its result to the view.
 */
package com.aldevik.activity.contract;

import com.aldevik.activity.bean.AmbassadorBean;
import com.aldevik.activity.bean.AmbassadorDetailBean;
import com.aldevik.activity.bean.RecommendCompanyBean;
import com.aldevik.activity.bean.SendBean;

/**
 * 推广大使 / 推荐伴侣：大使信息、收入明细、邀请海报。所有失败都走 getDataFail。
 */
public interface AmbassadorContract {
    interface Model {
        void getAmbassadorInfo(String token);

        /**
         * isLoadMore travels with the request and comes back unchanged in getDetailSuccess. That
         * tells the view which kind of request the page answers.
         */
        void getDetailData(String token, int pageNo, String keyword, String order, String timeslot, String type, boolean isLoadMore);

        void getSendData(String token);

        void getCompanyData(String token);

        /**
         * Takes the same parameters as getDetailData. Its result returns through
         * getCompanyDetailSuccess with the same AmbassadorDetailBean type.
         */
        void getCompanyDetail(String token, int pageNo, String keyword, String order, String timeslot, String type, boolean isLoadMore);

        void getCompanySendData(String token);
    }

    interface View {
        void getAmbassadorInfoSuccess(AmbassadorBean bean);

        /**
         * The single failure path for every request in this contract, so the message alone has to
         * say what failed.
         */
        void getDataFail(String msg);

        void getDetailSuccess(AmbassadorDetailBean bean, boolean isLoadMore);

        void getSendDataSuccess(SendBean bean);

        void getCompanyDataSuccess(RecommendCompanyBean bean);

        void getCompanyDetailSuccess(AmbassadorDetailBean bean, boolean isLoadMore);
    }

    interface Presenter extends Model {
        void getAmbassadorInfoSuccess(AmbassadorBean bean);

        void getDataFail(String msg);

        void getDetailSuccess(AmbassadorDetailBean bean, boolean isLoadMore);

        void getSendDataSuccess(SendBean bean);

        void getCompanyDataSuccess(RecommendCompanyBean bean);

        void getCompanyDetailSuccess(AmbassadorDetailBean bean, boolean isLoadMore);
    }
}
