/*
 * Gson payload for custom chat messages; JSON keys must match these field names exactly, e.g.
 * Title.
 */
package com.aldevik.activity.helper;

public class CustomHelloMessage {
    String businessID="text_link";
    String Title="";
    String fanfei="";
    String sex_age="";
    String city="";
    String zhaopinid="";
    int version = 0;
}
