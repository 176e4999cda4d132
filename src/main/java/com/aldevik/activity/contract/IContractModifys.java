/*
 * Declares model, view and presenter roles for ModifysAnsult, which carries seven values (id,
 * askType, nickname, content, mode, credit, answerUrl); the model also takes an
 * IContract.Callback, and the view gets a String through onSuccessT or onErrorT.
 */
package com.aldevik.activity.contract;

import com.aldevik.activity.units.IContract;

public interface IContractModifys {


    interface IModel

    {
        void  ModifysAnsult(String id,int askType,String nickname,String content,String mode,int credit,String answerUrl ,IContract.Callback callback);

    }

    interface IView

    {
        void onSuccessT(String msg);
        void onErrorT(String msg);

    }
    interface IPresenter
    {
        void ModifysAnsult(String id,int askType,String nickname,String content,String mode,int credit,String answerUrl);
    }

}
