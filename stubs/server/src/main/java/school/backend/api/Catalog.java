// The stand-in for the app's backend: reading the course catalogue of the store.
package school.backend.api;

import com.google.gson.JsonObject;

import school.backend.Json;
import school.backend.Store;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The catalogue as the list calls show it. Single courses ("courses", coursetype "0") and packages
 * of courses ("packages", coursetype "1") are listed together; "type" is the medium (2 video,
 * 3 text, 5 audio). A course's chapters are its "chapters" (tiptype "1" a heading, "2" a lesson);
 * a package's courses are its "courseIds". A price with a running promotion ("promotion": {id,
 * price}) is listed with promotionid and the reduced proprice; otherwise promotionid is empty and
 * proprice equals price.
 */
public class Catalog {

    private final Store store;

    public Catalog(Store store) {
        this.store = store;
    }

    public static boolean isPackage(JsonObject item) {
        return item.has("courseIds");
    }

    /**
     * Every course and package on offer, courses first, each in seed order. An item taken off
     * the shelf ("isup" "2") is left out of the lists but still found by {@link #item}.
     */
    public List<JsonObject> items() {
        List<JsonObject> all = new ArrayList<>(store.all("courses"));
        all.addAll(store.all("packages"));
        all.removeIf(item -> !isUp(item));
        return all;
    }

    public static boolean isUp(JsonObject item) {
        return !"2".equals(Json.str(item, "isup"));
    }

    /** A course or package by id (ids of the two collections do not overlap in the seed). */
    public JsonObject item(String id) {
        JsonObject c = store.find("courses", id);
        return c != null ? c : store.find("packages", id);
    }

    /** The lessons of a course (chapters with tiptype "2"). */
    public List<JsonObject> lessons(JsonObject course) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject ch : Json.objects(course, "chapters")) {
            if ("2".equals(Json.str(ch, "tiptype"))) {
                list.add(ch);
            }
        }
        return list;
    }

    /** The price the buyer pays now: the promotion's when one runs, else the price. */
    public static String proprice(JsonObject item) {
        JsonObject promotion = Json.child(item, "promotion");
        return promotion != null ? Json.str(promotion, "price") : Json.str(item, "price");
    }

    public static String promotionId(JsonObject item) {
        JsonObject promotion = Json.child(item, "promotion");
        return promotion != null ? Json.str(promotion, "id") : "";
    }

    /** Whether a single course is part of some package. */
    public boolean inPackage(JsonObject course) {
        String id = Json.str(course, "id");
        for (JsonObject p : store.all("packages")) {
            if (Json.strings(p, "courseIds").contains(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The row every course list reads: img, name, id, coursetype, type (a number), isfree, price,
     * proprice, promotionid, ismodule, state, coursecount, views.
     */
    public JsonObject listItem(JsonObject item) {
        boolean pack = isPackage(item);
        int count = pack ? Json.strings(item, "courseIds").size() : lessons(item).size();
        return Json.obj(
                "id", Json.str(item, "id"),
                "name", Json.str(item, "name"),
                "img", Json.str(item, "img"),
                "coursetype", pack ? "1" : "0",
                "type", Json.integer(item, "type", 2),
                "isfree", Json.bool(item, "isfree") ? "1" : "0",
                "price", Json.money(Json.money(item, "price")),
                "proprice", Json.money(new BigDecimal(proprice(item))),
                "promotionid", promotionId(item),
                "ismodule", !pack && inPackage(item) ? "1" : "0",
                "state", Json.str(item, "state"),
                "coursecount", String.valueOf(count),
                "views", String.valueOf(Json.number(item, "views", 0)));
    }

    public List<JsonObject> listItems(List<JsonObject> items) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject item : items) {
            rows.add(listItem(item));
        }
        return rows;
    }

    /** The identity with this id, or null. */
    public JsonObject identity(String id) {
        return store.find("identities", id);
    }

    /** The identity shown to guests and to users who never chose one: the one marked isDefault. */
    public JsonObject defaultIdentity() {
        for (JsonObject i : store.all("identities")) {
            if (Json.bool(i, "isDefault")) {
                return i;
            }
        }
        List<JsonObject> all = store.all("identities");
        return all.isEmpty() ? null : all.get(0);
    }

    /** The category ids an identity is shown, in its order. */
    public List<String> categoryIds(JsonObject identity) {
        List<String> ids = new ArrayList<>();
        for (JsonObject link : Json.objects(identity, "categories")) {
            ids.add(Json.str(link, "categoryId"));
        }
        return ids;
    }

    /**
     * The items an identity sees: those in its categories. An unknown or missing identity id
     * restricts nothing.
     */
    public List<JsonObject> forIdentity(List<JsonObject> items, String identityId) {
        JsonObject identity = identity(identityId);
        if (identity == null) {
            return items;
        }
        Set<String> cats = new LinkedHashSet<>(categoryIds(identity));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject item : items) {
            if (cats.contains(Json.str(item, "categoryId"))) {
                list.add(item);
            }
        }
        return list;
    }

    /** The items in any of the given categories. */
    public List<JsonObject> inCategories(List<JsonObject> items, Set<String> categoryIds) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject item : items) {
            if (categoryIds.contains(Json.str(item, "categoryId"))) {
                list.add(item);
            }
        }
        return list;
    }

    /** Splits "3,7," into {3, 7}; blanks and the text "null" are dropped. */
    public static Set<String> idSet(String csv) {
        Set<String> ids = new LinkedHashSet<>();
        if (csv == null) {
            return ids;
        }
        for (String s : csv.split(",")) {
            String t = s.trim();
            if (!t.isEmpty() && !t.equals("null")) {
                ids.add(t);
            }
        }
        return ids;
    }

    /**
     * The course lists' "flag" (CourseListActivity's tabs): "0" most viewed, "2" the free ones
     * newest first, anything else (or none) newest first.
     */
    public static List<JsonObject> byFlag(List<JsonObject> items, String flag) {
        List<JsonObject> list = new ArrayList<>(items);
        if ("2".equals(flag)) {
            list.removeIf(item -> !Json.bool(item, "isfree"));
        }
        list.sort("0".equals(flag) ? MOST_VIEWED : NEWEST);
        return list;
    }

    public static final Comparator<JsonObject> NEWEST =
            Comparator.comparing((JsonObject o) -> Json.str(o, "createTime")).reversed();

    public static final Comparator<JsonObject> MOST_VIEWED =
            Comparator.comparingLong((JsonObject o) -> Json.number(o, "views", 0)).reversed();
}
