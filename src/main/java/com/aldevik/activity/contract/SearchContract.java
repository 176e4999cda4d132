/*
 * Declares roles for three keyword searches, over the main list, records and a database, each with
 * its own success and failure pair, plus orders and cancelOrders on an item by id and position.
 * The presenter repeats every model request and all eight view methods.
 */
package com.aldevik.activity.contract;

import com.aldevik.activity.bean.HomeDataBean;
import com.aldevik.activity.bean.WorkerRecordBean;
import com.aldevik.activity.bean.WorkerRecyclerBean;

public interface SearchContract {

    interface Model {
        /**
         * withOpen and pageIndex are ints between positionId and orderField; only this search
         * takes showLoading, while the record and database searches take a String filter
         * (withTypes or type) after pageIndex.
         */
        void getSearchData(String keyword, String positionId, int withOpen, int pageIndex, String orderField, String order, boolean showLoading);
        /**
         * orders and cancelOrders share one signature; their results carry one int each, which
         * ordersSuccess names order and cancelSuccess names position.
         */
        void orders(String id, int position, boolean isRecruitment, int obtainType);
        void cancelOrders(String id, int position, boolean isRecruitment, int obtainType);
        void getRecordSearchData(String keyword, String positionId, int pageIndex, String withTypes, String orderField, String order);
        void getDatabaseSearchData(String keyword, String positionId, int pageIndex, String type, String orderField, String order);
    }

    interface View {
        /**
         * searchSuccess, getRecordSuccess and getDatabaseSuccess each add an int type to their
         * bean; only searchSuccess has the isRefresh flag.
         */
        void searchSuccess(HomeDataBean homeDataBean, int type, boolean isRefresh);

        void ordersSuccess(int order);

        void cancelSuccess(int position);

        void searchFail(String message);

        void getRecordSuccess(WorkerRecordBean workerRecordBean, int type);

        void getRecordFail(String message);

        void getDatabaseSuccess(WorkerRecyclerBean workerRecyclerBean, int type);

        void getDatabaseFail(String message);
    }

    interface Presenter {
        void searchSuccess(HomeDataBean homeDataBean, int type, boolean isRefresh);

        void getSearchData(String keyword, String positionId, int withOpen, int pageIndex, String orderField, String order, boolean showLoading);
        void searchFail(String message);
        void orders(String id, int position, boolean isRecruitment, int obtainType);
        void ordersSuccess(int order);
        void cancelOrders(String id, int position, boolean isRecruitment, int obtainType);
        void cancelSuccess(int position);
        void getRecordSearchData(String keyword, String positionId, int pageIndex, String withTypes, String orderField, String order);
        void getRecordSuccess(WorkerRecordBean workerRecordBean, int type);
        void getRecordFail(String message);
        void getDatabaseSearchData(String keyword, String positionId, int pageIndex, String type, String orderField, String order);
        void getDatabaseSuccess(WorkerRecyclerBean workerRecyclerBean, int type);
        void getDatabaseFail(String message);
    }
}
