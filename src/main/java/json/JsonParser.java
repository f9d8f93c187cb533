/*
 * Converts a Station to a JSON string and back; AppSettings uses this to store stations in
 * preferences.
 */
package json;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.Station;

/**
 * Pasa una emisora a JSON y de vuelta, para los extras de los broadcasts y las preferencias.
 */
public final class JsonParser {

    /**
     * The value must be a Station, or the cast throws. Null string fields are left out, because
     * JSONObject.put removes the key for a null value.
     */
    public String toJson(Object value) {
        final Station station = (Station) value;
        final JSONObject json = new JSONObject();
        try {
            json.put("code", station.code).put("name", station.name).put("url", station.url)
                    .put("cookie", station.cookie).put("logo", station.logo).put("comment", station.comment)
                    .put("subtitle", station.subtitle).put("genre", station.genre).put("language", station.language)
                    .put("website", station.website).put("order", station.order).put("favorite", station.favorite)
                    .put("featured", station.featured).put("alarm", station.alarm);
        } catch (JSONException e) {
            // JSONException here would only come from invalid values such as NaN, and it is
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    /**
     * Returns a Station, or null when the text is null, empty or not valid JSON.
     */
    public Object parse(String text) {
        if (text == null || text.isEmpty()) return null;
        try {
            final JSONObject json = new JSONObject(text);
            final Station station = new Station();
            // The null default means a key toJson left out comes back as null rather than an empty
            // string, so nulls survive the round trip.
            station.code = json.optString("code", null);
            station.name = json.optString("name", null);
            station.url = json.optString("url", null);
            station.cookie = json.optString("cookie", null);
            station.logo = json.optString("logo", null);
            station.comment = json.optString("comment", null);
            station.subtitle = json.optString("subtitle", null);
            station.genre = json.optString("genre", null);
            station.language = json.optString("language", null);
            station.website = json.optString("website", null);
            // Missing numeric and boolean keys read as 0 and false.
            station.order = json.optInt("order");
            station.favorite = json.optBoolean("favorite");
            station.featured = json.optBoolean("featured");
            station.alarm = json.optBoolean("alarm");
            return station;
        } catch (JSONException e) {
            return null;
        }
    }
}
