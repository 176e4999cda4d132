/*
 * Binds recommendation records to rows of home_recommend_item_layout through BaseQuickAdapter,
 * filling title, work type, price, type, description and up to three tags. The isHide flag, set in
 * the constructor and replaced by upDateRes, decides whether the price shows. Callers therefore
 * refresh both the data and the flag through upDateRes.
 */
package com.aldevik.activity.adatper;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldevik.activity.R;
import com.aldevik.activity.bean.HomeNewData;

import java.util.List;

public class HomeRecommendAdapter extends BaseQuickAdapter<HomeNewData.ParamBean.DataBean, BaseViewHolder> {
    private int isHide;

    public HomeRecommendAdapter(List<HomeNewData.ParamBean.DataBean> list, int isHide) {
        super(R.layout.home_recommend_item_layout, list);
        this.isHide = isHide;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeNewData.ParamBean.DataBean datas) {
        helper.setText(R.id.tv_home_recommend_title, datas.getTitle());
        // Any exception while reading the work type falls back to hiding the label, as do null and
        // empty values.
        try{

            if(datas.getWorktype()!=null){
                if(!datas.getWorktype().equals("")){
                    helper.setVisible(R.id.text_title_home_nov_title_three,true);
                    helper.setText(R.id.text_title_home_nov_title_three,datas.getWorktype());
                }else {
                    helper.setVisible(R.id.text_title_home_nov_title_three,false);
                }
            }else {
                helper.setVisible(R.id.text_title_home_nov_title_three,false);
            }
        }catch (Exception e){
            helper.setVisible(R.id.text_title_home_nov_title_three,false);

        }

        TextView tv_price=helper.getView(R.id.tv_home_recommend_price);
        TextView textTitle=helper.getView(R.id.text_title_work);
        // Made visible first so that a recycled row hidden during an earlier bind is restored
        // before the check below.
        tv_price.setVisibility(View.VISIBLE);
        // the price is shown only when isHide is 1 or 2
        if (isHide == 1||isHide == 2) {
            tv_price.setText(datas.getFanfeimoney());
        } else {
            tv_price.setVisibility(View.GONE);
        }
        if(!datas.getActivity().equals("")){

            textTitle.setVisibility(View.GONE);
            textTitle.setText(datas.getActivity());
        }else{
            textTitle.setVisibility(View.GONE);
        }




        helper.setText(R.id.tv_home_recommend_type, datas.getFanfeitype());
        // The description is prefixed with a spaced bar as a separator; for a description X the
        // label reads "  |  X".
        helper.setText(R.id.tv_home_commend_introduce, "  |  " + datas.getFanfeides());
     TextView tag1=helper.getView(R.id.tv_home_recommend_tag1);
        TextView tag2=helper.getView(R.id.tv_home_recommend_tag2);
        TextView tag3=helper.getView(R.id.tv_home_recommend_tag3);
        List<String> tags=datas.getTags();
        // Each branch sets the visibility of all three tags because rows are recycled. Zero tags
        // make all three tags invisible, so they keep their space in the layout.
        if(tags.size()==1){
            tag2.setVisibility(View.GONE);
            tag3.setVisibility(View.GONE);
            tag1.setVisibility(View.VISIBLE);
            tag1.setText(tags.get(0));
        }else if(tags.size()==2){
            tag2.setVisibility(View.VISIBLE);
            tag3.setVisibility(View.GONE);
            tag1.setVisibility(View.VISIBLE);
            tag1.setText(tags.get(0));
            tag2.setText(tags.get(1));
        }else if(tags.size()==3){
            tag2.setVisibility(View.VISIBLE);
            tag3.setVisibility(View.VISIBLE);
            tag1.setVisibility(View.VISIBLE);
            tag1.setText(tags.get(0));
            tag2.setText(tags.get(1));
            tag3.setText(tags.get(2));
        }else if(tags.size()==0){
            tag2.setVisibility(View.INVISIBLE);
            tag3.setVisibility(View.INVISIBLE);
            tag1.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * isHide is always updated, but the rows are replaced and refreshed only when res has items.
     * An empty res leaves the old rows on screen, and the new flag takes effect only when those
     * rows are rebound.
     */
    public void upDateRes(List<HomeNewData.ParamBean.DataBean> res,int isHide) {
        this.isHide = isHide;
        if (res.size() > 0){
            getData().clear();
            getData().addAll(res);
            notifyDataSetChanged();
        }
            
    }

}
