/*
 * Declares model, view and presenter roles for UnBindWZ with an id and a mobile String; the model
 * adds an IContract.Callback, and the view receives a String.
 */
package com.aldevik.activity.contract;

import com.aldevik.activity.units.IContract;

public interface IContractUnBind {


    interface IModel

    {
        void  UnBindWZ(String id, String mobile, IContract.Callback heCallback);

    }

    interface IView

    {
        void onSuccessN(String msg);
        void onErrorN(String msg);

    }
    interface IPresenter
    {
        void UnBindWZ(String id, String mobile);
    }


}
