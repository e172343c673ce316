/*
 * Part of the stand-in for the cargo web services (see BackendServer): the calls on the way from
 * the app's start to its menus.
 */
package backend;

import static backend.Replies.ok;
import static backend.Replies.row;
import static backend.Replies.tables;
import static backend.Replies.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

final class StartMethods {

    private StartMethods() {
    }

    static void register(BackendServer server) {
        final Store store = server.store;

        // A token for a known client; its reply has no RESPONSE_START part.
        server.register("GenerateToken", body -> {
            JsonObject client = store.find("clients", "ClientUID", text(body, "ClientUID"));
            if (client == null || !client.get("ClientKey").getAsString().equals(text(body, "ClientKey"))) {
                return Replies.status("CLIENT_AUTH_FAILED");
            }
            String token = UUID.randomUUID().toString();
            store.tokens.add(token);
            return "RESULT_START:" + tables("Table", row("TokenNumber", token)) + ":RESULT_END";
        });

        server.register("GetMobileConfigurationForAppName", body -> ok(tables(
                "Table", store.table("config"),
                "Table1", store.table("airports"),
                "Table2", store.table("masterUpdates"))));

        server.register("GetUserDetails", body -> login(store, body));

        server.register("SendMailForgetPassword", body -> {
            JsonObject user = store.find("users", "LoginName", text(body, "username"));
            if (user == null) {
                return ok(tables("Table1", row("ErrorCode", "1", "ErrorDesc", "No user with this login name.")));
            }
            String email = user.get("Email").getAsString();
            store.mail(email, "Password reset for " + user.get("LoginName").getAsString());
            return ok(tables("Table1", row("ErrorCode", "0", "ErrorDesc", "A password reset mail was sent to " + email + ".")));
        });
    }

    /**
     * Checks the name, password and station. The reply's Table row carries RetStatus: "Success"
     * with a new session id (empty for the guest), or the text the login screen shows.
     */
    private static String login(Store store, JsonObject body) {
        String name = text(body, "username");
        JsonObject user = store.find("users", "LoginName", name);
        String status;
        if (user == null || !user.get("Password").getAsString().equals(text(body, "password"))) {
            status = "Invalid login name or password.";
        } else if (user.get("PasswordExpired").getAsBoolean()) {
            status = "Your password has expired.";
        } else if (!user.get("Guest").getAsBoolean()
                && !user.get("Station").getAsString().equalsIgnoreCase(text(body, "station"))) {
            status = "You are not allowed to log in at station " + text(body, "station") + ".";
        } else {
            status = "Success";
        }
        if (!status.equals("Success")) {
            return ok(tables("Table", row("ControllingLocator", "null", "AgentCode", "", "RetStatus", status,
                    "SessionID", "", "IsActive", "false", "RoleName", "", "AgentName", "")));
        }
        String session = "";
        if (!user.get("Guest").getAsBoolean()) {
            session = UUID.randomUUID().toString();
            store.sessions.put(session, user.get("LoginName").getAsString());
        }
        JsonArray shipper = new JsonArray();
        JsonElement account = user.get("DefaultShipper");
        if (account != null && !account.isJsonNull()) {
            shipper.add(store.find("accounts", "AccountCode", account.getAsString()));
        }
        JsonArray menuList = row("MenuList", user.get("MenuList").getAsString());
        return ok(tables(
                "Table", row("ControllingLocator", user.get("ControllingLocator").getAsString(),
                        "AgentCode", user.get("AgentCode").getAsString(), "RetStatus", status, "SessionID", session,
                        "IsActive", "true", "RoleName", user.get("RoleName").getAsString(),
                        "AgentName", user.get("AgentName").getAsString()),
                "Table1", store.table("airports"),
                "Table2", store.table("commodities"),
                "Table3", store.table("products"),
                "Table4", store.table("masterUpdates"),
                "Table5", row("MenuScreen", "true",
                        "BookingScreen", user.get("BookingScreen").getAsString(),
                        "TrackingScreen", user.get("TrackingScreen").getAsString(),
                        "ScheduleScreen", user.get("ScheduleScreen").getAsString(),
                        "ContactScreen", user.get("ContactScreen").getAsString()),
                "Table6", shipper,
                "Table9", store.table("countries"),
                "Table10", menuList));
    }
}
