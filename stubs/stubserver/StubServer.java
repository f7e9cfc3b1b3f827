package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the web sites and servers the app talks to (the app's update server, the engine's
 * release host, the platforms' pages and media): a small HTTPS file server on loopback. A request
 * for https://HOST/PATH is answered from ROOT/HOST/PATH (a path ending in "/" from its index.html),
 * with the file's content type and length. Where ROOT/HOST/PATH.redirect exists instead, its first
 * line is sent as the Location of a 302. Anything else is a 404. The certificate is the self-signed
 * one that make-keys.sh writes for the host names in hosts.txt; the JVM trusts it and maps those
 * names to this machine through javax.net.ssl.trustStore and jdk.net.hosts.file (see pom.xml).
 */
public final class StubServer {
    private static final Map<String, String> TYPES = Map.ofEntries(
            Map.entry("html", "text/html; charset=utf-8"), Map.entry("json", "application/json"),
            Map.entry("txt", "text/plain; charset=utf-8"), Map.entry("jpg", "image/jpeg"),
            Map.entry("jpeg", "image/jpeg"), Map.entry("png", "image/png"), Map.entry("webp", "image/webp"),
            Map.entry("gif", "image/gif"), Map.entry("mp4", "video/mp4"), Map.entry("webm", "video/webm"),
            Map.entry("mov", "video/quicktime"), Map.entry("mp3", "audio/mpeg"), Map.entry("m4a", "audio/mp4"),
            Map.entry("apk", "application/vnd.android.package-archive"), Map.entry("zip", "application/zip"));

    private static StubServer running;
    /** Every request answered, as HOST + path and query, for tests of fire-and-forget calls. */
    public static final List<String> requests = new CopyOnWriteArrayList<>();

    public final File root;
    private final HttpsServer server;

    private StubServer(File root, int port) throws Exception {
        this.root = root;
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub-server.p12"))) {
            keys.load(in, "stubpass".toCharArray());
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, "stubpass".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 16);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        server.createContext("/", this::handle);
        server.start();
    }

    /** Serves root on the given port; a server already running is stopped first. */
    public static synchronized StubServer start(File root, int port) throws Exception {
        stop();
        running = new StubServer(root, port);
        return running;
    }

    public static synchronized void stop() {
        if (running != null) running.server.stop(0);
        running = null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            String path = exchange.getRequestURI().getPath();
            requests.add(host + exchange.getRequestURI());
            File file = new File(new File(root, host), path.endsWith("/") ? path + "index.html" : path);
            File redirect = new File(file.getPath() + ".redirect");
            boolean inside = file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator);
            if (inside && !file.isFile() && redirect.isFile()) {
                String location = Files.readAllLines(redirect.toPath(), StandardCharsets.UTF_8).get(0).trim();
                exchange.getResponseHeaders().set("Location", location);
                exchange.sendResponseHeaders(302, -1);
            } else if (!inside || !file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                String name = file.getName();
                String type = TYPES.get(name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
                exchange.getResponseHeaders().set("Content-Type", type != null ? type : sniff(file));
                boolean head = "HEAD".equals(exchange.getRequestMethod());
                exchange.sendResponseHeaders(200, head ? -1 : file.length());
                if (!head) {
                    try (OutputStream out = exchange.getResponseBody()) {
                        Files.copy(file.toPath(), out);
                    }
                }
            }
        }
    }

    /** Files without a known extension: JSON, HTML, PNG or JPEG by their first byte, else plain bytes. */
    private static String sniff(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            int first = in.read();
            if (first == '{' || first == '[') return "application/json";
            if (first == '<') return "text/html; charset=utf-8";
            if (first == 0x89) return "image/png";
            if (first == 0xFF) return "image/jpeg";
            return "application/octet-stream";
        }
    }
}
