/*
 * Relays the registration steps between a RegisterContract view and a RegisterModel that holds
 * this presenter: requesting a code, registering by phone, checking an existing token and
 * supplementing info. Each request is a direct model call. Outcomes return through this
 * presenter's success, fail, isRegister or noRegiter methods, which pass them unchanged to the
 * view.
 */
package com.aldevik.activity.presenter;

import com.aldevik.activity.bean.OrderBean;
import com.aldevik.activity.bean.RegisterFirstBean;
import com.aldevik.activity.contract.RegisterContract;
import com.aldevik.activity.model.RegisterModel;

public class RegisterPresenter implements RegisterContract.Presenter {

    private RegisterContract.View view;
    private RegisterModel model;

    public RegisterPresenter(RegisterContract.View view) {
        this.view = view;
        model = new RegisterModel(this);
    }

    @Override
    public void getCode(String phone, String lat, String lon) {
        // phone, lat and lon are all strings, so their order is not checked by type.
        model.getCode(phone,lat,lon);
    }

    @Override
    public void registerOfPhone(String phone, String code) {
        model.registerOfPhone(phone,code);
    }

    @Override
    public void getCodeSuccess() {
        view.getCodeSuccess();
    }

    @Override
    public void registerSuccess(RegisterFirstBean registerFirstBean) {
        view.registerSuccess(registerFirstBean);
    }

    @Override
    public void registerFail(String msg) {
        view.registerFail(msg);
    }

    /**
     * The answer carries no data. The view learns it only from which of isRegister or noRegiter is
     * called.
     */
    @Override
    public void alreadyRegister(String token) {
        model.alreadyRegister(token);
    }

    @Override
    public void isRegister() {
        view.isRegister();
    }

    @Override
    public void noRegiter() {
        view.noRegiter();
    }


    /**
     * Six values in model order, with lastjdbh and num_studentfile as strings among four ints.
     */
    @Override
    public void supplementInfo(int modelid, String lastjdbh, int lzzt, String num_studentfile, int BID, int num_jbdd) {
        model.supplementInfo(modelid,lastjdbh,lzzt,num_studentfile,BID,num_jbdd);
    }

    @Override
    public void supplementSuccess(OrderBean orderBean) {
        view.supplementSuccess(orderBean);
    }

    @Override
    public void supplementFail(String msg) {
        view.supplementFail(msg);
    }

}
