/*
 * Loads filter options for several screens through a HomeFilterModel and forwards each result to
 * the view. The model is created with this presenter, and every result method here only calls the
 * view method of the same name. The home and orders requests have no result methods of their own,
 * and getSuccess and getFail form the general pair. The database, record, task and return order
 * filters each have their own success and failure methods. The database, record and task failure
 * methods carry no message.
 */
package com.aldevik.activity.presenter;

import com.aldevik.activity.bean.DataBaseFilterBaen;
import com.aldevik.activity.bean.HomeFilterBean;
import com.aldevik.activity.bean.RecordFilterBean;
import com.aldevik.activity.bean.TaskFilterBean;
import com.aldevik.activity.contract.HomeFilterContract;
import com.aldevik.activity.model.HomeFilterModel;

public class HomeFilterPresenter implements HomeFilterContract.Presenter {

    private HomeFilterContract.View view;
    private HomeFilterModel model;

    public HomeFilterPresenter(HomeFilterContract.View view) {
        this.view = view;
        model = new HomeFilterModel(this);
    }

    @Override
    public void getHomeFilterData(String token) {
         model.getHomeFilterData(token);
    }

    @Override
    public void getOrdersFilterData(String token) {
        model.getOrdersFilterData(token);
    }

    @Override
    public void getSuccess(HomeFilterBean result) {
        view.getSuccess(result);
    }

    @Override
    public void getFail(String message) {
        view.getFail(message);
    }

    @Override
    public void getDatabaseFilterData(String token) {
        model.getDatabaseFilterData(token);
    }

    @Override
    public void getDatabaseFilterDataSuccesss(DataBaseFilterBaen result) {
        view.getDatabaseFilterDataSuccesss(result);
    }

    /**
     * The view's failure callback here takes no argument, so it cannot tell why loading the
     * database filter failed.
     */
    @Override
    public void getDatabaseFilterDataFail() {
        view.getDatabaseFilterDataFail( );
    }

    @Override
    public void getRecordFilterData(String token) {
        model.getRecordFilterData(token);
    }

    @Override
    public void getRecordFilterDataSuccess(RecordFilterBean result) {
        view.getRecordFilterDataSuccess(result);
    }

    @Override
    public void getRecordFilterDataFail() {
        view.getRecordFilterDataFail();
    }

    @Override
    public void getTaskFilterData(String token) {
        model.getTaskFilterData(token);
    }

    @Override
    public void getTaskFilterDataSuccess(TaskFilterBean result) {
        view.getTaskFilterDataSuccess(result);
    }

    @Override
    public void getTaskFilterDataFail() {
        view.getTaskFilterDataFail();
    }

    @Override
    public void getReturnOrderFilterData(String token) {
        model.getReturnOrderFilterData(token);
    }

    @Override
    public void getReturnOrderFilterDataSuccess(HomeFilterBean result) {
        view.getReturnOrderFilterDataSuccess(result);
    }

    /**
     * Unlike the other dedicated failure methods, this one passes a message on to the view.
     */
    @Override
    public void getReturnOrderFilterDataFail(String message) {
        view.getReturnOrderFilterDataFail(message);
    }

}
