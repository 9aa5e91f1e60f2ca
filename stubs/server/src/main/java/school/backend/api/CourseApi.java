// The stand-in for the app's backend: the calls of the course screens (learning a course).
package school.backend.api;

import com.google.gson.JsonObject;

import school.backend.Envelope;
import school.backend.Json;
import school.backend.Paging;
import school.backend.Request;
import school.backend.Router;
import school.backend.Store;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Course and package detail, a course's catalogue, following, the learning record and the view
 * count: the video, audio and text course screens and packages (com.module.course.course.*,
 * activity/course/*, SingleMusicActivity and the chapter fragments).
 * <p>
 * What a user did is kept in three collections: "follows" {userId, itemId} (a followed course or
 * package), "learnings" {userId, subId, courseId, time} (the lessons a user opened, latest time
 * kept), and "purchases" {userId, itemId} (a bought course or package; the buying calls write
 * them, no seed user has any). A course is open to watch (iswatch) when it is free, bought, or
 * part of a bought package; its first lesson (firsturl) is the text courses' free trial reading.
 */
public class CourseApi {

    private final Store store;
    private final Catalog catalog;

    public CourseApi(Store store) {
        this.store = store;
        this.catalog = new Catalog(store);
    }

    public void register(Router r) {
        r.route("/api/v2/getCourseNew.jspx", this::courseDetail);
        r.route("/api/v2/getMediaList.jspx", this::mediaList);
        r.route("/api/v2/getPackageCourse.jspx", this::packageDetail);
        r.route("/api/v2/actAttention.jspx", this::follow);
        r.route("/api/v2/learning.jspx", this::learning);
        r.route("/api/v2/updatecounts.jspx", this::updateCounts);
        r.route("/api/v2/getUrlBySubid.jspx", this::lessonUrl);
    }

    /** Image paths start with "/": GlideUtil appends them to a bare host, the other callers to "host/". */
    private static String image(JsonObject item) {
        String img = Json.str(item, "img");
        return img.isEmpty() || img.startsWith("/") || img.startsWith("http") ? img : "/" + img;
    }

    private boolean bought(String userId, String itemId) {
        for (JsonObject p : store.where("purchases", "userId", userId)) {
            if (itemId.equals(Json.str(p, "itemId"))) {
                return true;
            }
        }
        return false;
    }

    /** Free, bought, or in a bought package. */
    boolean watchable(String userId, JsonObject item) {
        if (Json.bool(item, "isfree")) {
            return true;
        }
        if (userId == null) {
            return false;
        }
        String id = Json.str(item, "id");
        if (bought(userId, id)) {
            return true;
        }
        for (JsonObject p : store.all("packages")) {
            if (Json.strings(p, "courseIds").contains(id) && bought(userId, Json.str(p, "id"))) {
                return true;
            }
        }
        return false;
    }

    private boolean follows(String userId, String itemId) {
        return userId != null && following(userId, itemId) != null;
    }

    private JsonObject following(String userId, String itemId) {
        for (JsonObject f : store.where("follows", "userId", userId)) {
            if (itemId.equals(Json.str(f, "itemId"))) {
                return f;
            }
        }
        return null;
    }

    /**
     * The detail's body: price is the full one and, with a promotion, oriprice the promotion's (the
     * buy screens pay oriprice and strike price through); afccprice (points to spend) is 0 and
     * surplusprice (left to pay) the price paid.
     */
    private JsonObject detailBody(JsonObject item) {
        boolean pack = Catalog.isPackage(item);
        String price = Catalog.proprice(item);
        JsonObject first = pack ? null : firstLesson(item);
        String subId = first != null ? Json.str(first, "id") : "";
        if (pack && !Json.strings(item, "courseIds").isEmpty()) {
            JsonObject firstCourse = store.find("courses", Json.strings(item, "courseIds").get(0));
            JsonObject lesson = firstCourse == null ? null : firstLesson(firstCourse);
            subId = lesson == null ? "" : Json.str(lesson, "id");
        }
        String count = String.valueOf(pack ? Json.strings(item, "courseIds").size() : catalog.lessons(item).size());
        return Json.obj(
                "id", Json.str(item, "id"),
                "subid", subId,
                "name", Json.str(item, "name"),
                "img", image(item),
                "type", Json.str(item, "type"),
                "coursetype", pack ? "1" : "0",
                "isfree", Json.bool(item, "isfree") ? "1" : "0",
                "price", Json.money(Json.money(item, "oriprice")),
                "oriprice", Json.money(new BigDecimal(price)),
                "promotionid", Catalog.promotionId(item),
                "afccprice", "0",
                "surplusprice", Json.money(new BigDecimal(price)),
                "state", Json.str(item, "state"),
                "updatestatus", Json.str(item, "state"),
                "counts", String.valueOf(Json.number(item, "views", 0)),
                "readcounts", String.valueOf(Json.number(item, "views", 0)),
                "coursecounts", count,
                "info", Json.str(item, "info"),
                "guide", Json.str(item, "guide"),
                "firsturl", first != null ? Json.str(first, "path") : "",
                "startime", Json.str(Json.child(item, "promotion"), "startTime"),
                "endtime", Json.str(Json.child(item, "promotion"), "endTime"),
                "ccimgpro", "",
                "coursecontent", Json.str(item, "content", Json.str(item, "info")));
    }

    private JsonObject firstLesson(JsonObject course) {
        List<JsonObject> lessons = catalog.lessons(course);
        return lessons.isEmpty() ? null : lessons.get(0);
    }

    private List<JsonObject> teachers(JsonObject item) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject t = store.find("lecturers", Json.str(item, "lecturerId"));
        if (t != null) {
            int courses = store.where("courses", "lecturerId", Json.str(t, "id")).size();
            list.add(Json.obj("id", Json.str(t, "id"), "img", Json.str(t, "teacherImage"),
                    "name", Json.str(t, "teacherName"), "pname", Json.str(t, "pName"),
                    "counts", String.valueOf(courses)));
        }
        return list;
    }

    /** Other courses and packages of the item's category. */
    private List<JsonObject> related(JsonObject item) {
        List<JsonObject> list = new ArrayList<>();
        List<String> inPackage = Json.strings(item, "courseIds");
        for (JsonObject other : catalog.items()) {
            String id = Json.str(other, "id");
            if (!id.equals(Json.str(item, "id")) && !inPackage.contains(id)
                    && Json.str(other, "categoryId").equals(Json.str(item, "categoryId"))) {
                list.add(catalog.listItem(other));
            }
        }
        return list;
    }

    /**
     * VideoCourseActivity, activity/course Music/TextCourseActivity, SingleMusicActivity and the
     * detail fragments: success, issub ("1" followed), iswatch (free or bought), body, bodyteachear,
     * bodycourse.
     */
    Object courseDetail(Request q) {
        JsonObject course = store.find("courses", q.param("courseid"));
        if (course == null) {
            return Envelope.fail("课程不存在");
        }
        String userId = q.userId("userid");
        boolean watchable = watchable(userId, course);
        JsonObject answer = Envelope.ok(detailBody(course));
        return Envelope.with(answer, "issub", follows(userId, Json.str(course, "id")) ? "1" : "0",
                "iswatch", watchable,
                "bodyteachear", teachers(course), "bodycourse", related(course));
    }

    /**
     * The catalogue (course catalog fragments, chapter fragments, downloads): body[]{id, courseid,
     * mediasubid, mediasubname, mediasubpath, tiptype ("1" heading, "2" lesson), index, filesize,
     * duration}; paged.
     */
    Object mediaList(Request q) {
        JsonObject course = store.find("courses", q.param("courseid"));
        if (course == null) {
            return Envelope.fail("课程不存在", new ArrayList<>());
        }
        List<JsonObject> rows = new ArrayList<>();
        int index = 0;
        for (JsonObject ch : Json.objects(course, "chapters")) {
            rows.add(Json.obj("id", Json.str(ch, "id"), "courseid", Json.str(course, "id"),
                    "mediasubid", Json.str(ch, "id"), "mediasubname", Json.str(ch, "name"),
                    "mediasubpath", Json.str(ch, "path"), "tiptype", Json.str(ch, "tiptype"),
                    "index", index++, "filesize", Json.str(ch, "filesize"),
                    "duration", Json.str(ch, "duration")));
        }
        return Envelope.ok(Paging.page(rows, q, 1000));
    }

    /**
     * VideoPackageActivity, MusicPackageActivity, ChapterMusicFragment, CourseBuyMainActivity:
     * success, issub, iswatch, body, packcourselist (its courses, in order), excourselist.
     */
    Object packageDetail(Request q) {
        JsonObject pack = store.find("packages", q.param("packageid"));
        if (pack == null) {
            return Envelope.fail("课程不存在");
        }
        String userId = q.userId("userid");
        boolean watchable = watchable(userId, pack);
        List<JsonObject> courses = new ArrayList<>();
        for (String id : Json.strings(pack, "courseIds")) {
            JsonObject course = store.find("courses", id);
            if (course != null) {
                JsonObject row = catalog.listItem(course);
                row.addProperty("tiptype", "2");
                row.addProperty("guide", Json.str(course, "guide"));
                courses.add(row);
            }
        }
        JsonObject answer = Envelope.ok(detailBody(pack));
        return Envelope.with(answer, "issub", follows(userId, Json.str(pack, "id")) ? "1" : "0",
                "iswatch", watchable, "productResume", Json.str(pack, "info"),
                "packcourselist", Paging.page(courses, q, 1000), "excourselist", related(pack));
    }

    /** BaseCourseActivity.onCollect: acttype "1" follows, "2" unfollows; a guest is refused. */
    Object follow(Request q) {
        String userId = q.userId("userid");
        String itemId = q.param("courseid");
        if (userId == null || store.user(userId) == null) {
            return Envelope.fail("请先登录");
        }
        if (catalog.item(itemId) == null) {
            return Envelope.fail("课程不存在");
        }
        JsonObject f = following(userId, itemId);
        if ("1".equals(q.param("acttype"))) {
            if (f == null) {
                store.insert("follows", Json.obj("userId", userId, "itemId", itemId, "time", Store.now()));
            }
            return Envelope.ok("关注成功", "");
        }
        if ("2".equals(q.param("acttype"))) {
            if (f != null) {
                store.remove("follows", f);
            }
            return Envelope.ok("取消关注成功", "");
        }
        return Envelope.fail("参数错误");
    }

    private JsonObject courseOfLesson(String subId) {
        for (JsonObject course : store.all("courses")) {
            for (JsonObject ch : Json.objects(course, "chapters")) {
                if (Json.str(ch, "id").equals(subId)) {
                    return course;
                }
            }
        }
        return null;
    }

    /** LearningRecordImpl / LeaningRecordHttp: keeps that a user opened a lesson (latest time). */
    Object learning(Request q) {
        String userId = q.userId("userid");
        String subId = q.param("coursesubid");
        JsonObject course = courseOfLesson(subId);
        if (userId == null || store.user(userId) == null || course == null) {
            return Envelope.fail("未记录");
        }
        for (JsonObject l : store.where("learnings", "userId", userId)) {
            if (subId.equals(Json.str(l, "subId"))) {
                l.addProperty("time", Store.now());
                return Envelope.ok("");
            }
        }
        store.insert("learnings", Json.obj("userId", userId, "subId", subId,
                "courseId", Json.str(course, "id"), "time", Store.now()));
        return Envelope.ok("");
    }

    /** A lesson was opened: its course's view count ("N人已学习") goes up. */
    Object updateCounts(Request q) {
        JsonObject course = courseOfLesson(q.param("coursesubid"));
        if (course == null) {
            return Envelope.fail("课程不存在");
        }
        course.addProperty("views", Json.number(course, "views", 0) + 1);
        return Envelope.ok("");
    }

    /** The root TextCourseActivity, opened at a lesson of the study history: url of the lesson (subid). */
    Object lessonUrl(Request q) {
        String subId = q.param("subid");
        JsonObject course = courseOfLesson(subId);
        if (course == null) {
            return Envelope.fail("课程不存在");
        }
        for (JsonObject ch : Json.objects(course, "chapters")) {
            if (Json.str(ch, "id").equals(subId)) {
                return Envelope.with(Envelope.ok(""), "url", Json.str(ch, "path"));
            }
        }
        return Envelope.fail("课程不存在");
    }
}
