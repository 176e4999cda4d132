/*
 * Sends an answer for a question in an exam through ModelImplAnswerrule and reports the outcome to
 * the view as a string: onSuccessx on success, onErrorx on error.
 */
package com.aldevik.activity.presenter;

import com.aldevik.activity.contract.IContractAnswerrule;
import com.aldevik.activity.model.ModelImplAnswerrule;
import com.aldevik.activity.units.IContract;

public class AnswerrulePresenter implements IContractAnswerrule.IPresenter {
    private ModelImplAnswerrule model;
    private IContractAnswerrule.IView iView;
    public AnswerrulePresenter(IContractAnswerrule.IView iView){
        this.iView=iView;
        model=new ModelImplAnswerrule();
    }
    @Override
    public void AnswerruleX(String token, int examId, String answer, int questionId) {
        // The model gets a new anonymous callback for each call rather than a reference to this
        // presenter, so each request carries its own reply path.
        model.AnswerruleX(token, examId, answer,questionId, new IContract.Callback(){

            @Override
            public void onSuccess(String result) {
                iView.onSuccessx(result);
            }

            @Override
            public void onError(String message) {
                iView.onErrorx(message);
            }
        });
    }
}
