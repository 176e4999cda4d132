/*
 * Sends a modify request to a ModifyAnsuModel that this presenter owns. The request holds a token,
 * the two ints itemId and classify, and the strings itemTye, ising, ration and rise. The callback
 * outcome goes to onSuccessT or onErrorT.
 */
package com.aldevik.activity.presenter;

import com.aldevik.activity.contract.IContractModifys;
import com.aldevik.activity.model.ModifyAnsuModel;
import com.aldevik.activity.units.IContract;

public class ModifysPresenter implements IContractModifys.IPresenter{
    private IContractModifys.IView iView;
    private ModifyAnsuModel modifyAnsuModel;
    public ModifysPresenter(IContractModifys.IView iView) {
        this.iView=iView;
        modifyAnsuModel=new ModifyAnsuModel();
    }
    @Override
    public void ModifysAnsult(String token, int itemId, String itemTye, String ising, String ration, int classify, String rise) {
        // All seven values are forwarded positionally. Several adjacent String parameters share a
        // type, so their order has to match the model's signature exactly.
        modifyAnsuModel.ModifysAnsult(token, itemId, itemTye, ising, ration, classify, rise, new IContract.Callback() {
            @Override
            public void onSuccess(String result) {
                iView.onSuccessT(result);
            }

            @Override
            public void onError(String err) {
                iView.onErrorT(err);
            }
        });
    }
}
