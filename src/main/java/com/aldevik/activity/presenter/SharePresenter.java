/*
 * Links a share screen to ShareModel. Poster lists, poster details, the user's own share image,
 * share counting and renaming go to the model, which is built with this presenter. Answers come
 * back through the success methods here and go on to the view. getDataFail is the only failure
 * relay in this class, and shareNum has no success method at all.
 */
package com.aldevik.activity.presenter;

import com.aldevik.activity.bean.ChangeNameBean;
import com.aldevik.activity.bean.MineShareWbean;
import com.aldevik.activity.bean.PosterBean;
import com.aldevik.activity.bean.PosterDetailBean;
import com.aldevik.activity.contract.ShareContract;
import com.aldevik.activity.model.ShareModel;

public class SharePresenter implements ShareContract.Presenter{
    private ShareContract.View view;

    private ShareModel model;

    /**
     * view is set before the model is built because the model receives this presenter as its only
     * way back to the view.
     */
    public SharePresenter(ShareContract.View view){
        this.view = view;
        this.model = new ShareModel(this);
    }

    @Override
    public void getPosterData(String id, int page, int count, boolean visible) {
        model.getPosterData(id, page, count, visible);
    }

    @Override
    public void getPosterDetail(String id, int count) {
        model.getPosterDetail(id, count);
    }

    @Override
    public void getPosterDataSuccess(PosterBean wbean, boolean visible) {
        view.getPosterDataSuccess(wbean, visible);
    }

    @Override
    public void getPosterDetailSuccess(PosterDetailBean wbean) {
        view.getPosterDetailSuccess(wbean);
    }

    @Override
    public void getDataFail(String message) {
        view.getDataFail(message);
    }

    @Override
    public void getMineShareImg(String id) {
        model.getMineShareImg(id);
    }

    @Override
    public void getMineShareImgSuccess(MineShareWbean wbean) {
        view.getMineShareImgSuccess(wbean);
    }

    @Override
    public void shareNum(String userId, int id, int count) {
        model.shareNum(userId, id, count);
    }

    @Override
    public void changeName(String value, String value2, int count) {
        model.changeName(value, value2, count);
    }

    @Override
    public void changeNameSuccess(ChangeNameBean bean) {
        view.changeNameSuccess(bean);
    }
}
