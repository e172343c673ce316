/*
 * Part of the stand-in for the cargo web services (see BackendServer): door-to-door pickup and
 * delivery, the AWBs assigned to drivers and their trips.
 */
package backend;

import static backend.Replies.ok;
import static backend.Replies.row;
import static backend.Replies.tables;
import static backend.Replies.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


final class DoorMethods {

    private DoorMethods() {
    }

    static void register(BackendServer server) {
        final Store store = server.store;

        // Assigns AWBs to a driver for pickup (Mode P) or delivery (Mode D).
        server.register("DDAssignAWBSToDriver", body -> {
            String driver = text(body, "Driver").trim();
            JsonObject user = store.find("users", "LoginName", driver);
            if (user == null || !"DRIVER".equalsIgnoreCase(user.get("RoleName").getAsString())) {
                return ok(tables("Route", row("ErrorCode", 1, "ErrorDesc", "No driver " + driver + ".")));
            }
            String[] numbers = text(body, "AWBList").split(",");
            for (String number : numbers) {
                if (Awbs.find(store, number) == null) {
                    return ok(tables("Route", row("ErrorCode", 1, "ErrorDesc", "No AWB " + number + " was found.")));
                }
            }
            for (String number : numbers) {
                store.table("doorAssignments").add(row("AWBNumber", number.trim(), "Mode", text(body, "Mode"),
                        "Driver", user.get("LoginName").getAsString(), "Station", text(body, "Station"),
                        "Vehicle", text(body, "Vehicle"), "Device", text(body, "Device"),
                        "ETADate", text(body, "ETADate"), "ETAHH", text(body, "ETAHH"), "ETAMM", text(body, "ETAMM"),
                        "AssignedBy", text(body, "UserName")).get(0));
            }
            return ok(tables("Route", row("ErrorCode", 0, "ErrorDesc",
                    numbers.length + " AWB(s) assigned to " + user.get("LoginName").getAsString() + ".")));
        });

        // The map's directions: one leg from each point to the next, origin, waypoints, destination.
        server.registerRaw("json", body -> {
            java.util.List<double[]> points = new java.util.ArrayList<>();
            points.add(point(text(body, "origin")));
            for (String waypoint : text(body, "waypoints").split("\\|")) {
                if (!waypoint.trim().isEmpty()) {
                    points.add(point(waypoint));
                }
            }
            points.add(point(text(body, "destination")));
            JsonArray legs = new JsonArray();
            // Each leg gets one step, whose polyline is the straight line between two consecutive
            // points. The reply holds only routes, legs, steps, polylines and status. A real
            // directions reply follows the roads and also gives each leg and step its distance,
            // duration and start and end locations.
            for (int i = 1; i < points.size(); i++) {
                JsonObject polyline = new JsonObject();
                polyline.addProperty("points", encode(points.get(i - 1), points.get(i)));
                JsonObject step = new JsonObject();
                step.add("polyline", polyline);
                JsonArray steps = new JsonArray();
                steps.add(step);
                JsonObject leg = new JsonObject();
                leg.add("steps", steps);
                legs.add(leg);
            }
            JsonObject route = new JsonObject();
            route.add("legs", legs);
            JsonArray routes = new JsonArray();
            routes.add(route);
            JsonObject reply = new JsonObject();
            reply.add("routes", routes);
            // The status is always OK here. A directions service can instead answer with statuses
            // such as NOT_FOUND or ZERO_RESULTS when a point can't be routed, whereas a malformed
            // point here makes point throw before any reply is built.
            reply.addProperty("status", "OK");
            return reply.toString();
        });

        server.register("DDGetPickupAWB", body -> driverList(store, body, "P"));
        server.register("DDGetDeliveryAWB", body -> driverList(store, body, "D"));

        // Starts the trip; with a position (the trip service's report) records where the driver is.
        server.register("DDUpdateStartRoute", body -> {
            JsonObject trip = store.find("trips", "RouteID", text(body, "RouteID"));
            if (trip == null) {
                return ok(tables("tblResult", row("ErrorCode", 1, "ErrorDesc", "No route " + text(body, "RouteID") + ".")));
            }
            if (body.has("Latitude")) {
                JsonObject position = row("Latitude", text(body, "Latitude"), "Longitude", text(body, "Longitude"),
                        "Distance", text(body, "Distance"), "Speed", text(body, "Speed"),
                        "Updatedon", text(body, "Updatedon")).get(0).getAsJsonObject();
                trip.getAsJsonArray("Positions").add(position);
                return ok(tables("Table", row("Result", "position of the started route recorded")));
            }
            trip.addProperty("Status", "Started");
            trip.addProperty("StartedOn", text(body, "ActDateTime"));
            return ok(tables("Table", row("Result", "route " + text(body, "RouteID") + " start recorded")));
        });

        server.register("DDUpdateEndRoute", body -> {
            JsonObject trip = store.find("trips", "RouteID", text(body, "RouteID"));
            if (trip == null) {
                return ok(tables("tblResult", row("ErrorCode", 1, "ErrorDesc", "No route " + text(body, "RouteID") + ".")));
            }
            trip.addProperty("Status", "Ended");
            return ok(tables("Table", row("Result", "route " + text(body, "RouteID") + " end recorded")));
        });

        // The AWB's details as the tracking service gives them, with the flight dates the capture reads.
        server.register("DDGetAWBInfo", body -> TrackingMethods.awbInfo(store, body, true));

        server.register("DDSaveScanPODAWB", body -> {
            JsonObject awb = Awbs.find(store, text(body, "DAWBNumber"));
            if (awb == null) {
                return ok(tables("tblResult", row("ErrorCode", 1, "ErrorDesc", "No AWB " + text(body, "DAWBNumber") + ".")));
            }
            awb.addProperty("ProofOfDelivery", text(body, "sImage").replaceAll("\\s", ""));
            return ok(tables("tblResult", row("ErrorCode", 0, "ErrorDesc", "Proof of delivery saved for AWB "
                    + text(body, "DAWBPrefix") + "-" + text(body, "DAWBNumber") + ".")));
        });

        // The station's AWBs no driver has yet: to pick up (booked there) or to deliver (arrived there).
        server.register("DDGetUnAssignedAWBsList", body -> {
            String mode = text(body, "Mode");
            JsonArray rows = new JsonArray();
            for (JsonElement element : store.table("awbs")) {
                JsonObject awb = element.getAsJsonObject();
                boolean candidate = mode.equals("P")
                        ? Awbs.str(awb, "Origin").equals(text(body, "Station")) && Awbs.str(awb, "Status").equals("Booked")
                        : Awbs.str(awb, "Destination").equals(text(body, "Station")) && ArriveMethods.arrivedPcs(awb) > 0;
                if (candidate && assignment(store, Awbs.str(awb, "Number"), mode) == null) {
                    rows.add(row("AWBNumber", Awbs.str(awb, "Number"), "BKDPCS", Awbs.str(awb, "Pieces"),
                            "FromTime", Awbs.str(awb, "Weight")).get(0));
                }
            }
            return ok(tables("Table", rows));
        });

        // The door pickup or delivery that a driver captured: the AWB then reads Door Picked / Door Delivered.
        server.register("DDSavePickupDeliveryAWB", body -> {
            boolean pickup = text(body, "pickordel").equals("pickup");
            String mode = pickup ? "P" : "D";
            JsonObject assignment = assignment(store, text(body, "DAWBNumber"), mode);
            JsonObject awb = Awbs.find(store, text(body, "DAWBNumber"));
            if (assignment == null || awb == null) {
                return ok(tables("Table", row("ErrorCode", 1, "ErrorDesc", "AWB " + text(body, "DAWBNumber")
                        + " is not on a driver's list.", "AWBNumber", text(body, "DAWBNumber"))));
            }
            String status = pickup ? "Door Picked" : "Door Delivered";
            assignment.addProperty("Status", status);
            assignment.addProperty("Pieces", text(body, "PPcs"));
            assignment.addProperty("Weight", text(body, "PWt"));
            // The pieces chosen, the documents ticked and the payment stay with the AWB.
            JsonObject captured = new JsonObject();
            JsonArray pieceIds = new JsonArray();
            String pieces = text(body, "PIECE_ID").replace("\\'", "'");
            for (JsonElement piece : pieces.trim().startsWith("[") ? BackendServer.parseArray(pieces) : new JsonArray()) {
                pieceIds.add(text(piece.getAsJsonObject(), "PieceId"));
            }
            captured.add("PieceIds", pieceIds);
            for (String key : new String[] {"pickup_customerInvoiceCopy", "pickup_permitifappplicable", "pickup_declaration",
                    "pickup_axb", "delivery_customerInvoiceCopy", "delivery_awbcopy", "delivery_endorsedCopy",
                    "delivery_radioCC", "delivery_invoiceamount", "intentbankname", "intentchequeno", "intentchequedate"}) {
                if (body.has(key)) {
                    captured.addProperty(key, text(body, key));
                }
            }
            awb.add(pickup ? "DoorPickup" : "DoorDelivery", captured);
            Awbs.milestone(awb, status, text(body, "station"), "", "");
            // With the door charge for this station and the other charges the driver may add.
            JsonObject charge = store.find("doorCharges", "Mode", mode, "Station", text(body, "station"));
            return ok(tables("Table", row("ErrorCode", 0, "ErrorDesc", status + " saved for AWB ",
                    "AWBNumber", text(body, "DAWBPrefix") + "-" + text(body, "DAWBNumber"),
                    "Rate", charge == null ? "" : Awbs.str(charge, "Rate")), "Table1", store.table("otherDoorCharges")));
        });

        // The door charge the driver confirmed for an AWB.
        server.register("SetCharges", body -> {
            JsonObject awb = Awbs.find(store, text(body, "awbNumber"));
            if (awb == null) {
                return ok(tables("Table", row("ErrorCode", 1, "ErrorDesc", "No AWB " + text(body, "awbNumber") + ".")));
            }
            charges(awb).add(row("ChargeHeadCode", "DOOR", "Charge", text(body, "charge")).get(0));
            return ok(tables("Table", row("ErrorCode", 0, "ErrorDesc", "Charge of " + text(body, "charge")
                    + " saved for AWB " + text(body, "awbPrefix") + "-" + text(body, "awbNumber") + ".")));
        });

        // The other charges ticked, sent as "code/name,charge|" one after another.
        server.register("SetPickupDropCharges", body -> {
            JsonObject awb = Awbs.find(store, text(body, "awbNumber"));
            if (awb == null) {
                return ok(tables("Table4", row("ErrorCode", 1, "ErrorDesc", "No AWB " + text(body, "awbNumber") + ".")));
            }
            int saved = 0;
            for (String entry : text(body, "chargeDetails").split("\\|")) {
                if (entry.contains("/") && entry.contains(",")) {
                    charges(awb).add(row("ChargeHeadCode", entry.substring(0, entry.indexOf('/')),
                            "Charge", entry.substring(entry.lastIndexOf(',') + 1), "On", text(body, "currentDate"),
                            "By", text(body, "loginName")).get(0));
                    saved++;
                }
            }
            return ok(tables("Table4", row("ErrorCode", 0, "ErrorDesc", saved + " other charge(s) saved for AWB "
                    + text(body, "awbNumber") + ".")));
        });
    }

    private static JsonArray charges(JsonObject awb) {
        if (!awb.has("Charges")) {
            awb.add("Charges", new JsonArray());
        }
        return awb.getAsJsonArray("Charges");
    }

    private static JsonObject assignment(Store store, String number, String mode) {
        return store.find("doorAssignments", "AWBNumber", number, "Mode", mode);
    }

    /**
     * The driver's pickup (P) or delivery (D) list. Table starts and ends with a row that is not an
     * AWB, as the list screen reads the rows between them; Table1 holds the driver's route.
     */
    private static String driverList(Store store, JsonObject body, String mode) {
        JsonObject trip = store.find("trips", "Driver", text(body, "loginName"));
        if (trip == null) {
            return ok(tables("Table", row("ErrorCode", 1, "ErrorDesc", "No route for " + text(body, "loginName") + "."),
                    "Table1", new JsonArray()));
        }
        JsonArray rows = new JsonArray();
        rows.add(row("Route", Awbs.str(trip, "RouteID")).get(0));
        for (JsonElement element : store.table("doorAssignments")) {
            JsonObject assignment = element.getAsJsonObject();
            if (!Awbs.str(assignment, "Driver").equalsIgnoreCase(text(body, "loginName")) || !Awbs.str(assignment, "Mode").equals(mode)) {
                continue;
            }
            JsonObject awb = Awbs.find(store, Awbs.str(assignment, "AWBNumber"));
            JsonObject party = store.find("accounts", "AccountCode", Awbs.str(awb, mode.equals("P") ? "Shipper" : "Consignee"));
            String address = party == null ? "" : party.get("Adress1").getAsString() + ", " + party.get("City").getAsString();
            JsonObject line = row("AWBPrefix", Awbs.str(awb, "Prefix"), "AWBNumber", Awbs.str(awb, "Number"),
                    "Pieces", Awbs.str(awb, "Pieces"), "CWeight", Awbs.str(awb, "Weight"),
                    "OriginCode", Awbs.str(awb, "Origin"), "DestinationCode", Awbs.str(awb, "Destination"),
                    "Latitude", party == null ? "" : Awbs.str(party, "Latitude"),
                    "Longitude", party == null ? "" : Awbs.str(party, "Longitude")).get(0).getAsJsonObject();
            String status = Awbs.str(assignment, "Status");
            if (mode.equals("P")) {
                line.addProperty("PIKUPStatus", status.isEmpty() ? "BOOKED" : status);
                line.addProperty("ShipperAddress", address);
            } else {
                line.addProperty("DeliveryStatus", status.isEmpty() ? "Delivered" : status);
                line.addProperty("ConsigneeAddress", address);
                line.addProperty("OctroiPayMode", Awbs.str(awb, "PayMode"));
                line.addProperty("InvoiceAmount", Awbs.str(awb, "InvoiceAmount"));
            }
            rows.add(line);
        }
        rows.add(row("Count", String.valueOf(rows.size() - 1)).get(0));
        return ok(tables("Table", rows, "Table1", row("StartPoint", Awbs.str(trip, "StartPoint"),
                "EndPoint", Awbs.str(trip, "EndPoint"), "RouteID", Awbs.str(trip, "RouteID"))));
    }

    /**
     * Only a "lat,lng" pair of numbers is accepted. An address or place name, which a directions
     * service also takes, throws here: it fails the number parse, or it has no comma and so no
     * second part.
     */
    private static double[] point(String text) {
        String[] latLng = text.split(",");
        return new double[] {Double.parseDouble(latLng[0].trim()), Double.parseDouble(latLng[1].trim())};
    }

    /** The encoded polyline of a straight line between two points (the maps directions' format). */
    private static String encode(double[] from, double[] to) {
        StringBuilder encoded = new StringBuilder();
        long lastLat = 0;
        long lastLng = 0;
        for (double[] p : new double[][] {from, to}) {
            long lat = Math.round(p[0] * 1e5);
            long lng = Math.round(p[1] * 1e5);
            for (long delta : new long[] {lat - lastLat, lng - lastLng}) {
                long value = delta < 0 ? ~(delta << 1) : delta << 1;
                while (value >= 0x20) {
                    encoded.append((char) ((0x20 | (value & 0x1f)) + 63));
                    value >>= 5;
                }
                encoded.append((char) (value + 63));
            }
            lastLat = lat;
            lastLng = lng;
        }
        return encoded.toString();
    }
}
