// Stand-in for the Meizu channel receiver of Umeng/Aliyun push (org.android.agoo.mezu, not served):
// push is not rebuilt, so it receives nothing and does nothing.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MeizuPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
