/*
 * Declares the login roles without a callback type: the presenter both starts requests (login,
 * loginOfPhone, getCode, alreadyRegister) and carries all five view methods with the same names
 * and arguments, so it can hand each outcome on to the view. The model names the login parameters
 * differently, but the types line up one for one.
 */
package com.aldevik.activity.contract;

import android.content.Context;

import com.aldevik.activity.bean.LoginBean;

public interface LoginContract {

    interface Model {
        void login(String etPhone, String etPwd, String code);

        void loginOfPhone(String etPhone, String etPwd, String code);

        void getCode(String phone, String type, String code, Context context);

        void alreadyRegister(String phone);
    }

    interface View {
        void loginSuccess(LoginBean loginBean);

        void getCodeSuccess();

        void loginFail(String message);

        /**
         * noRegister carries the phone String, while RegisterContract's noRegiter takes no
         * argument.
         */
        void noRegister(String phone);

        void isregister();

    }

    interface Presenter {
        void login(String phone, String password, String code);

        void loginSuccess(LoginBean loginBean);

        void loginFail(String message);

        void loginOfPhone(String phone, String password, String code);

        void getCode(String phone, String type, String code, Context context);

        void getCodeSuccess();

        void noRegister(String phone);

        void isregister();

        void alreadyRegister(String phone);
    }
}
