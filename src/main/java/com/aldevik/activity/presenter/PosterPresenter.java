/*
 * Connects a poster screen to a PosterModel that is built with this presenter and calls back into
 * it. The poster list, poster detail, the user's share image, a share count and a name change are
 * all requested through the model. Results are forwarded to the view by the success methods and by
 * getDataFail.
 */
package com.aldevik.activity.presenter;

import com.aldevik.activity.bean.ChangeNameBean;
import com.aldevik.activity.bean.MineShareBean;
import com.aldevik.activity.bean.PosterBean;
import com.aldevik.activity.bean.PosterDetailBean;
import com.aldevik.activity.contract.PosterContract;
import com.aldevik.activity.model.PosterModel;

public class PosterPresenter implements PosterContract.Presenter {
    private PosterContract.View view;
    private PosterModel model;

    public PosterPresenter(PosterContract.View view) {
        this.view = view;
        model = new PosterModel(this);
    }

    @Override
    public void getPosterData(String token, int type, int status, boolean isRefresh) {
        // type and status are passed on as they are. isRefresh returns with getPosterDataSuccess
        // so the view can tell a refresh from other loads.
        model.getPosterData(token, type, status, isRefresh);
    }

    @Override
    public void getPosterDetail(String token, int id) {
        model.getPosterDetail(token, id);
    }

    @Override
    public void getPosterDataSuccess(PosterBean bean, boolean isRefresh) {
        view.getPosterDataSuccess(bean, isRefresh);
    }

    @Override
    public void getPosterDetailSuccess(PosterDetailBean bean) {
        view.getPosterDetailSuccess(bean);
    }

    @Override
    public void getDataFail(String error) {
        view.getDataFail(error);
    }

    @Override
    public void getMineShareImg(String token) {
        model.getMineShareImg(token);
    }

    @Override
    public void getMineShareImgSuccess(MineShareBean bean) {
        view.getMineShareImgSuccess(bean);
    }

    @Override
    public void shareNum(String token, int id, int source) {
        // shareNum has no success method on this presenter, so the view receives no confirmation
        // through it.
        model.shareNum(token, id, source);
    }

    @Override
    public void changeName(String token, String phone, int type) {
        // A result for this request reaches the view only through changeNameSuccess, or through
        // getDataFail.
        model.changeName(token, phone, type);
    }

    @Override
    public void changeNameSuccess(ChangeNameBean bean) {
        view.changeNameSuccess(bean);
    }
}
