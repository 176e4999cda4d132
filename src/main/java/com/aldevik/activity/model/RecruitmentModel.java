/*
 * Loads pond and mine lists with their filter options and cancels orders, forwarding each reply to
 * the RecruitmentPresenter from the constructor. Every method subscribes a CommonObserver to a
 * RequestInterface call composed with switchSchedulers, so it returns before the reply arrives.
 * getDataFail is the only failure path: it receives transport errors and, for the list and cancel
 * requests, any status other than "y". The two filter requests skip the status check. getPondData
 * and getPondLoadMore both answer with HomeDataBean but report to different success methods.
 */
package com.aldevik.activity.model;

import android.util.Log;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.aldevik.activity.RequestInterface;
import com.aldevik.activity.bean.HomeDataBean;
import com.aldevik.activity.bean.HomeFilterBean;
import com.aldevik.activity.bean.RecruitmentMineBean;
import com.aldevik.activity.bean.ResultBean;
import com.aldevik.activity.contract.RecruitmentContract;
import com.aldevik.activity.presenter.RecruitmentPresenter;

public class RecruitmentModel implements RecruitmentContract.Model{

    /**
     * Receives every callback from this class; it is assigned once.
     */
    private RecruitmentPresenter presenter;

    public RecruitmentModel(RecruitmentPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void getPondData(String token, String lng) {
        RxHttpUtils.createApi(RequestInterface.class).getPondData(token,lng)
                .compose(Transformer.<HomeDataBean>switchSchedulers()).subscribe(new CommonObserver<HomeDataBean>() {
            @Override
            protected void onError(String errorMsg) {
                presenter.getDataFail(errorMsg);
            }

            @Override
            protected void onSuccess(HomeDataBean result) {
                if ("y".equals(result.getStatus())){
                    presenter.getPondDataSuccess(result);
                }else {
                    presenter.getDataFail(result.getInfo());
                }
            }
        });
    }

    @Override
    public void getPondLoadMore(String token,String areaId,String industryId,String cityId,String districtId,String keyword,String jobId, String type, String status, final int pageNo, String lng, int pageSize,String lat,String distance, final boolean isLoadMore) {
        RxHttpUtils.createApi(RequestInterface.class).pondLoadMore(token,areaId,industryId,cityId,districtId,keyword,jobId,type,status,pageNo,lng,pageSize,lat,distance)
                .compose(Transformer.<HomeDataBean>switchSchedulers()).subscribe(new CommonObserver<HomeDataBean>() {
            @Override
            protected void onError(String errorMsg) {
                presenter.getDataFail(errorMsg);
            }

            @Override
            protected void onSuccess(HomeDataBean result) {
                if ("y".equals(result.getStatus())){
                    presenter.getPondLoadMoreSuccess(result,isLoadMore);
                }else {
                    presenter.getDataFail(result.getInfo());
                }
            }
        });
    }

    @Override
    public void getMineData(String token, String cityId,String areaId,String cityIds,String town,String status, final int pageNo,String lat,int pageSize,String lng,String distance,String key,String sort, final boolean isLoadMore) {
        RxHttpUtils.createApi(RequestInterface.class).getMineData(token,cityId,areaId,cityIds,town,status,pageNo,lat,pageSize,lng,distance,key,sort)
                .compose(Transformer.<RecruitmentMineBean>switchSchedulers()).subscribe(new CommonObserver<RecruitmentMineBean>() {
            @Override
            protected void onError(String errorMsg) {
                presenter.getDataFail(errorMsg);
            }

            @Override
            protected void onSuccess(RecruitmentMineBean result) {
                if ("y".equals(result.getStatus())){
                    presenter.getMineDataSuccess(result,isLoadMore);
                }else {
                    presenter.getDataFail(result.getInfo());
                }
            }
        });
    }

    @Override
    public void cancelOrder(String token, int i, boolean isCancel,final int position) {

        RxHttpUtils.createApi(RequestInterface.class).cancelOrders(token,i)
                .compose(Transformer.<ResultBean>switchSchedulers()).subscribe(new CommonObserver<ResultBean>() {
            @Override
            protected void onError(String errorMsg) {
                presenter.getDataFail(errorMsg);
            }

            @Override
            protected void onSuccess(ResultBean result) {
                // Logs the reply's info text at error level under the tag "TAG" before the status
                // is checked, so the line appears for both success and failure.
                Log.e("TAG", "取消接单返回: "+result.getInfo());
                if ("y".equals(result.getStatus())){
                    presenter.cancelOrderSuccess(position);
                }else {
                    presenter.getDataFail(result.getInfo());
                }
            }
        });
    }

    @Override
    public void getPondFilterData(String token) {
        RxHttpUtils.createApi(RequestInterface.class).getHomeFilterData(token)
                .compose(Transformer.<HomeFilterBean>switchSchedulers()).subscribe(new CommonObserver<HomeFilterBean>() {
            @Override
            protected void onError(String errorMsg) {
                presenter.getDataFail(errorMsg);
            }

            @Override
            protected void onSuccess(HomeFilterBean result) {
                // No status check here: any reply that arrives without a transport error is passed
                // on as a success, the same as in getMineFilterData.
                presenter.getPondFilterSuccess(result);
            }
        });
    }

    @Override
    public void getMineFilterData(String token) {
        RxHttpUtils.createApi(RequestInterface.class).getMineFilter(token)
                .compose(Transformer.<HomeFilterBean>switchSchedulers()).subscribe(new CommonObserver<HomeFilterBean>() {
            @Override
            protected void onError(String errorMsg) {
                presenter.getDataFail(errorMsg);
            }

            @Override
            protected void onSuccess(HomeFilterBean result) {
                presenter.getMineFilterSuccess(result);
            }
        });
    }
}
