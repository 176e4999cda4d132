/*
 * Handles home screen data through a HomeModel built with this presenter: initial data, paged
 * loading, share count, order and cancel actions, and ALG info. Each result method forwards its
 * arguments to the view method of the same name. Order and cancel requests carry a list position,
 * and their success methods hand a position to the view. One failure method serves both order and
 * cancel and uses a flag to tell them apart.
 */
package com.aldevik.activity.presenter;

import com.aldevik.activity.bean.ALGBean;
import com.aldevik.activity.bean.HomeDataBean;
import com.aldevik.activity.bean.HomeNewData;
import com.aldevik.activity.contract.HomeContract;
import com.aldevik.activity.model.HomeModel;

public class HomePresenter implements HomeContract.Presenter {

    private HomeContract.View view;
    private HomeModel model;

    public HomePresenter(HomeContract.View view) {
        this.view = view;
        model = new HomeModel(this);
    }

    @Override
    public void getData(String token) {
        model.getData(token);
    }

    @Override
    public void onSuccess(HomeNewData data) {
        view.onSuccess(data);
    }

    @Override
    public void fail(String message) {
        view.fail(message);
    }

    @Override
    public void loadMore(String token, String page, String area, String industry, String org, String sortField, String sortOrder, String orgInform,
                              String name, String telNumber, String area1, String status, boolean is) {
        // Thirteen arguments are passed by position and most are Strings, including page, so
        // reordering them on either side would still compile. This list must stay aligned with the
        // model's signature.
        model.loadMore( token,  page,  area,  industry,  org,  sortField,  sortOrder, orgInform,
                 name,  telNumber,  area1,  status,  is);
    }

    @Override
    public void loadMoreSuccess(HomeDataBean result, boolean is) {
        view.loadMoreSuccess(result,is);
    }

    @Override
    public void loadMoreFail(String message) {
        view.loadMoreFail(message);
    }

    @Override
    public void shareCount(String token) {
        model.shareCount(token);
    }

    @Override
    public void orders(String token, int id, boolean dialog, int position) {
        // dialog and position go to the model unchanged. ordersSuccess and cancelSuccess each give
        // the view a position of the same kind.
        model.orders( token,  id,  dialog,  position);
    }

    @Override
    public void cancelOrders(String token, int id, boolean dialog, int position) {
        model.cancelOrders( token,  id,  dialog,  position);
    }

    @Override
    public void ordersSuccess(int position) {
        view.ordersSuccess(position);
    }

    @Override
    public void cancelSuccess(int position) {
        view.cancelSuccess(position);
    }

    /**
     * isCancel lets the view tell a failed cancel from a failed order, since both share this one
     * failure path.
     */
    @Override
    public void ordersFail(String message, boolean isCancel) {
        view.ordersFail(message,isCancel);
    }

    @Override
    public void getALGInfo(String org) {
        // Takes an org value instead of a token, unlike the other requests here.
        model.getALGInfo(org);
    }

    @Override
    public void intoALG(ALGBean result) {
        view.intoALG(result);
    }

    @Override
    public void getALGFail(String message) {
        view.getALGFail(message);
    }

}
