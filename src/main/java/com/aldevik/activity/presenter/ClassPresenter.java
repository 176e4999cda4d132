/*
 * Connects a class screen to a ClassModel: requests go to the model, and results the model reports
 * through this presenter are forwarded to the view. It covers class sets, class detail pages,
 * player data, likes and finishing a video.
 */
package com.aldevik.activity.presenter;

import com.aldevik.activity.bean.BillResultBean;
import com.aldevik.activity.bean.ClassDetailBean;
import com.aldevik.activity.bean.ClassSetBean;
import com.aldevik.activity.bean.PlayerBean;
import com.aldevik.activity.contract.ClassContract;
import com.aldevik.activity.model.ClassModel;

public class ClassPresenter implements ClassContract.Presenter {

    private ClassContract.View view;
    private ClassModel model;

    public ClassPresenter(ClassContract.View view) {
        this.view = view;
        model = new ClassModel(this);
    }

    @Override
    public void getClassSetData(String token, int page, boolean my,int scope) {
        // This request takes no isRefresh flag, yet getClassSetSuccess receives one, so that flag
        // is set on the model side.
        model.getClassSetData(token,page,my,scope);
    }

    @Override
    public void getClassSetSuccess(ClassSetBean result, boolean isRefresh) {
        view.getClassSetSuccess(result,isRefresh);
    }

    @Override
    public void getClassSetFail(String message) {
        view.getClassSetFail(message);
    }

    /**
     * Here my is an int, while getClassSetData takes my as a boolean. Callers must pass the right
     * type for each.
     */
    @Override
    public void getClassDetailData(String token, int id, int page, int my, int scope, boolean isRefresh) {
        model.getClassDetailData( token,  id,  page,  my,  scope,  isRefresh);
    }

    @Override
    public void getClassDetailSuccess(ClassDetailBean result, boolean isRefresh) {
        view.getClassDetailSuccess(result, isRefresh);
    }

    @Override
    public void getPlayerData(String token, String id) {
        model.getPlayerData(token,id);
    }

    @Override
    public void getPlayerSuccess(PlayerBean result) {
        view.getPlayerSuccess(result);
    }

    @Override
    public void like(String token, int id, int type) {
        model.like(token,id,type);
    }

    @Override
    public void likeSuccess(BillResultBean result) {
        view.likeSuccess( result);
    }

    @Override
    public void finishVideo(String authorization, int id) {
        model.finishVideo(authorization,id);
    }
}
