/*
 * Switches fragments inside a container: forward either hides this fragment and adds the target,
 * or replaces it, and records the step on the back stack; backward pops that step.
 */
package com.aldevik.activity.base;

import android.app.Fragment;
import android.app.FragmentTransaction;

/**
 *  作用:分页基类
 */

public class BaseFragment extends Fragment {
    public void forward(Fragment to, boolean addToBackStack) {
        forward(getId(), to, null, addToBackStack);
    }

    public void forward(int id, Fragment to, String tag, boolean addToBackStack) {

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (addToBackStack) {
            ft.hide(this);//隐藏当前的fragment,再叠加新的fragment
            ft.add(id, to);
        } else {
            ft.replace(id, to);
        }
        // Recorded in both branches, so backward undoes either the add or the replace.
        ft.addToBackStack(tag);
        ft.commitAllowingStateLoss();

    }

    public void backward() {
        getFragmentManager().popBackStack();
    }
}
