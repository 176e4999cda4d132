/*
 * Links a RecommendContract view and a RecommendModel in both directions. Requests go down as
 * direct calls, and the model's results come back through this presenter to the view.
 */
package com.aldevik.activity.presenter;

import com.aldevik.activity.bean.RecommendPersonalBean;
import com.aldevik.activity.contract.RecommendContract;
import com.aldevik.activity.model.RecommendModel;

public class RecommendPresenter implements RecommendContract.Presenter {

    private RecommendModel model;
    private RecommendContract.View view;

    public RecommendPresenter(RecommendContract.View view) {
        this.view = view;
        // Passing this lets the model call getPersonalDataSuccess and getDataFail here instead of
        // taking a callback object.
        model = new RecommendModel(this);
    }

    @Override
    public void getPersonalData(String token, int isRefresh, boolean isSila) {
        model.getPersonalData(token,isRefresh,isSila);
    }

    @Override
    public void getDataFail(String msg) {
        view.getDataFail(msg);
    }

    @Override
    public void getPersonalDataSuccess(RecommendPersonalBean recommendPersonalBean, boolean isSila) {
        view.getPersonalDataSuccess(recommendPersonalBean, isSila);
    }
}
