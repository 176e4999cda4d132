/*
 * Runs the registration steps: sending a verification code, registering by phone, the
 * alreadyRegister check and supplementing information. Each result is reported to the
 * RegisterPresenter from the constructor. Every step composes a RequestInterface call with
 * switchSchedulers and subscribes a CommonObserver, so results arrive after the method returns. A
 * "y" status goes to that step's success method, and supplementInfo is the only step with a
 * failure method of its own.
 */
package com.aldevik.activity.model;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.aldevik.activity.RequestInterface;
import com.aldevik.activity.bean.CodeBean;
import com.aldevik.activity.bean.OrderBean;
import com.aldevik.activity.bean.PhoneRegisterBean;
import com.aldevik.activity.bean.RegisterFirstBean;
import com.aldevik.activity.contract.RegisterContract;
import com.aldevik.activity.presenter.RegisterPresenter;

/**
 * Model for registration. A failed code request or registration check is reported through
 * registerFail, as the contract has no fail callback of its own for them.
 */
public class RegisterModel implements RegisterContract.Model{

    /**
     * Target of every callback in this class; it is assigned once.
     */
    private RegisterPresenter presenter;

    public RegisterModel(RegisterPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void getCode(String areaCode, String phone, String type) {
        // areaCode, phone and type are sent as given. A success carries no data; it only signals
        // through getCodeSuccess.
        RxHttpUtils.createApi(RequestInterface.class).getCode(areaCode,phone,type)
                .compose(Transformer.<CodeBean>switchSchedulers()).subscribe(new CommonObserver<CodeBean>() {
            @Override
            protected void onSuccess(CodeBean result) {
                if ("y".equals(result.getStatus())){
                    presenter.getCodeSuccess();
                }else {
                    presenter.registerFail(result.getInfo());
                }
            }

            @Override
            protected void onError(String errorMsg) {
                presenter.registerFail(errorMsg);
            }
        });
    }

    @Override
    public void registerOfPhone(String phone, String code) {
        // Besides phone and code, the request carries two fixed int arguments that callers cannot
        // change. The returned bean goes whole to registerSuccess.
        RxHttpUtils.createApi(RequestInterface.class).registerOfPhone(1,phone,code,1)
                .compose(Transformer.<RegisterFirstBean>switchSchedulers()).subscribe(new CommonObserver<RegisterFirstBean>() {
            @Override
            protected void onSuccess(RegisterFirstBean result) {
                if ("y".equals(result.getStatus())){
                    presenter.registerSuccess(result);
                }else {
                    presenter.registerFail(result.getInfo());
                }
            }

            @Override
            protected void onError(String errorMsg) {
                presenter.registerFail(errorMsg);
            }
        });
    }

    @Override
    public void alreadyRegister(String age) {
        RxHttpUtils.createApi(RequestInterface.class).alreadyRegister(age)
                .compose(Transformer.<PhoneRegisterBean>switchSchedulers()).subscribe(new CommonObserver<PhoneRegisterBean>() {
            @Override
            protected void onSuccess(PhoneRegisterBean result) {
                // Any status other than "y", including null, is taken as the noRegiter answer,
                // which carries no message. Only a transport error reaches registerFail.
                if ("y".equals(result.getStatus())) {
                    presenter.isRegister();
                }else {
                    presenter.noRegiter();
                }
            }

            @Override
            protected void onError(String errorMsg) {
                presenter.registerFail(errorMsg);
            }
        });
    }

    @Override
    public void supplementInfo(int id, String key, int parseInt, String trim, int parseInt1, int i) {
        RxHttpUtils.createApi(RequestInterface.class).supplementInfo(id,key,parseInt,trim,parseInt1,i)
                .compose(Transformer.<OrderBean>switchSchedulers()).subscribe(new CommonObserver<OrderBean>() {
            @Override
            protected void onSuccess(OrderBean result) {
                if ("y".equals(result.getStatus())){
                    presenter.supplementSuccess(result);
                }else {
                    presenter.supplementFail(result.getInfo());
                }
            }

            @Override
            protected void onError(String errorMsg) {
                presenter.supplementFail(errorMsg);
            }
        });
    }
}
