/*
 * Declares model, view and presenter roles for setRoobot with an id plus the ints askType and
 * robot; the model adds an IContract.Callback, and the view uses onSuccessSR or onErroriSR.
 */
package com.aldevik.activity.contract;

import com.aldevik.activity.units.IContract;

public interface IContractSetRobot {


    interface IModel

    {
        void  setRoobot(String id, int askType,int robot, IContract.Callback createBeanCallback);

    }

    interface IView

    {
        void onSuccessSR(String msg);
        void onErroriSR(String msg);

    }
    interface IPresenter
    {
        void setRoobot(String id, int askType,int robot);
    }

}
