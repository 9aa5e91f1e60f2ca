// The stand-in for the app's backend: the points mall (the shop), its goods, exchanges and exchange records.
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
import java.util.ArrayList;
import java.util.List;

/**
 * The points mall of ComExchangeActivity (the shop calls read the key "succes"): the user's
 * balance and AFCC, the notices, the goods by price band (QueryOrderFragment*, ExchangeAll*),
 * exchanging goods (NowActivity) and the exchange records (ExchangJiLuActivity).
 * <p>
 * "shopGoods" {name, imageUrl, price and priceAfcc (whole numbers: the balance and the AFCC a
 * piece costs), stock, tag, categoryId ("0" delivered online, else by post), tagImage} and
 * "shopNotices" {text} are the shop's catalogue. A user's AFCC is the sum of the user's
 * "afccFlows" {userId, num}; no seed user has any, nor a balance. An exchange takes both from the
 * user, lowers the stock and keeps an "shopExchanges" record.
 */
public class ShopApi {

    private final Store store;
    private final Secrets secrets;
    private final Accounts accounts;

    public ShopApi(Store store, Secrets secrets) {
        this.store = store;
        this.secrets = secrets;
        this.accounts = new Accounts(store);
    }

    public void register(Router r) {
        r.route("/portal/exchange/getUm/{userId}", this::money);
        r.route("/portal/exchange/getNotices", this::notices);
        r.route("/portal/exchange/getList", this::goods);
        r.route("/portal/exchange/doExchange/{userId}/{id}/{amount}/{yue}/{afcc}/{password}", this::exchange);
        r.route("/portal/exchange/getExchangeList", this::exchanges);
    }

    /** The user's AFCC: the sum of the user's afccFlows. */
    static BigDecimal afcc(Store store, String userId) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject flow : store.where("afccFlows", "userId", userId)) {
            sum = sum.add(Json.money(flow, "num"));
        }
        return sum;
    }

    private static String plain(BigDecimal n) {
        return n.stripTrailingZeros().toPlainString();
    }

    /** ComExchangeActivity: body{money, afcc}, the user's balance and AFCC. */
    Object money(Request q) {
        JsonObject user = store.user(q.pathVar("userId"));
        if (user == null) {
            return Envelope.succes(false, "请先登录");
        }
        String id = Json.str(user, "id");
        return Envelope.with(Envelope.succes(true, "成功"), "body",
                Json.obj("money", Json.money(accounts.balance(id)), "afcc", plain(afcc(store, id))));
    }

    /** ComExchangeActivity's marquee: body[] texts; "0" when there are none. */
    Object notices(Request q) {
        List<String> texts = new ArrayList<>();
        for (JsonObject n : store.all("shopNotices")) {
            texts.add(Json.str(n, "text"));
        }
        return texts.isEmpty() ? Envelope.succes(false, "没有最新消息")
                : Envelope.with(Envelope.succes(true, "成功"), "body", texts);
    }

    /** Whether a price is in the band of the tab: range 1 below 100, 2 to 499, 3 to 2999, 4 from 3000, else all. */
    private static boolean inBand(int price, String range) {
        switch (range) {
            case "1":
                return price < 100;
            case "2":
                return price >= 100 && price < 500;
            case "3":
                return price >= 500 && price < 3000;
            case "4":
                return price >= 3000;
            default:
                return true;
        }
    }

    /** QueryOrderFragment*, ExchangeAll*: body[]{imageUrl, id, name, priceAfcc, price, stock, tag, categoryId, tagImage}, 12 a page. */
    Object goods(Request q) {
        String range = q.param("range", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : store.all("shopGoods")) {
            int price = Json.integer(g, "price", 0);
            if (inBand(price, range)) {
                rows.add(Json.obj("imageUrl", Json.str(g, "imageUrl"), "id", Json.str(g, "id"), "name", Json.str(g, "name"),
                        "priceAfcc", Json.integer(g, "priceAfcc", 0), "price", price, "stock", Json.integer(g, "stock", 0),
                        "tag", Json.str(g, "tag"), "categoryId", Json.str(g, "categoryId", "0"), "tagImage", Json.str(g, "tagImage")));
            }
        }
        return Envelope.with(Envelope.succes(true, "成功"), "body", Paging.page(rows, q, 12));
    }

    /**
     * NowActivity: exchange amount pieces of goods id at the unit prices the app shows (yue,
     * afcc) with the trade password; the balance and AFCC they cost leave the user's account.
     */
    Object exchange(Request q) {
        JsonObject user = store.user(q.pathVar("userId"));
        if (user == null) {
            return Envelope.succes(false, "请先登录");
        }
        if (!Accounts.payPasswordSet(user)) {
            return Envelope.succes(false, "请先设置交易密码");
        }
        if (!Json.str(user, "payPassword").equals(secrets.reveal(q.pathVar("password")))) {
            return Envelope.succes(false, "交易密码错误");
        }
        JsonObject goods = store.find("shopGoods", q.pathVar("id"));
        if (goods == null) {
            return Envelope.succes(false, "商品不存在");
        }
        int amount;
        BigDecimal yue;
        BigDecimal afcc;
        try {
            amount = Integer.parseInt(q.pathVar("amount"));
            yue = new BigDecimal(q.pathVar("yue"));
            afcc = new BigDecimal(q.pathVar("afcc"));
        } catch (NumberFormatException e) {
            return Envelope.succes(false, "兑换数量不正确");
        }
        int stock = Json.integer(goods, "stock", 0);
        if (amount < 1) {
            return Envelope.succes(false, "兑换数量不正确");
        }
        if (amount > stock) {
            return Envelope.succes(false, "该商品库存不足");
        }
        if (yue.compareTo(Json.money(goods, "price")) != 0 || afcc.compareTo(Json.money(goods, "priceAfcc")) != 0) {
            return Envelope.succes(false, "商品价格已变更，请重新兑换");
        }
        String id = Json.str(user, "id");
        BigDecimal payPrice = yue.multiply(BigDecimal.valueOf(amount));
        BigDecimal payAfcc = afcc.multiply(BigDecimal.valueOf(amount));
        if (payPrice.compareTo(accounts.balance(id)) > 0) {
            return Envelope.succes(false, "余额不足");
        }
        if (payAfcc.compareTo(afcc(store, id)) > 0) {
            return Envelope.succes(false, "AFCC不足");
        }
        String now = Store.now();
        goods.addProperty("stock", String.valueOf(stock - amount));
        if (payPrice.signum() > 0) {
            store.insert("balanceFlows", Json.obj("userId", id, "num", Json.money(payPrice.negate()), "type", "5",
                    "title", "积分商城兑换", "status", "1", "createDate", now));
        }
        if (payAfcc.signum() > 0) {
            store.insert("afccFlows", Json.obj("userId", id, "num", plain(payAfcc.negate()), "title", "积分商城兑换", "createDate", now));
        }
        store.insert("shopExchanges", Json.obj("userId", id, "goodsId", Json.str(goods, "id"), "title", Json.str(goods, "name"),
                "imageUrl", Json.str(goods, "imageUrl"), "tagImage", Json.str(goods, "tagImage"), "count", String.valueOf(amount),
                "price", plain(yue), "priceAfcc", plain(afcc), "payPrice", plain(payPrice), "payAfcc", plain(payAfcc),
                "status", "1", "createTime", now));
        return Envelope.succes(true, "兑换成功");
    }

    /** ExchangJiLuActivity: body[]{count, payPrice, id, imageUrl, price, priceAfcc, payAfcc, status, tagImage, title}, newest first. */
    Object exchanges(Request q) {
        JsonObject user = store.user(q.userId("userid"));
        if (user == null) {
            return Envelope.succes(false, "请先登录");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : store.where("shopExchanges", "userId", Json.str(user, "id"))) {
            rows.add(0, Json.obj("count", Json.integer(e, "count", 1), "payPrice", Json.str(e, "payPrice"), "id", Json.str(e, "id"),
                    "imageUrl", Json.str(e, "imageUrl"), "price", Json.integer(e, "price", 0), "priceAfcc", Json.integer(e, "priceAfcc", 0),
                    "payAfcc", Json.str(e, "payAfcc"), "status", Json.str(e, "status"), "tagImage", Json.str(e, "tagImage"),
                    "title", Json.str(e, "title")));
        }
        return Envelope.with(Envelope.succes(true, "成功"), "body", Paging.page(rows, q, 12));
    }
}
