// The stand-in for the app's backend: buy-back coupons (回购券), their transfers and their buy-back.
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The coupon wallet of ValumeActivity (portal envelopes): the user's buy-back quota, coupons and
 * transfer records, a coupon's detail and what buying it back needs (ValumeDetilsActivity), the
 * buy-back itself with the pay password (DiaLogQianBaoVal), and the products a user shares to give
 * a coupon away (ShareValumeOther).
 * <p>
 * "repoCoupins" {name, denomination, img, validDays} are the kinds of coupon. A user's coupons are
 * "coupinGrants" {repoCoupinId, ownerId (who got it first), currHolder, currChannel (1 lucky draw,
 * 2 handed out by the platform, 3 given by a friend), sn, usedStatus (0 usable, 1 used), usedDate,
 * expiryDate}; a usable one past its expiry date shows as expired (2). "coupinTransfers"
 * {coupinGrantId, transferUserid, receiveUserid, transferDate} record gifts. The quota is the sum
 * of the user's "repoQuotas" {userId, amount}. No seed user has coupons or quota; a lucky draw
 * prize (LuckyDrawApi) grants one.
 * <p>
 * Buying a coupon back sells AFCC worth its face value to the platform: the quota and the AFCC go
 * down by the face value, the balance goes up by it (a balance flow of type 5), the coupon is used.
 */
public class CouponApi {

    private final Store store;
    private final Secrets secrets;

    public CouponApi(Store store, Secrets secrets) {
        this.store = store;
        this.secrets = secrets;
    }

    public void register(Router r) {
        r.route("/portal/coupin/getAmt/{userId}", this::quota);
        r.route("/portal/coupin/getCoupinList/{userId}/{page}/{size}", this::coupons);
        r.route("/portal/coupin/getCoupinRecordByid/{userId}/{page}/{size}", this::transfers);
        r.route("/portal/coupin/getCoupinByid/{id}", this::coupon);
        r.route("/portal/coupin/validate/{userId}/{id}", this::needs);
        r.route("/portal/coupin/getAfccAmt/{userId}/{id}", this::needs);
        r.route("/portal/coupin/exchange_mq/{userId}/{id}/{password}", this::buyBack);
        r.route("/portal/invite/list", this::products);
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** A new coupon of kind for the user, got through channel (1 draw, 2 platform). */
    static JsonObject grant(Store store, JsonObject kind, String userId, String channel) {
        Calendar expiry = Calendar.getInstance();
        expiry.add(Calendar.DAY_OF_MONTH, Json.integer(kind, "validDays", 30));
        JsonObject grant = store.insert("coupinGrants", Json.obj("repoCoupinId", Json.str(kind, "id"), "ownerId", userId,
                "currHolder", userId, "currChannel", channel, "usedStatus", "0", "usedDate", "",
                "expiryDate", new SimpleDateFormat("yyyy-MM-dd").format(expiry.getTime()), "createDate", Store.now()));
        grant.addProperty("sn", "HG" + Json.str(grant, "id"));
        return grant;
    }

    private JsonObject kind(JsonObject grant) {
        return store.find("repoCoupins", Json.str(grant, "repoCoupinId"));
    }

    /** usedStatus as the app shows it: a usable coupon past its expiry date is expired ("2"). */
    private static String status(JsonObject grant) {
        String status = Json.str(grant, "usedStatus", "0");
        String expiry = Json.str(grant, "expiryDate");
        return "0".equals(status) && !expiry.isEmpty() && expiry.compareTo(today()) < 0 ? "2" : status;
    }

    private JsonObject row(JsonObject grant) {
        JsonObject kind = kind(grant);
        return Json.obj("repoCoupinId", Json.str(grant, "repoCoupinId"), "currChannel", Json.str(grant, "currChannel"),
                "currHolder", Json.str(grant, "currHolder"), "denomination", Json.str(kind, "denomination"),
                "expiryDate", Json.str(grant, "expiryDate"), "name", Json.str(kind, "name"),
                "repoCoupinGrantId", Json.str(grant, "id"), "sn", Json.str(grant, "sn"),
                "usedDate", Json.str(grant, "usedDate"), "usedStatus", status(grant));
    }

    private BigDecimal quota(String userId) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject q : store.where("repoQuotas", "userId", userId)) {
            sum = sum.add(Json.money(q, "amount"));
        }
        return sum;
    }

    private static String plain(BigDecimal n) {
        return n.stripTrailingZeros().toPlainString();
    }

    private static int number(String s) {
        return s == null || !s.matches("\\d{1,6}") ? 1 : Math.max(1, Integer.parseInt(s));
    }

    /** ValumeActivity, ValumeMyFragment: data, the user's buy-back quota. */
    Object quota(Request q) {
        JsonObject user = store.user(q.pathVar("userId"));
        return user == null ? Envelope.portalFail("请先登录") : Envelope.portal(plain(quota(Json.str(user, "id"))));
    }

    /** ValumeMyFragment: data[] the coupons the user holds or has given away, newest first. */
    Object coupons(Request q) {
        String userId = q.pathVar("userId");
        if (store.user(userId) == null) {
            return Envelope.portalFail("请先登录");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : store.all("coupinGrants")) {
            if (userId.equals(Json.str(g, "ownerId")) || userId.equals(Json.str(g, "currHolder"))) {
                rows.add(0, row(g));
            }
        }
        return Envelope.portal(Paging.page(rows, number(q.pathVar("page")), number(q.pathVar("size"))));
    }

    /** ValumeMyJiLuFragment: data[] the gifts the user made or received. */
    Object transfers(Request q) {
        String userId = q.pathVar("userId");
        if (store.user(userId) == null) {
            return Envelope.portalFail("请先登录");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : store.all("coupinTransfers")) {
            if (userId.equals(Json.str(t, "transferUserid")) || userId.equals(Json.str(t, "receiveUserid"))) {
                JsonObject grant = store.find("coupinGrants", Json.str(t, "coupinGrantId"));
                JsonObject kind = grant == null ? null : kind(grant);
                rows.add(0, Json.obj("currChannel", "3", "denomination", Json.str(kind, "denomination"),
                        "transferDate", Json.str(t, "transferDate"), "coupinName", Json.str(kind, "name"),
                        "repoCoupinGrantId", Json.str(grant, "id"), "coupinId", Json.str(grant, "repoCoupinId"),
                        "coupinGrantSn", Json.str(grant, "sn"), "receiveUserid", Json.str(t, "receiveUserid"),
                        "transferUserid", Json.str(t, "transferUserid")));
            }
        }
        return Envelope.portal(Paging.page(rows, number(q.pathVar("page")), number(q.pathVar("size"))));
    }

    /** ValumeDetilsActivity: data, one coupon. */
    Object coupon(Request q) {
        JsonObject grant = store.find("coupinGrants", q.pathVar("id"));
        return grant == null ? Envelope.portalFail("回购券不存在") : Envelope.portal(row(grant));
    }

    /** Null when the user may buy the coupon back now, else why not. */
    private String unusable(JsonObject grant, String userId) {
        if (grant == null || !userId.equals(Json.str(grant, "currHolder"))) {
            return "回购券不存在";
        }
        switch (status(grant)) {
            case "0":
                return null;
            case "1":
                return "该回购券已使用";
            default:
                return "该回购券已过期";
        }
    }

    /**
     * ValumeDetilsActivity (validate, getAfccAmt): data{limit, denomination, afcc}: the user's
     * quota, the coupon's face value and the user's AFCC; refused for a coupon the user can't use.
     */
    Object needs(Request q) {
        String userId = q.pathVar("userId");
        JsonObject grant = store.find("coupinGrants", q.pathVar("id"));
        String refusal = store.user(userId) == null ? "请先登录" : unusable(grant, userId);
        if (refusal != null) {
            return Envelope.portalFail(refusal);
        }
        return Envelope.portal(Json.obj("limit", plain(quota(userId)),
                "denomination", Json.str(kind(grant), "denomination"), "afcc", plain(ShopApi.afcc(store, userId))));
    }

    /** DiaLogQianBaoVal: buy the coupon back with the pay password (DES, hex, in the path). */
    Object buyBack(Request q) {
        String userId = q.pathVar("userId");
        JsonObject user = store.user(userId);
        if (user == null) {
            return Envelope.portalFail("请先登录");
        }
        if (!Accounts.payPasswordSet(user)) {
            return Envelope.portalFail("请先设置支付密码");
        }
        if (!Json.str(user, "payPassword").equals(secrets.reveal(q.pathVar("password")))) {
            return Envelope.portalFail("支付密码错误");
        }
        JsonObject grant = store.find("coupinGrants", q.pathVar("id"));
        String refusal = unusable(grant, userId);
        if (refusal != null) {
            return Envelope.portalFail(refusal);
        }
        BigDecimal value = Json.money(kind(grant), "denomination");
        if (quota(userId).compareTo(value) < 0) {
            return Envelope.portalFail("您的回购额度不足");
        }
        if (ShopApi.afcc(store, userId).compareTo(value) < 0) {
            return Envelope.portalFail("您的AFCC总数不足");
        }
        String now = Store.now();
        grant.addProperty("usedStatus", "1");
        grant.addProperty("usedDate", now);
        store.insert("repoQuotas", Json.obj("userId", userId, "amount", plain(value.negate()), "createDate", now));
        store.insert("afccFlows", Json.obj("userId", userId, "num", plain(value.negate()), "title", "回购券回购", "createDate", now));
        store.insert("balanceFlows", Json.obj("userId", userId, "num", Json.money(value), "type", "5",
                "title", "回购券回购", "status", "1", "createDate", now));
        return Envelope.portal("");
    }

    /** ShareValumeOther: data[]{showImg, productName, productDetail, h5Url, id, coursePackageIds}, the products to share. */
    Object products(Request q) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : store.all("products")) {
            String img = Json.str(p, "img");
            rows.add(Json.obj("showImg", img.startsWith("http") ? img : "https://www.school.example/" + img,
                    "productName", Json.str(p, "name"), "productDetail", Json.str(p, "productDetail"),
                    "h5Url", Json.str(p, "h5Url"), "id", Json.str(p, "id"), "coursePackageIds", Json.str(p, "pid")));
        }
        return Envelope.portal(rows);
    }
}
