/*
 * Stands in for several remote services at once: the app's own servers, Yahoo's query language,
 * Google geocoding and translation, Facebook place search and a referral service. It picks the
 * operation from the request path alone, mostly from its last segment. Unlike the real services,
 * it answers from fixed files. An unknown operation, or input that fails to parse, gets a 404 with
 * a small JSON error rather than each service's own error format.
 */
package com.wi.guiddoo.stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Replacement for the servers the app calls, which cannot be reached here. It listens on the
 * address of the JVM property guiddoo.server (a 127.0.0.1 address) and answers from the data in
 * stubs/server/data; what the app posts is kept in memory.
 */
public class StubServer {

	private static StubServer running;

	private final Path data;
	private final String base;
	private final JSONObject cities;
	/** Users by e-mail, in the order they were first sent. */
	public final Map<String, JSONObject> users = new LinkedHashMap<String, JSONObject>();
	/** What the Let's Meet calls sent: likes and messages, and dislikes. */
	public final java.util.List<JSONObject> requests = new java.util.ArrayList<JSONObject>();
	public final java.util.List<String> dislikes = new java.util.ArrayList<String>();
	/** Users' last positions and push ids by e-mail. */
	final Map<String, JSONObject> positions = new HashMap<String, JSONObject>();
	/** The referral server's members by e-mail, their invites by user id, and the events tracked. */
	public final Map<String, JSONObject> members = new LinkedHashMap<String, JSONObject>();
	public final Map<Integer, Integer> invites = new HashMap<Integer, Integer>();
	public final java.util.List<Map<String, String>> tracked = new java.util.ArrayList<Map<String, String>>();
	/** Hits by "city_id/location_id/is_Home_Screen". */
	final Map<String, Integer> hits = new HashMap<String, Integer>();

	private StubServer(Path data, String base) throws IOException, JSONException {
		this.data = data;
		this.base = base;
		cities = new JSONObject(text("cities.json"));
	}

	/** A data file, with {server} standing for this server's address. */
	private String text(String file) throws IOException {
		return new String(Files.readAllBytes(data.resolve(file)), StandardCharsets.UTF_8).replace("{server}", base);
	}

	/**
	 * Starts the server once for this JVM, on the port of guiddoo.server.
	 */
	public static synchronized StubServer start() throws Exception {
		if (running == null) {
			String base = System.getProperty("guiddoo.server", "http://127.0.0.1:18765");
			URI address = URI.create(base);
			StubServer server = new StubServer(Paths.get(System.getProperty("guiddoo.stubdata", "stubs/server/data")), base);
			try {
				HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", address.getPort()), 0);
				http.createContext("/", server::handle);
				http.setExecutor(Executors.newCachedThreadPool(r -> {
					Thread t = new Thread(r, "stub-server");
					t.setDaemon(true);
					return t;
				}));
				http.start();
			} catch (BindException e) {
				// already served by this JVM through another class loader
			}
			running = server;
		}
		return running;
	}

	private volatile boolean down;

	/** For tests: the server answers every call with an error while it is down. */
	public void down(boolean down) {
		this.down = down;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (down) {
			exchange.sendResponseHeaders(503, -1);
			exchange.close();
			return;
		}
		if (path.startsWith("/images/") || path.startsWith("/audio/")) {
			serveFile(exchange, path.substring(1));
			return;
		}
		if (path.endsWith("/picture") || path.endsWith("/photo.jpg")) {
			// the profile pictures of the sign-in stand-ins' users
			serveFile(exchange, "images/profile.png");
			return;
		}
		String operation = path.contains("/Getbookingdetails/") ? "Getbookingdetails"
				: path.contains("/SaveRequestDetails/") ? "SaveRequestDetails" : path.substring(path.lastIndexOf('/') + 1);
		Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
		String body = read(exchange.getRequestBody());
		String reply;
		try {
			reply = answer(path, operation, query, body, exchange.getRequestHeaders().getFirst("Content-Type"));
		} catch (JSONException | IOException | NumberFormatException e) {
			reply = null;
		}
		byte[] bytes = (reply == null ? "{\"error\":\"not found\"}" : reply).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/** Pictures and audio the data points to. */
	private void serveFile(HttpExchange exchange, String file) throws IOException {
		Path path = data.resolve(file).normalize();
		if (!path.startsWith(data.normalize()) || !Files.isRegularFile(path)) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] bytes = Files.readAllBytes(path);
		exchange.getResponseHeaders().set("Content-Type", file.endsWith(".mp3") ? "audio/mpeg" : "image/png");
		exchange.sendResponseHeaders(200, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	String answer(String path, String operation, Map<String, String> query, String body, String contentType) throws JSONException, IOException {
		switch (operation) {
		case "GetCityData":
			return cityFile("GetCityData", "city-", query.get("cityid"));
		case "GetToursandActivities":
			return cityFile("GetToursandActivities", "tours-", query.get("cityid"));
		case "Getbookingdetails":
			JSONArray bookings = new JSONObject(text("bookings.json")).optJSONArray(URLDecoder.decode(path.substring(path.lastIndexOf('/') + 1), StandardCharsets.UTF_8));
			return new JSONObject().put("GetMyBookingsResult", bookings == null ? new JSONArray() : bookings).toString();
		case "updateUser":
			return nearbyTravellers(new JSONObject(body));
		case "sendRequestToDestUser":
			synchronized (this) {
				requests.add(new JSONObject(body));
			}
			return "SUCCESS";
		case "SaveRequestDetails":
			synchronized (this) {
				dislikes.add(URLDecoder.decode(path.substring(path.lastIndexOf('/') + 1), StandardCharsets.UTF_8));
			}
			return "SUCCESS";
		case "yql":
			return yql(query.get("q"));
		case "settings":
		case "userDetails":
		case "thankyouMsg":
		case "updatePoints":
		case "tracking":
		case "tracking_ios":
			return referral(operation, query);
		case "json":
			return geocode(query.get("address"));
		case "search":
			return placeSearch(query.get("center"), query.get("distance"), query.get("access_token"));
		case "v2":
			return translate(query.get("q"), query.get("source"), query.get("target"));
		case "GetPlacesOfInterest":
			return cityFile("GetPlacesOfInterest", "places-", query.get("cityid"));
		case "GetPredictiveSearch":
			return result(operation, predictiveSearch());
		case "GetTimestamp":
			return result(operation, "/Date(" + cities.getLong("Timestamp") + "+0000)/");
		case "GetSearchedCities":
			return result(operation, new JSONObject().put("CitiesList", searchCities(query.get("cityname"))));
		case "Post_hit_Count":
			return result(operation, countHit(query.get("city_id") + "/" + query.get("location_id") + "/" + query.get("is_Home_Screen")));
		case "SendUserDetails":
			boolean json = contentType != null && contentType.startsWith("application/json");
			return result(operation, storeUser(json ? new JSONObject(body) : new JSONObject(form(body))));
		default:
			return null;
		}
	}

	/** A data file of a city, or null (not found) for a city the data does not have. */
	private String cityFile(String operation, String prefix, String cityId) throws IOException, JSONException {
		if (cityId == null || !cityId.matches("\\d+") || !Files.isRegularFile(data.resolve(prefix + cityId + ".json"))) {
			return null;
		}
		return result(operation, new JSONTokener(text(prefix + cityId + ".json")).nextValue());
	}

	/**
	 * Yahoo's query language, for the queries the app sends: currency pairs of
	 * yahoo.finance.xchange, computed from the rates in rates.json, in the order asked.
	 */
	private String yql(String q) throws IOException, JSONException {
		// Forecasts come from weather.json, looked up by the place text before any comma or quote,
		// not from a live feed. An unknown place gives count 0 and null results.
		java.util.regex.Matcher place = java.util.regex.Pattern.compile("weather\\.forecast .* text=\"([^,\"]*)").matcher(q == null ? "" : q);
		if (place.find()) {
			JSONArray forecast = new JSONObject(text("weather.json")).optJSONArray(place.group(1).trim());
			JSONObject results = forecast == null ? null : new JSONObject().put("channel", new JSONObject().put("item", new JSONObject().put("forecast", forecast)));
			return new JSONObject().put("query", new JSONObject().put("count", results == null ? 0 : 1).put("results", results == null ? JSONObject.NULL : results)).toString();
		}
		java.util.regex.Matcher pairs = java.util.regex.Pattern.compile("yahoo\\.finance\\.xchange where pair in \\((.*)\\)").matcher(q == null ? "" : q);
		if (!pairs.find()) {
			return null;
		}
		// Rates are worked out from the fixed table in rates.json instead of live quotes, as the
		// to value over the from value. A from of 1.25 and a to of 1.5 give 1.2000. A pair that is
		// not exactly six letters, or has a currency missing from the table, gives N/A.
		JSONObject rates = new JSONObject(text("rates.json")).getJSONObject("rates");
		JSONArray rate = new JSONArray();
		for (String pair : pairs.group(1).replace("\"", "").split(",")) {
			pair = pair.trim();
			String from = pair.length() == 6 ? pair.substring(0, 3) : "", to = pair.length() == 6 ? pair.substring(3) : "";
			boolean known = rates.has(from) && rates.has(to);
			rate.put(new JSONObject().put("id", pair).put("Name", known ? from + "/" + to : "N/A")
					.put("Rate", known ? String.format(java.util.Locale.ROOT, "%.4f", rates.getDouble(to) / rates.getDouble(from)) : "N/A"));
		}
		JSONObject results = new JSONObject().put("rate", rate.length() == 1 ? rate.get(0) : rate);
		return new JSONObject().put("query", new JSONObject().put("count", rate.length()).put("results", results)).toString();
	}

	/**
	 * Google's geocoding, for a city or a location of a city that the data has: "Name" or
	 * "Location,City".
	 */
	private String geocode(String address) throws IOException, JSONException {
		// Only the text before the first comma is matched, against the city and location names in
		// the data, and the first match wins. The real geocoder resolves any address and reports
		// INVALID_REQUEST when none is given, where this gives ZERO_RESULTS.
		String name = address == null ? "" : address.split(",")[0].trim();
		JSONArray results = new JSONArray();
		JSONArray list = cities.getJSONArray("Cities");
		for (int i = 0; i < list.length() && results.length() == 0; i++) {
			JSONObject city = new JSONObject(text("city-" + list.getJSONObject(i).getInt("Id") + ".json"));
			if (city.getString("City_Name").equalsIgnoreCase(name)) {
				results.put(place(city.getString("City_Name") + ", " + city.getString("Country"), city.getDouble("Latitude"), city.getDouble("Longitude")));
			}
			JSONArray recomendations = city.getJSONArray("recomendation");
			for (int r = 0; r < recomendations.length(); r++) {
				JSONArray locations = recomendations.getJSONObject(r).getJSONArray("location");
				for (int l = 0; l < locations.length() && results.length() == 0; l++) {
					JSONObject location = locations.getJSONObject(l);
					if (location.getString("Location_Name").equalsIgnoreCase(name)) {
						results.put(place(name + ", " + city.getString("City_Name") + ", " + city.getString("Country"), location.getDouble("Latitude"), location.getDouble("Longitude")));
					}
				}
			}
		}
		return new JSONObject().put("results", results).put("status", results.length() == 0 ? "ZERO_RESULTS" : "OK").toString();
	}

	/**
	 * Facebook's place search: the locations of the data within the distance of the centre,
	 * nearest first. It needs an access token.
	 */
	private String placeSearch(String center, String distance, String token) throws IOException, JSONException {
		String[] latLng = center == null ? new String[0] : center.split(",");
		// Without a token or a two-part lat,lng centre, this answers 404 with the generic error
		// instead of the Graph API's OAuth error object.
		if (token == null || token.isEmpty() || latLng.length != 2) {
			return null;
		}
		double lat = Double.parseDouble(latLng[0]), lng = Double.parseDouble(latLng[1]);
		double within = distance == null ? 1000 : Double.parseDouble(distance);
		java.util.TreeMap<Double, JSONObject> found = new java.util.TreeMap<Double, JSONObject>();
		JSONArray list = cities.getJSONArray("Cities");
		for (int i = 0; i < list.length(); i++) {
			JSONArray recomendations = new JSONObject(text("city-" + list.getJSONObject(i).getInt("Id") + ".json")).getJSONArray("recomendation");
			for (int r = 0; r < recomendations.length(); r++) {
				JSONArray locations = recomendations.getJSONObject(r).getJSONArray("location");
				for (int l = 0; l < locations.length(); l++) {
					JSONObject location = locations.getJSONObject(l);
					double metres = metres(lat, lng, location.getDouble("Latitude"), location.getDouble("Longitude"));
					if (metres <= within) {
						found.put(metres, new JSONObject().put("id", "place-" + location.getInt("Location_Id")).put("name", location.getString("Location_Name"))
								.put("location", new JSONObject().put("latitude", location.getDouble("Latitude")).put("longitude", location.getDouble("Longitude"))));
					}
				}
			}
		}
		return new JSONObject().put("data", new JSONArray(found.values())).toString();
	}

	private static double metres(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private static JSONObject place(String address, double lat, double lng) throws JSONException {
		return new JSONObject().put("formatted_address", address).put("geometry", new JSONObject().put("location", new JSONObject().put("lat", lat).put("lng", lng)));
	}

	/** Translation from a table of phrases; a phrase it does not have is not found. */
	private String translate(String q, String source, String target) throws IOException, JSONException {
		JSONObject phrases = new JSONObject(text("phrases.json"));
		for (java.util.Iterator<String> keys = phrases.keys(); keys.hasNext();) {
			JSONObject phrase = phrases.getJSONObject(keys.next());
			if (q != null && q.trim().equalsIgnoreCase(phrase.optString(source)) && phrase.has(target)) {
				JSONArray translations = new JSONArray().put(new JSONObject().put("translatedText", phrase.getString(target)));
				return new JSONObject().put("data", new JSONObject().put("translations", translations)).toString();
			}
		}
		// A text missing from phrases.json, or a target language the phrase lacks, gives 404,
		// whereas Google's translation service translates any text.
		return null;
	}

	private static String result(String operation, Object value) throws JSONException {
		return new JSONObject().put(operation + "Result", value).toString();
	}

	/**
	 * Keeps where the user is, and answers the travellers of travellers.json within the distance
	 * asked (km) of the user, with how far each is.
	 */
	private synchronized String nearbyTravellers(JSONObject user) throws IOException, JSONException {
		positions.put(user.optString("email"), user);
		JSONArray nearby = new JSONArray();
		if (!user.has("latitude") || !user.has("longitude")) {
			return nearby.toString();
		}
		JSONArray travellers = new JSONArray(text("travellers.json"));
		for (int i = 0; i < travellers.length(); i++) {
			JSONObject traveller = travellers.getJSONObject(i);
			double km = metres(user.getDouble("latitude"), user.getDouble("longitude"), traveller.getDouble("latitude"), traveller.getDouble("longitude")) / 1000;
			if (km <= user.optDouble("distance", 5000) && !traveller.getString("email").equals(user.optString("email"))) {
				nearby.put(new JSONObject(traveller.toString()).put("distance", String.format(java.util.Locale.ROOT, "%.2f", km)).put("isAlreadyLiked", "null"));
			}
		}
		return nearby.toString();
	}

	/**
	 * The referral server: a brand's campaign settings, members who register and get a referral
	 * code and link, invites counted into points, install tracking and thank-you messages.
	 */
	private synchronized String referral(String operation, Map<String, String> query) throws IOException, JSONException {
		JSONObject data = new JSONObject(text("referral.json"));
		if (members.isEmpty()) {
			JSONArray known = data.getJSONArray("members");
			for (int i = 0; i < known.length(); i++) {
				members.put(known.getJSONObject(i).getString("email"), known.getJSONObject(i));
			}
		}
		JSONObject reply = new JSONObject().put("Authentication", "failed");
		JSONArray brands = data.getJSONArray("brands");
		boolean brand = false;
		for (int i = 0; i < brands.length(); i++) {
			brand |= String.valueOf(brands.getJSONObject(i).getInt("bid")).equals(query.get("bid"))
					&& brands.getJSONObject(i).getString("bid_e").equals(query.get("bid_e"));
		}
		if (!brand) {
			return reply.toString();
		}
		JSONObject byCode = null;
		for (JSONObject member : members.values()) {
			if (member.getString("referral_code").equals(query.get("referrer"))) {
				byCode = member;
			}
		}
		switch (operation) {
		case "settings": {
			JSONObject settings = data.getJSONObject("settings");
			return settings.put("Authentication", "success").toString();
		}
		case "userDetails": {
			String email = query.get("email");
			if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
				return reply.toString();
			}
			JSONObject member = members.get(email);
			if (member == null) {
				int id = 1001 + members.size();
				member = new JSONObject().put("userID", id).put("email", email).put("referral_code", "GUI-" + id);
				members.put(email, member);
			}
			member.put("fname", query.getOrDefault("fname", "")).put("mobile", query.getOrDefault("mobile", ""));
			JSONArray stats = new JSONArray();
			JSONArray campaigns = data.getJSONObject("settings").getJSONArray("campaigns");
			for (int i = 0; i < campaigns.length(); i++) {
				int campaign = campaigns.getJSONObject(i).getInt("campaignID");
				stats.put(new JSONObject().put("campaignID", campaign)
						.put("referral_link", base + "/r/" + member.getString("referral_code") + "?c=" + campaign)
						.put("unique_code", member.getString("referral_code")).put("referral_stats", stats(member, data)));
			}
			return new JSONObject(member.toString()).put("userStats", stats).put("Authentication", "success").toString();
		}
		case "updatePoints": {
			int user = Integer.parseInt(query.getOrDefault("userID", "0"));
			JSONObject member = null;
			for (JSONObject m : members.values()) {
				if (m.getInt("userID") == user) {
					member = m;
				}
			}
			if (member == null) {
				return reply.toString();
			}
			int count = invites.merge(user, 1, Integer::sum);
			return new JSONObject().put("Authentication", "success").put("invites", count).put("referral_stats", stats(member, data))
					.put("message", "Thanks for sharing!").toString();
		}
		case "tracking":
			tracked.add(query);
			return reply.put("Authentication", byCode == null ? "failed" : "success").toString();
		case "thankyouMsg":
			return byCode == null ? reply.toString()
					: reply.put("Authentication", "success").put("message", "<p>Welcome! You joined through " + byCode.optString("fname") + "'s invitation.</p>").toString();
		default: {
			String code = data.getJSONObject("clicks").optString(query.getOrDefault("mobile", ""), null);
			return code == null ? reply.toString() : reply.put("Authentication", "success").put("ir_ref", code).toString();
		}
		}
	}

	private String stats(JSONObject member, JSONObject data) throws JSONException {
		int count = invites.getOrDefault(member.getInt("userID"), 0);
		return "<p>Invites sent: " + count + "<br/>Points: " + count * data.getInt("points_per_invite") + "</p>";
	}

	/** Cities grouped by country, each with its locations. */
	private JSONArray predictiveSearch() throws JSONException {
		Map<String, JSONArray> byCountry = new LinkedHashMap<String, JSONArray>();
		JSONArray list = cities.getJSONArray("Cities");
		for (int i = 0; i < list.length(); i++) {
			JSONObject city = list.getJSONObject(i);
			byCountry.computeIfAbsent(city.getString("Country"), k -> new JSONArray())
					.put(new JSONObject().put("City_Name", city.getString("Name")).put("City_Id", city.getInt("Id"))
							.put("Location_Name_List", city.getJSONArray("Locations")));
		}
		JSONArray result = new JSONArray();
		for (Map.Entry<String, JSONArray> country : byCountry.entrySet()) {
			result.put(new JSONObject().put("CountryName", country.getKey()).put("City_Name_List", country.getValue()));
		}
		return result;
	}

	/** The cities whose name is the one asked for, in any case. */
	JSONArray searchCities(String name) throws JSONException {
		JSONArray found = new JSONArray();
		JSONArray list = cities.getJSONArray("Cities");
		for (int i = 0; i < list.length(); i++) {
			JSONObject city = list.getJSONObject(i);
			if (name != null && city.getString("Name").equalsIgnoreCase(name.trim())) {
				found.put(new JSONObject().put("Name", city.getString("Name")).put("Id", city.getInt("Id")));
			}
		}
		return found;
	}

	synchronized int countHit(String key) {
		return hits.merge(key, 1, Integer::sum);
	}

	/** Keeps the user under the e-mail and gives the user's id, the same id for the same e-mail. */
	synchronized String storeUser(JSONObject user) throws JSONException {
		String email = user.optString("email");
		JSONObject known = users.get(email);
		String id = known == null ? String.valueOf(users.size() + 1) : known.getString("id");
		users.put(email, user.put("id", id));
		return id;
	}

	static Map<String, String> form(String raw) {
		Map<String, String> values = new LinkedHashMap<String, String>();
		if (raw == null || raw.isEmpty()) {
			return values;
		}
		for (String pair : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			values.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		return values;
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toString(StandardCharsets.UTF_8);
	}
}
