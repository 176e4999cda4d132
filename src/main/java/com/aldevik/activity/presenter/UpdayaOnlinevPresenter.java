/*
 * Forwards Robotautoanswer with its Key, robotid and count to ModelImplOnlinev, a model the
 * presenter creates itself. It relays the callback's result string or error message to the view
 * through onSuccessi and onErrori.
 */
package com.aldevik.activity.presenter;

import com.aldevik.activity.contract.IContractOnlinev;
import com.aldevik.activity.model.ModelImplOnlinev;
import com.aldevik.activity.units.IContract;

public class UpdayaOnlinevPresenter implements IContractOnlinev.IPresenter {
    private IContractOnlinev.IView iView;
    private ModelImplOnlinev model;

    public UpdayaOnlinevPresenter(IContractOnlinev.IView iView) {
        this.iView = iView;
        this.model = new ModelImplOnlinev();
    }

    @Override
    public void Robotautoanswer(String Key, int robotid, int count) {
        // Nothing is kept between calls; the callback alone carries the route back to iView.
        model.Robotautoanswer(Key, robotid, count, new IContract.Callback() {
            @Override
            public void onSuccess(String result) {
                iView.onSuccessi(result);
            }

            @Override
            public void onError(String message) {
                iView.onErrori(message);
            }
        });
    }
}
