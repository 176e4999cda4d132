/*
 * ChatInfo takes the token and an int id. The IModel form adds an IContract.Callback that the
 * presenter supplies.
 */
package com.aldevik.activity.contract;

import com.aldevik.activity.units.IContract;

/**
 * Contract for ChatInfo. The view hears back through onSuccessCI or onErrorCI.
 */
public interface IContractChatInfo {

    interface IModel {
        void ChatInfo(String token, int id, IContract.Callback callback);
    }

    interface IView {
        void onSuccessCI(String msg);
        void onErrorCI(String msg);
    }

    interface IPresenter {
        void ChatInfo(String token, int id);
    }
}
