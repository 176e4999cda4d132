/*
 * Loads home data and further pages, places and cancels orders, reads ALG info and posts a share
 * count, all through RxHttpUtils, reporting to the HomePresenter given at construction. Each
 * request composes Transformer.switchSchedulers() and subscribes a CommonObserver. Except for
 * shareCount, a reply with status "y" goes to a success method and any other status goes to a fail
 * method with the server's info. isSort, isOrders and position are never sent to the server: they
 * stay on the client and are handed back to the presenter with the outcome.
 */
package com.aldevik.activity.model;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.aldevik.activity.RequestInterface;
import com.aldevik.activity.bean.ALGBean;
import com.aldevik.activity.bean.HomeDataBean;
import com.aldevik.activity.bean.HomeNewData;
import com.aldevik.activity.bean.ResultBean;
import com.aldevik.activity.contract.HomeContract;
import com.aldevik.activity.presenter.HomePresenter;

public class HomeModel implements HomeContract.Model {
    /**
     * Set once in the constructor and called from every observer except shareCount's.
     */
    private HomePresenter presenter;

    public HomeModel(HomePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Status "y" goes to onSuccess; any other status goes to fail with the server's info. Network
     * errors go to fail.
     */
    @Override
    public void getData(String token) {
        RxHttpUtils.createApi(RequestInterface.class).getHomeData(token)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<HomeNewData>() {
                    @Override
                    protected void onSuccess(HomeNewData homeNewData) {
                        // The literal is the receiver of equals, so a null status goes to fail
                        // instead of throwing.
                        if ("y".equals(homeNewData.getStatus())){
                            presenter.onSuccess(homeNewData);
                        }else {
                            presenter.fail(homeNewData.getInfo());
                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        presenter.fail(errorMsg);
                    }
                });
    }

    @Override
    public void loadMore(String token, String modelStyle, String modelId, String startDate, String endDate, String searchType, String matchkey, String process, String capital, String city, String page, String pageSize,final boolean isSort) {
        // The twelve string arguments, token first, go to loadMoreHome in the order received; only
        // isSort is held back for loadMoreSuccess.
        RxHttpUtils.createApi(RequestInterface.class).loadMoreHome(token,modelStyle,modelId,startDate,endDate,searchType,matchkey, process,capital,city,page,pageSize)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<HomeDataBean>() {
                    @Override
                    protected void onSuccess(HomeDataBean homeDataBean) {
                        if ("y".equals(homeDataBean.getStatus())){
                            presenter.loadMoreSuccess(homeDataBean, isSort);
                        }else {
                            presenter.loadMoreFail(homeDataBean.getInfo());
                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        presenter.loadMoreFail(errorMsg);
                    }
                });
    }

    @Override
    public void shareCount(String token) {
        // The second argument is the fixed value "task5". The reply is read as a String and both
        // callbacks ignore it, so the presenter hears nothing.
        RxHttpUtils.createApi(RequestInterface.class).shareCount(token,"task5")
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
    public void orders(String token, int ordersId, final boolean isOrders, final int position) {

        // On success only position is handed back; on failure only isOrders is, together with the
        // message.
        RxHttpUtils.createApi(RequestInterface.class).orders(token,ordersId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<ResultBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        presenter.ordersFail(errorMsg,isOrders);
                    }

                    @Override
                    protected void onSuccess(ResultBean bean) {
                        if ("y".equals(bean.getStatus())){
                            presenter.ordersSuccess(position);
                        }else {
                            presenter.ordersFail(bean.getInfo(),isOrders);
                        }
                    }
                });
    }

    /**
     * Shares ordersFail with orders, so a failed cancel and a failed order reach the presenter
     * through the same method, with the isOrders flag passed in by the caller.
     */
    @Override
    public void cancelOrders(String token, int ordersId,final boolean isOrders,final int position) {
        RxHttpUtils.createApi(RequestInterface.class).cancelOrders(token,ordersId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<ResultBean>() {
                    @Override
                    protected void onSuccess(ResultBean bean) {
                        if ("y".equals(bean.getStatus())){
                            // Success calls cancelSuccess rather than ordersSuccess, with the same
                            // position argument.
                            presenter.cancelSuccess(position);
                        }else {
                            presenter.ordersFail(bean.getInfo(),isOrders);

                        }
                    }
                    @Override
                    protected void onError(String errorMsg) {
                        presenter.ordersFail(errorMsg,isOrders);
                    }
                });
    }

    @Override
    public void getALGInfo(String token) {
        // Status "y" hands the bean to intoALG; other statuses and network errors give getALGFail
        // the text.
        RxHttpUtils.createApi(RequestInterface.class).getAlgInfo(token)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<ALGBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        presenter.getALGFail(errorMsg);
                    }

                    @Override
                    protected void onSuccess(ALGBean bean) {
                        if ("y".equals(bean.getStatus())){
                            presenter.intoALG(bean);
                        }else {
                            presenter.getALGFail(bean.getInfo());
                        }

                    }
                });
    }
}
