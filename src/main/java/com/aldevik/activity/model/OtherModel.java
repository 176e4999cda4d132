/*
 * Sends five requests (pond list, mine list, records, filter options and an order action) and
 * hands each reply to the OtherPresenter given at construction. Every method builds the API from
 * RequestInterface, applies the library's switchSchedulers transformer and subscribes a
 * CommonObserver, so the call returns at once and the result arrives later through the presenter.
 * Transport errors, and replies whose status is not "y", all go to getDataFile with a message
 * text. Nothing is stored between calls, so overlapping requests may answer in any order.
 */
package com.aldevik.activity.model;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.aldevik.activity.RequestInterface;
import com.aldevik.activity.bean.OtherPondBean;
import com.aldevik.activity.bean.OtherRecordBean;
import com.aldevik.activity.bean.ResultBean;
import com.aldevik.activity.bean.TaskFilterBean;
import com.aldevik.activity.contract.OtherContract;
import com.aldevik.activity.presenter.OtherPresenter;

public class OtherModel implements OtherContract.Model{

    /**
     * Receives every reply and error from all five requests; it is set once in the constructor.
     * Nothing checks it for null, so a null presenter fails only when the first reply or error is
     * delivered.
     */
    private OtherPresenter presenter;

    public OtherModel(OtherPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void getPondData(String token, String areaId, String industryId, String cityId, String districtId, String orderId, final int pageNo, final boolean isLoadMore) {
        RxHttpUtils.createApi(RequestInterface.class).getOtherPondData(token,areaId,industryId,cityId,districtId,orderId,pageNo)
                .compose(Transformer.<OtherPondBean>switchSchedulers()).subscribe(new CommonObserver<OtherPondBean>() {
            @Override
            protected void onError(String errorMsg) {
                presenter.getDataFile(errorMsg);
            }

            @Override
            protected void onSuccess(OtherPondBean result) {
                // Putting the literal first means a null status takes the failure branch instead
                // of throwing. For example, status "n" with some info text reaches getDataFail
                // with that info.
                if ("y".equals(result.getStatus())){
                    presenter.getPondDataSuccess(result,isLoadMore);
                }else {
                    presenter.getDataFile(result.getInfo());
                }
            }
        });
    }

    @Override
    public void getMineData(String token, String areaId, String industryId, String cityId, String districtId, String orderId, final int pageNo, final boolean isLoadMore) {
        RxHttpUtils.createApi(RequestInterface.class).getOtherMineData(token,areaId,industryId,cityId,districtId,orderId,pageNo)
                .compose(Transformer.<OtherPondBean>switchSchedulers()).subscribe(new CommonObserver<OtherPondBean>() {
            @Override
            protected void onError(String errorMsg) {
                presenter.getDataFile(errorMsg);
            }

            @Override
            protected void onSuccess(OtherPondBean result) {
                if ("y".equals(result.getStatus())){
                    presenter.getMineDataSuccess(result,isLoadMore);
                }else {
                    presenter.getDataFile(result.getInfo());
                }
            }
        });
    }

    @Override
    public void getRecordData(String token, final String type, String key, String sort, final int pageNo, final boolean isLoadMore) {
        RxHttpUtils.createApi(RequestInterface.class).getOtherRecordData(token,type,key,sort,pageNo)
                .compose(Transformer.<OtherRecordBean>switchSchedulers()).subscribe(new CommonObserver<OtherRecordBean>() {
            @Override
            protected void onError(String errorMsg) {
                presenter.getDataFile(errorMsg);
            }

            @Override
            protected void onSuccess(OtherRecordBean result) {
                if ("y".equals(result.getStatus())){
                    presenter.getRecordDataSuccess(result,isLoadMore);
                }else {
                    presenter.getDataFile(result.getInfo());
                }
            }
        });
    }

    @Override
    public void getFilterData(String token) {
        RxHttpUtils.createApi(RequestInterface.class).getTaskFilterData(token)
                .compose(Transformer.<TaskFilterBean>switchSchedulers()).subscribe(new CommonObserver<TaskFilterBean>() {
            @Override
            protected void onError(String errorMsg) {
                presenter.getDataFile(errorMsg);
            }

            @Override
            protected void onSuccess(TaskFilterBean result) {
                // There is no status check here, so any reply that arrives without a transport
                // error is passed on as a success, even one whose status is not "y".
                presenter.getFilterDataSuccess(result);
            }
        });
    }

    @Override
    public void optionOrder(String token, int orderId, String status, final int position) {
        RxHttpUtils.createApi(RequestInterface.class).optionOtherOrder(token,orderId,status)
                .compose(Transformer.<ResultBean>switchSchedulers()).subscribe(new CommonObserver<ResultBean>() {
            @Override
            protected void onError(String errorMsg) {
                presenter.getDataFile(errorMsg);
            }

            @Override
            protected void onSuccess(ResultBean result) {
                if ("y".equals(result.getStatus())){
                    presenter.optionOrderSuccess(result,position);
                }else {
                    presenter.getDataFile(result.getInfo());
                }
            }
        });
    }
}
