// The stand-in for the app's backend: the promoted product series, their H5 pages, and products bought for others.
package school.backend.api;

import com.google.gson.JsonObject;

import school.backend.Envelope;
import school.backend.Json;
import school.backend.Paging;
import school.backend.Request;
import school.backend.Router;
import school.backend.Store;

import java.util.ArrayList;
import java.util.List;

/**
 * The series products of "products" (activity/AcSeriesCourse, AcHtmlCourse: the H5 page at h5Url, pid its course
 * package) and what a user bought for others (InsteadofothersActivity: "insteadBuys" {userId, username,
 * datetime, productname, tgtype, paytype}, which no seed has).
 */
public class ProductPageApi {

    private final Store store;

    public ProductPageApi(Store store) {
        this.store = store;
    }

    public void register(Router r) {
        r.route("/api/v2/mianProductList.jspx", this::products);
        r.route("/api/v2/mianProductDetail.jspx", this::product);
        r.route("/api/v2/getUserInsteadList.jspx", this::boughtForOthers);
    }

    /** The products on sale (productIsOffline "0"), by orderBy; paged. */
    Object products(Request q) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : store.where("products", "productIsOffline", "0")) {
            JsonObject row = Json.obj("id", Json.str(p, "id"), "pid", Json.str(p, "pid"), "img", Json.str(p, "img"));
            for (String key : new String[]{"title", "name", "h5Url", "itcPrizeNum", "orderBy", "pointPrizeNum",
                    "productPrice", "productIsOffline", "productDetail", "cxprice"}) {
                row.addProperty(key, Json.str(p, key));
            }
            rows.add(row);
        }
        rows.sort((a, b) -> Integer.compare(Json.integer(a, "orderBy", 0), Json.integer(b, "orderBy", 0)));
        return Envelope.ok(Paging.page(rows, q, 12));
    }

    /** One product (productid) with its package: mediaType "2" is a course package, with its name, picture, free. */
    Object product(Request q) {
        JsonObject p = store.find("products", q.param("productid"));
        if (p == null) {
            return Envelope.fail("产品不存在", new JsonObject());
        }
        JsonObject pack = store.find("packages", Json.str(p, "pid"));
        return Envelope.ok(Json.obj("id", Json.str(p, "id"), "coursePackageIds", Json.str(p, "pid"),
                "h5Url", Json.str(p, "h5Url"), "productName", Json.str(p, "name"),
                "productResume", Json.str(p, "productResume"), "mediaType", Json.str(p, "mediaType"),
                "packagename", pack == null ? "" : Json.str(pack, "name"),
                "packageimg", pack == null ? "" : Json.str(pack, "img"),
                "isfree", pack == null ? "0" : Json.str(pack, "isfree")));
    }

    /** The user's purchases for others, newest first; paged. */
    Object boughtForOthers(Request q) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : store.where("insteadBuys", "userId", q.userId("userid"))) {
            rows.add(Json.obj("username", Json.str(b, "username"), "datetime", Json.str(b, "datetime"),
                    "productname", Json.str(b, "productname"), "tgtype", Json.str(b, "tgtype"),
                    "paytype", Json.str(b, "paytype")));
        }
        rows.sort((a, b) -> Json.str(b, "datetime").compareTo(Json.str(a, "datetime")));
        return Envelope.ok(Paging.page(rows, q, 12));
    }
}
