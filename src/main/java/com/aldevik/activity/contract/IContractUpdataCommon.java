/*
 * Declares model, view and presenter roles for UpdataCommon with an id, an int type, a name and a
 * phone; the model adds an IContract.Callback, and the view gets onSuccessU or onErrorU.
 */
package com.aldevik.activity.contract;

import com.aldevik.activity.units.IContract;

public interface  IContractUpdataCommon {


    interface IModel

    {
        void  UpdataCommon(String id,int type,String name,String phone,IContract.Callback heCallback);

    }

    interface IView

    {
        void onSuccessU(String msg);
        void onErrorU(String msg);

    }
    interface IPresenter
    {
        void UpdataCommon(String id,int type,String name,String phone);
    }

}
