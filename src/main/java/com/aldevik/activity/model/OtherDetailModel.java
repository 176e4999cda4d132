/*
 * Fetches task detail and record detail, submits a task with location data, and uploads an image.
 * Each request is built from RequestInterface through RxHttpUtils and passed through
 * Transformer.switchSchedulers, and results go to the OtherDetailPresenter supplied at
 * construction. Three of the requests accept a bean only when its status is exactly "y" and
 * otherwise report its info text, while the image upload has no status check. Every error path,
 * from any of the four requests, ends in presenter.getDataFail.
 */
package com.aldevik.activity.model;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.aldevik.activity.RequestInterface;
import com.aldevik.activity.bean.OtherTaskDetailBean;
import com.aldevik.activity.bean.RecordTaskBean;
import com.aldevik.activity.bean.ResultBean;
import com.aldevik.activity.contract.OtherDetailContract;
import com.aldevik.activity.presenter.OtherDetailPresenter;

public class OtherDetailModel implements OtherDetailContract.Model {
    /**
     * Assigned only in the constructor and read by every observer; a model built with null would
     * throw on its first callback.
     */
    private OtherDetailPresenter presenter;

    public OtherDetailModel(OtherDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getTaskDetail(String userId, int taskId) {
        RxHttpUtils.createApi(RequestInterface.class)
                .getOtherTaskDetail(userId, taskId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<OtherTaskDetailBean>() {
                    @Override
                    protected void onError(String s) {
                        presenter.getDataFail(s);
                    }

                    @Override
                    protected void onSuccess(OtherTaskDetailBean otherTaskDetailBean) {
                        if ("y".equals(otherTaskDetailBean.getStatus())) {
                            presenter.getTaskDetailSuccess(otherTaskDetailBean);
                        } else {
                            presenter.getDataFail(otherTaskDetailBean.getInfo());
                        }
                    }
                });
    }

    /**
     * address, latitude and longitude arrive as strings and go to commitOtherTask unparsed, in the
     * listed order, together with imageUrl and content.
     */
    @Override
    public void getCommitResult(String userId, int taskId, String imageUrl, String content, String address, String latitude, String longitude) {
        RxHttpUtils.createApi(RequestInterface.class)
                .commitOtherTask(userId, taskId, imageUrl, content, address, latitude, longitude)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<ResultBean>() {
                    @Override
                    protected void onError(String s) {
                        presenter.getDataFail(s);
                    }

                    @Override
                    protected void onSuccess(ResultBean resultBean) {
                        if ("y".equals(resultBean.getStatus())) {
                            presenter.commitSuccess(resultBean);
                        } else {
                            presenter.getDataFail(resultBean.getInfo());
                        }
                    }
                });
    }

    /**
     * tag is never sent with the upload; the observer captures it and returns it with the
     * response. For example, commitImg(uid, path, 2) ends in commitImgSuccess(s, 2).
     */
    @Override
    public void commitImg(String userId, String path, final int tag) {
        RxHttpUtils.createApi(RequestInterface.class)
                .commitImg(userId, path)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected void onError(String s) {
                        presenter.getDataFail(s);
                    }

                    @Override
                    protected void onSuccess(String s) {
                        // The response string is passed on as received and no status is read, so
                        // getDataFail is reached here only through onError.
                        presenter.commitImgSuccess(s, tag);
                    }
                });
    }

    @Override
    public void getRecordDetail(String userId, int taskId) {
        RxHttpUtils.createApi(RequestInterface.class)
                .getRecordTaskDetail(userId, taskId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<RecordTaskBean>() {
                    @Override
                    protected void onError(String s) {
                        presenter.getDataFail(s);
                    }

                    @Override
                    protected void onSuccess(RecordTaskBean recordTaskBean) {
                        // A null status also fails this literal-first check instead of throwing,
                        // and recordTaskBean.getInfo() then goes to getDataFail.
                        if ("y".equals(recordTaskBean.getStatus())) {
                            presenter.getRecordDetailSuccess(recordTaskBean);
                        } else {
                            presenter.getDataFail(recordTaskBean.getInfo());
                        }
                    }
                });
    }

}
