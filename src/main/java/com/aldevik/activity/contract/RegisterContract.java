/*
 * Declares roles for registering by phone and code, supplementing the profile (nickname, sex, url,
 * area and city ids), requesting a code and checking whether a phone is registered. The presenter
 * repeats each model request and all seven view methods.
 */
package com.aldevik.activity.contract;

import com.aldevik.activity.bean.OrderBean;
import com.aldevik.activity.bean.RegisterFirstBean;

public interface RegisterContract {
    interface Model {
        void registerOfPhone(String phone, String code);

        void getCode(String phone, String areaCode, String platform);

        /**
         * id, sex, areaId and cityId are ints and the rest Strings; the view's supplementSuccess
         * with an OrderBean and supplementFail form a result pair separate from registerSuccess
         * and registerFail.
         */
        void supplementInfo(int id, String nickname, int sex, String url, int areaId, int cityId);

        /**
         * The answer is noRegiter or isRegister, or registerFail when the request fails. None
         * carries the phone back.
         */
        void alreadyRegister(String phone);
    }

    interface View {
        void registerSuccess(RegisterFirstBean bean);

        void getCodeSuccess();

        void registerFail(String message);

        void supplementSuccess(OrderBean orderBean);

        void supplementFail(String message);

        void noRegiter();

        void isRegister();
    }

    interface Presenter {
        void registerOfPhone(String phone, String code);

        void getCode(String phone, String areaCode, String platform);

        void supplementInfo(int id, String nickname, int sex, String url, int areaId, int cityId);

        void alreadyRegister(String phone);

        void registerSuccess(RegisterFirstBean firstBean);

        void getCodeSuccess();

        void registerFail(String message);

        void supplementSuccess(OrderBean orderBean);

        void supplementFail(String message);

        void noRegiter();

        void isRegister();
    }
}
