/*
 * Reports the group application list synchronously through the callback's onSuccess, always as a
 * new empty ArrayList.
 */
package com.aldevik.activity.modules.group.info;

import com.aldevik.activity.base.IUIKitCallBack;

import java.util.ArrayList;

/**
 * 群资料：入群申请列表。没有 IM 服务，不会有人申请入群，列表为空
 */
public class GroupInfoProvider {
    public void loadGroupApplies(IUIKitCallBack callBack) {
        callBack.onSuccess(new ArrayList<>());
    }
}
