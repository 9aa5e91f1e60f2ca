// The stand-in for the app's backend: the community's topics and activities, their comments and likes.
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
import java.util.Collections;
import java.util.List;

/**
 * The community (fragment/CommunityFragment's TopicFragment, ActivityFragment and DownActivityFragment,
 * activity/Up_Activity, CommentActivity, DetailsActivity). "topics" are topics (acttype "1") and activities
 * (acttype "2", line "1" online, "2" offline), each with its page (mobileUrl, a media page), the users who liked
 * (supportBy), disliked (noSupportBy) and viewed it (browsedBy); "comments" {topicId, userId, content, createTime}.
 */
public class CommunityApi {

    private final Store store;

    public CommunityApi(Store store) {
        this.store = store;
    }

    public void register(Router r) {
        r.route("/api/v2/getTopicList.jspx", this::topics);
        r.route("/api/v2/getTopic.jspx", this::topic);
        r.route("/api/v2/commentList.jspx", this::comments);
        r.route("/api/v2/addComment.jspx", this::addComment);
        r.route("/api/v2/clickTopic.jspx", this::click);
    }

    /** The topics of an acttype (activities of a line when one is sent), newest first, with their counts. */
    Object topics(Request q) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : store.where("topics", "acttype", q.param("acttype", "1"))) {
            if (q.has("line") && !Json.str(t, "line").equals(q.param("line"))) {
                continue;
            }
            rows.add(Json.obj("id", Json.str(t, "id"), "topicsTitle", Json.str(t, "name"),
                    "topicsContent", Json.str(t, "content"), "topicsImg", Json.str(t, "img"),
                    "createTime", Json.str(t, "createTime"), "activityTitle", Json.str(t, "name"),
                    "activityImg", Json.str(t, "img"), "activityAddress", Json.str(t, "address"),
                    "activityStart", Json.str(t, "start"), "activityEnd", Json.str(t, "end"),
                    "supportNum", count(t, "supportBy"), "commentNum", comments(t).size() + "",
                    "viewNum", count(t, "browsedBy")));
        }
        Collections.reverse(rows);
        return Envelope.ok(Paging.page(rows, q, 10));
    }

    /** One topic: its page, counts and what this user did with it; a signed-in user's view is counted once. */
    Object topic(Request q) {
        JsonObject t = store.find("topics", q.param("detailid"));
        if (t == null) {
            return Envelope.fail("话题不存在", new JsonArray());
        }
        String userId = q.userId("userid");
        boolean browsed = has(t, "browsedBy", userId);
        if (userId != null && !browsed) {
            list(t, "browsedBy").add(userId);
        }
        JsonArray body = new JsonArray();
        body.add(Json.obj("id", Json.str(t, "id"), "mobileUrl", Json.str(t, "mobileUrl"),
                "supportNum", count(t, "supportBy"), "noSupportNum", count(t, "noSupportBy"),
                "commentNum", comments(t).size() + "", "viewNum", count(t, "browsedBy"),
                "userIsSupport", has(t, "supportBy", userId), "userIsNoSupport", has(t, "noSupportBy", userId),
                "userIsBrowse", browsed));
        return Envelope.ok(body);
    }

    /** A topic's comments, newest first, with the commenter's name and avatar. */
    Object comments(Request q) {
        List<JsonObject> rows = new ArrayList<>();
        JsonObject t = store.find("topics", q.param("detailid"));
        for (JsonObject c : t == null ? new ArrayList<JsonObject>() : comments(t)) {
            JsonObject user = store.user(Json.str(c, "userId"));
            rows.add(Json.obj("id", Json.str(c, "id"), "commentContent", Json.str(c, "content"),
                    "dateStr", Json.str(c, "createTime"),
                    "username", user == null ? "" : Accounts.displayName(user),
                    "userimg", user == null ? "" : Json.str(user, "img")));
        }
        Collections.reverse(rows);
        return Envelope.ok(Paging.page(rows, q, 6));
    }

    Object addComment(Request q) {
        JsonObject t = store.find("topics", q.param("detailid"));
        String userId = q.userId("userid");
        String content = q.param("content", "").trim();
        if (t == null || store.user(userId) == null) {
            return Envelope.fail(t == null ? "话题不存在" : "请先登录");
        }
        if (content.isEmpty()) {
            return Envelope.fail("请输入评论内容！");
        }
        store.insert("comments", Json.obj("topicId", Json.str(t, "id"), "userId", userId, "content", content,
                "createTime", Store.now()));
        return Envelope.ok("评论成功", "");
    }

    /** clicktype "1" likes the topic or takes the like back; any other value does so with a dislike (and drops the like). */
    Object click(Request q) {
        JsonObject t = store.find("topics", q.param("detailid"));
        String userId = q.userId("userid");
        if (t == null || store.user(userId) == null) {
            return Envelope.fail(t == null ? "话题不存在" : "请先登录");
        }
        String kind = "1".equals(q.param("clicktype")) ? "supportBy" : "noSupportBy";
        if (!list(t, kind).remove(new JsonPrimitive(userId))) {
            list(t, kind).add(userId);
            if (kind.equals("noSupportBy")) {
                list(t, "supportBy").remove(new JsonPrimitive(userId));
            }
        }
        return Envelope.ok(Json.obj("supportNum", count(t, "supportBy"), "noSupportNum", count(t, "noSupportBy")));
    }

    private List<JsonObject> comments(JsonObject topic) {
        return store.where("comments", "topicId", Json.str(topic, "id"));
    }

    private static JsonArray list(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    private static String count(JsonObject o, String key) {
        return String.valueOf(list(o, key).size());
    }

    private static boolean has(JsonObject o, String key, String userId) {
        return userId != null && list(o, key).contains(new JsonPrimitive(userId));
    }
}
