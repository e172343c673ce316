/*
 * Part of the stand-in for the cargo web services (see BackendServer): the shipments list,
 * milestones, AWB details and tracking e-mails, computed from the AWBs and their history.
 */
package backend;

import static backend.Replies.ok;
import static backend.Replies.row;
import static backend.Replies.tables;
import static backend.Replies.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class TrackingMethods {

    /** Rows of the shipments list sent for each page the list asks for. */
    private static final int PAGE = 10;

    private TrackingMethods() {
    }

    static void register(BackendServer server) {
        final Store store = server.store;

        // The user's AWBs: those of their agent, or for staff, those from or to their station.
        server.register("GetTrackingInfo", body -> {
            JsonObject user = store.find("users", "LoginName", text(body, "loginName"));
            if (user == null || !store.sessions.containsKey(text(body, "sessionId"))) {
                return Replies.status("INVALID_OR_EXPIRED_SESSION");
            }
            int pages = Integer.parseInt(text(body, "counter").isEmpty() ? "0" : text(body, "counter")) + 1;
            String agent = user.get("AgentCode").getAsString();
            String station = user.get("Station").getAsString();
            JsonArray rows = new JsonArray();
            for (JsonElement element : store.table("awbs")) {
                JsonObject awb = element.getAsJsonObject();
                boolean mine = agent.isEmpty()
                        ? station.equals(Awbs.str(awb, "Origin")) || station.equals(Awbs.str(awb, "Destination"))
                        : agent.equals(Awbs.str(awb, "AgentCode"));
                if (mine && rows.size() < pages * PAGE) {
                    rows.add(row("AWBNoMobi", Awbs.str(awb, "Number"), "OriginCode", Awbs.str(awb, "Origin"),
                            "DestinationCode", Awbs.str(awb, "Destination"), "LatestActivity", Awbs.latest(awb)).get(0));
                }
            }
            return ok(tables("Table", rows));
        });

        server.register("GetAWBMilestonesInfo", body -> {
            JsonObject awb = Awbs.find(store, text(body, "awbPrefix") + "-" + text(body, "awbNumber"));
            if (awb == null) {
                return ok(tables("Table", row("ErrorCode", "1", "ErrorDesc", "No AWB " + text(body, "awbPrefix") + "-"
                        + text(body, "awbNumber") + " was found.")));
            }
            JsonArray milestones = new JsonArray();
            for (JsonElement element : awb.getAsJsonArray("Milestones")) {
                JsonObject milestone = element.getAsJsonObject().deepCopy();
                // The date alone (yyyy-MM-dd), as the claim screen reads it; tracking reads FlightDate.
                milestone.addProperty("CreatedOn", Awbs.str(milestone, "CreatedOn").substring(0, 10));
                milestones.add(milestone);
            }
            return ok(tables("Table", milestones, "Table1", new JsonArray()));
        });

        server.register("GetAWBInfo", body -> awbInfo(store, body, false));

        server.register("SendTrackingEmail", body -> {
            String awbText = text(body, "awbprefix") + "-" + text(body, "awbNumber");
            JsonObject awb = Awbs.find(store, awbText);
            if (awb == null) {
                return ok(tables("Table1", row("ErrorMessage", "No AWB " + awbText + " was found.")));
            }
            StringBuilder mail = new StringBuilder("Tracking of AWB " + awbText);
            for (JsonElement milestone : awb.getAsJsonArray("Milestones")) {
                JsonObject m = milestone.getAsJsonObject();
                mail.append('\n').append(Awbs.str(m, "Milestone")).append(" - ").append(Awbs.str(m, "Station"));
            }
            store.mail(text(body, "emailIds"), mail.toString());
            return ok(tables("Table1", row("ErrorMessage", "The tracking details of AWB " + awbText
                    + " were sent to " + text(body, "emailIds") + ".")));
        });
    }

    /**
     * An AWB's details (Table), its flights (Table1) and the status (Table2). The door services
     * give the flight dates as yyyy-MM-ddT00:00:00, the others as they are shown.
     */
    static String awbInfo(Store store, JsonObject body, boolean isoFlightDates) {
        JsonObject awb = Awbs.find(store, text(body, "awbPrefix") + "-" + text(body, "awbNumber"));
        if (awb == null) {
            return ok(tables("Table", new JsonArray(), "Table1", new JsonArray(), "Table2",
                    row("ErrorCode", 1, "ErrorDesc", "No AWB " + text(body, "awbNumber") + " was found.")));
        }
        JsonObject shipper = BookingMethods.party(store, awb, "Shipper");
        JsonObject consignee = BookingMethods.party(store, awb, "Consignee");
        JsonArray flights = new JsonArray();
        for (JsonElement element : awb.getAsJsonArray("Flights")) {
            JsonObject flight = element.getAsJsonObject();
            String date = isoFlightDates
                    ? java.time.LocalDate.parse(Awbs.str(flight, "FltDate"), BookingMethods.SHOWN_DATE) + "T00:00:00"
                    : Awbs.str(flight, "FltDate");
            flights.add(row("OrgDest", Awbs.str(flight, "Origin") + "-" + Awbs.str(flight, "Destination"),
                    "FltDate", date, "FltNumber", Awbs.str(flight, "FltNumber")).get(0));
        }
        return ok(tables(
                "Table", row("OrgDest", Awbs.str(awb, "Origin") + "-" + Awbs.str(awb, "Destination"),
                        "Commodity", Awbs.str(awb, "Commodity"), "ProductType", Awbs.str(awb, "ProductType"),
                        "SHCCodes", Awbs.str(awb, "SHC"),
                        "PcsWt", Awbs.str(awb, "Pieces") + "/" + Awbs.str(awb, "Weight") + "/" + Awbs.str(awb, "ChargeableWeight"),
                        "Dims", Awbs.str(awb, "Dims"), "AgentCode", Awbs.str(awb, "AgentCode"),
                        "Shipper", shipper == null ? null : shipper.get("AccountName").getAsString(),
                        "Consignee", consignee == null ? null : consignee.get("AccountName").getAsString()),
                "Table1", flights,
                "Table2", row("ErrorCode", 0, "ErrorDesc", "")));
    }
}
