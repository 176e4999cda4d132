/*
 * Lists auto-answer rules in a RecyclerView. Each row shows a question, its answer or a picture
 * placeholder, and two switches: one for enabled and one for fuzzy matching. Binding sets the
 * switches from the bean's status and fuzzy-query values. Taps on the two switches and on the edit
 * area are each forwarded, with the row position, to their own host listener. The host must set
 * these through Xgchaxun, Mhchaxun and commonCountryLicket before any tap, because the handlers
 * call them without checking for null.
 */
package com.aldevik.activity.adatper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldevik.activity.R;
import com.aldevik.activity.bean.ShowautoanswerBean;

import java.util.List;

public class AnsweruleAdapter extends RecyclerView.Adapter<AnsweruleAdapter.Holder> {
    private Context context;
    /**
     * The rule list is shared with the host by reference, and getItemCount reads its current size.
     */
    private List<ShowautoanswerBean.ParamBean.AutoanswerBean> list;
    /**
     * Receives taps on the edit-answer area.
     */
    private onItemClickxg mItemClickxg;
    /**
     * Receives taps on the fuzzy-match switch.
     */
    private onItemClickmh mItemClickmh;
    /**
     * Receives taps on the enable switch.
     */
    private OnItemClick mItemClick;

    public AnsweruleAdapter(Context context, List<ShowautoanswerBean.ParamBean.AutoanswerBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = View.inflate(context, R.layout.view_answerule_item, null);
        return new Holder(inflate);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {

        holder.tv_answerrule_ask.setText(list.get(position).getQuestion());
        // Only the "MSG_TEXT" answer type shows its answer text. Every other type shows the
        // picture label instead, because its answer is not plain text.
        if(list.get(position).getAnswertype().equals("MSG_TEXT")){
            holder.tv_answerrule_answer.setText(list.get(position).getAnswer());
        }else{
            holder.tv_answerrule_answer.setText("图片");

        }

        // A status of exactly 1 means enabled. Any other value, including 0, shows the switch off
        // with the closed label.
        if(list.get(position).getStatus()==1){
            //开启
            holder.aSwitch.setChecked(true);
            holder.text_view.setText("已开启");
        }else{
            holder.aSwitch.setChecked(false);
            holder.text_view.setText("已关闭");
        }
        // A fuzzy-query value of 1 turns the switch on; any other value turns it off.
        if(list.get(position).getFuzzyquery()==1){
            //开启
            holder.aSwitchmh.setChecked(true);
        }else{
            holder.aSwitchmh.setChecked(false);
        }
       // 模糊查询
        holder.aSwitchmh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mItemClickmh.setOnItemClickmh(view,position);

            }
        });
        //修改答案
        holder.xiugai_zidongyingda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //XIUgAI  修改答案
                mItemClickxg.setOnItemClickxg(view,position);

            }
        });
        //是否开启自动答案
        holder.aSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mItemClick.setOnItemClick(view,position);

            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        private final TextView text_view;
        private final TextView tv_answerrule_ask;
        private final TextView tv_answerrule_answer;
        //修改
        private final TextView modify_the_answer;
        //是否开启
        private final Switch aSwitch;
        //模糊查询
        private final Switch aSwitchmh;
        private final LinearLayout xiugai_zidongyingda;

        public Holder(View itemView) {
            super(itemView);
            text_view = (TextView) itemView.findViewById(R.id.text_view_zidongyingda);
            xiugai_zidongyingda = (LinearLayout) itemView.findViewById(R.id.xiugai_zidongyingda);
            aSwitchmh = (Switch) itemView.findViewById(R.id.switch_message_mh);
            aSwitch = (Switch) itemView.findViewById(R.id.switch_message);
            modify_the_answer = (TextView) itemView.findViewById(R.id.Modify_the_answer);

            tv_answerrule_ask = (TextView) itemView.findViewById(R.id.tv_answerrule_ask);
            tv_answerrule_answer = (TextView) itemView.findViewById(R.id.tv_answerrule_answer);

        }
    }

    /**
     * Registers the edit-answer listener.
     */
    public void Xgchaxun(onItemClickxg onItemClickxg) {

        this.mItemClickxg = onItemClickxg;


    }
    /**
     * Registers the fuzzy-match switch listener.
     */
    public void Mhchaxun(onItemClickmh onItemClickmh) {

        this.mItemClickmh = onItemClickmh;


    }
    /**
     * Registers the enable-switch listener.
     */
    public void commonCountryLicket(OnItemClick onItemClick) {

        this.mItemClick = onItemClick;


    }
    public interface onItemClickxg {
        void setOnItemClickxg(View view, int pos);

    }
    public interface onItemClickmh {
        void setOnItemClickmh(View view, int pos);

    }

    public interface OnItemClick {
        void setOnItemClick(View view, int pos);

    }
}
