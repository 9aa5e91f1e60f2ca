// The stand-in for the app's backend: the SMS verification codes it sends and checks.
package school.backend.api;

import com.google.gson.JsonObject;

import school.backend.Envelope;
import school.backend.Json;
import school.backend.Request;
import school.backend.Store;

import java.security.SecureRandom;
import java.util.List;

/**
 * The codes of the "send a code" calls (sendCapBF and the like): a new random six-digit code per
 * send, kept in the store's "smsCodes" with the phone it went to. No SMS leaves the machine; the
 * phone's inbox is GET /sms/outbox/{phone}, which answers the last code sent there (what a user
 * reads on the phone). A code is good for ten minutes and until a newer one goes to that phone.
 */
public class SmsCodes {

    private static final long VALID_MILLIS = 10 * 60 * 1000L;
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Store store;

    public SmsCodes(Store store) {
        this.store = store;
    }

    /** An 11-digit mainland mobile number, as the app's own checks take it. */
    public static boolean isMobile(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** Sends a new code to the phone and returns it. */
    public String send(String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        store.insert("smsCodes", Json.obj("phone", phone, "code", code,
                "sentAt", String.valueOf(System.currentTimeMillis()), "createTime", Store.now()));
        return code;
    }

    /** Whether code is the last one sent to phone and still good. */
    public boolean check(String phone, String code) {
        JsonObject last = last(phone);
        return last != null && code != null && code.trim().equals(Json.str(last, "code"))
                && System.currentTimeMillis() - Json.number(last, "sentAt", 0) <= VALID_MILLIS;
    }

    private JsonObject last(String phone) {
        List<JsonObject> sent = store.where("smsCodes", "phone", phone);
        return sent.isEmpty() ? null : sent.get(sent.size() - 1);
    }

    /** GET /sms/outbox/{phone}: the last code sent to the phone, as its owner reads it. */
    Object outbox(Request q) {
        String phone = q.pathVar("phone");
        JsonObject last = last(phone);
        if (last == null) {
            return Envelope.fail("没有发往该号码的短信");
        }
        return Envelope.ok("验证码" + Json.str(last, "code"),
                Json.obj("phone", phone, "code", Json.str(last, "code"), "createTime", Json.str(last, "createTime")));
    }
}
