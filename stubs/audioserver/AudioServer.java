// Stands in for the audio download server behind Constants.audioUrl: serves a folder of recitation
// files as the zips DownloadTask and TranslationDownloadTask fetch. Run: java AudioServer.java FOLDER PORT
package audioserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * On 127.0.0.1, any path ending in "/download/RECITER/SURAH" answers a zip of FOLDER/RECITER's
 * files named SSSAAA.* (SSS = the 1-based surah number in three digits), and one ending in
 * "/download/N" a zip of every file in FOLDER/N (N = 0 is the translation audio). Entries sit at
 * the zip's top level, as the unzip tasks extract them beside the zip. Anything else is a 404.
 */
public class AudioServer implements HttpHandler {

    private final File folder;
    private final HttpServer server;
    private final ExecutorService threads;

    private AudioServer(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        // DownloadTask opens the URL twice and never reads the first body, so one stalled
        // response must not hold up the next request.
        threads = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "audio-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(threads);
        server.start();
    }

    /** Serves folder on the given port, or any free port when port is 0. */
    public static AudioServer start(File folder, int port) throws IOException {
        return new AudioServer(folder, port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        threads.shutdownNow();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            byte[] zip = "GET".equals(exchange.getRequestMethod())
                    ? zipFor(exchange.getRequestURI().getPath()) : null;
            if (zip == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            // A known length lets the download tasks show their percentage.
            exchange.getResponseHeaders().set("Content-Type", "application/zip");
            exchange.sendResponseHeaders(200, zip.length);
            OutputStream body = exchange.getResponseBody();
            body.write(zip);
            body.close();
        } finally {
            exchange.close();
        }
    }

    /** The zip a request path asks for, or null when there is nothing to send. */
    private byte[] zipFor(String path) throws IOException {
        int at = path.indexOf("/download/");
        if (at < 0) {
            return null;
        }
        String[] parts = path.substring(at + "/download/".length()).split("/");
        for (String part : parts) {
            if (!part.matches("\\d+")) {
                return null;
            }
        }
        File[] files = new File(folder, parts[0]).listFiles();
        if (files == null || parts.length > 2) {
            return null;
        }
        String prefix = parts.length == 2 ? String.format("%03d", Integer.parseInt(parts[1])) : "";
        Arrays.sort(files);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        int count = 0;
        for (File file : files) {
            String name = file.getName();
            if (file.isFile() && (prefix.isEmpty() || name.matches(prefix + "\\d{3}\\..+"))) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(Files.readAllBytes(file.toPath()));
                zip.closeEntry();
                count++;
            }
        }
        zip.close();
        return count == 0 ? null : bytes.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: java AudioServer.java FOLDER [PORT]");
            System.exit(2);
        }
        AudioServer server = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("Serving " + args[0] + " at http://127.0.0.1:" + server.port()
                + "/quranaudio/download/");
    }
}
