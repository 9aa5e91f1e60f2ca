// The stand-in for the app's backend: the credit questionnaire and the risk evaluation page.
package school.backend.api;

import com.google.gson.JsonObject;

import school.backend.Envelope;
import school.backend.Json;
import school.backend.Reply;
import school.backend.Request;
import school.backend.Router;
import school.backend.Store;

import java.util.List;

/**
 * CreditActivity and CredListActivity read and answer the credit questionnaire, kept under user.credit
 * ({@link Accounts#CREDIT_FIELDS}, flag 1..7 in that order). RiskActivity shows the risk evaluation, a web
 * page: its questions and levels are the seed's "evaluation" {questions [{id, title, options [{text,
 * score}]}], levels [{min, name}]}; a hand-in (a form post) is scored, kept in "evaluations" {userId,
 * score, level, time} and answered with the level.
 */
public class CreditApi {

    private final Store store;

    public CreditApi(Store store) {
        this.store = store;
    }

    public void register(Router r) {
        r.route("/api/v2/getUserCredit.jspx", this::credit);
        r.route("/api/v2/creditSave.jspx", this::saveCredit);
        r.route("/evaluation/start.jspx", this::evaluationPage);
        r.route("/evaluation/submit.jspx", this::evaluationResult);
    }

    /** CreditActivity: body{agegroup, education, marriage, business, investage, channel, acceptterm}, "" when unanswered. */
    Object credit(Request q) {
        JsonObject user = store.user(q.userId("userid"));
        if (user == null) {
            return Envelope.fail("请先登录");
        }
        JsonObject credit = Json.child(user, "credit");
        JsonObject body = new JsonObject();
        for (String field : Accounts.CREDIT_FIELDS) {
            body.addProperty(field, Json.str(credit, field));
        }
        return Envelope.ok(body);
    }

    /** CredListActivity: paramValue, the answer to question flag (1..7); message is shown either way. */
    Object saveCredit(Request q) {
        JsonObject user = store.user(q.userId("userid"));
        int flag = q.intParam("flag", 0);
        String value = q.param("paramValue", "").trim();
        if (user == null) {
            return Envelope.fail("请先登录");
        }
        if (flag < 1 || flag > Accounts.CREDIT_FIELDS.length) {
            return Envelope.fail("参数错误");
        }
        if (value.isEmpty()) {
            return Envelope.fail("请选择一项");
        }
        JsonObject credit = Json.child(user, "credit");
        if (credit == null) {
            credit = new JsonObject();
            user.add("credit", credit);
        }
        credit.addProperty(Accounts.CREDIT_FIELDS[flag - 1], value);
        return Envelope.ok("保存成功", "");
    }

    private static Reply page(String title, String content) {
        return Reply.text(200, "text/html;charset=UTF-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<title>" + title + "</title></head><body><h1>" + title + "</h1>" + content + "</body></html>");
    }

    /** RiskActivity's page (userId in the query): the questions as a form, and the user's last level. */
    Object evaluationPage(Request q) {
        JsonObject user = store.user(q.userId("userId"));
        if (user == null) {
            return page("风险测评", "<p>请先登录</p>");
        }
        StringBuilder html = new StringBuilder();
        List<JsonObject> done = store.where("evaluations", "userId", Json.str(user, "id"));
        if (!done.isEmpty()) {
            JsonObject last = done.get(done.size() - 1);
            html.append("<p>上次测评：").append(Json.str(last, "level")).append("（").append(Json.str(last, "time"))
                    .append("）</p>");
        }
        html.append("<form method=\"post\" action=\"/evaluation/submit.jspx\"><input type=\"hidden\" name=\"userId\" value=\"")
                .append(Json.str(user, "id")).append("\">");
        for (JsonObject question : Json.objects(store.section("evaluation"), "questions")) {
            html.append("<p>").append(Json.str(question, "title")).append("</p>");
            List<JsonObject> options = Json.objects(question, "options");
            for (int i = 0; i < options.size(); i++) {
                html.append("<label><input type=\"radio\" name=\"q").append(Json.str(question, "id"))
                        .append("\" value=\"").append(i).append("\">").append(Json.str(options.get(i), "text"))
                        .append("</label><br>");
            }
        }
        html.append("<button type=\"submit\">提交测评</button></form>");
        return page("风险测评", html.toString());
    }

    /** The hand-in: an option index q<id> per question; every question must be answered. */
    Object evaluationResult(Request q) {
        JsonObject user = store.user(q.userId("userId"));
        if (user == null) {
            return page("风险测评", "<p>请先登录</p>");
        }
        JsonObject evaluation = store.section("evaluation");
        int score = 0;
        for (JsonObject question : Json.objects(evaluation, "questions")) {
            List<JsonObject> options = Json.objects(question, "options");
            int chosen = q.intParam("q" + Json.str(question, "id"), -1);
            if (chosen < 0 || chosen >= options.size()) {
                return page("风险测评", "<p>请回答全部题目</p><a href=\"/evaluation/start.jspx?userId="
                        + Json.str(user, "id") + "\">重新测评</a>");
            }
            score += Json.integer(options.get(chosen), "score", 0);
        }
        String level = "";
        for (JsonObject l : Json.objects(evaluation, "levels")) {
            if (score >= Json.integer(l, "min", 0)) {
                level = Json.str(l, "name");
            }
        }
        store.insert("evaluations", Json.obj("userId", Json.str(user, "id"), "score", score, "level", level,
                "time", Store.now()));
        return page("测评结果", "<p>得分：" + score + "</p><p>您的风险承受能力：" + level + "</p>"
                + "<button onclick=\"android.back_app()\">完成</button>");
    }
}
