/*
 * Declares model, view and presenter roles for Robotautoanswer with an id and two ints, askType
 * and reply; the model adds an IContract.Callback, and the view receives a String.
 */
package com.aldevik.activity.contract;

import com.aldevik.activity.units.IContract;

public interface IContractOnlinev {

    interface IModel

    {
        void  Robotautoanswer(String id, int askType,int reply, IContract.Callback heCallback);

    }

    interface IView

    {
        void onSuccessi(String msg);
        void onErrori(String msg);

    }
    interface IPresenter
    {
        void Robotautoanswer(String id, int askType,int reply);
    }

}
