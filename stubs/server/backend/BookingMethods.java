/*
 * Part of the stand-in for the cargo web services (see BackendServer): the booking form's calls.
 * A booking creates an AWB (serial number plus the mod-7 check digit) with its parties,
 * dimensions and flights, which the lookup, tracking and warehouse calls then find.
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
import java.time.format.DateTimeFormatter;
import java.util.Locale;

final class BookingMethods {

    static final DateTimeFormatter SHOWN_DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    private BookingMethods() {
    }

    static void register(BackendServer server) {
        final Store store = server.store;

        server.register("GetAgentList", body -> {
            String typed = text(body, "Agent").toUpperCase(Locale.ROOT);
            JsonArray rows = new JsonArray();
            for (JsonElement element : store.table("agents")) {
                JsonObject agent = element.getAsJsonObject();
                if (agent.get("Station").getAsString().equals(text(body, "Origin"))
                        && (agent.get("AgentCode").getAsString().startsWith(typed)
                        || agent.get("AgentName").getAsString().toUpperCase(Locale.ROOT).contains(typed))) {
                    rows.add(row("AgentCode", agent.get("AgentCode").getAsString(), "AgentName",
                            agent.get("AgentName").getAsString(), "PayMode", agent.get("PayMode").getAsString()).get(0));
                }
            }
            return ok(tables("Table", rows));
        });

        // The agent's shippers or consignees whose name or account starts with the typed text.
        server.register("GetShipperConsigneeDetails", body -> {
            String typed = text(body, "PrefixText").toUpperCase(Locale.ROOT);
            JsonArray rows = new JsonArray();
            for (JsonElement element : store.table("accounts")) {
                JsonObject account = element.getAsJsonObject();
                if (account.get("AgentCode").getAsString().equals(text(body, "ShippingAgentCode"))
                        && (account.get("AccountName").getAsString().toUpperCase(Locale.ROOT).startsWith(typed)
                        || account.get("AccountCode").getAsString().startsWith(typed))) {
                    rows.add(account);
                }
            }
            return ok(tables("Table", rows));
        });

        server.register("GetVolumetricWeight", body -> {
            double cubic = 0;
            for (String line : text(body, "Dimensions").split("/")) {
                String[] d = line.split(",");
                if (d.length >= 4) {
                    cubic += Double.parseDouble(d[0]) * Double.parseDouble(d[1]) * Double.parseDouble(d[2])
                            * Double.parseDouble(d[3]);
                }
            }
            boolean inches = text(body, "Units").equalsIgnoreCase("Inches");
            double cubicCm = inches ? cubic * 16.387064 : cubic;
            double kilos = cubicCm / 1000000 / Double.parseDouble(store.config("DefaultDensityIndex"));
            double weight = text(body, "UOM").equals("L") ? kilos * 2.20462 : kilos;
            return ok(tables("Table", row("VolumetricWeight", String.format(Locale.US, "%.2f", weight),
                    "Vol", String.format(Locale.US, "%.3f", cubicCm / 1000000))));
        });

        // Freight at the lane's rate per kg of chargeable weight, other charges, and the tax on both.
        server.register("GetRateDetailsV2", body -> {
            JsonObject rate = null;
            for (JsonElement element : store.table("rates")) {
                JsonObject r = element.getAsJsonObject();
                if (r.get("Origin").getAsString().equals(text(body, "Origin"))
                        && r.get("Destination").getAsString().equals(text(body, "Destination"))) {
                    rate = r;
                }
            }
            if (rate == null) {
                return ok(tables("Table1", new JsonArray()));
            }
            double perKg = rate.get("RatePerKg").getAsDouble();
            double other = rate.get("OtherCharges").getAsDouble();
            double tax = rate.get("TaxPercent").getAsDouble() / 100;
            double freight = perKg * Double.parseDouble(text(body, "ChargeableWt"));
            return ok(tables("Table1", row("OtherCharges", money(other), "RatePerKg", money(perKg),
                    "MKTFreight", money(freight), "MKTTax", money(freight * tax), "OCTax", money(other * tax),
                    "Total", money((freight + other) * (1 + tax)), "Currency", store.config("Currency"))));
        });

        server.register("GetAWBInfoV2", body -> {
            JsonObject awb = Awbs.find(store, text(body, "awbNumber"));
            if (awb == null) {
                return ok(tables("Table", new JsonArray(), "Table1", new JsonArray(), "Table2", new JsonArray(),
                        "Table3", new JsonArray(), "Table4", new JsonArray(), "Table5",
                        row("ErrorCode", "1", "ErrorDesc", "No AWB " + text(body, "awbPrefix") + "-"
                                + text(body, "awbNumber") + " was found.")));
            }
            return ok(awbDetails(store, awb));
        });

        server.register("SaveBookingRequestSS", body -> save(store, body));

        server.register("UploadDocumentsOnEpouch", body -> {
            JsonObject awb = Awbs.find(store, text(body, "awbNumber"));
            if (awb == null) {
                return ok(tables("tblResult", row("ErrorCode", 1, "ErrorDesc", "No AWB " + text(body, "awbNumber") + " was found.")));
            }
            if (!awb.has("Documents")) {
                awb.add("Documents", new JsonArray());
            }
            awb.getAsJsonArray("Documents").add(text(body, "sImage").replaceAll("\\s", ""));
            return ok(tables("tblResult", row("ErrorCode", 0, "ErrorDesc", "The document was uploaded for AWB "
                    + Awbs.str(awb, "Prefix") + "-" + Awbs.str(awb, "Number") + ".")));
        });
    }

    static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /** Creates the AWB (no awbNumber) or changes a booked one. */
    private static String save(Store store, JsonObject body) {
        JsonObject awb;
        String number = text(body, "awbNumber");
        if (number.isEmpty()) {
            int serial = store.data.get("nextAwbSerial").getAsInt();
            store.data.addProperty("nextAwbSerial", serial + 1);
            awb = new JsonObject();
            awb.addProperty("Prefix", store.config("AWBPrefix"));
            awb.addProperty("Number", serial + "" + serial % 7);
            awb.addProperty("Status", "Booked");
            awb.addProperty("BookedBy", text(body, "loginName"));
            awb.add("Milestones", new JsonArray());
        } else {
            awb = Awbs.find(store, number);
            if (awb == null || !Awbs.str(awb, "Status").equals("Booked")) {
                return ok(tables("Table6", row("ErrorCode", 1, "ErrorDesc", "AWB " + number + " can no longer be changed.",
                        "AWBNumber", number, "DepartureTimeMsg", "00:00")));
            }
        }
        JsonArray flights = flights(store, body);
        if (flights != null && flights.size() == 0 && !number.isEmpty()) {
            flights = awb.getAsJsonArray("Flights"); // a change that names no flight keeps the booked ones
        }
        if (flights == null) {
            return ok(tables("Table6", row("ErrorCode", 1, "ErrorDesc", "The flight given does not operate on that date.",
                    "AWBNumber", number, "DepartureTimeMsg", "00:00")));
        }
        awb.addProperty("Origin", text(body, "origin"));
        awb.addProperty("Destination", text(body, "destination"));
        awb.addProperty("AgentCode", text(body, "shippingAgentCode"));
        awb.addProperty("Pieces", Integer.parseInt(text(body, "pcs")));
        awb.addProperty("Weight", Double.parseDouble(text(body, "grossWt")));
        awb.addProperty("ChargeableWeight", Double.parseDouble(text(body, "chargeableWt")));
        awb.addProperty("Volume", text(body, "volume").isEmpty() ? 0 : Double.parseDouble(text(body, "volume")));
        awb.addProperty("Commodity", text(body, "commodityCode"));
        awb.addProperty("CommodityDesc", text(body, "commodityDesc"));
        awb.addProperty("ProductType", text(body, "productType"));
        awb.addProperty("SHC", "");
        awb.addProperty("UOM", text(body, "UOM"));
        awb.addProperty("Dimensions", text(body, "Dimensions"));
        awb.addProperty("Dims", dimsText(text(body, "Dimensions"), text(body, "Unit")));
        awb.addProperty("Shipper", party(store, body, "Shpr", awb, "Shipper"));
        awb.addProperty("Consignee", party(store, body, "Cons", awb, "Consignee"));
        awb.add("Flights", flights);
        if (number.isEmpty()) {
            store.table("awbs").add(awb);
        }
        JsonObject first = flights.size() == 0 ? null : flights.get(0).getAsJsonObject();
        Awbs.milestone(awb, number.isEmpty() ? "Booked" : "Booking changed", text(body, "origin"),
                first == null ? "" : Awbs.str(first, "FltNumber"), first == null ? "" : Awbs.str(first, "FltDate"));
        String departure = first == null ? "00:00" : "Flight " + Awbs.str(first, "FltNumber") + " departs "
                + Awbs.str(first, "FltDate") + " at " + Awbs.str(first, "DeptTime") + ".";
        return ok(tables("Table6", row("ErrorCode", 0, "ErrorDesc", "The booking was saved.",
                "AWBNumber", Awbs.str(awb, "Number"), "DepartureTimeMsg", departure)));
    }

    /**
     * The booked flights: the flight number on the date when one is sent, else the schedule ids
     * (a comma list), else the legs of FlightRoutes. Null when a flight does not operate then.
     */
    private static JsonArray flights(Store store, JsonObject body) {
        JsonArray legs = new JsonArray();
        String routes = text(body, "FlightRoutes").replace("\\'", "'");
        if (!text(body, "fltNumber").isEmpty()) {
            LocalDate date = LocalDate.parse(text(body, "fltDate"), ScheduleMethods.SERVICE_DATE);
            JsonObject flight = store.find("flights", "FltNumber", text(body, "fltNumber"));
            return add(legs, flight, date) ? legs : null;
        }
        if (!text(body, "ScheduleID").isEmpty()) {
            for (String id : text(body, "ScheduleID").split(",")) {
                int scheduleId = Integer.parseInt(id.trim());
                LocalDate date = LocalDate.ofYearDay(2000 + scheduleId / 1000 % 100, scheduleId % 1000);
                if (!add(legs, store.find("flights", "Id", String.valueOf(scheduleId / 100000)), date)) {
                    return null;
                }
            }
            return legs;
        }
        if (routes.startsWith("[") && routes.length() > 2) {
            for (JsonElement element : BackendServer.parseArray(routes)) {
                JsonObject leg = element.getAsJsonObject();
                LocalDate date = LocalDate.parse(text(leg, "FlightDate"), ScheduleMethods.SERVICE_DATE);
                if (!add(legs, store.find("flights", "FltNumber", text(leg, "fltNumber")), date)) {
                    return null;
                }
            }
        }
        return legs;
    }

    private static boolean add(JsonArray legs, JsonObject flight, LocalDate date) {
        if (flight == null || !flight.get("Days").getAsString().contains(String.valueOf(date.getDayOfWeek().getValue()))) {
            return false;
        }
        legs.add(row("FltNumber", flight.get("FltNumber").getAsString(), "Origin", flight.get("Origin").getAsString(),
                "Destination", flight.get("Destination").getAsString(), "FltDate", date.format(SHOWN_DATE),
                "DeptTime", flight.get("DeptTime").getAsString(),
                "ScheduleID", ScheduleMethods.scheduleId(flight, date)).get(0));
        return true;
    }

    /**
     * The party's account code; a party typed in the form is added to the accounts, and one typed
     * without a code is kept with the AWB as its role's "Party".
     */
    private static String party(Store store, JsonObject body, String side, JsonObject awb, String role) {
        String code = text(body, side + "AccountCode");
        JsonObject typed = row("AccountCode", code, "AccountName", text(body, side + "Name"),
                "PhoneNumber", text(body, side + "ContactNo"), "Adress1", text(body, side + "Add"),
                "ZipCode", text(body, side + "Pincode"), "City", text(body, side + "City"),
                "State", text(body, side + "State"), "Country", text(body, side + "CountryCode"),
                "Email", text(body, side + "EmailID"), "AgentCode", text(body, "shippingAgentCode")).get(0).getAsJsonObject();
        awb.remove(role + "Party");
        if (code.isEmpty()) {
            awb.add(role + "Party", typed);
        } else if (store.find("accounts", "AccountCode", code) == null) {
            store.table("accounts").add(typed);
        }
        return code;
    }

    /** The AWB's shipper or consignee: its account, or the party typed without a code. */
    static JsonObject party(Store store, JsonObject awb, String role) {
        return awb.has(role + "Party") ? awb.getAsJsonObject(role + "Party")
                : store.find("accounts", "AccountCode", Awbs.str(awb, role));
    }

    /** "L,B,H,Pcs,Wt,bulk/" lines as tracking shows them: "L*W*H*P UNIT;". */
    private static String dimsText(String dimensions, String unit) {
        StringBuilder text = new StringBuilder();
        for (String line : dimensions.split("/")) {
            String[] d = line.split(",");
            if (d.length >= 4) {
                text.append(d[0]).append('*').append(d[1]).append('*').append(d[2]).append('*').append(d[3])
                        .append(' ').append(unit).append(';');
            }
        }
        return text.toString();
    }

    /** The booking form's view of an AWB (Table to Table5). */
    static JsonObject awbDetails(Store store, JsonObject awb) {
        JsonObject shipper = party(store, awb, "Shipper");
        JsonObject consignee = party(store, awb, "Consignee");
        JsonObject agent = store.find("agents", "AgentCode", Awbs.str(awb, "AgentCode"));
        JsonArray legs = new JsonArray();
        for (JsonElement element : awb.getAsJsonArray("Flights")) {
            JsonObject leg = element.getAsJsonObject();
            LocalDate date = LocalDate.parse(Awbs.str(leg, "FltDate"), SHOWN_DATE);
            legs.add(row("FltNumber", Awbs.str(leg, "FltNumber"), "FltDate", date + "T00:00:00",
                    "ScheduleID", Awbs.str(leg, "ScheduleID"), "FltOrigin", Awbs.str(leg, "Origin"),
                    "FltDestination", Awbs.str(leg, "Destination")).get(0));
        }
        JsonArray dims = new JsonArray();
        for (String line : Awbs.str(awb, "Dimensions").split("/")) {
            String[] d = line.split(",");
            if (d.length >= 5) {
                JsonObject dim = row("Length", d[0], "Breadth", d[1], "Height", d[2], "PcsCount", d[3], "GrossWt", d[4],
                        "Volume", "0", "VolumetricWeight", "0", "MeasureUnit1", Awbs.str(awb, "UOM")).get(0).getAsJsonObject();
                dim.addProperty("IsBulk", d.length > 5 && d[5].trim().equals("1"));
                dims.add(dim);
            }
        }
        JsonObject result = tables(
                "Table", row("OriginCode", Awbs.str(awb, "Origin"), "DestinationCode", Awbs.str(awb, "Destination"),
                        "PiecesCount", Awbs.str(awb, "Pieces"), "GrossWeight", Awbs.str(awb, "Weight"),
                        "ChargedWeight", Awbs.str(awb, "ChargeableWeight"), "Volume", awb.get("Volume").getAsDouble(),
                        "ProductType", Awbs.str(awb, "ProductType"), "ShippingAgentCode", Awbs.str(awb, "AgentCode"),
                        "AgentName", agent == null ? "" : agent.get("AgentName").getAsString(),
                        "AWBStatus", Awbs.str(awb, "Status"), "UOM", Awbs.str(awb, "UOM"), "ServiceCargoClass", ""),
                "Table1", legs,
                "Table2", row("CommodityCode", Awbs.str(awb, "Commodity"), "CommodityDesc", Awbs.str(awb, "CommodityDesc")),
                "Table3", row("ShipperAccCode", Awbs.str(awb, "Shipper"), "ShipperName", field(shipper, "AccountName"),
                        "ShipperAddress", field(shipper, "Adress1"), "ShipperCountry", field(shipper, "Country"),
                        "ShipperTelephone", field(shipper, "PhoneNumber"), "ShipperCity", field(shipper, "City"),
                        "ShipperState", field(shipper, "State"), "ShipperPincode", field(shipper, "ZipCode"),
                        "ShipperEmailId", field(shipper, "Email"),
                        "ConsigAccCode", Awbs.str(awb, "Consignee"), "ConsigneeName", field(consignee, "AccountName"),
                        "ConsigneeAddress", field(consignee, "Adress1"), "ConsigneeCountry", field(consignee, "Country"),
                        "ConsigneeTelephone", field(consignee, "PhoneNumber"), "ConsigneeState", field(consignee, "State"),
                        "ConsigneePincode", field(consignee, "ZipCode"), "ConsigneeCity", field(consignee, "City"),
                        "ConsigEmailId", field(consignee, "Email")),
                "Table4", dims,
                "Table5", row("ErrorCode", "0", "ErrorDesc", ""));
        return result;
    }

    private static String field(JsonObject account, String key) {
        return account == null ? "" : account.get(key).getAsString();
    }
}
