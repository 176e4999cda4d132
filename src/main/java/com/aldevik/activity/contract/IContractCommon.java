/*
 * Declares model, view and presenter roles for AnswerruleD: the model takes the presenter's
 * arguments plus an IContract.Callback, and the view gets a String on success or error.
 */
package com.aldevik.activity.contract;

import com.aldevik.activity.units.IContract;

public interface IContractCommon {


    interface IModel

    {
        void  AnswerruleD(String id,int time,IContract.Callback heCallback);

    }

    interface IView

    {
        void onSuccessD(String msg);
        void onErrorD(String msg);

    }
    interface IPresenter
    {
        void AnswerruleD(String id,int columnType);
    }
}
