/*
 * Realm model with one content String; as a RealmObject it can be saved by Realm and queried back.
 */
package com.aldevik.activity.bean;

import io.realm.RealmObject;

public class HomeSearchHistoryBean extends RealmObject {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
