/*
 * Requests filtered, paged list data and filter options and reports them to ChoosePresenter. The
 * two list calls send the token, a page number and nine filter values to a mine endpoint and an
 * all endpoint, check for status "y" and pass isLoadMore back with the bean. The two filter calls
 * pass any parsed response straight to their success method. Each transport error, and each list
 * response whose status is not "y", goes to getDataFail.
 */
package com.aldevik.activity.model;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.aldevik.activity.RequestInterface;
import com.aldevik.activity.bean.HomeDataBean;
import com.aldevik.activity.bean.HomeFilterBean;
import com.aldevik.activity.contract.ChooseContract;
import com.aldevik.activity.presenter.ChoosePresenter;

public class ChooseModel implements ChooseContract.Model {
    /**
     * Receives all results; it is set once, in the constructor.
     */
    private ChoosePresenter presenter;
    public ChooseModel(ChoosePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getMineData(String token, int pageNumber, String time, String city, String category
            , String type, String platform, String contact, String word, String minSalary, String maxSalary, boolean isLoadMore) {
        RequestInterface api = RxHttpUtils.createApi(RequestInterface.class);
        // The arguments must match getChooseMine's parameters position by position, since all nine
        // filters are strings and a swap would still compile.
        api.getChooseMine(token,pageNumber,time,city,category,type,platform,contact,word,minSalary,maxSalary)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<HomeDataBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        presenter.getDataFail(errorMsg);
                    }

                    @Override
                    protected void onSuccess(HomeDataBean homeDataBean) {
                        if ("y".equals(homeDataBean.getStatus())) {
                            presenter.getMineDataSuccess(homeDataBean,isLoadMore);
                        } else {
                            presenter.getDataFail(homeDataBean.getInfo());
                        }
                    }
                });
    }

    @Override
    public void getAllData(String token, int pageNumber, String time, String city, String category
            , String type, String platform, String contact, String word, String minSalary, String maxSalary, boolean isLoadMore) {
        RequestInterface api = RxHttpUtils.createApi(RequestInterface.class);
        // Same request shape as getChooseMine but against getChooseAll; success goes to
        // getAllDataSuccess.
        api.getChooseAll(token,pageNumber,time,city,category,type,platform,contact,word,minSalary,maxSalary)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<HomeDataBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        presenter.getDataFail(errorMsg);
                    }

                    @Override
                    protected void onSuccess(HomeDataBean homeDataBean) {
                        if ("y".equals(homeDataBean.getStatus())) {
                            presenter.getAllDataSuccess(homeDataBean,isLoadMore);
                        } else {
                            presenter.getDataFail(homeDataBean.getInfo());
                        }
                    }
                });
    }

    @Override
    public void getFilterData(String token, String type) {
        RequestInterface api = RxHttpUtils.createApi(RequestInterface.class);
        api.getChooseFilterData(token,type)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<HomeFilterBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        presenter.getDataFail(errorMsg);
                    }

                    // There is no status check here: any parsed HomeFilterBean reaches
                    // getFilterDataSuccess, and only a transport error goes to getDataFail.
                    @Override
                    protected void onSuccess(HomeFilterBean homeFilterBean) {
                        presenter.getFilterDataSuccess(homeFilterBean);
                    }
                });
    }

    @Override
    public void getAllFilter(String token) {
        RequestInterface api = RxHttpUtils.createApi(RequestInterface.class);
        // Calls the home filter endpoint with only the token, unlike getFilterData, which also
        // sends type.
        api.getHomeFilterData(token)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<HomeFilterBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        presenter.getDataFail(errorMsg);
                    }

                    @Override
                    protected void onSuccess(HomeFilterBean homeFilterBean) {
                        presenter.getAllFilterSuccess(homeFilterBean);
                    }
                });
    }
}
