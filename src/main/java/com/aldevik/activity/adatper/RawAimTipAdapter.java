/*
 * Parses a JSON array of AimDescription from a raw resource once, at construction. Permission
 * lookups then ask each description in list order and return the first non-null AimData. No
 * matching entry, or an empty list, gives null.
 */
package com.aldevik.activity.adatper;

import android.app.Activity;
import android.content.Context;

import com.aldevik.activity.bean.AimData;
import com.aldevik.activity.bean.AimDescription;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

public class RawAimTipAdapter implements AimTipAdapter {
    int rawId;
    List<AimDescription> aimDescriptionList;
    public RawAimTipAdapter(Context context, int rawId) {
        this.rawId = rawId;
        InputStream is =context.getResources().openRawResource(rawId);
        ByteArrayOutputStream inputStreamBytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int bytesRead;
        try {
            // read returns -1 at end of stream, which ends the loop. A read error is printed and
            // parsing continues with whatever bytes were already collected.
            while ((bytesRead = is.read(buffer)) >= 0) {
                inputStreamBytes.write(buffer, 0, bytesRead);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // toString decodes the bytes with the platform's default charset.
        String text=inputStreamBytes.toString();
        aimDescriptionList = new Gson().fromJson(text, new TypeToken<List<AimDescription>>(){}.getType());
        // Gson returns null for empty input. Replacing that with an empty list lets the lookup
        // loop run zero times and return null.
        if(aimDescriptionList==null){
            aimDescriptionList= Collections.emptyList();
        }
    }
    @Override
    public AimData getDescriptionForPermission(String permission, Activity activity) {
        AimData value=null;
        for (AimDescription description: aimDescriptionList){
            value=description.getAimData(permission);
            if( value!=null){
                break;
            }
        }
      return value;
    }


}
