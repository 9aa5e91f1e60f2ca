// The stand-in for the app's backend: the calls of the home screen and its tabs.
package school.backend.api;

import com.google.gson.JsonObject;

import school.backend.Envelope;
import school.backend.Json;
import school.backend.Paging;
import school.backend.Request;
import school.backend.Router;
import school.backend.Store;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Home: identities and their category tabs (fragment/MainFragment, PersonalShenFenActivity),
 * the recommended feed (fragment/CurriculumFragment with its sections, PersonaltailorActivity),
 * the category and free lists (fragment/CategoryCourseFragment, fragment/MianFeiFragment) and the bank
 * limits the feed caches.
 */
public class HomeApi {

    private static final String NO_PERSONAL_SET = "暂无定制";

    private final Store store;
    private final Catalog catalog;

    public HomeApi(Store store) {
        this.store = store;
        this.catalog = new Catalog(store);
    }

    public void register(Router r) {
        r.route("/api/v2/getIdentity.jspx", this::identityOfUser);
        r.route("/api/v2/getIdentityList.jspx", this::identities);
        r.route("/api/v2/setIdentity.jspx", this::setIdentity);
        r.route("/api/v2/getIdenCatList.jspx", this::identityCategories);
        r.route("/api/v2/getBanners.jspx", this::banners);
        r.route("/api/v2/getNewPages.jspx", this::newPages);
        r.route("/api/v2/getFree.jspx", this::freeAndCategoryList);
        r.route("/api/v2/getCategoryCourse.jspx", this::categoryCourses);
        r.route("/api/v2/getCourseCategoryN.jspx", this::categories);
        r.route("/api/v2/getPersonalSet.jspx", this::personalSet);
        r.route("/api/v2/setPersonal.jspx", this::setPersonal);
        r.route("/api/v2/getPersonalCourse.jspx", this::personalCourses);
        r.route("/api/v2/bankList.jspx", this::bankLimits);
    }

    private static JsonObject identityRow(JsonObject identity) {
        return Json.obj("id", Json.str(identity, "id"), "identityName", Json.str(identity, "identityName"),
                "icon", Json.str(identity, "icon"));
    }

    /**
     * WelcomeAct, MainFragment, PersonalShenFenActivity, MianFeiActivity (and
     * common_config_api_service): body[0] is the user's identity, or the default one for a guest
     * (userid "0") and for a user who never chose.
     */
    Object identityOfUser(Request q) {
        String userId = q.userId("userid");
        JsonObject identity = null;
        if (userId != null) {
            JsonObject user = store.user(userId);
            if (user == null) {
                return Envelope.fail("用户不存在", new ArrayList<>());
            }
            identity = catalog.identity(Json.str(user, "identityId"));
        }
        if (identity == null) {
            identity = catalog.defaultIdentity();
        }
        List<JsonObject> body = new ArrayList<>();
        if (identity != null) {
            body.add(identityRow(identity));
        }
        return Envelope.ok(body);
    }

    /** MainFragment, PersonalShenFenActivity: body[]{identityName, icon, id}. */
    Object identities(Request q) {
        List<JsonObject> body = new ArrayList<>();
        for (JsonObject i : store.all("identities")) {
            body.add(identityRow(i));
        }
        return Envelope.ok(body);
    }

    /** PersonalShenFenActivity: a user's choice is kept; a guest's stays on the device. */
    Object setIdentity(Request q) {
        JsonObject identity = catalog.identity(q.param("identityid"));
        if (identity == null) {
            return Envelope.fail("身份不存在");
        }
        String userId = q.userId("userid");
        if (userId != null) {
            JsonObject user = store.user(userId);
            if (user == null) {
                return Envelope.fail("用户不存在");
            }
            user.addProperty("identityId", Json.str(identity, "id"));
        }
        return Envelope.ok("设置成功", identityRow(identity));
    }

    /** MainFragment, MianFeiActivity: the category tabs of an identity, body[]{categoryName, id, categoryId}. */
    Object identityCategories(Request q) {
        JsonObject identity = catalog.identity(q.param("identityid"));
        if (identity == null) {
            return Envelope.fail("身份不存在", new ArrayList<>());
        }
        List<JsonObject> body = new ArrayList<>();
        for (JsonObject link : Json.objects(identity, "categories")) {
            JsonObject category = store.find("categories", Json.str(link, "categoryId"));
            if (category != null) {
                body.add(Json.obj("id", Json.str(link, "id"), "categoryId", Json.str(category, "id"),
                        "categoryName", Json.str(category, "category")));
            }
        }
        return Envelope.ok(body);
    }

    /**
     * CurriculumFragment (HeaderSection): the banners of an app type and site shown to the
     * identity, by "order". imgUrl is relative to the host. For a course (belongType 1) or a
     * package (5) mediaType and isfree come from the item; other banners have mediaType "0".
     */
    Object banners(Request q) {
        String apptype = q.param("apptype");
        String imagesite = q.param("imagesite");
        String identityId = q.param("identityid");
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject b : store.all("banners")) {
            if (!Json.bool(b, "status")) {
                continue;
            }
            if (apptype != null && !apptype.equals(Json.str(b, "apptype", apptype))) {
                continue;
            }
            if (imagesite != null && !imagesite.equals(Json.str(b, "imagesite", imagesite))) {
                continue;
            }
            List<String> ids = Json.strings(b, "identityIds");
            if (!ids.isEmpty() && !ids.contains(identityId)) {
                continue;
            }
            shown.add(b);
        }
        shown.sort(Comparator.comparingLong(b -> Json.number(b, "order", 0)));
        List<JsonObject> body = new ArrayList<>();
        for (JsonObject b : shown) {
            String belongType = Json.str(b, "belongType");
            JsonObject item = null;
            if (belongType.equals("1")) {
                item = store.find("courses", Json.str(b, "belongId"));
            } else if (belongType.equals("5")) {
                item = store.find("packages", Json.str(b, "belongId"));
            }
            body.add(Json.obj(
                    "id", Json.str(b, "id"),
                    "imgUrl", Json.str(b, "img"),
                    "belongType", belongType,
                    "belongId", Json.str(b, "belongId"),
                    "title", Json.str(b, "title"),
                    "linkUrl", Json.str(b, "linkUrl"),
                    "mediaType", item != null ? String.valueOf(Json.integer(item, "type", 2)) : "0",
                    "isfree", item != null ? (Json.bool(item, "isfree") ? "1" : "0") : "",
                    "status", "1",
                    "colorCode", Json.str(b, "colorCode")));
        }
        return Envelope.ok(body);
    }

    /**
     * CurriculumFragment: the feed. begin/end page the course lists (newest, most viewed,
     * selected) of the identity's categories; subjects are the top-level topics (isnext "0" when
     * a topic has sub-topics), colleges all colleges, jrkc the recommended series, qa the help
     * image.
     */
    Object newPages(Request q) {
        List<JsonObject> items = catalog.forIdentity(catalog.items(), q.param("identityid"));

        List<JsonObject> newest = new ArrayList<>(items);
        newest.sort(Catalog.NEWEST);
        List<JsonObject> hot = new ArrayList<>(items);
        hot.sort(Catalog.MOST_VIEWED);
        List<JsonObject> selected = new ArrayList<>();
        for (JsonObject item : items) {
            if (Json.bool(item, "selected")) {
                selected.add(item);
            }
        }

        List<JsonObject> subjects = new ArrayList<>();
        for (JsonObject s : store.all("subjects")) {
            if (Json.str(s, "parentId").isEmpty()) {
                boolean hasChildren = !store.where("subjects", "parentId", Json.str(s, "id")).isEmpty();
                subjects.add(Json.obj("id", Json.str(s, "id"), "name", Json.str(s, "name"),
                        "img", Json.str(s, "img"), "isnext", hasChildren ? "0" : "1"));
            }
        }
        List<JsonObject> colleges = new ArrayList<>();
        for (JsonObject c : store.all("colleges")) {
            colleges.add(Json.obj("id", Json.str(c, "id"), "name", Json.str(c, "name"), "logo", Json.str(c, "logo")));
        }
        List<JsonObject> series = new ArrayList<>();
        for (JsonObject p : store.all("products")) {
            if (Json.bool(p, "recommend") && !Json.bool(p, "productIsOffline")) {
                series.add(Json.obj("id", Json.str(p, "id"), "pid", Json.str(p, "pid"),
                        "name", Json.str(p, "name"), "title", Json.str(p, "title"), "img", Json.str(p, "img"),
                        "h5Url", Json.str(p, "h5Url"), "productPrice", Json.str(p, "productPrice"),
                        "productDetail", Json.str(p, "productDetail")));
            }
        }
        JsonObject body = Json.obj(
                "qa", Json.str(store.config(), "qaImage"),
                "subjects", subjects,
                "newcourses", catalog.listItems(Paging.beginEnd(newest, q, 12)),
                "hotcourses", catalog.listItems(Paging.beginEnd(hot, q, 12)),
                "selcourses", catalog.listItems(Paging.beginEnd(selected, q, 12)),
                "colleges", colleges,
                "jrkc", series);
        return Envelope.ok(body);
    }

    /**
     * CategoryCourseFragment (catid, one home category tab) and MianFeiFragment (free=1, catid unless the
     * "all" tab): the identity's courses and packages, newest first, paged.
     */
    Object freeAndCategoryList(Request q) {
        List<JsonObject> items = catalog.forIdentity(catalog.items(), q.param("identityid"));
        String catid = q.param("catid");
        boolean freeOnly = "1".equals(q.param("free"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject item : items) {
            if (catid != null && !catid.isEmpty() && !catid.equals(Json.str(item, "categoryId"))) {
                continue;
            }
            if (freeOnly && !Json.bool(item, "isfree")) {
                continue;
            }
            list.add(item);
        }
        list.sort(Catalog.NEWEST);
        return Envelope.ok(catalog.listItems(Paging.page(list, q, 10)));
    }

    /**
     * CurriculumFragment for a guest, PersonalNoSignClassActivty, UpActivty, CourseListPresenter: the
     * items of the comma-separated categoryids (all items when none is named), in the order of
     * "flag" ({@link Catalog#byFlag}; newest first without one), paged.
     */
    Object categoryCourses(Request q) {
        Set<String> ids = Catalog.idSet(q.param("categoryids"));
        List<JsonObject> list = ids.isEmpty() ? catalog.items() : catalog.inCategories(catalog.items(), ids);
        list = Catalog.byFlag(list, q.param("flag"));
        return Envelope.ok(catalog.listItems(Paging.page(list, q, 12)));
    }

    /** PersonaltailorActivity, ClassificationActivity: body[]{category, categoryimage, id, courseNum}. */
    Object categories(Request q) {
        List<JsonObject> body = new ArrayList<>();
        for (JsonObject c : store.all("categories")) {
            int courseNum = catalog.inCategories(catalog.items(), Set.of(Json.str(c, "id"))).size();
            body.add(Json.obj("id", Json.str(c, "id"), "category", Json.str(c, "category"),
                    "categoryimage", Json.str(c, "categoryimage"), "courseNum", String.valueOf(courseNum)));
        }
        return Envelope.ok(body);
    }

    /**
     * CurriculumFragment, PersonaltailorActivity: message is the user's chosen category ids,
     * comma-separated, or "暂无定制" when there are none.
     */
    Object personalSet(Request q) {
        JsonObject user = store.user(q.userId("userid"));
        if (user == null) {
            return Envelope.fail("用户不存在");
        }
        Set<String> ids = Catalog.idSet(Json.str(user, "personalSet"));
        if (ids.isEmpty()) {
            return Envelope.fail(NO_PERSONAL_SET);
        }
        return Envelope.ok(String.join(",", ids), String.join(",", ids));
    }

    /** PersonaltailorActivity: setvalues "3,7," replaces the user's chosen categories. */
    Object setPersonal(Request q) {
        JsonObject user = store.user(q.userId("userid"));
        if (user == null) {
            return Envelope.fail("用户不存在");
        }
        Set<String> ids = new LinkedHashSet<>();
        for (String id : Catalog.idSet(q.param("setvalues"))) {
            if (store.find("categories", id) == null) {
                return Envelope.fail("分类不存在");
            }
            ids.add(id);
        }
        if (ids.isEmpty()) {
            return Envelope.fail("至少选择一个");
        }
        user.addProperty("personalSet", String.join(",", ids));
        return Envelope.ok("定制成功", String.join(",", ids));
    }

    /**
     * CurriculumFragment, PersonalClassActivty, CourseListPresenter: the items of the user's chosen
     * categories in the order of "flag", paged.
     */
    Object personalCourses(Request q) {
        JsonObject user = store.user(q.userId("userid"));
        if (user == null) {
            return Envelope.fail("用户不存在", new ArrayList<>());
        }
        Set<String> ids = Catalog.idSet(Json.str(user, "personalSet"));
        if (ids.isEmpty()) {
            return Envelope.fail(NO_PERSONAL_SET, new ArrayList<>());
        }
        List<JsonObject> list = Catalog.byFlag(catalog.inCategories(catalog.items(), ids), q.param("flag"));
        return Envelope.ok(catalog.listItems(Paging.page(list, q, 12)));
    }

    /** CurriculumFragment (into ShareBankInfo): body[]{bankName, bankRank, singledayLimit, singlemonthLimit}. */
    Object bankLimits(Request q) {
        List<JsonObject> body = new ArrayList<>();
        for (JsonObject b : store.all("banks")) {
            body.add(Json.obj("bankName", Json.str(b, "bankName"), "bankRank", Json.str(b, "bankRank"),
                    "singledayLimit", Json.str(b, "singledayLimit"),
                    "singlemonthLimit", Json.str(b, "singlemonthLimit")));
        }
        return Envelope.ok(body);
    }
}
