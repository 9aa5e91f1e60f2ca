// The stand-in for the app's backend: the reply envelopes the app's parsers expect.
package school.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The envelopes differ by caller, each as that caller's parsing code reads it:
 * <ul>
 * <li>{@link #ok}/{@link #fail}: the ".jspx" calls, {"success":"1"|"0","message":..,"body":..};</li>
 * <li>{@link #portal}/{@link #portalFail}: the "/portal/..." and receiver calls,
 * {"success":"true"|"false","msg":..,"data":..};</li>
 * <li>{@link #succes}: the few readers of the key "succes";</li>
 * <li>{@link #flag}: callers that read success as a JSON boolean.</li>
 * </ul>
 * Extra top-level fields go through {@link #with}.
 */
public final class Envelope {

    private Envelope() {
    }

    public static JsonObject ok(String message, Object body) {
        return Json.obj("success", "1", "message", message, "body", body == null ? "" : body);
    }

    public static JsonObject ok(Object body) {
        return ok("成功", body);
    }

    /** A refusal with the message the app shows; body is an empty string. */
    public static JsonObject fail(String message) {
        return Json.obj("success", "0", "message", message, "body", "");
    }

    /** A refusal whose body still has the shape the caller reads before checking success. */
    public static JsonObject fail(String message, Object body) {
        return Json.obj("success", "0", "message", message, "body", body);
    }

    public static JsonObject portal(Object data) {
        return Json.obj("success", "true", "msg", "成功", "data", data == null ? "" : data);
    }

    public static JsonObject portalFail(String msg) {
        return Json.obj("success", "false", "msg", msg, "data", "");
    }

    public static JsonObject succes(boolean ok, String message) {
        return Json.obj("succes", ok ? "1" : "0", "message", message);
    }

    public static JsonObject flag(boolean ok, String message, Object body) {
        return Json.obj("success", ok, "message", message, "body", body == null ? "" : body);
    }

    /** The body serialised to text, for callers that parse body again from a string. */
    public static String asText(JsonElement body) {
        return Json.GSON.toJson(body);
    }

    /** Adds top-level fields to an envelope: with(ok(..), "count", "3"). */
    public static JsonObject with(JsonObject envelope, Object... pairs) {
        JsonObject extra = Json.obj(pairs);
        for (String key : extra.keySet()) {
            envelope.add(key, extra.get(key));
        }
        return envelope;
    }
}
