/*
 * Declares model, view and presenter roles for Withdrawal with a user id, bank address, bank
 * account, bank user name and amount, all Strings; the model adds an IContract.Callback, and the
 * view receives a String.
 */
package com.aldevik.activity.contract;

import com.aldevik.activity.units.IContract;

public interface IContractWithdrawal {


    interface IModel

    {
        void  Withdrawal(String userId,String bankAddress,String bankAccount, String bankUserName,String amount, IContract.Callback callback);

    }

    interface IView

    {
        void onSuccessN(String msg);
        void onErrorN(String msg);

    }
    interface IPresenter
    {
        void Withdrawal(String userId,String bankAddress,String bankAccount, String bankUserName,String amount);
    }
}
