/*
 * Package-visible fields, each preset to a fixed string or to zero.
 */
package com.aldevik.activity.modules.chat.layout.input;

public class Custbean {

     String  businessID = "text_link";
     String  text = "欢迎加入云通信IM大家庭!";
     String  textprice= "欢迎加入";
     String  textsex="女";
     String  textaddres="山东";
     int  version=0;

}
