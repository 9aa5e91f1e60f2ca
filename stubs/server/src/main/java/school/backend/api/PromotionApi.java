// The stand-in for the app's backend: promotion, contribution, counsellor, base and lecturer-referral calls.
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
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * "enrolments" {userId, studentId, studentType (VIP1, VIP2, GP1, GP2), counsellorId (the studentId
 * of the counsellor), price, enrolDate (yyyy-MM-dd), areaId} are the VIP and relay-station
 * students; the counsellor tree, the VIP charts, the contribution type and the bases are counted
 * from them. "contributions" {userId, date, kind (gp, vip, other, project, gpFromVip), money,
 * degree, num} make up a user's contribution; "bases" {id, areaName, orgPerson, orgName,
 * serializetime, userImg} and "areaRewards" {areaId, rewardtype, rewardquarter, beginTime, endTime,
 * withdrawPonit, porfitPonit, totalPoint, members[]{name, identity, quanzhong, factdhjf, factsyjf}}
 * the bases; "posters" {id, img} the promotion posters; "promotionRewards" {userId, step, afcc,
 * time} the AFCC a user's promotion earned (the fans are the users whose referrerId is the user);
 * "miners" {userId, title, counts, dt, fromtype} the custom machines' records; "lecturerReferrals"
 * {userId, teacherName, referTime} and "referRewards" {userId, teacherName, courseName,
 * packageName, orderTime, afcc, balance} the lecturers a user recommended and what they brought.
 * Nothing of these is seeded for a user: a test adds what it needs.
 */
public class PromotionApi {

    private static final String[] KINDS = {"gp", "vip", "other", "project", "gpFromVip"};

    private final Store store;

    public PromotionApi(Store store) {
        this.store = store;
    }

    public void register(Router r) {
        r.route("/api/v2/getIsUp.jspx", this::postersCurrent);
        r.route("/api/v2/getModelImages.jspx", q -> Envelope.ok(ids(store.all("posters"))));
        r.route("/api/v2/getUserModelImage.jspx", this::poster);
        r.route("/api/v2/getShareCode.jspx", this::shareCode);
        r.route("/api/v2/getExtensionRewardByUserId.jspx", this::extensionRewards);
        r.route("/api/v2/getUserContribution.jspx", this::contribution);
        r.route("/api/v2/getUserContributionInfo.jspx", this::contributionDetail);
        r.route("/api/v2/getContributionAll.jspx", this::ranking);
        r.route("/api/v2/getTree.jspx", this::tree);
        r.route("/api/v2/getNpByStudentId.jspx", this::student);
        r.route("/api/v2/getUserIsArea.jspx", this::userArea);
        r.route("/api/v2/getAreaInfo.jspx", this::areaInfo);
        r.route("/api/v2/getAreaReward.jspx", this::areaRewards);
        r.route("/api/v2/getAreaRewardInfo.jspx", this::areaRewardDetail);
        r.route("/api/v2/getVipNum.jspx", q -> vipChart(q, false));
        r.route("/api/v2/getVipCharge.jspx", q -> vipChart(q, true));
        r.route("/api/v2/userITCList.jspx", this::miners);
        r.route("/api/v2/wk.jspx", this::heartbeat);
        r.route("/api/v2/getReferLecturerNum.jspx", this::referredNum);
        r.route("/api/v2/getReferLecturerList.jspx", this::referred);
        r.route("/api/v2/getReferReward.jspx", this::referReward);
        r.route("/api/v2/getReferRewardList.jspx", this::referRewards);
    }

    private JsonObject user(Request q) {
        return store.user(q.userId("userid"));
    }

    private JsonObject enrolment(String userId) {
        return store.findBy("enrolments", "userId", userId);
    }

    private static List<JsonObject> ids(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows) {
            out.add(Json.obj("id", Json.str(o, "id")));
        }
        return out;
    }

    private static String plain(BigDecimal n) {
        return n.stripTrailingZeros().toPlainString();
    }

    /** MyPromotionActivity: "false" until the user has fetched the current posters (they are saved on the phone then). */
    Object postersCurrent(Request q) {
        JsonObject user = user(q);
        if (user == null) {
            return Envelope.fail("请先登录");
        }
        return Envelope.ok(String.valueOf(store.findBy("posterFetches", "userId", Json.str(user, "id")) != null));
    }

    /** MyPromotionActivity: the user's poster made from a template (the template's image here); tag "1" records the fetch. */
    Object poster(Request q) {
        JsonObject user = user(q);
        JsonObject poster = store.find("posters", q.param("imageid"));
        if (user == null || poster == null) {
            return Envelope.fail("海报不存在");
        }
        if ("1".equals(q.param("tag")) && store.findBy("posterFetches", "userId", Json.str(user, "id")) == null) {
            store.insert("posterFetches", Json.obj("userId", Json.str(user, "id"), "time", Store.now()));
        }
        return Envelope.ok(Json.str(poster, "img"));
    }

    /** MyBusinessFragment: {content: the card's web link, msg: the card image} (a flat object). */
    Object shareCode(Request q) {
        JsonObject user = user(q);
        if (user == null) {
            return Json.obj("success", "0", "msg", "请先登录");
        }
        String id = Json.str(user, "id");
        return Json.obj("success", "1", "content", "https://www.school.example/html/app/card.html?userid=" + id,
                "msg", Json.str(store.config(), "businessCardImg", "media/img/card.png"));
    }

    /** AcExtension: today's and all fans, today's and all AFCC, the reward records (havebody "0" for none). */
    Object extensionRewards(Request q) {
        JsonObject user = user(q);
        if (user == null) {
            return Json.obj("success", "0", "havebody", "0", "message", "请先登录");
        }
        String id = Json.str(user, "id");
        String today = Store.now().substring(0, 10);
        int fans = 0;
        int todayFans = 0;
        for (JsonObject u : store.where("users", "referrerId", id)) {
            fans++;
            todayFans += Json.str(u, "createTime").startsWith(today) ? 1 : 0;
        }
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal ofToday = BigDecimal.ZERO;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : store.where("promotionRewards", "userId", id)) {
            total = total.add(Json.money(r, "afcc"));
            ofToday = Json.str(r, "time").startsWith(today) ? ofToday.add(Json.money(r, "afcc")) : ofToday;
            rows.add(Json.obj("xuhao", String.valueOf(rows.size() + 1), "id", Json.str(r, "id"),
                    "step", Json.str(r, "step"), "time", Json.str(r, "time")));
        }
        List<JsonObject> page = Paging.page(rows, q, 12);
        return Json.obj("success", "1", "havebody", page.isEmpty() ? "0" : "1", "fans", String.valueOf(todayFans),
                "totalfans", String.valueOf(fans), "todayAfc", plain(ofToday), "totalAfc", plain(total), "body", page);
    }

    private static String typeName(JsonObject enrolment) {
        if (enrolment == null) {
            return "普通用户";
        }
        String t = Json.str(enrolment, "studentType");
        return t.startsWith("VIP") ? t + "学员" : t.equals("GP1") ? "一级中转站" : "二级中转站";
    }

    private String areaName(JsonObject enrolment) {
        JsonObject base = enrolment == null ? null : store.find("bases", Json.str(enrolment, "areaId"));
        return base == null ? "" : Json.str(base, "areaName");
    }

    /** Every user's total contribution degree, highest first (users without any are left out). */
    private List<Map.Entry<String, BigDecimal>> totals() {
        Map<String, BigDecimal> sum = new LinkedHashMap<>();
        for (JsonObject c : store.all("contributions")) {
            sum.merge(Json.str(c, "userId"), Json.money(c, "degree"), BigDecimal::add);
        }
        List<Map.Entry<String, BigDecimal>> list = new ArrayList<>(sum.entrySet());
        list.sort(Map.Entry.<String, BigDecimal>comparingByValue(Comparator.reverseOrder()));
        return list;
    }

    /** ContributionActivity, RequestNet: type (the kind of student), message (the rank or "暂无排名"), areaName. */
    Object contribution(Request q) {
        JsonObject user = user(q);
        if (user == null) {
            return Envelope.fail("请先登录");
        }
        String id = Json.str(user, "id");
        JsonObject e = enrolment(id);
        String rank = "暂无排名";
        List<Map.Entry<String, BigDecimal>> totals = totals();
        for (int i = 0; i < totals.size(); i++) {
            rank = totals.get(i).getKey().equals(id) ? "第" + (i + 1) + "名" : rank;
        }
        return Envelope.with(Envelope.ok(""), "type", typeName(e), "message", rank, "areaName", areaName(e));
    }

    /** DrgreeActivity: the user's money, degree and number of each kind between begindate and enddate (yyyy-M-d). */
    Object contributionDetail(Request q) {
        JsonObject user = user(q);
        if (user == null) {
            return Envelope.fail("请先登录");
        }
        String id = Json.str(user, "id");
        String from = day(q.param("begindate", ""));
        String to = day(q.param("enddate", ""));
        Map<String, BigDecimal[]> sums = new LinkedHashMap<>();
        for (String k : KINDS) {
            sums.put(k, new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO});
        }
        JsonObject e = enrolment(id);
        BigDecimal ofArea = BigDecimal.ZERO;
        for (JsonObject c : store.all("contributions")) {
            String date = Json.str(c, "date");
            if (date.compareTo(from) < 0 || date.compareTo(to) > 0) {
                continue;
            }
            JsonObject other = enrolment(Json.str(c, "userId"));
            if (e != null && other != null && Json.str(e, "areaId").equals(Json.str(other, "areaId"))) {
                ofArea = ofArea.add(Json.money(c, "degree"));
            }
            BigDecimal[] s = sums.get(Json.str(c, "kind"));
            if (s != null && id.equals(Json.str(c, "userId"))) {
                s[0] = s[0].add(Json.money(c, "money"));
                s[1] = s[1].add(Json.money(c, "degree"));
                s[2] = s[2].add(Json.money(c, "num"));
            }
        }
        return Envelope.ok(Json.obj("totalGpMoney", plain(sums.get("gp")[0]), "totalGpDegree", plain(sums.get("gp")[1]),
                "totalVipMoney", plain(sums.get("vip")[0]), "totalVipDegree", plain(sums.get("vip")[1]),
                "totalOtherDegree", plain(sums.get("other")[1]), "totalProjectDegree", plain(sums.get("project")[1]),
                "totalProjectNum", plain(sums.get("project")[2]), "totalDegreeForArea", plain(ofArea),
                "totalGpfromVipMoney", plain(sums.get("gpFromVip")[0]),
                "totalGpfromVipDegree", plain(sums.get("gpFromVip")[1]), "areaName", areaName(e)));
    }

    /** "2026-3-5" as "2026-03-05", so that dates compare as text. */
    private static String day(String date) {
        String[] p = date.split("-");
        return p.length != 3 ? date : String.format("%s-%02d-%02d", p[0], Integer.parseInt(p[1]), Integer.parseInt(p[2]));
    }

    /** RankingListActivity: body[]{orderBy, studentId, areaName, degreeTotal}, 10 a page. */
    Object ranking(Request q) {
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, BigDecimal> t : totals()) {
            JsonObject e = enrolment(t.getKey());
            rows.add(Json.obj("orderBy", String.valueOf(rows.size() + 1), "studentId", e == null ? "" : Json.str(e, "studentId"),
                    "areaName", areaName(e), "degreeTotal", plain(t.getValue())));
        }
        return Envelope.ok(Paging.page(rows, q, 10));
    }

    private List<JsonObject> studentsOf(String studentId) {
        return studentId.isEmpty() ? new ArrayList<>() : store.where("enrolments", "counsellorId", studentId);
    }

    private static BigDecimal tuition(List<JsonObject> students) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject s : students) {
            sum = sum.add(Json.money(s, "price"));
        }
        return sum;
    }

    /** CoachActivity: body[0]{num, price (direct), childrenNum, childrenPrice (their students), children[]{num, studentId, studentType, children[]}}. */
    Object tree(Request q) {
        JsonObject user = user(q);
        if (user == null) {
            return Envelope.fail("请先登录", new ArrayList<>());
        }
        JsonObject e = enrolment(Json.str(user, "id"));
        String studentId = e == null ? "" : Json.str(e, "studentId");
        List<JsonObject> direct = studentsOf(studentId);
        List<JsonObject> children = new ArrayList<>();
        List<JsonObject> indirect = new ArrayList<>();
        for (JsonObject d : direct) {
            List<JsonObject> theirs = studentsOf(Json.str(d, "studentId"));
            indirect.addAll(theirs);
            List<JsonObject> grand = new ArrayList<>();
            for (JsonObject g : theirs) {
                grand.add(Json.obj("num", String.valueOf(studentsOf(Json.str(g, "studentId")).size()),
                        "studentId", Json.str(g, "studentId"), "studentType", Json.str(g, "studentType"), "children", new ArrayList<>()));
            }
            children.add(Json.obj("num", String.valueOf(theirs.size()), "studentId", Json.str(d, "studentId"),
                    "studentType", Json.str(d, "studentType"), "children", grand));
        }
        return Envelope.ok(List.of(Json.obj("num", String.valueOf(direct.size()), "price", plain(tuition(direct)),
                "studentId", studentId, "studentType", e == null ? "" : Json.str(e, "studentType"),
                "childrenNum", String.valueOf(indirect.size()), "childrenPrice", plain(tuition(indirect)), "children", children)));
    }

    /** StudentIdActivity: body{studentId, name, mobile} of a student number. */
    Object student(Request q) {
        JsonObject e = store.findBy("enrolments", "studentId", q.param("studentid"));
        JsonObject u = e == null ? null : store.user(Json.str(e, "userId"));
        if (u == null) {
            return Envelope.fail("学号不存在");
        }
        return Envelope.ok(Json.obj("studentId", Json.str(e, "studentId"), "name", Json.str(u, "realname"), "mobile", Json.str(u, "mobile")));
    }

    /** MyCoachActivity, BasedatajidiActivity: body, the id of the user's base or "0". */
    Object userArea(Request q) {
        JsonObject user = user(q);
        if (user == null) {
            return Envelope.fail("请先登录");
        }
        JsonObject e = enrolment(Json.str(user, "id"));
        return Envelope.ok(e == null || Json.str(e, "areaId").isEmpty() ? "0" : Json.str(e, "areaId"));
    }

    /** BasedatajidiActivity, BaseDataActivity: the base, its members by kind and its relay stations. */
    Object areaInfo(Request q) {
        JsonObject base = store.find("bases", q.param("areaid"));
        if (base == null) {
            return Envelope.fail("基地不存在");
        }
        Map<String, Integer> count = new LinkedHashMap<>();
        List<JsonObject> gpList = new ArrayList<>();
        List<JsonObject> members = store.where("enrolments", "areaId", Json.str(base, "id"));
        for (JsonObject m : members) {
            String type = Json.str(m, "studentType");
            count.merge(type, 1, Integer::sum);
            if (type.startsWith("GP")) {
                gpList.add(Json.obj("studentId", Json.str(m, "studentId"), "studentType", type));
            }
        }
        JsonObject area = Json.obj("areaName", Json.str(base, "areaName"), "areaTotalperson", String.valueOf(members.size()));
        for (String t : new String[]{"GP1", "GP2", "VIP1", "VIP2"}) {
            area.addProperty("person" + t, String.valueOf(count.getOrDefault(t, 0)));
        }
        return Envelope.ok(Json.obj("area", area, "orgPerson", Json.str(base, "orgPerson"), "orgName", Json.str(base, "orgName"),
                "serializetime", Json.str(base, "serializetime"), "userImg", Json.str(base, "userImg"), "gpList", gpList));
    }

    /** BaseDataActivity: body.gpList[], the base's reward periods of a kind (1 standing committee, 2 members) in a year. */
    Object areaRewards(Request q) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : store.where("areaRewards", "areaId", q.param("areaid"))) {
            if (Json.str(r, "rewardtype").equals(q.param("rewardtype")) && Json.str(r, "beginTime").startsWith(q.param("year", "") + "-")) {
                rows.add(Json.obj("rewardId", Json.str(r, "id"), "rewardquarter", Json.str(r, "rewardquarter"),
                        "beginTime", Json.str(r, "beginTime"), "endTime", Json.str(r, "endTime"),
                        "withdrawPonit", Json.str(r, "withdrawPonit"), "porfitPonit", Json.str(r, "porfitPonit"),
                        "totalPoint", Json.str(r, "totalPoint"), "rewardPersons", String.valueOf(Json.objects(r, "members").size())));
            }
        }
        return Envelope.ok(Json.obj("gpList", rows));
    }

    /** DetalisJidActivity: body.tab3[], who got what of a reward period. */
    Object areaRewardDetail(Request q) {
        JsonObject r = store.find("areaRewards", q.param("rewardid"));
        if (r == null) {
            return Envelope.fail("奖励不存在");
        }
        return Envelope.ok(Json.obj("tab3", Json.objects(r, "members")));
    }

    /** RecordPersonNumFragment / RecordMoneyNumFragment: the user's new VIP1 and VIP2 students of each month of a year, counted or summed. */
    Object vipChart(Request q, boolean money) {
        JsonObject user = user(q);
        if (user == null) {
            return Envelope.fail("请先登录");
        }
        JsonObject e = enrolment(Json.str(user, "id"));
        BigDecimal[][] months = new BigDecimal[2][12];
        for (BigDecimal[] m : months) {
            java.util.Arrays.fill(m, BigDecimal.ZERO);
        }
        for (JsonObject s : studentsOf(e == null ? "" : Json.str(e, "studentId"))) {
            String date = Json.str(s, "enrolDate");
            int vip = Json.str(s, "studentType").equals("VIP1") ? 0 : Json.str(s, "studentType").equals("VIP2") ? 1 : -1;
            if (vip >= 0 && date.startsWith(q.param("year", "") + "-")) {
                int month = Integer.parseInt(date.substring(5, 7)) - 1;
                months[vip][month] = months[vip][month].add(money ? Json.money(s, "price") : BigDecimal.ONE);
            }
        }
        String suffix = money ? "NewMon" : "NewNum";
        JsonObject body = Json.obj("VIP1", plainAll(months[0]), "VIP2", plainAll(months[1]));
        body.addProperty("VIP1" + suffix, plain(sum(months[0])));
        body.addProperty("VIP2" + suffix, plain(sum(months[1])));
        return Envelope.ok(body);
    }

    private static List<Long> plainAll(BigDecimal[] values) {
        List<Long> out = new ArrayList<>();
        for (BigDecimal v : values) {
            out.add(v.longValue());
        }
        return out;
    }

    private static BigDecimal sum(BigDecimal[] values) {
        BigDecimal s = BigDecimal.ZERO;
        for (BigDecimal v : values) {
            s = s.add(v);
        }
        return s;
    }

    /** AcMiner: the user's machine records, of one fromtype when it is sent; kjcounts, the number of machines. */
    Object miners(Request q) {
        JsonObject user = user(q);
        if (user == null) {
            return Json.obj("success", "0", "havebody", "0", "kjcounts", "0");
        }
        List<JsonObject> mine = store.where("miners", "userId", Json.str(user, "id"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : mine) {
            if (!q.has("fromtype") || q.param("fromtype").equals(Json.str(m, "fromtype"))) {
                rows.add(Json.obj("id", Json.str(m, "id"), "title", Json.str(m, "title"), "counts", Json.str(m, "counts"), "dt", Json.str(m, "dt")));
            }
        }
        List<JsonObject> page = Paging.page(rows, q, 12);
        return Json.obj("success", "1", "havebody", page.isEmpty() ? "0" : "1", "kjcounts", String.valueOf(mine.size()), "body", page);
    }

    /** MinerServices: the machine's heartbeat (type, userid, code); the last one of each user is kept. */
    Object heartbeat(Request q) {
        JsonObject user = user(q);
        if (user == null) {
            return Envelope.fail("请先登录");
        }
        JsonObject beat = store.findBy("heartbeats", "userId", Json.str(user, "id"));
        if (beat == null) {
            beat = store.insert("heartbeats", Json.obj("userId", Json.str(user, "id")));
        }
        beat.addProperty("type", q.param("type", ""));
        beat.addProperty("code", q.param("code", ""));
        beat.addProperty("time", Store.now());
        return Envelope.ok("");
    }

    /** RecommendLecturerActivity: {num}, how many lecturers the user recommended. */
    Object referredNum(Request q) {
        JsonObject user = user(q);
        return Json.obj("num", user == null ? "" : String.valueOf(store.where("lecturerReferrals", "userId", Json.str(user, "id")).size()));
    }

    /** RecommendLecturerActivity: {success (a JSON boolean), body[]{teacherName, referTime}}, false past the last page. */
    Object referred(Request q) {
        JsonObject user = user(q);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : user == null ? new ArrayList<JsonObject>() : store.where("lecturerReferrals", "userId", Json.str(user, "id"))) {
            rows.add(Json.obj("teacherName", Json.str(r, "teacherName"), "referTime", Json.str(r, "referTime")));
        }
        List<JsonObject> page = Paging.page(rows, q, 10);
        return Envelope.flag(!page.isEmpty(), page.isEmpty() ? "暂无更多记录" : "成功", page);
    }

    /** RecommendRewardActivity: body{afcc, balance, isRefer}, the rewards of the user's lecturer referrals. */
    Object referReward(Request q) {
        JsonObject user = user(q);
        if (user == null) {
            return Envelope.fail("请先登录");
        }
        String id = Json.str(user, "id");
        BigDecimal afcc = BigDecimal.ZERO;
        BigDecimal balance = BigDecimal.ZERO;
        for (JsonObject r : store.where("referRewards", "userId", id)) {
            afcc = afcc.add(Json.money(r, "afcc"));
            balance = balance.add(Json.money(r, "balance"));
        }
        return Envelope.ok(Json.obj("afcc", plain(afcc), "balance", Json.money(balance),
                "isRefer", !store.where("lecturerReferrals", "userId", id).isEmpty()));
    }

    /** RecommendRewardActivity: {success (a JSON boolean), body[]}, the reward records, newest first. */
    Object referRewards(Request q) {
        JsonObject user = user(q);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : user == null ? new ArrayList<JsonObject>() : store.where("referRewards", "userId", Json.str(user, "id"))) {
            rows.add(Json.obj("teacherName", Json.str(r, "teacherName"), "courseName", Json.str(r, "courseName"),
                    "packageName", Json.str(r, "packageName"), "orderTime", Json.str(r, "orderTime"),
                    "afcc", Json.str(r, "afcc"), "balance", Json.str(r, "balance")));
        }
        rows.sort(Comparator.comparing((JsonObject o) -> Json.str(o, "orderTime")).reversed());
        return Envelope.flag(user != null, user == null ? "请先登录" : "成功", Paging.page(rows, q, 10));
    }
}
