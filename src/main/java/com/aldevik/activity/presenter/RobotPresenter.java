/*
 * Gives robot screens their own presenter over ModelImplRobot, with two requests that
 * PresenterImpl also offers. Each method wraps the view in a new IContract.Callback and reports
 * through onSuccessi and onErrori.
 */
package com.aldevik.activity.presenter;

import com.aldevik.activity.model.ModelImplRobot;
import com.aldevik.activity.units.IContract;
import com.aldevik.activity.units.IContractRobot;

public class RobotPresenter implements IContractRobot.IPresenter {
    private IContractRobot.IView iView;
    private ModelImplRobot model;
    public RobotPresenter(IContractRobot.IView iView) {
        this.iView = iView;
        // A separate ModelImplRobot for each presenter, not shared with PresenterImpl's model.
        model = new ModelImplRobot();
    }
    /**
     * Both methods end in the same view pair, so the view has to tell an auto-answer reply from a
     * message count by its content.
     */
    @Override
    public void Robotautoanswer(String mkey, String UNIOID, int update) {
        model.Robotautoanswer(mkey, UNIOID,update, new IContract.Callback() {
            @Override
            public void onSuccess(String success) {
                iView.onSuccessi(success);
            }

            @Override
            public void onError(String error) {
                iView.onErrori(error);
            }
        });
    }

    @Override
    public void GetMessageNum(String mkey) {
        model.GetMessageNum(mkey, new IContract.Callback() {
            @Override
            public void onSuccess(String success) {
                iView.onSuccessi(success);
            }

            @Override
            public void onError(String error) {
                iView.onErrori(error);
            }
        });
    }
}
