/*
 * Model starts two list requests and two filter requests. Presenter extends Model and repeats the
 * View callbacks, so results flow from the request through the presenter to the view.
 */
package com.aldevik.activity.contract;

import com.aldevik.activity.bean.HomeDataBean;
import com.aldevik.activity.bean.HomeFilterBean;

/**
 * 为求职者选择报名企业：我的接单 / 全部招聘两张列表（同一组筛选参数）及各自的筛选项
 */
public interface ChooseContract {

    interface Model {
        /**
         * getMineData and getAllData share the same parameter list in the same order, so a caller
         * can pass one set of filter values to both lists.
         */
        void getMineData(String token, int pageNumber, String keyword, String sex, String age, String timeslot, String fanfei,
                         String orderlight, String area, String order, String fcate, boolean isLoadMore);

        void getAllData(String token, int pageNumber, String keyword, String sex, String age, String timeslot, String fanfei,
                        String orderlight, String area, String order, String fcate, boolean isLoadMore);

        /**
         * getFilterData takes a type string while getAllFilter does not. Their results come back
         * through separate callbacks.
         */
        void getFilterData(String token, String type);

        void getAllFilter(String token);
    }

    interface View {
        /**
         * The one failure callback for all four requests.
         */
        void getDataFail(String msg);

        void getMineDataSuccess(HomeDataBean bean, boolean isLoadMore);

        void getAllDataSuccess(HomeDataBean bean, boolean isLoadMore);

        void getFilterDataSuccess(HomeFilterBean bean);

        void getAllFilterSuccess(HomeFilterBean bean);
    }

    interface Presenter extends Model {
        void getDataFail(String msg);

        void getMineDataSuccess(HomeDataBean bean, boolean isLoadMore);

        void getAllDataSuccess(HomeDataBean bean, boolean isLoadMore);

        void getFilterDataSuccess(HomeFilterBean bean);

        void getAllFilterSuccess(HomeFilterBean bean);
    }
}
