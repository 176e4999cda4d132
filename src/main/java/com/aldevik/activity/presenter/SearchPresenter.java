/*
 * Mediates between a search view and SearchModel in both directions. Requests from the view are
 * forwarded with their arguments untouched: home search, database search, record search, order and
 * cancel-order. The model is constructed with this presenter, and the presenter's success and
 * failure methods pass results straight to the view. The presenter keeps no state beyond the two
 * references, so it adds no filtering, paging or checking of its own.
 */
package com.aldevik.activity.presenter;

import com.aldevik.activity.bean.HomeDataBean;
import com.aldevik.activity.bean.WorkerRecordBean;
import com.aldevik.activity.bean.WorkerRecyclerBean;
import com.aldevik.activity.contract.SearchContract;
import com.aldevik.activity.model.SearchModel;

public class SearchPresenter implements SearchContract.Presenter{
    private SearchModel model;

    private SearchContract.View view;

    public SearchPresenter(SearchContract.View view){
        this.view = view;
        // Passing this gives the model its route back to the view. view is assigned first, so it
        // is already set by the time the model holds this presenter.
        this.model = new SearchModel(this);
    }

    @Override
    public void getSearchData(String token, String city, int page, int size, String status, String find, boolean visible) {
        model.getSearchData(token, city, page, size, status, find, visible);
    }

    @Override
    public void getDatabaseSearchData(String type, String token, int page, String sex, String type1, String values) {
        model.getDatabaseSearchData(type, token, page, sex, type1, values);
    }

    @Override
    public void getRecordSearchData(String pro, String token, int page, String sex, String type, String day) {
        model.getRecordSearchData(pro, token, page, sex, type, day);
    }

    @Override
    public void searchSuccess(HomeDataBean wbean, int count, boolean visible) {
        view.searchSuccess(wbean, count, visible);
    }

    @Override
    public void searchFail(String message) {
        view.searchFail(message);
    }

    @Override
    public void getDatabaseSuccess(WorkerRecyclerBean wbean, int count) {
        view.getDatabaseSuccess(wbean, count);
    }

    @Override
    public void getDatabaseFail(String message) {
        view.getDatabaseFail(message);
    }

    @Override
    public void getRecordSuccess(WorkerRecordBean wbean, int count) {
        view.getRecordSuccess(wbean, count);
    }

    @Override
    public void getRecordFail(String message) {
        view.getRecordFail(message);
    }

    /**
     * A cancelled order is reported back only through cancelSuccess; this presenter defines no
     * failure method for cancelling or ordering.
     */
    @Override
    public void cancelOrders(String value, int count, boolean visible, int type) {
        model.cancelOrders(value, count, visible, type);
    }

    @Override
    public void cancelSuccess(int count) {
        view.cancelSuccess(count);
    }

    @Override
    public void orders(String value, int count, boolean visible, int type) {
        model.orders(value, count, visible, type);
    }

    @Override
    public void ordersSuccess(int id) {
        view.ordersSuccess(id);
    }
}
