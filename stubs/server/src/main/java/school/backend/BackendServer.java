// The stand-in for the app's backend: start-up, the HTTP and HTTPS listeners and the dispatch.
package school.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import school.backend.api.AccountApi;
import school.backend.api.AddressApi;
import school.backend.api.CommunityApi;
import school.backend.api.CouponApi;
import school.backend.api.BuyingApi;
import school.backend.api.CourseApi;
import school.backend.api.CreditApi;
import school.backend.api.DownloadApi;
import school.backend.api.BrowseApi;
import school.backend.api.ExamApi;
import school.backend.api.HomeApi;
import school.backend.api.LearningClassApi;
import school.backend.api.LuckyDrawApi;
import school.backend.api.MallApi;
import school.backend.api.MessageApi;
import school.backend.api.PayGatewayApi;
import school.backend.api.PointsApi;
import school.backend.api.PromotionApi;
import school.backend.api.ProductPageApi;
import school.backend.api.ShopApi;
import school.backend.api.StartApi;
import school.backend.api.UserApi;
import school.backend.api.WalletApi;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The app's jobs call one backend under many host names; this program answers them all from one
 * store. It listens on:
 * <ul>
 * <li>plain HTTP on --port (default 18080), on 127.0.0.1; the app uses it as its HTTP proxy
 * (-Dhttp.proxyHost/-Dhttp.proxyPort), so its plain-http calls, fixed IPs included, arrive here in
 * absolute form;</li>
 * <li>HTTPS on --https-port (default 443) with the key pair of --keystore/--storepass (PKCS12),
 * whose certificate names every host of the hosts file that maps them to 127.0.0.1; a
 * {@link TlsFront} ends TLS and hands each request to the HTTP listener.</li>
 * </ul>
 * Routes are matched by path only (see {@link Router}); the host is ignored. Requests run one at a
 * time against the store. Other options: --data (seed file, default stubs/server/data.json) and
 * --conceal TEXT, which prints TEXT DES-encrypted as the app sends it and exits (for trying calls
 * by hand).
 */
public class BackendServer {

    private final Store store;
    private final Router router = new Router();

    public BackendServer(Store store) {
        this.store = store;
        Secrets secrets = new Secrets(Json.strings(store.config(), "desKeys"));
        MediaFiles media = new MediaFiles(store);
        router.route("/media/*", media::serve);
        new StartApi(store).register(router);
        new HomeApi(store).register(router);
        new UserApi(store, secrets).register(router);
        new PayGatewayApi().register(router);
        new AccountApi(store, secrets).register(router);
        new AddressApi(store).register(router);
        new CourseApi(store).register(router);
        new MallApi(store).register(router);
        new BuyingApi(store).register(router);
        new WalletApi(store, secrets).register(router);
        new DownloadApi(store).register(router);
        new PointsApi(store, secrets).register(router);
        new ShopApi(store, secrets).register(router);
        new CouponApi(store, secrets).register(router);
        new LuckyDrawApi(store, secrets).register(router);
        new BrowseApi(store).register(router);
        new ExamApi(store).register(router);
        new CreditApi(store).register(router);
        new PromotionApi(store).register(router);
        new LearningClassApi(store).register(router);
        new CommunityApi(store).register(router);
        new MessageApi(store).register(router);
        new ProductPageApi(store).register(router);
        System.out.println("backend stand-in: " + router.patterns().size() + " routes, "
                + media.count() + " media files");
    }

    public Router router() {
        return router;
    }

    public static void main(String[] args) throws Exception {
        int port = 18080;
        int httpsPort = 443;
        String keystore = null;
        String storepass = null;
        String data = "stubs/server/data.json";
        String conceal = null;
        for (int i = 0; i < args.length; i++) {
            String a = args[i];
            String next = i + 1 < args.length ? args[i + 1] : null;
            switch (a) {
                case "--port":
                    port = Integer.parseInt(next);
                    i++;
                    break;
                case "--https-port":
                    httpsPort = Integer.parseInt(next);
                    i++;
                    break;
                case "--keystore":
                    keystore = next;
                    i++;
                    break;
                case "--storepass":
                    storepass = next;
                    i++;
                    break;
                case "--data":
                    data = next;
                    i++;
                    break;
                case "--conceal":
                    conceal = next;
                    i++;
                    break;
                default:
                    throw new IllegalArgumentException("unknown option " + a);
            }
        }
        Path dataFile = Paths.get(data);
        Store store = Store.load(dataFile);
        if (conceal != null) {
            System.out.println(new Secrets(Json.strings(store.config(), "desKeys")).conceal(conceal));
            return;
        }
        BackendServer backend = new BackendServer(store);
        ExecutorService pool = Executors.newFixedThreadPool(8);

        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 64);
        http.createContext("/", backend.handler());
        http.setExecutor(pool);
        http.start();
        System.out.println("backend stand-in: http on 127.0.0.1:" + port);

        if (keystore != null) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            char[] pass = storepass == null ? new char[0] : storepass.toCharArray();
            try (InputStream in = new FileInputStream(keystore)) {
                ks.load(in, pass);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            new TlsFront(ssl, httpsPort, port, Executors.newCachedThreadPool()).start();
            System.out.println("backend stand-in: https on 127.0.0.1:" + httpsPort);
        }
    }

    private static String abbreviate(String s) {
        return s.length() > 300 ? s.substring(0, 300) + "..." : s;
    }

    /** The one handler of both listeners. */
    public HttpHandler handler() {
        return this::exchange;
    }

    private void exchange(HttpExchange exchange) throws IOException {
        Reply reply;
        String line = exchange.getRequestMethod() + " " + exchange.getRequestURI();
        try {
            Request request = Request.read(exchange);
            line = request.method + " " + request.host + request.path
                    + (request.allParams().isEmpty() ? "" : " " + abbreviate(request.allParams().toString()));
            synchronized (store) {
                reply = router.dispatch(request);
            }
        } catch (Exception e) {
            StringWriter trace = new StringWriter();
            e.printStackTrace(new PrintWriter(trace));
            System.out.println(trace);
            reply = Reply.text(500, "text/plain;charset=UTF-8", "stand-in error: " + e);
        }
        System.out.println(reply.status + " " + line);
        try {
            for (Map.Entry<String, String> h : reply.headers.entrySet()) {
                exchange.getResponseHeaders().set(h.getKey(), h.getValue());
            }
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            boolean head = "HEAD".equalsIgnoreCase(exchange.getRequestMethod());
            exchange.sendResponseHeaders(reply.status, head ? -1 : (reply.body.length == 0 ? -1 : reply.body.length));
            if (!head && reply.body.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(reply.body);
                }
            }
        } finally {
            exchange.close();
        }
    }
}
