/*
 * Part of the stand-in for the cargo web services (see BackendServer): claims against AWBs.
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

final class ClaimMethods {

    private ClaimMethods() {
    }

    static void register(BackendServer server) {
        final Store store = server.store;

        server.register("GetClaimStatusList", body -> ok(tables("Table", store.table("claimStatuses"))));

        server.register("GetClaimType", body -> ok(tables("Table", store.table("claimTypes"))));

        // The claims in a status, of one AWB when a number is given.
        server.register("GetClaimList", body -> {
            String status = text(body, "claimStatus").isEmpty() ? "OPEN" : text(body, "claimStatus");
            JsonArray rows = new JsonArray();
            for (JsonElement element : store.table("claims")) {
                JsonObject claim = element.getAsJsonObject();
                if (claim.get("Status").getAsString().equalsIgnoreCase(status)
                        && (text(body, "awbNumber").isEmpty()
                        || claim.get("AWBNumber").getAsString().equals(text(body, "awbNumber")))) {
                    rows.add(row("claimid", claim.get("ClaimId").getAsString(), "AWBNumber", claim.get("AWBNumber").getAsString(),
                            "ClaimDate", claim.get("ClaimDate").getAsString(), "Status", claim.get("Status").getAsString()).get(0));
                }
            }
            return ok(tables("Table", rows));
        });

        server.register("GetClaimTrack", body -> {
            JsonObject claim = store.find("claims", "AWBNumber", text(body, "awbNumber"));
            if (claim == null) {
                return ok(tables("Table", new JsonArray()));
            }
            return ok(tables("Table", row("ClaimType", claim.get("ClaimType").getAsString(),
                    "ClaimDate", claim.get("ClaimDate").getAsString(), "ClaimStation", claim.get("ClaimStation").getAsString(),
                    "FullName", claim.get("FullName").getAsString())));
        });

        // Creates the AWB's claim, or changes it when the AWB has one; a new claim is OPEN.
        server.register("SaveOrUpdateClaimRequest", body -> {
            JsonObject awb = Awbs.find(store, text(body, "awbNumber"));
            if (awb == null) {
                return ok(tables("Table", new JsonArray()));
            }
            JsonObject claim = store.find("claims", "AWBNumber", text(body, "awbNumber"));
            if (claim == null) {
                int id = store.table("claims").size() + 1001;
                claim = row("ClaimId", String.valueOf(id), "AWBNumber", text(body, "awbNumber"),
                        "Status", text(body, "status").isEmpty() ? "OPEN" : text(body, "status"),
                        "ClaimStation", Awbs.str(awb, "Destination")).get(0).getAsJsonObject();
                store.table("claims").add(claim);
            }
            LocalDate date = LocalDate.parse(text(body, "claimDate"), ScheduleMethods.SERVICE_DATE);
            claim.addProperty("ClaimType", text(body, "claimType"));
            claim.addProperty("ClaimDate", date + "T00:00:00");
            claim.addProperty("FullName", text(body, "userName"));
            // The claim lookup gives the form no address or mobile: an update that sends none keeps them.
            for (String[] field : new String[][] {{"Address", "address"}, {"Mobile", "mobile"}}) {
                if (!claim.has(field[0]) || !text(body, field[1]).isEmpty()) {
                    claim.addProperty(field[0], text(body, field[1]));
                }
            }
            return ok(tables("Table", row("ClaimId", claim.get("ClaimId").getAsString())));
        });
    }
}
