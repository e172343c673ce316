/*
 * Part of the stand-in for the cargo web services (see BackendServer): delivery of arrived AWBs
 * (or of a ULD as built up) to the consignee at the station, and the AWBs' warehouse locations.
 */
package backend;

import static backend.Replies.ok;
import static backend.Replies.row;
import static backend.Replies.tables;
import static backend.Replies.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

final class DeliverMethods {

    private DeliverMethods() {
    }

    static void register(BackendServer server) {
        final Store store = server.store;

        // An arrived AWB's rows to deliver; an AWB still packed in an unbroken ULD gives its ULD.
        server.register("ListDeliverAWBNumber", body -> {
            JsonObject awb = Awbs.find(store, text(body, "awbNumber"));
            if (awb == null || !Awbs.str(awb, "Destination").equals(text(body, "stationCode"))) {
                return ok(tables("tblResult", row("ErrorCode", 1, "ErrorDesc", "No AWB " + text(body, "awbPrefix") + "-"
                        + text(body, "awbNumber") + " to deliver at " + text(body, "stationCode") + ".")));
            }
            JsonObject uld = packedIn(store, awb);
            if (uld != null && !uld.get("IsArrived").getAsBoolean()) {
                return ok(tables("tblResult", row("ErrorCode", 1, "ErrorDesc", "ULD " + Awbs.str(uld, "ULDNumber")
                        + " has not arrived yet.")));
            }
            if (uld != null) {
                int pieces = 0;
                double weight = 0;
                for (JsonElement number : uld.getAsJsonArray("AWBs")) {
                    JsonObject packed = Awbs.find(store, number.getAsString());
                    pieces += packed.get("Pieces").getAsInt();
                    weight += packed.get("Weight").getAsDouble();
                }
                return ok(tables("Table", new JsonArray(), "Table1", row("ULDNo", Awbs.str(uld, "ULDNumber"),
                        "IsDelivered", uld.has("Delivered") ? "Y" : "N",
                        "PiecesCount", String.valueOf(pieces), "GrossWeight", String.format(Locale.US, "%.2f", weight))));
            }
            int arrived = ArriveMethods.arrivedPcs(awb);
            if (arrived == 0) {
                return ok(tables("tblResult", row("ErrorCode", 1, "ErrorDesc", "AWB " + Awbs.str(awb, "Number")
                        + " has not arrived yet.")));
            }
            int remaining = arrived - delivered(awb);
            JsonObject leg = awb.getAsJsonArray("Flights").get(0).getAsJsonObject();
            String number = Awbs.str(awb, "Prefix") + "-" + Awbs.str(awb, "Number");
            String date = awb.getAsJsonArray("Milestones").size() == 0 ? ""
                    : awb.getAsJsonArray("Milestones").get(0).getAsJsonObject().get("CreatedOn").getAsString();
            JsonArray rows = row("AWBNumber", number,
                    "IsDelivered", remaining == 0 ? "Y" : "N", "DONumber", "", "RemainingPieces", String.valueOf(remaining),
                    "ExpectedWeight", String.format(Locale.US, "%.2f", awb.get("Weight").getAsDouble() * remaining / awb.get("Pieces").getAsInt()),
                    "FltNo", Awbs.str(leg, "FltNumber"), "AWBDate", date);
            // The AWB's delivery orders follow as rows of their own.
            for (JsonElement element : awb.has("DeliveryOrders") ? awb.getAsJsonArray("DeliveryOrders") : new JsonArray()) {
                JsonObject order = element.getAsJsonObject();
                rows.add(row("AWBNumber", number, "IsDelivered", "Y", "DONumber", Awbs.str(order, "DONumber"),
                        "DORecPcs", Awbs.str(order, "Pcs"), "DORecWt", Awbs.str(order, "Wt"),
                        "FltNo", Awbs.str(leg, "FltNumber"), "AWBDate", date).get(0));
            }
            return ok(tables("Table", rows));
        });

        // "awbOrUld,N,pieces,weight,flight,date/" rows, with the consignee's signature.
        server.register("DeliverAWBNumber", body -> {
            StringBuilder done = new StringBuilder();
            for (String entry : text(body, "deliverAWBNumberList").split("/")) {
                String[] f = entry.replaceAll("^,+", "").split(",");
                if (f.length < 3 || f[0].isEmpty()) {
                    continue;
                }
                JsonObject awb = Awbs.find(store, f[0]);
                if (awb != null) {
                    int pieces = Integer.parseInt(f[2].trim());
                    if (pieces > ArriveMethods.arrivedPcs(awb) - delivered(awb)) {
                        return ok(tables("tblResult", row("ErrorCode", 1, "ErrorDesc", "More pieces than arrived for AWB " + f[0] + ".")));
                    }
                    awb.addProperty("DeliveredPcs", delivered(awb) + pieces);
                    awb.addProperty("Signature", text(body, "sSignature").replaceAll("\\s", ""));
                    Awbs.milestone(awb, "Delivered", text(body, "stationCode"), "", "");
                } else {
                    JsonObject uld = uld(store, f[0]);
                    if (uld == null || !uld.get("IsArrived").getAsBoolean()) {
                        return ok(tables("tblResult", row("ErrorCode", 1, "ErrorDesc", "Nothing to deliver as " + f[0] + ".")));
                    }
                    uld.addProperty("Delivered", true);
                    for (JsonElement number : uld.getAsJsonArray("AWBs")) {
                        Awbs.milestone(Awbs.find(store, number.getAsString()), "Delivered", text(body, "stationCode"), "", "");
                    }
                }
                done.append(done.length() == 0 ? "" : ", ").append(f[0]);
            }
            return ok(tables("tblResult", row("ErrorCode", 0, "ErrorDesc", "Delivered: " + done + ".")));
        });

        server.register("ListAWBOrULDByLocation", body -> {
            JsonObject location = store.find("locations", "Station", text(body, "stationCode"), "Location", text(body, "blockID"));
            if (location == null) {
                return ok(tables("Table2", new JsonArray(), "Table", new JsonArray()));
            }
            JsonArray rows = new JsonArray();
            int used = 0;
            for (JsonElement element : store.table("awbs")) {
                JsonObject awb = element.getAsJsonObject();
                JsonObject at = at(awb, Awbs.str(location, "Location"));
                if (at != null) {
                    used += at.get("Pcs").getAsInt();
                    rows.add(row("AWBNumber", Awbs.str(awb, "Prefix") + "-" + Awbs.str(awb, "Number"),
                            "Pcs", Awbs.str(at, "Pcs"), "Wt", Awbs.str(at, "Wt")).get(0));
                }
            }
            int capacity = location.get("Capacity").getAsInt();
            return ok(tables("Table2", row("Capacity", String.valueOf(capacity), "AvlCapacity", String.valueOf(capacity - used)),
                    "Table", rows));
        });

        // "'ppp-n',pcs,wt,'A'/" puts the AWB's pieces at the location; 'N' takes them off it.
        server.register("UpdateMultipleAWBsLocation", body -> {
            String place = text(body, "Location").toUpperCase(Locale.ROOT);
            for (String entry : text(body, "AWBDetailsJson").split("/")) {
                String[] f = entry.replace("'", "").split(",");
                JsonObject awb = f.length < 4 ? null : Awbs.find(store, f[0]);
                if (awb != null) {
                    if (f[3].trim().equals("A")) {
                        move(awb, place, f[1].trim(), f[2].trim(), text(body, "isExport").equals("true") ? "Y" : "N");
                    } else {
                        remove(awb, place);
                    }
                }
            }
            return ok(tables("tblResult", row("ErrorCode", 0, "ErrorDesc", "Location " + place + " updated.")));
        });

        server.register("GetInventryReconcelation", body -> {
            JsonObject awb = Awbs.find(store, text(body, "awbNumber"));
            JsonArray fields = new JsonArray();
            JsonArray list = new JsonArray();
            if (awb != null && awb.has("Locations")) {
                for (JsonElement element : awb.getAsJsonArray("Locations")) {
                    JsonObject at = element.getAsJsonObject();
                    fields.add(row("Pcs", Awbs.str(at, "Pcs"), "Weight", Awbs.str(at, "Wt"), "Location", Awbs.str(at, "Location"),
                            "IsEXPORT", Awbs.str(at, "IsEXPORT")).get(0));
                    list.add(row("PCS", Awbs.str(at, "Pcs"), "Wt", Awbs.str(at, "Wt"), "IsEXPORT", Awbs.str(at, "IsEXPORT"),
                            "Location", Awbs.str(at, "Location")).get(0));
                }
            }
            return ok(tables("Table", fields, "Table2", list));
        });

        // "pcs,wt,'loc','A'/" keeps or changes a location, 'R' removes it, 'N' adds one (if given).
        server.register("UpdateMultipleLocationsAWB", body -> {
            JsonObject awb = Awbs.find(store, text(body, "awbNumber"));
            if (awb == null) {
                return ok(tables("tblResult", row("ErrorCode", 1, "ErrorDesc", "No AWB " + text(body, "awbNumber") + ".")));
            }
            awb.add("Locations", new JsonArray());
            for (String entry : text(body, "LocationDetailsJson").split("/")) {
                String[] f = entry.replace("'", "").split(",", -1);
                if (f.length >= 4 && !f[3].trim().equals("R") && !f[2].trim().isEmpty()) {
                    String place = f[2].trim().toUpperCase(Locale.ROOT);
                    String export = text(body, "isExport").equals("true") ? "Y" : "N";
                    // A kept place ('A') stays as listed; the fields' place ('N') gets its pieces from the others.
                    if (f[3].trim().equals("N")) {
                        move(awb, place, f[0].trim(), f[1].trim(), export);
                    } else {
                        put(awb, place, f[0].trim(), f[1].trim(), export);
                    }
                }
            }
            return ok(tables("tblResult", row("ErrorCode", 0, "ErrorDesc", "Locations updated.")));
        });
    }

    static int delivered(JsonObject awb) {
        return awb.has("DeliveredPcs") ? awb.get("DeliveredPcs").getAsInt() : 0;
    }

    /** The unbroken ULD of an arriving flight that the AWB is packed in; null if it is loose. */
    private static JsonObject packedIn(Store store, JsonObject awb) {
        for (JsonElement flight : store.table("flightStates")) {
            for (JsonElement element : flight.getAsJsonObject().getAsJsonArray("ULDs")) {
                JsonObject uld = element.getAsJsonObject();
                if (!uld.get("Broken").getAsBoolean() && uld.getAsJsonArray("AWBs").contains(awb.get("Number"))) {
                    return uld;
                }
            }
        }
        return null;
    }

    private static JsonObject uld(Store store, String number) {
        for (JsonElement flight : store.table("flightStates")) {
            for (JsonElement uld : flight.getAsJsonObject().getAsJsonArray("ULDs")) {
                if (Awbs.str(uld.getAsJsonObject(), "ULDNumber").equalsIgnoreCase(number.trim())) {
                    return uld.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static JsonObject at(JsonObject awb, String place) {
        if (awb.has("Locations")) {
            for (JsonElement element : awb.getAsJsonArray("Locations")) {
                if (Awbs.str(element.getAsJsonObject(), "Location").equalsIgnoreCase(place)) {
                    return element.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The names of the AWB's places, as one text. */
    static String places(JsonObject awb) {
        StringBuilder names = new StringBuilder();
        for (JsonElement element : awb.has("Locations") ? awb.getAsJsonArray("Locations") : new JsonArray()) {
            names.append(names.length() == 0 ? "" : ",").append(Awbs.str(element.getAsJsonObject(), "Location"));
        }
        return names.toString();
    }

    /** Puts pcs of the AWB at the place; what the place gains is taken off its other places. */
    private static void move(JsonObject awb, String place, String pcs, String wt, String export) {
        JsonObject here = at(awb, place);
        int gained = Integer.parseInt(pcs) - (here == null ? 0 : here.get("Pcs").getAsInt());
        remove(awb, place);
        JsonArray others = awb.has("Locations") ? awb.getAsJsonArray("Locations") : new JsonArray();
        for (int i = others.size() - 1; i >= 0 && gained > 0; i--) {
            JsonObject other = others.get(i).getAsJsonObject();
            int had = other.get("Pcs").getAsInt();
            int left = Math.max(0, had - gained);
            gained -= had - left;
            if (left == 0) {
                others.remove(i);
            } else {
                other.addProperty("Pcs", String.valueOf(left));
                other.addProperty("Wt", String.format(Locale.US, "%.2f", Double.parseDouble(Awbs.str(other, "Wt")) * left / had));
            }
        }
        put(awb, place, pcs, wt, export);
    }

    static void remove(JsonObject awb, String place) {
        JsonObject at = at(awb, place);
        if (at != null) {
            awb.getAsJsonArray("Locations").remove(at);
        }
    }

    static void put(JsonObject awb, String place, String pcs, String wt, String export) {
        if (!awb.has("Locations")) {
            awb.add("Locations", new JsonArray());
        }
        awb.getAsJsonArray("Locations").add(row("Location", place, "Pcs", pcs, "Wt", wt, "IsEXPORT", export).get(0));
    }
}
