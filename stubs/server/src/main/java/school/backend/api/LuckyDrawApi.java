// The stand-in for the app's backend: lucky-draw campaigns, the draws, prizes and promotion records.
package school.backend.api;

import com.google.gson.JsonObject;

import school.backend.Envelope;
import school.backend.Json;
import school.backend.Paging;
import school.backend.Request;
import school.backend.Router;
import school.backend.Secrets;
import school.backend.Store;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The lucky draw (portal envelopes; the draw itself answers "succes" with its message as JSON
 * text): the campaigns (LuckdrawActivity), one campaign with its prizes, winners and draws
 * (RepurchaseActivity), my prizes (MyPriceActivity), and what the user has promoted
 * (LuckdrawActivity's header, FriendRecordActivity, RankingListsActivity).
 * <p>
 * "luckyActivities" {name, img, des, startDate, endDate (yyyy-MM-dd), participationCondition ("1"
 * one chance per limitedQuantity purchases of invited friends, else per limitedQuantity yuan of
 * them), limitedQuantity, showWinners, prizes[]{repoCoupinId ("-1": no prize), coupinName, level
 * ("0" none, "1".."8"), weight, stock}} are the campaigns. "promotionSales" {promoterId, username,
 * product_name, product_price, create_date} are the purchases of the friends a user invited; no
 * seed user has any, so nobody has a chance until a purchase is recorded. Each draw is kept in
 * "luckyDraws"; a coupon prize becomes a coupon of the user (CouponApi.grant, channel 1).
 */
public class LuckyDrawApi {

    private static final SecureRandom RANDOM = new SecureRandom();

    private final Store store;
    private final Secrets secrets;

    public LuckyDrawApi(Store store, Secrets secrets) {
        this.store = store;
        this.secrets = secrets;
    }

    public void register(Router r) {
        r.route("/portal/activity/list/{page}/{size}", this::campaigns);
        r.route("/portal/activity/info/{id}", this::campaign);
        r.route("/portal/activity/getCoupinsByActivityId/{id}", this::board);
        r.route("/portal/activity/winRecord/{id}/{page}/{size}", this::winners);
        r.route("/portal/activity/limiteQuantity/{id}/{userId}", this::chances);
        r.route("/entrance/drawlottery/{userId}/{id}", this::draw);
        r.route("/portal/sharingactivitie/coupin/{userId}/{page}/{size}", this::prizes);
        r.route("/portal/sharingactivitie/coupin/{userId}/{activityId}/{page}/{size}", this::prizes);
        r.route("/portal/promotion/myProFriend/{userId}", this::promoted);
        r.route("/portal/promotion/friendList/{userId}/{page}/{size}", this::friends);
        r.route("/portal/promotion/myPromotion/{userId}", this::myRank);
        r.route("/portal/promotion/list/{userId}", this::ranking);
    }

    private static String absolute(String img) {
        return img.isEmpty() || img.startsWith("http") ? img : "https://www.school.example/" + img;
    }

    private static int number(String s) {
        return s == null || !s.matches("\\d{1,6}") ? 1 : Math.max(1, Integer.parseInt(s));
    }

    /** The campaign of an id as the app sends it: plain, or DES hex from a shared link (?cid=). */
    private JsonObject find(String id) {
        JsonObject a = store.find("luckyActivities", id);
        return a != null || id == null ? a : store.find("luckyActivities", secrets.reveal(id));
    }

    private List<JsonObject> sales(String promoterId) {
        return store.where("promotionSales", "promoterId", promoterId);
    }

    private static BigDecimal total(List<JsonObject> sales) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject s : sales) {
            sum = sum.add(Json.money(s, "product_price"));
        }
        return sum;
    }

    private static String plain(BigDecimal n) {
        return n.stripTrailingZeros().toPlainString();
    }

    /** The draws the user has left in the campaign: one per limitedQuantity purchases (or yuan), less those drawn. */
    private int chances(JsonObject campaign, String userId) {
        List<JsonObject> sales = sales(userId);
        BigDecimal base = "1".equals(Json.str(campaign, "participationCondition"))
                ? BigDecimal.valueOf(sales.size()) : total(sales);
        BigDecimal per = Json.money(campaign, "limitedQuantity");
        int earned = per.signum() > 0 ? base.divide(per, 0, RoundingMode.DOWN).intValue() : 0;
        int drawn = 0;
        for (JsonObject d : store.where("luckyDraws", "userId", userId)) {
            if (Json.str(campaign, "id").equals(Json.str(d, "activityId"))) {
                drawn++;
            }
        }
        return Math.max(0, earned - drawn);
    }

    /** LuckdrawActivity: data.list[]{name, id, img, participationCondition}. */
    Object campaigns(Request q) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : store.all("luckyActivities")) {
            rows.add(Json.obj("name", Json.str(a, "name"), "id", Json.str(a, "id"), "img", absolute(Json.str(a, "img")),
                    "participationCondition", Json.str(a, "participationCondition")));
        }
        return Envelope.portal(Json.obj("list", Paging.page(rows, number(q.pathVar("page")), number(q.pathVar("size"))),
                "total", rows.size()));
    }

    /** RepurchaseActivity: data{des, startDate, endDate, participationCondition, limitedQuantity, img, probabilitys[]{coupinName, rewardName}}. */
    Object campaign(Request q) {
        JsonObject a = find(q.pathVar("id"));
        if (a == null) {
            return Envelope.portalFail("活动不存在");
        }
        List<JsonObject> prizes = new ArrayList<>();
        for (JsonObject p : Json.objects(a, "prizes")) {
            prizes.add(Json.obj("coupinName", Json.str(p, "coupinName"), "rewardName", Json.str(p, "rewardName")));
        }
        return Envelope.portal(Json.obj("des", Json.str(a, "des"), "startDate", Json.str(a, "startDate"),
                "endDate", Json.str(a, "endDate"), "participationCondition", Json.str(a, "participationCondition"),
                "limitedQuantity", Json.str(a, "limitedQuantity"), "img", absolute(Json.str(a, "img")), "probabilitys", prizes));
    }

    /** RepurchaseActivity's board: data[]{coupinName, repoCoupinId, repoCoupinImg}, "未中奖" included. */
    Object board(Request q) {
        JsonObject a = find(q.pathVar("id"));
        if (a == null) {
            return Envelope.portalFail("活动不存在");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : Json.objects(a, "prizes")) {
            JsonObject kind = store.find("repoCoupins", Json.str(p, "repoCoupinId"));
            rows.add(Json.obj("coupinName", Json.str(p, "coupinName"), "repoCoupinId", Json.str(p, "repoCoupinId"),
                    "repoCoupinImg", absolute(Json.str(kind, "img"))));
        }
        return Envelope.portal(rows);
    }

    /** RepurchaseActivity: data.list[]{gradePrize, details[]{username, phone, createTime}} by prize level. */
    Object winners(Request q) {
        JsonObject a = find(q.pathVar("id"));
        if (a == null || !Json.bool(a, "showWinners")) {
            return Envelope.portalFail("不显示中奖记录");
        }
        Map<String, List<JsonObject>> byLevel = new LinkedHashMap<>();
        for (JsonObject p : Json.objects(a, "prizes")) {
            if (!"0".equals(Json.str(p, "level", "0"))) {
                byLevel.put(Json.str(p, "level"), new ArrayList<>());
            }
        }
        for (JsonObject d : store.where("luckyDraws", "activityId", Json.str(a, "id"))) {
            List<JsonObject> details = byLevel.get(Json.str(d, "level"));
            JsonObject winner = store.user(Json.str(d, "userId"));
            if (details != null && winner != null) {
                String phone = Json.str(winner, "mobile");
                details.add(0, Json.obj("username", Accounts.displayName(winner),
                        "phone", phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : "",
                        "createTime", Json.str(d, "createTime")));
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : byLevel.entrySet()) {
            list.add(Json.obj("gradePrize", e.getKey(), "details", e.getValue()));
        }
        return Envelope.portal(Json.obj("list", list));
    }

    /** RepurchaseActivity: data, the draws the user has left. */
    Object chances(Request q) {
        JsonObject a = find(q.pathVar("id"));
        if (a == null || store.user(q.pathVar("userId")) == null) {
            return Envelope.portalFail(a == null ? "活动不存在" : "请先登录");
        }
        return Envelope.portal(String.valueOf(chances(a, q.pathVar("userId"))));
    }

    private static JsonObject refused(String msg) {
        return Json.obj("succes", "0", "message", Envelope.asText(Json.obj("msg", msg, "type", "1")));
    }

    /**
     * RepurchaseActivity's draw: a prize drawn by weight among those in stock ("未中奖" never runs
     * out); succes "1" with message {level, prize}, or "0" with message {msg, type}.
     */
    Object draw(Request q) {
        String userId = q.pathVar("userId");
        JsonObject a = find(q.pathVar("id"));
        if (store.user(userId) == null || a == null) {
            return Json.obj("succes", "0", "message", Envelope.asText(Json.obj("msg", a == null ? "活动不存在" : "请先登录", "type", "2")));
        }
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (today.compareTo(Json.str(a, "startDate")) < 0) {
            return refused("活动未开启");
        }
        if (today.compareTo(Json.str(a, "endDate")) > 0) {
            return refused("活动已结束");
        }
        if (chances(a, userId) <= 0) {
            return refused("抽奖次数不足");
        }
        List<JsonObject> open = new ArrayList<>();
        int weights = 0;
        for (JsonObject p : Json.objects(a, "prizes")) {
            boolean none = "-1".equals(Json.str(p, "repoCoupinId"));
            if ((none || Json.integer(p, "stock", 0) > 0) && Json.integer(p, "weight", 0) > 0) {
                open.add(p);
                weights += Json.integer(p, "weight", 0);
            }
        }
        if (open.isEmpty()) {
            return refused("奖池已空");
        }
        int pick = RANDOM.nextInt(weights);
        JsonObject prize = open.get(open.size() - 1);
        for (JsonObject p : open) {
            pick -= Json.integer(p, "weight", 0);
            if (pick < 0) {
                prize = p;
                break;
            }
        }
        JsonObject kind = store.find("repoCoupins", Json.str(prize, "repoCoupinId"));
        String grantId = "";
        if (kind != null) {
            prize.addProperty("stock", String.valueOf(Json.integer(prize, "stock", 0) - 1));
            grantId = Json.str(CouponApi.grant(store, kind, userId, "1"), "id");
        }
        String level = kind == null ? "0" : Json.str(prize, "level", "0");
        store.insert("luckyDraws", Json.obj("userId", userId, "activityId", Json.str(a, "id"), "level", level,
                "prize", Json.str(prize, "coupinName"), "repoCoupinGrantId", grantId, "createTime", Store.now()));
        return Json.obj("succes", "1", "message", Envelope.asText(Json.obj("level", level, "prize", Json.str(prize, "coupinName"))));
    }

    /**
     * MyPriceActivity: the prizes the user won (in one campaign, or all), newest first, each after
     * a row of its date: data[]{datetype "1", name} and {datetype "3", createdate, img, name,
     * granttype (1 handed out at once), grantflag}.
     */
    Object prizes(Request q) {
        String userId = q.pathVar("userId");
        String activityId = q.pathVar("activityId");
        if (store.user(userId) == null) {
            return Envelope.portalFail("请先登录");
        }
        List<JsonObject> won = new ArrayList<>();
        for (JsonObject d : store.where("luckyDraws", "userId", userId)) {
            if (!Json.str(d, "repoCoupinGrantId").isEmpty() && (activityId == null || activityId.equals(Json.str(d, "activityId")))) {
                won.add(0, d);
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : Paging.page(won, number(q.pathVar("page")), number(q.pathVar("size")))) {
            JsonObject grant = store.find("coupinGrants", Json.str(d, "repoCoupinGrantId"));
            JsonObject kind = grant == null ? null : store.find("repoCoupins", Json.str(grant, "repoCoupinId"));
            rows.add(Json.obj("datetype", "1", "name", Json.str(d, "createTime")));
            rows.add(Json.obj("datetype", "3", "createdate", Json.str(d, "createTime"), "img", absolute(Json.str(kind, "img")),
                    "name", Json.str(d, "prize"), "granttype", "1", "grantflag", "1"));
        }
        return Envelope.portal(rows);
    }

    /** LuckdrawActivity's header: data{friendNum, total_amount}, the purchases of invited friends. */
    Object promoted(Request q) {
        List<JsonObject> sales = sales(q.pathVar("userId"));
        return Envelope.portal(Json.obj("friendNum", sales.size(), "total_amount", plain(total(sales))));
    }

    /** FriendRecordActivity: data{total, list[]{create_date, username, product_price, product_name}}, newest first. */
    Object friends(Request q) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : sales(q.pathVar("userId"))) {
            rows.add(0, Json.obj("create_date", Json.str(s, "create_date"), "username", Json.str(s, "username"),
                    "product_price", Json.str(s, "product_price"), "product_name", Json.str(s, "product_name")));
        }
        return Envelope.portal(Json.obj("total", rows.size(),
                "list", Paging.page(rows, number(q.pathVar("page")), number(q.pathVar("size")))));
    }

    /** The promoters by the sum of their friends' purchases, highest first. */
    private List<JsonObject> promoters() {
        Map<String, List<JsonObject>> by = new LinkedHashMap<>();
        for (JsonObject s : store.all("promotionSales")) {
            by.computeIfAbsent(Json.str(s, "promoterId"), k -> new ArrayList<>()).add(s);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : by.entrySet()) {
            JsonObject promoter = store.user(e.getKey());
            rows.add(Json.obj("userId", e.getKey(), "username", promoter == null ? e.getKey() : Accounts.displayName(promoter),
                    "total_num", e.getValue().size(), "total_amount", plain(total(e.getValue()))));
        }
        rows.sort((x, y) -> Json.money(y, "total_amount").compareTo(Json.money(x, "total_amount")));
        return rows;
    }

    /** RankingListsActivity's header: data{total_amount, rowNum}, the user's sales and rank (0: none). */
    Object myRank(Request q) {
        String userId = q.pathVar("userId");
        List<JsonObject> rows = promoters();
        for (int i = 0; i < rows.size(); i++) {
            if (userId.equals(Json.str(rows.get(i), "userId"))) {
                return Envelope.portal(Json.obj("total_amount", Json.str(rows.get(i), "total_amount"), "rowNum", i + 1));
            }
        }
        return Envelope.portal(Json.obj("total_amount", "0", "rowNum", 0));
    }

    /** RankingListsActivity: data.list[]{total_num, username, total_amount}. */
    Object ranking(Request q) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : promoters()) {
            rows.add(Json.obj("total_num", Json.str(p, "total_num"), "username", Json.str(p, "username"),
                    "total_amount", Json.str(p, "total_amount")));
        }
        return Envelope.portal(Json.obj("list", rows));
    }
}
