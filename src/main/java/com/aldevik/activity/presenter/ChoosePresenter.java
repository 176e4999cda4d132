/*
 * Forwards the list and filter requests of a choose screen to a ChooseModel and hands the results
 * back to the view. The model is built with this presenter and can call it through the result
 * methods, each of which only passes its argument on to the view. The two list requests, mine and
 * all, take the same twelve arguments and return HomeDataBean through separate success methods.
 * getDataFail is the only failure method declared here. The two filter requests also come back
 * through separate success methods with the same bean type.
 */
package com.aldevik.activity.presenter;

import com.aldevik.activity.bean.HomeDataBean;
import com.aldevik.activity.bean.HomeFilterBean;
import com.aldevik.activity.contract.ChooseContract;
import com.aldevik.activity.model.ChooseModel;

public class ChoosePresenter implements ChooseContract.Presenter {

    private ChooseContract.View view;
    private ChooseModel model;

    public ChoosePresenter(ChooseContract.View view) {
        this.view = view;
        model = new ChooseModel(this);
    }

    @Override
    public void getMineData(String token, int page, String industry, String address, String companyScale, String hasAlg, String hasLike,
                                 String type, String startTime, String endTime, String abilities, boolean isRefresh) {
        // Arguments go to the model in the declared order. Most are Strings, so swapping two would
        // still compile; the order must match the model's signature.
        model.getMineData( token,  page,  industry,  address,  companyScale,  hasAlg,  hasLike, type,  startTime,  endTime,  abilities,  isRefresh);
    }

    @Override
    public void getAllData(String token, int page, String industry, String address, String companyScale, String hasAlg, String hasLike,
                                    String type, String startTime, String endTime, String abilities, boolean isRefresh) {
        model.getAllData( token,  page,  industry,  address,  companyScale,  hasAlg,  hasLike, type,  startTime,  endTime,  abilities,  isRefresh);
    }

    @Override
    public void getDataFail(String message) {
        view.getDataFail(message);
    }

    @Override
    public void getMineDataSuccess(HomeDataBean result, boolean isRefresh) {
        view.getMineDataSuccess(result,isRefresh);
    }

    @Override
    public void getAllDataSuccess(HomeDataBean result, boolean isRefresh) {
        view.getAllDataSuccess(result,isRefresh);
    }

    @Override
    public void getFilterData(String token, String str) {
        model.getFilterData(token,str);
    }

    @Override
    public void getFilterDataSuccess(HomeFilterBean result) {
        view.getFilterDataSuccess(result);
    }

    @Override
    public void getAllFilter(String token) {
        model.getAllFilter(token);
    }

    @Override
    public void getAllFilterSuccess(HomeFilterBean result) {
        view.getAllFilterSuccess(result);
    }

}
