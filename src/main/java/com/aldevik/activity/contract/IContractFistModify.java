/*
 * Declares model, view and presenter roles for Modifysfirst, which passes four Strings; the model
 * also takes an IContract.Callback, and the view receives a String through onSuccessT or onErrorT.
 */
package com.aldevik.activity.contract;

import com.aldevik.activity.units.IContract;

public interface IContractFistModify {


    interface IModel

    {
        void  Modifysfirst(String type,String address,String number,String status, IContract.Callback heCallback);

    }

    interface IView

    {
        void onSuccessT(String msg);
        void onErrorT(String msg);

    }
    interface IPresenter
    {
        void Modifysfirst(String type,String address,String number,String status);
    }
}
