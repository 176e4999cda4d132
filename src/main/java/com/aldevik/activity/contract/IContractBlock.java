/*
 * IPresenter.AlertBlockD takes only token and id. The presenter adds the IContract.Callback that
 * IModel requires before calling the model.
 */
package com.aldevik.activity.contract;

import com.aldevik.activity.units.IContract;

/**
 * Contract for AlertBlockD. The view hears back through onSuccessBl or onErrorBl.
 */
public interface IContractBlock {

    interface IModel {
        void AlertBlockD(String token, int id, IContract.Callback callback);
    }

    interface IView {
        void onSuccessBl(String msg);
        void onErrorBl(String msg);
    }

    interface IPresenter {
        void AlertBlockD(String token, int id);
    }
}
