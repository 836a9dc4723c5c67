/*
 * Parses a destinations response whose data array lists objects with destinationId,
 * destinationName and destinationType. It appends one BMGViatorDestinationEntity per object to the
 * shared FragmentUtil.BMGViatorDestinationList. It returns true once the whole array is read and
 * false when parsing fails; destinations read before the failure stay in the list.
 */
package com.wi.guiddoo.parsing;

import com.wi.guiddoo.entity.BMGViatorDestinationEntity;
import com.wi.guiddoo.utils.FragmentUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BMGViatorDestination {

    public static boolean getViatorDeastinations(String viatorDest) {
        try {
            JSONObject json_object=new JSONObject(viatorDest);
            JSONArray json_data_array=json_object.getJSONArray("data");
            for (int i=0;i<json_data_array.length();i++) {
                BMGViatorDestinationEntity viatorDestinationEntity = new BMGViatorDestinationEntity();
                JSONObject json_data_obj = json_data_array.getJSONObject(i);
                String destinationId = json_data_obj.getString("destinationId");
                String destinationName = json_data_obj.getString("destinationName");
                String destinationType = json_data_obj.getString("destinationType");
                viatorDestinationEntity.setDestinationId(destinationId);
                viatorDestinationEntity.setDestinationName(destinationName);
                viatorDestinationEntity.setDestinationType(destinationType);
                // The list is only appended to, so each call adds its destinations after those of
                // earlier calls.
                FragmentUtil.BMGViatorDestinationList.add(viatorDestinationEntity);
            }
            return true;


        }catch (JSONException e){
            e.printStackTrace();
        }
        return false;
    }
}
