/*
 * Part of the stand-in for the cargo web services (see BackendServer): building accepted AWBs onto
 * the carts and ULDs of a departing flight, manifesting and departing it. A flight's build state
 * (its carts, tail number and status) is made when the flight is first asked for.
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
import java.util.Locale;

final class BuildMethods {

    private BuildMethods() {
    }

    static void register(BackendServer server) {
        final Store store = server.store;

        server.register("ListAssignAWBToCartOrULD", body -> {
            JsonObject flight = build(store, text(body, "flightNo"), text(body, "flightDate"));
            if (flight == null) {
                return ok(tables("tblResult", row("ErrorCode", "1", "ErrorDesc", "No flight " + text(body, "flightNo")
                        + " on " + text(body, "flightDate") + ".")));
            }
            JsonObject cart = cart(flight, text(body, "cartOrUldNumber"));
            JsonArray awbs = new JsonArray();
            for (JsonElement element : cart.getAsJsonArray("AWBs")) {
                awbs.add(element);
            }
            return ok(tables("Table", row("FlightDestination", Awbs.str(flight, "Destination")),
                    "Table1", awbs, "Table2", row("ScaleWeight", Awbs.str(cart, "ScaleWeight"))));
        });

        // isAssign Y puts "ppp-n,pcs,wt,pcs/" on the cart; N takes the listed AWBs off it.
        server.register("AssignOrUnassignAWBToCartOrULD", body -> {
            JsonObject flight = build(store, text(body, "flightNo"), text(body, "flightDate"));
            if (flight == null || !Awbs.str(flight, "Status").equals("Active")) {
                return ok(tables("tblResult", row("ErrorCode", "1", "ErrorDesc", "The flight is not open for build.")));
            }
            JsonObject cart = cart(flight, text(body, "cartOrUldNumber"));
            JsonArray loaded = cart.getAsJsonArray("AWBs");
            String message;
            if (text(body, "isAssign").equals("Y")) {
                String[] f = text(body, "assignAWBNumber").split("/")[0].split(",");
                JsonObject awb = Awbs.find(store, f[0]);
                int pieces = Integer.parseInt(f[1].trim());
                if (awb == null || !Awbs.str(awb, "Status").equals("Accepted") || pieces > remaining(store, awb)) {
                    return ok(tables("tblResult", row("ErrorCode", "1", "ErrorDesc", "AWB " + f[0]
                            + " has no accepted pieces left to build.")));
                }
                JsonObject entry = row("AWBNo", Awbs.str(awb, "Prefix") + "-" + Awbs.str(awb, "Number"),
                        "Pieces", String.valueOf(pieces), "GWeight", f[2].trim(), "isULD", text(body, "isULD")).get(0).getAsJsonObject();
                loaded.add(entry);
                message = "AWB " + f[0] + " assigned to " + text(body, "cartOrUldNumber") + ".";
            } else {
                int removed = 0;
                // "ppp-n,pcs,wt,pcs/" for each row unassigned: one row of that AWB and pieces goes.
                for (String entry : text(body, "unAssignAWBNumber").split("/")) {
                    String[] f = entry.split(",");
                    for (int i = loaded.size() - 1; i >= 0; i--) {
                        JsonObject row = loaded.get(i).getAsJsonObject();
                        if (Awbs.str(row, "AWBNo").equals(f[0].trim()) && (f.length < 2 || Awbs.str(row, "Pieces").equals(f[1].trim()))) {
                            loaded.remove(i);
                            removed++;
                            break;
                        }
                    }
                }
                message = removed + " AWB(s) unassigned from " + text(body, "cartOrUldNumber") + ".";
            }
            String slack = String.format(Locale.US, "%.2f", slack(cart));
            return ok(tables("tblResult", row("ErrorCode", "0", "ErrorDesc", message),
                    "Table", row("Slak", slack), "Table1", row("Slak", slack)));
        });

        server.register("UpdateCartORULDScaleWtOnBuild", body -> {
            JsonObject flight = build(store, text(body, "flightNo"), text(body, "flightDate"));
            String[] f = text(body, "cartOrULDList").split("/")[0].split(",");
            if (flight == null || f.length < 2) {
                return ok(tables("Table", new JsonArray(), "tblResult", row("ErrorCode", "1", "ErrorDesc", "No such flight or cart.")));
            }
            cart(flight, f[0].trim()).addProperty("ScaleWeight", f[1].trim());
            return ok(tables("Table", new JsonArray(), "tblResult", row("ErrorCode", "0", "ErrorDesc",
                    "Scale weight " + f[1].trim() + " saved for " + f[0].trim() + ".")));
        });

        server.register("GetManifestDetail", body -> {
            JsonObject flight = build(store, text(body, "flightNo"), text(body, "flightDate"));
            if (flight == null) {
                return ok(tables("tblResult", row("ErrorCode", 1, "ErrorDesc", "No flight " + text(body, "flightNo")
                        + " on " + text(body, "flightDate") + ".")));
            }
            JsonArray loaded = new JsonArray();
            for (JsonElement cart : flight.getAsJsonArray("Carts")) {
                for (JsonElement element : cart.getAsJsonObject().getAsJsonArray("AWBs")) {
                    JsonObject awb = element.getAsJsonObject();
                    loaded.add(row("AWBNumber", Awbs.str(awb, "AWBNo"), "ULDOrCart", Awbs.str(cart.getAsJsonObject(), "Number"),
                            "PCS", Awbs.str(awb, "Pieces"), "GrossWgt", Awbs.str(awb, "GWeight")).get(0));
                }
            }
            return ok(tables("Table2", loaded, "Table1", row("TailNo", Awbs.str(flight, "TailNo"),
                    "Destination", Awbs.str(flight, "Destination"), "FlightStatus", Awbs.str(flight, "Status"))));
        });

        server.register("ManifestFlight", body -> {
            JsonObject flight = build(store, text(body, "flightNo"), text(body, "flightDate"));
            if (flight == null || Awbs.str(flight, "Status").equals("Departed")) {
                return ok(tables("tblResult", row("ErrorCode", "1", "ErrorDesc", "The flight cannot be manifested.")));
            }
            flight.addProperty("Status", "Manifested");
            flight.addProperty("TailNo", text(body, "tailNo"));
            forEachLoaded(store, flight, awb -> Awbs.milestone(awb, "Manifested", text(body, "stationCode"),
                    text(body, "flightNo"), Awbs.str(flight, "FltDate")));
            return ok(tables("tblResult", row("ErrorCode", "0", "ErrorDesc", "Flight " + text(body, "flightNo") + " manifested.")));
        });

        server.register("DepartFlight", body -> {
            JsonObject flight = build(store, text(body, "flightNo"), text(body, "flightDate"));
            if (flight == null || !Awbs.str(flight, "Status").equals("Manifested")) {
                return ok(tables("tblResult", row("ErrorCode", "1", "ErrorDesc", "Only a manifested flight can depart.")));
            }
            flight.addProperty("Status", "Departed");
            forEachLoaded(store, flight, awb -> Awbs.milestone(awb, "Departed", text(body, "stationCode"),
                    text(body, "flightNo"), Awbs.str(flight, "FltDate")));
            return ok(tables("tblResult", row("ErrorCode", "0", "ErrorDesc", "Flight " + text(body, "flightNo") + " departed.")));
        });
    }

    /** A departing flight's build state, made on first use; null if the flight does not operate then. */
    static JsonObject build(Store store, String flightNo, String date) {
        for (LocalDate day : ArriveMethods.date(date)) {
            String shown = day.format(BookingMethods.SHOWN_DATE);
            for (JsonElement element : store.table("buildStates")) {
                JsonObject state = element.getAsJsonObject();
                if (Awbs.str(state, "FltNumber").equalsIgnoreCase(flightNo) && Awbs.str(state, "FltDate").equals(shown)) {
                    return state;
                }
            }
            JsonObject flight = store.find("flights", "FltNumber", flightNo);
            if (flight != null && flight.get("Days").getAsString().contains(String.valueOf(day.getDayOfWeek().getValue()))) {
                JsonObject state = row("FltNumber", Awbs.str(flight, "FltNumber"), "FltDate", shown,
                        "Destination", Awbs.str(flight, "Destination"), "Status", "Active", "TailNo", "").get(0).getAsJsonObject();
                state.add("Carts", new JsonArray());
                store.table("buildStates").add(state);
                return state;
            }
        }
        return null;
    }

    private static JsonObject cart(JsonObject flight, String number) {
        for (JsonElement cart : flight.getAsJsonArray("Carts")) {
            if (Awbs.str(cart.getAsJsonObject(), "Number").equalsIgnoreCase(number.trim())) {
                return cart.getAsJsonObject();
            }
        }
        JsonObject cart = row("Number", number.trim(), "ScaleWeight", "").get(0).getAsJsonObject();
        cart.add("AWBs", new JsonArray());
        flight.getAsJsonArray("Carts").add(cart);
        return cart;
    }

    /** The accepted pieces of the AWB not yet built onto any cart. */
    static int remaining(Store store, JsonObject awb) {
        int built = 0;
        String number = Awbs.str(awb, "Prefix") + "-" + Awbs.str(awb, "Number");
        for (JsonElement state : store.table("buildStates")) {
            for (JsonElement cart : state.getAsJsonObject().getAsJsonArray("Carts")) {
                for (JsonElement loaded : cart.getAsJsonObject().getAsJsonArray("AWBs")) {
                    if (Awbs.str(loaded.getAsJsonObject(), "AWBNo").equals(number)) {
                        built += Integer.parseInt(Awbs.str(loaded.getAsJsonObject(), "Pieces"));
                    }
                }
            }
        }
        return awb.get("Pieces").getAsInt() - built;
    }

    /** Scale weight less what the cart's AWBs weigh. */
    private static double slack(JsonObject cart) {
        double scale = Awbs.str(cart, "ScaleWeight").isEmpty() ? 0 : Double.parseDouble(Awbs.str(cart, "ScaleWeight"));
        for (JsonElement loaded : cart.getAsJsonArray("AWBs")) {
            scale -= Double.parseDouble(Awbs.str(loaded.getAsJsonObject(), "GWeight"));
        }
        return scale;
    }

    private static void forEachLoaded(Store store, JsonObject flight, java.util.function.Consumer<JsonObject> action) {
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (JsonElement cart : flight.getAsJsonArray("Carts")) {
            for (JsonElement loaded : cart.getAsJsonObject().getAsJsonArray("AWBs")) {
                String number = Awbs.str(loaded.getAsJsonObject(), "AWBNo");
                if (seen.add(number)) {
                    action.accept(Awbs.find(store, number));
                }
            }
        }
    }
}
