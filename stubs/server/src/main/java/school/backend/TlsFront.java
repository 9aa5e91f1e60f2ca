// The stand-in for the app's backend: the HTTPS listener in front of the HTTP one.
package school.backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

import javax.net.ssl.SSLContext;

/**
 * HTTPS on 127.0.0.1:443. The JDK's HttpsServer cannot be used as is: it looks up its handler by
 * the path of the request target read as a URI, and the app's "https://host//imitate_login.jspx"
 * arrives as the target "//imitate_login.jspx", which a URI reads as an authority with an empty
 * path, so the server answers 404 before any handler runs. This front ends TLS itself, collapses
 * the leading slashes of each request target ("//a.jspx" to "/a.jspx"; the routes collapse
 * slashes anyway), and hands the request to the HTTP listener ({@link BackendServer}), one
 * request per connection ("Connection: close" both ways).
 */
public class TlsFront {

    private final SSLContext ssl;
    private final int port;
    private final int backendPort;
    private final ExecutorService pool;

    public TlsFront(SSLContext ssl, int port, int backendPort, ExecutorService pool) {
        this.ssl = ssl;
        this.port = port;
        this.backendPort = backendPort;
        this.pool = pool;
    }

    public void start() throws IOException {
        final ServerSocket server = ssl.getServerSocketFactory()
                .createServerSocket(port, 64, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    final Socket client = server.accept();
                    pool.execute(() -> relay(client));
                } catch (IOException e) {
                    System.out.println("tls front: accept failed: " + e);
                }
            }
        }, "tls-front");
        accept.setDaemon(false);
        accept.start();
    }

    private void relay(Socket client) {
        try (Socket c = client; Socket back = new Socket(InetAddress.getByName("127.0.0.1"), backendPort)) {
            c.setSoTimeout(60000);
            InputStream in = c.getInputStream();
            String line = readLine(in);
            if (line == null) {
                return;
            }
            OutputStream toBack = back.getOutputStream();
            toBack.write((fixTarget(line) + "\r\nConnection: close\r\n").getBytes(StandardCharsets.ISO_8859_1));
            // The rest of the request (its other headers and body) goes through unchanged; a
            // client header "Connection: keep-alive" comes after ours and is not the one read.
            Thread up = new Thread(() -> {
                try {
                    copy(in, toBack);
                } catch (IOException ignored) {
                    // the client or the server closed
                }
            }, "tls-front-up");
            up.setDaemon(true);
            up.start();
            InputStream fromBack = back.getInputStream();
            OutputStream out = c.getOutputStream();
            out.write(responseHead(fromBack));
            copy(fromBack, out);
            out.flush();
        } catch (IOException e) {
            // a client that went away; nothing to answer
        }
    }

    /** "GET //a.jspx?x=1 HTTP/1.1" becomes "GET /a.jspx?x=1 HTTP/1.1". */
    static String fixTarget(String requestLine) {
        String[] parts = requestLine.split(" ");
        if (parts.length == 3 && parts[1].startsWith("//")) {
            parts[1] = parts[1].replaceFirst("^/+", "/");
            return String.join(" ", parts);
        }
        return requestLine;
    }

    /** The response's status line and headers, with "Connection: close" in place of any Connection header. */
    private static byte[] responseHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        String line;
        boolean first = true;
        while ((line = readLine(in)) != null) {
            if (line.isEmpty()) {
                head.write("Connection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return head.toByteArray();
            }
            if (!first && line.toLowerCase(Locale.ROOT).startsWith("connection:")) {
                continue;
            }
            first = false;
            head.write((line + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
        }
        return head.toByteArray();
    }

    /** One line without its CRLF (ISO-8859-1), or null at the end of the stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) >= 0) {
            if (b == '\n') {
                byte[] bytes = line.toByteArray();
                int n = bytes.length > 0 && bytes[bytes.length - 1] == '\r' ? bytes.length - 1 : bytes.length;
                return new String(bytes, 0, n, StandardCharsets.ISO_8859_1);
            }
            line.write(b);
        }
        return line.size() == 0 ? null : line.toString(StandardCharsets.ISO_8859_1);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
            out.flush();
        }
    }
}
