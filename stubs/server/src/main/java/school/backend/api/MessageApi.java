// The stand-in for the app's backend: messages, notices, feedback, the help centre, Q&A and the app's web pages.
package school.backend.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import school.backend.Envelope;
import school.backend.Json;
import school.backend.Paging;
import school.backend.Request;
import school.backend.Router;
import school.backend.Store;

import java.util.ArrayList;
import java.util.List;

/**
 * My messages (activity/MyMessageActivity with fragment/SystemMessageFragment and 2, ReplayActivity,
 * SystemActivity, NoticeHtmlActivity), feedback (FeedbackActivity: "feedbacks" {userId, content, createtime}),
 * the help centre (HelpTextFragment: "helps"; HelpVideoFragment: "helpVideos"), Q&A (ProblemActivity,
 * ProblemDetailActivity, WentiListActivity: "qa") and the fixed web pages of "pages" {path, name, content}.
 * "messages" {userId, msgType ("2" a reply to the user's question), msgTitle, msgContent, createtime, read};
 * "notices" {type, title, createtime, contenttype, noticeurl, readBy}.
 */
public class MessageApi {

    private final Store store;
    private final Catalog catalog;

    public MessageApi(Store store) {
        this.store = store;
        this.catalog = new Catalog(store);
    }

    public void register(Router r) {
        r.route("/api/v2/msgList.jspx", this::messages);
        r.route("/api/v2/getMsg.jspx", this::message);
        r.route("/api/v2/noticeList.jspx", this::notices);
        r.route("/api/v2/getNotice.jspx", this::notice);
        r.route("/api/v2/saveFeedbacks.jspx", this::saveFeedback);
        r.route("/api/v2/helpList.jspx", q -> Envelope.ok(helps("helps")));
        r.route("/api/v2/feedbackList.jspx", q -> Envelope.ok(helps("helpVideos")));
        r.route("/api/v2/viewFeedback.jspx", this::viewHelpVideo);
        r.route("/api/v2/getQa.jspx", q -> Envelope.ok(questions(store.all("qa"))));
        r.route("/api/v2/getQaCourse.jspx", this::questionCourses);
        r.route("/api/v2/searchQa.jspx", this::searchQuestions);
        for (JsonObject page : store.all("pages")) {
            r.route(Json.str(page, "path"), q -> PointsApi.page(Json.str(page, "name"), Json.str(page, "content")));
        }
    }

    /** The user's messages, newest first; msgState "0" while unread. */
    Object messages(Request q) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : store.where("messages", "userId", q.userId("userid"))) {
            rows.add(Json.obj("id", Json.str(m, "id"), "msgTitle", Json.str(m, "msgTitle"),
                    "msgContent", Json.str(m, "msgContent"), "msgType", Json.str(m, "msgType", "1"),
                    "msgState", Json.bool(m, "read") ? "1" : "0", "createtime", Json.str(m, "createtime")));
        }
        rows.sort((a, b) -> Json.str(b, "createtime").compareTo(Json.str(a, "createtime")));
        return Envelope.ok(Paging.page(rows, q, 10));
    }

    /** One message (body[0]), read from now on. */
    Object message(Request q) {
        JsonObject m = store.find("messages", q.param("msgid"));
        if (m == null) {
            return Envelope.fail("消息不存在", new JsonArray());
        }
        m.addProperty("read", true);
        return Envelope.ok(Json.arr(List.of(Json.obj("id", Json.str(m, "id"), "msgTitle", Json.str(m, "msgTitle"),
                "msgContent", Json.str(m, "msgContent"), "createtime", Json.str(m, "createtime")))));
    }

    /** The notices of a type, newest first; noticeState is whether this user has opened it. */
    Object notices(Request q) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : store.where("notices", "type", q.param("type", "2"))) {
            rows.add(noticeRow(n, q.userId("userid")));
        }
        rows.sort((a, b) -> Json.str(b, "createtime").compareTo(Json.str(a, "createtime")));
        return Envelope.ok(Paging.page(rows, q, 10));
    }

    /** One notice (body[0]) with its page: contenttype 0 an absolute URL, else a path on the site; opened now. */
    Object notice(Request q) {
        JsonObject n = store.find("notices", q.param("noticeid"));
        if (n == null) {
            return Envelope.fail("公告不存在", new JsonArray());
        }
        String userId = q.userId("userid");
        JsonArray readBy = n.getAsJsonArray("readBy");
        if (userId != null && !readBy.contains(new JsonPrimitive(userId))) {
            readBy.add(userId);
        }
        JsonObject row = noticeRow(n, userId);
        row.addProperty("content", Json.str(n, "content"));
        return Envelope.ok(Json.arr(List.of(row)));
    }

    private JsonObject noticeRow(JsonObject n, String userId) {
        return Json.obj("id", Json.str(n, "id"), "noticeTitle", Json.str(n, "title"),
                "noticeState", userId != null && Json.strings(n, "readBy").contains(userId),
                "createtime", Json.str(n, "createtime"), "contenttype", Json.integer(n, "contenttype", 0),
                "noticeurl", Json.str(n, "noticeurl"));
    }

    Object saveFeedback(Request q) {
        String userId = q.userId("userid");
        String content = q.param("content", "").trim();
        if (store.user(userId) == null) {
            return Envelope.fail("请先登录");
        }
        if (content.isEmpty()) {
            return Envelope.fail("请输入您的意见或建议！");
        }
        store.insert("feedbacks", Json.obj("userId", userId, "content", content, "createtime", Store.now()));
        return Envelope.ok("感谢您的反馈，我们会尽快处理", "");
    }

    private List<JsonObject> helps(String kind) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject h : store.all(kind)) {
            rows.add(Json.obj("id", Json.str(h, "id"), "title", Json.str(h, "name"), "url", Json.str(h, "url")));
        }
        return rows;
    }

    /** A help video is about to play: one more view of it. */
    Object viewHelpVideo(Request q) {
        JsonObject video = store.find("helpVideos", q.param("id"));
        if (video == null) {
            return Envelope.fail("视频不存在");
        }
        video.addProperty("views", Json.number(video, "views", 0) + 1);
        return Envelope.ok("");
    }

    private static List<JsonObject> questions(List<JsonObject> qa) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject question : qa) {
            rows.add(Json.obj("id", Json.str(question, "id"), "title", Json.str(question, "title"), "img", ""));
        }
        return rows;
    }

    /** The courses that answer a question (qid); paged. */
    Object questionCourses(Request q) {
        JsonObject question = store.find("qa", q.param("qid"));
        if (question == null) {
            return Envelope.fail("问题不存在", new JsonArray());
        }
        List<JsonObject> items = new ArrayList<>();
        for (String id : Json.strings(question, "courseIds")) {
            if (catalog.item(id) != null) {
                items.add(catalog.item(id));
            }
        }
        return Envelope.ok(Paging.page(catalog.listItems(items), q, 12));
    }

    /** The questions whose title holds the key; paged. */
    Object searchQuestions(Request q) {
        String key = q.param("key", "").trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject question : store.all("qa")) {
            if (Json.str(question, "title").contains(key)) {
                found.add(question);
            }
        }
        return Envelope.ok(Paging.page(questions(found), q, 10));
    }
}
