// The stand-in for the app's backend: buying courses, packages, learning-type products and membership; orders.
package school.backend.api;

import com.google.gson.JsonObject;

import school.backend.Envelope;
import school.backend.Json;
import school.backend.Paging;
import school.backend.Reply;
import school.backend.Request;
import school.backend.Router;
import school.backend.Store;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The buying screens: a course (CourseBuyActivity, SurePayClassActivity), a package of a product
 * (CourseBuyMainActivity), a learning-type product (SureBuyActivity, SurePayActivity), WeChat's
 * prepay (CourseBuyActivity and the pages' JS bridge), my orders with their detail and cancel
 * (MyOrderFragment, OrderDetailsActivity), my bought courses (PurchasedActivity) and membership
 * (VIPActivity, MemberActivity, PayActivity).
 * <p>
 * "orders": {id, showid (the number the user sees), userId, ordertype ("0" course, "1" package,
 * "2" learning-type product, "3" membership), itemId, productname, img, price (the list price),
 * actprice (the promotion's price, or ""), ordermoney (money to pay), points (trade points used),
 * typeid (how it is paid, the app's pay type code), orderstate ("0" to pay, "1" paid, "3" closed),
 * createtime, paytime, closeremarks, referId}. Paying writes a balance flow (Accounts: type 0
 * purchase, 2 membership), a points flow for trade points ("pointFlows", account classProfit), a
 * "purchases" {userId, itemId} for a course or package (the course calls then open it) and for
 * membership the user's enrolment ("enrolments" {userId, studentId, studentType, isMoney}).
 * Balance and points are the app's own; a bank card and WeChat are third-party payment, billing
 * stand-ins here: a card payment is never confirmed by the bank and a WeChat prepay is never
 * paid, so such an order stays to pay. No item offers an AFCC deduction (the course details
 * answer afccprice 0), so orders with AFCC are refused; the AFCC a user holds is the sum of the
 * user's "afccFlows" {userId, num}.
 */
public class BuyingApi {

    private static final SecureRandom RANDOM = new SecureRandom();
    /** The app's pay type codes of course and package orders, and of learning-type product orders. */
    private static final List<String> COURSE_PAY_TYPES = List.of("1", "3", "7", "8", "9", "10", "11");
    private static final List<String> PRODUCT_PAY_TYPES = List.of("1", "3", "4", "5");

    private final Store store;
    private final Accounts accounts;
    private final SmsCodes sms;
    private final CourseApi courses;

    public BuyingApi(Store store) {
        this.store = store;
        this.accounts = new Accounts(store);
        this.sms = new SmsCodes(store);
        this.courses = new CourseApi(store);
    }

    public void register(Router r) {
        r.route("/api/v2/getUserAf.jspx", this::afcc);
        r.route("/api/v2/getUserName.jspx", this::userName);
        r.route("/api/v2/courseBuy.jspx", this::orderCourse);
        r.route("/api/v2/createMainProductOrder.jspx", this::orderPackage);
        r.route("/api/v2/getUserInviteid.jspx", this::inviter);
        r.route("/api/v2/doInsertOrder.jspx", this::orderLearningProduct);
        r.route("/api/v2/rechargeSendMsg.jspx", this::sendPayCode);
        r.route(this::pay, "/api/v2/togoCoursePay.jspx", "/api/v2/togoPay.jspx");
        r.route(this::wechatPrepay, "/eco/studyOrCourse/app/WXtoPayMent.jspx", "/pay/app");
        r.route("/api/v2/getListMorderByUser.jspx", this::orders);
        r.route(this::order, "/api/v2/getUnionOrderInfo.jspx", "/api/v2/getOrderInfo.jspx");
        r.route("/api/v2/unionCancelOrder.jspx", this::cancel);
        r.route("/api/v2/myCourse.jspx", this::myCourses);
        r.route("/api/v2/isStudent.jspx", this::isStudent);
        r.route("/api/v2/saveOrder.jspx", this::orderMembership);
        r.route("/api/v2/balance/pay.jspx", this::payMembership);
        r.route("/affbs/agreement/propertyright_seragr.jspx", q -> page("知识产品服务协议",
                "本协议约定学员购买会员及课程等知识产品的服务内容、费用与双方的权利义务。"));
        r.route("/html/app/bcollegeh5/xieyi/xieyi_zf.html", q -> page("支付协议",
                "使用余额、积分或银行卡支付订单即表示您同意从所选账户扣除订单应付金额。"));
        r.route("/html/app/jianshu.html", q -> page("商学院模式",
                "商学院以会员制组织学习：会员可学习全部VIP课程，并由辅导员跟进学习进度。"));
    }

    private JsonObject user(Request q) {
        JsonObject user = store.user(q.userId("userid"));
        return user != null ? user : store.user(q.userId("userId"));
    }

    private static BigDecimal amount(String text) {
        try {
            return new BigDecimal(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** CourseBuyActivity, CourseBuyMainActivity: body, the AFCC the user holds. */
    Object afcc(Request q) {
        JsonObject user = user(q);
        if (user == null) {
            return Envelope.fail("请先登录");
        }
        return Envelope.ok("", afccOf(Json.str(user, "id")).toPlainString());
    }

    private BigDecimal afccOf(String userId) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject flow : store.where("afccFlows", "userId", userId)) {
            sum = sum.add(Json.money(flow, "num"));
        }
        return sum;
    }

    /** CourseBuyMainActivity: body.username of the user who shared the product. */
    Object userName(Request q) {
        JsonObject user = user(q);
        return user == null ? Envelope.fail("用户不存在") : Envelope.ok(Json.obj("username", Json.str(user, "username")));
    }

    private JsonObject newOrder(JsonObject user, String ordertype, JsonObject item, String name, String img) {
        String now = Store.now();
        String id = store.nextId("orders");
        return store.insert("orders", Json.obj("id", id,
                "showid", now.replaceAll("\\D", "") + id, "userId", Json.str(user, "id"),
                "ordertype", ordertype, "itemId", Json.str(item, "id"), "productname", name, "img", img,
                "orderstate", "0", "createtime", now, "paytime", "", "closeremarks", ""));
    }

    /** A course or package order: its prices from the catalogue, the pay type as sent. */
    private Object orderItem(JsonObject user, JsonObject item, String ordertype, Request q) {
        String payType = q.param("paytype", "");
        if (!COURSE_PAY_TYPES.contains(payType)) {
            return "请选择支付方式";
        }
        BigDecimal afcc = amount(q.param("afccPrice", "0"));
        if (afcc == null || afcc.signum() != 0 || !List.of("1", "3", "11").contains(payType)) {
            return "该课程不支持AFCC抵扣";
        }
        if (Json.bool(item, "isfree")) {
            return "免费课程无需购买";
        }
        if (courses.watchable(Json.str(user, "id"), item)) {
            return "您已购买过该课程";
        }
        JsonObject promotion = Json.child(item, "promotion");
        String price = Json.money(Json.money(item, "price"));
        JsonObject order = newOrder(user, ordertype, item, Json.str(item, "name"), Json.str(item, "img"));
        order.addProperty("price", price);
        order.addProperty("actprice", promotion == null ? "" : Json.money(Json.money(promotion, "price")));
        order.addProperty("ordermoney", Json.money(new BigDecimal(Catalog.proprice(item))));
        order.addProperty("afccPrice", "0");
        order.addProperty("surplusPrice", order.get("ordermoney").getAsString());
        order.addProperty("typeid", payType);
        order.addProperty("referId", q.param("referId", ""));
        return order;
    }

    /** CourseBuyActivity: a course ("0") or a package ("1"); message is the order's id. */
    Object orderCourse(Request q) {
        JsonObject user = user(q);
        if (user == null) {
            return Envelope.fail("请先登录");
        }
        boolean pack = "1".equals(q.param("ordertype"));
        JsonObject item = store.find(pack ? "packages" : "courses", q.param("courseid"));
        if (item == null) {
            return Envelope.fail("课程不存在");
        }
        Object order = orderItem(user, item, pack ? "1" : "0", q);
        if (order instanceof String) {
            return Envelope.fail((String) order);
        }
        return Envelope.ok(Json.str((JsonObject) order, "id"), "");
    }

    /** CourseBuyMainActivity: the package of a product; orderid. */
    Object orderPackage(Request q) {
        JsonObject user = user(q);
        if (user == null) {
            return Envelope.fail("请先登录");
        }
        JsonObject product = store.find("products", q.param("productid"));
        JsonObject pack = product == null ? null : store.find("packages", Json.str(product, "pid"));
        if (pack == null) {
            return Envelope.fail("产品不存在");
        }
        Object order = orderItem(user, pack, "1", q);
        if (order instanceof String) {
            return Envelope.fail((String) order);
        }
        return Envelope.with(Envelope.ok("下单成功", ""), "orderid", Json.str((JsonObject) order, "id"));
    }

    /** SureBuyActivity: body, the id of the user who referred this one ("" for none). */
    Object inviter(Request q) {
        JsonObject user = user(q);
        return user == null ? Envelope.fail("请先登录") : Envelope.ok(Json.str(user, "referrerId"));
    }

    /** The trade points of the user's class-finance account (PointsApi's classProfit). */
    private long tradePoints(String userId) {
        long sum = 0;
        for (JsonObject flow : store.where("pointFlows", "userId", userId)) {
            if ("classProfit".equals(Json.str(flow, "account"))) {
                sum += Json.number(flow, "amount", 0);
            }
        }
        return sum;
    }

    /**
     * SureBuyActivity: a learning-type product; the trade points (ordertradeponit) pay at most half
     * of the price and at most what the user holds; ordermoney is the rest. body is the order's id.
     */
    Object orderLearningProduct(Request q) {
        JsonObject user = user(q);
        if (user == null) {
            return Envelope.fail("请先登录");
        }
        JsonObject product = store.find("classProducts", q.param("productid"));
        if (product == null) {
            return Envelope.fail("产品不存在");
        }
        BigDecimal price = Json.money(product, "price");
        BigDecimal total = amount(q.param("ordertotalprice"));
        BigDecimal points = amount(q.param("ordertradeponit", "0"));
        BigDecimal money = amount(q.param("ordermoney"));
        if (!PRODUCT_PAY_TYPES.contains(q.param("paytype", ""))) {
            return Envelope.fail("请选择支付方式");
        }
        if (total == null || points == null || money == null || total.compareTo(price) != 0 || points.signum() < 0) {
            return Envelope.fail("订单金额有误");
        }
        if (points.multiply(new BigDecimal(2)).compareTo(price) > 0) {
            return Envelope.fail("类理财交易积分使用超出限额");
        }
        if (points.compareTo(BigDecimal.valueOf(tradePoints(Json.str(user, "id")))) > 0) {
            return Envelope.fail("类理财交易积分不足");
        }
        if (money.compareTo(price.subtract(points)) != 0) {
            return Envelope.fail("应付金额有误");
        }
        JsonObject order = newOrder(user, "2", product, Json.str(product, "name"), Json.str(product, "img"));
        order.addProperty("price", Json.money(price));
        order.addProperty("actprice", "");
        order.addProperty("ordermoney", Json.money(money));
        order.addProperty("points", points.stripTrailingZeros().toPlainString());
        order.addProperty("typeid", q.param("paytype"));
        order.addProperty("referId", q.param("referuserid", ""));
        return Envelope.ok(Json.str(order, "id"));
    }

    /** The user's order by its id or its shown number, or null. */
    private JsonObject orderOf(JsonObject user, String ref) {
        if (user == null || ref == null) {
            return null;
        }
        for (JsonObject o : store.where("orders", "userId", Json.str(user, "id"))) {
            if (ref.equals(Json.str(o, "id")) || ref.equals(Json.str(o, "showid"))) {
                return o;
            }
        }
        return null;
    }

    /** SurePayClassActivity, SurePayActivity: a code to the phone for paying an order by card; msg. */
    Object sendPayCode(Request q) {
        JsonObject order = orderOf(user(q), q.param("orderId"));
        String phone = q.param("phone", "").trim();
        if (order == null || !"0".equals(Json.str(order, "orderstate"))) {
            return Json.obj("success", "0", "msg", "订单不存在或已支付");
        }
        if (!SmsCodes.isMobile(phone)) {
            return Json.obj("success", "0", "msg", "手机号码格式不正确");
        }
        sms.send(phone);
        return Json.obj("success", "1", "msg", "验证码已发送");
    }

    private static JsonObject payAnswer(boolean paid, String msg) {
        return Json.obj("key", paid ? "success" : "fail", "msg", msg);
    }

    /**
     * togoCoursePay / togoPay: pays an order to pay the way its typeid says. Balance (3, 5) and
     * trade points are the app's own: they must cover the order. A card (1, 4) needs the code sent
     * to the phone and then the bank, a billing stand-in, never confirms it; WeChat (10, 11) is
     * paid in WeChat only. key "success" or "fail", msg.
     */
    Object pay(Request q) {
        JsonObject user = user(q);
        JsonObject order = orderOf(user, q.param("orderNum"));
        if (order == null || !"0".equals(Json.str(order, "orderstate"))) {
            return payAnswer(false, "订单不存在或已支付");
        }
        String type = Json.str(order, "typeid");
        if (type.equals("10") || type.equals("11")) {
            return payAnswer(false, "请在微信中完成支付");
        }
        if (type.equals("1") || type.equals("4")) {
            return payAnswer(false, sms.check(q.param("phone", "").trim(), q.param("msgCode"))
                    ? "银行未确认扣款，订单未支付" : "验证码错误");
        }
        String userId = Json.str(user, "id");
        BigDecimal money = Json.money(order, "ordermoney");
        long points = Json.number(order, "points", 0);
        if (accounts.balance(userId).compareTo(money) < 0) {
            return payAnswer(false, "余额不足");
        }
        if (points > tradePoints(userId)) {
            return payAnswer(false, "类理财交易积分不足");
        }
        settle(order, "0", "购买" + Json.str(order, "productname"));
        if (points > 0) {
            store.insert("pointFlows", Json.obj("userId", userId, "account", "classProfit", "amount", -points,
                    "kind", "0", "fromtype", "", "title", "购买" + Json.str(order, "productname"), "remark", "",
                    "time", Store.now()));
        }
        if (!"2".equals(Json.str(order, "ordertype"))) {
            store.insert("purchases", Json.obj("userId", userId, "itemId", Json.str(order, "itemId"),
                    "time", Store.now()));
        } else {
            // the learning class's product the user now holds (LearningClassApi's userFproducts)
            JsonObject product = store.find("classProducts", Json.str(order, "itemId"));
            java.time.LocalDate today = java.time.LocalDate.now();
            store.insert("userFproducts", Json.obj("id", Json.str(order, "id"), "userId", userId,
                    "name", Json.str(order, "productname"), "startime", today.toString(),
                    "endtime", today.plusYears(product == null ? 1 : Json.integer(product, "cycle", 1)).toString(),
                    "status", "进行中", "tasks", Json.arr(new ArrayList<>())));
        }
        return payAnswer(true, "支付成功");
    }

    /** Marks the order paid and takes its money from the balance (a flow of the given type). */
    private void settle(JsonObject order, String flowType, String title) {
        String now = Store.now();
        BigDecimal money = Json.money(order, "ordermoney");
        if (money.signum() > 0) {
            store.insert("balanceFlows", Json.obj("userId", Json.str(order, "userId"),
                    "num", Json.money(money.negate()), "type", flowType, "title", title, "status", "1",
                    "createDate", now));
        }
        order.addProperty("orderstate", "1");
        order.addProperty("paytime", now);
    }

    /**
     * CourseBuyActivity (WXtoPayMent, orderId) and the pages' JS bridge (/pay/app): WeChat's prepay
     * for an order to pay. The prepay is kept on the order; WeChat never reports it paid here.
     */
    Object wechatPrepay(Request q) throws Exception {
        JsonObject order = store.find("orders", q.param("orderId"));
        if (order == null || !"0".equals(Json.str(order, "orderstate"))) {
            return Envelope.fail("订单不存在或已支付");
        }
        String prepayId = "wx" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + Json.str(order, "id");
        order.addProperty("prepayid", prepayId);
        String nonce = Long.toHexString(RANDOM.nextLong());
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String appId = Json.str(store.section("buying"), "wechatAppId");
        String partnerId = Json.str(store.section("buying"), "wechatPartnerId");
        String signed = "appid=" + appId + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + partnerId
                + "&prepayid=" + prepayId + "&timestamp=" + timestamp;
        return Json.obj("success", "1", "appid", appId, "prepayid", prepayId, "partnerid", partnerId,
                "package", "Sign=WXPay", "noncestr", nonce, "timestamp", timestamp, "sign", md5(signed).toUpperCase());
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** The user's orders, newest first. */
    private List<JsonObject> ordersOf(JsonObject user) {
        List<JsonObject> list = store.where("orders", "userId", Json.str(user, "id"));
        Collections.reverse(list);
        return list;
    }

    /** MyOrderFragment: orderstate "" all, "0" to pay, "1" paid, "3" closed; 12 a page. */
    Object orders(Request q) {
        JsonObject user = user(q);
        if (user == null) {
            return Envelope.fail("请先登录", new ArrayList<>());
        }
        String state = q.param("orderstate", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : ordersOf(user)) {
            if (state.isEmpty() || state.equals(Json.str(o, "orderstate"))) {
                rows.add(Json.obj("id", Json.str(o, "id"), "showid", Json.str(o, "showid"),
                        "createtime", Json.str(o, "createtime"), "productname", Json.str(o, "productname"),
                        "img", Json.str(o, "img"), "price", Json.str(o, "price"), "actprice", Json.str(o, "actprice"),
                        "ordermoney", Json.str(o, "ordermoney"), "afccPrice", Json.str(o, "afccPrice", "0"),
                        "surplusPrice", Json.str(o, "surplusPrice", Json.str(o, "ordermoney")),
                        "orderstate", Json.str(o, "orderstate"), "typeid", Json.str(o, "typeid"),
                        "ordertype", Json.str(o, "ordertype")));
            }
        }
        return Envelope.ok(Paging.page(rows, q, 12));
    }

    private static String payTypeName(JsonObject order) {
        switch (Json.str(order, "typeid")) {
            case "1":
                return "银行卡支付";
            case "3":
                return "余额支付";
            case "4":
                return "积分+银行卡支付";
            case "5":
                return "积分+余额支付";
            default:
                return "微信支付";
        }
    }

    /**
     * OrderDetailsActivity (getUnionOrderInfo, getOrderInfo for learning-type products),
     * SurePayActivity: body{id (the shown number), datetime, paytime, productname, orderstate
     * (待支付, 交易成功, 交易关闭), closeremarks, price (the list price, "" when nothing was taken
     * off), ordermoney, paytype, ordertype (its name), ordrpaytype1..4 (pay type, cash, exchange
     * points, trade points)}.
     */
    Object order(Request q) {
        JsonObject o = orderOf(user(q), q.param("orderid"));
        if (o == null) {
            return Envelope.fail("订单不存在");
        }
        String state = Json.str(o, "orderstate");
        String[] kinds = {"课程", "课程包", "类理财产品", "会员"};
        // the screen strikes price through beside the money paid: only a reduced order has one to strike
        String price = Json.str(o, "price");
        if (!"2".equals(Json.str(o, "ordertype")) && Json.money(o, "price").compareTo(Json.money(o, "ordermoney")) == 0) {
            price = "";
        }
        return Envelope.ok(Json.obj("id", Json.str(o, "showid"), "datetime", Json.str(o, "createtime"),
                "paytime", Json.str(o, "paytime"), "productname", Json.str(o, "productname"),
                "orderstate", state.equals("0") ? "待支付" : state.equals("1") ? "交易成功" : "交易关闭",
                "closeremarks", Json.str(o, "closeremarks"), "price", price,
                "ordermoney", Json.str(o, "ordermoney"), "paytype", payTypeName(o),
                "ordertype", kinds[Json.integer(o, "ordertype", 0)],
                "ordrpaytype1", payTypeName(o), "ordrpaytype2", Json.str(o, "ordermoney"),
                "ordrpaytype3", "0", "ordrpaytype4", Json.str(o, "points", "0")));
    }

    /** MyOrderFragment: closes an order that is still to pay. */
    Object cancel(Request q) {
        JsonObject o = orderOf(user(q), q.param("orderid"));
        if (o == null) {
            return Envelope.fail("订单不存在");
        }
        if (!"0".equals(Json.str(o, "orderstate"))) {
            return Envelope.fail("只能取消待支付的订单");
        }
        o.addProperty("orderstate", "3");
        o.addProperty("closeremarks", "用户取消订单");
        return Envelope.ok("订单已取消", "");
    }

    /**
     * PurchasedActivity: the user's bought courses and packages as list rows; the answer has no
     * "success" key (the screen takes one with it as "no courses"); 12 a page.
     */
    Object myCourses(Request q) {
        JsonObject user = user(q);
        if (user == null) {
            return Envelope.fail("请先登录");
        }
        Catalog catalog = new Catalog(store);
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> bought = store.where("purchases", "userId", Json.str(user, "id"));
        Collections.reverse(bought);
        for (JsonObject p : bought) {
            JsonObject item = catalog.item(Json.str(p, "itemId"));
            if (item != null) {
                rows.add(catalog.listItem(item));
            }
        }
        return Json.obj("message", "成功", "body", Paging.page(rows, q, 12));
    }

    private JsonObject enrolmentByNumber(String studentId) {
        return studentId == null || studentId.trim().isEmpty() ? null
                : store.findBy("enrolments", "studentId", studentId.trim());
    }

    /** VIPActivity: whether studentid is a student's number (the counsellor who recommends). */
    Object isStudent(Request q) {
        return enrolmentByNumber(q.param("studentid")) == null ? Envelope.fail("该学号不存在")
                : Envelope.ok("学号正确", "");
    }

    /** MemberActivity: a membership order of tier productid; body is its number, notifyurl. */
    Object orderMembership(Request q) {
        JsonObject user = user(q);
        if (user == null) {
            return Envelope.with(Envelope.fail("请先登录"), "notifyurl", "");
        }
        JsonObject tier = store.find("vipTiers", q.param("productid"));
        if (tier == null) {
            return Envelope.with(Envelope.fail("会员类型不存在"), "notifyurl", "");
        }
        if (enrolmentByNumber(q.param("recommenduserid")) == null) {
            return Envelope.with(Envelope.fail("辅导员学号不存在"), "notifyurl", "");
        }
        if (store.findBy("enrolments", "userId", Json.str(user, "id")) != null) {
            return Envelope.with(Envelope.fail("您已是学员"), "notifyurl", "");
        }
        JsonObject order = newOrder(user, "3", tier, Json.str(tier, "name") + "会员", Json.str(tier, "img"));
        order.addProperty("price", Json.str(tier, "price"));
        order.addProperty("actprice", "");
        order.addProperty("ordermoney", Json.str(tier, "price"));
        order.addProperty("typeid", "3");
        order.addProperty("referId", q.param("recommenduserid").trim());
        return Envelope.with(Envelope.ok("下单成功", Json.str(order, "showid")),
                "notifyurl", "https://www.school.example//api/v2/balance/pay.jspx");
    }

    /**
     * PayActivity: pays a membership order from the balance. The signature is the MD5 of
     * "userId=..&num=..&businessType=..&orderId=..&key=" and the seed's buying.balanceSignKey;
     * captcha is the code sent to the user's phone. success "0" is a refusal (the screen offers a
     * recharge). The paid user is enrolled with the next student number.
     */
    Object payMembership(Request q) throws Exception {
        JsonObject user = user(q);
        JsonObject order = orderOf(user, q.param("orderId"));
        if (order == null || !"3".equals(Json.str(order, "ordertype")) || !"0".equals(Json.str(order, "orderstate"))) {
            return Envelope.fail("订单不存在或已支付");
        }
        String signed = "userId=" + q.param("userId") + "&num=" + q.param("num") + "&businessType="
                + q.param("businessType") + "&orderId=" + q.param("orderId") + "&key="
                + Json.str(store.section("buying"), "balanceSignKey");
        if (!md5(signed).equals(q.param("signature"))) {
            return Envelope.fail("签名错误");
        }
        if (!sms.check(Json.str(user, "mobile"), q.param("captcha"))) {
            return Envelope.fail("验证码错误");
        }
        JsonObject tier = store.find("vipTiers", Json.str(order, "itemId"));
        BigDecimal num = amount(q.param("num"));
        if (num == null || num.compareTo(Json.money(order, "ordermoney")) != 0
                || !Json.str(tier, "name").equals(q.param("businessType"))) {
            return Envelope.fail("支付金额有误");
        }
        if (accounts.balance(Json.str(user, "id")).compareTo(num) < 0) {
            return Envelope.fail("余额不足");
        }
        settle(order, "2", "购买" + Json.str(order, "productname"));
        long number = 20240000;
        for (JsonObject e : store.all("enrolments")) {
            number = Math.max(number, Json.number(e, "studentId", 0));
        }
        store.insert("enrolments", Json.obj("userId", Json.str(user, "id"), "studentId", String.valueOf(number + 1),
                "studentType", Json.str(order, "productname"), "isMoney", "1", "receipt", "",
                "counsellor", Json.str(order, "referId")));
        return Envelope.ok("支付成功", "");
    }

    private static Reply page(String title, String text) {
        return Reply.text(200, "text/html;charset=UTF-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                + title + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>");
    }
}
