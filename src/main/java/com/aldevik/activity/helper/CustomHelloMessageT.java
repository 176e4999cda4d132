/*
 * Second Gson view of the same custom message JSON, read by the businessID renderers.
 */
package com.aldevik.activity.helper;

public class CustomHelloMessageT {
    String businessID="text_link";
    int id = 0;
    String title =null;
    String desc=null;
    String gongzi;
}
