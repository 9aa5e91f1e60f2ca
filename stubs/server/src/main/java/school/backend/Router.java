// The stand-in for the app's backend: the routing table by path.
package school.backend;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps a path to its handler, whatever the host and method. Three kinds of route:
 * an exact path ("/api/v2/getFree.jspx"), a template whose "{name}" segments match any one
 * segment and are handed to the handler as path variables
 * ("/portal/activity/info/{id}"), and a prefix ending in "/*" ("/media/*").
 * Paths are compared after the request's slashes were collapsed, so "//api/v2/x.jspx" and
 * "/api/v2/x.jspx" are one route. The back-office form of the API, under "/jeecms/", reaches
 * the same routes.
 */
public class Router {

    /** A route's code: answers a request with a {@link Reply} or with JSON (sent as 200). */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    private static final class Template {
        final List<String> segments;
        final Handler handler;

        Template(String pattern, Handler handler) {
            this.segments = Request.segmentsOf(pattern);
            this.handler = handler;
        }
    }

    private final Map<String, Handler> exact = new LinkedHashMap<>();
    private final List<Template> templates = new ArrayList<>();
    private final Map<String, Handler> prefixes = new LinkedHashMap<>();

    /** Adds a route; a pattern is registered once (a second registration is a mistake). */
    public void route(String pattern, Handler handler) {
        String normal = "/" + String.join("/", Request.segmentsOf(pattern));
        if (pattern.endsWith("/*")) {
            String prefix = normal.substring(0, normal.length() - 2);
            put(prefixes, prefix, handler, pattern);
        } else if (pattern.contains("{")) {
            for (Template t : templates) {
                if (t.segments.equals(Request.segmentsOf(pattern))) {
                    throw new IllegalStateException("route registered twice: " + pattern);
                }
            }
            templates.add(new Template(pattern, handler));
        } else {
            put(exact, normal, handler, pattern);
        }
    }

    /** Registers one handler under several API paths (the same call spelled two ways by callers). */
    public void route(Handler handler, String... patterns) {
        for (String p : patterns) {
            route(p, handler);
        }
    }

    private static void put(Map<String, Handler> map, String key, Handler handler, String pattern) {
        if (map.containsKey(key)) {
            throw new IllegalStateException("route registered twice: " + pattern);
        }
        map.put(key, handler);
    }

    /** Runs the request's handler; a 404 reply when no route matches. */
    public Reply dispatch(Request request) throws Exception {
        Handler handler = find(request, request.segments);
        if (handler == null && !request.segments.isEmpty() && request.segments.get(0).equals("jeecms")) {
            handler = find(request, request.segments.subList(1, request.segments.size()));
        }
        if (handler == null) {
            return Reply.notFound(request.path);
        }
        Object result = handler.handle(request);
        if (result instanceof Reply) {
            return (Reply) result;
        }
        if (result instanceof JsonElement) {
            return Reply.json((JsonElement) result);
        }
        throw new IllegalStateException("handler for " + request.path + " answered " + result);
    }

    private Handler find(Request request, List<String> segments) {
        String path = "/" + String.join("/", segments);
        Handler h = exact.get(path);
        if (h != null) {
            return h;
        }
        for (Template t : templates) {
            if (t.segments.size() != segments.size()) {
                continue;
            }
            boolean match = true;
            for (int i = 0; i < segments.size() && match; i++) {
                String want = t.segments.get(i);
                match = (want.startsWith("{") && want.endsWith("}")) || want.equals(segments.get(i));
            }
            if (match) {
                for (int i = 0; i < segments.size(); i++) {
                    String want = t.segments.get(i);
                    if (want.startsWith("{")) {
                        request.putPathVar(want.substring(1, want.length() - 1), segments.get(i));
                    }
                }
                return t.handler;
            }
        }
        for (Map.Entry<String, Handler> e : prefixes.entrySet()) {
            if (path.equals(e.getKey()) || path.startsWith(e.getKey() + "/")) {
                return e.getValue();
            }
        }
        return null;
    }

    /** The registered patterns, for the start-up log. */
    public List<String> patterns() {
        List<String> all = new ArrayList<>(exact.keySet());
        for (Template t : templates) {
            all.add("/" + String.join("/", t.segments));
        }
        for (String p : prefixes.keySet()) {
            all.add(p + "/*");
        }
        return all;
    }
}
