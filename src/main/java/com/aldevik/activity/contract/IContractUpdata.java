/*
 * Declares model, view and presenter roles for Robotautoanswer taking an int id, unlike
 * IContractOnlinev's String id, plus askType; the model adds an IContract.Callback.
 */
package com.aldevik.activity.contract;

import com.aldevik.activity.units.IContract;

public interface IContractUpdata{


    interface IModel

    {
        void  Robotautoanswer(int id, int askType, IContract.Callback createBeanCallback);

    }

    interface IView

    {
        void onSuccessi(String msg);
        void onErrori(String msg);

    }
  interface IPresenter
   {
        void Robotautoanswer(int id, int askType);
   }

}
