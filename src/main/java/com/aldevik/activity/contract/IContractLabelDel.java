/*
 * Matches the LabelAdd contract for LabelDel, with the same id, type and label arguments; the
 * model adds an IContract.Callback and the view uses onSuccessD and onErrorD.
 */
package com.aldevik.activity.contract;

import com.aldevik.activity.units.IContract;

public interface IContractLabelDel  {


    interface IModel

    {
        void  LabelDel(String id,int type,String label,IContract.Callback heCallback);

    }

    interface IView

    {
        void onSuccessD(String msg);
        void onErrorD(String msg);

    }

    interface IPresenter
    {
        void LabelDel(String id,int type,String label);
    }
}
