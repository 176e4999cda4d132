/*
 * Mediates between a task detail view and an OtherDetailModel built with this presenter, which
 * calls back into it. Four requests go to the model: task detail, submitting a result, uploading
 * an image and record detail. Each success has its own forwarding method, while every failure
 * shares getDataFail.
 */
package com.aldevik.activity.presenter;

import com.aldevik.activity.bean.OtherTaskDetailBean;
import com.aldevik.activity.bean.RecordTaskBean;
import com.aldevik.activity.bean.ResultBean;
import com.aldevik.activity.contract.OtherDetailContract;
import com.aldevik.activity.model.OtherDetailModel;

public class OtherDetailPresenter implements OtherDetailContract.Presenter {
    private OtherDetailContract.View view;
    private OtherDetailModel model;

    public OtherDetailPresenter(OtherDetailContract.View view) {
        this.view = view;
        model = new OtherDetailModel(this);
    }

    @Override
    public void getTaskDetail(String token, int taskId) {
        model.getTaskDetail(token, taskId);
    }

    @Override
    public void getCommitResult(String token, int taskId, String url,
                                String weixin, String weixinName, String phone, String realName) {
        // Every submission field goes through unchanged. Checks for empty fields such as phone or
        // realName are not done at this layer.
        model.getCommitResult(token, taskId, url, weixin, weixinName, phone, realName);
    }

    @Override
    public void getDataFail(String error) {
        // This is the only failure route here, so a failed upload and a failed detail load look
        // the same to the view.
        view.getDataFail(error);
    }

    @Override
    public void getTaskDetailSuccess(OtherTaskDetailBean bean) {
        view.getTaskDetailSuccess(bean);
    }

    @Override
    public void commitSuccess(ResultBean bean) {
        view.commitSuccess(bean);
    }

    @Override
    public void commitImg(String token, String path, int flag) {
        // flag is carried with the upload, and commitImgSuccess delivers a flag back with the url.
        // This lets the view tell several image slots apart.
        model.commitImg(token, path, flag);
    }

    @Override
    public void commitImgSuccess(String url, int flag) {
        view.commitImgSuccess(url, flag);
    }

    @Override
    public void getRecordDetail(String token, int orderId) {
        model.getRecordDetail(token, orderId);
    }

    @Override
    public void getRecordDetailSuccess(RecordTaskBean bean) {
        view.getRecordDetailSuccess(bean);
    }
}
