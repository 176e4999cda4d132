/*
 * IModel's AnswerruleX adds an IContract.Callback to the presenter's arguments. field is a String
 * and value an int, and both are passed as given.
 */
package com.aldevik.activity.contract;

import com.aldevik.activity.units.IContract;

/**
 * Contract for AnswerruleX. The view hears back through onSuccessx or onErrorx.
 */
public interface IContractAnswerrule {

    interface IModel {
        void AnswerruleX(String token, int id, String field, int value, IContract.Callback callback);
    }

    interface IView {
        void onSuccessx(String msg);
        void onErrorx(String msg);
    }

    interface IPresenter {
        void AnswerruleX(String token, int id, String field, int value);
    }
}
