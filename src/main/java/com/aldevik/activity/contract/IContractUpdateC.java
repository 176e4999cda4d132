/*
 * Has the same arguments and view method names as IContractUpdataCommon but calls the request
 * UpdataCommonCall; the model adds an IContract.Callback, and both view methods take a String.
 */
package com.aldevik.activity.contract;

import com.aldevik.activity.units.IContract;

public interface IContractUpdateC {


    interface IModel

    {
        void  UpdataCommonCall(String id,int type,String name,String phone, IContract.Callback creatCallback);

    }

    interface IView

    {
        void onSuccessU(String msg);
        void onErrorU(String msg);

    }
    interface IPresenter
    {
        void UpdataCommonCall(String id,int type,String name,String phone);
    }

}
