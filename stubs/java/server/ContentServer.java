/*
 * Stand-in for the content platform's API, which can't be had here: an HTTP server on 127.0.0.1
 * that answers each uri the core POSTs to with a reply envelope, {"data": ...} or {"error": ...},
 * computed from the request and the catalog in stubs/catalog.json. Requests must carry the
 * secret in the X-Secret header. Start: ContentServer <port> <secret>.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.IntStream;
import java.util.stream.Stream;
import org.json.JSONArray;
import org.json.JSONObject;

public final class ContentServer {
    private static final int PAGE_SIZE = 2;

    private final JSONObject catalog;
    private final String secret;
    private final HttpServer http;

    public ContentServer(int port, String secret) throws IOException {
        this.catalog = new JSONObject(Files.readString(Path.of("stubs/catalog.json")));
        this.secret = secret;
        this.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ContentServer server = new ContentServer(Integer.parseInt(args[0]), args[1]);
        System.out.println("content server on http://127.0.0.1:" + server.port());
    }

    /** An error reply with one of ErrorCode's names. */
    private static final class Failure extends Exception {
        final String code;

        Failure(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject reply;
        try {
            if (!secret.equals(exchange.getRequestHeaders().getFirst("X-Secret"))) {
                throw new Failure("AUTHENTICATION_REQUIRED", "wrong secret");
            }
            JSONObject args = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String host = exchange.getRequestHeaders().getFirst("Host");
            reply = new JSONObject().put("data", answer(exchange.getRequestURI().getPath().substring(1), args, host));
        } catch (Failure f) {
            reply = new JSONObject().put("error", new JSONObject().put("code", f.code).put("message", f.getMessage()));
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject answer(String uri, JSONObject args, String host) throws Failure {
        JSONObject reply = new JSONObject();
        switch (uri) {
            case "discover" -> {
                Stream<JSONObject> found = series().filter(inCategory(args.optString("channel")));
                reply.put("cursor", String.valueOf(page(reply, found.map(this::summary), args)));
            }
            case "episodes" -> {
                JSONObject series = series().filter(s -> s.getString("id").equals(args.optString("series_id")))
                    .findFirst().orElseThrow(() -> new Failure("CONTENT_UNAVAILABLE", "no series " + args.optString("series_id")));
                JSONArray episodes = series.getJSONArray("episodes");
                Stream<JSONObject> found = IntStream.range(0, episodes.length()).mapToObj(i -> new JSONObject()
                    .put("id", episodes.getJSONObject(i).getString("id")).put("series_id", series.getString("id"))
                    .put("number", i + 1).put("title", episodes.getJSONObject(i).getString("title"))
                    .put("playable", true).put("vertical", true));
                reply.put("cursor", String.valueOf(page(reply, found, args)));
            }
            case "search" -> {
                String keyword = args.optString("keyword").toLowerCase();
                if (keyword.isEmpty()) {
                    throw new Failure("PARAM_INVALID", "keyword is empty");
                }
                List<String> tags = strings(args.optJSONArray("filters"));
                Stream<JSONObject> found = series().filter(inCategory(args.optString("tab")))
                    .filter(s -> (s.getString("title") + " " + s.getString("description")).toLowerCase().contains(keyword))
                    .filter(s -> values(s, "tags").containsAll(tags));
                reply.put("cursor", String.valueOf(page(reply, found.map(this::summary), args)));
            }
            case "landing" -> {
                JSONArray tabs = catalog.getJSONArray("categories");
                String tab = args.optString("tab", tabs.getJSONObject(0).getString("value"));
                JSONObject filters = args.optJSONObject("filters", new JSONObject());
                Stream<JSONObject> found = series().filter(inCategory(tab))
                    .filter(s -> filters.keySet().stream().allMatch(key -> values(s, key).contains(filters.getString(key))));
                JSONArray groups = new JSONArray();
                for (String key : strings(catalog.getJSONArray("filters"))) {
                    JSONArray options = new JSONArray();
                    series().flatMap(s -> values(s, key).stream()).distinct().sorted()
                        .forEach(v -> options.put(new JSONObject().put("name", v).put("value", v)));
                    groups.put(new JSONObject().put("key", key).put("options", options));
                }
                reply.put("category_id", tab).put("category_name", category(tab).optString("name"))
                    .put("tabs", tabs).put("default_tab", 0).put("filters", groups)
                    .put("next_offset", page(reply, found.map(this::summary), args));
            }
            case "new_releases" -> {
                List<String> dates = series().map(s -> s.getString("publish_at")).distinct()
                    .sorted(Comparator.reverseOrder()).toList();
                String date = args.optString("date", dates.get(0));
                Stream<JSONObject> found = series().filter(s -> s.getString("publish_at").equals(date)).map(s -> new JSONObject()
                    .put("series_id", s.getString("id")).put("title", s.getString("title"))
                    .put("description", s.getString("description")).put("episode_count", s.getJSONArray("episodes").length())
                    .put("online", true).put("publish_at", date).put("categories", new JSONArray().put(s.getString("category")))
                    .put("heat", String.valueOf(s.getLong("heat"))));
                reply.put("date", date).put("dates", new JSONArray(dates));
                reply.put("cursor", String.valueOf(page(reply, found, args)));
            }
            case "short_filter" -> {
                JSONObject selections = args.optJSONObject("selections", new JSONObject());
                Stream<JSONObject> found = series().filter(s -> selections.keySet().stream()
                    .allMatch(key -> !Collections.disjoint(values(s, key), strings(selections.getJSONArray(key)))));
                reply.put("cursor", String.valueOf(page(reply, found.map(this::summary), args)));
            }
            case "short_ranking" -> {
                JSONArray categories = catalog.getJSONArray("categories");
                JSONArray boards = catalog.getJSONArray("boards");
                String content = args.optString("content", categories.getJSONObject(0).getString("value"));
                String board = args.optString("board", boards.getJSONObject(0).getString("id"));
                JSONArray boardList = new JSONArray();
                objects(boards).forEach(b -> boardList.put(new JSONObject(b.toMap()).put("selected", b.getString("id").equals(board))));
                JSONArray contents = new JSONArray();
                objects(categories).forEach(c -> contents.put(new JSONObject().put("id", c.getString("value"))
                    .put("name", c.getString("name")).put("selected", c.getString("value").equals(content)).put("boards", boardList)));
                List<JSONObject> ranked = series().filter(inCategory(content))
                    .sorted(Comparator.comparingLong((JSONObject s) -> s.optLong(board)).reversed()).toList();
                Stream<JSONObject> found = IntStream.range(0, ranked.size()).mapToObj(i -> new JSONObject()
                    .put("rank", i + 1).put("votes", ranked.get(i).optLong(board)).put("series_id", ranked.get(i).getString("id"))
                    .put("title", ranked.get(i).getString("title")).put("episode_count", ranked.get(i).getJSONArray("episodes").length()));
                reply.put("contents", contents).put("content", content).put("board", board);
                reply.put("cursor", String.valueOf(page(reply, found, args)));
            }
            case "playback" -> {
                JSONObject episode = episode(args.optString("episode_id"));
                boolean isProtected = episode.has("key");
                JSONArray streams = new JSONArray();
                objects(catalog.getJSONArray("definitions")).forEach(d -> streams.put(new JSONObject(d.toMap())
                    .put("url", "http://" + host + "/media/" + episode.getString("id") + "/" + d.getString("definition") + ".m3u8")
                    .put("size", d.getLong("bitrate") / 8 * episode.getInt("duration"))
                    .put("hls", true).put("protected", isProtected).put("encryption", episode.optString("encryption"))));
                reply.put("episode_id", episode.getString("id")).put("media_type", "video")
                    .put("duration_seconds", episode.getInt("duration")).put("protected", isProtected).put("streams", streams);
            }
            case "content_key" -> {
                JSONObject episode = episode(args.optString("episode_id"));
                if (!episode.has("key")) {
                    throw new Failure("NOT_PROTECTED", "episode " + episode.getString("id") + " is not protected");
                }
                reply.put("key_id", episode.getString("key_id")).put("key", episode.getString("key"));
            }
            default -> throw new Failure("PARAM_INVALID", "unknown uri " + uri);
        }
        return reply;
    }

    /**
     * Puts into reply the items of one page, starting at args' cursor (an offset written as a
     * string) and as long as args' pageSize, and has_more; returns the offset of the next page.
     */
    private static int page(JSONObject reply, Stream<JSONObject> items, JSONObject args) {
        List<JSONObject> all = items.toList();
        String cursor = args.optString("cursor");
        int from = Math.min(cursor.isEmpty() ? 0 : Integer.parseInt(cursor), all.size());
        int to = Math.min(from + args.optInt("pageSize", PAGE_SIZE), all.size());
        reply.put("items", new JSONArray(all.subList(from, to))).put("has_more", to < all.size());
        return to;
    }

    private JSONObject summary(JSONObject s) {
        return new JSONObject().put("id", s.getString("id")).put("title", s.getString("title"))
            .put("description", s.getString("description")).put("episode_count", s.getJSONArray("episodes").length())
            .put("author", s.getString("author")).put("category", s.getString("category"));
    }

    private Stream<JSONObject> series() {
        return objects(catalog.getJSONArray("series"));
    }

    private JSONObject category(String value) {
        return objects(catalog.getJSONArray("categories")).filter(c -> c.getString("value").equals(value))
            .findFirst().orElse(new JSONObject());
    }

    private JSONObject episode(String id) throws Failure {
        return series().flatMap(s -> objects(s.getJSONArray("episodes"))).filter(e -> e.getString("id").equals(id))
            .findFirst().orElseThrow(() -> new Failure("CONTENT_UNAVAILABLE", "no episode " + id));
    }

    /** Series of the category, or all when category is empty. */
    private static Predicate<JSONObject> inCategory(String category) {
        return s -> category.isEmpty() || s.getString("category").equals(category);
    }

    /** The strings of a field: each element of an array, or the one value. */
    private static List<String> values(JSONObject s, String key) {
        Object value = s.opt(key);
        return value instanceof JSONArray array ? strings(array) : value == null ? List.of() : List.of(String.valueOf(value));
    }

    private static List<String> strings(JSONArray array) {
        return array == null ? List.of() : array.toList().stream().map(String::valueOf).toList();
    }

    private static Stream<JSONObject> objects(JSONArray array) {
        return IntStream.range(0, array.length()).mapToObj(array::getJSONObject);
    }
}
