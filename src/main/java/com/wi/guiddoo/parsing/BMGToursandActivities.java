/*
 * Parses a tours response whose GetToursandActivitiesResult array holds one object per tour. Each
 * tour becomes a BMGToursandActivitiesEntity appended to the shared FragmentUtil.BMGToursList, and
 * its raw JSON object is kept in tourObjJSONMap under its TourId. The tour's flat fields are
 * copied as strings; then its reviews, images, days with timings, itinerary steps and vendors are
 * copied into child entities. The method returns true when the whole array parsed and false on the
 * first JSONException. Neither collection is cleared here, so results accumulate across calls.
 */
package com.wi.guiddoo.parsing;

import com.wi.guiddoo.entity.BMGTourReviewsEntity;
import com.wi.guiddoo.entity.BMGTourVendorEntity;
import com.wi.guiddoo.entity.BMGToursDayEntity;
import com.wi.guiddoo.entity.BMGToursImagesEntity;
import com.wi.guiddoo.entity.BMGToursItineraryEntity;
import com.wi.guiddoo.entity.BMGToursTimeEntity;
import com.wi.guiddoo.entity.BMGToursandActivitiesEntity;
import com.wi.guiddoo.utils.FragmentUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BMGToursandActivities {

    /**
     * Shared across calls and keyed by TourId, so a later tour with the same id replaces the
     * earlier raw object. It is filled before the entity fields are read, so a tour that fails
     * partway still has its raw object stored.
     */
    public static HashMap<String,JSONObject> tourObjJSONMap =  new HashMap<String,JSONObject>();
    /**
     * Each key read with getString or getJSONArray must be present on every tour and sub-object,
     * or the rest of the array is abandoned. getString turns numeric values into their text.
     */
    public static boolean getBMGToursandActivitiesdata(String result){

        try{

            JSONObject json_object=new JSONObject(result);
            JSONArray json_data_array = json_object.getJSONArray("GetToursandActivitiesResult");
            for(int i=0;i<json_data_array.length();i++) {
                // Created per tour and added to BMGToursList only after all its child arrays
                // parse, so a tour that fails partway is not in the list.
                BMGToursandActivitiesEntity bmgToursandActivitiesEntity = new BMGToursandActivitiesEntity();
                JSONObject json_data_obj = json_data_array.getJSONObject(i);
                tourObjJSONMap.put(json_data_obj.getString("TourId"),json_data_obj);
                String Currency = json_data_obj.getString("Currency");
                // Only two codes get symbols. "USD" becomes "$" on an exact match, and "INR"
                // becomes a Unicode currency symbol ignoring case, so "inr" also matches. Any
                // other code, e.g. "EUR", is stored unchanged.
                if(Currency.equals("USD")){
                    bmgToursandActivitiesEntity.setCurrency("$");
                }else if(Currency.equalsIgnoreCase("INR")){
                    bmgToursandActivitiesEntity.setCurrency("\u20b9");
                }else{
                    bmgToursandActivitiesEntity.setCurrency(Currency);
                }
                bmgToursandActivitiesEntity.setAddress(json_data_obj.getString("Address"));
                bmgToursandActivitiesEntity.setCityId(json_data_obj.getString("CityId"));
                bmgToursandActivitiesEntity.setContact(json_data_obj.getString("Contact"));
                bmgToursandActivitiesEntity.setDescription(json_data_obj.getString("Description"));
                bmgToursandActivitiesEntity.setEmail(json_data_obj.getString("Email"));
                bmgToursandActivitiesEntity.setHighlights(json_data_obj.getString("Highlights"));
                bmgToursandActivitiesEntity.setLatitude(json_data_obj.getString("Latitude"));
                bmgToursandActivitiesEntity.setLongitude(json_data_obj.getString("Longitude"));
                bmgToursandActivitiesEntity.setMinimum_Adults(json_data_obj.getString("Minimum_Adults"));
                // Only the minimum adult and child prices are read here; per-vendor prices come
                // from the TourVendor array below.
                bmgToursandActivitiesEntity.setAdultPrice(json_data_obj.getString("Adult_Price_Minimum"));
                bmgToursandActivitiesEntity.setChildPrice(json_data_obj.getString("Child_Price_Minimum"));
                bmgToursandActivitiesEntity.setRating(json_data_obj.getString("Trip_Adviser_Rating"));
                bmgToursandActivitiesEntity.setThumbnailImage(json_data_obj.getString("ThumbnailImage"));
                bmgToursandActivitiesEntity.setTourId(json_data_obj.getString("TourId"));
                bmgToursandActivitiesEntity.setTourName(json_data_obj.getString("TourName"));
                bmgToursandActivitiesEntity.setTourType(json_data_obj.getString("TourType"));
                bmgToursandActivitiesEntity.setWebsite(json_data_obj.getString("Website"));
                bmgToursandActivitiesEntity.setDiscount(json_data_obj.getString("Discount"));
                bmgToursandActivitiesEntity.setDuration(json_data_obj.getString("Duration"));
                bmgToursandActivitiesEntity.setMax_person(json_data_obj.getString("Maximum_person"));
                bmgToursandActivitiesEntity.setIsSameDay(json_data_obj.getString("is_sameday"));
                bmgToursandActivitiesEntity.setActivityPerPerson(json_data_obj.getString("activity_per_person"));
                bmgToursandActivitiesEntity.setIsFromViator(json_data_obj.getString("is_fromviator"));
                bmgToursandActivitiesEntity.setProviderLogo(json_data_obj.getString("provider_logo"));

                //Start : Get data from JSON Array(Tour Reviews)
                JSONArray json_array_reviews = json_data_obj.getJSONArray("TourReview");
                // Each review maps viewer to name and description to data, along with its date,
                // id, rating, testimonial, member level, location, image and link.
                for(int l=0;l<json_array_reviews.length();l++){
                    JSONObject json_obj_review = json_array_reviews.getJSONObject(l);
                    BMGTourReviewsEntity bmgTourReviewsEntity = new BMGTourReviewsEntity();
                    bmgTourReviewsEntity.setName(json_obj_review.getString("viewer"));
                    bmgTourReviewsEntity.setData(json_obj_review.getString("description"));
                    bmgTourReviewsEntity.setDate(json_obj_review.getString("review_date"));
                    bmgTourReviewsEntity.setId(json_obj_review.getString("review_id"));
                    bmgTourReviewsEntity.setRating(json_obj_review.getString("rating"));
                    bmgTourReviewsEntity.setTestimonial(json_obj_review.getString("testimonial"));
                    bmgTourReviewsEntity.setContriLvl(json_obj_review.getString("Member_Level"));
                    bmgTourReviewsEntity.setLocation(json_obj_review.getString("Reviewer_Location"));
                    bmgTourReviewsEntity.setReview_image(json_obj_review.getString("Reviewer_Image_URL"));
                    bmgTourReviewsEntity.setReview_url(json_obj_review.getString("URL"));
                    bmgToursandActivitiesEntity.bmgTourReviews.add(bmgTourReviewsEntity);
                }
                //End : Get data from JSON Array(Tour Reviews)

                //Start : Get data from JSON Array(Tour Images)
                JSONArray json_array_images = json_data_obj.getJSONArray("TourImages");
                // Images keep Display_Position as a string and are appended in array order, not
                // sorted by that position.
                for(int k=0;k<json_array_images.length();k++){
                    JSONObject json_obj_photos = json_array_images.getJSONObject(k);
                    BMGToursImagesEntity bmgToursImagesEntity =  new BMGToursImagesEntity();
                    bmgToursImagesEntity.setImagePath(json_obj_photos.getString("ImagePath"));
                    bmgToursImagesEntity.setDisplayPosition(json_obj_photos.getString("Display_Position"));
                    bmgToursandActivitiesEntity.bmgTourImages.add(bmgToursImagesEntity);
                }
                //End : Get data from JSON Array(Tour Images)


                //Start : Get data from JSON Array(Tour Days)
                JSONArray json_array_days = json_data_obj.getJSONArray("TourDays");
                // Days nest a second level: each day carries its own TourTimings array, and every
                // from/to pair is added to that day before the day joins the tour.
                for(int j=0;j<json_array_days.length();j++){
                    JSONObject json_obj_day = json_array_days.getJSONObject(j);
                    BMGToursDayEntity bmgToursDayEntity = new BMGToursDayEntity();
                    bmgToursDayEntity.setDay(json_obj_day.getString("Day"));
                    JSONArray json_array_timing = json_obj_day.getJSONArray("TourTimings");
                    for(int k=0;k<json_array_timing.length();k++){
                        JSONObject json_obj_time = json_array_timing.getJSONObject(k);
                        BMGToursTimeEntity bmgToursTimeEntity = new BMGToursTimeEntity();
                        bmgToursTimeEntity.setFromTime(json_obj_time.getString("From_Time"));
                        bmgToursTimeEntity.setToTime(json_obj_time.getString("To_Time"));
                        bmgToursDayEntity.bmgTourTime.add(bmgToursTimeEntity);
                    }
                    bmgToursandActivitiesEntity.bmgTourDay.add(bmgToursDayEntity);
                }
                //End : Get data from JSON Array(Tour Days)

                //Start : Get data from JSON Array(Tour Itnerary)
                JSONArray json_array_itinerary = json_data_obj.getJSONArray("TourItenary");
                // Reads the "TourItenary" key exactly as spelled in the response; each step's
                // title and description are kept in array order.
                for(int k=0;k<json_array_itinerary.length();k++){
                    JSONObject json_obj_itinerary = json_array_itinerary.getJSONObject(k);
                    BMGToursItineraryEntity bmgToursItineraryEntity = new BMGToursItineraryEntity();
                    bmgToursItineraryEntity.setItinerary_title(json_obj_itinerary.getString("Title"));
                    bmgToursItineraryEntity.setItinerary_description(json_obj_itinerary.getString("Description"));
                    bmgToursandActivitiesEntity.bmgTourItinerary.add(bmgToursItineraryEntity);
                }
                //END : Get data from JSON Array(Tour Itnerary)

                //Start : Get data from JSON Array(Tour Vendor)
                JSONArray json_array_tourvendor = json_data_obj.getJSONArray("TourVendor");
                // Vendors carry their own adult and child prices, rating, website, extra info and
                // recommended flag, all as strings.
                for(int l=0;l<json_array_tourvendor.length();l++){
                    JSONObject json_obj_tourvendory = json_array_tourvendor.getJSONObject(l);
                    BMGTourVendorEntity bmgTourVendorEntity = new BMGTourVendorEntity();
                    bmgTourVendorEntity.setVendorName(json_obj_tourvendory.getString("VendorName"));
                    bmgTourVendorEntity.setVendorRating(json_obj_tourvendory.getString("TripAdvisorRating"));
                    bmgTourVendorEntity.setVendorAdultPrice(json_obj_tourvendory.getString("AdultPrice"));
                    bmgTourVendorEntity.setVendorChildPrice(json_obj_tourvendory.getString("ChildPrice"));
                    bmgTourVendorEntity.setExtraInfo(json_obj_tourvendory.getString("Extrainfo"));
                    bmgTourVendorEntity.setIsRecommended(json_obj_tourvendory.getString("recommended"));
                    bmgTourVendorEntity.setVendorWebsite(json_obj_tourvendory.getString("Website"));
                    bmgToursandActivitiesEntity.bmgTourVendors.add(bmgTourVendorEntity);
                }
                //End : Get data from JSON Array(Tour Vendor)

                FragmentUtil.BMGToursList.add(bmgToursandActivitiesEntity);
            }
        }catch (JSONException e){
            e.printStackTrace();
            // False tells the caller the array was cut short; entities and map entries from
            // earlier tours remain.
            return false;
        }
        return true;
    }
}
