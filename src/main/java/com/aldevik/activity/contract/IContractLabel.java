/*
 * Declares model, view and presenter roles for LabelAdd with an id, an int type and a label; the
 * model adds an IContract.Callback, and the view gets a String message.
 */
package com.aldevik.activity.contract;

import com.aldevik.activity.units.IContract;

public interface IContractLabel {


    interface IModel

    {
        void  LabelAdd(String id,int type,String label,IContract.Callback heCallback);

    }

    interface IView

    {
        void onSuccessL(String msg);
        void onErrorL(String msg);

    }

    interface IPresenter
    {
        void LabelAdd(String id, int type, String label);
    }

}
