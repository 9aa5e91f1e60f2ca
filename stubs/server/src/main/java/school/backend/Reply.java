// The stand-in for the app's backend: one answer to send.
package school.backend;

import com.google.gson.JsonElement;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** Status, content type, body bytes and extra headers of an answer. */
public class Reply {

    public final int status;
    public final String contentType;
    public final byte[] body;
    public final Map<String, String> headers = new LinkedHashMap<>();

    public Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public static Reply json(JsonElement json) {
        return new Reply(200, "application/json;charset=UTF-8",
                Json.GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    public static Reply text(int status, String contentType, String text) {
        return new Reply(status, contentType, text.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply notFound(String path) {
        return text(404, "text/plain;charset=UTF-8", "no such path: " + path);
    }

    public Reply header(String name, String value) {
        headers.put(name, value);
        return this;
    }
}
