/*
 * Stand-in for the native core behind Core, Client and Call, which can't be had: the functions of
 * stubs/gojni.c forward each native method here. It keeps a client's server, secret and Logger
 * under a refnum, POSTs each started call's payload to <server>/<uri> with the secret in the
 * X-Secret header, and hands the reply body, or an error envelope, to the Callback once.
 */
package dev.talbetix.core;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import org.json.JSONObject;

final class NativeCore {
    private record Session(URI server, String secret, Logger logger) {}

    private static final AtomicInteger refnums = new AtomicInteger();
    private static final Map<Integer, Session> clients = new ConcurrentHashMap<>();
    private static final Map<Integer, CompletableFuture<?>> calls = new ConcurrentHashMap<>();
    private static HttpClient http;

    private NativeCore() {}

    static void init() {
        http = HttpClient.newHttpClient();
    }

    static Client newClient(String server, String secret, Logger logger) throws Exception {
        return new Client(register(server, secret, logger));
    }

    /**
     * Keeps a client under a new refnum; a server that is not an http(s) URL throws an Exception
     * whose message is an error JSON with code INVALID_OPTIONS.
     */
    static int register(String server, String secret, Logger logger) throws Exception {
        URI uri = null;
        try {
            uri = new URI(server);
        } catch (Exception e) {
            // not a URI: refused below
        }
        if (uri == null || uri.getHost() == null || !String.valueOf(uri.getScheme()).matches("https?")) {
            throw new Exception(error("INVALID_OPTIONS", "server is not an http(s) URL: " + server).toString());
        }
        int refnum = refnums.incrementAndGet();
        clients.put(refnum, new Session(uri, secret, logger));
        return refnum;
    }

    static Call start(int client, String uri, String payload, Callback callback) {
        Session session = clients.get(client);
        URI target = URI.create(session.server + "/" + uri);
        if (session.logger != null) {
            session.logger.log("POST " + target);
        }
        HttpRequest request = HttpRequest.newBuilder(target)
            .header("X-Secret", session.secret)
            .POST(HttpRequest.BodyPublishers.ofString(payload))
            .build();
        int refnum = refnums.incrementAndGet();
        CompletableFuture<HttpResponse<String>> reply = http.sendAsync(request, HttpResponse.BodyHandlers.ofString());
        calls.put(refnum, reply);
        reply.whenComplete((response, e) -> {
            boolean cancelled = calls.remove(refnum) == null;
            if (e == null) {
                callback.done(response.body());
            } else {
                JSONObject failure = cancelled ? error("CANCELLED", "call cancelled") : error("TRANSPORT", String.valueOf(e));
                callback.done(new JSONObject().put("error", failure).toString());
            }
        });
        return new Call(refnum);
    }

    /** Aborts the request of a started call, which then delivers CANCELLED. */
    static void cancel(int call) {
        CompletableFuture<?> reply = calls.remove(call);
        if (reply != null) {
            reply.cancel(true);
        }
    }

    private static JSONObject error(String code, String message) {
        return new JSONObject().put("code", code).put("message", message);
    }
}
