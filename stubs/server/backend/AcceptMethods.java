/*
 * Part of the stand-in for the cargo web services (see BackendServer): warehouse acceptance of an
 * AWB, its pieces and photos. An accept records the status, priority and chosen pieces on the AWB,
 * which keeps its booked pieces and weight; the pieces and weight accepted go to the location and
 * the Accepted milestone.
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

/**
 * Registers handlers by web method name. Every handler works on AWB JsonObjects held in the
 * server's store and changes them in place, so later calls see those changes. For example, after
 * AcceptAWBDetails sets Status to Accepted, ListAWBDetails adds the ALREADY_ACCEPTED row and a
 * second accept is refused.
 */
final class AcceptMethods {

    /**
     * ListAWBDetails sends this text with ErrorCode 0 and still returns the details.
     * AcceptAWBDetails sends it with ErrorCode 1 and changes nothing.
     */
    static final String ALREADY_ACCEPTED = "AWB already accepted.";

    private AcceptMethods() {
    }

    static void register(BackendServer server) {
        final Store store = server.store;

        server.register("ListAWBDetails", body -> {
            // Only awbNumber is used to find the AWB; awbPrefix appears only in the error text.
            JsonObject awb = Awbs.find(store, text(body, "awbNumber"));
            if (awb == null) {
                JsonObject empty = tables("tblResult", row("ErrorCode", "1", "ErrorDesc", "No AWB "
                        + text(body, "awbPrefix") + "-" + text(body, "awbNumber") + " was found."));
                // An unknown AWB still gets every table name, Table to Table6, as an empty array,
                // so the reply has the same tables as it does for a found AWB.
                for (String table : new String[] {"Table", "Table1", "Table2", "Table3", "Table4", "Table5", "Table6"}) {
                    empty.add(table, new JsonArray());
                }
                return ok(empty);
            }
            JsonObject details = acceptView(store, awb);
            // Any status other than exactly Booked counts as already accepted.
            if (!Awbs.str(awb, "Status").equals("Booked")) {
                details.add("tblResult", row("ErrorCode", "0", "ErrorDesc", ALREADY_ACCEPTED));
            }
            return ok(details);
        });

        server.register("AcceptAWBDetails", body -> {
            JsonObject awb = Awbs.find(store, text(body, "awbNumber"));
            if (awb == null) {
                return ok(tables("tblResult", row("ErrorCode", "1", "ErrorDesc", "No AWB " + text(body, "awbNumber") + " was found.")));
            }
            // The status changes to Accepted on the next line, so a second accept of the same AWB
            // stops here.
            if (!Awbs.str(awb, "Status").equals("Booked")) {
                return ok(tables("tblResult", row("ErrorCode", "1", "ErrorDesc", ALREADY_ACCEPTED)));
            }
            // pcs and grossWt are what is accepted now: the AWB keeps its booked pieces and weight, and those
            // accepted go to the location and the Accepted milestone.
            awb.addProperty("Status", "Accepted");
            // With an empty Location the AWB's places stay unchanged. The upper-cased place is
            // removed and then put again with the accepted pcs and grossWt, so "del" and "DEL"
            // name the same place.
            if (!text(body, "Location").isEmpty()) {
                DeliverMethods.remove(awb, text(body, "Location").toUpperCase(Locale.ROOT));
                DeliverMethods.put(awb, text(body, "Location").toUpperCase(Locale.ROOT), text(body, "pcs"),
                        text(body, "grossWt"), "Y");
            }
            // Priority is overwritten even with an empty value. Dimensions is replaced only when
            // one is sent, so an empty field keeps the booked dimensions.
            awb.addProperty("Priority", text(body, "Priority"));
            if (!text(body, "Dimensions").isEmpty()) {
                awb.addProperty("Dimensions", text(body, "Dimensions"));
            }
            select(awb, text(body, "pieceInfoJson"));
            // The AWB must hold a Flights array. The milestone is at the origin with the request's
            // flight number, and it takes its date from the first flight, or from the AWB itself
            // when there are no flights.
            JsonObject accepted = Awbs.milestone(awb, "Accepted", Awbs.str(awb, "Origin"), text(body, "fltNumber"),
                    Awbs.str(awb.getAsJsonArray("Flights").size() == 0 ? awb
                            : awb.getAsJsonArray("Flights").get(0).getAsJsonObject(), "FltDate"));
            accepted.addProperty("Pieces", text(body, "pcs"));
            accepted.addProperty("PiecesWeight", text(body, "grossWt"));
            return ok(tables("tblResult", row("ErrorCode", "0", "ErrorDesc", "AWB " + Awbs.str(awb, "Prefix") + "-"
                    + Awbs.str(awb, "Number") + " accepted: " + text(body, "pcs") + " pcs, " + text(body, "grossWt") + " kg.")));
        });

        // One row per piece of the AWB; IsSelected marks pieces already taken.
        server.register("GetPieceDetails", body -> {
            JsonObject awb = Awbs.find(store, text(body, "_AWBNumberwithPrefix"));
            JsonArray rows = new JsonArray();
            if (awb != null) {
                for (JsonElement piece : pieces(awb)) {
                    JsonObject p = piece.getAsJsonObject();
                    // row() gives a one-row array; its object is taken so that IsSelected can be
                    // added as a JSON boolean, not a string. An unknown AWB gives an empty Table.
                    JsonObject shown = row("PieceId", p.get("PieceId").getAsString(), "TotalPcs", Awbs.str(awb, "Pieces"))
                            .get(0).getAsJsonObject();
                    shown.addProperty("IsSelected", p.get("IsSelected").getAsBoolean());
                    rows.add(shown);
                }
            }
            return ok(tables("Table", rows));
        });

        server.register("UpdatePieceDetails", body -> {
            JsonObject awb = Awbs.find(store, text(body, "_AWBNumberwithPrefix"));
            if (awb != null) {
                select(awb, text(body, "pieceInfoJson"));
            }
            // The screens compare the bare result with "True".
            return ok(awb != null ? "True" : "False");
        });

        // The photo is stored on the AWB only; the reply just confirms the AWB it went to.
        server.register("UploadImage", body -> {
            JsonObject awb = Awbs.find(store, text(body, "awbNumber"));
            if (awb == null) {
                return ok(tables("tblResult", row("ErrorCode", "1", "ErrorDesc", "No AWB " + text(body, "awbNumber") + " was found.")));
            }
            // The Documents array is created on the first upload; each later photo is appended to
            // it.
            if (!awb.has("Documents")) {
                awb.add("Documents", new JsonArray());
            }
            // All whitespace, such as line breaks inside the image text, is removed before the
            // image is stored.
            awb.getAsJsonArray("Documents").add(text(body, "sImage").replaceAll("\\s", ""));
            return ok(tables("tblResult", row("ErrorCode", "0", "ErrorDesc", "The photo of AWB "
                    + Awbs.str(awb, "Prefix") + "-" + Awbs.str(awb, "Number") + " was saved.")));
        });
    }

    /** Marks the pieces of a pieceInfoJson list ([{\'PieceId\':...}]) as taken. */
    private static void select(JsonObject awb, String pieceInfoJson) {
        // A blank list selects nothing.
        if (pieceInfoJson.trim().isEmpty()) {
            return;
        }
        // The list comes with escaped single quotes, for example [{\'PieceId\':\'2\'}], which
        // becomes [{'PieceId':'2'}] before parsing. Ids that match no piece are ignored, and
        // pieces are only ever marked, never unmarked.
        for (JsonElement element : BackendServer.parseArray(pieceInfoJson.replace("\\'", "'"))) {
            String id = element.getAsJsonObject().get("PieceId").getAsString();
            for (JsonElement piece : pieces(awb)) {
                if (piece.getAsJsonObject().get("PieceId").getAsString().equals(id)) {
                    piece.getAsJsonObject().addProperty("IsSelected", true);
                }
            }
        }
    }

    /** The AWB's pieces, numbered from 1, made when first asked for. */
    static JsonArray pieces(JsonObject awb) {
        // The list is built once, from Pieces as it is at that moment, and kept on the AWB. For
        // example, Pieces 3 gives ids "1", "2" and "3", none selected, and Pieces 0 gives an empty
        // list. Pieces must be present and a number.
        if (!awb.has("PieceList")) {
            JsonArray pieces = new JsonArray();
            for (int i = 1; i <= awb.get("Pieces").getAsInt(); i++) {
                JsonObject piece = new JsonObject();
                piece.addProperty("PieceId", String.valueOf(i));
                piece.addProperty("IsSelected", false);
                pieces.add(piece);
            }
            awb.add("PieceList", pieces);
        }
        return awb.getAsJsonArray("PieceList");
    }

    /** The accept screen's view of an AWB: Table (the AWB) to Table6 (consignee). */
    private static JsonObject acceptView(Store store, JsonObject awb) {
        JsonObject shipper = store.find("accounts", "AccountCode", Awbs.str(awb, "Shipper"));
        JsonObject consignee = store.find("accounts", "AccountCode", Awbs.str(awb, "Consignee"));
        JsonArray flights = awb.getAsJsonArray("Flights");
        JsonObject flight = flights.size() == 0 ? new JsonObject() : flights.get(0).getAsJsonObject();
        JsonArray dims = new JsonArray();
        // Dimension entries are split on "/" and their fields on ",". For example,
        // "50,40,30,2,25,1" gives length 50, breadth 40, height 30, 2 pieces, 25 kg and bulk true.
        // Any sixth field other than 1 means not bulk. An entry with fewer than five fields is
        // dropped, so an empty Dimensions value gives no rows.
        for (String line : Awbs.str(awb, "Dimensions").split("/")) {
            String[] d = line.split(",");
            if (d.length >= 5) {
                dims.add(row("Length", d[0], "Breadth", d[1], "Height", d[2], "PcsCount", d[3], "GrossWt", d[4],
                        "IsBulk", d.length > 5 && d[5].trim().equals("1") ? "true" : "false",
                        "ULDCategory", "", "ULDNo", "", "PieceType", "").get(0));
            }
        }
        JsonArray ulds = awb.has("ULDs") ? awb.getAsJsonArray("ULDs") : new JsonArray();
        JsonArray hawbs = awb.has("HAWBs") ? awb.getAsJsonArray("HAWBs") : new JsonArray();
        // Shipper and consignee names are empty when their account code is not found. VolWeight is
        // always empty, and the units are fixed at Cms and K.
        return tables(
                "Table", row("Origin", Awbs.str(awb, "Origin"), "Destination", Awbs.str(awb, "Destination"),
                        "Pcs", Awbs.str(awb, "Pieces"), "GrossWeight", Awbs.str(awb, "Weight"),
                        "Location", DeliverMethods.places(awb), "Priority", Awbs.str(awb, "Priority"),
                        "CommodityCode", Awbs.str(awb, "Commodity"), "SHCCodes", Awbs.str(awb, "SHC"),
                        "Ship_Name", shipper == null ? "" : shipper.get("AccountName").getAsString(),
                        "Cons_Name", consignee == null ? "" : consignee.get("AccountName").getAsString(),
                        "VolWeight", "", "ChargedWeight", Awbs.str(awb, "ChargeableWeight"),
                        "MeasureUnit", "Cms", "UOM", "K", "AgentCode", Awbs.str(awb, "AgentCode"),
                        "Currency", store.config("Currency")),
                "Table1", row("FltDate", Awbs.str(flight, "FltDate"), "FltNumber", Awbs.str(flight, "FltNumber"),
                        "PartnerCode", store.config("AirlineCode")),
                "Table2", dims,
                "Table3", ulds,
                "Table4", hawbs,
                "Table5", party(shipper),
                "Table6", party(consignee));
    }

    /**
     * Gives one row holding the account, or no rows when it was not found.
     */
    private static JsonArray party(JsonObject account) {
        JsonArray rows = new JsonArray();
        if (account != null) {
            rows.add(account);
        }
        return rows;
    }
}
