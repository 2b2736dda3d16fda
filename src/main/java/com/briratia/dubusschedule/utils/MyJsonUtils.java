/*
 * Turns a JSON array of objects into a string array holding each object's "time" field, in array
 * order. The public key constants name fields used elsewhere.
 */
package com.briratia.dubusschedule.utils;

import org.json.JSONArray;
import org.json.JSONException;

public class MyJsonUtils {
    public static final String keyRoots ="roots";
    public static final String keyLevel ="level";
    public static final String keyId ="id";
    public static final String keyName ="name";
    public static final String keyUp ="up";
    public static final String keyDown ="down";
    public static final String keyDashboard ="dashboard";
    public static final String  keyBusSchedule="busSchedule";
    private static final String keyTime="time";

    public static String[] jsonConversionTimeSchedule(String jsonString){
        // Starting with an empty array means unparseable input such as "x" returns a zero-length
        // array instead of null.
        String [] timeSchedule =new String[0];

        try {
            JSONArray jsonArray=new JSONArray(jsonString);
            timeSchedule =new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                // For example, [{"time":"8:00"},{"time":"9:30"}] yields {"8:00","9:30"}. An
                // element without "time" throws and ends the loop, leaving later slots null.
                timeSchedule[i] =jsonArray.getJSONObject(i).getString(keyTime);
             }

        } catch (JSONException e) {
            e.printStackTrace();

        }
    return timeSchedule;
    }
}
