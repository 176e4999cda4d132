/*
 * Lists saved search keywords. Tapping a keyword passes it to HistoryClickInterface. Tapping the
 * delete icon removes every matching row of historyClass from Realm inside a transaction, then
 * drops the keyword from the shown list.
 */
package com.aldevik.activity.adatper;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldevik.activity.R;
import com.aldevik.activity.bean.DataBaseHistoryBean;
import com.aldevik.activity.bean.RecordHistoryBean;
import com.aldevik.activity.units.HistoryClickInterface;

import java.util.List;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

/**
 * 搜索历史：点击一条重新搜索，点删除图标从 Realm 中删掉这条关键字
 */
public class HistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private HistoryClickInterface clickInterface;
    private Realm realm;
    /**
     * This is the Realm class of the stored rows. keywordOf reads keywords only from
     * DataBaseHistoryBean or RecordHistoryBean.
     */
    private Class<? extends RealmObject> historyClass;

    public HistoryAdapter(List<String> data, HistoryClickInterface clickInterface, Realm realm, Class<? extends RealmObject> historyClass) {
        super(R.layout.worker_history_item_layout, data);
        this.clickInterface = clickInterface;
        this.realm = realm;
        this.historyClass = historyClass;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final String item) {
        helper.setText(R.id.tv_history_item_keyword, item);
        helper.getView(R.id.tv_history_item_keyword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickInterface.historyClick(item);
            }
        });
        helper.getView(R.id.img_history_item_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm r) {
                        RealmResults<? extends RealmObject> rows = r.where(historyClass).findAll();
                        for (RealmObject row : rows) {
                            // Every row with this keyword is deleted, so duplicates go together.
                            // Rows of any other class give null and are never deleted.
                            if (item.equals(keywordOf(row))) {
                                row.deleteFromRealm();
                            }
                        }
                    }
                });
                // Removes the first equal string from the shown list, then redraws all rows.
                getData().remove(item);
                notifyDataSetChanged();
            }
        });
    }

    private static String keywordOf(RealmObject row) {
        if (row instanceof DataBaseHistoryBean) {
            return ((DataBaseHistoryBean) row).getKeyword();
        }
        return row instanceof RecordHistoryBean ? ((RecordHistoryBean) row).getKeyword() : null;
    }
}
