/*
 * Declares roles for a page of mine data plus three actions on it: cancelling an order, featuring
 * one and fetching a share image. The presenter starts each request and holds each of the view's
 * five methods under the same name; getDataFail is the only failure method.
 */
package com.aldevik.activity.contract;

import com.aldevik.activity.bean.FeatBean;
import com.aldevik.activity.bean.MinePageBean;
import com.aldevik.activity.bean.MineShareBean;
import com.aldevik.activity.bean.ResultBean;

public interface MinePageContract {
    interface Model {
        void getData(String id, int pageSize, boolean showLoading);

        void cancelOrder(String id, int status, int flowId);

        void featured(String id, int status, int flowId);

        void getShareImg(String id);
    }

    interface View {
        void getDataSuccess(MinePageBean minePageBean, boolean isLoadMore);

        void getDataFail(String message);

        void cancelSuccess(ResultBean resultBean, int position);

        void featSuccess(FeatBean featBean, int position);

        void getShareImgSuccess(MineShareBean bean);
    }

    interface Presenter {
        /**
         * The second int is named type here and pageSize in the model; the types match, so the
         * arguments can be passed straight through.
         */
        void getData(String id, int type, boolean showLoading);

        void getDataSuccess(MinePageBean minePageBean, boolean isLoadMore);

        void getDataFail(String message);

        void cancelOrder(String id, int status, int flowId);

        void cancelSuccess(ResultBean resultBean, int position);

        void featured(String id, int status, int flowId);

        void featSuccess(FeatBean featBean, int position);

        void getShareImg(String id);

        void getShareImgSuccess(MineShareBean bean);
    }
}
