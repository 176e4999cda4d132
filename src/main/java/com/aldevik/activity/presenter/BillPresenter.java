/*
 * Passes bill screen requests to a BillModel and forwards its results to the view. The model is
 * built with this presenter, and each of the four requests (info, recycler list, task, recommend)
 * has its own success and fail pair here. Each pair hands a typed bean or a message straight to
 * the view, which sees data only through those callbacks.
 */
package com.aldevik.activity.presenter;

import com.aldevik.activity.bean.BIllTaskBean;
import com.aldevik.activity.bean.BillInfoBean;
import com.aldevik.activity.bean.BillRecommendBean;
import com.aldevik.activity.bean.BillRecyclerBean;
import com.aldevik.activity.contract.BillContract;
import com.aldevik.activity.model.BillModel;

public class BillPresenter implements BillContract.Presenter {

    private BillContract.View view;
    private BillModel model;

    public BillPresenter(BillContract.View view) {
        this.view = view;
        model = new BillModel(this);
    }

    @Override
    public void getInfoData(String token){
        model.getInfoData(token);
    }

    @Override
    public void getBillRecyclerData(String token, String id){
        // The recycler, task and recommend requests all take the same token and id pair. Only
        // getInfoData needs no id.
        model.getBillRecyclerData(token,id);
    }

    @Override
    public void getInfoSuccess(BillInfoBean data) {
        view.getInfoSuccess(data);
    }

    @Override
    public void getInfoFail(String message) {
        view.getInfoFail(message);
    }

    @Override
    public void getRecyclerSuccess(BillRecyclerBean data) {
        view.getRecyclerSuccess(data);
    }

    @Override
    public void getRecyclerFail(String message) {
        view.getRecyclerFail(message);
    }

    @Override
    public void getBillTaskData(String token, String id) {
        model.getBillTaskData(token,id);
    }

    @Override
    public void getBillRecommendData(String token, String id) {
        model.getBillRecommendData(token,id);
    }

    @Override
    public void getTaskSuccess(BIllTaskBean data) {
        view.getTaskSuccess(data);
    }

    @Override
    public void getTaskFail(String message) {
        view.getTaskFail( message);
    }

    @Override
    public void getRecommendSuccess(BillRecommendBean data) {
        view.getRecommendSuccess(data);
    }

    @Override
    public void getRecommendFail(String message) {
        view.getRecommendFail(message);
    }

}
