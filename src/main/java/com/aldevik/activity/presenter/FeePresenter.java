/*
 * Passes a fee order request with token, id and fee to a FeeModel built with this presenter. The
 * model's outcome goes to the view as feeOrderSuccess with a ResultBean or as feeOrderFail with a
 * message.
 */
package com.aldevik.activity.presenter;

import com.aldevik.activity.bean.ResultBean;
import com.aldevik.activity.contract.FeeContract;
import com.aldevik.activity.model.FeeModel;

public class FeePresenter implements FeeContract.Presenter {

    private FeeContract.View view;
    private FeeModel model;

    public FeePresenter(FeeContract.View view) {
        this.view = view;
        model = new FeeModel(this);
    }

    @Override
    public void feeOrder(String token, String id, String fee) {
        model.feeOrder(token,id,fee);
    }

    @Override
    public void feeOrderSuccess(ResultBean data) {
        view.feeOrderSuccess(data);
    }

    @Override
    public void feeOrderFail(String message) {
        view.feeOrderFail(message);
    }

}
