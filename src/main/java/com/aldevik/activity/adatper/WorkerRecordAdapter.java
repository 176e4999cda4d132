/*
 * Lists sign-up records and turns four row buttons into presenter calls that the user confirms
 * first. convert fills each row and stamps every button with the row's list index as its tag.
 * onClick is the single listener for all rows: it reads the tag back to find the record, shows a
 * dialog, and on confirm passes the token, the record id and the index to the presenter. updateRes
 * swaps the list contents in place and rebinds every row, which also rewrites the tags.
 */
package com.aldevik.activity.adatper;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldevik.activity.R;
import com.aldevik.activity.bean.WorkerRecordBean;
import com.aldevik.activity.presenter.WorkerPresenter;
import com.aldevik.activity.units.Util;

import java.util.List;

/**
 * 求职者-报名记录适配器：求职者、企业、状态、到岗时间、备注、是否已确认。
 * 行内操作（结果回到宿主的 WorkerContract.View，按行号更新列表）：确认面试 updatecf（未确认时）、变更到岗时间 editv1baoming、
 * 取消报名 cancelbaoming（状态为"报名"时）或删除记录 delbaoming（其余状态）
 */
public class WorkerRecordAdapter extends BaseQuickAdapter<WorkerRecordBean.ParamBean.DataBean, BaseViewHolder> implements View.OnClickListener {

    private boolean hideBelong;   //是否隐藏归属
    private final Activity activity;
    private final WorkerPresenter presenter;

    public WorkerRecordAdapter(List<WorkerRecordBean.ParamBean.DataBean> datas, Activity activity, View rootView,
                               WorkerPresenter presenter, boolean hideBelong) {
        super(R.layout.worker_record_item_layout, datas);
        this.hideBelong = hideBelong;
        this.activity = activity;
        this.presenter = presenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkerRecordBean.ParamBean.DataBean item) {
        helper.setText(R.id.tv_worker_record_item_name, item.getTruename());
        helper.setText(R.id.tv_worker_record_item_company, item.getCompanyname() + "  " + item.getStatusname());
        // A null or empty arrival time shows the placeholder text after the label instead of
        // leaving it blank.
        helper.setText(R.id.tv_worker_record_item_time, "到岗时间：" + (TextUtils.isEmpty(item.getArrval_time()) ? "未填写" : item.getArrval_time()));
        helper.setText(R.id.tv_worker_record_item_desc, TextUtils.isEmpty(item.getDescription()) ? "" : item.getDescription());
        // Only ischufa 1 counts as confirmed; any other value, including 0 from a missing field,
        // shows as pending and keeps the confirm button visible.
        helper.setText(R.id.tv_worker_record_item_status, item.getIschufa() == 1 ? "已确认" : "待确认");
        helper.setVisible(R.id.tv_worker_record_item_sure, item.getIschufa() != 1);
        // Cancel and delete never show together: status 1 shows only cancel, and every other
        // status shows only delete.
        helper.setVisible(R.id.tv_worker_record_item_cancel, item.getStatus() == 1);
        helper.setVisible(R.id.tv_worker_record_item_delete, item.getStatus() != 1);
        // The index comes from the live data list and is stored on each button so onClick can find
        // the record. It stays right only while the list keeps its order between rebinds.
        int position = getData().indexOf(item);
        for (int id : new int[]{R.id.tv_worker_record_item_sure, R.id.tv_worker_record_item_change,
                R.id.tv_worker_record_item_cancel, R.id.tv_worker_record_item_delete}) {
            helper.getView(id).setTag(position);
            helper.getView(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int i = (int) v.getTag();
        WorkerRecordBean.ParamBean.DataBean item = getData().get(i);
        // The token and id are read at click time and captured by the dialog lambdas, so a later
        // confirm uses these values.
        String token = Util.getToken(activity);
        String id = String.valueOf(item.getId());
        switch (v.getId()) {
            case R.id.tv_worker_record_item_sure:
                // Confirming resends the record's current arrival time and note unchanged, with an
                // empty string for the remaining argument.
                new AlertDialog.Builder(activity).setTitle("确认" + item.getTruename() + "已到岗面试")
                        .setPositiveButton("确认", (d, w) -> presenter.goMakeSure(token, id, item.getArrval_time(), item.getDescription(), "", i))
                        .setNegativeButton("取消", null).show();
                break;
            case R.id.tv_worker_record_item_change:
                // Builds a two-field form in code for arrival time and note, both prefilled from
                // the record so the user edits rather than retypes.
                LinearLayout layout = new LinearLayout(activity);
                layout.setOrientation(LinearLayout.VERTICAL);
                EditText time = new EditText(activity);
                time.setHint("到岗时间，如 2024-05-10");
                time.setText(item.getArrval_time());
                EditText desc = new EditText(activity);
                desc.setHint("备注");
                desc.setText(item.getDescription());
                layout.addView(time);
                layout.addView(desc);
                new AlertDialog.Builder(activity).setTitle("变更到岗时间").setView(layout).setPositiveButton("确认", (d, w) -> {
                    // Both inputs are trimmed first, so blank input is sent as an empty string.
                    String t = time.getText().toString().trim(), note = desc.getText().toString().trim();
                    presenter.changeArriveTime(token, id, t, note, t, i, note);
                }).setNegativeButton("取消", null).show();
                break;
            case R.id.tv_worker_record_item_cancel:
                new AlertDialog.Builder(activity).setTitle("是否取消此报名")
                        .setPositiveButton("确认", (d, w) -> presenter.cancelApply(token, item.getId(), i))
                        .setNegativeButton("取消", null).show();
                break;
            case R.id.tv_worker_record_item_delete:
                // Cancel and delete pass the numeric id rather than the string form the other two
                // actions use.
                new AlertDialog.Builder(activity).setTitle("是否删除此报名记录")
                        .setPositiveButton("确认", (d, w) -> presenter.deleteItem(token, item.getId(), i))
                        .setNegativeButton("取消", null).show();
                break;
        }
    }

    /**
     * Refills the adapter's own list instead of replacing it, so getData() and the stored indices
     * keep pointing at one list object. resList must not be that same list, or clear() would empty
     * it before addAll. notifyDataSetChanged then rebinds every row and refreshes the button tags.
     */
    public void updateRes(List<WorkerRecordBean.ParamBean.DataBean> resList, boolean hideBelong) {
        this.hideBelong = hideBelong;
        getData().clear();
        getData().addAll(resList);
        notifyDataSetChanged();
    }
}
