/*
 * Shows up to three images for an auto_image custom message. onDraw inflates customhello_image,
 * attaches it to the message group, then reads desc as a comma-separated list of image addresses,
 * strips double quotes, trims each entry and loads them with Glide into the first, second and
 * third image views, making those visible. The image view fields are static and reassigned on each
 * call.
 */
package com.aldevik.activity.helper;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.aldevik.activity.R;
import com.aldevik.activity.app;
import com.aldevik.activity.modules.chat.layout.message.holder.ICustomMessageViewGroup;

import java.util.Arrays;
import java.util.List;

public class CustomHelloTimiImage {
    private static final String TAG = CustomHelloTIMUIController.class.getSimpleName();

    private static ImageView iamge_message_roobot_two;
    private static ImageView iamge_message_roobot_three;
    private static ImageView image_message_robot;

    public static void onDraw(ICustomMessageViewGroup parent, CustomHelloMessageT customElemData, Context context) {
        View view = LayoutInflater.from(app.instance()).inflate(R.layout.customhello_image, null, false);
        parent.addMessageContentView(view);

        image_message_robot = view.findViewById(R.id.image_message_robot);
        iamge_message_roobot_two=view.findViewById(R.id.iamge_message_roobot_two);
        iamge_message_roobot_three=view.findViewById(R.id.iamge_message_roobot_three);

        // A null payload leaves the inflated layout unfilled.
        if (customElemData != null) {
          String lista=customElemData.desc;
            Log.i("Custom Hello", lista);
          // Quotes are removed before splitting, so desc "u1", "u2" becomes [u1,  u2] and trim
          // drops the space; with size 2, u1 goes to image_message_robot and u2 to
          // iamge_message_roobot_two.
          List<String> resurtAll = Arrays.asList(lista.replace("\"","").split(","));
            if (resurtAll.size()==1){
                image_message_robot.setVisibility(View.VISIBLE);
                String image=resurtAll.get(0).trim();
                Glide.with(context).load(image).into(image_message_robot);
            }
         else if (resurtAll.size()==2){
              image_message_robot.setVisibility(View.VISIBLE);
                iamge_message_roobot_two.setVisibility(View.VISIBLE);
                String image=resurtAll.get(1).toString().trim();
                Log.i("tagimage",image);
                Glide.with(context).load(resurtAll.get(0).trim()).into(image_message_robot);
                Glide.with(context).load(image).into(iamge_message_roobot_two);
            }else{
                image_message_robot.setVisibility(View.VISIBLE);
                iamge_message_roobot_two.setVisibility(View.VISIBLE);
                iamge_message_roobot_three.setVisibility(View.VISIBLE);
              String  image1 = resurtAll.get(0).trim();
              String image2 = resurtAll.get(1).trim();
              String image3 = resurtAll.get(2).trim();

                Glide.with(context).load(image1).into(image_message_robot);
                Glide.with(context).load(image2).into(iamge_message_roobot_two);
                Glide.with(context).load(image3).into(iamge_message_roobot_three);
            }
        }
    }
}
