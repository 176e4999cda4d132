/*
 * Returns an AimData of the display name and description only when the given name is in the
 * permission list; otherwise it returns null.
 */
package com.aldevik.activity.bean;

import java.util.List;

public class AimDescription {
    private String showPermissionName;
    private List<String> androidPermissionNames;
    private String permissionAimDescription;

    public AimData getAimData(final String name) {
        if (androidPermissionNames.contains(name)) {
            return new AimData(showPermissionName, permissionAimDescription);
        } else {
            return null;
        }
    }
}
