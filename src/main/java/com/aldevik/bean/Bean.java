/*
 * Base class for models built from JSON; the JSON constructor hands all field filling to the
 * subclass's toObject.
 */
package com.aldevik.bean;

import org.json.JSONObject;

public abstract class Bean {
    
    public Bean() {
        
    }
    
    public Bean(JSONObject json) {
        toObject(json);
    }
    
    public abstract void toObject(JSONObject json);
    
}
