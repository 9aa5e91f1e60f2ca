// The stand-in for the app's backend: the media files the app loads by URL, made at start or, for
// the courses' chapters, when asked.
package school.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Every "media/..." file that the store's data points at (a relative image path such as
 * "media/img/course-101.png", or an absolute URL on a stand-in host) is generated once at start
 * and served under /media/ on every host:
 * <ul>
 * <li>.png: a small image in one colour taken from the file name, with a lighter inner square;</li>
 * <li>.wav: a short tone (PCM, 8 kHz mono), its pitch taken from the file name;</li>
 * <li>.mp4: an MP4 (ISO base media) file holding only its type box and an empty media box;</li>
 * <li>.html/.txt: a page made from the "name" and "content" of the record that points at it;</li>
 * <li>.pdf: a one-page PDF document showing its file name.</li>
 * </ul>
 * A course chapter's file is made when asked, as large as its catalogue's "filesize" (in MB) states:
 * the MP4's media box, the tone or the page is made that long.
 * A path the data does not name is answered 404, as a missing file would be.
 */
public class MediaFiles {

    private static final Pattern MEDIA = Pattern.compile("(?:^|/)(media/[A-Za-z0-9._/-]+\\.(png|wav|mp4|html|txt|pdf))$");

    private final Map<String, Reply> files = new LinkedHashMap<>();

    /** The chapters' files by path: their size in bytes as the catalogue states it. */
    private final Map<String, Long> sizes = new HashMap<>();

    public MediaFiles(Store store) {
        for (String s : store.allStrings()) {
            String path = mediaPath(s);
            if (path != null && !files.containsKey(path)) {
                files.put(path, make(path, null));
            }
        }
        // Pages take their text from the record that names them.
        collectPages(store.root());
        for (JsonObject course : store.all("courses")) {
            for (JsonObject chapter : Json.objects(course, "chapters")) {
                String path = mediaPath(Json.str(chapter, "path"));
                if (path != null && !Json.str(chapter, "filesize").isEmpty()) {
                    sizes.put(path, Math.round(Double.parseDouble(Json.str(chapter, "filesize")) * 1024 * 1024));
                }
            }
        }
    }

    private void collectPages(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("content")) {
                for (String key : o.keySet()) {
                    JsonElement v = o.get(key);
                    if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
                        String path = mediaPath(v.getAsString());
                        if (path != null && (path.endsWith(".html") || path.endsWith(".txt"))) {
                            files.put(path, make(path, o));
                        }
                    }
                }
            }
            for (String key : o.keySet()) {
                collectPages(o.get(key));
            }
        } else if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                collectPages(item);
            }
        }
    }

    /** "https://media.example/media/img/a.png" or "media/img/a.png" give "/media/img/a.png". */
    static String mediaPath(String value) {
        if (value == null) {
            return null;
        }
        String v = value;
        int q = v.indexOf('?');
        if (q >= 0) {
            v = v.substring(0, q);
        }
        Matcher m = MEDIA.matcher(v);
        return m.find() ? "/" + m.group(1) : null;
    }

    public Object serve(Request request) {
        Reply r = files.get(request.path);
        Long size = sizes.get(request.path);
        return r == null ? Reply.notFound(request.path) : size == null ? r : sized(request.path, r, size);
    }

    /** A chapter's file of SIZE bytes (at least as large as MADE, the file made at start). */
    private static Reply sized(String path, Reply made, long size) {
        int length = (int) Math.max(size, made.body.length);
        byte[] body;
        if (path.endsWith(".mp4")) {
            body = mp4(length);
        } else if (path.endsWith(".wav")) {
            body = wav(220 + Math.floorMod(path.hashCode(), 440), length - 44);
        } else {
            body = Arrays.copyOf(made.body, length);
            Arrays.fill(body, made.body.length, length, (byte) ' ');
        }
        return new Reply(made.status, made.contentType, body);
    }

    public int count() {
        return files.size();
    }

    private static Reply make(String path, JsonObject record) {
        int hash = path.hashCode();
        if (path.endsWith(".png")) {
            return new Reply(200, "image/png", png(96, 96, hash));
        }
        if (path.endsWith(".wav")) {
            return new Reply(200, "audio/wav", wav(220 + Math.floorMod(hash, 440), 8000));
        }
        if (path.endsWith(".mp4")) {
            return new Reply(200, "video/mp4", mp4(32));
        }
        if (path.endsWith(".pdf")) {
            return new Reply(200, "application/pdf", pdf(path.substring(path.lastIndexOf('/') + 1)));
        }
        String name = record == null ? path.substring(path.lastIndexOf('/') + 1) : Json.str(record, "name", Json.str(record, "title"));
        String content = record == null ? "" : Json.str(record, "content");
        if (path.endsWith(".txt")) {
            return Reply.text(200, "text/plain;charset=UTF-8", name + "\n\n" + content + "\n");
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(name)
                + "</title></head><body><h1>" + escape(name) + "</h1><p>"
                + escape(content).replace("\n", "</p><p>") + "</p></body></html>";
        return Reply.text(200, "text/html;charset=UTF-8", html);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** An RGB PNG: a colour from seed, and an inner square a lighter shade of it. */
    static byte[] png(int width, int height, int seed) {
        int r = 64 + Math.floorMod(seed, 160);
        int g = 64 + Math.floorMod(seed >> 8, 160);
        int b = 64 + Math.floorMod(seed >> 16, 160);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                boolean inner = x > width / 4 && x < width * 3 / 4 && y > height / 4 && y < height * 3 / 4;
                raw.write(inner ? (r + 255) / 2 : r);
                raw.write(inner ? (g + 255) / 2 : g);
                raw.write(inner ? (b + 255) / 2 : b);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            int n = deflater.deflate(buf);
            zipped.write(buf, 0, n);
        }
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x89);
        out.writeBytes("PNG\r\n\u001a\n".getBytes(StandardCharsets.ISO_8859_1));
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        writeInt(ihdr, width);
        writeInt(ihdr, height);
        ihdr.write(8);   // bit depth
        ihdr.write(2);   // colour type RGB
        ihdr.write(0);
        ihdr.write(0);
        ihdr.write(0);
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", zipped.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        writeInt(out, data.length);
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    private static void writeIntLe(ByteArrayOutputStream out, int v) {
        out.write(v);
        out.write(v >>> 8);
        out.write(v >>> 16);
        out.write(v >>> 24);
    }

    /** 8-bit unsigned PCM, mono, 8000 Hz, a sine tone of the given pitch, SAMPLES long (44 bytes more). */
    static byte[] wav(int hertz, int samples) {
        int rate = 8000;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("RIFF".getBytes(StandardCharsets.ISO_8859_1));
        writeIntLe(out, 36 + samples);
        out.writeBytes("WAVEfmt ".getBytes(StandardCharsets.ISO_8859_1));
        writeIntLe(out, 16);
        out.write(1);      // PCM
        out.write(0);
        out.write(1);      // mono
        out.write(0);
        writeIntLe(out, rate);
        writeIntLe(out, rate);  // byte rate
        out.write(1);      // block align
        out.write(0);
        out.write(8);      // bits per sample
        out.write(0);
        out.writeBytes("data".getBytes(StandardCharsets.ISO_8859_1));
        writeIntLe(out, samples);
        for (int i = 0; i < samples; i++) {
            out.write(128 + (int) (60 * Math.sin(2 * Math.PI * hertz * i / rate)));
        }
        return out.toByteArray();
    }

    /** A one-page PDF (Helvetica) whose page shows TEXT (printable ASCII; anything else as "?"). */
    public static byte[] pdf(String text) {
        String shown = text.replaceAll("[^ -~]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
        String page = "BT /F1 18 Tf 72 720 Td (" + shown + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + page.length() + " >>\nstream\n" + page + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = out.length();
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            out.append(String.format("%010d 00000 n \n", offset));
        }
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** An ISO base media file of LENGTH bytes (at least 32): "ftyp" (isom) and an "mdat" of zeros. */
    static byte[] mp4(int length) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeInt(out, 24);
        out.writeBytes("ftypisom".getBytes(StandardCharsets.ISO_8859_1));
        writeInt(out, 0x200);
        out.writeBytes("isomiso2".getBytes(StandardCharsets.ISO_8859_1));
        writeInt(out, length - 24);
        out.writeBytes("mdat".getBytes(StandardCharsets.ISO_8859_1));
        out.writeBytes(new byte[length - 32]);
        return out.toByteArray();
    }
}
