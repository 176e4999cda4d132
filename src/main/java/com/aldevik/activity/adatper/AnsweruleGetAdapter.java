/*
 * Binds ShowautoanswerBean.ParamBean items into the auto-answer row layout with BaseQuickAdapter.
 * Only the first-answer settings are shown: the type, the answer text and whether it is on.
 */
package com.aldevik.activity.adatper;

import android.widget.Switch;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldevik.activity.R;
import com.aldevik.activity.bean.ShowautoanswerBean;

import java.util.List;

public class AnsweruleGetAdapter extends BaseQuickAdapter<ShowautoanswerBean.ParamBean, BaseViewHolder> {
    /**
     * These fields point to the views of whichever row was bound last, because convert reassigns
     * them on every call.
     */
    private  Switch switch_message;
    private TextView tv_answerrule_ask, tv_answerrule_answer;

    public AnsweruleGetAdapter(List<ShowautoanswerBean.ParamBean> data) {
        super(R.layout.view_answerule_item, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ShowautoanswerBean.ParamBean bean) {

        tv_answerrule_ask = helper.getView(R.id.tv_answerrule_ask);
        tv_answerrule_answer = helper.getView(R.id.tv_answerrule_answer);
        switch_message=helper.getView(R.id.switch_message);

        // The question slot shows the first-answer type string, not a question.
        tv_answerrule_ask.setText(bean.getFirstautoanswer().getFirstanswertype());
        tv_answerrule_answer.setText(bean.getFirstautoanswer().getFirstanswer());
       // An isfistanswer value of 1 checks the switch; any other value unchecks it.
       if(bean.getFirstautoanswer().getIsfistanswer()==1){
           switch_message.setChecked(true);
       }else{
           switch_message.setChecked(false);
       }


    }
}
