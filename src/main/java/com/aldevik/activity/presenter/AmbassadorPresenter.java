/*
 * Relays ambassador screen requests from the view to an AmbassadorModel and carries the model's
 * results back to the view, with no processing of its own. The constructor builds the model with a
 * reference to this presenter, so the model can reach the result methods here. Each result method
 * forwards its argument to the view method of the same name. The view gets data only through those
 * callbacks, never as return values, and getDataFail is the only failure method declared here.
 */
package com.aldevik.activity.presenter;

import com.aldevik.activity.bean.AmbassadorBean;
import com.aldevik.activity.bean.AmbassadorDetailBean;
import com.aldevik.activity.bean.RecommendCompanyBean;
import com.aldevik.activity.bean.SendBean;
import com.aldevik.activity.contract.AmbassadorContract;
import com.aldevik.activity.model.AmbassadorModel;

public class AmbassadorPresenter implements AmbassadorContract.Presenter {

    private AmbassadorContract.View view;
    private AmbassadorModel model;

    public AmbassadorPresenter(AmbassadorContract.View view) {
        this.view = view;
        model = new AmbassadorModel(this);
    }

    @Override
    public void getAmbassadorInfo(String token) {
        model.getAmbassadorInfo(token);
    }

    @Override
    public void getAmbassadorInfoSuccess(AmbassadorBean result) {
        view.getAmbassadorInfoSuccess(result);
    }

    @Override
    public void getDataFail(String message) {
        view.getDataFail( message);
    }

    @Override
    public void getDetailData(String token, int page, String startDate, String endDate, String startTime, String endTime, boolean isRefresh) {
        // The isRefresh flag goes to the model unchanged, and getDetailSuccess carries a flag of
        // the same kind back to the view.
        model.getDetailData(token,page,startDate,endDate,startTime,endTime,isRefresh);
    }

    @Override
    public void getDetailSuccess(AmbassadorDetailBean result, boolean isRefresh) {
        view.getDetailSuccess(result,isRefresh);
    }

    @Override
    public void getSendData(String token) {
        model.getSendData(token);
    }

    @Override
    public void getSendDataSuccess(SendBean result) {
        view.getSendDataSuccess(result);
    }

    @Override
    public void getCompanyData(String token) {
        model.getCompanyData(token);
    }

    @Override
    public void getCompanyDataSuccess(RecommendCompanyBean result) {
        view.getCompanyDataSuccess(result);
    }

    @Override
    public void getCompanyDetail(String token, int companyId, String startDate, String endDate, String startTime, String endTime, boolean isRefresh) {
        // Takes the same date and time range and refresh flag as getDetailData, plus a companyId.
        // Its result comes back through getCompanyDetailSuccess, not getDetailSuccess.
        model.getCompanyDetail(token,companyId,startDate,endDate,startTime,endTime,isRefresh);
    }

    @Override
    public void getCompanyDetailSuccess(AmbassadorDetailBean result, boolean isRefresh) {
        view.getCompanyDetailSuccess(result,isRefresh);
    }

    @Override
    public void getCompanySendData(String token) {
        model.getCompanySendData(token);
    }

}
