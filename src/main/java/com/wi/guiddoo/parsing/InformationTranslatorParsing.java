/*
 * Extracts the translated text from a reply shaped as data.translations, an array of objects that
 * each hold translatedText.
 */
package com.wi.guiddoo.parsing;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InformationTranslatorParsing 
{

	public  static String getConvertedLanguageOutput(String result)
	{	
		 JSONArray json_data_translation;
		 // Remains null when parsing fails or the array is empty. With several translations the
		 // last one is returned, because each pass overwrites it.
		 String translate_text=null;

		 try
			{
				JSONObject json_object = new JSONObject(result);

				JSONObject json_object_data =json_object.getJSONObject("data");

				json_data_translation = json_object_data.getJSONArray("translations");

				for (int i = 0; i < json_data_translation.length(); i++)
				{
					JSONObject json_object_translatedtext = json_data_translation.getJSONObject(i);

					translate_text = json_object_translatedtext.getString("translatedText"); 
					
				}
			 }
			 catch (JSONException e)
			 {
					
					e.printStackTrace();
				}

		return translate_text;
		
	}
}
