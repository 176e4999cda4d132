/*
 * Links a login screen to a LoginModel without callback objects. The model is built with this
 * presenter, and it reports outcomes by calling the presenter's result methods, which forward them
 * to the view. Requests travel down through login, loginOfPhone, getCode and alreadyRegister, and
 * results come back through loginSuccess, loginFail, getCodeSuccess, isregister and noRegister.
 */
package com.aldevik.activity.presenter;

import android.content.Context;

import com.aldevik.activity.bean.LoginBean;
import com.aldevik.activity.contract.LoginContract;
import com.aldevik.activity.model.LoginModel;

public class LoginPresenter implements LoginContract.Presenter {
    private LoginContract.View view;
    private LoginModel model;

    public LoginPresenter(LoginContract.View view) {
        this.view = view;
        // view is set before the model is built, so any call the model makes into this presenter
        // already has a view to forward to.
        model = new LoginModel(this);
    }

    @Override
    public void login(String phone, String pwd, String clientId) {
        model.login(phone, pwd, clientId);
    }

    @Override
    public void loginSuccess(LoginBean result) {
        view.loginSuccess(result);
    }

    @Override
    public void loginFail(String err) {
        view.loginFail(err);
    }

    @Override
    public void loginOfPhone(String phone, String cord, String clientId) {
        model.loginOfPhone(phone, cord, clientId);
    }

    /**
     * 获取验证码
     */

    @Override
    public void getCode(String phone, String sex, String name, Context con) {
        // The Context is handed straight to the model, and this presenter does not keep it.
        model.getCode(phone, sex, name, con);
    }

    @Override
    public void getCodeSuccess() {
        view.getCodeSuccess();
    }

    @Override
    public void alreadyRegister(String phone) {
        // Nothing is returned here. The view learns the answer only if the model later calls
        // isregister or noRegister.
        model.alreadyRegister(phone);
    }

    @Override
    public void isregister() {
        view.isregister();
    }

    @Override
    public void noRegister(String phone) {
        view.noRegister(phone);
    }

}
