// The stand-in for the app's backend: the in-memory store, seeded from data.json.
package school.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * All state of the stand-in. At start it reads the seed file (a JSON object whose array fields are
 * collections of records, each with an "id", and whose "config" object holds settings); from then
 * on everything lives in memory and requests change it. Nothing is written back: a restart starts
 * from the seed again.
 * <p>
 * The server runs one request at a time against the store (see {@link BackendServer}), so the
 * methods here need no locking of their own.
 */
public class Store {

    private final JsonObject root;

    public Store(JsonObject root) {
        this.root = root;
    }

    public static Store load(Path file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            JsonElement element = JsonParser.parseReader(reader);
            return new Store(element.getAsJsonObject());
        }
    }

    /** The whole tree (for scans over all records). */
    JsonObject root() {
        return root;
    }

    /** The seed's "config" object (settings such as the app version and the DES keys). */
    public JsonObject config() {
        JsonObject c = Json.child(root, "config");
        if (c == null) {
            c = new JsonObject();
            root.add("config", c);
        }
        return c;
    }

    /** A named object of the seed that is not a collection (e.g. "startAds"); created empty if absent. */
    public JsonObject section(String name) {
        JsonObject c = Json.child(root, name);
        if (c == null) {
            c = new JsonObject();
            root.add(name, c);
        }
        return c;
    }

    private JsonArray array(String kind) {
        JsonElement e = root.get(kind);
        if (e == null || !e.isJsonArray()) {
            JsonArray a = new JsonArray();
            root.add(kind, a);
            return a;
        }
        return e.getAsJsonArray();
    }

    /** The records of a collection, in seed/insertion order (a copy of the list, live records). */
    public List<JsonObject> all(String kind) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array(kind)) {
            if (e.isJsonObject()) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** The record with this id, or null (also for a null id). */
    public JsonObject find(String kind, String id) {
        if (id == null) {
            return null;
        }
        for (JsonElement e : array(kind)) {
            if (e.isJsonObject() && id.equals(Json.str(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The first record whose field equals value, or null. */
    public JsonObject findBy(String kind, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject o : all(kind)) {
            if (value.equals(Json.str(o, field, null))) {
                return o;
            }
        }
        return null;
    }

    /** The records whose field equals value. */
    public List<JsonObject> where(String kind, String field, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : all(kind)) {
            if (value != null && value.equals(Json.str(o, field, null))) {
                list.add(o);
            }
        }
        return list;
    }

    /** Adds a record; one without an id gets the next number after the largest numeric id. */
    public JsonObject insert(String kind, JsonObject record) {
        if (!record.has("id") || Json.str(record, "id").isEmpty()) {
            record.addProperty("id", nextId(kind));
        }
        array(kind).add(record);
        return record;
    }

    public boolean remove(String kind, JsonObject record) {
        return array(kind).remove(record);
    }

    public String nextId(String kind) {
        long max = 0;
        for (JsonObject o : all(kind)) {
            try {
                max = Math.max(max, new BigDecimal(Json.str(o, "id")).longValue());
            } catch (NumberFormatException ignored) {
                // a non-numeric id takes no part in numbering
            }
        }
        long base = Json.number(config(), "idBase", 1000);
        return String.valueOf(Math.max(max, base) + 1);
    }

    /** A user by id, or null for a guest or an unknown id. */
    public JsonObject user(String id) {
        return find("users", id);
    }

    /** A user by login name: the user name or the mobile number. */
    public JsonObject userByLogin(String login) {
        if (login == null || login.isEmpty()) {
            return null;
        }
        for (JsonObject u : all("users")) {
            if (login.equals(Json.str(u, "username")) || login.equals(Json.str(u, "mobile"))) {
                return u;
            }
        }
        return null;
    }

    /** The current time as the API writes it: "2024-05-01 12:30:00". */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Every string of the store (for finding the media files the data points at). */
    public List<String> allStrings() {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(JsonElement e, List<String> out) {
        if (e.isJsonObject()) {
            for (String k : e.getAsJsonObject().keySet()) {
                collect(e.getAsJsonObject().get(k), out);
            }
        } else if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                collect(item, out);
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            out.add(e.getAsString());
        }
    }
}
