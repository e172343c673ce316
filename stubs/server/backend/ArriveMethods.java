/*
 * Part of the stand-in for the cargo web services (see BackendServer): arrival of a flight's AWBs
 * and ULDs at the station, closing the flight and breaking its ULDs. The seed's flightStates hold
 * each arriving flight's ULDs (and the AWBs packed in them); the AWBs booked on the flight and not
 * packed in an unbroken ULD arrive loose. An arrival adds to the AWB's arrived pieces and weight.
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
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class ArriveMethods {

    static final String SAVED = "Arrival record saved successfully !";

    private ArriveMethods() {
    }

    static void register(BackendServer server) {
        final Store store = server.store;

        server.register("ListArriveFlight", body -> {
            JsonObject flight = state(store, text(body, "flightNo"), text(body, "flightDate"));
            if (flight == null) {
                return ok(tables("tblResult", row("ErrorCode", 1, "ErrorDesc", "No flight " + text(body, "flightNo")
                        + " arrives on " + text(body, "flightDate") + ".")));
            }
            JsonArray awbRows = new JsonArray();
            for (JsonObject awb : loose(store, flight)) {
                awbRows.add(row("PrefixAWBNumber", Awbs.str(awb, "Prefix") + "-" + Awbs.str(awb, "Number"),
                        "AWBID", Awbs.str(awb, "Number"), "ArrivedPcs", arrivedPcs(awb), "ArrivedWt", arrivedWt(awb),
                        "ReceivedPcs", String.valueOf(arrivedPcs(awb)), "Wt", awb.get("Weight").getAsDouble(),
                        "PCS", awb.get("Pieces").getAsInt(), "ReceivedWt", arrivedWt(awb),
                        "Origin", Awbs.str(awb, "Origin"), "Destination", Awbs.str(awb, "Destination"),
                        "PieceIdOtherFlight", "null", "PieceIdList", pieceIds(awb)).get(0));
            }
            JsonArray inUlds = new JsonArray();
            JsonArray ulds = new JsonArray();
            int serial = 1;
            for (JsonElement element : flight.getAsJsonArray("ULDs")) {
                JsonObject uld = element.getAsJsonObject();
                ulds.add(row("ULDNumber", Awbs.str(uld, "ULDNumber"), "IsReceived", Awbs.str(uld, "IsReceived"),
                        "IsBreak", uld.get("Broken").getAsBoolean() ? "B" : "C",
                        "IsArrived", String.valueOf(uld.get("IsArrived").getAsBoolean())).get(0));
                for (JsonElement packed : uld.getAsJsonArray("AWBs")) {
                    JsonObject awb = Awbs.find(store, packed.getAsString());
                    inUlds.add(row("PrefixAWBNumber", Awbs.str(awb, "Prefix") + "-" + Awbs.str(awb, "Number"),
                            "ULDNumber", Awbs.str(uld, "ULDNumber"), "HAWBNumber", "", "PCS", Awbs.str(awb, "Pieces"),
                            "Wt", Awbs.str(awb, "Weight"), "isBreak", uld.get("Broken").getAsBoolean() ? "Y" : "",
                            "AWBPrefix", Awbs.str(awb, "Prefix"), "AWBNumber", Awbs.str(awb, "Number"),
                            "AWBCount", String.valueOf(uld.getAsJsonArray("AWBs").size()),
                            "ULDPieces", Awbs.str(awb, "Pieces"), "ULDWeight", Awbs.str(awb, "Weight"), "ScaleWeight", "0",
                            "ArrivalRemark", "", "ImpLocation", "", "Origin", Awbs.str(awb, "Origin"), "ImpPriority", "0",
                            "IsArrived", String.valueOf(uld.get("IsArrived").getAsBoolean()),
                            "IsReceived", Awbs.str(uld, "IsReceived"), "SerialNumber", String.valueOf(serial++)).get(0));
                }
            }
            return ok(tables("Table", awbRows, "Table1", inUlds, "Table2", ulds,
                    "Table3", row("IsClosed", flight.get("Closed").getAsBoolean() ? "Closed" : "Open")));
        });

        // What of an AWB is still to come: its pieces less those arrived, with their weight.
        server.register("GetRemainingPcsAndWeight", body -> {
            JsonObject awb = Awbs.find(store, text(body, "awbNumber").trim());
            if (awb == null) {
                return ok(tables("tblResult", row("ErrorCode", 1, "ErrorDesc", "No AWB " + text(body, "awbNumber").trim() + " was found.")));
            }
            int pieces = awb.get("Pieces").getAsInt();
            boolean build = text(body, "moduleFlag").equals("B");
            int remaining = build ? BuildMethods.remaining(store, awb) : pieces - arrivedPcs(awb);
            double weight = awb.get("Weight").getAsDouble() * remaining / pieces;
            JsonObject result = row("RemainingPcs", String.valueOf(remaining),
                    "RemainingWt", Double.parseDouble(String.format(Locale.US, "%.2f", weight))).get(0).getAsJsonObject();
            if (build) {
                result.addProperty("ErrorMsg", Awbs.str(awb, "Status").equals("Booked") ? "AWB " + Awbs.str(awb, "Number")
                        + " is not accepted yet." : "");
            }
            JsonArray table = new JsonArray();
            table.add(result);
            return ok(tables("Table", table));
        });

        server.register("GetFlightDetail", body -> {
            JsonObject flight = store.find("flights", "FltNumber", text(body, "flightNo"));
            if (flight == null) {
                return ok(tables("Table1", new JsonArray()));
            }
            String day = date(text(body, "flightDate")).get(0).getDayOfWeek().toString();
            JsonObject built = BuildMethods.build(store, text(body, "flightNo"), text(body, "flightDate"));
            String tail = built == null || Awbs.str(built, "TailNo").isEmpty() ? Awbs.str(flight, "TailNo") : Awbs.str(built, "TailNo");
            JsonArray scheduled = row("Source", Awbs.str(flight, "Origin"), "Dest", Awbs.str(flight, "Destination"),
                    "TailNo", Awbs.str(flight, "TailNo"), "SchArrDay", day, "SchDeptDay", day,
                    "SchArrTime", Awbs.str(flight, "ArrTime"), "SchDeptTime", Awbs.str(flight, "DeptTime"),
                    "Capacity", Awbs.str(flight, "Capacity"));
            JsonArray actual = scheduled.deepCopy();
            actual.get(0).getAsJsonObject().addProperty("TailNo", tail);
            return ok(tables("Table", scheduled, "Table1", actual));
        });

        // "ppp-n,N,received,weight,/" for each AWB: adds the pieces and weight, and a milestone.
        server.register("ArriveAWBNumber", body -> {
            JsonObject flight = state(store, text(body, "flightNo"), text(body, "flightDate"));
            if (flight == null || flight.get("Closed").getAsBoolean()) {
                return ok(tables("tblResult", row("ErrorCode", 1, "ErrorDesc", "The flight is not open for arrival.")));
            }
            for (String entry : text(body, "arriveAWBNumberList").split("/")) {
                String[] f = entry.split(",");
                if (f.length < 4) {
                    continue;
                }
                JsonObject awb = Awbs.find(store, f[0]);
                int received = Integer.parseInt(f[2].trim());
                if (awb == null || arrivedPcs(awb) + received > awb.get("Pieces").getAsInt()) {
                    return ok(tables("tblResult", row("ErrorCode", 1, "ErrorDesc",
                            "More pieces than remain were received for AWB " + f[0] + ".")));
                }
                awb.addProperty("ArrivedPcs", arrivedPcs(awb) + received);
                awb.addProperty("ArrivedWt", arrivedWt(awb) + Double.parseDouble(f[3].trim()));
                JsonObject arrived = Awbs.milestone(awb, "Arrived", text(body, "stationCode"), text(body, "flightNo"),
                        Awbs.str(flight, "FltDate"));
                arrived.addProperty("Pieces", String.valueOf(received));
                arrived.addProperty("PiecesWeight", f[3].trim());
            }
            return ok(tables("tblResult", row("ErrorCode", 0, "ErrorDesc", SAVED)));
        });

        // Records the piece ids of each AWB that arrived, or that went into a mother bag.
        server.register("PieceLevelMultiSelectAWBUpdate", body -> {
            JsonArray pieces = BackendServer.parseArray(text(body, "pieceInfoJson").replace("\\'", "'"));
            if (text(body, "_pageName").equals("CreateMB")) {
                MotherBagMethods.bag(store, text(body, "_FlightNo"), pieces);
                return ok(tables("tblResult", row("ErrorCode", 0, "ErrorDesc", "Pieces bagged.")));
            }
            for (JsonElement element : pieces) {
                JsonObject piece = element.getAsJsonObject();
                JsonObject awb = Awbs.find(store, text(piece, "AWBID"));
                if (awb != null) {
                    if (!awb.has("ArrivedPieces")) {
                        awb.add("ArrivedPieces", new JsonArray());
                    }
                    if (!awb.getAsJsonArray("ArrivedPieces").contains(piece.get("PieceId"))) {
                        awb.getAsJsonArray("ArrivedPieces").add(text(piece, "PieceId"));
                    }
                }
            }
            return ok(tables("tblResult", row("ErrorCode", 0, "ErrorDesc", "Pieces updated.")));
        });

        server.register("ArriveULDNumber", body -> {
            JsonObject flight = state(store, text(body, "flightNo"), text(body, "flightDate"));
            if (flight == null) {
                return ok(tables("tblResult", row("ErrorCode", 1, "ErrorDesc", "No such flight.")));
            }
            int count = 0;
            for (String number : text(body, "arriveULDNumberList").split("/")) {
                JsonObject uld = uld(flight, number.trim());
                if (uld != null) {
                    if (!uld.get("IsArrived").getAsBoolean()) {
                        for (JsonElement packed : uld.getAsJsonArray("AWBs")) {
                            Awbs.milestone(Awbs.find(store, packed.getAsString()), "Arrived", text(body, "stationCode"),
                                    text(body, "flightNo"), Awbs.str(flight, "FltDate"));
                        }
                    }
                    uld.addProperty("IsArrived", true);
                    count++;
                }
            }
            return ok(tables("tblResult", row("ErrorCode", 0, "ErrorDesc", count + " ULD(s) arrived.")));
        });

        server.register("CloseFlight", body -> {
            JsonObject flight = state(store, text(body, "flightNo"), text(body, "flightDate"));
            if (flight == null) {
                return ok(tables("tblResult", row("ErrorCode", 1, "ErrorDesc", "No such flight.")));
            }
            flight.addProperty("Closed", true);
            return ok(tables("tblResult", row("ErrorCode", 0, "ErrorDesc", "Flight " + text(body, "flightNo") + " closed.")));
        });

        // "uld,awb,isReceived,pcs,wt/" rows: the ULD is broken and its AWBs arrive loose.
        server.register("BreakULDNumber", body -> {
            JsonObject flight = state(store, text(body, "flightNo"), text(body, "flightDate"));
            String[] first = text(body, "arriveULDNumberList").split("/")[0].split(",");
            JsonObject uld = flight == null ? null : uld(flight, first[0].trim());
            if (uld == null) {
                return ok(tables("tblResult", row("ErrorCode", 1, "ErrorDesc", "No such ULD on the flight.")));
            }
            uld.addProperty("Broken", true);
            return ok(tables("tblResult", row("ErrorCode", 0, "ErrorDesc", "ULD " + first[0].trim() + " broken.")));
        });

        server.register("FinalizeAndDiscrepancyEmailArrival", body -> {
            JsonObject flight = state(store, text(body, "flightNumber"), text(body, "flightDate"));
            if (flight == null) {
                return ok(tables("tblResult", row("ErrorCode", 1, "ErrorDesc", "No such flight.")));
            }
            store.mail(store.config("ContactEmail"), "Arrival of " + text(body, "flightNumber") + " finalized at " + text(body, "station"));
            return ok(tables("tblResult", row("ErrorCode", 0, "ErrorDesc", "Arrival finalized and the discrepancy mail sent.")));
        });
    }

    /** A date as the services send it (MM/dd/yyyy) or as the screens show it (dd/MM/yyyy). */
    static List<LocalDate> date(String text) {
        List<LocalDate> dates = new ArrayList<>();
        for (java.time.format.DateTimeFormatter format : new java.time.format.DateTimeFormatter[] {
                ScheduleMethods.SERVICE_DATE, BookingMethods.SHOWN_DATE}) {
            try {
                dates.add(LocalDate.parse(text.trim(), format));
            } catch (RuntimeException ignored) {
                // not in this form
            }
        }
        return dates;
    }

    /** The arriving flight's state for a flight number and date; null if none arrives then. */
    static JsonObject state(Store store, String flightNo, String date) {
        for (LocalDate day : date(date)) {
            for (JsonElement element : store.table("flightStates")) {
                JsonObject state = element.getAsJsonObject();
                if (Awbs.str(state, "FltNumber").equalsIgnoreCase(flightNo.trim())
                        && Awbs.str(state, "FltDate").equals(day.format(BookingMethods.SHOWN_DATE))) {
                    return state;
                }
            }
        }
        return null;
    }

    /** The AWBs booked on the flight that are not packed in one of its unbroken ULDs. */
    private static List<JsonObject> loose(Store store, JsonObject flight) {
        List<JsonObject> awbs = new ArrayList<>();
        for (JsonElement element : store.table("awbs")) {
            JsonObject awb = element.getAsJsonObject();
            boolean onFlight = false;
            for (JsonElement leg : awb.getAsJsonArray("Flights")) {
                onFlight |= Awbs.str(leg.getAsJsonObject(), "FltNumber").equals(Awbs.str(flight, "FltNumber"))
                        && Awbs.str(leg.getAsJsonObject(), "FltDate").equals(Awbs.str(flight, "FltDate"));
            }
            boolean packed = false;
            for (JsonElement uld : flight.getAsJsonArray("ULDs")) {
                packed |= !uld.getAsJsonObject().get("Broken").getAsBoolean()
                        && uld.getAsJsonObject().getAsJsonArray("AWBs").contains(awb.get("Number"));
            }
            if (onFlight && !packed) {
                awbs.add(awb);
            }
        }
        return awbs;
    }

    private static JsonObject uld(JsonObject flight, String number) {
        for (JsonElement element : flight.getAsJsonArray("ULDs")) {
            if (Awbs.str(element.getAsJsonObject(), "ULDNumber").equalsIgnoreCase(number)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    static int arrivedPcs(JsonObject awb) {
        return awb.has("ArrivedPcs") ? awb.get("ArrivedPcs").getAsInt() : 0;
    }

    static double arrivedWt(JsonObject awb) {
        return awb.has("ArrivedWt") ? awb.get("ArrivedWt").getAsDouble() : 0;
    }

    private static String pieceIds(JsonObject awb) {
        if (!awb.has("ArrivedPieces") || awb.getAsJsonArray("ArrivedPieces").size() == 0) {
            return "null";
        }
        StringBuilder ids = new StringBuilder();
        for (JsonElement id : awb.getAsJsonArray("ArrivedPieces")) {
            ids.append(ids.length() == 0 ? "" : ",").append(id.getAsString());
        }
        return ids.toString();
    }
}
