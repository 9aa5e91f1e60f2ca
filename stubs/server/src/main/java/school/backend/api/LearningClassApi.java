// The stand-in for the app's backend: the learning-class ("学习类理财") calls.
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
 * "classProducts" {id, name, price, cycle (years), details (";"-separated), img} are the two
 * learning-class products on offer (A and B). "userFproducts" {id, userId, name, startime,
 * endtime, status ("进行中", "已完成"), tasks[]{groupid, actionName ("学习课程", "推广学员并绑手机"),
 * rewardmax, rewardnum, cycle, day, todos}} are the products a user holds with their tasks, and
 * "taskFinishes" {userId, groupid, typeid, taskstage, taskstate, completestage, taskreward,
 * count, rewardstate} what the user did of a task. No user holds a product in the seed: buying
 * one goes through the billing stand-in and is never paid, so a test adds what it needs.
 */
public class LearningClassApi {

    private final Store store;

    public LearningClassApi(Store store) {
        this.store = store;
    }

    public void register(Router r) {
        r.route("/api/v2/getUserIsbied.jspx", this::holdsProduct);
        r.route("/api/v2/getConverbilityProducts.jspx", q -> Envelope.ok(store.all("classProducts")));
        r.route("/api/v2/getUserFproductsList.jspx", this::products);
        r.route("/api/v2/getUserTaskInfo.jspx", this::tasks);
        r.route("/api/v2/getUsertaskFinishList.jspx", this::finishes);
        r.route("/api/v2/getUserBySearchId.jspx", this::searchUser);
    }

    private JsonObject user(Request q) {
        return store.user(q.userId("userid"));
    }

    /** RequestNet: body "true" when the user holds a learning-class product. */
    Object holdsProduct(Request q) {
        JsonObject user = user(q);
        if (user == null) {
            return Envelope.fail("请先登录");
        }
        return Envelope.ok(String.valueOf(!store.where("userFproducts", "userId", Json.str(user, "id")).isEmpty()));
    }

    /** MyFinancialManagementActivity: body[]{id, name, startime, endtime, status, taskinstancegroup (its tasks' groups)}, 12 a page. */
    Object products(Request q) {
        JsonObject user = user(q);
        if (user == null) {
            return Envelope.fail("请先登录", new ArrayList<>());
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : store.where("userFproducts", "userId", Json.str(user, "id"))) {
            List<String> groups = new ArrayList<>();
            for (JsonObject t : Json.objects(p, "tasks")) {
                groups.add(Json.str(t, "groupid"));
            }
            rows.add(Json.obj("id", Json.str(p, "id"), "name", Json.str(p, "name"), "startime", Json.str(p, "startime"),
                    "endtime", Json.str(p, "endtime"), "status", Json.str(p, "status"), "taskinstancegroup", String.join(",", groups)));
        }
        return Envelope.ok(Paging.page(rows, q, 12));
    }

    /** ProducttaskdetailsActivity, ProductFragment(2): body[], the tasks of one of the user's products. */
    Object tasks(Request q) {
        JsonObject user = user(q);
        JsonObject p = store.find("userFproducts", q.param("productid"));
        if (user == null || p == null || !Json.str(p, "userId").equals(Json.str(user, "id"))) {
            return Envelope.fail("产品不存在", new ArrayList<>());
        }
        return Envelope.ok(Json.objects(p, "tasks"));
    }

    /** TaskcompletionrecordActivity(B): body[], what the user did of a task (groupid) of a kind (typeid), 10 a page. */
    Object finishes(Request q) {
        JsonObject user = user(q);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : user == null ? new ArrayList<JsonObject>() : store.where("taskFinishes", "userId", Json.str(user, "id"))) {
            if (Json.str(f, "groupid").equals(q.param("groupid")) && Json.str(f, "typeid").equals(q.param("typeid"))) {
                rows.add(f);
            }
        }
        return Envelope.ok(Paging.page(rows, q, 10));
    }

    /** PromotionpurchasingActivity: body{id, sex, name, mobile (masked), username} of the user a student id, user name or phone names (as findReferId). */
    Object searchUser(Request q) {
        String key = q.param("searchid", "");
        JsonObject found = store.userByLogin(key);
        JsonObject e = found == null ? store.findBy("enrolments", "studentId", key) : null;
        found = e == null ? found : store.user(Json.str(e, "userId"));
        if (found == null) {
            return Envelope.fail("该用户不存在");
        }
        String mobile = Json.str(found, "mobile");
        return Envelope.ok("查询成功", Json.obj("id", Json.str(found, "id"), "sex", Json.str(found, "sex", "2"),
                "name", Accounts.displayName(found), "username", Json.str(found, "username"),
                "mobile", mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile));
    }
}
