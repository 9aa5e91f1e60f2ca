// The stand-in for the app's backend: the user's address book and the area tree it picks from.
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
 * The receiver addresses of MapAddressActivity and MapActivity (portal envelopes, success "true")
 * and the province / city / district tree of "areas" (each with parentId, "" at the top).
 */
public class AddressApi {

    private final Store store;

    public AddressApi(Store store) {
        this.store = store;
    }

    public void register(Router r) {
        r.route("/receiver/list/{userId}/{page}/{size}", this::list);
        r.route("/receiver/{id}", this::one);
        r.route("/receiver/delete", this::delete);
        r.route("/receiver/edit/default", this::makeDefault);
        r.route("/receiver/saveOrUpdate", this::save);
        r.route("/common/area", this::areas);
    }

    /** The area and its ancestors, top first. */
    private List<JsonObject> path(String areaId) {
        List<JsonObject> path = new ArrayList<>();
        for (JsonObject a = store.find("areas", areaId); a != null && path.size() < 5;
             a = store.find("areas", Json.str(a, "parentId", null))) {
            path.add(0, a);
        }
        return path;
    }

    private String areaName(String areaId) {
        StringBuilder name = new StringBuilder();
        for (JsonObject a : path(areaId)) {
            name.append(Json.str(a, "name"));
        }
        return name.toString();
    }

    /** MapAddressActivity: data.list[] of the user's addresses, the default first. */
    Object list(Request q) {
        String userId = q.pathVar("userId");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject rec : store.where("receivers", "userId", userId)) {
            JsonObject row = Json.obj("id", Json.str(rec, "id"), "consignee", Json.str(rec, "consignee"),
                    "mobile", Json.str(rec, "mobile"), "address", Json.str(rec, "address"),
                    "area", Json.str(rec, "areaId"), "areaName", areaName(Json.str(rec, "areaId")),
                    "isDefaultAddress", Json.bool(rec, "isDefault") ? "1" : "0");
            if (Json.bool(rec, "isDefault")) {
                all.add(0, row);
            } else {
                all.add(row);
            }
        }
        int page = Integer.parseInt(q.pathVar("page").replaceAll("\\D", "0"));
        int size = Integer.parseInt(q.pathVar("size").replaceAll("\\D", "0"));
        return Envelope.portal(Json.obj("list", Paging.page(all, page, size), "total", all.size()));
    }

    /**
     * MapAddressActivity before editing: data.area {id, treePaths: "" then the ancestors' ids} and
     * data.areaVo {province, city, area} (null where the area has no such level).
     */
    Object one(Request q) {
        JsonObject rec = store.find("receivers", q.pathVar("id"));
        if (rec == null) {
            return Envelope.portalFail("地址不存在");
        }
        List<JsonObject> path = path(Json.str(rec, "areaId"));
        List<String> tree = new ArrayList<>();
        tree.add("");
        for (int i = 0; i < path.size() - 1; i++) {
            tree.add(Json.str(path.get(i), "id"));
        }
        String[] names = new String[3];
        for (int i = 0; i < path.size() && i < 3; i++) {
            names[i] = Json.str(path.get(i), "name");
        }
        return Envelope.portal(Json.obj("id", Json.str(rec, "id"), "consignee", Json.str(rec, "consignee"),
                "mobile", Json.str(rec, "mobile"), "address", Json.str(rec, "address"),
                "area", Json.obj("id", Json.str(rec, "areaId"), "treePaths", tree),
                "areaVo", Json.obj("province", names[0], "city", names[1], "area", names[2])));
    }

    /** The user's own address named by receiverId, or null. */
    private JsonObject own(Request q) {
        JsonObject rec = store.find("receivers", q.param("receiverId"));
        return rec != null && Json.str(rec, "userId").equals(q.param("userId")) ? rec : null;
    }

    Object delete(Request q) {
        JsonObject rec = own(q);
        if (rec == null) {
            return Envelope.portalFail("地址不存在");
        }
        store.remove("receivers", rec);
        return Envelope.portal("");
    }

    Object makeDefault(Request q) {
        JsonObject rec = own(q);
        if (rec == null) {
            return Envelope.portalFail("地址不存在");
        }
        for (JsonObject other : store.where("receivers", "userId", q.param("userId"))) {
            other.addProperty("isDefault", other == rec);
        }
        return Envelope.portal("");
    }

    /** MapActivity: a new address, or the user's address id changed; the first one is the default. */
    Object save(Request q) {
        String userId = q.userId("userId");
        if (store.user(userId) == null) {
            return Envelope.portalFail("请先登录");
        }
        if (store.find("areas", q.param("areaId")) == null) {
            return Envelope.portalFail("请选择所在地区");
        }
        JsonObject rec;
        if (q.has("id")) {
            rec = store.find("receivers", q.param("id"));
            if (rec == null || !Json.str(rec, "userId").equals(userId)) {
                return Envelope.portalFail("地址不存在");
            }
        } else {
            rec = store.insert("receivers", Json.obj("userId", userId,
                    "isDefault", store.where("receivers", "userId", userId).isEmpty()));
        }
        rec.addProperty("consignee", q.param("consignee", ""));
        rec.addProperty("mobile", q.param("mobile", ""));
        rec.addProperty("address", q.param("address", ""));
        rec.addProperty("areaId", q.param("areaId"));
        return Envelope.portal(Json.str(rec, "id"));
    }

    /** MapActivity's picker: one object of id to name for the children of parentId ("" = provinces). */
    Object areas(Request q) {
        JsonObject children = new JsonObject();
        for (JsonObject a : store.where("areas", "parentId", q.param("parentId", ""))) {
            children.addProperty(Json.str(a, "id"), Json.str(a, "name"));
        }
        return children;
    }
}
