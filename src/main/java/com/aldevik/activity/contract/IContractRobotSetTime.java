/*
 * Declares model, view and presenter roles for RobotSetTime, keyed by one id; the model adds an
 * IContract.Callback, and the view gets onSuccesst or onErrort with a String.
 */
package com.aldevik.activity.contract;

import com.aldevik.activity.units.IContract;

public interface IContractRobotSetTime {


    interface IModel

    {
        void  RobotSetTime(String id, IContract.Callback heCallback);

    }

    interface IView

    {
        void onSuccesst(String msg);
        void onErrort(String msg);

    }
    interface IPresenter
    {
        void RobotSetTime(String id);
    }
}
