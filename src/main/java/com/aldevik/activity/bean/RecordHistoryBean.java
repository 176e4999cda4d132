/*
 * Stores one search keyword per Realm row; calling setKeyword on a managed object needs an open
 * write transaction.
 */
package com.aldevik.activity.bean;

import io.realm.RealmObject;

/**
 * One keyword of the sign-up record search history. Stored by Realm, so keep the implicit
 * no-argument constructor that Realm needs.
 */
public class RecordHistoryBean extends RealmObject {

    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
