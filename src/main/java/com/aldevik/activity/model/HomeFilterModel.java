/*
 * Loads six kinds of filter data (home, orders, database, record, task and return orders) through
 * RxHttpUtils and hands each to the HomeFilterPresenter given at construction. Each method builds
 * its API from RequestInterface, composes Transformer.switchSchedulers() and subscribes a
 * CommonObserver. None of them checks the reply's status field, so any parsed reply goes straight
 * to the matching success callback. Home, orders and return-order failures pass the error text on,
 * while database, record and task failures call a fail method with no argument.
 */
package com.aldevik.activity.model;

import android.util.Log;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.aldevik.activity.RequestInterface;
import com.aldevik.activity.bean.DataBaseFilterBaen;
import com.aldevik.activity.bean.HomeFilterBean;
import com.aldevik.activity.bean.RecordFilterBean;
import com.aldevik.activity.bean.TaskFilterBean;
import com.aldevik.activity.contract.HomeFilterContract;
import com.aldevik.activity.presenter.HomeFilterPresenter;

public class HomeFilterModel implements HomeFilterContract.Model {

    /**
     * Receives all results; set once in the constructor.
     */
    private HomeFilterPresenter presenter;

    public HomeFilterModel(HomeFilterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getHomeFilterData(String token) {
        // Home and order filters share getSuccess and getFail, so the presenter receives both
        // through the same callbacks.
        RxHttpUtils.createApi(RequestInterface.class).getHomeFilterData(token)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<HomeFilterBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        presenter.getFail(errorMsg);
                    }

                    @Override
                    protected void onSuccess(HomeFilterBean bean) {
                        // The bean is passed on whatever its status, leaving any status check to
                        // the receiving side.
                        presenter.getSuccess(bean);
                    }
                });
    }

    @Override
    public void getOrdersFilterData(String token) {
        RxHttpUtils.createApi(RequestInterface.class).getOrdersFilterData(token)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<HomeFilterBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // Only this request logs its error, under the tag "TAG", before passing it
                        // on.
                        Log.e("TAG", "onError: " + errorMsg );
                        presenter.getFail(errorMsg);
                    }

                    @Override
                    protected void onSuccess(HomeFilterBean bean) {
                        presenter.getSuccess(bean);
                    }
                });

    }

    @Override
    public void getDatabaseFilterData(String token) {
        RxHttpUtils.createApi(RequestInterface.class).getDataBaseFilterData(token)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<DataBaseFilterBaen>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // The error text is dropped here; the presenter only learns that the
                        // request failed.
                        presenter.getDatabaseFilterDataFail();
                    }

                    @Override
                    protected void onSuccess(DataBaseFilterBaen baen) {
                        presenter.getDatabaseFilterDataSuccesss(baen);
                    }
                });

    }

    @Override
    public void getRecordFilterData(String token) {
        RxHttpUtils.createApi(RequestInterface.class).getRecordFilterData(token)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<RecordFilterBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // As with the database filter, record and task failures carry no message.
                        presenter.getRecordFilterDataFail();
                    }

                    @Override
                    protected void onSuccess(RecordFilterBean bean) {
                        presenter.getRecordFilterDataSuccess(bean);
                    }
                });

    }

    @Override
    public void getTaskFilterData(String token) {
        RxHttpUtils.createApi(RequestInterface.class).getTaskFilterData(token)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<TaskFilterBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        presenter.getTaskFilterDataFail();
                    }

                    @Override
                    protected void onSuccess(TaskFilterBean bean) {
                        presenter.getTaskFilterDataSuccess(bean);
                    }
                });

    }

    /**
     * Return-order filters use the same HomeFilterBean type as home and order filters, but report
     * through their own success and fail methods.
     */
    @Override
    public void getReturnOrderFilterData(String token) {
        RxHttpUtils.createApi(RequestInterface.class).getReturnOrderFilterData(token)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<HomeFilterBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        presenter.getReturnOrderFilterDataFail(errorMsg);
                    }

                    @Override
                    protected void onSuccess(HomeFilterBean bean) {
                        presenter.getReturnOrderFilterDataSuccess(bean);
                    }
                });
    }


}
