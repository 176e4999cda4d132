/*
 * Abstract base whose JSON constructor passes the object straight to each subclass's toObject to
 * fill its fields.
 */
package com.aldevik.activity.bean;

import org.json.JSONObject;

public abstract class Bean {
    public Bean(){}

    public Bean(JSONObject jsonObject){
        toObject(jsonObject);
    }

    public abstract void toObject(JSONObject jsonObject);
}
