/*
 * Sends getBit, getCode and regist requests to a FirstModel built with this presenter. The model's
 * answers reach the view through sendBit, sendCode, successful with an OrderBean, and fail with a
 * message. Each result method forwards its argument unchanged.
 */
package com.aldevik.activity.presenter;

import com.aldevik.activity.bean.OrderBean;
import com.aldevik.activity.contract.FirstContract;
import com.aldevik.activity.model.FirstModel;

public class FirstPresenter implements FirstContract.Presenter {

    private FirstContract.View view;
    private FirstModel model;

    public FirstPresenter(FirstContract.View view) {
        this.view = view;
        model = new FirstModel(this);
    }

    @Override
    public void getBit(String phone) {
        model.getBit( phone);
    }

    @Override
    public void getCode(String phone, String mCode, String bit) {
        // getCode takes a bit argument, the same kind of value the view receives through sendBit
        // after getBit.
        model.getCode( phone,  mCode,  bit);
    }

    @Override
    public void regist(String phone, String pass, String password, String name, String company, String position, String hy, String dq, String invitePhone) {
        model.regist( phone,  pass,  password,  name,  company,  position,  hy,  dq,  invitePhone);
    }

    @Override
    public void sendBit(String bit) {
        view.sendBit(bit);
    }

    @Override
    public void sendCode(String code) {
        view.sendCode(code);
    }

    @Override
    public void successful(OrderBean result) {
        view.successful(result);
    }

    @Override
    public void fail(String message) {
        view.fail(message);
    }

}
