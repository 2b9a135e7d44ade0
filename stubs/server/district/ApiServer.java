// Stand-in for the district's HTTP API server (absent here): serves every call the app makes, from a seed file and what the app sends.
package district;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import district.Model.Category;
import district.Model.Issue;
import district.Model.Location;
import district.Model.Page;
import district.Model.Seed;
import district.Model.Street;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * In-memory HTTP API of the district (categories, streets, issues, ratings, media), seeded from
 * {@code stubs/server/seed.json} (or system property {@code apiserver.seed}); uploaded media live in dataDir.
 */
public final class ApiServer {
    static final int PER_PAGE = 10;
    static final int DAILY_LIMIT = 20;
    static final ZoneId ZONE = ZoneId.of("Asia/Ho_Chi_Minh");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final File dataDir;
    private final List<Category> categories;
    private final List<Street> streets;
    private final List<Issue> issues;
    private int nextId;

    /** An error answer: HTTP status plus {"message": ...}. */
    private static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private ApiServer(HttpServer http, File dataDir, Seed seed) {
        this.http = http;
        this.dataDir = dataDir;
        this.categories = new ArrayList<>(seed.categories);
        this.streets = new ArrayList<>(seed.streets);
        this.issues = new ArrayList<>(seed.issues);
        this.nextId = issues.stream().mapToInt(i -> i.id).max().orElse(0) + 1;
        this.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        });
    }

    public static ApiServer start(int port, File dataDir) throws IOException {
        File seedFile = new File(System.getProperty("apiserver.seed", "stubs/server/seed.json")).getAbsoluteFile();
        Seed seed = GSON.fromJson(Files.readString(seedFile.toPath(), StandardCharsets.UTF_8), Seed.class);
        File mediaDir = new File(seedFile.getParentFile(), "seed");
        Files.createDirectories(dataDir.toPath());
        for (Issue issue : seed.issues) {
            Category c = seed.categories.stream().filter(x -> x.id == issue.category).findFirst()
                    .orElseThrow(() -> new IOException("seed issue " + issue.id + ": unknown category " + issue.category));
            issue.normalize(c.name);
            Path dir = dataDir.toPath().resolve(String.valueOf(issue.id));
            deleteTree(dir);
            copyMedia(mediaDir, dir.resolve("before"), issue.photos.beforePhoto, issue.videos.beforeVideo);
            copyMedia(mediaDir, dir.resolve("after"), issue.photos.afterPhoto, issue.videos.afterVideo);
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        ApiServer server = new ApiServer(http, dataDir, seed);
        http.createContext("/", server::handle);
        http.setExecutor(server.pool);
        http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    private String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        File dataDir = new File(args.length > 1 ? args[1] : "target/api-server");
        ApiServer server = start(port, dataDir);
        System.out.println("District API stand-in on " + server.baseUrl() + ", media in " + dataDir.getAbsolutePath());
    }

    // ---------------------------------------------------------------- routing

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String[] seg = ex.getRequestURI().getRawPath().split("/", -1);
            Map<String, String> query = form(ex.getRequestURI().getRawQuery());
            String path = ex.getRequestURI().getRawPath();
            if (seg.length == 5 && seg[1].equals("storage")) {
                requireMethod(method, "GET");
                serveMedia(ex, seg[2], seg[3], decode(seg[4]));
                return;
            }
            Object answer;
            int status = 200;
            if (path.equals("/api/categories")) {
                requireMethod(method, "GET");
                answer = categories();
            } else if (path.equals("/api/streets")) {
                requireMethod(method, "GET");
                answer = streets(query);
            } else if (path.equals("/api/issues") && method.equals("POST")) {
                answer = createIssue(ex);
                status = 201;
            } else if (path.equals("/api/issues")) {
                requireMethod(method, "GET");
                answer = listIssues(query);
            } else if (path.equals("/api/my-issues")) {
                requireMethod(method, "GET");
                answer = myIssues(query);
            } else if (seg.length == 4 && path.startsWith("/api/issues/")) {
                requireMethod(method, "GET");
                answer = issueJson(parseId(seg[3]));
            } else if (seg.length == 5 && path.startsWith("/api/issues/") && seg[4].equals("rating")) {
                requireMethod(method, "POST");
                answer = rate(parseId(seg[3]), form(new String(readBody(ex), StandardCharsets.UTF_8)));
            } else {
                throw new ApiError(404, "Not found");
            }
            send(ex, status, answer);
        } catch (ApiError e) {
            send(ex, e.status, message(e.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, message("Server error: " + e));
        } finally {
            ex.close();
        }
    }

    private static void requireMethod(String actual, String expected) {
        if (!actual.equals(expected)) throw new ApiError(405, "Method not allowed");
    }

    private static int parseId(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw new ApiError(404, "Not found");
        }
    }

    // ---------------------------------------------------------------- endpoints

    private synchronized String categories() {
        return GSON.toJson(categories);
    }

    private synchronized String streets(Map<String, String> q) {
        String ward = q.getOrDefault("ward", "");
        String category = q.getOrDefault("category", "");
        return GSON.toJson(streets.stream()
                .filter(s -> s.ward.equals(ward) && String.valueOf(s.category).equals(category))
                .collect(Collectors.toList()));
    }

    private synchronized String listIssues(Map<String, String> q) {
        String ward = q.getOrDefault("ward", ""), state = q.getOrDefault("state", ""),
                category = q.getOrDefault("category", "");
        Predicate<Issue> filter = i -> (ward.isEmpty() || ward.equals(i.ward))
                && (state.isEmpty() || state.equals(String.valueOf(i.state)))
                && (category.isEmpty() || category.equals(String.valueOf(i.category)));
        String next = baseUrl() + "/api/issues?ward=" + encode(ward) + "&state=" + encode(state)
                + "&category=" + encode(category) + "&page=";
        return page(filter, pageNumber(q), next);
    }

    private synchronized String myIssues(Map<String, String> q) {
        String uuid = q.getOrDefault("uuid", "");
        return page(i -> !uuid.isEmpty() && uuid.equals(i.uuid), pageNumber(q),
                baseUrl() + "/api/my-issues?uuid=" + encode(uuid) + "&page=");
    }

    private static int pageNumber(Map<String, String> q) {
        try {
            return Math.max(1, Integer.parseInt(q.getOrDefault("page", "1")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** Newest first, PER_PAGE a page; nextUrlPrefix gets the next page number appended. */
    private String page(Predicate<Issue> filter, int pageNo, String nextUrlPrefix) {
        List<Issue> all = issues.stream().filter(filter)
                .sorted(Comparator.comparingInt((Issue i) -> i.id).reversed()).collect(Collectors.toList());
        Page p = new Page();
        p.currentPage = pageNo;
        p.perPage = PER_PAGE;
        p.total = all.size();
        p.lastPage = Math.max(1, (all.size() + PER_PAGE - 1) / PER_PAGE);
        int from = Math.min((pageNo - 1) * PER_PAGE, all.size());
        p.data = all.subList(from, Math.min(from + PER_PAGE, all.size()));
        p.nextPageUrl = pageNo < p.lastPage ? nextUrlPrefix + (pageNo + 1) : null;
        return GSON.toJson(p);
    }

    private synchronized String issueJson(int id) {
        return GSON.toJson(find(id));
    }

    private Issue find(int id) {
        return issues.stream().filter(i -> i.id == id).findFirst().orElseThrow(() -> new ApiError(404, "Not found"));
    }

    private String createIssue(HttpExchange ex) throws IOException {
        String boundary = Multipart.boundary(ex.getRequestHeaders().getFirst("Content-Type"));
        if (boundary == null) throw new ApiError(422, "Expected multipart/form-data");
        Map<String, String> f = new LinkedHashMap<>();
        List<byte[]> photos = new ArrayList<>(), videos = new ArrayList<>();
        List<String> photoNames = new ArrayList<>();
        for (Multipart.Part part : Multipart.parse(readBody(ex), boundary)) {
            if (part.filename == null) f.putIfAbsent(part.name, part.text().trim());
            else if (part.data.length == 0) continue;
            else if (part.name.equals("photos[]") || part.name.equals("photos")) {
                photos.add(part.data);
                photoNames.add(part.filename.toLowerCase(Locale.ROOT));
            } else if (part.name.equals("videos[]") || part.name.equals("videos")) videos.add(part.data);
        }
        for (String key : new String[] {"uuid", "category", "address", "ward", "location"})
            if (f.getOrDefault(key, "").isEmpty()) throw new ApiError(422, "The " + key + " field is required.");
        if (photos.isEmpty()) throw new ApiError(422, "At least one photo is required.");
        if (!f.get("ward").matches("2\\d|3[01]")) throw new ApiError(422, "Unknown ward " + f.get("ward"));
        Location location;
        try {
            JsonObject o = JsonParser.parseString(f.get("location")).getAsJsonObject();
            location = new Location();
            location.lat = o.get("lat").getAsDouble();
            location.lng = o.get("lng").getAsDouble();
        } catch (RuntimeException e) {
            throw new ApiError(422, "The location field must be JSON {\"lat\":..,\"lng\":..}.");
        }
        synchronized (this) {
            Category category = categories.stream().filter(c -> String.valueOf(c.id).equals(f.get("category")))
                    .findFirst().orElseThrow(() -> new ApiError(422, "Unknown category " + f.get("category")));
            String now = ZonedDateTime.now(ZONE).format(TIME);
            long today = issues.stream()
                    .filter(i -> f.get("uuid").equals(i.uuid) && i.createdAt.startsWith(now.substring(0, 10))).count();
            if (today >= DAILY_LIMIT) throw new ApiError(401, "Too many reports today from this device.");
            Issue issue = new Issue();
            issue.id = nextId++;
            issue.uuid = f.get("uuid");
            issue.category = category.id;
            issue.area = f.getOrDefault("area", "").isEmpty() ? null : f.get("area");
            issue.address = f.get("address");
            issue.ward = f.get("ward");
            issue.description = f.getOrDefault("description", "");
            issue.os = f.getOrDefault("os", "").isEmpty() ? "ANDROID" : f.get("os");
            issue.state = 2;
            issue.createdAt = now;
            issue.location = location;
            issue.normalize(category.name);
            Path dir = dataDir.toPath().resolve(String.valueOf(issue.id));
            deleteTree(dir);
            Files.createDirectories(dir.resolve("before"));
            for (int n = 1; n <= photos.size(); n++) {
                String orig = photoNames.get(n - 1);
                String name = "photo-" + n + (orig.endsWith(".jpg") || orig.endsWith(".jpeg") ? ".jpg" : ".png");
                Files.write(dir.resolve("before").resolve(name), photos.get(n - 1));
                issue.photos.beforePhoto.add(name);
            }
            for (int n = 1; n <= videos.size(); n++) {
                String name = "video-" + n + ".mp4";
                Files.write(dir.resolve("before").resolve(name), videos.get(n - 1));
                issue.videos.beforeVideo.add(name);
            }
            issues.add(issue);
            JsonObject answer = new JsonObject();
            answer.addProperty("id", issue.id);
            return answer.toString();
        }
    }

    private synchronized String rate(int id, Map<String, String> f) {
        Issue issue = find(id);
        if (!issue.uuid.equals(f.get("uuid"))) throw new ApiError(403, "Only the reporter can rate this issue.");
        if (issue.state != 0) throw new ApiError(403, "Only resolved issues can be rated.");
        if (issue.rating != 0) throw new ApiError(403, "This issue is already rated.");
        int score;
        try {
            score = Integer.parseInt(f.getOrDefault("score", "").trim());
        } catch (NumberFormatException e) {
            score = 0;
        }
        if (score < 1 || score > 5) throw new ApiError(422, "The score must be an integer from 1 to 5.");
        issue.rating = score;
        issue.ratingComment = f.get("comment");
        return GSON.toJson(issue);
    }

    private void serveMedia(HttpExchange ex, String id, String kind, String name) throws IOException {
        if (!kind.equals("before") && !kind.equals("after")) throw new ApiError(404, "Not found");
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.contains(".."))
            throw new ApiError(400, "Bad file name");
        synchronized (this) {
            find(parseId(id));
        }
        Path file = dataDir.toPath().resolve(id).resolve(kind).resolve(name);
        if (!Files.isRegularFile(file)) throw new ApiError(404, "Not found");
        byte[] bytes = Files.readAllBytes(file);
        String lower = name.toLowerCase(Locale.ROOT);
        String type = lower.endsWith(".png") ? "image/png"
                : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
                : lower.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---------------------------------------------------------------- helpers

    private static String message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return o.toString();
    }

    private static void send(HttpExchange ex, int status, Object json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readBody(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return in.readAllBytes();
        }
    }

    /** Parses a=1&b=2 (query string or urlencoded body); first value wins. */
    private static Map<String, String> form(String s) {
        Map<String, String> map = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return map;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            map.putIfAbsent(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new ApiError(400, "Bad URL encoding");
        }
    }

    private static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static void copyMedia(File from, Path to, List<String> photos, List<String> videos) throws IOException {
        Files.createDirectories(to);
        for (String name : Stream.concat(photos.stream(), videos.stream()).collect(Collectors.toList())) {
            File src = new File(from, name);
            if (!src.isFile()) throw new IOException("seed media file missing: " + src);
            Files.copy(src.toPath(), to.resolve(name), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    private static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> walk = Files.walk(dir)) {
            for (Path p : walk.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
