/*
 * Fetches poster lists, poster detail and a share image, changes a store name, and reports a share
 * count, passing each reply to the PosterPresenter held from construction. Each method subscribes
 * a CommonObserver to a RequestInterface call composed with switchSchedulers, so results come back
 * asynchronously. Transport errors and replies with a status other than "y" reach getDataFail. The
 * exception is shareNum, whose reply and errors are never handed on.
 */
package com.aldevik.activity.model;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.aldevik.activity.RequestInterface;
import com.aldevik.activity.bean.ChangeNameBean;
import com.aldevik.activity.bean.MineShareBean;
import com.aldevik.activity.bean.PosterBean;
import com.aldevik.activity.bean.PosterDetailBean;
import com.aldevik.activity.contract.PosterContract;
import com.aldevik.activity.presenter.PosterPresenter;

public class PosterModel implements PosterContract.Model{

    /**
     * Shared by every observer in this class; it is assigned once and never replaced.
     */
    private PosterPresenter presenter;

    public PosterModel(PosterPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void getPosterData(String token, int currentPage, int columnId, final boolean isLoadMore) {
        RxHttpUtils.createApi(RequestInterface.class).getPosterData(token,currentPage,columnId)
                .compose(Transformer.<PosterBean>switchSchedulers()).subscribe(new CommonObserver<PosterBean>() {
            @Override
            protected void onError(String errorMsg) {
                presenter.getDataFail(errorMsg);
            }

            @Override
            protected void onSuccess(PosterBean result) {
                if ("y".equals(result.getStatus())){
                    presenter.getPosterDataSuccess(result,isLoadMore);
                }else {
                    presenter.getDataFail(result.getInfo());
                }
            }
        });
    }

    @Override
    public void getPosterDetail(String token, int posterId) {
        RxHttpUtils.createApi(RequestInterface.class).getPosterDetail(token,posterId)
                .compose(Transformer.<PosterDetailBean>switchSchedulers()).subscribe(new CommonObserver<PosterDetailBean>() {
            @Override
            protected void onError(String errorMsg) {
                presenter.getDataFail(errorMsg);
            }

            @Override
            protected void onSuccess(PosterDetailBean result) {
                if ("y".equals(result.getStatus())){
                    presenter.getPosterDetailSuccess(result);
                }else {
                    presenter.getDataFail(result.getInfo());
                }
            }
        });
    }

    @Override
    public void getMineShareImg(String token) {
        RxHttpUtils.createApi(RequestInterface.class).getMineShareImg(token)
                .compose(Transformer.<MineShareBean>switchSchedulers()).subscribe(new CommonObserver<MineShareBean>() {
            @Override
            protected void onError(String errorMsg) {
                presenter.getDataFail(errorMsg);
            }

            @Override
            protected void onSuccess(MineShareBean result) {
                if ("y".equals(result.getStatus())){
                    presenter.getMineShareImgSuccess(result);
                }else {
                    presenter.getDataFail(result.getInfo());
                }
            }
        });
    }

    /**
     * Both handlers below are empty, so neither the reply nor an error reaches the presenter. The
     * caller gets no sign of whether the request succeeded.
     */
    @Override
    public void shareNum(String storeId, int i,int flag) {
        // The reply is typed as a plain String, so no status field is read from it.
        RxHttpUtils.createApi(RequestInterface.class).pageShareNum(storeId,i,flag)
                .compose(Transformer.<String>switchSchedulers()).subscribe(new CommonObserver<String>() {
            @Override
            protected void onError(String errorMsg) {
            }

            @Override
            protected void onSuccess(String result) {
            }
        });
    }

    @Override
    public void changeName(String token, String s, int parseInt) {
        RxHttpUtils.createApi(RequestInterface.class).changeStoreName(token,s,parseInt)
                .compose(Transformer.<ChangeNameBean>switchSchedulers()).subscribe(new CommonObserver<ChangeNameBean>() {
            @Override
            protected void onError(String errorMsg) {
                presenter.getDataFail(errorMsg);
            }

            @Override
            protected void onSuccess(ChangeNameBean result) {
                if ("y".equals(result.getStatus())){
                    presenter.changeNameSuccess(result);
                }else {
                    presenter.getDataFail(result.getInfo());
                }
            }
        });
    }
}
