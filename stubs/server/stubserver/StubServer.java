// Stands in for the app's outside servers (upload, OCR, shadow removal, translate, count, table, test paper,
// photo repair, identify): a small HTTP server on 127.0.0.1:8086 (the manifest's SERVER_URL). Every endpoint
// takes a multipart/form-data POST ("file" = the image) and answers {"code":200|4xx|5xx,"msg":..,"data":{..}}.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {
    public static final int PORT = 8086;
    static final ExecutorService WORKERS = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "stubserver");
        thread.setDaemon(true);
        return thread;
    });
    private static boolean started;

    public static void main(String[] args) throws InterruptedException {
        ensureStarted();
        System.out.println("stub server on http://127.0.0.1:" + PORT + "/");
        Thread.currentThread().join();
    }

    /** Starts the server once; when the port is already taken, a server is taken to be listening there. */
    public static synchronized void ensureStarted() {
        if (started) {
            return;
        }
        System.setProperty("java.awt.headless", "true");
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
            server.createContext("/", StubServer::handle);
            server.setExecutor(WORKERS);
            server.start();
        } catch (BindException e) {
            // another process serves the port
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        started = true;
    }

    /** An answer with a code other than 200. */
    static class Failure extends Exception {
        final int code;

        Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        JsonObject reply = new JsonObject();
        try {
            Form form = Form.parse(exchange);
            JsonElement data = route(exchange.getRequestURI().getPath().substring(1), form);
            reply.addProperty("code", 200);
            reply.addProperty("msg", "success");
            reply.add("data", data);
        } catch (Failure e) {
            reply.addProperty("code", e.code);
            reply.addProperty("msg", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            reply.addProperty("code", 500);
            reply.addProperty("msg", String.valueOf(e));
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonElement route(String path, Form form) throws Exception {
        switch (path) {
            case "api/upload":
                return Upload.store(form.file(), form.field("sign"), form.field("soft"));
            case "api/ocr/b/accurate":
                return Ocr.accurate(form.file());
            case "api/table":
                return Ocr.table(form.file());
            case "ai/image/async-shadow":
                return Images.startShadow(form.image());
            case "ai/image/async-shadow-check":
                return Images.checkShadow(form.field("imgId"));
            case "api/count":
                return Images.count(form.image());
            case "api/testpaper":
                return Images.testPaper(form.image());
            case "api/repair":
                return Images.repair(form.image());
            case "api/identify":
                return Images.identify(form.image(), form.field("type"));
            case "api/translate":
                return Translate.translate(form.field("text"), form.field("to"));
            default:
                throw new Failure(404, "no such endpoint: " + path);
        }
    }
}
