// The stand-in for the app's backend: small helpers over Gson's JSON tree.
package school.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Builds and reads the JSON the store keeps and the handlers answer with. Records in the store are
 * JsonObjects; these helpers read their fields leniently (a number or a string both read as text).
 */
public final class Json {

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private Json() {
    }

    /** An object from name/value pairs: obj("id", "1", "count", 3). */
    public static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            o.add(String.valueOf(pairs[i]), of(pairs[i + 1]));
        }
        return o;
    }

    /** An array of the given values (each converted with {@link #of}). */
    public static JsonArray arr(Collection<?> values) {
        JsonArray a = new JsonArray();
        for (Object v : values) {
            a.add(of(v));
        }
        return a;
    }

    /** Converts a Java value to a JSON element: strings, numbers, booleans, lists, maps, elements. */
    public static JsonElement of(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof String) {
            return new JsonPrimitive((String) v);
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        if (v instanceof Collection) {
            return arr((Collection<?>) v);
        }
        if (v instanceof Map) {
            JsonObject o = new JsonObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                o.add(String.valueOf(e.getKey()), of(e.getValue()));
            }
            return o;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    /** A field as text; "" when missing or null. */
    public static String str(JsonObject o, String key) {
        return str(o, key, "");
    }

    public static String str(JsonObject o, String key, String fallback) {
        if (o == null) {
            return fallback;
        }
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return fallback;
        }
        if (e.isJsonPrimitive()) {
            return e.getAsString();
        }
        return e.toString();
    }

    public static int integer(JsonObject o, String key, int fallback) {
        try {
            String s = str(o, key, null);
            return s == null || s.isEmpty() ? fallback : new BigDecimal(s.trim()).intValue();
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public static long number(JsonObject o, String key, long fallback) {
        try {
            String s = str(o, key, null);
            return s == null || s.isEmpty() ? fallback : new BigDecimal(s.trim()).longValue();
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public static BigDecimal money(JsonObject o, String key) {
        try {
            String s = str(o, key, null);
            return s == null || s.isEmpty() ? BigDecimal.ZERO : new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** Two decimals, as the app shows amounts: "199.00". */
    public static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static boolean bool(JsonObject o, String key) {
        if (o == null) {
            return false;
        }
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) {
            return false;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        String s = p.getAsString();
        return s.equals("1") || s.equalsIgnoreCase("true");
    }

    public static JsonObject child(JsonObject o, String key) {
        if (o == null) {
            return null;
        }
        JsonElement e = o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    /** The objects of an array field; an empty list when missing. */
    public static List<JsonObject> objects(JsonObject o, String key) {
        List<JsonObject> list = new ArrayList<>();
        if (o == null) {
            return list;
        }
        JsonElement e = o.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                if (item.isJsonObject()) {
                    list.add(item.getAsJsonObject());
                }
            }
        }
        return list;
    }

    /** The values of an array field as text; an empty list when missing. */
    public static List<String> strings(JsonObject o, String key) {
        List<String> list = new ArrayList<>();
        if (o == null) {
            return list;
        }
        JsonElement e = o.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                if (item.isJsonPrimitive()) {
                    list.add(item.getAsString());
                }
            }
        }
        return list;
    }
}
