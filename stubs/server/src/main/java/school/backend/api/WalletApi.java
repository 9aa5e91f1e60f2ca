// The stand-in for the app's backend: the wallet (balance flows, recharge, withdrawal, bank cards).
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * The wallet screens: transaction records (balance flows), recharge and its records, withdrawal and
 * its records, the bank cards, the funds summary and the digital-assets web page.
 * <ul>
 * <li>"balanceFlows": {userId, num (signed: + income, - expense), type, title, status ("0" still
 * pending, else settled), createDate}. Types, as the filter of TransactionrecordActivity sends
 * them: 0 purchase, 1 recharge, 2 membership, 3 withdrawal, 5 exchange.</li>
 * <li>"recharges": {serialno, userId, num, channel, state, createTime (ms)}. Recharge goes through
 * third-party payment (WeChat, bank), a billing stand-in here: nothing is ever paid, a recharge
 * stays "wait" and adds no balance.</li>
 * <li>"withdrawals": {id (the applyid), userId, money, bankName, serialNo, withdrawPoint (balance
 * left), withdrawType, withdrawStatus, remarks, date}. A withdrawal takes the money from the
 * balance at once and waits for review.</li>
 * <li>"bankCards": {userId, bankName (the app's short name), bankCode (the app's bank key),
 * cardNo, holder, bankLocation, isDefault}.</li>
 * </ul>
 */
public class WalletApi {

    private static final BigDecimal FIVE = new BigDecimal(5);

    private final Store store;
    private final Secrets secrets;
    private final Accounts accounts;
    private final SmsCodes sms;

    public WalletApi(Store store, Secrets secrets) {
        this.store = store;
        this.secrets = secrets;
        this.accounts = new Accounts(store);
        this.sms = new SmsCodes(store);
    }

    public void register(Router r) {
        r.route("/api/v2/balance/getbalanceflow.jspx", this::balanceFlow);
        r.route("/api/v2/getAccount.jspx", this::funds);
        r.route(this::createRecharge, "/api/v2/charge/createchargerecordwx.jspx",
                "/api/v2/charge/createchargerecord.jspx");
        r.route("/api/v2/charge/wechatcommit.jspx", this::wechatCommit);
        r.route("/api/v2/charge/sendcode.jspx", this::rechargeCode);
        r.route("/api/v2/charge/commit.jspx", this::rechargeCommit);
        r.route("/api/v2/charge/getuserrecharge.jspx", this::recharges);
        r.route("/api/v2/applyMoneyye.jspx", this::withdraw);
        r.route("/api/v2/getCashList.jspx", this::withdrawals);
        r.route("/api/v2/applyView.jspx", this::withdrawal);
        r.route("/api/v2/getDefaultBank.jspx", this::defaultCard);
        r.route("/api/v2/getBankList.jspx", this::cards);
        r.route("/api/v2/setDefaultBank.jspx", this::setDefaultCard);
        r.route("/api/v2/unlockBankId.jspx", this::unbindCard);
        r.route("/api/v2/boundCard.jspx", this::bindCard);
        r.route("/html/app/discovery/chongzhixieyi.html", q -> page("充值协议",
                "充值金额计入账户余额，可用于购买课程和会员。第三方支付的到账以支付机构的结果为准。"));
        r.route("/app/anon/index.jspx", this::assetsPage);
    }

    /** An amount as sent; zero when it is none. */
    private static BigDecimal amount(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    private JsonObject user(Request q) {
        JsonObject user = store.user(q.userId("userid"));
        return user != null ? user : store.user(q.userId("userId"));
    }

    /** TransactionrecordActivity: body[]{thridbusiness, createDate, status, num, businesstype}, newest first. */
    Object balanceFlow(Request q) {
        JsonObject user = user(q);
        if (user == null) {
            return Envelope.fail("请先登录", new ArrayList<>());
        }
        String type = q.param("thridbusinesstype", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject flow : store.where("balanceFlows", "userId", Json.str(user, "id"))) {
            if (type.isEmpty() || type.equals(Json.str(flow, "type"))) {
                BigDecimal num = Json.money(flow, "num");
                rows.add(Json.obj("thridbusiness", Json.str(flow, "title"),
                        "createDate", Json.str(flow, "createDate"),
                        "status", "0".equals(Json.str(flow, "status", "1")) ? "处理中" : "成功",
                        "num", Json.money(num.abs()), "businesstype", num.signum() < 0 ? "支出" : "收入"));
            }
        }
        Collections.reverse(rows);
        return Envelope.ok(Paging.page(rows, q, 12));
    }

    /** FundsdataActivity: body[]{title, money}, the balance and what went in and out of it. */
    Object funds(Request q) {
        JsonObject user = user(q);
        if (user == null) {
            return Envelope.fail("请先登录", new ArrayList<>());
        }
        BigDecimal in = BigDecimal.ZERO;
        BigDecimal out = BigDecimal.ZERO;
        for (JsonObject flow : store.where("balanceFlows", "userId", Json.str(user, "id"))) {
            BigDecimal num = Json.money(flow, "num");
            if (num.signum() < 0) {
                out = out.add(num.negate());
            } else {
                in = in.add(num);
            }
        }
        List<JsonObject> body = new ArrayList<>();
        body.add(Json.obj("title", "余额", "money", Json.money(accounts.balance(Json.str(user, "id")))));
        body.add(Json.obj("title", "累计收入", "money", Json.money(in)));
        body.add(Json.obj("title", "累计支出", "money", Json.money(out)));
        return Envelope.ok(body);
    }

    /**
     * RechargeActivity (WeChat) and SureRecharge (bank card): a recharge record waiting for
     * payment; body.serialno names it in the next calls.
     */
    Object createRecharge(Request q) {
        JsonObject user = user(q);
        if (user == null) {
            return Envelope.fail("请先登录");
        }
        BigDecimal num = amount(q.param("num"));
        if (num.compareTo(BigDecimal.ONE) < 0) {
            return Envelope.fail("充值金额不能小于1元");
        }
        String serial = "CZ" + System.currentTimeMillis() + store.nextId("recharges");
        store.insert("recharges", Json.obj("serialno", serial, "userId", Json.str(user, "id"),
                "num", Json.money(num), "channel", q.path.endsWith("wx.jspx") ? "wechat" : "bank",
                "state", "wait", "createTime", String.valueOf(System.currentTimeMillis())));
        return Envelope.ok("充值订单已生成", Json.obj("serialno", serial));
    }

    private JsonObject recharge(Request q) {
        return store.findBy("recharges", "serialno", q.param("rechargeID"));
    }

    /**
     * RechargeActivity: the parameters WeChat's SDK takes for the payment (top level). The
     * payment itself happens in WeChat, which the stand-in is not: the recharge stays unpaid.
     */
    Object wechatCommit(Request q) {
        JsonObject recharge = recharge(q);
        if (recharge == null) {
            return Envelope.fail("充值订单不存在");
        }
        String nonce = UUID.randomUUID().toString().replace("-", "");
        return Json.obj("success", "1", "message", "请在微信中完成支付", "appid", "WX_APP_ID_PLACEHOLDER",
                "prepayid", "wx" + Json.str(recharge, "serialno"), "partnerid", "stand-in",
                "package", "Sign=WXPay", "noncestr", nonce,
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "unsigned");
    }

    /** SureRecharge: the code for a bank recharge goes to the bound phone. */
    Object rechargeCode(Request q) {
        JsonObject recharge = recharge(q);
        if (recharge == null) {
            return Envelope.fail("充值订单不存在");
        }
        String phone = Json.str(store.user(Json.str(recharge, "userId")), "mobile");
        if (!SmsCodes.isMobile(phone)) {
            return Envelope.fail("未绑定手机号");
        }
        sms.send(phone);
        return Envelope.ok("验证码已发送至" + phone, "");
    }

    /**
     * SureRecharge: with the code sent to the phone, the bank's answer, from a billing stand-in
     * that never takes the money.
     */
    Object rechargeCommit(Request q) {
        JsonObject recharge = recharge(q);
        if (recharge == null) {
            return Envelope.fail("充值订单不存在");
        }
        if (!sms.check(Json.str(store.user(Json.str(recharge, "userId")), "mobile"), q.param("captcha"))) {
            return Envelope.fail("验证码错误");
        }
        return Envelope.fail("银行支付未完成，充值未到账");
    }

    /** RechargeRecord: body[]{num, state, createDate.time}, newest first, 10 a page. */
    Object recharges(Request q) {
        JsonObject user = user(q);
        if (user == null) {
            return Envelope.fail("请先登录", new ArrayList<>());
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : store.where("recharges", "userId", Json.str(user, "id"))) {
            rows.add(Json.obj("num", Json.str(r, "num"), "state", Json.str(r, "state"),
                    "serialno", Json.str(r, "serialno"), "createDate", Json.obj("time", Json.str(r, "createTime"))));
        }
        Collections.reverse(rows);
        return Envelope.ok(Paging.page(rows, q, 10));
    }

    /**
     * ExtractActivity and Withdrawals: checks the pay password, the code sent to the phone when
     * one comes (Withdrawals; ExtractActivity sends none), the card and the amount (a multiple of
     * 5, at least 5 left in the balance), then takes the amount from the balance and
     * files the application for review.
     */
    Object withdraw(Request q) {
        JsonObject user = user(q);
        if (user == null) {
            return Envelope.fail("请先登录");
        }
        String id = Json.str(user, "id");
        if (!Json.str(user, "payPassword").equals(secrets.reveal(q.param("paypass", "")))) {
            return Envelope.fail("支付密码错误");
        }
        if (q.has("captcha") && !sms.check(Json.str(user, "mobile"), q.param("captcha"))) {
            return Envelope.fail("验证码错误");
        }
        JsonObject card = accounts.defaultCard(id);
        if (card == null) {
            return Envelope.fail("请先绑定银行卡");
        }
        BigDecimal money = amount(q.param("moneys"));
        if (money.signum() <= 0 || money.remainder(FIVE).signum() != 0) {
            return Envelope.fail("提现金额为5元的整数倍");
        }
        BigDecimal left = accounts.balance(id).subtract(money);
        if (left.compareTo(FIVE) < 0) {
            return Envelope.fail("需要保留5元");
        }
        String now = Store.now();
        store.insert("balanceFlows", Json.obj("userId", id, "num", Json.money(money.negate()), "type", "3",
                "title", "提现", "status", "1", "createDate", now));
        store.insert("withdrawals", Json.obj("userId", id, "money", money.stripTrailingZeros().toPlainString(),
                "bankName", Json.str(card, "bankName"), "serialNo", "TX" + System.currentTimeMillis(),
                "withdrawPoint", left.stripTrailingZeros().toPlainString(), "withdrawType", "银行卡提现",
                "withdrawStatus", "待审核", "remarks", "", "date", now));
        return Envelope.ok("提现申请已提交", "");
    }

    /** RecordActivity: body[]{bankname, money, state, datetime, applyid}, newest first, by row window. */
    Object withdrawals(Request q) {
        JsonObject user = user(q);
        if (user == null) {
            return Envelope.fail("请先登录", new ArrayList<>());
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject w : store.where("withdrawals", "userId", Json.str(user, "id"))) {
            rows.add(Json.obj("bankname", Json.str(w, "bankName"), "money", Json.str(w, "money"),
                    "state", Json.str(w, "withdrawStatus"), "datetime", Json.str(w, "date"),
                    "applyid", Json.str(w, "id")));
        }
        Collections.reverse(rows);
        return Envelope.ok(Paging.rows(rows, q, 10));
    }

    /** BalanceActivity, RecordBalanceActivity: body[] the one application asked for (empty if not the user's). */
    Object withdrawal(Request q) {
        JsonObject user = user(q);
        JsonObject w = store.find("withdrawals", q.param("applyid"));
        List<JsonObject> body = new ArrayList<>();
        if (user != null && w != null && Json.str(w, "userId").equals(Json.str(user, "id"))) {
            body.add(Json.obj("date", Json.str(w, "date"), "money", Json.str(w, "money"),
                    "serialNo", Json.str(w, "serialNo"), "withdrawPoint", Json.str(w, "withdrawPoint"),
                    "withdrawStatus", Json.str(w, "withdrawStatus"), "withdrawType", Json.str(w, "withdrawType"),
                    "remarks", Json.str(w, "remarks")));
        }
        return Envelope.ok(body);
    }

    private static JsonObject cardRow(JsonObject card) {
        String no = Json.str(card, "cardNo");
        String tail = no.length() > 4 ? no.substring(no.length() - 4) : no;
        String key = Json.str(card, "bankCode").toLowerCase(Locale.ROOT);
        return Json.obj("id", Json.str(card, "id"), "bankName", Json.str(card, "bankName"),
                "bankFName", Json.str(card, "bankName"), "bankId", key, "bankIdLable", Json.str(card, "bankName"),
                "bankIdValue", key, "bankMiniCode", tail, "nextcode", tail, "idNum", Json.str(card, "holder"),
                "bankLocation", Json.str(card, "bankLocation"), "status", Json.bool(card, "isDefault") ? "1" : "0");
    }

    /** RechargeActivity, ExtractPresenter, Withdrawals, the buy screens: body[] the default card; "0" when none. */
    Object defaultCard(Request q) {
        JsonObject user = user(q);
        JsonObject card = user == null ? null : accounts.defaultCard(Json.str(user, "id"));
        if (card == null) {
            return Envelope.fail("未绑定银行卡", new ArrayList<>());
        }
        List<JsonObject> body = new ArrayList<>();
        body.add(cardRow(card));
        return Envelope.ok(body);
    }

    /** BindCardListActivity: body[] every card of the user, status "1" on the default one. */
    Object cards(Request q) {
        JsonObject user = user(q);
        if (user == null) {
            return Envelope.fail("请先登录", new ArrayList<>());
        }
        List<JsonObject> body = new ArrayList<>();
        for (JsonObject card : accounts.cards(Json.str(user, "id"))) {
            body.add(cardRow(card));
        }
        return Envelope.ok(body);
    }

    private JsonObject ownCard(JsonObject user, String cardId) {
        JsonObject card = store.find("bankCards", cardId);
        return user != null && card != null && Json.str(card, "userId").equals(Json.str(user, "id")) ? card : null;
    }

    /** BindCardListActivity: makes one of the user's cards the default. */
    Object setDefaultCard(Request q) {
        JsonObject user = user(q);
        JsonObject card = ownCard(user, q.param("bankid"));
        if (card == null) {
            return Envelope.fail("银行卡不存在");
        }
        for (JsonObject c : accounts.cards(Json.str(user, "id"))) {
            c.addProperty("isDefault", c == card ? "1" : "0");
        }
        return Envelope.ok("已设为默认银行卡", "");
    }

    /** VerificationPassWord: unbinds a card that is not the default one, with the pay password. */
    Object unbindCard(Request q) {
        JsonObject user = user(q);
        JsonObject card = ownCard(user, q.param("bankid"));
        if (card == null) {
            return Envelope.fail("银行卡不存在");
        }
        if (!Json.str(user, "payPassword").equals(secrets.reveal(q.param("paypass", "")))) {
            return Envelope.fail("支付密码错误");
        }
        if (Json.bool(card, "isDefault")) {
            return Envelope.fail("默认银行卡不能解绑");
        }
        store.remove("bankCards", card);
        return Envelope.ok("解绑成功", "");
    }

    /**
     * Paymentsettings (and the card step of identity verification): binds a card in the real
     * name's name; the user's first card becomes the default.
     */
    Object bindCard(Request q) {
        JsonObject user = user(q);
        if (user == null) {
            return Envelope.fail("请先登录");
        }
        if (!Accounts.realNameSet(user)) {
            return Envelope.fail("请先实名认证");
        }
        String no = q.param("bankcode", "").replace(" ", "");
        if (!no.matches("\\d{16,19}")) {
            return Envelope.fail("银行卡号格式不正确");
        }
        String id = Json.str(user, "id");
        for (JsonObject c : accounts.cards(id)) {
            if (no.equals(Json.str(c, "cardNo"))) {
                return Envelope.fail("该银行卡已绑定");
            }
        }
        store.insert("bankCards", Json.obj("userId", id, "bankName", q.param("bankname", ""),
                "bankCode", q.param("bankword", ""), "cardNo", no, "holder", Json.str(user, "realname"),
                "bankLocation", q.param("banklocation", ""), "isDefault", accounts.cards(id).isEmpty() ? "1" : "0"));
        return Envelope.ok("绑定成功", "");
    }

    /** MachineActivity's web page: the digital assets of the user whose web session (JSESSIONID) it carries. */
    Object assetsPage(Request q) {
        JsonObject session = store.find("sessions", q.cookie("JSESSIONID"));
        JsonObject user = session == null ? null : store.user(Json.str(session, "userId"));
        if (user == null) {
            return page("数字资产", "登录已失效，请重新进入");
        }
        return page("数字资产", Accounts.displayName(user) + "\n余额：" + Json.money(accounts.balance(Json.str(user, "id"))) + "元");
    }

    private static Reply page(String title, String text) {
        String body = text.replace("&", "&amp;").replace("<", "&lt;").replace("\n", "</p><p>");
        return Reply.text(200, "text/html;charset=UTF-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                + title + "</title></head><body><h1>" + title + "</h1><p>" + body + "</p></body></html>");
    }
}
