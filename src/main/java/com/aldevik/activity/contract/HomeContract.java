/*
 * Presenter does not extend Model but redeclares its six request methods next to the View
 * callbacks, so one presenter both starts requests and passes each result on.
 */
package com.aldevik.activity.contract;

import com.aldevik.activity.bean.ALGBean;
import com.aldevik.activity.bean.HomeDataBean;
import com.aldevik.activity.bean.HomeNewData;

/**
 * Home contract: home data, paged list, share count, taking/cancelling orders and ALG info.
 */
public interface HomeContract {

    interface Model {
        void getData(String token);

        /**
         * pageNo and all filter values are strings taken by position. Swapping two adjacent string
         * arguments still compiles but sends the wrong filter. isSort comes back unchanged in
         * loadMoreSuccess.
         */
        void loadMore(String token, String fanfei, String orderlight, String area, String timeslot, String order, String pageNo,
                      String keyword, String sex, String age, String agestart, String ageend, boolean isSort);

        void shareCount(String token);

        /**
         * position is the only value ordersSuccess and cancelSuccess get back, so it has to be
         * passed in here and carried through the request.
         */
        void orders(String token, int id, boolean isOrders, int position);

        void cancelOrders(String token, int id, boolean isOrders, int position);

        void getALGInfo(String token);
    }

    interface View {
        void onSuccess(HomeNewData homeNewData);

        void fail(String msg);

        void loadMoreSuccess(HomeDataBean homeDataBean, boolean isSort);

        void loadMoreFail(String msg);

        void ordersSuccess(int position);

        void cancelSuccess(int position);

        /**
         * Orders and cancellations share this one failure callback. isOrders tells the view which
         * of the two failed.
         */
        void ordersFail(String msg, boolean isOrders);

        void intoALG(ALGBean algBean);

        void getALGFail(String msg);
    }

    interface Presenter {
        void getData(String token);

        void onSuccess(HomeNewData homeNewData);

        void fail(String msg);

        void loadMore(String token, String fanfei, String orderlight, String area, String timeslot, String order, String pageNo,
                      String keyword, String sex, String age, String agestart, String ageend, boolean isSort);

        void loadMoreSuccess(HomeDataBean homeDataBean, boolean isSort);

        void loadMoreFail(String msg);

        void shareCount(String token);

        void orders(String token, int id, boolean isOrders, int position);

        void cancelOrders(String token, int id, boolean isOrders, int position);

        void ordersSuccess(int position);

        void cancelSuccess(int position);

        void ordersFail(String msg, boolean isOrders);

        void getALGInfo(String token);

        void intoALG(ALGBean algBean);

        void getALGFail(String msg);
    }
}
