/*
 * Sits between a MineContract view and MineModel. The constructor creates the model with this
 * presenter as its callback, and getMineData forwards the token to the model. The model's
 * onSuccess or onFail result is passed straight on to the view.
 */
package com.aldevik.activity.presenter;

import com.aldevik.activity.bean.MineBean;
import com.aldevik.activity.contract.MineContract;
import com.aldevik.activity.model.MineModel;

/**
 * 门店信息（myuserinfo）：结果交给 view
 */
public class MinePresenter implements MineContract.Presenter {

    private MineContract.View view;
    private MineModel model;

    public MinePresenter(MineContract.View view) {
        this.view = view;
        model = new MineModel(this);
    }

    @Override
    public void getMineData(String token) {
        model.getMineData(token);
    }

    @Override
    public void onSuccess(MineBean mineBean) {
        view.onSuccess(mineBean);
    }

    @Override
    public void onFail(String message) {
        view.onFail(message);
    }
}
