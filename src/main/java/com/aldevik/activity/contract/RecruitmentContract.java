/*
 * Declares roles for two recruitment lists, pond and mine, each with its own filter load, plus
 * cancelling an order. The pond has two loads: getPondData takes only typeId and typeName and its
 * success has no isLoadMore flag, while getPondLoadMore takes the full filter set and reports
 * isLoadMore. The presenter repeats every model request and all seven view methods, with
 * getDataFail the only failure method.
 */
package com.aldevik.activity.contract;

import com.aldevik.activity.bean.HomeDataBean;
import com.aldevik.activity.bean.HomeFilterBean;
import com.aldevik.activity.bean.RecruitmentMineBean;

public interface RecruitmentContract {
    interface Model {
        void getPondData(String typeId, String typeName);
        void getPondFilterData(String typeId);
        /**
         * Fifteen parameters in fixed order; pageSize and areaMax are ints, showLoading is a
         * boolean and the other twelve are Strings, so swapping two String arguments still
         * compiles but sends the wrong filter.
         */
        void getPondLoadMore(String forPosition,String withPosition,String withDate,String typeId,String orderField,String order,String extension,String originMax,String originMin,int pageSize,String region,int areaMax,String minAgeAll,String maxAgeAll,boolean showLoading);
        /**
         * Fourteen parameters; the seventh int is needId here but state in the presenter, and the
         * types otherwise line up one for one.
         */
        void getMineData(String forPosition,String withPosition,String withDate,String typeId,String orderField,String order,int needId,String remark,int pageSize,String interviewRemark,String states,String educateLevels,String extra,boolean showLoading);
        void getMineFilterData(String typeId);
        /**
         * position comes back as the only value of cancelOrderSuccess.
         */
        void cancelOrder(String id,int recruitmentOnly,boolean isPond,int position);
    }

    interface View {
        void getPondDataSuccess(HomeDataBean homeData);
        void getPondFilterSuccess(HomeFilterBean homeFilterBean);
        void getPondLoadMoreSuccess(HomeDataBean homeData, boolean isLoadMore);
        void getDataFail(String msg);
        void getMineDataSuccess(RecruitmentMineBean mineData, boolean isLoadMore);
        void getMineFilterSuccess(HomeFilterBean homeFilterBean);
        void cancelOrderSuccess(int position);
    }

    interface Presenter {
        void getPondDataSuccess(HomeDataBean homeData);
        void getPondFilterSuccess(HomeFilterBean homeFilterBean);
        void getPondData(String typeId, String typeName);
        void getPondFilterData(String typeId);
        void getDataFail(String msg);
        void getMineData(String forPosition,String withPosition,String withDate,String typeId,String orderField,String order,int state,String remark,int pageSize,String interviewRemark,String states,String educateLevels,String extra,boolean showLoading);
        void getMineDataSuccess(RecruitmentMineBean mineData, boolean isLoadMore);
        void getMineFilterData(String typeId);
        void getMineFilterSuccess(HomeFilterBean homeFilterBean);
        void getPondLoadMore(String forPosition,String withPosition,String withDate,String typeId,String orderField,String order,String extension,String originMax,String originMin,int pageSize,String region,int areaMax,String minAgeAll,String maxAgeAll,boolean showLoading);
        void getPondLoadMoreSuccess(HomeDataBean homeData, boolean isLoadMore);
        void cancelOrder(String id,int recruitmentOnly,boolean isPond,int position);
        void cancelOrderSuccess(int position);
    }
}
