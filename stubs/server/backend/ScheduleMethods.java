/*
 * Part of the stand-in for the cargo web services (see BackendServer): flight schedules, routes,
 * airport contacts and feedback, computed from the seed's flights (the days of the week each one
 * operates, its times) and contacts.
 */
package backend;

import static backend.Replies.ok;
import static backend.Replies.row;
import static backend.Replies.tables;
import static backend.Replies.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

final class ScheduleMethods {

    static final DateTimeFormatter SERVICE_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy");

    private ScheduleMethods() {
    }

    static void register(BackendServer server) {
        final Store store = server.store;

        server.register("GetFlightListV2", body -> {
            LocalDate date = LocalDate.parse(text(body, "fltDate"), SERVICE_DATE);
            String origin = station(text(body, "origin"));
            String dest = station(text(body, "dest"));
            JsonArray rows = new JsonArray();
            for (JsonObject flight : flightsOn(store, date)) {
                if ((origin.isEmpty() || origin.equals(str(flight, "Origin")))
                        && (dest.isEmpty() || dest.equals(str(flight, "Destination")))) {
                    rows.add(scheduleRow(flight, date));
                }
            }
            if (rows.size() == 0) {
                return ok(tables("Table", row("ErrorCode", "1", "ErrorDesc",
                        "No flights found for the stations and date given.")));
            }
            return ok(tables("Table", rows));
        });

        // The segments between two stations on a date: direct, or through one station.
        server.register("GetFlightRoutesSegments", body -> {
            LocalDate date = LocalDate.parse(text(body, "FlightDate"), SERVICE_DATE);
            String origin = station(text(body, "Origin"));
            String dest = station(text(body, "Destination"));
            JsonArray rows = new JsonArray();
            for (List<JsonObject> legs : routes(store, origin, dest, date)) {
                String segment = segment(legs);
                boolean listed = false;
                for (JsonElement row : rows) {
                    listed |= row.getAsJsonObject().get("ExpRoute").getAsString().equals(segment);
                }
                if (!listed) {
                    rows.add(row("ExpRoute", segment).get(0));
                }
            }
            return ok(tables("Table", rows));
        });

        // The flights that fly a segment on a date, each connection in time for the next leg.
        server.register("GetFlightForRoutesSegment", body -> {
            LocalDate date = LocalDate.parse(text(body, "RouteDate"), SERVICE_DATE);
            String[] stations = text(body, "Route").split("-");
            JsonArray rows = new JsonArray();
            for (List<JsonObject> legs : routes(store, stations[0], stations[stations.length - 1], date)) {
                if (!segment(legs).equals(text(body, "Route"))) {
                    continue;
                }
                JsonObject first = legs.get(0);
                JsonObject last = legs.get(legs.size() - 1);
                JsonObject route = row("RouteId", rows.size() + 1, "RouteFltOrigin", str(first, "Origin"),
                        "RouteFltDestination", str(last, "Destination"), "RouteSTD", str(first, "DeptTime"),
                        "RouteSTA", str(last, "ArrTime"),
                        "RouteDuration", minutes(str(first, "DeptTime"), str(last, "ArrTime")),
                        "Halts", legs.size() - 1).get(0).getAsJsonObject();
                JsonArray legRows = new JsonArray();
                for (JsonObject leg : legs) {
                    legRows.add(row("FltNumber", str(leg, "FltNumber"), "FltOrigin", str(leg, "Origin"),
                            "FltDestination", str(leg, "Destination"), "FltDate", date + "T00:00:00",
                            "DeptTime", str(leg, "DeptTime"), "ArrTime", str(leg, "ArrTime"),
                            "EquipmentNo", str(leg, "AirCraftType"), "LTID", leg.get("Id").getAsInt()).get(0));
                }
                route.add("Routes", legRows);
                rows.add(route);
            }
            return ok(tables("Table", rows));
        });

        server.register("GetContactInfo", body -> {
            JsonObject contact = store.find("contacts", "AirportCode", text(body, "airportCode"));
            if (contact == null) {
                return ok(tables("Table", row("ErrorCode", "1", "ErrorDesc", "No contact details for this airport."),
                        "Table1", row("ErrorCode", "1")));
            }
            JsonObject airport = store.find("airports", "AirportCode", text(body, "airportCode"));
            JsonObject shown = contact.deepCopy();
            shown.addProperty("AirportName", airport.get("AirportName").getAsString());
            JsonArray table = new JsonArray();
            table.add(shown);
            return ok(tables("Table", table, "Table1", row("ErrorCode", "0")));
        });

        server.register("SendFeedbackEmail", body -> {
            store.mail(text(body, "ToEmailID"), "From " + text(body, "Name") + " <" + text(body, "FromEmailID") + ">: "
                    + text(body, "Subject") + "\n" + text(body, "Messasge"));
            return ok(tables("Table1", row("ErrorMessage", "Thank you, your feedback has been sent.")));
        });
    }

    /** The code of a station field, which may hold "code,name". */
    static String station(String field) {
        return field.split(",")[0].trim().toUpperCase();
    }

    static String str(JsonObject row, String key) {
        return row.get(key).getAsString();
    }

    /** The seed flights that operate on the date (Days holds the ISO days of the week, 1 = Monday). */
    static List<JsonObject> flightsOn(Store store, LocalDate date) {
        List<JsonObject> flights = new ArrayList<>();
        for (JsonElement flight : store.table("flights")) {
            if (str(flight.getAsJsonObject(), "Days").contains(String.valueOf(date.getDayOfWeek().getValue()))) {
                flights.add(flight.getAsJsonObject());
            }
        }
        return flights;
    }

    /** A flight's schedule id on a date: its id and the date, so that each date's flight has its own. */
    static int scheduleId(JsonObject flight, LocalDate date) {
        return flight.get("Id").getAsInt() * 100000 + (date.getYear() % 100) * 1000 + date.getDayOfYear();
    }

    static JsonObject scheduleRow(JsonObject flight, LocalDate date) {
        return row("ScheduleID", scheduleId(flight, date), "FltNumber", str(flight, "FltNumber"),
                "FltOrigin", str(flight, "Origin"), "FltDestination", str(flight, "Destination"),
                "FltDate", date + "T00:00:00", "DeptTime", str(flight, "DeptTime"), "ArrTime", str(flight, "ArrTime"),
                "LegSequence", 1, "DepDateTime", date + "T" + str(flight, "DeptTime") + ":00",
                "ArrDateTime", date + "T" + str(flight, "ArrTime") + ":00", "STATUS", "Scheduled",
                "AirCraftType", str(flight, "AirCraftType")).get(0).getAsJsonObject();
    }

    /** Direct flights, then two legs through one station where the second leaves after the first lands. */
    static List<List<JsonObject>> routes(Store store, String origin, String dest, LocalDate date) {
        List<List<JsonObject>> routes = new ArrayList<>();
        List<JsonObject> flights = flightsOn(store, date);
        for (JsonObject first : flights) {
            if (!str(first, "Origin").equals(origin)) {
                continue;
            }
            if (str(first, "Destination").equals(dest)) {
                routes.add(List.of(first));
                continue;
            }
            for (JsonObject second : flights) {
                if (str(second, "Origin").equals(str(first, "Destination")) && str(second, "Destination").equals(dest)
                        && LocalTime.parse(str(second, "DeptTime")).isAfter(LocalTime.parse(str(first, "ArrTime")))) {
                    routes.add(List.of(first, second));
                }
            }
        }
        return routes;
    }

    static String segment(List<JsonObject> legs) {
        StringBuilder segment = new StringBuilder(str(legs.get(0), "Origin"));
        for (JsonObject leg : legs) {
            segment.append('-').append(str(leg, "Destination"));
        }
        return segment.toString();
    }

    static int minutes(String from, String to) {
        return (int) java.time.Duration.between(LocalTime.parse(from), LocalTime.parse(to)).toMinutes();
    }
}
