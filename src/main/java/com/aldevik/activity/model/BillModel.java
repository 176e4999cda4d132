/*
 * Loads a bill screen's info, list, task and recommendation data and hands each result to
 * BillPresenter. Three of the requests go through RxHttpUtils with Transformer's scheduler switch
 * and a CommonObserver. getBillTaskData instead uses Net's service API with explicit scheduling:
 * the call runs on an io thread and its results arrive on the Android main thread. The type
 * argument is forwarded unchanged to the list, task and recommendation requests.
 */
package com.aldevik.activity.model;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.aldevik.activity.RequestInterface;
import com.aldevik.activity.bean.BIllTaskBean;
import com.aldevik.activity.bean.BillInfoBean;
import com.aldevik.activity.bean.BillRecommendBean;
import com.aldevik.activity.bean.BillRecyclerBean;
import com.aldevik.activity.contract.BillContract;
import com.aldevik.activity.presenter.BillPresenter;
import com.aldevik.activity.units.Net;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Each request has its own success and failure pair on the presenter. A status other than "y" and
 * a transport error both reach the failure method.
 */
public class BillModel implements BillContract.Model {
    /**
     * Receives every callback; it is set once, in the constructor.
     */
    private BillPresenter presenter;
    public BillModel(BillPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void getInfoData(String token) {
        // Only the token is sent; a status of "y" hands the bean to getInfoSuccess.
        RequestInterface api = RxHttpUtils.createApi(RequestInterface.class);
        api.getBillInfoData(token)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<BillInfoBean>() {
                    @Override
                    protected void onSuccess(BillInfoBean billInfoBean) {
                        if ("y".equals(billInfoBean.getStatus())) {
                            presenter.getInfoSuccess(billInfoBean);
                        } else {
                            presenter.getInfoFail(billInfoBean.getInfo());
                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        presenter.getInfoFail(errorMsg);
                    }
                });
    }

    @Override
    public void getBillRecyclerData(String token, String type) {
        RequestInterface api = RxHttpUtils.createApi(RequestInterface.class);
        // type goes to the endpoint unchanged, together with the token.
        api.getBillRecyclerData(token,type)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<BillRecyclerBean>() {
                    @Override
                    protected void onSuccess(BillRecyclerBean billRecyclerBean) {
                        if ("y".equals(billRecyclerBean.getStatus())) {
                            presenter.getRecyclerSuccess(billRecyclerBean);
                        } else {
                            presenter.getRecyclerFail(billRecyclerBean.getInfo());
                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        presenter.getRecyclerFail(errorMsg);
                    }
                });
    }

    @Override
    public void getBillTaskData(String token, String type) {
        // observeOn the main thread means onNext and onError, and the presenter calls inside them,
        // run there and not on the io thread.
        Net.getInstance().getServiceApi()
                .getBillTaskData(token,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BIllTaskBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // With a plain RxJava Observer the result arrives in onNext, not in a
                    // CommonObserver onSuccess, and onComplete adds no callback.
                    @Override
                    public void onNext(BIllTaskBean billTaskBean) {
                        // The constant is on the left, so a null status goes to getTaskFail with
                        // the info and does not throw.
                        if ("y".equals(billTaskBean.getStatus())) {
                            presenter.getTaskSuccess(billTaskBean);
                        } else {
                            presenter.getTaskFail(billTaskBean.getInfo());
                        }
                    }

                    // Errors also reach getTaskFail, as a non-"y" status does.
                    @Override
                    public void onError(Throwable e) {
                        presenter.getTaskFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getBillRecommendData(String token, String type) {
        RequestInterface api = RxHttpUtils.createApi(RequestInterface.class);
        // Same shape as getBillRecyclerData, reporting through getRecommendSuccess and
        // getRecommendFail.
        api.getBillRecommendData(token,type)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<BillRecommendBean>() {
                    @Override
                    protected void onSuccess(BillRecommendBean billRecommendBean) {
                        if ("y".equals(billRecommendBean.getStatus())) {
                            presenter.getRecommendSuccess(billRecommendBean);
                        } else {
                            presenter.getRecommendFail(billRecommendBean.getInfo());
                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        presenter.getRecommendFail(errorMsg);
                    }
                });
    }
}
