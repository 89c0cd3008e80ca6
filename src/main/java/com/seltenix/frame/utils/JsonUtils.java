package com.seltenix.frame.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSONObject that never throws: text that is not JSON reads as an empty object.
 */
public class JsonUtils {

	private JSONObject mJson;

	public JsonUtils() {
		mJson = new JSONObject();
	}

	public JsonUtils(String json) {
		try {
			mJson = new JSONObject(json);
		} catch (JSONException e) {
			// Text that is not JSON is logged and replaced by an empty object, so every getter
			// sees missing keys.
			Log.w("not json : " + json);
			mJson = new JSONObject();
		}
	}

	public void put(String key, String value) {
		try {
			// A null key makes put throw; the pair is then logged and skipped.
			mJson.put(key, value);
		} catch (JSONException e) {
			Log.w("json put " + key + " : " + e);
		}
	}

	public void put(String key, int value) {
		try {
			mJson.put(key, value);
		} catch (JSONException e) {
			Log.w("json put " + key + " : " + e);
		}
	}

	/**
	 * False when the field is missing or not a boolean.
	 */
	public boolean getBoolean(String key) {
		return mJson.optBoolean(key, false);
	}

	@Override
	public String toString() {
		return mJson.toString();
	}
}
