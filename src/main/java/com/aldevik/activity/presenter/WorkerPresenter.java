/*
 * Mediates between a worker screen and WorkerModel. It covers worker info, the paged worker list,
 * records and filter options, plus actions on workers, orders and records: confirming, changing
 * arrival time, deleting and cancelling an application. Requests are forwarded with every argument
 * in the same order. The model is built with this presenter, and the presenter's success and
 * failure methods relay its answers to the view unchanged. The only state is the view and model
 * references set in the constructor.
 */
package com.aldevik.activity.presenter;

import com.aldevik.activity.bean.DataBaseFilterBaen;
import com.aldevik.activity.bean.RecordFilterBean;
import com.aldevik.activity.bean.WorkerInfoBean;
import com.aldevik.activity.bean.WorkerRecordBean;
import com.aldevik.activity.bean.WorkerRecyclerBean;
import com.aldevik.activity.contract.WorkerContract;
import com.aldevik.activity.model.WorkerModel;

import java.io.Serializable;

public class WorkerPresenter implements WorkerContract.Presenter, Serializable {
    private WorkerContract.View view;

    private WorkerModel model;

    public WorkerPresenter(WorkerContract.View view) {
        this.view = view;
        // The model is handed this presenter only after view is set, so an answer the model
        // delivers through the methods below already finds a view.
        this.model = new WorkerModel(this);
    }

    @Override
    public void getInfoData(String type) {
        model.getInfoData(type);
    }

    /**
     * All twelve arguments, including the visible flag, reach the model in the order received;
     * getRecyclerDataSuccess likewise carries a visible flag on to the view.
     */
    @Override
    public void getRecyclerData(String value, String pageSize, String currentPages, String pageNum, String type, String type2, String sortBy, String sortOrder, String value2, String value3, String value4, boolean visible) {
        model.getRecyclerData(value, pageSize, currentPages, pageNum, type, type2, sortBy, sortOrder, value2, value3, value4, visible);
    }

    @Override
    public void getInfoDataSuccess(WorkerInfoBean wbean) {
        view.getInfoDataSuccess(wbean);
    }

    @Override
    public void getInfoDataFail(String message) {
        view.getInfoDataFail(message);
    }

    @Override
    public void getRecyclerDataSuccess(WorkerRecyclerBean wbean, boolean visible) {
        view.getRecyclerDataSuccess(wbean,visible);
    }

    @Override
    public void getRecyclerDataFail(String message) {
        view.getRecyclerDataFail(message);
    }

    /**
     * The fourteen parameters are passed by position, so a caller that swaps two String arguments
     * such as token and token1 gets no compile error.
     */
    @Override
    public void getRecordData(String type, String token, String city, String value, String pro, String type1, String sortDirection, String sortBy, String value2, String value3, String token1, String type2, String value4, boolean visible) {
        model.getRecordData(type, token, city, value, pro, type1, sortDirection, sortBy, value2, value3, token1, type2, value4, visible);
    }

    @Override
    public void getRecordDataSuccess(WorkerRecordBean wbean, boolean visible) {
        view.getRecordDataSuccess(wbean,visible);
    }

    @Override
    public void getRecordFail(String message) {
        view.getRecordFail(message);
    }

    /**
     * goMakeSure puts orderId before count, while changeArriveTime puts it after, so the two
     * argument orders must not be mixed up when calling.
     */
    @Override
    public void goMakeSure(String userId, String value, String value2, String workerId, String orderId, int count) {
        model.goMakeSure(userId, value, value2, workerId, orderId, count);
    }

    @Override
    public void changeArriveTime(String workerId, String time, String value, String token, String userId, int count, String orderId) {
        model.changeArriveTime(workerId, time, value, token, userId, count, orderId);
    }

    @Override
    public void makesureSuccess(int id) {
        view.makesureSuccess(id);
    }

    /**
     * The parameter is named noToken but is passed to the view as an ordinary message string.
     */
    @Override
    public void makesureFail(String noToken) {
        view.makesureFail(noToken);
    }

    @Override
    public void changeSuccess(String value, int count, String message) {
        view.changeSuccess(value, count, message);
    }

    @Override
    public void changeFail(String noToken) {
        view.changeFail(noToken);
    }

    @Override
    public void deleteWorker(String userId, int value, int count) {
        model.deleteWorker(userId, value, count);
    }

    /**
     * cancelApply has the same signature as deleteWorker; only the model method it calls differs.
     */
    @Override
    public void cancelApply(String userId, int value, int count) {
        model.cancelApply(userId, value, count);
    }

    @Override
    public void deleteSuccess(int id) {
        view.deleteSuccess(id);
    }

    @Override
    public void deleteFail(String message) {
        view.deleteFail(message);
    }

    @Override
    public void cancelSuccess(int id) {
        view.cancelSuccess(id);
    }

    @Override
    public void cancelFail(String message) {
        view.cancelFail(message);
    }

    @Override
    public void deleteItem(String id, int id1, int count) {
        model.deleteItem(id, id1, count);
    }

    @Override
    public void deleteRecordSuccess(int id) {
        view.deleteRecordSuccess(id);
    }

    @Override
    public void deleteRecordFail(String message) {
        view.deleteRecordFail(message);
    }

    /**
     * Filter options for the worker list and for records are fetched by separate calls, and
     * neither has a failure relay in this presenter.
     */
    @Override
    public void getFilterData(String TOKEN) {
        model.getFilterData(TOKEN);
    }

    @Override
    public void getFilterSuccess(DataBaseFilterBaen baen) {
        view.getFilterSuccess(baen);
    }

    @Override
    public void getRecordFilterData(String token) {
        model.getRecordFilterData(token);
    }

    @Override
    public void getRecordFilterDataSuccess(RecordFilterBean baen) {
        view.getRecordFilterDataSuccess(baen);
    }
}
