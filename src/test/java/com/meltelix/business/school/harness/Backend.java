package com.meltelix.business.school.harness;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.xutils.http.HttpManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

/**
 * Restarts the backend stand-in with records that a test adds to its seed, such as a balance flow or a purchase
 * that no seed user has, and back to the plain seed. What a test adds lies in the test alone.
 */
public final class Backend {

    private static final File SEED = new File("stubs/server/data.json");
    private static final File TEST_SEED = new File("target/backend/test-seed.json");
    private static final File LOG = new File("target/backend/backend.log");

    private Backend() {
    }

    /** The seed plus ADDITIONS, a JSON object of collection name to an array of records appended to it. */
    public static void restartWith(String additions) throws Exception {
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(SEED.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
        for (Map.Entry<String, JsonElement> added : JsonParser.parseString(additions).getAsJsonObject().entrySet()) {
            if (!seed.has(added.getKey())) {
                seed.add(added.getKey(), added.getValue());
            } else {
                seed.getAsJsonArray(added.getKey()).addAll(added.getValue().getAsJsonArray());
            }
        }
        Files.write(TEST_SEED.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        restart(TEST_SEED);
    }

    /** The plain seed again (everything the tests changed in the store is gone). */
    public static void restart() throws Exception {
        restart(SEED);
    }

    /** No backend at all, as when the network is down; restart brings it back. */
    public static void stop() throws Exception {
        run(new ProcessBuilder("bash", "stubs/server/stop.sh"));
    }

    /** The last SMS code the stand-in sent to the phone (its outbox), as the phone's owner reads it. */
    public static String smsCode(String phone) throws Exception {
        try (InputStream in = new URL("https://www.school.example/sms/outbox/" + phone).openStream()) {
            JsonObject reply = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject();
            return reply.getAsJsonObject("body").get("code").getAsString();
        }
    }

    /** The calls the stand-in answered since its start (its log) that name PATH, a line each. */
    public static String answered(String path) {
        StringBuilder calls = new StringBuilder();
        try {
            for (String line : Files.readAllLines(LOG.toPath(), StandardCharsets.UTF_8)) {
                if (line.contains(path)) {
                    calls.append(line).append('\n');
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return calls.toString();
    }

    /** What the stand-in answers for a GET of the URL (a page a WebView loads), as text. */
    public static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Runs STEP with no way for plain HTTP to reach the stand-in: the app's http:// calls come to it only through
     * the JVM's HTTP proxy setting, which is cleared for the step, so only its https:// calls arrive.
     */
    public static void httpsOnly(Runnable step) {
        ConnectionPool kept = keptConnections();
        Await.until("the calls under way", () -> kept.connectionCount() == kept.idleConnectionCount());
        String proxy = System.clearProperty("http.proxyHost");
        // a connection x.http() keeps open to the proxy would carry an http:// call on
        kept.evictAll();
        try {
            step.run();
        } finally {
            System.setProperty("http.proxyHost", proxy);
        }
    }

    private static ConnectionPool keptConnections() {
        try {
            Field client = HttpManager.class.getDeclaredField("CLIENT");
            client.setAccessible(true);
            return ((OkHttpClient) client.get(null)).connectionPool();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void restart(File data) throws Exception {
        stop();
        ProcessBuilder start = new ProcessBuilder("bash", "stubs/server/start.sh", System.getProperty("http.proxyPort"));
        start.environment().put("BACKEND_DATA", data.getAbsolutePath());
        run(start);
    }

    private static void run(ProcessBuilder command) throws Exception {
        Process process = command.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.INHERIT).start();
        if (process.waitFor() != 0) {
            throw new IllegalStateException("failed: " + command.command());
        }
    }
}
