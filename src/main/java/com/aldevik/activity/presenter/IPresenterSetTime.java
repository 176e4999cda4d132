/*
 * Calls ModelSetTime.RobotSetTime with a token and passes the result string to the view through
 * onSuccesst, or the error message through onErrort.
 */
package com.aldevik.activity.presenter;

import com.aldevik.activity.contract.IContractRobotSetTime;
import com.aldevik.activity.model.ModelSetTime;
import com.aldevik.activity.units.IContract;

public class IPresenterSetTime implements IContractRobotSetTime.IPresenter {
    private ModelSetTime modelSetTime;
    private IContractRobotSetTime.IView iView;
    public IPresenterSetTime(IContractRobotSetTime.IView iView) {
        this.iView=iView;
        modelSetTime=new ModelSetTime();
    }

    @Override
    public void RobotSetTime(String token) {
        // The view receives the model's string unchanged; no parsing or checking happens in this
        // presenter.
        modelSetTime.RobotSetTime(token, new IContract.Callback() {
            @Override
            public void onSuccess(String result) {
                iView.onSuccesst(result);
            }

            @Override
            public void onError(String message) {
                iView.onErrort(message);
            }
        });
    }
}
