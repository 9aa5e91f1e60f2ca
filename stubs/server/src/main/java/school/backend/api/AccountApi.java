// The stand-in for the app's backend: the account jobs (register, passwords, phone, profile, cancellation).
package school.backend.api;

import com.google.gson.JsonObject;

import school.backend.Envelope;
import school.backend.Json;
import school.backend.Reply;
import school.backend.Request;
import school.backend.Router;
import school.backend.Secrets;
import school.backend.Store;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registration and referrers (RegisterActivity, InvitingActivity, TuiJianActivity, QueryActivityy),
 * SMS codes and everything checked with them: the forgotten login password (FrogetActivity), pay
 * passwords (SettingPassActivity, FoundPassActivity, TransactionActivity, InformationActivity),
 * binding and changing the phone (SigninActivity_bind/_unbind, InformationActivity, the user
 * module's BindPhoneActivity); the login password (ChangePassword), real name (RealNameActivity,
 * InformationActivity, SaveActivity), the profile (NickNameActivity, SexActivity, Personalinformation:
 * birthday and avatar upload), the WeChat group list (GroupActivity) and the account's
 * cancellation (the user module's AccountSecurityActivity and Cancellation* pages). Passwords
 * arrive DES-encrypted ({@link Secrets#reveal}); the store keeps them as the user typed them.
 */
public class AccountApi {

    /** status of a cancelled account (UserApi's login refuses it). */
    public static final String CANCELLED = "cancelled";

    private final Store store;
    private final Secrets secrets;
    private final SmsCodes sms;
    /** Uploaded avatars by path ("upload/avatar-10001-1.jpg"), served under /upload/. */
    private final Map<String, byte[]> uploads = new HashMap<>();

    public AccountApi(Store store, Secrets secrets) {
        this.store = store;
        this.secrets = secrets;
        this.sms = new SmsCodes(store);
    }

    public void register(Router r) {
        r.route("/api/v2/userRegInfo.jspx", this::registerUser);
        r.route("/api/v2/getHaveUserId.jspx", this::userExists);
        r.route(this::setReferrer, "/api/v2/doInsertReferId.jspx", "/api/v2/doInsertUserId.jspx");
        r.route("/api/v2/findReferId.jspx", this::findReferrer);
        r.route("/api/v2/getUserByName.jspx", this::userByName);
        r.route(this::sendCode, "/api/v2/sendCapBF.jspx", "/api/v2/sendCancellationCaptcha.jspx");
        r.route("/api/v2/sendUntieBF.jspx", this::sendCodeToNewPhone);
        r.route("/api/v2/reSetPass.jspx", this::resetLoginPassword);
        r.route("/api/v2/setLoginPass.jspx", this::changeLoginPassword);
        r.route("/api/v2/setPayPass.jspx", this::setPayPassword);
        r.route("/api/v2/resetPayPass.jspx", this::changePayPassword);
        r.route("/api/v2/boundMobile.jspx", this::bindPhone);
        r.route("/api/v2/checkUnbind.jspx", this::checkUnbind);
        r.route("/api/v2/modifyMobile.jspx", this::changePhone);
        r.route("/api/v2/isBoundCid.jspx", this::realNameBound);
        r.route("/api/v2/boundCid.jspx", this::bindRealName);
        r.route("/api/v2/setAliasName.jspx", this::setNickname);
        r.route("/api/v2/setSex.jspx", this::setSex);
        r.route("/api/v2/setBirthday.jspx", this::setBirthday);
        r.route("/api/v2/userSetImg.jspx", this::uploadAvatar);
        r.route("/upload/*", this::uploaded);
        r.route("/api/v2/getVXLists.jspx", this::wechatGroups);
        r.route("/api/v2/verifyCancellation.jspx", this::verifyCancellation);
        r.route("/api/v2/cancellationAccount.jspx", this::cancelAccount);
        r.route("/sms/outbox/{phone}", sms::outbox);
    }

    private JsonObject user(Request q) {
        JsonObject user = store.user(q.userId("userid"));
        return user == null || CANCELLED.equals(Json.str(user, "status")) ? null : user;
    }

    /** The user holding this phone, or null. */
    private JsonObject phoneOwner(String phone) {
        return store.findBy("users", "mobile", phone);
    }

    /** RegisterActivity: a new user with this name and password; body.uid. */
    Object registerUser(Request q) {
        String name = secrets.reveal(q.param("username"));
        String password = secrets.reveal(q.param("password"));
        if (name == null || name.isEmpty() || password == null || password.isEmpty()) {
            return Envelope.fail("用户名和密码不能为空", Json.obj("uid", ""));
        }
        if (store.userByLogin(name) != null) {
            return Envelope.fail("用户名已存在", Json.obj("uid", ""));
        }
        JsonObject user = store.insert("users", Json.obj("username", name, "mobile", "", "password", password,
                "payPassword", "", "aliasname", "", "sex", "2", "birthday", "", "img", "", "realname", "",
                "cid", "", "identityId", "", "personalSet", "", "referrerId", "", "status", "1",
                "createTime", Store.now(), "credit", new JsonObject()));
        return Envelope.ok("注册成功", Json.obj("uid", Json.str(user, "id")));
    }

    /** RegisterActivity: whether the recommender id typed in is a user. */
    Object userExists(Request q) {
        return user(q) != null ? Envelope.ok("推荐人存在", "") : Envelope.fail("推荐人不存在");
    }

    /** A user by id, user name or mobile. */
    private JsonObject byAnyName(String name) {
        if (name == null || name.trim().isEmpty()) {
            return null;
        }
        JsonObject user = store.user(name.trim());
        return user != null ? user : store.userByLogin(name.trim());
    }

    /**
     * RegisterActivity and InvitingActivity (referid), QueryActivityy (insertid): sets the user's
     * referrer once.
     */
    Object setReferrer(Request q) {
        JsonObject user = user(q);
        if (user == null) {
            return Envelope.fail("用户不存在");
        }
        String wanted = q.param("referid", q.param("insertid"));
        if (wanted == null || wanted.trim().isEmpty()) {
            return Envelope.fail("请输入推荐人");
        }
        JsonObject referrer = byAnyName(wanted);
        if (referrer == null) {
            return Envelope.fail("推荐人不存在");
        }
        if (Json.str(referrer, "id").equals(Json.str(user, "id"))) {
            return Envelope.fail("不可添加本人为推荐人");
        }
        if (!Json.str(user, "referrerId").isEmpty()) {
            return Envelope.fail("已设置推荐人");
        }
        user.addProperty("referrerId", Json.str(referrer, "id"));
        return Envelope.ok("添加推荐人成功", "");
    }

    /** TuiJianActivity, InvitingActivity: the user the referid names (id, user name or mobile). */
    Object findReferrer(Request q) {
        JsonObject referrer = byAnyName(q.param("referid"));
        if (referrer == null || CANCELLED.equals(Json.str(referrer, "status"))) {
            return Envelope.fail("推荐人不存在");
        }
        String mobile = Json.str(referrer, "mobile");
        return Envelope.ok("查询成功", Json.obj("id", Json.str(referrer, "id"),
                "sex", Json.str(referrer, "sex", "2"), "name", Accounts.displayName(referrer),
                "mobile", mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile,
                "username", Json.str(referrer, "username")));
    }

    /** FrogetActivity: the bound mobile of a login name, body {mobile} ("" when none is bound). */
    Object userByName(Request q) {
        JsonObject user = store.userByLogin(q.param("username"));
        if (user == null || CANCELLED.equals(Json.str(user, "status"))) {
            return Envelope.fail("此用户不存在");
        }
        return Envelope.ok("查询成功", Json.obj("mobile", Json.str(user, "mobile")));
    }

    /**
     * sendCapBF (phone, userid) and sendCancellationCaptcha (userid): a code to the phone sent, or,
     * when that is no mobile number (the pay-password screens send "" or nothing), to the user's
     * bound phone.
     */
    Object sendCode(Request q) {
        String phone = q.param("phone", "").trim();
        if (!SmsCodes.isMobile(phone)) {
            JsonObject user = user(q);
            phone = user == null ? "" : Json.str(user, "mobile");
        }
        if (!SmsCodes.isMobile(phone)) {
            return Envelope.fail("请先绑定手机号");
        }
        sms.send(phone);
        return Envelope.ok("验证码已发送", "");
    }

    /** SigninActivity_bind (changing the phone): a code to the new phone, which no user may hold. */
    Object sendCodeToNewPhone(Request q) {
        String phone = q.param("phone", "").trim();
        if (!SmsCodes.isMobile(phone)) {
            return Envelope.fail("手机号格式不正确");
        }
        if (phoneOwner(phone) != null) {
            return Envelope.fail("该手机号已被绑定");
        }
        sms.send(phone);
        return Envelope.ok("验证码已发送", "");
    }

    /** A refusal when code is not the one sent to the user's bound phone, else null. */
    private Object codeRefusal(JsonObject user, String code) {
        String phone = Json.str(user, "mobile");
        if (phone.isEmpty()) {
            return Envelope.fail("请先绑定手机号");
        }
        return sms.check(phone, code) ? null : Envelope.fail("验证码错误");
    }

    /** FrogetActivity: a new login password for a login name, with the code sent to its phone. */
    Object resetLoginPassword(Request q) {
        JsonObject user = store.userByLogin(q.param("username"));
        if (user == null || CANCELLED.equals(Json.str(user, "status"))) {
            return Envelope.fail("此用户不存在");
        }
        Object refusal = codeRefusal(user, q.param("captcha"));
        if (refusal != null) {
            return refusal;
        }
        String password = secrets.reveal(q.param("password"));
        if (password == null || password.isEmpty()) {
            return Envelope.fail("密码不能为空");
        }
        user.addProperty("password", password);
        return Envelope.ok("密码重置成功", "");
    }

    /** ChangePassword: the old login password, then the new one. */
    Object changeLoginPassword(Request q) {
        JsonObject user = user(q);
        if (user == null) {
            return Envelope.fail("用户不存在");
        }
        if (!Json.str(user, "password").equals(secrets.reveal(q.param("oldpassword")))) {
            return Envelope.fail("原登录密码错误");
        }
        String password = secrets.reveal(q.param("newpassword"));
        if (password == null || password.isEmpty()) {
            return Envelope.fail("新密码不能为空");
        }
        user.addProperty("password", password);
        return Envelope.ok("修改成功", "");
    }

    /** SettingPassActivity, FoundPassActivity, InformationActivity: a pay password with an SMS code. */
    Object setPayPassword(Request q) {
        JsonObject user = user(q);
        if (user == null) {
            return Envelope.fail("用户不存在");
        }
        Object refusal = codeRefusal(user, q.param("captcha"));
        if (refusal != null) {
            return refusal;
        }
        String password = secrets.reveal(q.param("newpassword"));
        if (password == null || password.isEmpty()) {
            return Envelope.fail("交易密码不能为空");
        }
        user.addProperty("payPassword", password);
        return Envelope.ok("交易密码设置成功", "");
    }

    /** TransactionActivity: the old pay password, the new one and an SMS code. */
    Object changePayPassword(Request q) {
        JsonObject user = user(q);
        if (user == null) {
            return Envelope.fail("用户不存在");
        }
        Object refusal = codeRefusal(user, q.param("captcha"));
        if (refusal != null) {
            return refusal;
        }
        if (!Json.str(user, "payPassword").equals(secrets.reveal(q.param("oldpassword")))) {
            return Envelope.fail("原交易密码错误");
        }
        String password = secrets.reveal(q.param("newpassword"));
        if (password == null || password.isEmpty()) {
            return Envelope.fail("交易密码不能为空");
        }
        user.addProperty("payPassword", password);
        return Envelope.ok("交易密码修改成功", "");
    }

    /** A refusal when the phone can't become this user's, else null. */
    private Object phoneRefusal(JsonObject user, String phone) {
        if (!SmsCodes.isMobile(phone)) {
            return Envelope.fail("手机号格式不正确");
        }
        JsonObject owner = phoneOwner(phone);
        if (owner != null && owner != user) {
            return Envelope.fail("该手机号已被绑定");
        }
        return null;
    }

    /** InformationActivity, SigninActivity_bind, BindPhoneActivity: binds a first phone. */
    Object bindPhone(Request q) {
        JsonObject user = user(q);
        if (user == null) {
            return Envelope.fail("用户不存在");
        }
        String phone = q.param("phone", "").trim();
        Object refusal = phoneRefusal(user, phone);
        if (refusal != null) {
            return refusal;
        }
        if (Accounts.phoneBound(user)) {
            return Envelope.fail("已绑定手机号，请先解绑");
        }
        if (!sms.check(phone, q.param("captcha"))) {
            return Envelope.fail("验证码错误");
        }
        user.addProperty("mobile", phone);
        return Envelope.ok("绑定成功", "");
    }

    /** SigninActivity_unbind: the code sent to the bound phone, before a new phone is chosen. */
    Object checkUnbind(Request q) {
        JsonObject user = user(q);
        if (user == null) {
            return Envelope.fail("用户不存在");
        }
        Object refusal = codeRefusal(user, q.param("captcha"));
        return refusal != null ? refusal : Envelope.ok("验证成功", "");
    }

    /** SigninActivity_bind after the unbind step: the old phone's code and the new phone's code. */
    Object changePhone(Request q) {
        JsonObject user = user(q);
        if (user == null) {
            return Envelope.fail("用户不存在");
        }
        Object refusal = codeRefusal(user, q.param("untieCaptcha"));
        if (refusal != null) {
            return Envelope.fail("原手机验证已失效，请重新验证");
        }
        String phone = q.param("phone", "").trim();
        refusal = phoneRefusal(user, phone);
        if (refusal != null) {
            return refusal;
        }
        if (!sms.check(phone, q.param("bindCaptcha"))) {
            return Envelope.fail("验证码错误");
        }
        user.addProperty("mobile", phone);
        return Envelope.ok("更换手机号成功", "");
    }

    /** SaveActivity: message is the real name when the user has one. */
    Object realNameBound(Request q) {
        JsonObject user = user(q);
        if (user == null || !Accounts.realNameSet(user)) {
            return Envelope.fail("");
        }
        return Envelope.ok(Json.str(user, "realname"), "");
    }

    /** RealNameActivity, InformationActivity: real name and a valid identity card number. */
    Object bindRealName(Request q) {
        JsonObject user = user(q);
        if (user == null) {
            return Envelope.fail("用户不存在");
        }
        String name = q.param("realname", "").trim();
        String cid = q.param("cid", "").trim().toUpperCase();
        if (name.isEmpty()) {
            return Envelope.fail("姓名不能为空");
        }
        if (!isIdCard(cid)) {
            return Envelope.fail("身份证号格式不正确");
        }
        JsonObject holder = store.findBy("users", "cid", cid);
        if (holder != null && holder != user) {
            return Envelope.fail("该身份证号已被认证");
        }
        user.addProperty("realname", name);
        user.addProperty("cid", cid);
        return Envelope.ok("实名认证成功", "");
    }

    /** 18 characters: a birth date at 7..14 and the ISO 7064 check character last. */
    static boolean isIdCard(String cid) {
        if (!cid.matches("\\d{17}[\\dX]")) {
            return false;
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        day.setLenient(false);
        try {
            day.parse(cid.substring(6, 14));
        } catch (ParseException e) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (cid.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == cid.charAt(17);
    }

    /** NickNameActivity. */
    Object setNickname(Request q) {
        JsonObject user = user(q);
        if (user == null) {
            return Envelope.fail("用户不存在");
        }
        String alias = q.param("aliasname", "").trim();
        if (alias.isEmpty()) {
            return Envelope.fail("昵称不能为空");
        }
        user.addProperty("aliasname", alias);
        return Envelope.ok("昵称修改成功", "");
    }

    /** SexActivity: "0" female, "1" male, "2" not told. */
    Object setSex(Request q) {
        JsonObject user = user(q);
        if (user == null) {
            return Envelope.fail("用户不存在");
        }
        String sex = q.param("sex", "");
        if (!sex.matches("[012]")) {
            return Envelope.fail("性别不正确");
        }
        user.addProperty("sex", sex);
        return Envelope.ok("修改成功", "");
    }

    /** Personalinformation: a birthday such as "2001-3-5", kept as "2001-03-05". */
    Object setBirthday(Request q) {
        JsonObject user = user(q);
        if (user == null) {
            return Envelope.fail("用户不存在");
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-M-d");
        day.setLenient(false);
        try {
            String birthday = new SimpleDateFormat("yyyy-MM-dd").format(day.parse(q.param("birthday", "")));
            user.addProperty("birthday", birthday);
            return Envelope.ok("生日设置成功", "");
        } catch (ParseException e) {
            return Envelope.fail("日期格式不正确");
        }
    }

    /** utils/UpLoadUtils: a Base64 JPEG; the path it is served under is userimg (top level). */
    Object uploadAvatar(Request q) {
        JsonObject user = user(q);
        if (user == null) {
            return Envelope.fail("用户不存在");
        }
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(q.param("img", ""));
        } catch (IllegalArgumentException e) {
            image = new byte[0];
        }
        if (image.length < 3 || (image[0] & 0xff) != 0xFF || (image[1] & 0xff) != 0xD8) {
            return Envelope.fail("图片格式不正确");
        }
        String path = "upload/avatar-" + Json.str(user, "id") + "-" + (uploads.size() + 1) + ".jpg";
        uploads.put(path, image);
        user.addProperty("img", path);
        return Envelope.with(Envelope.ok("上传成功", ""), "userimg", path);
    }

    Object uploaded(Request q) {
        byte[] image = uploads.get(q.path.substring(1));
        return image == null ? Reply.notFound(q.path) : new Reply(200, "image/jpeg", image);
    }

    /** GroupActivity: body[]{name, num (the WeChat id), androidurl (the app to open), status}. */
    Object wechatGroups(Request q) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : store.all("wxGroups")) {
            rows.add(Json.obj("id", Json.str(g, "id"), "name", Json.str(g, "name"), "num", Json.str(g, "num"),
                    "androidurl", Json.str(g, "androidurl"), "status", Json.str(g, "status", "0")));
        }
        return Envelope.ok(rows);
    }

    /** AccountSecurityActivity: "1" when the account may be cancelled, i.e. is not already. */
    Object verifyCancellation(Request q) {
        return user(q) != null ? Envelope.ok("可以注销", "") : Envelope.fail("此账号已经被注销");
    }

    /** CancellationVerifyActivity: the code sent to the bound phone ends the account. */
    Object cancelAccount(Request q) {
        JsonObject user = user(q);
        if (user == null) {
            return Envelope.fail("此账号已经被注销");
        }
        Object refusal = codeRefusal(user, q.param("captcha"));
        if (refusal != null) {
            return refusal;
        }
        user.addProperty("status", CANCELLED);
        return Envelope.ok("注销成功", "");
    }
}
