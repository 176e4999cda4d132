/*
 * Two-way relay for recruitment data. Request methods call RecruitmentModel with the caller's
 * arguments unchanged. The model, given this presenter at construction, reports through the
 * matching Success method or the shared getDataFail. Each of those forwards straight to the view.
 * Pond data, pond paging, mine data, order cancelling and both filter lists follow the same
 * pairing.
 */
package com.aldevik.activity.presenter;

import com.aldevik.activity.bean.HomeDataBean;
import com.aldevik.activity.bean.HomeFilterBean;
import com.aldevik.activity.bean.RecruitmentMineBean;
import com.aldevik.activity.contract.RecruitmentContract;
import com.aldevik.activity.model.RecruitmentModel;

public class RecruitmentPresenter implements RecruitmentContract.Presenter {
    private RecruitmentModel model;
    private RecruitmentContract.View view;

    public RecruitmentPresenter(RecruitmentContract.View view){
        this.view = view;
        // The model holds this presenter rather than the view, so every answer passes back through
        // here.
        this.model = new RecruitmentModel(this);
    }

    @Override
    public void getPondData(String token, String isRefresh) {
        model.getPondData(token, isRefresh);
    }

    @Override
    public void getPondDataSuccess(HomeDataBean homeDataBean) {
        view.getPondDataSuccess(homeDataBean);
    }

    /**
     * isRefresh comes before token here, the reverse of getPondData. Fourteen values, mostly
     * strings, pass in order, so a swap among them compiles silently. getPondLoadMoreSuccess also
     * carries an isSila flag to the view.
     */
    @Override
    public void getPondLoadMore(String isRefresh, String token, String cityParam, String areaParam, String isWater, String tag, String jobTag, String screenTag, String companyScale, int salarySort, String minSalary, int isChargeBor, String maxSalary, String keyword, boolean isSila) {
        model.getPondLoadMore(isRefresh,token,cityParam,areaParam,isWater,tag,jobTag,screenTag,companyScale,salarySort,minSalary,isChargeBor,maxSalary,keyword,isSila);
    }

    @Override
    public void getPondLoadMoreSuccess(HomeDataBean homeDataBean, boolean isSila) {
        view.getPondLoadMoreSuccess(homeDataBean,isSila);
    }

    /**
     * Thirteen filter values and isSila pass in the model's order. areaParame is forwarded under
     * that name.
     */
    @Override
    public void getMineData(String token, String tag, String jobTag, String screenTag, String companyScale, String isWater, int salarySort, String minSalary, int isChargeBor, String maxSalary, String cityParam, String areaParame, String searchKey, boolean isSila) {
        model.getMineData(token,tag,jobTag,screenTag,companyScale,isWater,salarySort,minSalary,isChargeBor,maxSalary,cityParam,areaParame,searchKey,isSila);
    }

    @Override
    public void getMineDataSuccess(RecruitmentMineBean recruitmentMineBean, boolean isSila) {
        view.getMineDataSuccess(recruitmentMineBean, isSila);
    }

    /**
     * A single failure path for all recruitment requests, so the view gets only the message and
     * not which request failed.
     */
    @Override
    public void getDataFail(String msg) {
        view.getDataFail(msg);
    }

    /**
     * mPosition is handed to the model. The position the view later receives in cancelOrderSuccess
     * is whatever the model passes back.
     */
    @Override
    public void cancelOrder(String token, int orderId, boolean isSila, int mPosition) {
        model.cancelOrder(token, orderId, isSila, mPosition);
    }

    @Override
    public void cancelOrderSuccess(int mPosition) {
        view.cancelOrderSuccess(mPosition);
    }

    @Override
    public void getPondFilterData(String token) {
        model.getPondFilterData(token);
    }

    @Override
    public void getPondFilterSuccess(HomeFilterBean homeFilterBean) {
        view.getPondFilterSuccess(homeFilterBean);
    }

    @Override
    public void getMineFilterData(String token) {
        model.getMineFilterData(token);
    }

    @Override
    public void getMineFilterSuccess(HomeFilterBean homeFilterBean) {
        view.getMineFilterSuccess(homeFilterBean);
    }
}
