/*
 * Requests one page of personal recommendations using the token and pageNo, and hands the reply to
 * the RecommendPresenter given at construction. A "y" status leads to getPersonalDataSuccess with
 * the caller's isLoadMore flag. Any other status, including null, or a transport error leads to
 * getDataFail with a message.
 */
package com.aldevik.activity.model;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.aldevik.activity.RequestInterface;
import com.aldevik.activity.bean.RecommendPersonalBean;
import com.aldevik.activity.contract.RecommendContract;
import com.aldevik.activity.presenter.RecommendPresenter;

public class RecommendModel implements RecommendContract.Model{

    private RecommendPresenter presenter;

    public RecommendModel(RecommendPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void getPersonalData(String token, final int pageNo, final boolean isLoadMore) {
        RxHttpUtils.createApi(RequestInterface.class).getPersonalRecommend(token,pageNo)
                .compose(Transformer.<RecommendPersonalBean>switchSchedulers()).subscribe(new CommonObserver<RecommendPersonalBean>() {
            @Override
            protected void onError(String errorMsg) {
                presenter.getDataFail(errorMsg);
            }

            @Override
            protected void onSuccess(RecommendPersonalBean result) {
                if ("y".equals(result.getStatus())){
                    presenter.getPersonalDataSuccess(result,isLoadMore);
                }else {
                    presenter.getDataFail(result.getInfo());
                }
            }
        });
    }
}
