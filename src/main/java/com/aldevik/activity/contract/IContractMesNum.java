/*
 * Declares model, view and presenter roles for MesNum, keyed by a single id; the model adds an
 * IContract.Callback, and the view receives a String.
 */
package com.aldevik.activity.contract;

import com.aldevik.activity.units.IContract;

public interface IContractMesNum {


    interface IModel

    {
        void  MesNum(String id, IContract.Callback heCallback);

    }

    interface IView

    {
        void onSuccessN(String msg);
        void onErrorN(String msg);

    }
    interface IPresenter
    {
        void MesNum(String id);
    }

}
