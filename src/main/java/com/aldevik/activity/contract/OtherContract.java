/*
 * Declares roles for three paged lists (record, pond and mine), a filter lookup by typeId and an
 * order action, optionOrder. The presenter starts each request with the model's exact arguments
 * and receives each result. Pond and mine results share the OtherPondBean type, and getDataFile is
 * the only failure method on the view and presenter.
 */
package com.aldevik.activity.contract;

import com.aldevik.activity.bean.OtherPondBean;
import com.aldevik.activity.bean.OtherRecordBean;
import com.aldevik.activity.bean.ResultBean;
import com.aldevik.activity.bean.TaskFilterBean;

public interface OtherContract {

    interface Model {
        /**
         * Unlike the pond and mine loads, the record load takes no orderField or order; all three
         * list requests end with pageSize and showLoading.
         */
        void getRecordData(String forPosition, String withPosition, String withDate, String typeId, int pageSize, boolean showLoading);

        void getPondData(String forPosition, String withPosition, String withDate, String typeId, String orderField, String order, int pageSize, boolean showLoading);

        void getMineData(String forPosition, String withPosition, String withDate, String typeId, String orderField, String order, int pageSize, boolean showLoading);

        void getFilterData(String typeId);

        /**
         * position is also a parameter of optionOrderSuccess, so the ResultBean can be matched to
         * the row that started the action.
         */
        void optionOrder(String etId, int accept, String etContent, int position);
    }

    interface View {
        void getRecordDataSuccess(OtherRecordBean otherRecordBean, boolean isLoadMore);

        void getPondDataSuccess(OtherPondBean otherPondBean, boolean isLoadMore);

        void getMineDataSuccess(OtherPondBean otherPondBean, boolean isLoadMore);

        /**
         * The view's method is getCFilterDataSuccess while the presenter's is
         * getFilterDataSuccess, so a presenter forwarding the result must call the view by this
         * name.
         */
        void getCFilterDataSuccess(TaskFilterBean taskFilterBean);

        void getDataFile(String message);

        void optionOrderSuccess(ResultBean resultBean, int position);
    }

    interface Presenter {
        void getRecordData(String forPosition, String withPosition, String withDate, String typeId, int pageSize, boolean showLoading);

        void getRecordDataSuccess(OtherRecordBean otherRecordBean, boolean isLoadMore);

        void getPondData(String forPosition, String withPosition, String withDate, String typeId, String orderField, String order, int pageSize, boolean showLoading);

        void getPondDataSuccess(OtherPondBean otherPondBean, boolean isLoadMore);

        void getMineData(String forPosition, String withPosition, String withDate, String typeId, String orderField, String order, int pageSize, boolean showLoading);

        void getMineDataSuccess(OtherPondBean otherPondBean, boolean isLoadMore);

        void getFilterData(String typeId);

        void getFilterDataSuccess(TaskFilterBean taskFilterBean);

        void getDataFile(String message);

        void optionOrder(String etId, int accept, String etContent, int position);

        void optionOrderSuccess(ResultBean resultBean, int position);
    }
}
