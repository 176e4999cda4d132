/*
 * Handles password and phone-code login, sends verification codes and checks whether a phone is
 * registered, all through RxHttpUtils, reporting to the LoginPresenter given at construction. For
 * the login and register checks, status "y" goes to a success method and any other status goes to
 * another presenter method with the server's info. getCode reports mainly through toasts on the
 * Context it is given and tells the presenter only of success. getCode is the only method that
 * takes a Context.
 */
package com.aldevik.activity.model;

import android.content.Context;
import android.widget.Toast;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.aldevik.activity.RequestInterface;
import com.aldevik.activity.bean.CodeBean;
import com.aldevik.activity.bean.LoginBean;
import com.aldevik.activity.bean.PhoneRegisterBean;
import com.aldevik.activity.contract.LoginContract;
import com.aldevik.activity.presenter.LoginPresenter;

public class LoginModel implements LoginContract.Model {

    /**
     * Set once in the constructor and shared by all observers.
     */
    private LoginPresenter presenter;

    public LoginModel(LoginPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void login(String phone, String passowrd,String type) {
        RxHttpUtils.createApi(RequestInterface.class).login(phone,passowrd,type)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<LoginBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        presenter.loginFail(errorMsg);
                    }

                    @Override
                    protected void onSuccess(LoginBean loginBean) {
                        // The literal is the receiver, so a null status goes to loginFail rather
                        // than throwing.
                        if ("y".equals(loginBean.getStatus())){
                            presenter.loginSuccess(loginBean);
                        }else {
                            presenter.loginFail(loginBean.getInfo());
                        }
                    }
                });
    }

    /**
     * Shares loginSuccess and loginFail with password login, so the presenter sees both routes the
     * same way. Network errors go to loginFail.
     */
    @Override
    public void loginOfPhone(String phone, String code,String type) {
        RxHttpUtils.createApi(RequestInterface.class).loginOfPhone(phone,code,type)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<LoginBean>() {
                    @Override
                    protected void onSuccess(LoginBean loginBean) {
                        if ("y".equals(loginBean.getStatus())){
                            presenter.loginSuccess(loginBean);
                        }else {
                            presenter.loginFail(loginBean.getInfo());
                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        presenter.loginFail(errorMsg);
                    }
                });
    }

    @Override
    public void getCode(String phone, String jip, String motile, final Context context) {
          // context is held by the observer until the reply or error arrives.
          RxHttpUtils.createApi(RequestInterface.class).getCode(phone, jip, motile)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<CodeBean>() {
                    @Override
                    protected void onSuccess(CodeBean codeBean) {
                        if ("y".equals(codeBean.getStatus())){
                            Toast.makeText(context,"验证码发送成功",Toast.LENGTH_SHORT).show();
                            presenter.getCodeSuccess();
                        }else {
                            // A non-"y" status only shows the failure toast; the presenter is not
                            // told, and the server's info is not shown.
                            Toast.makeText(context,"验证码发送失败",Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        // Network errors show the same failure toast as a rejected status, and
                        // errorMsg is unused.
                        Toast.makeText(context,"验证码发送失败",Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void alreadyRegister(String phone) {
        // Only the phone is sent; this request takes no token.
        RxHttpUtils.createApi(RequestInterface.class).alreadyRegister(phone)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<PhoneRegisterBean>() {
                    @Override
                    protected void onSuccess(PhoneRegisterBean phoneRegisterBean) {
                        // Status "y" calls isregister. Any other status calls noRegister with the
                        // server's info, so every non-"y" reply is handled as not registered.
                        if ("y".equals(phoneRegisterBean.getStatus())){
                            presenter.isregister();
                        }else {
                            presenter.noRegister(phoneRegisterBean.getInfo());
                        }
                    }

                    // Network errors are ignored, so neither isregister nor noRegister is called
                    // and the presenter gets no outcome.
                    @Override
                    protected void onError(String errorMsg) {

                    }
                });
    }
}
