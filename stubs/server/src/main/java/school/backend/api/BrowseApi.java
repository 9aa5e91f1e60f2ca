// The stand-in for the app's backend: browsing the courses, colleges, topics and lecturers.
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Course browsing: the category count (ClassificationActivity), the hot and selected lists
 * (HotClassActivty, SelectedCoursesFragment/B, CourseListPresenter), the followed courses
 * (CouresActivity; "follows" {userId, itemId, time}, kept by CourseApi too), the study history
 * (LeanringActivity; "learnings" {userId, subId, courseId, time}, the lessons CourseApi records), colleges
 * (UniversityActivity, SchoolActivity), topics (SpecialsubjectActivity and its two followers), the
 * search (SearchActivity and its result tabs) and the lecturers (LecturerActivity, Lecturerdetails,
 * module course LecturerDetailActivity).
 */
public class BrowseApi {

    private static final String NOT_SIGNED_IN = "请先登录";

    private final Store store;
    private final Catalog catalog;

    public BrowseApi(Store store) {
        this.store = store;
        this.catalog = new Catalog(store);
    }

    public void register(Router r) {
        r.route("/api/v2/getCourseCountN.jspx", this::courseCount);
        r.route("/api/v2/getHotList.jspx", this::hotList);
        r.route("/api/v2/getSelectedsList.jspx", this::selectedList);
        r.route("/api/v2/getAttentionListNew.jspx", this::followed);
        r.route("/api/v2/actAttentions.jspx", this::followMany);
        r.route("/api/v2/getMyRecordList.jspx", this::studyRecords);
        r.route("/api/v2/delStudyog.jspx", this::clearStudyRecords);
        r.route("/api/v2/getColleges.jspx", this::colleges);
        r.route("/api/v2/getCollege.jspx", this::college);
        r.route("/api/v2/getSubjects.jspx", this::subjects);
        r.route("/api/v2/getSubourseList.jspx", this::subjectCourses);
        r.route("/api/v2/getKeywords.jspx", this::keywords);
        r.route("/api/v2/getCourseBykey.jspx", this::searchCourses);
        r.route("/api/v2/getTeachersBykey.jspx", this::searchLecturers);
        r.route("/api/v2/teacherList.jspx", this::lecturers);
        r.route("/api/v2/getTeacher.jspx", this::lecturer);
    }

    /** ClassificationActivity: body is the number of courses and packages on offer, as text. */
    Object courseCount(Request q) {
        return Envelope.ok(String.valueOf(catalog.items().size()));
    }

    /** HotClassActivty, CourseListPresenter: the identity's items, most viewed first, paged. */
    Object hotList(Request q) {
        List<JsonObject> list = catalog.forIdentity(catalog.items(), q.param("identityid"));
        String flag = q.param("flag");
        list = Catalog.byFlag(list, flag == null ? "0" : flag);
        return Envelope.ok(catalog.listItems(Paging.page(list, q, 12)));
    }

    /**
     * SelectedCoursesFragment (isfree 0, the paid ones) and B (isfree 1), CourseListPresenter (no
     * isfree, a flag): the identity's selected items, paged.
     */
    Object selectedList(Request q) {
        List<JsonObject> list = new ArrayList<>();
        String isfree = q.param("isfree");
        for (JsonObject item : catalog.forIdentity(catalog.items(), q.param("identityid"))) {
            if (!Json.bool(item, "selected")) {
                continue;
            }
            if (isfree != null && !isfree.isEmpty() && Json.bool(item, "isfree") != isfree.equals("1")) {
                continue;
            }
            list.add(item);
        }
        return Envelope.ok(catalog.listItems(Paging.page(Catalog.byFlag(list, q.param("flag")), q, 12)));
    }

    private static Comparator<JsonObject> newestBy(String field) {
        return Comparator.comparing((JsonObject o) -> Json.str(o, field)).reversed();
    }

    private List<JsonObject> follows(String userId) {
        List<JsonObject> list = store.where("follows", "userId", userId);
        list.sort(newestBy("time"));
        return list;
    }

    /** CouresActivity: the user's followed items, newest follow first, each with isup ("2" taken off the shelf). */
    Object followed(Request q) {
        JsonObject user = store.user(q.userId("userid"));
        if (user == null) {
            return Envelope.fail(NOT_SIGNED_IN, new ArrayList<>());
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject follow : follows(Json.str(user, "id"))) {
            JsonObject item = catalog.item(Json.str(follow, "itemId"));
            if (item != null) {
                items.add(item);
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject item : Paging.page(items, q, 12)) {
            JsonObject row = catalog.listItem(item);
            row.addProperty("isup", Catalog.isUp(item) ? "1" : "2");
            rows.add(row);
        }
        return Envelope.ok(rows);
    }

    /** CouresActivity's manage mode: courseids "5,9," followed (acttype 1) or unfollowed (acttype 2) at once. */
    Object followMany(Request q) {
        JsonObject user = store.user(q.userId("userid"));
        if (user == null) {
            return Envelope.fail(NOT_SIGNED_IN);
        }
        String userId = Json.str(user, "id");
        boolean follow = "1".equals(q.param("acttype"));
        if (!follow && !"2".equals(q.param("acttype"))) {
            return Envelope.fail("操作类型错误");
        }
        List<String> ids = new ArrayList<>(Catalog.idSet(q.param("courseids")));
        if (ids.isEmpty()) {
            return Envelope.fail("请选择课程");
        }
        for (String id : ids) {
            if (catalog.item(id) == null) {
                return Envelope.fail("课程不存在");
            }
        }
        for (String id : ids) {
            for (JsonObject f : follows(userId)) {
                if (id.equals(Json.str(f, "itemId"))) {
                    store.remove("follows", f);
                }
            }
            if (follow) {
                store.insert("follows", Json.obj("userId", userId, "itemId", id, "time", Store.now()));
            }
        }
        return Envelope.ok(follow ? "关注成功" : "取消关注成功", "");
    }

    /**
     * LeanringActivity: the user's study history as rows, newest first: a day (tiptype "1", dt),
     * under it each course studied that day (tiptype "2", coursename) and its lessons (tiptype "3",
     * courseid, mediasubid, mediasubname, mediatype = the course's medium, coursestate "2" when the
     * course was taken off the shelf). A lesson studied twice a day is listed once. Paged by rows.
     */
    Object studyRecords(Request q) {
        JsonObject user = store.user(q.userId("userid"));
        if (user == null) {
            return Envelope.fail(NOT_SIGNED_IN, new ArrayList<>());
        }
        List<JsonObject> records = store.where("learnings", "userId", Json.str(user, "id"));
        records.sort(newestBy("time"));
        // day -> course id -> lessons, in order of the newest study
        Map<String, Map<String, List<JsonObject>>> days = new LinkedHashMap<>();
        for (JsonObject record : records) {
            JsonObject[] found = lesson(Json.str(record, "subId"));
            if (found == null) {
                continue;
            }
            String day = Json.str(record, "time").split(" ")[0];
            List<JsonObject> lessons = days.computeIfAbsent(day, d -> new LinkedHashMap<>())
                    .computeIfAbsent(Json.str(found[0], "id"), c -> new ArrayList<>());
            if (!lessons.contains(found[1])) {
                lessons.add(found[1]);
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, Map<String, List<JsonObject>>> day : days.entrySet()) {
            rows.add(Json.obj("tiptype", "1", "dt", day.getKey()));
            for (Map.Entry<String, List<JsonObject>> course : day.getValue().entrySet()) {
                JsonObject c = store.find("courses", course.getKey());
                rows.add(Json.obj("tiptype", "2", "coursename", Json.str(c, "name"), "courseid", course.getKey()));
                for (JsonObject chapter : course.getValue()) {
                    rows.add(Json.obj("tiptype", "3", "courseid", course.getKey(),
                            "mediasubid", Json.str(chapter, "id"), "mediasubname", Json.str(chapter, "name"),
                            "mediatype", String.valueOf(Json.integer(c, "type", 2)),
                            "coursestate", Catalog.isUp(c) ? "1" : "2"));
                }
            }
        }
        return Envelope.ok(Paging.page(rows, q, 12));
    }

    /** The course and the chapter with this id, or null. */
    private JsonObject[] lesson(String chapterId) {
        for (JsonObject course : store.all("courses")) {
            for (JsonObject chapter : Json.objects(course, "chapters")) {
                if (chapterId.equals(Json.str(chapter, "id"))) {
                    return new JsonObject[]{course, chapter};
                }
            }
        }
        return null;
    }

    /** LeanringActivity's clear button: forgets the user's whole study history. */
    Object clearStudyRecords(Request q) {
        JsonObject user = store.user(q.userId("userid"));
        if (user == null) {
            return Envelope.fail(NOT_SIGNED_IN);
        }
        for (JsonObject record : store.where("learnings", "userId", Json.str(user, "id"))) {
            store.remove("learnings", record);
        }
        return Envelope.ok("学习记录已清空", "");
    }

    /** UniversityActivity: collegecounts and body[]{id, img, name}. */
    Object colleges(Request q) {
        List<JsonObject> body = new ArrayList<>();
        List<JsonObject> all = store.all("colleges");
        for (JsonObject c : Paging.page(all, q, 1000)) {
            body.add(Json.obj("id", Json.str(c, "id"), "img", Json.str(c, "img"), "name", Json.str(c, "name")));
        }
        return Envelope.with(Envelope.ok(body), "collegecounts", all.size());
    }

    /**
     * SchoolActivity: body.college{name, logo, img, info}, body.teacher[] the college's lecturers
     * {id, name, img, info, counts}, body.course[] its courses and packages (numbers as numbers), paged.
     */
    Object college(Request q) {
        JsonObject college = store.find("colleges", q.param("id"));
        if (college == null) {
            return Envelope.fail("学院不存在");
        }
        String id = Json.str(college, "id");
        List<JsonObject> teachers = new ArrayList<>();
        for (JsonObject t : store.where("lecturers", "collegeId", id)) {
            teachers.add(Json.obj("id", Json.str(t, "id"), "name", Json.str(t, "teacherName"),
                    "img", Json.str(t, "teacherImage"), "info", Json.str(t, "teacherIntroduce"),
                    "counts", String.valueOf(lecturerItems(Json.str(t, "id")).size())));
        }
        List<JsonObject> courses = new ArrayList<>();
        for (JsonObject item : catalog.items()) {
            if (id.equals(Json.str(item, "collegeId"))) {
                courses.add(item);
            }
        }
        courses.sort(Catalog.NEWEST);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject item : Paging.page(courses, q, 10)) {
            JsonObject row = catalog.listItem(item);
            for (String key : new String[]{"coursetype", "isfree", "type"}) {
                row.addProperty(key, Json.integer(row, key, 0));
            }
            row.addProperty("isup", 1);
            rows.add(row);
        }
        return Envelope.ok(Json.obj(
                "college", Json.obj("name", Json.str(college, "name"), "logo", Json.str(college, "logo"),
                        "img", Json.str(college, "img"), "info", Json.str(college, "info")),
                "teacher", teachers,
                "course", rows));
    }

    /** SpecialsubjectActivity (subid ""), SpecialsubjectActivityTwo: the topics under subid, isnext "0" when a topic has sub-topics. */
    Object subjects(Request q) {
        String parent = q.param("subid", "");
        List<JsonObject> body = new ArrayList<>();
        for (JsonObject s : store.where("subjects", "parentId", parent)) {
            boolean hasChildren = !store.where("subjects", "parentId", Json.str(s, "id")).isEmpty();
            body.add(Json.obj("id", Json.str(s, "id"), "name", Json.str(s, "name"), "img", Json.str(s, "img"),
                    "isnext", hasChildren ? "0" : "1"));
        }
        return Envelope.ok(Paging.page(body, q, 12));
    }

    /** SpecialSubjectClassActivity: the topic's courses that the identity is shown, paged. */
    Object subjectCourses(Request q) {
        JsonObject subject = store.find("subjects", q.param("subid"));
        if (subject == null) {
            return Envelope.fail("专题不存在", new ArrayList<>());
        }
        List<JsonObject> items = new ArrayList<>();
        for (String id : Json.strings(subject, "courseIds")) {
            JsonObject item = catalog.item(id);
            if (item != null && Catalog.isUp(item)) {
                items.add(item);
            }
        }
        items = catalog.forIdentity(items, q.param("identityid"));
        return Envelope.ok(catalog.listItems(Paging.page(items, q, 12)));
    }

    /** SearchActivity: the first "size" hot words, body[]{keyWord}. */
    Object keywords(Request q) {
        List<JsonObject> body = new ArrayList<>();
        for (JsonObject k : store.all("keywords")) {
            if (body.size() < q.intParam("size", 8)) {
                body.add(Json.obj("keyWord", Json.str(k, "keyWord")));
            }
        }
        return Envelope.ok(body);
    }

    private static boolean matches(String keyword, JsonObject o, String... fields) {
        for (String f : fields) {
            if (Json.str(o, f).contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /**
     * SearchClassFragment: the items whose name or introduction holds the keyword; status 0
     * newest, 1 most viewed first; isfree 3 all, 1 free, 0 paid; totalcount of all matches, paged.
     */
    Object searchCourses(Request q) {
        String keyword = q.param("keyword", "").trim();
        String isfree = q.param("isfree", "3");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject item : catalog.items()) {
            if (!keyword.isEmpty() && !matches(keyword, item, "name", "info")) {
                continue;
            }
            if (!isfree.equals("3") && Json.bool(item, "isfree") != isfree.equals("1")) {
                continue;
            }
            list.add(item);
        }
        list.sort("1".equals(q.param("status")) ? Catalog.MOST_VIEWED : Catalog.NEWEST);
        return Envelope.with(Envelope.ok(catalog.listItems(Paging.page(list, q, 12))),
                "totalcount", String.valueOf(list.size()));
    }

    private static JsonObject lecturerRow(JsonObject t) {
        return Json.obj("id", Json.str(t, "id"), "teacherName", Json.str(t, "teacherName"),
                "teacherImage", Json.str(t, "teacherImage"), "teacherIntroduce", Json.str(t, "teacherIntroduce"),
                "teacherJob", Json.str(t, "teacherJob"), "pName", Json.str(t, "pName"));
    }

    /** SearchLecturerFragment: the lecturers whose name, title, introduction or college holds the keyword, paged. */
    Object searchLecturers(Request q) {
        String keyword = q.param("keyword", "").trim();
        List<JsonObject> body = new ArrayList<>();
        for (JsonObject t : store.all("lecturers")) {
            if (keyword.isEmpty() || matches(keyword, t, "teacherName", "teacherJob", "teacherIntroduce", "pName")) {
                body.add(lecturerRow(t));
            }
        }
        return Envelope.ok(Paging.page(body, q, 12));
    }

    /** LecturerActivity: all lecturers, paged. */
    Object lecturers(Request q) {
        List<JsonObject> body = new ArrayList<>();
        for (JsonObject t : store.all("lecturers")) {
            body.add(lecturerRow(t));
        }
        return Envelope.ok(Paging.page(body, q, 12));
    }

    private List<JsonObject> lecturerItems(String lecturerId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject item : catalog.items()) {
            if (lecturerId.equals(Json.str(item, "lecturerId"))) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * LecturerDetailActivity (tabFlag: 1 newest, 0 most viewed, 2 free) and Lecturerdetails
     * (tagFlag 0): counts (all the lecturer's items), body[0] the lecturer, body2 a page of the
     * items in that order, expends{iname (fields), dname (skills), pname (college)}.
     */
    Object lecturer(Request q) {
        JsonObject t = store.find("lecturers", q.param("tid"));
        if (t == null) {
            return Envelope.fail("讲师不存在", new ArrayList<>());
        }
        List<JsonObject> items = lecturerItems(Json.str(t, "id"));
        String flag = q.param("tabFlag", q.param("tagFlag"));
        List<JsonObject> ordered = Catalog.byFlag(items, flag);
        JsonObject body = lecturerRow(t);
        body.addProperty("works", Json.str(t, "works"));
        body.addProperty("glory", Json.str(t, "glory"));
        body.addProperty("collegeId", Json.str(t, "collegeId"));
        JsonObject reply = Envelope.ok(List.of(body));
        return Envelope.with(reply, "counts", String.valueOf(items.size()),
                "body2", catalog.listItems(Paging.page(ordered, q, 10)),
                "expends", Json.obj("iname", Json.str(t, "iname"), "dname", Json.str(t, "dname"),
                        "pname", Json.str(t, "pName")));
    }
}
