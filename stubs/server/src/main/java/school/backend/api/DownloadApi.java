// The stand-in for the app's backend: the offline-download record and the students' PDF documents.
package school.backend.api;

import com.google.gson.JsonObject;

import school.backend.Envelope;
import school.backend.Json;
import school.backend.MediaFiles;
import school.backend.Reply;
import school.backend.Request;
import school.backend.Router;
import school.backend.Store;

/**
 * downloader/DownActivity's record of the chapters a user queued ("downloads" {userId, courseId,
 * medias, type, time}; only for a course the user may watch), and the documents of
 * activity/DataDownload: a student's enrolment, the knowledge-product service agreement and the
 * payment receipt (PDFs under /media/pdf/). Enrolments are the school's register of students
 * ("enrolments" {userId, studentId, studentType, isMoney "1" paid, receipt}); no seed user has
 * one, so both PDFs are refused until a user is enrolled and has paid.
 */
public class DownloadApi {

    private final Store store;
    private final CourseApi courses;

    public DownloadApi(Store store) {
        this.store = store;
        this.courses = new CourseApi(store);
    }

    public void register(Router r) {
        r.route("/api/v2/setDownLoadRecord.jspx", this::downloadRecord);
        r.route("/api/v2/getCode.jspx", this::enrolment);
        r.route("/api/v2/getPropertyrightServicePdf.jspx", this::agreementPdf);
        r.route("/api/v2/getPdf.jspx", this::receiptPdf);
        r.route("/html/app/pdf/model_decipher.pdf", this::modelPdf);
    }

    /** DownActivity: medias "id1|id2|", type "wifi" or "net"; the app ignores the answer. */
    Object downloadRecord(Request q) {
        String userId = q.userId("userid");
        JsonObject course = store.find("courses", q.param("courseid"));
        if (userId == null || store.user(userId) == null || course == null) {
            return Envelope.fail("参数错误");
        }
        if (!courses.watchable(userId, course)) {
            return Envelope.fail("请先购买课程");
        }
        store.insert("downloads", Json.obj("userId", userId, "courseId", Json.str(course, "id"),
                "medias", q.param("medias"), "type", q.param("type"), "time", Store.now()));
        return Envelope.ok("");
    }

    private JsonObject paidEnrolment(String userId) {
        JsonObject e = userId == null ? null : store.findBy("enrolments", "userId", userId);
        return e != null && "1".equals(Json.str(e, "isMoney")) ? e : null;
    }

    /** DataDownload: body{studentType, studentId ("" not enrolled), isMoney ("1" paid)}. */
    Object enrolment(Request q) {
        String userId = q.userId("userid");
        if (userId == null || store.user(userId) == null) {
            return Envelope.fail("请先登录");
        }
        JsonObject e = store.findBy("enrolments", "userId", userId);
        return Envelope.ok(Json.obj("studentType", e == null ? "" : Json.str(e, "studentType"),
                "studentId", e == null ? "" : Json.str(e, "studentId"),
                "isMoney", e == null ? "0" : Json.str(e, "isMoney", "0")));
    }

    /** DataDownload → PaymentgetPdf: body, the agreement's path on the school's host. */
    Object agreementPdf(Request q) {
        if (paidEnrolment(q.userId("userid")) == null) {
            return Envelope.fail("暂无协议");
        }
        return Envelope.ok("/" + Json.str(store.config(), "agreementPdf"));
    }

    /** DataDownload → GetPdf: body, the path of the student's receipt. */
    Object receiptPdf(Request q) {
        JsonObject e = paidEnrolment(q.userId("userid"));
        if (e == null || Json.str(e, "receipt").isEmpty()) {
            return Envelope.fail("暂无收款确认书");
        }
        return Envelope.ok("/" + Json.str(e, "receipt"));
    }

    /** PatternPdf: the school's model, a fixed document. */
    Object modelPdf(Request q) {
        return new Reply(200, "application/pdf", MediaFiles.pdf("model_decipher.pdf"));
    }
}
