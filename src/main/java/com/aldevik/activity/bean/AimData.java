/*
 * An immutable pair compared by value on both fields.
 */
package com.aldevik.activity.bean;

/**
 * One permission's name and the reason shown for it. Two entries with the same name and reason
 * are equal, so a set keeps them once.
 */
public class AimData {

    /**
     * Both fields are final, so the hash cannot change while an instance sits in a HashSet.
     */
    private final String showPermissionName;
    private final String description;

    public AimData(String showPermissionName, String description) {
        this.showPermissionName = showPermissionName;
        this.description = description;
    }

    public String getShowPermissionName() {
        return showPermissionName;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof allows a subclass instance to equal a base instance.
        if (!(o instanceof AimData)) return false;
        AimData other = (AimData) o;
        // Objects.equals and Objects.hash are null-safe, so entries with a null name or reason
        // still compare and hash consistently.
        return java.util.Objects.equals(showPermissionName, other.showPermissionName)
                && java.util.Objects.equals(description, other.description);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(showPermissionName, description);
    }
}
