/*
 * Part of the stand-in for the cargo web services (see BackendServer): the reply wrappers that
 * the screens parse.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Replies {

    private Replies() {
    }

    /** A successful call: RESPONSE_START:SUCCESS:RESPONSE_ENDRESULT_START:<json or text>:RESULT_END. */
    static String ok(Object result) {
        return "RESPONSE_START:SUCCESS:RESPONSE_ENDRESULT_START:" + result + ":RESULT_END";
    }

    /** A call refused with a status such as INVALID_OR_EXPIRED_SESSION. */
    static String status(String status) {
        return "RESPONSE_START:" + status + ":RESPONSE_ENDRESULT_START:{}:RESULT_END";
    }

    /** A result object of named tables, given as name, rows, name, rows... */
    static JsonObject tables(Object... namesAndRows) {
        JsonObject result = new JsonObject();
        for (int i = 0; i < namesAndRows.length; i += 2) {
            result.add((String) namesAndRows[i], (JsonElement) namesAndRows[i + 1]);
        }
        return result;
    }

    /** A table of one row, given as key, value, key, value... */
    static JsonArray row(Object... keysAndValues) {
        JsonObject row = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object value = keysAndValues[i + 1];
            if (value instanceof Number) {
                row.addProperty((String) keysAndValues[i], (Number) value);
            } else {
                row.addProperty((String) keysAndValues[i], value == null ? null : String.valueOf(value));
            }
        }
        JsonArray table = new JsonArray();
        table.add(row);
        return table;
    }

    /** The string value of a key of a request body, or "" when it is missing or null. */
    static String text(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
