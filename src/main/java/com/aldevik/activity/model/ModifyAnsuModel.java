/*
 * Passes seven values to HttpUtils.Modifysanswerru in declared order; type and id are the only
 * ints, and id sits sixth between btypec and ctypec, so the positions must match exactly.
 */
package com.aldevik.activity.model;

import com.aldevik.activity.contract.IContractModifys;
import com.aldevik.activity.units.HttpUtils;
import com.aldevik.activity.units.IContract;

public class ModifyAnsuModel implements IContractModifys.IModel {
    @Override
    public void ModifysAnsult(String content, int type, String atypec, String aatypec, String btypec, int id, String ctypec, IContract.Callback callback) {
        HttpUtils.getInstance().Modifysanswerru(content, type, atypec, aatypec, btypec, id, ctypec, callback);
    }
}
