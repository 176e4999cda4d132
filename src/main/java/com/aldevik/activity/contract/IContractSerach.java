/*
 * Declares model, view and presenter roles for SerachCommon with a type and a keyword, both
 * Strings; the model adds an IContract.Callback, and the view receives a String.
 */
package com.aldevik.activity.contract;

import com.aldevik.activity.units.IContract;

public interface IContractSerach {


    interface IModel

    {
        void  SerachCommon(String type,String keyword, IContract.Callback heCallback);

    }

    interface IView

    {
        void onSuccessi(String msg);
        void onErrori(String msg);

    }
    interface IPresenter
    {
        void SerachCommon(String type,String keyword);
    }

}
