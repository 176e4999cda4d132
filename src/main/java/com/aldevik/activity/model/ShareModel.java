/*
 * Sends share-related requests through RxHttpUtils and reports their outcome to the SharePresenter
 * given at construction. The requests cover the poster list, poster details, the user's own share
 * image, a share count and a store name change. Each call builds a RequestInterface proxy and
 * applies Transformer.switchSchedulers before subscribing with a CommonObserver. In four of the
 * five calls, a response whose status is "y" goes to a specific presenter success method, and any
 * other status sends the server's info text to getDataFail. Transport errors in those four calls
 * also go to getDataFail. The presenter is the only state, and no call depends on another having
 * run first.
 */
package com.aldevik.activity.model;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.aldevik.activity.RequestInterface;
import com.aldevik.activity.bean.ChangeNameBean;
import com.aldevik.activity.bean.MineShareWbean;
import com.aldevik.activity.bean.PosterBean;
import com.aldevik.activity.bean.PosterDetailBean;
import com.aldevik.activity.contract.ShareContract;
import com.aldevik.activity.presenter.SharePresenter;

public class ShareModel implements ShareContract.Model {
    /**
     * Set once in the constructor and used by the request callbacks below to deliver results and
     * error messages.
     */
    private SharePresenter presenter;

    public ShareModel(SharePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getPosterData(String token, int page, int pageSize, boolean isLoadMore) {
        // getPosterData returns nothing itself, so the outcome reaches the presenter only through
        // the observer callbacks that follow.
        RxHttpUtils.createApi(RequestInterface.class)
                .getPosterData(token, page, pageSize)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<PosterBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // Transport failures and rejected responses (the else branch below) both
                        // end in getDataFail, so the presenter receives only a message string and
                        // cannot tell the two cases apart.
                        presenter.getDataFail(errorMsg);
                    }

                    @Override
                    protected void onSuccess(PosterBean bean) {
                        // Comparing from the literal side means a null status falls into the else
                        // branch instead of throwing. For example, a response with status "n" and
                        // info "expired" sends "expired" to getDataFail.
                        if ("y".equals(bean.getStatus())) {
                            // isLoadMore is never sent to the server; it is captured here and
                            // handed back unchanged, so the presenter knows whether this page
                            // answered a load-more request.
                            presenter.getPosterDataSuccess(bean, isLoadMore);
                        } else {
                            presenter.getDataFail(bean.getInfo());
                        }
                    }

                });
    }

    @Override
    public void getPosterDetail(String token, int posterId) {
        // Same pipeline as getPosterData, for one poster chosen by posterId; no paging flag
        // travels with it.
        RxHttpUtils.createApi(RequestInterface.class)
                .getPosterDetail(token, posterId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<PosterDetailBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        presenter.getDataFail(errorMsg);
                    }

                    @Override
                    protected void onSuccess(PosterDetailBean bean) {
                        if ("y".equals(bean.getStatus())) {
                            presenter.getPosterDetailSuccess(bean);
                        } else {
                            presenter.getDataFail(bean.getInfo());
                        }
                    }

                });
    }

    @Override
    public void getMineShareImg(String token) {
        RxHttpUtils.createApi(RequestInterface.class)
                .getShareImg(token)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<MineShareWbean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        presenter.getDataFail(errorMsg);
                    }

                    @Override
                    protected void onSuccess(MineShareWbean mineShareWbean) {
                        if ("y".equals(mineShareWbean.getStatus())) {
                            presenter.getMineShareImgSuccess(mineShareWbean);
                        } else {
                            presenter.getDataFail(mineShareWbean.getInfo());
                        }
                    }

                });
    }

    @Override
    public void shareNum(String token, int id, int type) {
        RxHttpUtils.createApi(RequestInterface.class)
                .pageShareNum(token, id, type)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected void onError(String errorMsg) {

                    }

                    @Override
                    protected void onSuccess(String s) {

                    }

                });
    }

    @Override
    public void changeName(String token, String name, int id) {
        // The name and id are sent as given. On status "y", the whole response bean goes to
        // changeNameSuccess, not the name string passed in here.
        RxHttpUtils.createApi(RequestInterface.class)
                .changeStoreName(token, name, id)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<ChangeNameBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        presenter.getDataFail(errorMsg);
                    }

                    @Override
                    protected void onSuccess(ChangeNameBean bean) {
                        if ("y".equals(bean.getStatus())) {
                            presenter.changeNameSuccess(bean);
                        } else {
                            presenter.getDataFail(bean.getInfo());
                        }
                    }

                });


    }
}
