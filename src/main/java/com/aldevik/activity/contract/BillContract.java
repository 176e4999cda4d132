/*
 * Splits the bill screen into Model, View and Presenter. Presenter extends Model, so it starts the
 * four requests and also receives each result, which it passes to the view's matching success or
 * fail method.
 */
package com.aldevik.activity.contract;

import com.aldevik.activity.bean.BIllTaskBean;
import com.aldevik.activity.bean.BillInfoBean;
import com.aldevik.activity.bean.BillRecommendBean;
import com.aldevik.activity.bean.BillRecyclerBean;

/**
 * 账单：头部信息、账单列表、差价任务、推荐奖励，每个请求各有成功和失败回调。
 */
public interface BillContract {
    interface Model {
        void getInfoData(String token);

        /**
         * The three list requests take the same token and type pair, while getInfoData takes only
         * the token.
         */
        void getBillRecyclerData(String token, String type);

        void getBillTaskData(String token, String type);

        void getBillRecommendData(String token, String type);
    }

    interface View {
        void getInfoSuccess(BillInfoBean bean);

        void getInfoFail(String msg);

        void getRecyclerSuccess(BillRecyclerBean bean);

        void getRecyclerFail(String msg);

        void getTaskSuccess(BIllTaskBean bean);

        void getTaskFail(String msg);

        void getRecommendSuccess(BillRecommendBean bean);

        void getRecommendFail(String msg);
    }

    /**
     * The parameter names differ from View's (data, message), but the types and order match one to
     * one.
     */
    interface Presenter extends Model {
        void getInfoSuccess(BillInfoBean data);

        void getInfoFail(String message);

        void getRecyclerSuccess(BillRecyclerBean data);

        void getRecyclerFail(String message);

        void getTaskSuccess(BIllTaskBean data);

        void getTaskFail(String message);

        void getRecommendSuccess(BillRecommendBean data);

        void getRecommendFail(String message);
    }
}
