/*
 * Contract for message counts and auto-answer settings. Its view methods end in i so they don't
 * clash with other contracts' view methods. Its model takes IContract.Callback, not the Callback
 * declared in this interface.
 */
package com.aldevik.activity.units;

public interface IContractRobot {
    interface IView {
        void onSuccessi(String str);
        void onErrori(String str);
    }

    interface IPresenter {
        void GetMessageNum(String token);

        void Robotautoanswer(String token, String field, int value);
    }

    interface IModel {
        void GetMessageNum(String token, IContract.Callback callback);

        void Robotautoanswer(String token, String field, int value, IContract.Callback callback);
    }

    interface Callback{
        void onSuccess(String str);
        void onError(String str);
    }
}
