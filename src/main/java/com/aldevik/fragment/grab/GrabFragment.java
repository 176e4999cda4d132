/*
 * Shows a list of orders with live countdowns and keeps the list current by polling. getGrabs
 * requests the data, merges three JSON arrays into mGrabs, and restarts a one-second countdown
 * timer. That timer decrements each entry's time and calls refresh when an entry has reached zero.
 * A second timer, started by startRefresh, calls refresh every ten seconds while the fragment is
 * resumed and shown. refresh skips the request while mIsGetting says one is running. The list
 * replacement and the countdown loop both lock on mGrabs, and view changes from timer threads are
 * posted with runOnUiThread.
 */
package com.aldevik.fragment.grab;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.alnonor.libirary.fragment.BaseFragment;
import com.aldevik.activity.R;
import com.aldevik.adapter.GrabAdapter;
import com.aldevik.bean.Grab;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.view.ContentLayout;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * @Description : 抢单
 * @File : GrabFragment.java
 */

public class GrabFragment extends BaseFragment implements View.OnClickListener,
        ContentLayout.OnTryAgainClickListener {
    private ContentLayout mLayoutContent;
    private ListView mLvDisplay;
    private GrabAdapter mAdapter;

    /**
     * Ticks once a second to age the entries. It is replaced after each successful fetch with a
     * non-empty list and cancelled in onDestroy, so it keeps running after onStop and while the
     * fragment is hidden.
     */
    private Timer mCountDownTimer;
    /**
     * Polls every ten seconds. It is cancelled in onStop, when the fragment is hidden and in
     * onDestroy, and startRefresh creates it again.
     */
    private Timer mRefreshTimer;

    /**
     * This one list instance is only cleared and refilled, never reassigned, because the adapter
     * holds the same object from initContent.
     */
    private List<Grab> mGrabs = new ArrayList<>();

    /**
     * Set at the start of getGrabs and cleared in every callback path. Refresh calls from either
     * timer or the retry button that arrive meanwhile are dropped, not queued.
     */
    private boolean mIsGetting = false;


    @Override
    public void onResume() {
        super.onResume();
        // startRefresh cancels any existing refresh timer first, so repeated resumes leave only
        // one poller running.
        startRefresh();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mRefreshTimer != null) {
            mRefreshTimer.cancel();
            mRefreshTimer = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops polling but leaves the countdown running. Showing the fragment again
        // restarts polling, and its first run fires immediately.
        if (hidden) {
            if (mRefreshTimer != null) {
                mRefreshTimer.cancel();
                mRefreshTimer = null;
            }
        } else {
            startRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        if (mRefreshTimer != null) {
            mRefreshTimer.cancel();
            mRefreshTimer = null;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_grab;
    }

    @Override
    protected void initViews() {
        mLayoutContent = (ContentLayout) findViewById(R.id.grab_layout_content);
        mLvDisplay = (ListView) findViewById(R.id.grab_lv_display);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initContent() {
        mAdapter = new GrabAdapter(mContext, this, mGrabs);
        mLvDisplay.setAdapter(mAdapter);
        // Polling is started here as well as in onResume. Because startRefresh cancels the
        // previous timer, whichever of the two runs later replaces the other's timer.
        startRefresh();
        // The first load passes false so the loading view is shown; the timed refreshes pass true
        // and keep the current list on screen while they load.
        getGrabs(false);
    }

    @Override
    public void onClick(View v) {

    }

    private void startRefresh() {
        if (mRefreshTimer != null) {
            mRefreshTimer.cancel();
            mRefreshTimer = null;
        }
        mRefreshTimer = new Timer();

        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                refresh();
            }
        };
        // A delay of 0 makes the first refresh run at once on the timer thread, and then every
        // 10000 ms.
        mRefreshTimer.scheduleAtFixedRate(task, 0, 10000);
    }

    @Override
    public void onTry() {
        // A retry from the content layout goes through refresh, so it is ignored while a request
        // is already in flight.
        refresh();
    }

    private void getGrabs(final boolean isRefresh) {
        mIsGetting = true;
        if (!isRefresh) {
            // The loading view is posted to the UI thread because getGrabs can also be reached
            // from a timer thread through refresh.
            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    mLayoutContent.showLoading();
                }
            });
        }
        RequestManager.getInstance(mContext).getGrabs(
                new RequestCallBack<JSONObject>() {

                    @Override
                    public void onResult(JSONObject response) {
                        if (response.optInt("state") == 1) {
                            // Entries are collected in a local list first, so mGrabs is swapped
                            // only once inside the lock. A missing "data" object leaves this list
                            // empty, which empties the display.
                            List<Grab> grabs = new ArrayList<>();

                            JSONObject data = response.optJSONObject("data");
                            if (data != null) {
                                JSONArray accpetOrders = data
                                        .optJSONArray("paidan_items");
                                if (accpetOrders != null) {
                                    for (int i = 0; i < accpetOrders.length(); i++) {
                                        JSONObject o = accpetOrders
                                                .optJSONObject(i);
                                        // The second argument tags the source array: 1 for
                                        // paidan_items, 0 for dating_items and 2 for
                                        // receive_items. The entries appear in the list in that
                                        // order of arrays.
                                        Grab grab = new Grab(o, 1);
                                        grabs.add(grab);
                                    }
                                }
                                JSONArray grabPeoples = data
                                        .optJSONArray("dating_items");
                                if (grabPeoples != null) {
                                    for (int i = 0; i < grabPeoples.length(); i++) {
                                        JSONObject o = grabPeoples
                                                .optJSONObject(i);
                                        Grab grab = new Grab(o, 0);
                                        grabs.add(grab);
                                    }
                                }
                                JSONArray receivers = data
                                        .optJSONArray("receive_items");
                                if (receivers != null) {
                                    for (int i = 0; i < receivers.length(); i++) {
                                        JSONObject o = receivers
                                                .optJSONObject(i);
                                        Grab grab = new Grab(o, 2);
                                        grabs.add(grab);
                                    }
                                }
                            }

                            synchronized (mGrabs) {
                                mGrabs.clear();
                                mGrabs.addAll(grabs);
                            }
                            mAdapter.notifyDataSetChanged();

                            // The old countdown is cancelled before a new one starts, so only one
                            // timer ticks over the new list; if the list is empty, no new timer is
                            // started.
                            if (mCountDownTimer != null) {
                                mCountDownTimer.cancel();
                                mCountDownTimer = null;
                            }
                            if (!EmptyUtil.isEmpty(mGrabs)) {
                                mCountDownTimer = new Timer();
                                TimerTask task = new TimerTask() {

                                    @Override
                                    public void run() {
                                        synchronized (mGrabs) {
                                            for (Grab grab : mGrabs) {
                                                // Each tick lowers a positive time by one. An entry
                                                // at 3 goes to 2, 1 and then 0 over three seconds,
                                                // and the next tick sees 0 and calls refresh. Other
                                                // zero entries in the same pass, and later ticks,
                                                // are then skipped by mIsGetting until the reply
                                                // arrives.
                                                if (grab.getTime() > 0) {
                                                    grab.setTime(grab.getTime() - 1);
                                                } else {
                                                    refresh();
                                                }
                                            }
                                        }

                                        mActivity.runOnUiThread(new Runnable() {

                                            @Override
                                            public void run() {
                                                mAdapter.notifyDataSetChanged();
                                            }
                                        });
                                    }
                                };
                                // The first tick comes one second after scheduling, and it repeats
                                // every second after that.
                                mCountDownTimer.schedule(task, 1000, 1000);
                            }

                            // An empty result shows the EMPTY state in place of the list.
                            if (EmptyUtil.isEmpty(mGrabs)) {
                                mActivity.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        mLayoutContent
                                                .showLoadingError(ContentLayout.Type.EMPTY);
                                    }
                                });
                            } else {
                                mActivity.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        mLayoutContent.showContent();
                                    }
                                });
                            }
                        } else {
                            // Any state other than 1 shows the server message and the error view;
                            // mIsGetting is still cleared below.
                            Toast.makeText(mContext,
                                    response.optString("msg"),
                                    Toast.LENGTH_SHORT).show();
                            mActivity.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    mLayoutContent
                                            .showLoadingError(ContentLayout.Type.ERROR);
                                }
                            });
                        }
                        mIsGetting = false;
                    }

                    @Override
                    public void onReLogin() {
                        mIsGetting = false;
                        ReLogin.reLogin(mContext);
                    }

                    @Override
                    public void onError() {
                        // A network failure shows the error view without a toast, and the user can
                        // retry through onTry.
                        mActivity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                mLayoutContent
                                        .showLoadingError(ContentLayout.Type.ERROR);
                            }
                        });
                        mIsGetting = false;
                    }
                });
    }

    /**
     * Both timers and onTry call this method. When a request is already running it does nothing,
     * so repeated callers cannot stack requests.
     */
    public void refresh() {
        if (!mIsGetting) {
            getGrabs(true);
        }
    }
}
