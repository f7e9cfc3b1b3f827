package unnamed;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the yt-dlp runner library (youtubedl-android's YoutubeDL): init, execute with a
 * progress callback, and run for the engine's output. It runs a real yt-dlp: the engine file the
 * app keeps up to date (noBackupFilesDir/youtubedl-android/yt-dlp/yt-dlp) with python3, or, before
 * the first update, Debian's yt-dlp. As the library does, it adds --no-cache-dir, puts the link
 * last, reads stdout split on \r and \n, hands each line starting with "[" to the callback with the
 * last percent seen (-1 until the first "[download] NN.N% ... ETA mm:ss"), and throws on a non-zero
 * exit with stderr as the message. The JVM's host mapping (jdk.net.hosts.file) and trust store
 * (javax.net.ssl.trustStore) are handed to the engine too, so it reaches the same servers the app
 * does: a sitecustomize.py on PYTHONPATH resolves through the hosts file, SSL_CERT_FILE names the
 * trusted certificates (certifi, where installed, is pointed there as well).
 */
public final class ProcessRunner {
    public static final ProcessRunner instance = new ProcessRunner();
    public static boolean initialized;

    private static final Pattern PROGRESS = Pattern.compile("\\[download\\]\\s+(\\d+\\.\\d)% .* ETA (\\d+):(\\d+)");
    private static final String SITE = String.join("\n",
            "import os, socket",
            "_hosts = os.environ.get('STUB_HOSTS_FILE')",
            "if _hosts:",
            "    _table = {}",
            "    for _line in open(_hosts):",
            "        _parts = _line.split('#')[0].split()",
            "        for _name in _parts[1:]:",
            "            _table[_name.lower()] = _parts[0]",
            "    _resolve = socket.getaddrinfo",
            "    socket.getaddrinfo = lambda host, *a, **k: _resolve(_table.get(host.lower(), host) if isinstance(host, str) else host, *a, **k)",
            "if os.environ.get('SSL_CERT_FILE'):",
            "    try:",
            "        import certifi",
            "        certifi.where = lambda: os.environ['SSL_CERT_FILE']",
            "    except ImportError:",
            "        pass",
            "");

    private static File engine;
    private static Map<String, String> environment;

    public final synchronized void init(Context context) throws ProcessingException {
        engine = new File(context.getNoBackupFilesDir(), "youtubedl-android/yt-dlp/yt-dlp");
        if (initialized) return;
        try {
            environment = engineEnvironment();
        } catch (Exception e) {
            throw new ProcessingException("failed to initialize", e);
        }
        initialized = true;
    }

    public static Result execute(DownloadRequest request, String processId, DownloadCallback callback) throws ProcessingException, InterruptedException {
        if (!initialized) throw new IllegalStateException("instance not initialized");
        List<String> command = new ArrayList<>();
        if (engine.isFile()) {
            command.add("python3");
            command.add(engine.getAbsolutePath());
        } else {
            command.add("yt-dlp");
        }
        command.addAll(request.options);
        if (!request.options.contains("--cache-dir")) command.add("--no-cache-dir");
        command.add((String) request.source);
        ProcessBuilder builder = new ProcessBuilder(command);
        builder.environment().putAll(environment);
        Process process;
        try {
            process = builder.start();
        } catch (IOException e) {
            throw new ProcessingException(e.getMessage(), e);
        }
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        Thread errReader = new Thread(() -> {
            try (InputStream in = process.getErrorStream()) {
                in.transferTo(err);
            } catch (IOException ignored) {
            }
        }, "yt-dlp-" + processId);
        errReader.start();
        StringBuilder out = new StringBuilder();
        try (InputStream in = process.getInputStream()) {
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            float progress = -1f;
            long eta = -1L;
            for (int b; (b = in.read()) != -1; ) {
                if (b != '\r' && b != '\n') {
                    line.write(b);
                    continue;
                }
                String text = line.toString(StandardCharsets.UTF_8);
                out.append(text).append((char) b);
                line.reset();
                if (!text.startsWith("[")) continue;
                Matcher matcher = PROGRESS.matcher(text);
                if (matcher.find()) {
                    progress = Float.parseFloat(matcher.group(1));
                    eta = Integer.parseInt(matcher.group(2)) * 60L + Integer.parseInt(matcher.group(3));
                }
                if (callback != null) callback.onProgress(progress, eta, text);
            }
            out.append(line.toString(StandardCharsets.UTF_8));
            int exit = process.waitFor();
            errReader.join();
            if (exit != 0) throw new ProcessingException(err.toString(StandardCharsets.UTF_8).trim());
        } catch (InterruptedException | InterruptedIOException e) {
            process.destroyForcibly();
            throw new InterruptedException(e.getMessage());
        } catch (IOException e) {
            throw new ProcessingException(e.getMessage(), e);
        }
        return new Result(out.toString());
    }

    public static Result run(DownloadRequest request, String processId, DownloadCallback callback) throws ProcessingException, InterruptedException {
        return execute(request, processId, callback);
    }

    /** The JVM's hosts file and trusted certificates, in the form the engine reads them. */
    private static Map<String, String> engineEnvironment() throws Exception {
        String hosts = System.getProperty("jdk.net.hosts.file");
        String trustStore = System.getProperty("javax.net.ssl.trustStore");
        if (hosts == null && trustStore == null) return Collections.emptyMap();
        File dir = Files.createTempDirectory("yt-dlp-env").toFile();
        Files.writeString(new File(dir, "sitecustomize.py").toPath(), SITE);
        String path = System.getenv("PYTHONPATH");
        Map<String, String> env = new java.util.HashMap<>();
        env.put("PYTHONPATH", dir + (path == null || path.isEmpty() ? "" : File.pathSeparator + path));
        if (hosts != null) env.put("STUB_HOSTS_FILE", hosts);
        if (trustStore != null) {
            KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
            String password = System.getProperty("javax.net.ssl.trustStorePassword");
            try (InputStream in = new FileInputStream(trustStore)) {
                store.load(in, password == null ? null : password.toCharArray());
            }
            StringBuilder pem = new StringBuilder();
            for (String alias : Collections.list(store.aliases())) {
                Certificate certificate = store.getCertificate(alias);
                if (certificate == null) continue;
                pem.append("-----BEGIN CERTIFICATE-----\n")
                        .append(Base64.getMimeEncoder(64, new byte[] {'\n'}).encodeToString(certificate.getEncoded()))
                        .append("\n-----END CERTIFICATE-----\n");
            }
            File certs = new File(dir, "trusted.pem");
            Files.writeString(certs.toPath(), pem);
            env.put("SSL_CERT_FILE", certs.getAbsolutePath());
            env.put("REQUESTS_CA_BUNDLE", certs.getAbsolutePath());
        }
        return env;
    }

    /** What a finished run printed. */
    public static final class Result {
        public final String output;

        public Result(String output) {
            this.output = output;
        }
    }
}
