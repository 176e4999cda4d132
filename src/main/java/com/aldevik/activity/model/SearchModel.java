/*
 * Runs a keyword search, database and record searches, and order take and cancel actions, sending
 * each reply to the SearchPresenter supplied at construction. Each method composes a
 * RequestInterface call with switchSchedulers and subscribes a CommonObserver, so it returns
 * before the reply arrives. The paged searches hand pageNo back with the result, while the order
 * actions hand back the list position instead. The order actions share getDatabaseFail with the
 * database search for their failures.
 */
package com.aldevik.activity.model;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.aldevik.activity.RequestInterface;
import com.aldevik.activity.bean.HomeDataBean;
import com.aldevik.activity.bean.ResultBean;
import com.aldevik.activity.bean.WorkerRecordBean;
import com.aldevik.activity.bean.WorkerRecyclerBean;
import com.aldevik.activity.contract.SearchContract;
import com.aldevik.activity.presenter.SearchPresenter;

/**
 * Model for the search screens. Search and cancel requests report transport errors to their fail
 * method; the other onError handlers are empty. Replies with a non-"y" status reach a fail method.
 */
public class SearchModel implements SearchContract.Model{

    /**
     * Receives all results from this class; it is set once.
     */
    private SearchPresenter presenter;

    public SearchModel(SearchPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void getSearchData(String s,String id, final int pageNo, int pageSize, String type,String lat, final boolean isLoadMore) {
        RxHttpUtils.createApi(RequestInterface.class).getSearchData(s,id,pageNo,pageSize,type,lat)
                .compose(Transformer.<HomeDataBean>switchSchedulers()).subscribe(new CommonObserver<HomeDataBean>() {
            @Override
            protected void onSuccess(HomeDataBean result) {
                if ("y".equals(result.getStatus())){
                    presenter.searchSuccess(result,pageNo,isLoadMore);
                }else {
                    presenter.searchFail(result.getInfo());
                }
            }

            @Override
            protected void onError(String errorMsg) {
                presenter.searchFail(errorMsg);
            }
        });
    }

    @Override
    public void getDatabaseSearchData(String token, String key, final int pageNo, String areaId, String industryId, String status) {
        RxHttpUtils.createApi(RequestInterface.class).getDatabaseSearchData(token,key,pageNo,areaId,industryId,status)
                .compose(Transformer.<WorkerRecyclerBean>switchSchedulers()).subscribe(new CommonObserver<WorkerRecyclerBean>() {
            @Override
            protected void onSuccess(WorkerRecyclerBean result) {
                if ("y".equals(result.getStatus())){
                    presenter.getDatabaseSuccess(result,pageNo);
                }else {
                    presenter.getDatabaseFail(result.getInfo());
                }
            }

            @Override
            protected void onError(String errorMsg) { }
        });
    }

    @Override
    public void getRecordSearchData(String token, String key, final int pageNo, String areaId, String industryId, String status) {
        RxHttpUtils.createApi(RequestInterface.class).getRecordSearchData(token,key,pageNo,areaId,industryId,status)
                .compose(Transformer.<WorkerRecordBean>switchSchedulers()).subscribe(new CommonObserver<WorkerRecordBean>() {
            @Override
            protected void onSuccess(WorkerRecordBean result) {
                if ("y".equals(result.getStatus())){
                    presenter.getRecordSuccess(result,pageNo);
                }else {
                    presenter.getRecordFail(result.getInfo());
                }
            }

            @Override
            protected void onError(String errorMsg) { }
        });
    }

    @Override
    public void cancelOrders(String token, int i, boolean aBoolean, final int position) {
        RxHttpUtils.createApi(RequestInterface.class).cancelOrders(token,i)
                .compose(Transformer.<ResultBean>switchSchedulers()).subscribe(new CommonObserver<ResultBean>() {
            @Override
            protected void onSuccess(ResultBean result) {
                if ("y".equals(result.getStatus())){
                    presenter.cancelSuccess(position);
                }else {
                    presenter.getDatabaseFail(result.getInfo());
                }
            }

            @Override
            protected void onError(String errorMsg) {
                presenter.getDatabaseFail(errorMsg);
            }
        });
    }

    @Override
    public void orders(String token, int orderId, boolean b, final int position) {
        RxHttpUtils.createApi(RequestInterface.class).orders(token,orderId)
                .compose(Transformer.<ResultBean>switchSchedulers()).subscribe(new CommonObserver<ResultBean>() {
            @Override
            protected void onSuccess(ResultBean result) {
                if ("y".equals(result.getStatus())){
                    presenter.ordersSuccess(position);
                }else {
                    presenter.getDatabaseFail(result.getInfo());
                }
            }

            @Override
            protected void onError(String errorMsg) { }
        });
    }
}
