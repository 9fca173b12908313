/*
 * Downloads configuration settings from the OData "Settings" endpoint and stores them in
 * VistaSettings. executeAsync filters for IDs that start with "mobile_" or equal an entry of
 * SettingsMapping.otherSettings, comparing case-insensitively. It sends a raw Volley request whose
 * headers are the query headers merged with the connectivity headers. During parsing the body
 * becomes a case-insensitive ID-to-Value map, which is mapped to internal setting names and turned
 * into JSON unless the server's override flag forbids it. Delivery stores that JSON and reports
 * success, or reports bad data.
 */
package nz.co.garlerex.android.movie.abc.service.tasks.operations;

import android.annotation.SuppressLint;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.SettingsMapping;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.VistaSettings;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;

import unnamed.HttpServiceClient;
import unnamed.ODataQuery;

public class GetSettingsOperation extends ServiceOperation {

	private static final String Uri = "Settings";
	private final ConnectivitySettings connectivitySettings;
	private static final String KEY_OVERRIDE_SETTINGS = "Mobile_OverrideBuildSettings";

	public GetSettingsOperation(VistaApplication aVistaApplication, ConnectivitySettings aConnectivitySettings) {
		super(aVistaApplication);
		connectivitySettings = aConnectivitySettings;
	}

	@Override
	@SuppressLint("DefaultLocale")
	public void executeAsync(final OperationCompletionListener listener, List<OperationResult> prerequisiteTaskList) {
		String host = connectivitySettings.getODataUrl();

		HttpServiceClient serviceClient = new HttpServiceClient(host, "2.0");
		ODataQuery<JsonObject> query = serviceClient.createQuery(JsonObject.class, Uri);

		StringBuilder buffer = new StringBuilder();
		// Lowercasing both sides makes the match case-insensitive; with otherSettings {"Foo"} the
		// filter reads "startswith(tolower(ID), 'mobile_') or tolower(ID) eq 'foo'".
		buffer.append(String.format("startswith(tolower(ID), '%s')", "mobile_"));

		for (String settingId : SettingsMapping.otherSettings) {
			buffer.append(String.format(" or tolower(ID) eq '%s'", settingId.toLowerCase()));
		}

		query.filter(buffer.toString());
		query.select("ID,Value");
		String url = query.getUrl();

		final Map<String, String> headers = query.getHeaders();
		// Connectivity headers are merged last, so they replace any query header with the same
		// key.
		headers.putAll(connectivitySettings.getRequestHeaders());

		Request<JsonObject> request = new Request<JsonObject>(
				Request.Method.GET, url, getErrorListener(listener)) {
			@Override
			protected Response<JsonObject> parseNetworkResponse(NetworkResponse response) {
				try {
					Map<String, String> parsedResponse = parseSettingsResponse(response);

					SettingsMapping mapping = SettingsMapping.DEFAULT;
					Map<String, String> settings = mapping.convertToInternalSettings(parsedResponse);

					// When the server turns override off, json is null here, and deliverResponse
					// then reports FailedBadData.
					JsonObject json = shouldOverrideBuildSettings(parsedResponse) ? convertToJson(settings) : null;

					return Response.success(json, HttpHeaderParser.parseCacheHeaders(response));
				} catch (UnsupportedEncodingException e) {
					e.getMessage();
					// Only a charset decoding error is caught and turned into a Volley error here.
					return Response.error(new VolleyError(e.getMessage()));
				}
			}

			@Override
			public Map<String, String> getHeaders() {
				return headers;
			}

			@Override
			protected void deliverResponse(JsonObject response) {
				// Failure is reported both for a null response and when VistaSettings refuses to
				// store the JSON.
				if (response == null || !VistaSettings.INSTANCE.storeJsonSettings(response, true)) {
					listener.onOperationFailure(TaskSuccessState.FailedBadData,
							new OperationResult(GetSettingsOperation.this));
				} else {
					listener.onOperationComplete(new OperationResult(GetSettingsOperation.this, response));
				}
			}
		};

		RequestQueue requestQueue = getVistaApplication().getVolleyProvider().getRequestQueue();
		requestQueue.add(request);
	}

	/**
	 * Each internal key goes through the mapper registered for it in VistaSettings, which turns
	 * the string into a typed JsonElement. A key with no mapper gets null from the map and throws
	 * NullPointerException, so every key produced by convertToInternalSettings needs a mapper.
	 */
	static JsonObject convertToJson(final Map<String, String> settings) {
		JsonObject jsonObject = new JsonObject();

		Map<String, VistaSettings.JsonElementMapper> elementMappers = VistaSettings.getJsonElementMappers();

		Set<Entry<String, String>> entries = settings.entrySet();

		for (Entry<String, String> entry : entries) {
			VistaSettings.JsonElementMapper elementMapper = elementMappers.get(entry.getKey());
			String value = entry.getValue();
			JsonElement mappedElement = elementMapper.mapStringToJsonElement(value);
			jsonObject.add(entry.getKey(), mappedElement);
		}

		return jsonObject;
	}

	/**
	 * Decodes the body with the charset named in the response headers and reads the OData "value"
	 * array as ExternalSetting entries. The entries are keyed by ID in a case-insensitive TreeMap,
	 * so "Mobile_X" and "mobile_x" are one key and the later entry overwrites the earlier one.
	 */
	static Map<String, String> parseSettingsResponse(NetworkResponse response) throws UnsupportedEncodingException {
		Map<String, String> parsedResponse = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);

		String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));

		JsonObject rootObject = new JsonParser().parse(json).getAsJsonObject();

		JsonElement value = rootObject.get("value");

		Type listType = new TypeToken<List<ExternalSetting>>() {}.getType();
		Gson gson = new GsonBuilder().create();
		List<ExternalSetting> settings = gson.fromJson(value, listType);

		for (ExternalSetting setting : settings) {
			parsedResponse.put(setting.ID, setting.Value);
		}

		return parsedResponse;
	}

	/**
	 * Accepts true/yes and false/no in any letter case. Any other text, including null, returns
	 * defaultValue.
	 */
	private static boolean stringToBoolean(String s, boolean defaultValue) {
		if ("true".equalsIgnoreCase(s) || "yes".equalsIgnoreCase(s)) {
			return true;
		} else if ("false".equalsIgnoreCase(s) || "no".equalsIgnoreCase(s)) {
			return false;
		}

		return defaultValue;
	}

	/**
	 * A missing key means override is allowed. A present but unrecognised value, such as "1",
	 * gives false.
	 */
	static boolean shouldOverrideBuildSettings(final Map<String, String> settings) {
		if (settings.containsKey(KEY_OVERRIDE_SETTINGS)) {
			return stringToBoolean(settings.get(KEY_OVERRIDE_SETTINGS), false);
		}

		return true;
	}

	/**
	 * Field names match the JSON keys that Gson fills by name, and Gson can call the private
	 * no-argument constructor by reflection.
	 */
	static class ExternalSetting implements Serializable {
		String ID;
		String Value;

		private ExternalSetting() {
		}
	}
}
