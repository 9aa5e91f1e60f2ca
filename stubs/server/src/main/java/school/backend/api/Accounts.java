// The stand-in for the app's backend: what the store knows about a user's account.
package school.backend.api;

import com.google.gson.JsonObject;

import school.backend.Json;
import school.backend.Store;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Facts about a user that several calls read: the balance (the sum of the user's settled
 * "balanceFlows", so it is zero until a payment or recharge writes one), bound phone, real name,
 * pay password, bank cards and the credit questionnaire.
 */
public class Accounts {

    /** The questions of the credit questionnaire (CreditActivity), as kept under user.credit. */
    public static final String[] CREDIT_FIELDS = {
            "agegroup", "education", "marriage", "business", "investage", "channel", "acceptterm"};

    private final Store store;

    public Accounts(Store store) {
        this.store = store;
    }

    public BigDecimal balance(String userId) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject flow : store.where("balanceFlows", "userId", userId)) {
            if (!"0".equals(Json.str(flow, "status", "1"))) {
                sum = sum.add(Json.money(flow, "num"));
            }
        }
        return sum;
    }

    public static boolean phoneBound(JsonObject user) {
        return !Json.str(user, "mobile").isEmpty();
    }

    public static boolean realNameSet(JsonObject user) {
        return !Json.str(user, "realname").isEmpty();
    }

    public static boolean payPasswordSet(JsonObject user) {
        return !Json.str(user, "payPassword").isEmpty();
    }

    public List<JsonObject> cards(String userId) {
        return new ArrayList<>(store.where("bankCards", "userId", userId));
    }

    /** The card marked isDefault, else the first card, else null. */
    public JsonObject defaultCard(String userId) {
        List<JsonObject> cards = cards(userId);
        for (JsonObject c : cards) {
            if (Json.bool(c, "isDefault")) {
                return c;
            }
        }
        return cards.isEmpty() ? null : cards.get(0);
    }

    /** The share of questionnaire answers given, 0 to 100 (rounded down). */
    public static int creditRate(JsonObject user) {
        JsonObject credit = Json.child(user, "credit");
        int filled = 0;
        for (String f : CREDIT_FIELDS) {
            if (!Json.str(credit, f).isEmpty()) {
                filled++;
            }
        }
        return filled * 100 / CREDIT_FIELDS.length;
    }

    /** The name the app shows: the nickname, else the user name. */
    public static String displayName(JsonObject user) {
        String alias = Json.str(user, "aliasname");
        return alias.isEmpty() ? Json.str(user, "username") : alias;
    }
}
