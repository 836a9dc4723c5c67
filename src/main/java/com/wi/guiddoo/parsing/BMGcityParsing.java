/*
 * Parses a city listing response whose data array holds one item per entry. Each item becomes a
 * BMGcityEntity with its text fields, prices, review figures and currency details, plus child
 * lists of BMGPhoto, BMGCategories and BMGLocation objects. Each finished entity is appended to
 * the shared FragmentUtil.BMGcityList. The method returns true after the whole array parses and
 * false on the first JSONException, leaving earlier items in the list.
 */
package com.wi.guiddoo.parsing;

import com.wi.guiddoo.entity.BMGcityEntity;
import com.wi.guiddoo.utils.FragmentUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BMGcityParsing {

    /**
     * Every key read here must be present. getString coerces numeric values to text, while
     * reviewCount is read with getInt, which fails on a value that is not a number or numeric
     * string.
     */
    public static boolean getBMGcitydata(String result) {

        try{
            JSONObject json_object = new JSONObject(result);
            JSONArray json_data_array = json_object.getJSONArray("data");
            for(int i=0;i<json_data_array.length();i++){
                // The entity is appended only at the end of its iteration, so an item missing any
                // field or nested array is dropped, along with every item after it.
                BMGcityEntity BMGcity = new BMGcityEntity();
                JSONObject json_data_obj = json_data_array.getJSONObject(i);
                BMGcity.setUuid(json_data_obj.getString("uuid"));
                BMGcity.setTitle(json_data_obj.getString("title"));
                BMGcity.setTitleTranslated(json_data_obj.getString("titleTranslated"));
                BMGcity.setDescription(json_data_obj.getString("description"));
                BMGcity.setDescriptionTranslated(json_data_obj.getString("descriptionTranslated"));
                BMGcity.setHighlights(json_data_obj.getString("highlights"));
                BMGcity.setHighlightsTranslated(json_data_obj.getString("highlightsTranslated"));
                BMGcity.setAdditionalInfo(json_data_obj.getString("additionalInfo"));
                BMGcity.setAdditionalInfoTranslated(json_data_obj.getString("additionalInfoTranslated"));
                BMGcity.setLatitude(json_data_obj.getString("latitude"));
                BMGcity.setLongitude(json_data_obj.getString("longitude"));
                BMGcity.setBasePrice(json_data_obj.getString("basePrice"));
                BMGcity.setReviewCount(json_data_obj.getInt("reviewCount"));
                BMGcity.setReviewAverageScore(json_data_obj.getString("reviewAverageScore"));
                BMGcity.setTypeName(json_data_obj.getString("typeName"));
                BMGcity.setTypeUuid(json_data_obj.getString("typeUuid"));
                BMGcity.setPhotosUrl(json_data_obj.getString("photosUrl"));
                BMGcity.setUrl(json_data_obj.getString("url"));
                // Currency is a nested object; its uuid goes to setCurrencyuuid, kept apart from
                // the item's own uuid.
                JSONObject json_obj_currency =  json_data_obj.getJSONObject("currency");
                BMGcity.setCode(json_obj_currency.getString("code"));
                BMGcity.setSymbol(json_obj_currency.getString("symbol"));
                BMGcity.setCurrencyuuid(json_obj_currency.getString("uuid"));
                JSONArray json_array_photos = json_data_obj.getJSONArray("photos");
                for(int k=0;k<json_array_photos.length();k++){
                    JSONObject json_obj_photos = json_array_photos.getJSONObject(k);
                    // Each photo wraps its values in a "paths" object keyed by size strings; for
                    // example, "680x325" is stored through setDimen680x325. A photo missing any of
                    // the four keys ends parsing.
                    JSONObject json_obj_phaths = json_obj_photos.getJSONObject("paths");
                    BMGPhoto objPhoto = new BMGPhoto();
                    objPhoto.setOriginal(json_obj_phaths.getString("original"));
                    objPhoto.setDimen75x50(json_obj_phaths.getString("75x50"));
                    objPhoto.setDimen680x325(json_obj_phaths.getString("680x325"));
                    objPhoto.setDimen175x112(json_obj_phaths.getString("175x112"));
                    BMGcity.bmgPhotoList.add(objPhoto);
                }

                JSONArray json_array_categories = json_data_obj.getJSONArray("categories");
                for(int l=0;l<json_array_categories.length();l++){
                    // Each category contributes only its name and uuid.
                    JSONObject json_obj_photos = json_array_categories.getJSONObject(l);
                    BMGCategories objcategories = new BMGCategories();
                    objcategories.setName(json_obj_photos.getString("name"));
                    objcategories.setUuid(json_obj_photos.getString("uuid"));
                    BMGcity.bmgCategoryList.add(objcategories);
                }

                JSONArray json_array_location = json_data_obj.getJSONArray("locations");
                // A location keeps the city, the country and their uuids, plus a state name
                // without a uuid.
                for(int m=0;m<json_array_location.length();m++){
                    JSONObject json_obj_location = json_array_location.getJSONObject(m);
                    BMGLocation objlocation = new BMGLocation();
                    objlocation.setCity(json_obj_location.getString("city"));
                    objlocation.setCityUuid(json_obj_location.getString("cityUuid"));
                    objlocation.setCountry(json_obj_location.getString("country"));
                    objlocation.setCountryUuid(json_obj_location.getString("countryUuid"));
                    objlocation.setState(json_obj_location.getString("state"));
                    BMGcity.bmgLocationList.add(objlocation);
                }

                FragmentUtil.BMGcityList.add(BMGcity);
            }
            return true;
        }catch (JSONException e){
            e.printStackTrace();
        }
        return false;
    }
}
