/*
 * Part of the stand-in for the cargo web services (see BackendServer): mother bags, which gather
 * pieces of several AWBs for one destination. A piece in a bag is listed as bagged, so that a
 * second bag can't take it again.
 */
package backend;

import static backend.Replies.ok;
import static backend.Replies.row;
import static backend.Replies.tables;
import static backend.Replies.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class MotherBagMethods {

    private MotherBagMethods() {
    }

    static void register(BackendServer server) {
        final Store store = server.store;

        server.register("GetAXBInfo", body -> {
            JsonObject awb = Awbs.find(store, text(body, "AWBNumber"));
            if (awb == null || Awbs.str(awb, "Status").equals("Booked")) {
                return ok(tables("Table", row("ErrorCode", "1", "ErrorDesc", "AWB " + text(body, "AWBNumber")
                        + " is not accepted for mother bagging."), "Table1", new JsonArray()));
            }
            JsonObject leg = awb.getAsJsonArray("Flights").get(0).getAsJsonObject();
            JsonArray bagged = new JsonArray();
            for (JsonElement piece : bagged(awb)) {
                bagged.add(row("AWBID", Integer.parseInt(Awbs.str(awb, "Number")), "PieceId", Integer.parseInt(piece.getAsString())).get(0));
            }
            return ok(tables("Table", row("AWBNumber", Awbs.str(awb, "Prefix") + "-" + Awbs.str(awb, "Number"),
                    "ErrorCode", "0", "FltOrigin", Awbs.str(leg, "Origin"), "FltDestination", Awbs.str(leg, "Destination"),
                    "AWBDestination", Awbs.str(awb, "Destination"), "MBagPcs", awb.get("Pieces").getAsInt(),
                    "AWBGwt", Awbs.str(awb, "Weight"), "AWBID", Awbs.str(awb, "Number"),
                    "AWBBkPcs", awb.get("Pieces").getAsInt(), "AWBPcs", awb.get("Pieces").getAsInt(),
                    "ChargedWeight", Awbs.str(awb, "Weight")), "Table1", bagged));
        });

        // A new bag for the AWBs of AXBList (their pieces follow in the piece-level update).
        server.register("CreateMB", body -> {
            JsonArray awbs = BackendServer.parseArray(text(body, "AXBList").replace("\\\"", "\""));
            if (awbs.size() == 0) {
                return ok(tables("Table", row("ErrorCode", "1", "ErrorDesc", "No AWB was given for the mother bag.")));
            }
            String id = String.format("MB%04d", store.table("motherBags").size() + 1);
            JsonObject bag = row("MotherBag", id, "Org", text(body, "Org"), "CreatedBy", text(body, "loginName")).get(0).getAsJsonObject();
            bag.add("AWBs", awbs);
            bag.add("Pieces", new JsonArray());
            store.table("motherBags").add(bag);
            return ok(tables("Table", row("ErrorCode", "0", "ErrorDesc", "Mother bag " + id + " created.", "MotherBag", id)));
        });
    }

    /** The AWB's piece ids that are in a mother bag. */
    static JsonArray bagged(JsonObject awb) {
        if (!awb.has("BaggedPieces")) {
            awb.add("BaggedPieces", new JsonArray());
        }
        return awb.getAsJsonArray("BaggedPieces");
    }

    /** Records pieces put in a mother bag (the piece-level update of page CreateMB). */
    static void bag(Store store, String bagId, JsonArray pieces) {
        JsonObject bag = store.find("motherBags", "MotherBag", bagId);
        for (JsonElement element : pieces) {
            JsonObject piece = element.getAsJsonObject();
            JsonObject awb = Awbs.find(store, text(piece, "AWBID"));
            if (awb != null && !bagged(awb).contains(piece.get("PieceId"))) {
                bagged(awb).add(text(piece, "PieceId"));
                if (bag != null) {
                    bag.getAsJsonArray("Pieces").add(piece);
                }
            }
        }
    }
}
