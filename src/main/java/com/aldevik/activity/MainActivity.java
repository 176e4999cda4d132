/*
 * Hosts the App B bottom tab bar: onCreate builds one equal-width label per TABS entry and selects
 * a tab from the "info" extra. select shows the chosen tab's Fragment, creating it under its info
 * tag on first use, and hides the rest so their state survives. TABS order fixes both the label
 * order and the index used everywhere. onActivityResult reuses indexOf and select to route web
 * results with request code 59 to the matching tab's Fragment.
 */
package com.aldevik.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.aldevik.activity.fragments.HomeFragmentNov;
import com.aldevik.activity.fragments.MineFragment;
import com.aldevik.activity.fragments.WalletFragment;
import com.aldevik.activity.fragments.WorkerFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * App B 主页：底部标签切换 Fragment（hide/show）。启动时的 extra "info"（home、worker、bill、mine、notice）选中对应标签；
 * 网页返回（请求码 59）带 info 时切到该标签，并把结果交给它的 Fragment。
 */
public class MainActivity extends AppCompatActivity {

    /** 底部标签：info 值、文字、Fragment 类。标签的 Fragment 进入构建时在此加一行，如
     *  new Tab("home", R.string.main_tab_home, HomeFragmentNov.class) */
    private static final List<Tab> TABS = Arrays.<Tab>asList(
            new Tab("home", R.string.main_tab_home, HomeFragmentNov.class),
            new Tab("worker", R.string.main_tab_worker, WorkerFragment.class),
            new Tab("bill", R.string.main_tab_bill, WalletFragment.class),
            new Tab("mine", R.string.main_tab_mine, MineFragment.class));

    /**
     * Labels in TABS order, so index i here is the label of TABS.get(i).
     */
    private final List<TextView> mTabViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        LinearLayout bottomBar = findViewById(R.id.main_bottom_bar);
        for (int i = 0; i < TABS.size(); i++) {
            final int index = i;
            TextView tv = new TextView(this);
            tv.setText(TABS.get(i).word);
            tv.setGravity(Gravity.CENTER);
            tv.setOnClickListener(v -> select(index));
            // Width 0 with weight 1 splits the bar evenly; four tabs get a quarter each.
            bottomBar.addView(tv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            mTabViews.add(tv);
        }
        // A missing or unknown info gives -1 from indexOf, which Math.max turns into 0, the first
        // tab.
        select(Math.max(indexOf(getIntent().getStringExtra("info")), 0));
    }

    private int indexOf(String info) {
        for (int i = 0; i < TABS.size(); i++) {
            // Calling equals on the tab string keeps a null info from throwing; it simply matches
            // nothing.
            if (TABS.get(i).info.equals(info)) {
                return i;
            }
        }
        return -1;
    }

    private void select(int index) {
        if (index < 0 || index >= TABS.size()) {
            return;
        }
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < TABS.size(); i++) {
            Fragment f = fm.findFragmentByTag(TABS.get(i).info);
            if (i != index && f != null) {
                ft.hide(f);
            } else if (i == index && f != null) {
                ft.show(f);
            } else if (i == index) {
                // Only the chosen tab is created; the others stay uncreated until first selected.
                ft.add(R.id.main_content, Fragment.instantiate(this, TABS.get(i).fragment.getName()), TABS.get(i).info);
            }
            mTabViews.get(i).setTextColor(getResources().getColor(i == index ? R.color.top_color : R.color.gray));
        }
        ft.commitAllowingStateLoss();
        // Running the transaction now makes a newly added Fragment findable by tag at once, which
        // onActivityResult relies on right after select.
        fm.executePendingTransactions();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 59 && data != null) {
            int index = indexOf(data.getStringExtra("info"));
            if (index >= 0) {
                select(index);
                getFragmentManager().findFragmentByTag(TABS.get(index).info).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private static class Tab {
        final String info;
        /**
         * String resource id, passed to setText(int).
         */
        final int word;
        final Class<? extends Fragment> fragment;

        Tab(String info, int word, Class<? extends Fragment> fragment) {
            this.info = info;
            this.word = word;
            this.fragment = fragment;
        }
    }
}
