/*
 * Part of the stand-in for the cargo web services (see BackendServer): the air waybills of the
 * seed, their milestones and the rules every area shares (the check digit, the milestone a
 * recorded event adds).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

final class Awbs {

    private Awbs() {
    }

    /** An AWB number is 8 digits whose last is the first seven modulo 7. */
    static boolean valid(String number) {
        if (number == null || !number.matches("\\d{8}")) {
            return false;
        }
        return Long.parseLong(number.substring(0, 7)) % 7 == number.charAt(7) - '0';
    }

    /** The AWB with this number, and of this prefix where a "prefix-" stands before it; null if none. */
    static JsonObject find(Store store, String number) {
        int dash = number.indexOf('-');
        JsonObject awb = store.find("awbs", "Number", number.substring(dash + 1).trim());
        return awb == null || dash <= 0 || str(awb, "Prefix").equals(number.substring(0, dash).trim()) ? awb : null;
    }

    static String str(JsonObject awb, String key) {
        JsonElement value = awb.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** Records an event in the AWB's history, as tracking shows it, and returns its row. */
    static JsonObject milestone(JsonObject awb, String milestone, String station, String flightNo, String flightDate) {
        JsonObject row = new JsonObject();
        row.addProperty("Milestone", milestone);
        row.addProperty("Station", station);
        row.addProperty("FlightNo", flightNo);
        row.addProperty("FlightDate", flightDate);
        row.addProperty("Pieces", str(awb, "Pieces"));
        row.addProperty("PiecesWeight", str(awb, "Weight"));
        row.addProperty("Origin", str(awb, "Origin"));
        row.addProperty("Destination", str(awb, "Destination"));
        row.addProperty("CreatedOn", LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME).substring(0, 19));
        awb.getAsJsonArray("Milestones").add(row);
        return row;
    }

    /** The newest milestone's name. */
    static String latest(JsonObject awb) {
        JsonArray milestones = awb.getAsJsonArray("Milestones");
        return milestones.size() == 0 ? "" : str(milestones.get(milestones.size() - 1).getAsJsonObject(), "Milestone");
    }
}
