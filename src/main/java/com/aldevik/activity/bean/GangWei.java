/*
 * Builds one node of a position tree from a JSONObject and recurses into its sons array, so one
 * call on the root builds every level below it.
 */
package com.aldevik.activity.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 岗位: one position with its sub-positions (三级: 大类 -> 小类 -> 岗位).
 */
public class GangWei extends Bean {

    /**
     * Keep these fields without initializers: Java runs field initializers only after super(...)
     * returns, so an initializer would overwrite values set by a toObject call made from the
     * superclass constructor.
     */
    private int id;
    private String name;
    private List<GangWei> sons;

    public GangWei(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    public void toObject(JSONObject jsonObject) {
        // A null object leaves every field at its default, and sons stays null rather than empty.
        if (jsonObject != null) {
            // optInt gives 0 for a missing id, and optString gives an empty string for a missing
            // name.
            id = jsonObject.optInt("id");
            name = jsonObject.optString("name");
            // Created before the array check, so a node without a sons key still has an empty,
            // non-null list.
            sons = new ArrayList<>();
            JSONArray array = jsonObject.optJSONArray("sons");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    // Each child repeats this parse, so depth follows the JSON. optJSONObject
                    // yields null for a non-object element, and the child is then built from null.
                    sons.add(new GangWei(array.optJSONObject(i)));
                }
            }
        }
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<GangWei> getSons() {
        return sons;
    }
}
