/*
 * Shows the current city's forecast. onCreateView records this instance in the static field shown
 * and starts InformationWeatherParsing.getWeatherJSON with the city and country. The forecast
 * comes back later through the static showForecast, which fills the list of that recorded
 * instance. Each row reads day, date, high in °F and the sky text.
 */
package com.wi.guiddoo.fragments;

import java.util.ArrayList;
import java.util.List;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.parsing.InformationWeatherParsing;
import com.wi.guiddoo.pojo.InformationWeatherPoJo;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.LocalData;

/**
 * The weather forecast of the current city, one day a row: date, day, high and the sky.
 */
public class InformationWeather extends Fragment {

	/**
	 * The last instance whose view was built; showForecast writes into its view.
	 */
	private static InformationWeather shown;
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_information_weather, container, false);
		((TextView) view.findViewById(R.id.information_heading)).setText("Weather in " + LocalData.getInstance().getCITY_NAME());
		shown = this;
		String country = FragmentUtil.city.getCountry();
		// A null country is sent as an empty string.
		new InformationWeatherParsing().getWeatherJSON(LocalData.getInstance().getCITY_NAME(), country == null ? "" : country, getActivity());
		return view;
	}

	/** Shows the forecast on the weather screen on display, if any. */
	public static void showForecast(List<InformationWeatherPoJo> days) {
		// A forecast that arrives when no screen was built, or after the last one left its
		// activity, is dropped.
		if (shown == null || !shown.isAdded()) {
			return;
		}
		TextView message = (TextView) shown.view.findViewById(R.id.information_weather_message);
		// An empty forecast keeps the message visible with no-forecast text; otherwise the message
		// is hidden and the list filled.
		if (days.isEmpty()) {
			message.setText("No forecast is available for this city.");
			return;
		}
		message.setVisibility(View.GONE);
		List<String> rows = new ArrayList<String>();
		for (InformationWeatherPoJo day : days) {
			rows.add(day.getDay() + ", " + day.getDate() + "    " + day.getHighTemp() + "°F    " + day.getImageText());
		}
		((ListView) shown.view.findViewById(R.id.information_weather_list)).setAdapter(new ArrayAdapter<String>(shown.getActivity(),
				R.layout.translator_spinner_text, rows));
	}
}
