// The stand-in for the app's backend: the web mall that the app's mall tab shows.
package school.backend.api;

import com.google.gson.JsonObject;

import school.backend.Json;
import school.backend.Reply;
import school.backend.Request;
import school.backend.Router;
import school.backend.Store;

/**
 * The mall's index page (activity/MallFragment loads AppConstants.anon in its WebView): the
 * products on sale, each with its title, price and detail, linked to its own page.
 */
public class MallApi {

    private final Store store;

    public MallApi(Store store) {
        this.store = store;
    }

    public void register(Router r) {
        r.route("/afcc/anon/index.jspx", this::index);
    }

    Object index(Request q) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<title>商城</title></head><body><h1>商城</h1><ul>");
        for (JsonObject p : store.all("products")) {
            if (Json.bool(p, "productIsOffline")) {
                continue;
            }
            html.append("<li><a href=\"").append(escape(Json.str(p, "h5Url"))).append("\">")
                    .append(escape(Json.str(p, "name"))).append("</a> ")
                    .append(escape(Json.str(p, "title"))).append(" ￥").append(escape(Json.str(p, "productPrice")))
                    .append("<p>").append(escape(Json.str(p, "productDetail"))).append("</p></li>");
        }
        html.append("</ul></body></html>");
        return Reply.text(200, "text/html;charset=UTF-8", html.toString());
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
