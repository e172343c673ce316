/*
 * Part of the stand-in for the cargo web services (see BackendServer): door-to-door pickup and
 * delivery, the AWBs assigned to drivers and their trips.
 */
package backend;

import static backend.Replies.ok;
import static backend.Replies.row;
import static backend.Replies.tables;
import static backend.Replies.text;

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
    }
}
