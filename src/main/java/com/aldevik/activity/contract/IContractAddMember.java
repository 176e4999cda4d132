/*
 * IModel takes the same arguments as IPresenter plus an IContract.Callback. The presenter is
 * therefore the one that supplies that callback when it calls the model.
 */
package com.aldevik.activity.contract;

import com.aldevik.activity.units.IContract;

/**
 * Contract for AlertBlockAM. The view hears back through onSuccessAM or onErrorAM.
 */
public interface IContractAddMember {

    interface IModel {
        void AlertBlockAM(String token, int id, String truename, String mobile, String idcard, IContract.Callback callback);
    }

    interface IView {
        void onSuccessAM(String msg);
        void onErrorAM(String msg);
    }

    interface IPresenter {
        void AlertBlockAM(String token, int id, String truename, String mobile, String idcard);
    }
}
