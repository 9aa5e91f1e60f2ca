// The stand-in for the app's backend: online exams, their answer records and the certificates they give.
package school.backend.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import school.backend.Envelope;
import school.backend.Json;
import school.backend.Paging;
import school.backend.Request;
import school.backend.Router;
import school.backend.Store;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * The exam screens (OnlineExaminationAvtivity, AnsweringSystemActivity, AnswerRecordAnalysisActivity,
 * DatiJiLuListActivity) and the certificate screens (ZhengShuListActivity, CertificateQueryListActivity).
 * A paper ("papers") has questions {id, title, options (A, B, ... in order), answer ("A" or "A,C" for
 * several), score, knowledge, courseIds}; jurisdiction "1" opens it only to a user who may watch one of
 * its courseIds (bought, or in a bought package). Its grades: below passScore 较差, then 及格, from
 * goodScore 良好, from excellentScore 优秀. A certificate ("certificates" {paperId, name, img, minScore})
 * is given with a record of at least minScore. A hand-in is kept in "examRecords" {userId, paperId,
 * score, total, grade, answers [{titleid, chooseanswer}], certificateId, dt}.
 */
public class ExamApi {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G"};

    private final Store store;
    private final CourseApi courses;

    public ExamApi(Store store) {
        this.store = store;
        this.courses = new CourseApi(store);
    }

    public void register(Router r) {
        r.route("/api/v2/getTestList.jspx", this::testList);
        r.route("/api/v2/getUserTest.jspx", this::userTest);
        r.route("/api/v2/getPapertitleList.jspx", this::paperTitles);
        r.route("/api/v2/postPaper.jspx", this::postPaper);
        r.route("/api/v2/getUserRecord.jspx", this::userRecord);
        r.route("/api/v2/getRecordList.jspx", this::recordList);
        r.route("/api/v2/getUserCertificateList.jspx", this::userCertificates);
        r.route("/api/v2/searchUserCertificate.jspx", this::searchCertificates);
    }

    /** OnlineExaminationAvtivity: body[]{pic, jurisdiction, name, id, paperid}; paged. */
    Object testList(Request q) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : Paging.page(store.all("papers"), q, 12)) {
            rows.add(Json.obj("id", Json.str(p, "id"), "paperid", Json.str(p, "paperid"), "name", Json.str(p, "name"),
                    "pic", Json.str(p, "pic"), "jurisdiction", Json.str(p, "jurisdiction", "0")));
        }
        return Envelope.ok(rows);
    }

    private boolean mayTake(String userId, JsonObject paper) {
        if (!"1".equals(Json.str(paper, "jurisdiction"))) {
            return true;
        }
        for (String id : Json.strings(paper, "courseIds")) {
            JsonObject course = store.find("courses", id);
            if (course != null && courses.watchable(userId, course)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject refusal(String message, String type, Object body) {
        return Json.obj("success", "0", "message", message, "type", type, "body", body);
    }

    /**
     * Tapping a paper: success "1" with details (its time, number of questions, grade bands, the
     * certificate's score and paperid); else type "" and a message, or type "1" and body[]{title, des,
     * typename}, the courses whose purchase opens the paper.
     */
    Object userTest(Request q) {
        String userId = q.userId("userid");
        JsonObject paper = store.find("papers", q.param("testid"));
        if (userId == null || store.user(userId) == null) {
            return refusal("请先登录", "", "");
        }
        if (paper == null) {
            return refusal("试卷不存在", "", "");
        }
        if (!mayTake(userId, paper)) {
            JsonArray body = new JsonArray();
            for (String id : Json.strings(paper, "courseIds")) {
                JsonObject course = store.find("courses", id);
                if (course != null) {
                    body.add(Json.obj("title", Json.str(course, "name"), "des", Json.str(course, "info"),
                            "typename", "《" + Json.str(course, "name") + "》"));
                }
            }
            return refusal("暂无考试权限", "1", body);
        }
        int pass = Json.integer(paper, "passScore", 60);
        int good = Json.integer(paper, "goodScore", 80);
        int excellent = Json.integer(paper, "excellentScore", 90);
        int total = total(paper);
        JsonObject details = Json.obj("answertime", Json.str(paper, "answertime"),
                "totalcount", String.valueOf(Json.objects(paper, "questions").size()),
                "poorspoint", "0", "poorepoint", String.valueOf(pass - 1),
                "passspoint", String.valueOf(pass), "passepoint", String.valueOf(good - 1),
                "goodspoint", String.valueOf(good), "goodepoint", String.valueOf(excellent - 1),
                "excespoint", String.valueOf(excellent), "exceepoint", String.valueOf(total),
                "recompoint", String.valueOf(certificateScore(paper)), "paperid", Json.str(paper, "paperid"));
        return Json.obj("success", "1", "message", "", "details", details);
    }

    private static int total(JsonObject paper) {
        int total = 0;
        for (JsonObject question : Json.objects(paper, "questions")) {
            total += Json.integer(question, "score", 0);
        }
        return total;
    }

    private JsonObject certificate(JsonObject paper) {
        return store.findBy("certificates", "paperId", Json.str(paper, "id"));
    }

    /** The score a certificate asks for; the excellent grade's when the paper gives none. */
    private int certificateScore(JsonObject paper) {
        JsonObject certificate = certificate(paper);
        return certificate != null ? Json.integer(certificate, "minScore", 0) : Json.integer(paper, "excellentScore", 90);
    }

    private static JsonObject options(JsonObject question) {
        JsonObject options = new JsonObject();
        List<String> texts = Json.strings(question, "options");
        for (int i = 0; i < texts.size() && i < LETTERS.length; i++) {
            options.addProperty(LETTERS[i], texts.get(i));
        }
        return options;
    }

    /** "1" single choice, "2" several answers. */
    private static String selection(JsonObject question) {
        return letters(Json.str(question, "answer")).size() > 1 ? "2" : "1";
    }

    /** The letters of an answer as the app sends ("A, C") or the seed keeps them ("A,C"). */
    private static TreeSet<String> letters(String answer) {
        TreeSet<String> set = new TreeSet<>();
        for (String part : answer.split(",")) {
            if (!part.trim().isEmpty()) {
                set.add(part.trim());
            }
        }
        return set;
    }

    /** AnsweringSystemActivity: answertime (minutes), body[]{optionvalues{A..}, titleid, selection, title}. */
    Object paperTitles(Request q) {
        JsonObject paper = store.findBy("papers", "paperid", q.param("paperid"));
        if (paper == null) {
            return Envelope.fail("试卷不存在");
        }
        List<JsonObject> body = new ArrayList<>();
        for (JsonObject question : Json.objects(paper, "questions")) {
            body.add(Json.obj("titleid", Json.str(question, "id"), "title", Json.str(question, "title"),
                    "selection", selection(question), "optionvalues", options(question)));
        }
        return Envelope.with(Envelope.ok(body), "answertime", Json.str(paper, "answertime"));
    }

    private static String grade(JsonObject paper, int score) {
        if (score < Json.integer(paper, "passScore", 60)) {
            return "较差";
        }
        if (score < Json.integer(paper, "goodScore", 80)) {
            return "及格";
        }
        return score < Json.integer(paper, "excellentScore", 90) ? "良好" : "优秀";
    }

    /**
     * The hand-in: userid, paperid, jsonvalue [{optionvalues "A, C", titleid, num}]. Scores each question
     * (right when the letters chosen are the answer's), keeps the record and gives the certificate the
     * score earns: body{fraction, grade, misnum, rightnum, msg, pic, recordid}.
     */
    Object postPaper(Request q) {
        String userId = q.userId("userid");
        JsonObject paper = store.findBy("papers", "paperid", q.param("paperid"));
        if (userId == null || store.user(userId) == null) {
            return Envelope.fail("请先登录");
        }
        if (paper == null) {
            return Envelope.fail("试卷不存在");
        }
        if (!mayTake(userId, paper)) {
            return Envelope.fail("暂无考试权限");
        }
        Map<String, String> chosen = new HashMap<>();
        try {
            for (JsonElement e : JsonParser.parseString(q.param("jsonvalue", "")).getAsJsonArray()) {
                JsonObject answer = e.getAsJsonObject();
                chosen.put(Json.str(answer, "titleid"), String.join(",", letters(Json.str(answer, "optionvalues"))));
            }
        } catch (RuntimeException e) {
            return Envelope.fail("答卷格式错误");
        }
        int score = 0;
        int right = 0;
        JsonArray answers = new JsonArray();
        List<JsonObject> questions = Json.objects(paper, "questions");
        for (JsonObject question : questions) {
            String choice = chosen.getOrDefault(Json.str(question, "id"), "");
            if (letters(choice).equals(letters(Json.str(question, "answer")))) {
                score += Json.integer(question, "score", 0);
                right++;
            }
            answers.add(Json.obj("titleid", Json.str(question, "id"), "chooseanswer", choice));
        }
        String grade = grade(paper, score);
        JsonObject certificate = certificate(paper);
        boolean earned = certificate != null && score >= Json.integer(certificate, "minScore", 0);
        JsonObject record = store.insert("examRecords", Json.obj("userId", userId, "paperId", Json.str(paper, "id"),
                "score", score, "total", total(paper), "grade", grade, "answers", answers,
                "certificateId", earned ? Json.str(certificate, "id") : "", "dt", Store.now()));
        String msg;
        if (earned) {
            msg = "恭喜你获得《" + Json.str(certificate, "name") + "》";
        } else if ("较差".equals(grade)) {
            msg = "很遗憾，本次考试未及格，请继续学习后再来挑战";
        } else {
            msg = "成绩达到" + certificateScore(paper) + "分即可获得证书，继续加油";
        }
        return Envelope.ok(Json.obj("fraction", String.valueOf(score), "grade", grade,
                "rightnum", String.valueOf(right), "misnum", String.valueOf(questions.size() - right),
                "msg", msg, "pic", earned ? Json.str(certificate, "img") : "", "recordid", Json.str(record, "id")));
    }

    /** The share of all hand-ins of the paper that got the question wrong, "0%".."100%". */
    private String wrongRate(JsonObject paper, JsonObject question) {
        int all = 0;
        int wrong = 0;
        for (JsonObject record : store.where("examRecords", "paperId", Json.str(paper, "id"))) {
            for (JsonObject answer : Json.objects(record, "answers")) {
                if (Json.str(answer, "titleid").equals(Json.str(question, "id"))) {
                    all++;
                    if (!letters(Json.str(answer, "chooseanswer")).equals(letters(Json.str(question, "answer")))) {
                        wrong++;
                    }
                }
            }
        }
        return all == 0 ? "" : wrong * 100 / all + "%";
    }

    private JsonElement relatedCourses(JsonObject question) {
        JsonArray list = new JsonArray();
        for (String id : Json.strings(question, "courseIds")) {
            JsonObject course = store.find("courses", id);
            if (course != null) {
                list.add(Json.obj("id", id, "name", Json.str(course, "name"), "type", "0",
                        "courseMediaType", Json.str(course, "type"), "ismodule", "0"));
            }
        }
        return list.size() == 0 ? Json.of("") : list;
    }

    /**
     * AnswerRecordAnalysisActivity: per question its options, titleid, title, selection, chooseanswer,
     * correctoptions, iscorrect ("0" answered right, "1" wrong: the answer card counts "0" as 答对),
     * wrongrate, knowledgepoint and relatecourses ("" or [{courseMediaType, name, id, ismodule, type}]).
     */
    Object userRecord(Request q) {
        JsonObject record = store.find("examRecords", q.param("recordid"));
        String userId = q.userId("userid");
        if (record == null || userId == null || !userId.equals(Json.str(record, "userId"))) {
            return Envelope.fail("记录不存在");
        }
        JsonObject paper = store.find("papers", Json.str(record, "paperId"));
        List<JsonObject> body = new ArrayList<>();
        for (JsonObject question : Json.objects(paper, "questions")) {
            String choice = "";
            for (JsonObject answer : Json.objects(record, "answers")) {
                if (Json.str(answer, "titleid").equals(Json.str(question, "id"))) {
                    choice = Json.str(answer, "chooseanswer");
                }
            }
            boolean right = letters(choice).equals(letters(Json.str(question, "answer")));
            body.add(Json.obj("titleid", Json.str(question, "id"), "title", Json.str(question, "title"),
                    "selection", selection(question), "optionvalues", options(question),
                    "chooseanswer", choice, "correctoptions", String.join(",", letters(Json.str(question, "answer"))),
                    "iscorrect", right ? "0" : "1", "wrongrate", wrongRate(paper, question),
                    "knowledgepoint", Json.str(question, "knowledge"), "relatecourses", relatedCourses(question)));
        }
        return Envelope.ok(body);
    }

    /** A user's records (or those with a certificate), newest first. */
    private List<JsonObject> records(String userId, boolean withCertificate) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject record : store.where("examRecords", "userId", userId)) {
            if (!withCertificate || !Json.str(record, "certificateId").isEmpty()) {
                list.add(record);
            }
        }
        list.sort((a, b) -> Json.str(b, "dt").compareTo(Json.str(a, "dt")));
        return list;
    }

    /** DatiJiLuListActivity: count, body[]{name, examscore, subjectscore, id, dt}; paged. */
    Object recordList(Request q) {
        String userId = q.userId("userid");
        if (userId == null || store.user(userId) == null) {
            return Envelope.fail("请先登录");
        }
        List<JsonObject> all = records(userId, false);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject record : Paging.page(all, q, 12)) {
            rows.add(Json.obj("id", Json.str(record, "id"),
                    "name", Json.str(store.find("papers", Json.str(record, "paperId")), "name"),
                    "examscore", Json.str(record, "score"), "subjectscore", Json.str(record, "total"),
                    "dt", Json.str(record, "dt")));
        }
        return Envelope.with(Envelope.ok(rows), "count", String.valueOf(all.size()));
    }

    /** Certificate rows: count, body[]{title, datetime, pic, score, totalscore}; paged. */
    private JsonObject certificates(List<String> userIds, Request q, int pageSize) {
        List<JsonObject> all = new ArrayList<>();
        for (String userId : userIds) {
            all.addAll(records(userId, true));
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject record : Paging.page(all, q, pageSize)) {
            JsonObject certificate = store.find("certificates", Json.str(record, "certificateId"));
            rows.add(Json.obj("title", Json.str(certificate, "name"), "datetime", Json.str(record, "dt"),
                    "pic", Json.str(certificate, "img"), "score", Json.str(record, "score"),
                    "totalscore", Json.str(record, "total")));
        }
        return Envelope.with(Envelope.ok(rows), "count", String.valueOf(all.size()));
    }

    /** ZhengShuListActivity: the user's own certificates. */
    Object userCertificates(Request q) {
        String userId = q.userId("userid");
        if (userId == null || store.user(userId) == null) {
            return Envelope.fail("请先登录");
        }
        return certificates(Collections.singletonList(userId), q, 12);
    }

    /** CertificateQueryListActivity: the certificates of whoever has this real name and identity card number. */
    Object searchCertificates(Request q) {
        String name = q.param("username", "").trim();
        String cid = q.param("cid", "").trim();
        List<String> ids = new ArrayList<>();
        for (JsonObject user : store.all("users")) {
            if (!name.isEmpty() && name.equals(Json.str(user, "realname")) && cid.equalsIgnoreCase(Json.str(user, "cid"))) {
                ids.add(Json.str(user, "id"));
            }
        }
        return certificates(ids, q, 6);
    }
}
