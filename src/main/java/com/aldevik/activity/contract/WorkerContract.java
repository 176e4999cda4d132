/*
 * Defines a model-view-presenter contract for worker info, sign-up records, filter options and a
 * worker list, plus actions on single records (confirm, change arrival time, delete, cancel).
 * Model request methods return void, so results come back asynchronously through the Presenter's
 * Success and Fail methods. Those Presenter methods match the View's callbacks by name and
 * parameters. The Presenter faces both ways: the View calls its request methods, and the Model
 * calls its result methods.
 */
package com.aldevik.activity.contract;

import com.aldevik.activity.bean.DataBaseFilterBaen;
import com.aldevik.activity.bean.RecordFilterBean;
import com.aldevik.activity.bean.WorkerInfoBean;
import com.aldevik.activity.bean.WorkerRecordBean;
import com.aldevik.activity.bean.WorkerRecyclerBean;

public interface WorkerContract {

    /**
     * Each request takes the token first, and filter and paging values are all strings, page
     * included, so callers format numbers before calling.
     */
    interface Model{
        void getInfoData(String token);

        /**
         * isMore is both a request argument and a parameter of getRecordDataSuccess, so the flag a
         * request was made with can be handed to its success callback.
         */
        void getRecordData(String token, String id, String start_time, String end_time,
                           String if_overdue, String if_self, String if_processed, String type,
                           String status, String q_field, String q_number,
                           String mechanism, String page, boolean isMore);

        /**
         * Both filter requests have success callbacks in View but no matching fail callbacks, so a
         * failed filter load has no View method to report through.
         */
        void getFilterData(String token);


        void getRecordFilterData(String token);

        void getRecyclerData(String token, String start_time, String end_time,
                             String if_private, String if_appoint, String q_type,
                             String q_text, String sort_field, String sort_type, String page, String ascription, boolean isAll);

        /**
         * The delete and cancel requests identify a record by id and type, but their View results
         * report an int position that is never passed in, so the implementation must keep track of
         * it.
         */
        void deleteWorker(String token, int id, int type);

        void deleteItem(String token, int id, int type);

        //取消报名
        void cancelApply(String token, int id, int type);

        //变更抵达时间
        void changeArriveTime(String token, String id, String type, String arrive_date,
                              String arrive_time, int deferred, String remark);

        //去确认
        void goMakeSure(String token, String id, String type, String appoint_authenticate,
                        String private_authenticate, int mobile_confirm);
    }

    interface View{
        void getInfoDataSuccess(WorkerInfoBean bean);

        void getInfoDataFail(String msg);

        void getRecordDataSuccess(WorkerRecordBean bean, boolean isMore);

        void getRecordFail(String msg);

        void getFilterSuccess(DataBaseFilterBaen bean);

        void getRecordFilterDataSuccess(RecordFilterBean bean);

        void getRecyclerDataSuccess(WorkerRecyclerBean bean, boolean isAll);

        void getRecyclerDataFail(String msg);

        void makesureSuccess(int position);

        void makesureFail(String msg);

        /**
         * Unlike the other action callbacks, changeSuccess returns type and a date string
         * alongside the position.
         */
        void changeSuccess(String type, int position, String date);

        void changeFail(String msg);

        void deleteSuccess(int position);

        void deleteRecordSuccess(int position);

        void deleteFail(String msg);

        void deleteRecordFail(String msg);

        void cancelSuccess(int position);

        void cancelFail(String msg);
    }

    /**
     * Repeats Model's request signatures exactly, so an implementation can forward each call with
     * the same arguments; the remaining methods repeat View's and are where Model results arrive.
     */
    interface Presenter{
        void getInfoData(String token);

        void getInfoDataSuccess(WorkerInfoBean bean);

        void getInfoDataFail(String msg);

        void getRecordData(String token, String id, String start_time, String end_time,
                           String if_overdue, String if_self, String if_processed, String type,
                           String status, String q_field, String q_number,
                           String mechanism, String page, boolean isMore);

        void getRecordDataSuccess(WorkerRecordBean bean, boolean isMore);

        void getRecordFail(String msg);

        void getFilterData(String token);

        //过滤搜索
        void getFilterSuccess(DataBaseFilterBaen bean);

        void getRecordFilterData(String token);

        void getRecordFilterDataSuccess(RecordFilterBean bean);





        void getRecyclerData(String token, String start_time, String end_time,
                             String if_private, String if_appoint, String q_type,
                             String q_text, String sort_field, String sort_type, String page, String ascription, boolean isAll);

        void getRecyclerDataSuccess(WorkerRecyclerBean bean, boolean isAll);

        void getRecyclerDataFail(String msg);

        /**
         * mobile_confirm is an int while the two authenticate values are strings, the same types
         * as in Model.goMakeSure.
         */
        void goMakeSure(String token, String id, String type, String appoint_authenticate,
                        String private_authenticate, int mobile_confirm);

        void makesureSuccess(int position);

        void makesureFail(String msg);

        void changeArriveTime(String token, String id, String type, String arrive_date,
                              String arrive_time, int deferred, String remark);

        void changeSuccess(String type, int position, String date);

        void changeFail(String msg);

        void deleteWorker(String token, int id, int type);

        void deleteSuccess(int position);

        void deleteItem(String token, int id, int type);

        //删除报名记录
        void deleteRecordSuccess(int position);
        void deleteFail(String msg);

        void deleteRecordFail(String msg);

        //取消报名
        void cancelApply(String token, int id, int type);

        void cancelSuccess(int position);

        void cancelFail(String msg);
    }
}
