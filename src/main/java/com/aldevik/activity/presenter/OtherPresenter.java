/*
 * Drives a task list screen through an OtherModel that receives this presenter and reports back by
 * calling it. Three paged lists are supported: pond, mine and record. The filter options and an
 * order action are loaded the same way. Each reply is forwarded to the matching view method, and
 * failures from any request arrive through getDataFile.
 */
package com.aldevik.activity.presenter;

import com.aldevik.activity.bean.OtherPondBean;
import com.aldevik.activity.bean.OtherRecordBean;
import com.aldevik.activity.bean.ResultBean;
import com.aldevik.activity.bean.TaskFilterBean;
import com.aldevik.activity.contract.OtherContract;
import com.aldevik.activity.model.OtherModel;

public class OtherPresenter implements OtherContract.Presenter {
    private OtherModel model;
    private OtherContract.View view;

    public OtherPresenter(OtherContract.View view) {
        this.view = view;
        model = new OtherModel(this);
    }

    @Override
    public void getPondData(String token, String keyword, String reWard, String category,
                            String orderBy, String dMin, int page, boolean isRefresh) {
        // getPondData and getMineData take the same eight parameters in the same order and differ
        // only in the model method they call. page and isRefresh pass through for the model to
        // use.
        model.getPondData(token, keyword, reWard, category, orderBy, dMin, page, isRefresh);
    }

    @Override
    public void getMineData(String token, String keyword, String reWard, String category,
                            String orderBy, String dMin, int page, boolean isRefresh) {
        model.getMineData(token, keyword, reWard, category, orderBy, dMin, page, isRefresh);
    }

    @Override
    public void getRecordData(String token, String keyword, String dMax,
                              String dMin, int page, boolean isRefresh) {
        // The record list takes dMax and dMin, and it takes no reward, category or orderBy, unlike
        // the other two lists.
        model.getRecordData(token, keyword, dMax, dMin, page, isRefresh);
    }

    @Override
    public void getFilterData(String token) {
        model.getFilterData(token);
    }

    @Override
    public void getPondDataSuccess(OtherPondBean bean, boolean isRefresh) {
        view.getPondDataSuccess(bean, isRefresh);
    }

    @Override
    public void getMineDataSuccess(OtherPondBean bean, boolean isRefresh) {
        view.getMineDataSuccess(bean, isRefresh);
    }

    @Override
    public void getRecordDataSuccess(OtherRecordBean bean, boolean isRefresh) {
        view.getRecordDataSuccess(bean, isRefresh);
    }

    @Override
    public void getFilterDataSuccess(TaskFilterBean bean) {
        // The view method has a different name, getCFilterDataSuccess, from this presenter method.
        // A rename on either side has to keep this mapping.
        view.getCFilterDataSuccess(bean);
    }

    @Override
    public void getDataFile(String error) {
        // This is the single error path for all requests on this presenter, so the view gets only
        // the error string and not which list failed.
        view.getDataFile(error);
    }

    @Override
    public void optionOrder(String token, int orderId, String clientId, int pos) {
        // pos only rides along, and a pos returns with optionOrderSuccess so the view can update
        // that row.
        model.optionOrder(token, orderId, clientId, pos);
    }

    @Override
    public void optionOrderSuccess(ResultBean bean, int pos) {
        view.optionOrderSuccess(bean, pos);
    }
}
