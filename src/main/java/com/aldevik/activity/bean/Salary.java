/*
 * Builds a salary tree from a JSONObject: toObject reads the name and turns each element of the
 * "sons" array into a child Salary, so the nesting follows the JSON.
 */
package com.aldevik.activity.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 薪资: one salary range with its sub-ranges.
 */
public class Salary extends Bean {

    private String name;
    private List<Salary> sons;

    public Salary(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    public void toObject(JSONObject jsonObject) {
        // On null input nothing is set, so name and sons stay null. Otherwise sons is always a
        // fresh list, empty when "sons" is absent; three objects in the array give three children
        // in the same order.
        if (jsonObject != null) {
            name = jsonObject.optString("name");
            sons = new ArrayList<>();
            JSONArray array = jsonObject.optJSONArray("sons");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    sons.add(new Salary(array.optJSONObject(i)));
                }
            }
        }
    }

    public String getName() {
        return name;
    }

    public List<Salary> getSons() {
        return sons;
    }
}
