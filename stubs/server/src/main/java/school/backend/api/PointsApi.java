// The stand-in for the app's backend: the user's points, locking them, exchanging them for balance.
package school.backend.api;

import com.google.gson.JsonObject;

import school.backend.Envelope;
import school.backend.Json;
import school.backend.Paging;
import school.backend.Reply;
import school.backend.Request;
import school.backend.Router;
import school.backend.Secrets;
import school.backend.Store;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * My points (MyJIfenActivity's three tabs), points earned and used (IntegralActivity,
 * UserecordActivity, Activity_ClassJilu), locking points (LockingIntegralAc, DiaLogQianBao) and
 * exchanging them for balance (ExchangeActivity's two tabs, ExchangeRecordActivity).
 * <p>
 * A user's points are the sum of the user's "pointFlows": {userId, account, amount (signed),
 * kind, fromtype, title, remark, time}. The accounts: vipWithdraw (VIP exchange points),
 * vipProfit (VIP income points), classWithdraw and classProfit (class-finance exchange and trade
 * points), new (new-module points, fromtype 1 sign-in .. 5 promotion). The kinds, as
 * DiaLogClassJilu filters them: 0 purchase, 1 promotion, 2 study task, 3 exchange, 4 lock, 5 other.
 * No seed user has points: a lock or an exchange takes them from flows written before.
 * <p>
 * Locks are "pointLocks" {userId, type (0..3, the accounts in LOCK_ACCOUNTS' order), locknum,
 * cycle (years), startime, endtime}; exchanges are "pointExchanges" {userId, points, name,
 * createtime} and write a balance flow (type 5, exchange) of points x the ratio in config
 * pointExchangeRatio (vipWithdraw) or pointConvertRatio (classWithdraw).
 */
public class PointsApi {

    static final String[] LOCK_ACCOUNTS = {"vipWithdraw", "vipProfit", "classWithdraw", "classProfit"};
    private static final List<String> ACCOUNTS = Arrays.asList("vipWithdraw", "vipProfit", "classWithdraw", "classProfit", "new");
    private static final String[] ACCOUNT_NAMES = {"VIP兑换积分", "VIP收益积分", "类理财兑换积分", "类理财交易积分", "新增模块积分"};
    private static final List<String> LOCK_CYCLES = Arrays.asList("1", "2", "3", "5");

    private final Store store;
    private final Secrets secrets;

    public PointsApi(Store store, Secrets secrets) {
        this.store = store;
        this.secrets = secrets;
    }

    public void register(Router r) {
        r.route("/api/v2/getAccountAll.jspx", this::vipTotals);
        r.route("/api/v2/getUserExchangeInfo.jspx", this::classTotals);
        r.route("/api/v2/getAccountsList.jspx", q -> records(q, "vipWithdraw", "vipProfit", "0"));
        r.route("/api/v2/getStudyAccountsList.jspx", q -> records(q, "classWithdraw", "classProfit", "3"));
        r.route("/api/v2/mianPointList.jspx", this::newModule);
        r.route("/api/v2/getPointsList.jspx", q -> earnedOrUsed(q, true));
        r.route("/api/v2/usePointsList.jspx", q -> earnedOrUsed(q, false));
        r.route("/api/v2/getUserPontsList.jspx", this::classRecords);
        r.route("/api/v2/getLockAccountsList.jspx", this::locks);
        r.route("/api/v2/lockAccounts.jspx", this::lock);
        r.route("/api/v2/getUserExpoints.jspx", q -> exchangeable(q, "vipWithdraw", "pointExchangeRatio"));
        r.route("/api/v2/getUserConvertbility.jspx", q -> exchangeable(q, "classWithdraw", "pointConvertRatio"));
        r.route("/api/v2/isSamePayPass.jspx", this::samePayPassword);
        r.route("/api/v2/doExchangePoints.jspx", q -> exchange(q, "vipWithdraw", "pointExchangeRatio"));
        r.route("/api/v2/doConvertbility.jspx", q -> exchange(q, "classWithdraw", "pointConvertRatio"));
        r.route("/api/v2/getUserExchangeList.jspx", this::exchanges);
        r.route("/html/app/discovery/jfzd/integral.html", q -> page("积分制度",
                "积分分为VIP兑换积分、VIP收益积分、类理财兑换积分、类理财交易积分和新增模块积分。\n"
                        + "兑换积分可按兑换比例兑换为账户余额；各类积分均可锁定一、二、三或五年。"));
        r.route("/agreement_app_page.jspx", q -> page("锁定协议",
                "锁定期内，锁定的积分不能兑换、转让或再次锁定；锁定期满后积分回到原账户。"));
        r.route("/school/agreement/stu_propertyright.jspx", this::receipt);
    }

    /** The user's balance of one account. */
    long points(String userId, String account) {
        long sum = 0;
        for (JsonObject flow : store.where("pointFlows", "userId", userId)) {
            if (account.equals(Json.str(flow, "account"))) {
                sum += Json.number(flow, "amount", 0);
            }
        }
        return sum;
    }

    /** The user's flows, newest first (by time, then the later written first). */
    private List<JsonObject> flows(String userId) {
        List<JsonObject> list = store.where("pointFlows", "userId", userId);
        Collections.reverse(list);
        list.sort((a, b) -> Json.str(b, "time").compareTo(Json.str(a, "time")));
        return list;
    }

    private static String signed(JsonObject flow) {
        long amount = Json.number(flow, "amount", 0);
        return (amount > 0 ? "+" : "") + amount;
    }

    private static String accountName(String account) {
        int i = ACCOUNTS.indexOf(account);
        return i < 0 ? "" : ACCOUNT_NAMES[i];
    }

    private JsonObject user(Request q) {
        return store.user(q.userId("userid"));
    }

    /** MyjifenVIPFragment, LockingIntegralAc: body[0]{withdrawPoint, profitPoint}, the VIP points; MyCoachActivity: isGp ("1" a relay station). */
    Object vipTotals(Request q) {
        JsonObject user = user(q);
        if (user == null) {
            return Envelope.fail("请先登录", new ArrayList<>());
        }
        String id = Json.str(user, "id");
        JsonObject e = store.findBy("enrolments", "userId", id);
        return Envelope.ok(Collections.singletonList(Json.obj("withdrawPoint", points(id, "vipWithdraw"),
                "profitPoint", points(id, "vipProfit"), "isGp", e == null ? "" : Json.str(e, "studentType").startsWith("GP") ? "1" : "0")));
    }

    /** MyJIfenClassFragment, LockingIntegralAc, LearningclassActivity: body{withdrawpoint, profitpoint}. */
    Object classTotals(Request q) {
        JsonObject user = user(q);
        if (user == null) {
            return Envelope.fail("请先登录", Json.obj("withdrawpoint", "0", "profitpoint", "0"));
        }
        String id = Json.str(user, "id");
        return Envelope.ok(Json.obj("withdrawpoint", points(id, "classWithdraw"),
                "profitpoint", points(id, "classProfit")));
    }

    /**
     * The records of the VIP or class-finance tab: direct 0 all, 1 earned, 2 spent; type all
     * (allType), "0"/"1" the first or second account (class tab), "1"/"2" (VIP tab). body[]{title,
     * remark, time, score}, 16 a page.
     */
    Object records(Request q, String first, String second, String allType) {
        JsonObject user = user(q);
        if (user == null) {
            return Envelope.fail("请先登录", new ArrayList<>());
        }
        String direct = q.param("direct", "0");
        String type = q.param("type", allType);
        boolean vip = "0".equals(allType);
        String wanted = type.equals(allType) || type.isEmpty() ? null
                : type.equals(vip ? "1" : "0") ? first : type.equals(vip ? "2" : "1") ? second : "";
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject flow : flows(Json.str(user, "id"))) {
            String account = Json.str(flow, "account");
            long amount = Json.number(flow, "amount", 0);
            boolean inTab = account.equals(first) || account.equals(second);
            boolean ofType = wanted == null || account.equals(wanted);
            boolean ofDirect = "1".equals(direct) ? amount > 0 : !"2".equals(direct) || amount < 0;
            if (inTab && ofType && ofDirect) {
                rows.add(Json.obj("title", Json.str(flow, "title"), "remark", Json.str(flow, "remark"),
                        "time", Json.str(flow, "time"), "score", signed(flow)));
            }
        }
        return Envelope.ok(Paging.page(rows, q, 16));
    }

    /** MyJIfenNewFragment: success, havebody, pointsnum and body[]{title, dt, counts}; fromtype "" all, 1..5 a source. */
    Object newModule(Request q) {
        JsonObject user = user(q);
        if (user == null) {
            return Envelope.with(Envelope.fail("请先登录", new ArrayList<>()), "havebody", "0", "pointsnum", "0");
        }
        String fromtype = q.param("fromtype", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject flow : flows(Json.str(user, "id"))) {
            if ("new".equals(Json.str(flow, "account"))
                    && (fromtype.isEmpty() || fromtype.equals(Json.str(flow, "fromtype")))) {
                rows.add(Json.obj("title", Json.str(flow, "title"), "dt", Json.str(flow, "time"), "counts", signed(flow)));
            }
        }
        List<JsonObject> page = Paging.page(rows, q, 16);
        return Envelope.with(Envelope.ok(page), "havebody", page.isEmpty() ? "0" : "1",
                "pointsnum", points(Json.str(user, "id"), "new"));
    }

    /**
     * IntegralActivity (earned: body[]{amount, createTime, businessType, accountDirect}) and
     * UserecordActivity (used: body[]{amount, businessType, createTime}), 10 a page, all accounts.
     */
    Object earnedOrUsed(Request q, boolean earned) {
        JsonObject user = user(q);
        if (user == null) {
            return Envelope.fail("请先登录", new ArrayList<>());
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject flow : flows(Json.str(user, "id"))) {
            long amount = Json.number(flow, "amount", 0);
            if (earned ? amount > 0 : amount < 0) {
                String type = Json.str(flow, "title") + " · " + accountName(Json.str(flow, "account"));
                rows.add(earned ? Json.obj("amount", signed(flow), "createTime", Json.str(flow, "time"),
                        "businessType", type, "accountDirect", "收入")
                        : Json.obj("amount", signed(flow), "businessType", type, "createTime", Json.str(flow, "time")));
            }
        }
        return Envelope.ok(Paging.page(rows, q, 10));
    }

    /** Activity_ClassJilu: the class-finance records of a kind (typeid "null" all, 0..5), body[]{name, pointstype, datetime, points (plain: the list adds "+"), remark}. */
    Object classRecords(Request q) {
        JsonObject user = user(q);
        if (user == null) {
            return Envelope.fail("请先登录", new ArrayList<>());
        }
        String typeid = q.param("typeid", "null");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject flow : flows(Json.str(user, "id"))) {
            String account = Json.str(flow, "account");
            if ((account.equals("classWithdraw") || account.equals("classProfit"))
                    && (typeid.equals("null") || typeid.isEmpty() || typeid.equals(Json.str(flow, "kind")))) {
                rows.add(Json.obj("name", Json.str(flow, "title"), "pointstype", accountName(account),
                        "datetime", Json.str(flow, "time"), "points", String.valueOf(Json.number(flow, "amount", 0)), "remark", Json.str(flow, "remark")));
            }
        }
        return Envelope.ok(Paging.page(rows, q, 12));
    }

    /** LockingIntegralAc: body[]{type (the kind's name), startime, locknum, endtime}, newest first. */
    Object locks(Request q) {
        JsonObject user = user(q);
        if (user == null) {
            return Envelope.fail("请先登录", new ArrayList<>());
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject lock : store.where("pointLocks", "userId", Json.str(user, "id"))) {
            int type = Json.integer(lock, "type", 0);
            rows.add(0, Json.obj("type", ACCOUNT_NAMES[Math.max(0, Math.min(3, type))], "startime", Json.str(lock, "startime"),
                    "locknum", Json.str(lock, "locknum"), "endtime", Json.str(lock, "endtime")));
        }
        return Envelope.ok(Paging.page(rows, q, 12));
    }

    /** Null when the pay password (sent DES-encrypted) is the user's, else the message the app shows. */
    String payPasswordRefusal(JsonObject user, String sent) {
        if (!Accounts.payPasswordSet(user)) {
            return "请先设置支付密码";
        }
        String password = secrets.reveal(sent);
        return password != null && password.equals(Json.str(user, "payPassword")) ? null : "支付密码错误";
    }

    private static long positive(String value) {
        try {
            long n = Long.parseLong(value == null ? "" : value.trim());
            return n > 0 ? n : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * DiaLogQianBao: lock locknum points of kind type (0..3) for cycle years (1, 2, 3 or 5) with
     * the pay password: a lock record and the points taken from the account.
     */
    Object lock(Request q) {
        JsonObject user = user(q);
        if (user == null) {
            return Envelope.fail("请先登录");
        }
        String refusal = payPasswordRefusal(user, q.param("password"));
        if (refusal != null) {
            return Envelope.fail(refusal);
        }
        int type = Arrays.asList("0", "1", "2", "3").indexOf(q.param("type", ""));
        String cycle = q.param("cycle", "");
        long num = positive(q.param("locknum"));
        if (type < 0) {
            return Envelope.fail("请选择锁定的积分");
        }
        if (!LOCK_CYCLES.contains(cycle)) {
            return Envelope.fail("请选择锁定周期");
        }
        if (num < 0) {
            return Envelope.fail("锁定数量不正确");
        }
        String id = Json.str(user, "id");
        if (num > points(id, LOCK_ACCOUNTS[type])) {
            return Envelope.fail("锁定数量不能大于当前积分");
        }
        Calendar end = Calendar.getInstance();
        end.add(Calendar.YEAR, Integer.parseInt(cycle));
        String now = Store.now();
        store.insert("pointLocks", Json.obj("userId", id, "type", String.valueOf(type), "locknum", String.valueOf(num),
                "cycle", cycle, "startime", now, "endtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(end.getTime())));
        store.insert("pointFlows", Json.obj("userId", id, "account", LOCK_ACCOUNTS[type], "amount", String.valueOf(-num),
                "kind", "4", "title", "积分锁定", "remark", "锁定" + cycle + "年", "time", now));
        return Envelope.ok("锁定成功", "");
    }

    private String ratio(String key) {
        return Json.str(store.config(), key, "1");
    }

    /** ExchangeIntegralFragment(B): body{points, bili}, the exchangeable points and the ratio to balance. */
    Object exchangeable(Request q, String account, String ratioKey) {
        JsonObject user = user(q);
        if (user == null) {
            return Envelope.fail("请先登录", Json.obj("points", "0", "bili", ratio(ratioKey)));
        }
        return Envelope.ok(Json.obj("points", points(Json.str(user, "id"), account), "bili", ratio(ratioKey)));
    }

    /** ExchangeIntegralFragment(B), PayActivity, SurePay*: "1" when password is the user's pay password. */
    Object samePayPassword(Request q) {
        JsonObject user = user(q);
        if (user == null) {
            return Envelope.fail("请先登录");
        }
        String refusal = payPasswordRefusal(user, q.param("password"));
        return refusal == null ? Envelope.ok("密码正确", "") : Envelope.fail(refusal);
    }

    /**
     * doExchangePoints / doConvertbility: counts points at ratio bili (the current one) with the
     * pay password expass; the points leave the account and counts x bili joins the balance.
     */
    Object exchange(Request q, String account, String ratioKey) {
        JsonObject user = user(q);
        if (user == null) {
            return Envelope.fail("请先登录");
        }
        String refusal = payPasswordRefusal(user, q.param("expass"));
        if (refusal != null) {
            return Envelope.fail(refusal);
        }
        long counts = positive(q.param("counts"));
        if (counts < 0) {
            return Envelope.fail("请正确输入兑换积分");
        }
        String id = Json.str(user, "id");
        if (counts > points(id, account)) {
            return Envelope.fail("不能大于当前兑换积分");
        }
        BigDecimal bili = new BigDecimal(ratio(ratioKey));
        try {
            if (new BigDecimal(q.param("bili", "").trim()).compareTo(bili) != 0) {
                return Envelope.fail("兑换比例已变更，请刷新后再兑换");
            }
        } catch (NumberFormatException e) {
            return Envelope.fail("兑换比例已变更，请刷新后再兑换");
        }
        BigDecimal money = bili.multiply(BigDecimal.valueOf(counts));
        String now = Store.now();
        store.insert("pointFlows", Json.obj("userId", id, "account", account, "amount", String.valueOf(-counts),
                "kind", "3", "title", "积分兑换余额", "remark", "兑换余额" + Json.money(money) + "元", "time", now));
        store.insert("balanceFlows", Json.obj("userId", id, "num", Json.money(money), "type", "5",
                "title", "积分兑换", "status", "1", "createDate", now));
        store.insert("pointExchanges", Json.obj("userId", id, "points", String.valueOf(counts),
                "name", accountName(account) + "兑换余额" + Json.money(money) + "元", "createtime", now));
        return Envelope.ok("兑换成功", "");
    }

    /** ExchangeRecordActivity: body[]{points, createtime, name}, newest first, 10 a page. */
    Object exchanges(Request q) {
        JsonObject user = user(q);
        if (user == null) {
            return Envelope.fail("请先登录", new ArrayList<>());
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : store.where("pointExchanges", "userId", Json.str(user, "id"))) {
            rows.add(0, Json.obj("points", Json.str(e, "points"), "createtime", Json.str(e, "createtime"), "name", Json.str(e, "name")));
        }
        return Envelope.ok(Paging.page(rows, q, 10));
    }

    /** SureActivity: the user's receipt confirmation. */
    Object receipt(Request q) {
        JsonObject user = store.user(q.userId("userId"));
        return user == null ? page("收款确认书", "请先登录后查看。")
                : page("收款确认书", "学员" + (Accounts.realNameSet(user) ? Json.str(user, "realname") : Accounts.displayName(user))
                + "（ID：" + Json.str(user, "id") + "）确认已收到平台支付的款项。");
    }

    static Reply page(String title, String text) {
        String body = text.replace("&", "&amp;").replace("<", "&lt;").replace("\n", "</p><p>");
        return Reply.text(200, "text/html;charset=UTF-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                + title + "</title></head><body><h1>" + title + "</h1><p>" + body + "</p></body></html>");
    }
}
