/*
 * Shared by all Robolectric tests in this package: the static block starts one HTTP server per JVM
 * on first use of the class and sets api.url to it, tests seed answers and read requests, and
 * reset clears both between tests. Both collections are concurrent because the server thread adds
 * requests while test code reads them.
 */
package com.dordenia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Test backend on 127.0.0.1, which ApiConfig.BASE_URL points at: each call gets the body set in
 * answers for its name, or status 500 when there is none; every request URL is kept.
 */
final class FakeBackend {
    static final Map<String, String> answers = new ConcurrentHashMap<>();
    static final List<String> requests = new CopyOnWriteArrayList<>();
    static final String root;

    static {
        try {
            // Port 0 lets the system choose a free port, read back below to build root.
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", FakeBackend::answer);
            server.start();
            root = "http://127.0.0.1:" + server.getAddress().getPort();
            System.setProperty("api.url", root + "/api/index.php");
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    static void reset() {
        answers.clear();
        requests.clear();
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String url = exchange.getRequestURI().toString();
        requests.add(url);
        // Pulls the call parameter out of the URL, so /api/index.php?x=1&call=get_init&y=2 gives
        // get_init; a URL without call= is left whole and looked up as is.
        String call = url.replaceFirst("^.*[?&]call=([^&]*).*$", "$1");
        String body = answers.get(call);
        byte[] bytes = (body == null ? "error" : body).getBytes(StandardCharsets.UTF_8);
        // Length is the byte count, not the char count, so non-ASCII bodies are sent in full.
        exchange.sendResponseHeaders(body == null ? 500 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the main looper until done holds, for five seconds at most. */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            // Unlike AppRun's loop, this fails the test on timeout.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    static boolean requested(String part) {
        for (String url : requests) {
            if (url.contains(part)) {
                return true;
            }
        }
        return false;
    }
}
