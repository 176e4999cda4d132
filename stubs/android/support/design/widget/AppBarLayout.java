// Stand-in for the support design library's AppBarLayout (com.android.support:design, not served):
// the members SmartRefreshLayout's DesignUtil calls (it keeps the listeners; nothing in the app scrolls one).
package android.support.design.widget;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class AppBarLayout extends LinearLayout {
    private final List<OnOffsetChangedListener> mListeners = new ArrayList<>();

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    public AppBarLayout(Context context) {
        super(context);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        mListeners.add(listener);
    }

    public int getTotalScrollRange() {
        return getHeight();
    }
}
