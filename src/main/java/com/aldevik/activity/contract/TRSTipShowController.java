/*
 * Shows a non-cancelable PermissionsAimDescribeDialog listing the AimData an AimTipAdapter gives
 * for each requested permission, then reports through ShowAction.onShowComplete. It completes at
 * once with no dialog when the activity is not a FragmentActivity or no permission yields AimData.
 */
package com.aldevik.activity.contract;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.aldevik.activity.adatper.AimTipAdapter;
import com.aldevik.activity.bean.AimData;
import com.aldevik.activity.dialog.AimTipShowController;
import com.aldevik.activity.dialog.ShowAction;
import com.aldevik.activity.view.DialogStyleData;
import com.aldevik.activity.view.PermissionsAimDescribeDialog;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class TRSTipShowController implements AimTipShowController {
    AimTipAdapter adapter;
    DialogStyleData dialogStyleData;

    public TRSTipShowController(AimTipAdapter adapter) {
        this(adapter, new DialogStyleData());
    }

    public TRSTipShowController(AimTipAdapter adapter, DialogStyleData dialogStyleData) {
        this.adapter = adapter;
        this.dialogStyleData = dialogStyleData;
    }

    @Override
    public void showTipDialog(Activity activity, String[] realPermissions, int dialogType, ShowAction action) {
        FragmentActivity fragmentActivity = null;
        if(activity instanceof FragmentActivity){
            fragmentActivity = (FragmentActivity)activity;
        }
        if(fragmentActivity == null){
            action.onShowComplete();
            return;
        }

        List<AimData> allAim = getAims(activity, realPermissions);

        if(allAim.isEmpty()){
            action.onShowComplete();
            return;
        }

        PermissionsAimDescribeDialog dialog = new PermissionsAimDescribeDialog(activity, allAim, dialogStyleData);
        dialog.setCancelable(false);
        // Once the dialog is shown, this dismiss listener is the only path to onShowComplete, so
        // the caller's next step waits for dismissal.
        dialog.setOnDismissLister(action::onShowComplete);
        dialog.show(fragmentActivity.getSupportFragmentManager(), "top");
    }

    private List<AimData> getAims(Activity activity, String[] realPermissions) {
        // A LinkedHashSet drops AimData equal by equals and hashCode and keeps first-seen order:
        // permissions A, B, C where A and C give equal data and B gives null yield a one-item
        // list.
        Set<AimData> allAim = new LinkedHashSet<>();


        // realPermissions must be non-null; an empty array gives an empty list, so showTipDialog
        // completes without a dialog.
        for (int i = 0; i < realPermissions.length; i++) {
            AimData aimData = adapter.getDescriptionForPermission(realPermissions[i], activity);
            if(aimData != null){
                allAim.add(aimData);
            }
        }

        return new ArrayList<>(allAim);
    }
}
