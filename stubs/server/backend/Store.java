/*
 * Part of the stand-in for the cargo web services (see BackendServer): the state the replies are
 * computed from, loaded from the seed file and changed by the calls that record something.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Store {

    static final String DEFAULT_SEED = "stubs/server/seed.json";

    /** The seed's tables, changed in place as calls record things. */
    public final JsonObject data;

    /** Tokens issued by GenerateToken. */
    final Set<String> tokens = new HashSet<>();

    /** Open sessions: session id to the user's login name. */
    final Map<String, String> sessions = new HashMap<>();

    /** Mails the services sent: the address, then the text. */
    public final JsonArray outbox = new JsonArray();

    private Store(JsonObject data) {
        this.data = data;
    }

    static Store load(String path) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        return new Store(JsonParser.parseString(text).getAsJsonObject());
    }

    JsonArray table(String name) {
        return data.getAsJsonArray(name);
    }

    /** The first row of a seed table whose keys equal the values (key, value, key, value...), ignoring case; null if none. */
    JsonObject find(String table, String... keysAndValues) {
        for (JsonElement row : table(table)) {
            boolean match = true;
            for (int i = 0; i < keysAndValues.length && match; i += 2) {
                JsonElement field = row.getAsJsonObject().get(keysAndValues[i]);
                match = field != null && !field.isJsonNull() && field.getAsString().equalsIgnoreCase(keysAndValues[i + 1]);
            }
            if (match) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** A configuration parameter's value. */
    String config(String parameter) {
        return find("config", "Parameter", parameter).get("Value").getAsString();
    }

    void mail(String to, String text) {
        JsonObject mail = new JsonObject();
        mail.addProperty("To", to);
        mail.addProperty("Text", text);
        outbox.add(mail);
    }
}
