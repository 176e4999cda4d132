/*
 * Fetches ambassador and company recommendation data over RxHttpUtils and reports each result to
 * AmbassadorPresenter. Each method builds the API, switches schedulers with Transformer and
 * subscribes a CommonObserver. A status of "y" goes to a success call specific to that method. Any
 * other status sends the bean's info to the shared getDataFail, and a transport error sends its
 * message there too, so getDataFail receives only a message and not which request it came from.
 */
package com.aldevik.activity.model;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.aldevik.activity.RequestInterface;
import com.aldevik.activity.bean.AmbassadorBean;
import com.aldevik.activity.bean.AmbassadorDetailBean;
import com.aldevik.activity.bean.RecommendCompanyBean;
import com.aldevik.activity.bean.SendBean;
import com.aldevik.activity.contract.AmbassadorContract;
import com.aldevik.activity.presenter.AmbassadorPresenter;

public class AmbassadorModel implements AmbassadorContract.Model {
    /**
     * Receives every result; it is set once, in the constructor.
     */
    private AmbassadorPresenter presenter;
    public AmbassadorModel(AmbassadorPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void getAmbassadorInfo(String token) {
        // A new API proxy is created for each request; nothing is cached in this class.
        RequestInterface api = RxHttpUtils.createApi(RequestInterface.class);
        api.getAmbassadorInfo(token)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<AmbassadorBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        presenter.getDataFail(errorMsg);
                    }

                    @Override
                    protected void onSuccess(AmbassadorBean ambassadorBean) {
                        // The status check is a literal "y" comparison with the constant first, so
                        // a null status goes to getDataFail instead of throwing.
                        if ("y".equals(ambassadorBean.getStatus())) {
                            presenter.getAmbassadorInfoSuccess(ambassadorBean);
                        } else {
                            presenter.getDataFail(ambassadorBean.getInfo());
                        }
                    }
                });
    }

    @Override
    public void getDetailData(String token, int pageNumber, String minSalary, String maxSalary, String searchKey, String userTag, boolean isLoadMore) {
        RequestInterface api = RxHttpUtils.createApi(RequestInterface.class);
        api.getAmbassadorDetail(token,pageNumber,minSalary,maxSalary,searchKey,userTag)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<AmbassadorDetailBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        presenter.getDataFail(errorMsg);
                    }

                    @Override
                    protected void onSuccess(AmbassadorDetailBean ambassadorDetailBean) {
                        if ("y".equals(ambassadorDetailBean.getStatus())) {
                            presenter.getDetailSuccess(ambassadorDetailBean,isLoadMore);
                        } else {
                            presenter.getDataFail(ambassadorDetailBean.getInfo());
                        }
                    }
                });
    }

    @Override
    public void getSendData(String token) {
        RequestInterface api = RxHttpUtils.createApi(RequestInterface.class);
        api.getSendData(token)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<SendBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        presenter.getDataFail(errorMsg);
                    }

                    @Override
                    protected void onSuccess(SendBean sendBean) {
                        if ("y".equals(sendBean.getStatus())) {
                            presenter.getSendDataSuccess(sendBean);
                        } else {
                            presenter.getDataFail(sendBean.getInfo());
                        }
                    }
                });
    }

    @Override
    public void getCompanyData(String token) {
        RequestInterface api = RxHttpUtils.createApi(RequestInterface.class);
        api.getCompanyData(token)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<RecommendCompanyBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        presenter.getDataFail(errorMsg);
                    }

                    @Override
                    protected void onSuccess(RecommendCompanyBean recommendCompanyBean) {
                        if ("y".equals(recommendCompanyBean.getStatus())) {
                            presenter.getCompanyDataSuccess(recommendCompanyBean);
                        } else {
                            presenter.getDataFail(recommendCompanyBean.getInfo());
                        }
                    }
                });
    }

    @Override
    public void getCompanyDetail(String token, int pageNumber, String minSalary, String maxSalary, String searchKey, String userTag, boolean isLoadMore) {
        RequestInterface api = RxHttpUtils.createApi(RequestInterface.class);
        api.getCompanyDetail(token,pageNumber,minSalary,maxSalary,searchKey,userTag)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<AmbassadorDetailBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        presenter.getDataFail(errorMsg);
                    }

                    @Override
                    protected void onSuccess(AmbassadorDetailBean ambassadorDetailBean) {
                        if ("y".equals(ambassadorDetailBean.getStatus())) {
                            presenter.getCompanyDetailSuccess(ambassadorDetailBean,isLoadMore);
                        } else {
                            presenter.getDataFail(ambassadorDetailBean.getInfo());
                        }
                    }
                });
    }

    @Override
    public void getCompanySendData(String token) {
        RequestInterface api = RxHttpUtils.createApi(RequestInterface.class);
        api.getCompanySendData(token)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<SendBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        presenter.getDataFail(errorMsg);
                    }

                    @Override
                    protected void onSuccess(SendBean sendBean) {
                        if ("y".equals(sendBean.getStatus())) {
                            // Company send data succeeds through getSendDataSuccess, the same call
                            // getSendData uses, so the presenter receives both kinds through one
                            // method.
                            presenter.getSendDataSuccess(sendBean);
                        } else {
                            presenter.getDataFail(sendBean.getInfo());
                        }
                    }
                });
    }
}
