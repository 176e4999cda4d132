/*
 * Loads the user's own page data and sends cancel, featured and share-image requests through
 * RxHttpUtils. Each outcome goes to the MinePagePresenter given at construction. Each of the four
 * methods builds its request from RequestInterface, applies Transformer.switchSchedulers, and
 * subscribes a CommonObserver whose onSuccess checks the response status. A status of exactly "y"
 * sends the bean to a success call specific to that method. Any other status, and any transport
 * error, goes to the shared presenter.getDataFail, so the presenter gets failures from all four
 * requests through one method.
 */
package com.aldevik.activity.model;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.aldevik.activity.RequestInterface;
import com.aldevik.activity.bean.FeatBean;
import com.aldevik.activity.bean.MinePageBean;
import com.aldevik.activity.bean.MineShareBean;
import com.aldevik.activity.bean.ResultBean;
import com.aldevik.activity.contract.MinePageContract;
import com.aldevik.activity.presenter.MinePagePresenter;

public class MinePageModel implements MinePageContract.Model {
    /**
     * Set only in the constructor and read by every observer callback; it is never checked for
     * null, so a presenter must be supplied.
     */
    private MinePagePresenter presenter;

    public MinePageModel(MinePagePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * isLoadMore is not sent to the server; the observer captures it and hands it back unchanged.
     * For example, getData(uid, 2, true) ends in getDataSuccess(bean, true) when the status is
     * "y".
     */
    @Override
    public void getData(String userId, int pageNum, boolean isLoadMore) {
        RxHttpUtils.createApi(RequestInterface.class)
                .getMinePageData(userId, pageNum)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<MinePageBean>() {
                    @Override
                    protected void onError(String s) {
                        presenter.getDataFail(s);
                    }

                    @Override
                    protected void onSuccess(MinePageBean minePageBean) {
                        // Putting the literal first sends a null status to the failure branch
                        // instead of throwing; the match is case-sensitive, so "Y" also counts as
                        // failure.
                        if ("y".equals(minePageBean.getStatus())) {
                            presenter.getDataSuccess(minePageBean, isLoadMore);
                        } else {
                            presenter.getDataFail(minePageBean.getInfo());
                        }
                    }
                });
    }

    /**
     * Only userId and listId go to cancelOrders; position is passed only to cancelSuccess, so a
     * failed cancel reports just the server's info text.
     */
    @Override
    public void cancelOrder(String userId, int listId, int position) {
        RxHttpUtils.createApi(RequestInterface.class)
                .cancelOrders(userId, listId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<ResultBean>() {
                    @Override
                    protected void onError(String s) {
                        presenter.getDataFail(s);

                    }

                    @Override
                    protected void onSuccess(ResultBean resultBean) {
                        if ("y".equals(resultBean.getStatus())) {
                            presenter.cancelSuccess(resultBean, position);
                        } else {
                            presenter.getDataFail(resultBean.getInfo());
                        }
                    }
                });
    }

    @Override
    public void featured(String userId, int listId, int position) {
        RxHttpUtils.createApi(RequestInterface.class)
                .mineFeaturedOrder(userId, listId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<FeatBean>() {
                    @Override
                    protected void onError(String s) {
                        presenter.getDataFail(s);
                    }

                    @Override
                    protected void onSuccess(FeatBean featBean) {
                        if ("y".equals(featBean.getStatus())) {
                            presenter.featSuccess(featBean, position);
                        } else {
                            presenter.getDataFail(featBean.getInfo());
                        }
                    }
                });
    }

    /**
     * Unlike the other three methods this one takes no position or paging flag; a successful bean
     * goes to getShareImgSuccess on its own.
     */
    @Override
    public void getShareImg(String userId) {
        RxHttpUtils.createApi(RequestInterface.class)
                .getMineShareImg(userId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<MineShareBean>() {
                    @Override
                    protected void onError(String s) {
                        presenter.getDataFail(s);
                    }

                    @Override
                    protected void onSuccess(MineShareBean mineShareBean) {
                        if ("y".equals(mineShareBean.getStatus())) {
                            presenter.getShareImgSuccess(mineShareBean);
                        } else {
                            presenter.getDataFail(mineShareBean.getInfo());
                        }
                    }
                });
    }

}
