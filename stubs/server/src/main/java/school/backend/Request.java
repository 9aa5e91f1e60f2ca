// The stand-in for the app's backend: one parsed request.
package school.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A request as the handlers see it: method, host, a path with repeated slashes collapsed, the
 * values a template route took from the path, and one parameter map filled from the query string,
 * a form-urlencoded body and the fields of a multipart body alike. A name sent twice keeps its first
 * value in {@link #param} and all of them in {@link #params}.
 */
public class Request {

    public final String method;
    public final String host;
    /** The path's segments joined by single slashes, e.g. "/api/v2/getFree.jspx". */
    public final String path;
    /** The decoded segments of the path. */
    public final List<String> segments;
    private final Map<String, List<String>> params = new LinkedHashMap<>();
    private final Map<String, String> pathVars = new LinkedHashMap<>();
    private final Map<String, String> cookies = new LinkedHashMap<>();

    Request(String method, String host, List<String> segments) {
        this.method = method;
        this.host = host;
        this.segments = Collections.unmodifiableList(segments);
        this.path = "/" + String.join("/", segments);
    }

    /**
     * Reads the exchange. The request target may be origin-form ("//api/v2/x.jspx?a=1") or, when
     * the server is used as an HTTP proxy, absolute-form ("http://host:port/portal/..."); the raw
     * text is used, because a target starting with "//" would otherwise be read as an authority.
     */
    static Request read(HttpExchange exchange) throws IOException {
        String target = exchange.getRequestURI().toString();
        String host = exchange.getRequestHeaders().getFirst("Host");
        String lower = target.toLowerCase(Locale.ROOT);
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            int start = target.indexOf("//") + 2;
            int slash = target.indexOf('/', start);
            int question = target.indexOf('?', start);
            int end = slash < 0 ? (question < 0 ? target.length() : question)
                    : (question < 0 ? slash : Math.min(slash, question));
            host = target.substring(start, end);
            target = target.substring(end);
        }
        String query = null;
        int question = target.indexOf('?');
        if (question >= 0) {
            query = target.substring(question + 1);
            target = target.substring(0, question);
        }
        int hash = target.indexOf('#');
        if (hash >= 0) {
            target = target.substring(0, hash);
        }
        Request request = new Request(exchange.getRequestMethod().toUpperCase(Locale.ROOT),
                host == null ? "" : host, segmentsOf(target));
        if (query != null) {
            request.addEncoded(query);
        }
        for (String cookie : exchange.getRequestHeaders().getOrDefault("Cookie", Collections.emptyList())) {
            for (String pair : cookie.split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    request.cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                }
            }
        }
        byte[] body = readAll(exchange.getRequestBody());
        if (body.length > 0) {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            String lowerType = type == null ? "" : type.toLowerCase(Locale.ROOT);
            if (lowerType.startsWith("multipart/")) {
                request.addMultipart(body, boundaryOf(type));
            } else if (lowerType.isEmpty() || lowerType.startsWith("application/x-www-form-urlencoded")
                    || lowerType.startsWith("text/plain")) {
                request.addEncoded(new String(body, StandardCharsets.UTF_8));
            }
        }
        return request;
    }

    /**
     * Splits the raw path on "/" (so repeated slashes and a trailing slash vanish) and decodes
     * each segment on its own, so an encoded "/" inside a segment (a Base64 value in the path)
     * stays inside that segment.
     */
    static List<String> segmentsOf(String raw) {
        List<String> segments = new ArrayList<>();
        for (String s : raw.split("/")) {
            if (s.isEmpty()) {
                continue;
            }
            try {
                segments.add(URLDecoder.decode(s.replace("+", "%2B"), "UTF-8"));
            } catch (Exception e) {
                segments.add(s);
            }
        }
        return segments;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private void addEncoded(String text) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            add(decode(name), decode(value));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String boundaryOf(String contentType) {
        for (String part : contentType.split(";")) {
            String p = part.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                String b = p.substring("boundary=".length());
                if (b.startsWith("\"") && b.endsWith("\"") && b.length() > 1) {
                    b = b.substring(1, b.length() - 1);
                }
                return b;
            }
        }
        return null;
    }

    /** Keeps the text fields of a multipart body; file parts are skipped. */
    private void addMultipart(byte[] body, String boundary) {
        if (boundary == null) {
            return;
        }
        // ISO-8859-1 maps bytes 1:1 to chars, so offsets stay byte offsets.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int pos = all.indexOf(delimiter);
        while (pos >= 0) {
            int partStart = pos + delimiter.length();
            if (all.startsWith("--", partStart)) {
                break;
            }
            int next = all.indexOf(delimiter, partStart);
            if (next < 0) {
                break;
            }
            String part = all.substring(partStart, next);
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd >= 0) {
                String headers = part.substring(0, headerEnd);
                String content = part.substring(headerEnd + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                String disposition = null;
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase(Locale.ROOT).startsWith("content-disposition:")) {
                        disposition = line;
                    }
                }
                if (disposition != null && !disposition.contains("filename=")) {
                    String name = quoted(disposition, "name=");
                    if (name != null) {
                        add(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                    }
                }
            }
            pos = next;
        }
    }

    private static String quoted(String header, String key) {
        int i = header.indexOf(key);
        while (i > 0 && Character.isLetter(header.charAt(i - 1))) {
            i = header.indexOf(key, i + 1);
        }
        if (i < 0) {
            return null;
        }
        int start = i + key.length();
        if (start < header.length() && header.charAt(start) == '"') {
            int end = header.indexOf('"', start + 1);
            return end < 0 ? null : header.substring(start + 1, end);
        }
        int end = header.indexOf(';', start);
        return (end < 0 ? header.substring(start) : header.substring(start, end)).trim();
    }

    void add(String name, String value) {
        params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
    }

    void putPathVar(String name, String value) {
        pathVars.put(name, value);
    }

    /** The first value sent under name, or null. */
    public String param(String name) {
        List<String> values = params.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /** The first value, or fallback when the name was not sent or sent empty. */
    public String param(String name, String fallback) {
        String v = param(name);
        return v == null || v.isEmpty() ? fallback : v;
    }

    public List<String> params(String name) {
        List<String> values = params.get(name);
        return values == null ? Collections.<String>emptyList() : values;
    }

    public boolean has(String name) {
        String v = param(name);
        return v != null && !v.isEmpty();
    }

    /** An int parameter; fallback when absent or not a number. */
    public int intParam(String name, int fallback) {
        String v = param(name);
        if (v == null) {
            return fallback;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A cookie the caller sent (a WebView's session cookie), or null. */
    public String cookie(String name) {
        return cookies.get(name);
    }

    /** A value taken from the path by a template route ({name} segments). */
    public String pathVar(String name) {
        return pathVars.get(name);
    }

    /**
     * The user id sent under name. The app sends "0", an empty value or no value at all (and a
     * null may arrive as the text "null") when nobody is logged in: all of those give null.
     */
    public String userId(String name) {
        String v = param(name);
        if (v == null) {
            return null;
        }
        v = v.trim();
        if (v.isEmpty() || v.equals("0") || v.equals("null")) {
            return null;
        }
        return v;
    }

    public Map<String, List<String>> allParams() {
        return params;
    }

    @Override
    public String toString() {
        return method + " " + host + path + " " + params;
    }
}
