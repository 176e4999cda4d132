/*
 * BrowsingBr takes only the token. The IModel form also needs an IContract.Callback, which the
 * presenter must supply.
 */
package com.aldevik.activity.contract;

import com.aldevik.activity.units.IContract;

/**
 * Contract for BrowsingBr. The view hears back through onSuccessBr or onErrorBr.
 */
public interface IContractBrowsing {

    interface IModel {
        void BrowsingBr(String token, IContract.Callback callback);
    }

    interface IView {
        void onSuccessBr(String msg);
        void onErrorBr(String msg);
    }

    interface IPresenter {
        void BrowsingBr(String token);
    }
}
