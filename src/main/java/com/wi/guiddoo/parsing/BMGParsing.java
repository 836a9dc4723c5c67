/*
 * Walks a nested location response: data.locations.data lists continents, each with countries,
 * then states, then cities. It records each city's lowercased name against its uuid in the shared
 * FragmentUtil.BMGUUIDMap. Continent names are only logged. Parsing stops at the first missing key
 * or malformed value; the exception is printed, and cities already added stay in the map.
 */
package com.wi.guiddoo.parsing;

import com.wi.guiddoo.entity.BMGUUIDentity;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.GuiddooLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BMGParsing {
    public static void getBMGUUID(String result){

        BMGUUIDentity bmg = new BMGUUIDentity();
        List<BMGUUIDentity> bmgList = new ArrayList<BMGUUIDentity>();
        try {
            JSONObject json_object = new JSONObject(result);
            JSONObject json_data = json_object.getJSONObject("data");
            JSONObject json_location = json_data.getJSONObject("locations");
            JSONArray json_array_data = json_location.getJSONArray("data");
            for(int i=0;i<json_array_data.length();i++) {
                JSONObject json_continent_data = json_array_data.getJSONObject(i);
                GuiddooLog.doLog("","continent is - "+json_continent_data.getString("continent"));
                // Continents without a countries key are skipped. Below this level, each country,
                // state and city must carry its nested states, cities, name and uuid keys, or a
                // JSONException ends the walk.
                if (json_array_data.getJSONObject(i).has("countries")) {
                    JSONObject json_countries = json_continent_data.getJSONObject("countries");
                    JSONArray json_countries_data = json_countries.getJSONArray("data");
                    for (int j = 0; j < json_countries_data.length(); j++) {
                        JSONObject json_countries_data_states = json_countries_data.getJSONObject(j);
                        JSONObject json_states = json_countries_data_states.getJSONObject("states");
                        JSONArray json_states_data = json_states.getJSONArray("data");
                        for(int k=0;k<json_states_data.length();k++){
                            JSONObject json_state_city_data = json_states_data.getJSONObject(k);
                            JSONObject json_state_cities = json_state_city_data.getJSONObject("cities");
                            JSONArray json_state_city_data_array = json_state_cities.getJSONArray("data");
                            for(int l=0;l<json_state_city_data_array.length();l++){
                                JSONObject json_city_uuid = json_state_city_data_array.getJSONObject(l);
                                String cityName = json_city_uuid.getString("name");
                                String UUID = json_city_uuid.getString("uuid");
                                bmg.setCityName(cityName);
                                bmg.setUuid(UUID);
                                bmgList.add(bmg);
                                // Lowercasing the key lets lookups ignore case. A repeated city
                                // name keeps the uuid read last; for example, two "Paris" entries
                                // in different states leave the second uuid in the map.
                                FragmentUtil.BMGUUIDMap.put(cityName.toLowerCase(),UUID);
                            }
                        }

                    }
                }

            }

        }catch (JSONException e){
            e.printStackTrace();
        }
    }
}
