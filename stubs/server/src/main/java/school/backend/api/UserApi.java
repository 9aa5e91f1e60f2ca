// The stand-in for the app's backend: login, the user's profile and the checks before money steps.
package school.backend.api;

import com.google.gson.JsonObject;

import school.backend.Envelope;
import school.backend.Json;
import school.backend.Request;
import school.backend.Router;
import school.backend.Secrets;
import school.backend.Store;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Login (activity/SignInActivity, and the web login of NetConstant.singin and MachineActivity),
 * the user facts the "my" tab and Personalinformation show, and the account checks
 * (utils/UserValid, config VerifyInfoImpl, FindFragment's credit rate). User names and passwords
 * arrive DES-encrypted; {@link Secrets#reveal} reads them.
 */
public class UserApi {

    private final Store store;
    private final Secrets secrets;
    private final Accounts accounts;

    public UserApi(Store store, Secrets secrets) {
        this.store = store;
        this.secrets = secrets;
        this.accounts = new Accounts(store);
    }

    public void register(Router r) {
        r.route("/api/v2/userLogin.jspx", this::login);
        r.route("/imitate_login.jspx", this::webLogin);
        r.route("/api/v2/getUinfo.jspx", this::userInfo);
        r.route("/api/v2/getImg.jspx", this::avatar);
        r.route("/api/v2/getAliasName.jspx", this::nickname);
        r.route("/api/v2/balance/getbalance.jspx", this::balance);
        r.route("/api/v2/isBoundMobile.jspx", this::phoneBound);
        r.route("/api/v2/getNameCid.jspx", this::realName);
        r.route("/api/v2/isSetPayPassword.jspx", this::payPasswordSet);
        r.route("/api/v2/isBoundCard.jspx", this::cardBound);
        r.route("/api/v2/userValid.jspx", this::userValid);
        r.route("/api/v2/creditFinishRate.jspx", this::creditRate);
    }

    /**
     * Checks a login name (user name or mobile) and password; null when they match, else the
     * message the app shows.
     */
    private String refusal(JsonObject user, String password) {
        if (user == null) {
            return "用户不存在";
        }
        if (!Json.str(user, "password").equals(password)) {
            return "密码错误";
        }
        if ("0".equals(Json.str(user, "status", "1"))) {
            return "账号已冻结";
        }
        if (AccountApi.CANCELLED.equals(Json.str(user, "status"))) {
            return "账号已注销";
        }
        return null;
    }

    /** SignInActivity: body.uid on success; message is shown either way. */
    Object login(Request q) {
        String login = secrets.reveal(q.param("username"));
        String password = secrets.reveal(q.param("password"));
        if (login == null || login.isEmpty() || password == null || password.isEmpty()) {
            return Envelope.fail("请输入用户名和密码", Json.obj("uid", ""));
        }
        JsonObject user = store.userByLogin(login);
        String refusal = refusal(user, password);
        if (refusal != null) {
            return Envelope.fail(refusal, Json.obj("uid", ""));
        }
        user.addProperty("lastLogin", Store.now());
        return Envelope.ok("登录成功", Json.obj("uid", Json.str(user, "id"),
                "username", Json.str(user, "username"), "aliasname", Accounts.displayName(user)));
    }

    /**
     * The web login (GET from SignInActivity with appUrl, POST from MachineActivity): a session
     * for the web pages, {success, message, userSessionId, domain}. flat "WECHAT" logs in with
     * the WeChat password the app keeps, which only a user linked to WeChat has.
     */
    Object webLogin(Request q) {
        String login = secrets.reveal(q.param("username"));
        String password = secrets.reveal(q.param("password"));
        JsonObject user = store.userByLogin(login);
        String refusal;
        if ("WECHAT".equals(q.param("flat"))) {
            String wx = user == null ? "" : Json.str(user, "wxPassword");
            refusal = user == null ? "用户不存在" : (wx.isEmpty() || !wx.equals(password) ? "微信账号未绑定" : null);
        } else {
            refusal = refusal(user, password);
        }
        if (refusal != null) {
            return Json.obj("success", "0", "message", refusal, "userSessionId", "", "domain", "");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        store.insert("sessions", Json.obj("id", token, "userId", Json.str(user, "id"),
                "createTime", Store.now(), "appUrl", q.param("appUrl", "")));
        return Json.obj("success", "1", "message", "登录成功", "userSessionId", token,
                "domain", Json.str(store.config(), "sessionDomain"), "appUrl", q.param("appUrl", ""));
    }

    private JsonObject user(Request q, String name) {
        return store.user(q.userId(name));
    }

    /**
     * Personalinformation: body[0] holds one object per fact: defaultReUserName (the referrer),
     * isCanSet (whether a referrer may still be set), isBoundCard, userImg, isSetPayPassword,
     * userBirthday, userGender, defaultCard, userAliasname, isbcid (real name), isbmobil (phone).
     */
    Object userInfo(Request q) {
        JsonObject user = user(q, "userid");
        if (user == null) {
            return Envelope.fail("用户不存在", new ArrayList<>());
        }
        String id = Json.str(user, "id");
        JsonObject referrer = store.user(Json.str(user, "referrerId", null));
        JsonObject card = accounts.defaultCard(id);
        String birthday = Json.str(user, "birthday");
        JsonObject info = Json.obj(
                "defaultReUserName", referrer != null
                        ? Json.obj("success", "1", "message", Accounts.displayName(referrer))
                        : Json.obj("success", "0", "message", "暂无推荐人"),
                "isCanSet", referrer == null
                        ? Json.obj("success", "1", "message", "可以设置推荐人")
                        : Json.obj("success", "0", "message", "已设置推荐人"),
                "isBoundCard", Json.obj("success", card != null ? "1" : "0"),
                "userImg", Json.obj("img", Json.str(user, "img")),
                "isSetPayPassword", Json.obj("success", Accounts.payPasswordSet(user) ? "1" : "0"),
                "userBirthday", Json.obj("success", birthday.isEmpty() ? "0" : "1", "birthday", birthday),
                "userGender", Json.obj("sex", Json.str(user, "sex", "2")),
                "defaultCard", card != null ? cardRow(card) : new JsonObject(),
                "userAliasname", Json.obj("aliasname", Accounts.displayName(user)),
                "isbcid", Accounts.realNameSet(user)
                        ? Json.obj("success", "1", "message", Json.str(user, "realname"))
                        : Json.obj("success", "0", "message", "未实名认证"),
                "isbmobil", Accounts.phoneBound(user)
                        ? Json.obj("success", "1", "message", Json.str(user, "mobile"))
                        : Json.obj("success", "0", "message", "未绑定手机号"));
        List<JsonObject> body = new ArrayList<>();
        body.add(info);
        return Envelope.ok(body);
    }

    static JsonObject cardRow(JsonObject card) {
        String no = Json.str(card, "cardNo");
        return Json.obj("id", Json.str(card, "id"), "bankName", Json.str(card, "bankName"),
                "bankMiniCode", Json.str(card, "bankCode"),
                "nextcode", no.length() > 4 ? no.substring(no.length() - 4) : no,
                "isDefault", Json.bool(card, "isDefault") ? "1" : "0");
    }

    /** MyMemberActivity, Personalinformation, RepurchaseActivity: body.img, a path relative to the host. */
    Object avatar(Request q) {
        JsonObject user = user(q, "userid");
        if (user == null) {
            return Envelope.fail("用户不存在", Json.obj("img", ""));
        }
        return Envelope.ok(Json.obj("img", Json.str(user, "img")));
    }

    /**
     * NickNameActivity, MyMemberActivity, the "my" tab (UserNameBean): body is a JSON text
     * {"aliasname": ..} that the callers parse again.
     */
    Object nickname(Request q) {
        JsonObject user = user(q, "userid");
        if (user == null) {
            return Envelope.fail("用户不存在");
        }
        return Envelope.ok(Envelope.asText(Json.obj("aliasname", Accounts.displayName(user))));
    }

    /**
     * YuEActivity, PayActivity, Withdrawals, the "my" tab (UserBalanceBean): body.balance, the
     * sum of the user's balance flows.
     */
    Object balance(Request q) {
        JsonObject user = user(q, "userId");
        if (user == null) {
            user = user(q, "userid");
        }
        if (user == null) {
            return Envelope.fail("用户不存在", Json.obj("balance", "0.00"));
        }
        String id = Json.str(user, "id");
        return Envelope.ok(Json.obj("id", id, "userid", id, "balance", Json.money(accounts.balance(id)),
                "state", "1", "version", "0", "createDate", Json.str(user, "createTime"),
                "modifyDate", Store.now()));
    }

    /**
     * UserValid, SaveActivity, VerifyInfoImpl, CancellationNoticeActivity: "1" with the phone as
     * message; "0" with an empty message when none is bound (the cancellation notice takes any
     * message as the phone).
     */
    Object phoneBound(Request q) {
        JsonObject user = user(q, "userid");
        if (user == null) {
            return Envelope.fail("用户不存在");
        }
        return Accounts.phoneBound(user) ? Envelope.ok(Json.str(user, "mobile"), "")
                : Envelope.fail("");
    }

    /** UserValid, RealNameActivity, VerifyInfoImpl: body{realname, cid}, empty when not verified. */
    Object realName(Request q) {
        JsonObject user = user(q, "userid");
        if (user == null) {
            return Envelope.fail("用户不存在", Json.obj("realname", "", "cid", ""));
        }
        JsonObject body = Json.obj("realname", Json.str(user, "realname"), "cid", Json.str(user, "cid"));
        return Accounts.realNameSet(user) ? Envelope.ok(body) : Envelope.fail("未实名认证", body);
    }

    /** UserValid, VerifyInfoImpl: "0" when the user has no pay password. */
    Object payPasswordSet(Request q) {
        JsonObject user = user(q, "userid");
        if (user == null) {
            return Envelope.fail("用户不存在");
        }
        return Accounts.payPasswordSet(user) ? Envelope.ok("已设置支付密码", "") : Envelope.fail("未设置支付密码");
    }

    /** UserValid, VerifyInfoImpl: "0" when the user has no bank card. */
    Object cardBound(Request q) {
        JsonObject user = user(q, "userid");
        if (user == null) {
            return Envelope.fail("用户不存在");
        }
        JsonObject card = accounts.defaultCard(Json.str(user, "id"));
        return card != null ? Envelope.ok("已绑定银行卡", cardRow(card)) : Envelope.fail("未绑定银行卡");
    }

    /**
     * The last check of UserValid and VerifyInfoImpl (FindFragment opens the online exams on
     * "1"): the account exists and is not frozen, and its phone, real name, pay password and card
     * are in place; message names what is missing.
     */
    Object userValid(Request q) {
        JsonObject user = user(q, "userid");
        if (user == null) {
            return Envelope.fail("用户不存在");
        }
        if ("0".equals(Json.str(user, "status", "1"))) {
            return Envelope.fail("账号已冻结");
        }
        if (!Accounts.phoneBound(user)) {
            return Envelope.fail("请先绑定手机号");
        }
        if (!Accounts.realNameSet(user)) {
            return Envelope.fail("请先实名认证");
        }
        if (!Accounts.payPasswordSet(user)) {
            return Envelope.fail("请先设置支付密码");
        }
        if (accounts.defaultCard(Json.str(user, "id")) == null) {
            return Envelope.fail("请先绑定银行卡");
        }
        return Envelope.ok("验证通过", "");
    }

    /** FindFragment, Personalinformation: body is the share of the credit questionnaire answered, "0".."100". */
    Object creditRate(Request q) {
        JsonObject user = user(q, "userid");
        if (user == null) {
            return Envelope.fail("请先登录");
        }
        return Envelope.ok(String.valueOf(Accounts.creditRate(user)));
    }
}
