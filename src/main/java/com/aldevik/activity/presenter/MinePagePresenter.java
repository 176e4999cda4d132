/*
 * Connects a personal page view to a MinePageModel that receives this presenter and calls back
 * into it. Requests for page data, cancelling an order, featuring an item and fetching a share
 * image go down to the model. Replies come back through getDataSuccess, getDataFail,
 * cancelSuccess, featSuccess and getShareImgSuccess, and each is forwarded to the view unchanged.
 */
package com.aldevik.activity.presenter;

import com.aldevik.activity.bean.FeatBean;
import com.aldevik.activity.bean.MinePageBean;
import com.aldevik.activity.bean.MineShareBean;
import com.aldevik.activity.bean.ResultBean;
import com.aldevik.activity.contract.MinePageContract;
import com.aldevik.activity.model.MinePageModel;

public class MinePagePresenter implements MinePageContract.Presenter {
    private MinePageModel model;
    private MinePageContract.View view;

    public MinePagePresenter(MinePageContract.View view) {
        this.view = view;
        model = new MinePageModel(this);
    }

    @Override
    public void getData(String token, int type, boolean isRefresh) {
        // isRefresh is passed to the model, and getDataSuccess hands one back to the view, so the
        // view can tell which kind of load a reply belongs to.
        model.getData(token, type, isRefresh);
    }

    @Override
    public void getDataSuccess(MinePageBean bean, boolean isRefresh) {
        view.getDataSuccess(bean, isRefresh);
    }

    @Override
    public void getDataFail(String error) {
        // getDataFail is the only failure method on this presenter, so the view cannot tell from
        // it which request failed.
        view.getDataFail(error);
    }

    @Override
    public void cancelOrder(String token, int taskId, int pos) {
        // pos is not used here and only travels with the request. A pos also arrives with
        // cancelSuccess and featSuccess, which lets the view find the affected item.
        model.cancelOrder(token, taskId, pos);
    }

    @Override
    public void featured(String token, int id, int pos) {
        model.featured(token, id, pos);
    }

    @Override
    public void cancelSuccess(ResultBean bean, int pos) {
        view.cancelSuccess(bean, pos);
    }

    @Override
    public void featSuccess(FeatBean bean, int pos) {
        view.featSuccess(bean, pos);
    }

    @Override
    public void getShareImg(String token) {
        model.getShareImg(token);
    }

    @Override
    public void getShareImgSuccess(MineShareBean bean) {
        view.getShareImgSuccess(bean);
    }
}
