/*
 * Receives push SDK callbacks and acts on two of them. onBind records the push user and channel
 * ids on the DataManager singleton. onMessage parses the payload as JSON, and only while a token
 * is saved in preferences does it dispatch on the numeric type. Types 1 and 5 either broadcast
 * "com.aldevik.grab.Action" when GrabActivity is on top or post a notification; the other handled
 * types post a notification through NotifyManager. Two saved switches gate the types, and
 * getRunningActivityName supplies the top-activity check.
 */
package com.aldevik.push;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.aldevik.activity.GrabActivity;
import com.aldevik.manager.DataManager;
import com.aldevik.manager.NotifyManager;
import com.aldevik.manager.RequestManager;
import com.alnonor.libirary.utils.EmptyUtil;
import com.alnonor.libirary.utils.SharedPreferenceUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends PushMessageReceiver {
    @Override
    public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {

        // The ids are stored whatever errorCode reports; appid and requestId are not kept.
        DataManager.getInstance(context).mPushUserId = userId;
        DataManager.getInstance(context).mPushChannelId = channelId;

    }

    @Override
    public void onMessage(Context context, String message, String customContentString) {
        // The token is reread from preferences on each message and written back to DataManager, so
        // once "sp_token" is removed, as ReLogin does, every later message is dropped.
        DataManager.getInstance(context).mToken = SharedPreferenceUtil.getSharedStringData(context, "sp_token");
        if (!EmptyUtil.isEmpty(DataManager.getInstance(context).mToken)) {

            // Both switches are true until saved otherwise; the push switch gates types 2, 3, 4, 6
            // and 7, and the grab switch gates types 1 and 5.
            boolean mSwitchPush = SharedPreferenceUtil.getSharedBooleanData(context, "sp_switch_push", true);
            boolean mSwitchGrab = SharedPreferenceUtil.getSharedBooleanData(context, "sp_switch_grab", true);

            try {
                JSONObject jsonObject = new JSONObject(message);
                // A missing type becomes -1, which matches no case, so the message is ignored; a
                // missing id becomes 0, and a missing title or content becomes an empty string.
                int type = jsonObject.optInt("type", -1);
                int id = jsonObject.optInt("id");
                String title = jsonObject.optString("title");
                String content = jsonObject.optString("content");
                //根据不同的消息类型做相应处理
                switch (type) {
                    case 1://1:新抢单
                        // Grab messages are also dropped for users whose type is 2, even with the
                        // grab switch on.
                        if (mSwitchGrab && DataManager.getInstance(context).getUserType() != 2) {
                            // The grab request is sent before choosing between broadcast and
                            // notification, so it goes out in both branches.
                            RequestManager.getInstance(context).grabPushReceiver(id, null);

                            // If the grab screen is on top, it is refreshed through the
                            // "com.aldevik.grab.Action" broadcast instead of a notification.
                            // GrabReceiver answers that action by restarting GrabActivity.
                            if (GrabActivity.class.getName().equals(getRunningActivityName(context))) {
                                Intent grabIntent = new Intent("com.aldevik.grab.Action");
                                context.sendOrderedBroadcast(grabIntent, null);
                            } else {
                                NotifyManager.showNewGrab(context, id, title, content);
                            }
                        }
                        break;
                    case 2://2:点检提醒
                        if (mSwitchPush) {
                            NotifyManager.showNewCheckList(context, title, content);
                        }
                        break;
                    case 3://3:报价提醒
                        if (mSwitchPush) {
                            NotifyManager.showNewReprice(context, title, content);
                        }
                        break;
                    case 4://4:招聘信息推送
                        if (mSwitchPush) {
                            NotifyManager.showNewRecruit(context, id, title, content);
                        }
                        break;
                    case 5://5:接单提醒
                        // Same gate and top-activity check as type 1, but no grab request is sent.
                        if (mSwitchGrab && DataManager.getInstance(context).getUserType() != 2) {
                            if (GrabActivity.class.getName().equals(getRunningActivityName(context))) {
                                Intent grabIntent = new Intent("com.aldevik.grab.Action");
                                context.sendOrderedBroadcast(grabIntent, null);
                            } else {
                                NotifyManager.showNewAcceptOrder(context, id, title, content);
                            }
                        }
                        break;
                    case 6://6:我的招聘报名
                        if (mSwitchPush) {
                            NotifyManager.showNewMyRecruitEnroll(context, title, content);
                        }
                        break;
                    case 7://7:我的推广报名
                        if (mSwitchPush) {
                            NotifyManager.showNewMySpreadEnroll(context, title, content);
                        }
                        break;
                }
            } catch (JSONException e) {
                // A payload that is not valid JSON is only logged and shows nothing.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNotificationClicked(Context context, String title, String description, String customContentString) {
    }

    @Override
    public void onNotificationArrived(Context context, String title, String description, String customContentString) {

    }

    @Override
    public void onSetTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags, String requestId) {

    }

    @Override
    public void onDelTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags, String requestId) {

    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {

    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
    }

    //获取当前栈顶Activity的类名
    private String getRunningActivityName(Context context) {
        // Reads the class name of the top activity of the top task; the caller compares it with
        // GrabActivity's fully qualified name.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is read. With no running task, null is returned.
        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
        if (runningTasks.isEmpty()) {
            return null;
        }
        ActivityManager.RunningTaskInfo runningTaskInfo = runningTasks.get(0);
        // topActivity is a ComponentName, so getClassName gives the full name such as
        // com.aldevik.activity.GrabActivity, the same form GrabActivity.class.getName() returns.
        return runningTaskInfo.topActivity.getClassName();

    }
}
