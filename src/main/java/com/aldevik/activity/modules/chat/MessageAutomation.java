/*
 * Card payload that Gson serializes into a custom chat message.
 */
package com.aldevik.activity.modules.chat;

public class MessageAutomation {
    String businessID = "text_link";
    int    id = 0;
    String title   = null;
    String gongzi = null;
    String desc = null;
}
