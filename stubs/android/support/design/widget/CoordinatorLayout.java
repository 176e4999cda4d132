// Stand-in for the support design library's CoordinatorLayout (com.android.support:design, not served):
// only the type that SmartRefreshLayout's DesignUtil tests its content against; the app uses none.
package android.support.design.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class CoordinatorLayout extends FrameLayout {
    public CoordinatorLayout(Context context) {
        super(context);
    }
}
