// The stand-in for the app's backend: the calls made while the app starts and its shell comes up.
package school.backend.api;

import com.google.gson.JsonObject;

import school.backend.Envelope;
import school.backend.Json;
import school.backend.Request;
import school.backend.Router;
import school.backend.Store;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Splash (activity/WelcomeAct), the page switches (value/PageShowProvider through
 * common_config_api_service) and the shell (activity/MainActivity): start ads, app version,
 * page switches and the unread counts behind the red dot.
 */
public class StartApi {

    private final Store store;

    public StartApi(Store store) {
        this.store = store;
    }

    public void register(Router r) {
        r.route("/bcollega_api/kpAdSpaceList.jspx", this::startAds);
        r.route("/api/v2/getAppOnline.jspx", this::appOnline);
        r.route("/api/v2/getSchoolVersion.jspx", this::schoolVersion);
        r.route("/api/v2/getMsgbyUser.jspx", this::unreadMessages);
        r.route("/api/v2/getNoticeCount.jspx", this::unreadNotices);
    }

    /**
     * WelcomeAct and StartupAdPageActivity: {skipTime (seconds, a number), adList[]{imageUrl
     * (relative to the host), imageLink}}; the ads are the "startAds" shown now (status "1"), by
     * "order".
     */
    Object startAds(Request q) {
        List<JsonObject> ads = new ArrayList<>();
        for (JsonObject ad : store.all("startAds")) {
            if (Json.bool(ad, "status")) {
                ads.add(ad);
            }
        }
        ads.sort(Comparator.comparingLong(a -> Json.number(a, "order", 0)));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject ad : ads) {
            rows.add(Json.obj("id", Json.str(ad, "id"), "imageUrl", Json.str(ad, "imageUrl"),
                    "imageLink", Json.str(ad, "imageLink")));
        }
        return Json.obj("success", "1", "skipTime", Json.integer(store.config(), "startAdSkipTime", 3),
                "adList", rows);
    }

    /**
     * PageShowProvider (BaseBean&lt;ShowViewBean&gt;): source and type (1 mall, 2 digital assets)
     * pick a switch of "appOnline"; body.state "1" shows the page.
     */
    Object appOnline(Request q) {
        String type = q.param("type");
        String source = q.param("source", "1");
        for (JsonObject s : store.all("appOnline")) {
            if (Json.str(s, "type").equals(type) && Json.str(s, "source", "1").equals(source)) {
                return Envelope.ok(Json.obj("type", type, "source", source, "state", Json.str(s, "state")));
            }
        }
        return Envelope.fail("没有该页面配置", Json.obj("type", type, "source", source, "state", "0"));
    }

    /**
     * MainActivity (and SettingActivity): tool 2 is the Android app. body is the version name,
     * code (a number) the version code, with appurl and des for the update screen: the newest
     * release of the tool.
     */
    Object schoolVersion(Request q) {
        String tool = q.param("tool", "2");
        JsonObject newest = null;
        for (JsonObject v : store.all("appVersions")) {
            if (Json.str(v, "tool").equals(tool)
                    && (newest == null || Json.integer(v, "code", 0) > Json.integer(newest, "code", 0))) {
                newest = v;
            }
        }
        if (newest == null) {
            return Envelope.fail("暂无版本信息");
        }
        return Envelope.with(Envelope.ok("获取成功", Json.str(newest, "version")),
                "code", Json.integer(newest, "code", 0),
                "appurl", Json.str(newest, "appurl"),
                "des", Json.str(newest, "des"));
    }

    /** MainActivity: body.count is the number of the user's unread messages ("0" for a guest). */
    Object unreadMessages(Request q) {
        String userId = q.userId("userid");
        int count = 0;
        if (userId != null) {
            if (store.user(userId) == null) {
                return Envelope.fail("用户不存在", Json.obj("count", "0"));
            }
            for (JsonObject m : store.where("messages", "userId", userId)) {
                if (!Json.bool(m, "read")) {
                    count++;
                }
            }
        }
        return Envelope.ok(Json.obj("count", String.valueOf(count)));
    }

    /**
     * MainActivity (and the "my" tab's UserNoticeBean): the top-level count is the number of
     * notices of that type the user has not opened; a guest has opened none.
     */
    Object unreadNotices(Request q) {
        String userId = q.userId("userid");
        String type = q.param("type", "2");
        int count = 0;
        for (JsonObject n : store.where("notices", "type", type)) {
            if (userId == null || !Json.strings(n, "readBy").contains(userId)) {
                count++;
            }
        }
        return Envelope.with(Envelope.ok(""), "count", String.valueOf(count));
    }
}
