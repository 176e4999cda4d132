package com.aldevik.activity.units;

public interface IContractRobot {
    interface IView {
        /**
         * The i suffix keeps these methods separate from IContract.IView's onSuccess and onError.
         */
        void onSuccessi(String str);
        void onErrori(String str);
    }

    interface IPresenter {
        void GetMessageNum(String str);

        void Robotautoanswer(String str1, String str2, int n);
    }

    /**
     * Takes IContract.Callback, not the Callback declared below.
     */
    interface IModel {
        void GetMessageNum(String str, IContract.Callback callback);

        void Robotautoanswer(String str1, String str2, int n, IContract.Callback callback);
    }

    interface Callback{
        void onSuccess(String str);
        void onError(String str);
    }
}
