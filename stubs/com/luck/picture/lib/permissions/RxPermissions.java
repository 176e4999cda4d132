// Stand-in for RxPermissions as PictureSelector 2.x bundled it (RxJava 2): answers each permission from the
// platform's current state; a missing one is requested from the system, and the user's next try sees the answer.
package com.luck.picture.lib.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class RxPermissions {
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEach(String... permissions) {
        List<Permission> list = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            boolean granted = ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED;
            list.add(new Permission(p, granted));
            if (!granted) missing.add(p);
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 0x5e1);
        }
        return Observable.fromIterable(list);
    }
}
