/*
 * Sends one robot-setting request to ModelSetRobot and returns the outcome to the view's
 * onSuccessSR or onErroriSR.
 */
package com.aldevik.activity.presenter;

import com.aldevik.activity.contract.IContractSetRobot;
import com.aldevik.activity.model.ModelSetRobot;
import com.aldevik.activity.units.IContract;

public class PresenterSetRobot implements IContractSetRobot.IPresenter {
    private IContractSetRobot.IView iView;
    private ModelSetRobot modelSetRobot;

    public PresenterSetRobot(IContractSetRobot.IView iView) {
        this.iView = iView;
        modelSetRobot = new ModelSetRobot();
    }
    /**
     * i and un are both int and are passed in this order, so a swapped pair still compiles.
     */
    @Override
    public void setRoobot(String mkey, int i, int un) {
        modelSetRobot.setRoobot(mkey, i, un, new IContract.Callback() {
            @Override
            public void onSuccess(String success) {
                iView.onSuccessSR(success);
            }

            @Override
            public void onError(String error) {
                iView.onErroriSR(error);
            }
        });
    }
}
