// Stands in for the app's server and its sign-in service: answers the app's HTTP and HTTPS calls from data.json.
package com.jalritec.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The server stand-in. {@link #start()} serves HTTP on 127.0.0.2:80 and HTTPS on 127.0.0.2:443
 * (stubs/hosts maps every host the app calls there) and answers by path only, whatever the Host.
 * Paths are relative to the working directory, the project root under Maven.
 * Set -Dstub.log=true to print each request.
 */
public final class StubServer {

    static final String DATA = "stubs/server/com/jalritec/stub/data.json";
    static final String KEYSTORE = "target/stub-server.p12";
    static final String ADDRESS = "127.0.0.2";

    private static final ObjectMapper JSON = new ObjectMapper();
    private static final Pattern IMAGE =
            Pattern.compile("/(?:commons/attachment/download|gravatar)/(\\d+)(?:/(\\d+)x(\\d+))?");
    private static boolean started;
    private static JsonNode data;

    private StubServer() {
    }

    /** Starts both servers once; later calls return at once. Threads are daemons. */
    public static synchronized void start() {
        // The property also covers copies of this class in other class loaders of the same JVM
        // (Robolectric makes one per sandbox).
        if (started || System.getProperty("stub.server.started") != null) {
            return;
        }
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
        try {
            data = JSON.readTree(new File(DATA));
            ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            });
            HttpServer http;
            HttpsServer https;
            try {
                http = HttpServer.create(new InetSocketAddress(ADDRESS, 80), 0);
                https = HttpsServer.create(new InetSocketAddress(ADDRESS, 443), 0);
            } catch (BindException e) {
                System.err.println("StubServer: " + ADDRESS + ":80/443 in use; another StubServer is assumed to serve them");
                started = true;
                return;
            }
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            for (HttpServer s : new HttpServer[] {http, https}) {
                s.createContext("/", StubServer::exchange);
                s.setExecutor(pool);
                // The dispatcher thread takes the daemon state of the thread that starts it.
                Thread starter = new Thread(s::start);
                starter.setDaemon(true);
                starter.start();
                starter.join();
            }
            started = true;
            System.setProperty("stub.server.started", "true");
        } catch (Exception e) {
            throw new IllegalStateException("StubServer cannot start", e);
        }
    }

    /** Runs the stand-in by hand until the process is killed. */
    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("StubServer: serving on " + ADDRESS + ":80 and :443");
        Thread.sleep(Long.MAX_VALUE);
    }

    private static SSLContext sslContext() throws Exception {
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    /** A status with a body. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(int status, JsonNode node) throws IOException {
            return new Reply(status, "application/json;charset=UTF-8", JSON.writeValueAsBytes(node));
        }

        static Reply error(int status, String message) throws IOException {
            return json(status, JSON.createObjectNode().put("status", status).put("message", message));
        }
    }

    /** A request that cannot be answered: missing or malformed parameter, or method. */
    static final class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static void exchange(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            byte[] body = readAll(ex.getRequestBody());
            reply = answer(ex.getRequestMethod(), ex.getRequestURI().getPath(),
                    query(ex.getRequestURI().getRawQuery()), body);
        } catch (Refusal r) {
            reply = Reply.error(r.status, r.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.error(500, String.valueOf(e));
        }
        if (Boolean.getBoolean("stub.log")) {
            System.out.println("StubServer: " + ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host")
                    + ex.getRequestURI() + " -> " + reply.status);
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        if (reply.status == 401) {
            ex.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"stub\"");
        }
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** Answers one request; dispatches on the path (trailing slashes ignored). */
    static Reply answer(String method, String path, Map<String, String> q, byte[] body) throws IOException {
        while (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        Matcher image = IMAGE.matcher(path);
        if (image.matches()) {
            int w = image.group(2) == null ? 300 : Integer.parseInt(image.group(2));
            int h = image.group(3) == null ? 300 : Integer.parseInt(image.group(3));
            return image(Long.parseLong(image.group(1)), w, h);
        }
        switch (path) {
            case "/mobile/login":
                if (!"POST".equals(method)) {
                    throw new Refusal(405, "POST only");
                }
                return login(body);
            case "/mobile/timeline/menu":
                return Reply.json(200, ownBabies(user(number(q, "uid", null))));
            case "/mobile/timeline":
                return timeline(number(q, "tid", null));
            case "/mobile/attention/timelines":
                return Reply.json(200, followedBabies(user(number(q, "uid", null))));
            case "/mobile/family/members":
                return Reply.json(200, family(user(number(q, "uid", null))));
            case "/mobile/timeline/diary":
                return Reply.json(200, diaries(number(q, "tid", null), page(q, 10), number(q, "timePoint", now())));
            case "/mobile/album":
                return Reply.json(200, albumMonths(number(q, "tid", null)));
            case "/mobile/album/month":
                return Reply.json(200, albumMonth(number(q, "tid", null),
                        (int) number(q, "photoYear", null), (int) number(q, "photoMonth", null)));
            case "/mobile/activity":
                if (q.containsKey("activityType") && !"event".equals(q.get("activityType"))) {
                    return Reply.json(200, JSON.createArrayNode());
                }
                return Reply.json(200, events(number(q, "tid", null), page(q, 30), number(q, "timePoint", now())));
            default:
                return Reply.error(404, "no such path: " + path);
        }
    }

    // ---- answers ----

    private static Reply login(byte[] body) throws IOException {
        JsonNode login;
        try {
            login = JSON.readTree(body);
        } catch (IOException e) {
            throw new Refusal(400, "body is not JSON");
        }
        if (login == null || !login.isObject()) {
            throw new Refusal(400, "body is not a Login");
        }
        String username = login.path("username").asText("");
        String password = login.path("password").asText("");
        for (JsonNode u : data.get("users")) {
            if (username.equals(u.path("username").asText(null))) {
                if (!password.equals(u.path("password").asText())) {
                    break;
                }
                ObjectNode view = JSON.createObjectNode();
                view.put("id", u.get("id").asLong());
                view.put("userId", u.get("userId").asLong());
                return Reply.json(200, view);
            }
        }
        return Reply.error(401, "unknown account or wrong password");
    }

    private static ArrayNode ownBabies(JsonNode user) {
        ArrayNode out = JSON.createArrayNode();
        for (JsonNode tid : user.path("babies")) {
            JsonNode b = baby(tid.asLong());
            ObjectNode v = out.addObject();
            v.put("id", b.get("id").asLong());
            v.put("name", b.get("name").asText());
            v.put("birthdate", millis(b.get("birthdate").asText()));
            v.put("attachmentId", b.get("attachmentId").asLong());
        }
        return out;
    }

    private static Reply timeline(long tid) throws IOException {
        JsonNode b = baby(tid);
        if (b == null) {
            return Reply.error(404, "no timeline " + tid);
        }
        long now = now();
        ZoneId zone = ZoneId.systemDefault();
        LocalDate today = LocalDate.now(zone);
        Set<LocalDate> days = new HashSet<>();
        int todays = 0;
        long total = 0;
        for (JsonNode d : records("diaries", tid, "createdDate", now)) {
            LocalDate day = Instant.ofEpochMilli(millis(d.get("createdDate").asText())).atZone(zone).toLocalDate();
            days.add(day);
            if (day.equals(today)) {
                todays++;
            }
            total++;
        }
        ObjectNode v = JSON.createObjectNode();
        v.put("id", tid);
        v.put("timelineId", tid);
        v.put("name", b.get("name").asText());
        v.put("birthdate", millis(b.get("birthdate").asText()));
        v.put("attachmentId", b.get("attachmentId").asLong());
        v.put("daysOfRecord", days.size());
        v.put("todayRecords", todays);
        v.put("totalRecords", total);
        return Reply.json(200, v);
    }

    private static ArrayNode followedBabies(JsonNode user) {
        ArrayNode out = JSON.createArrayNode();
        for (JsonNode tid : user.path("follows")) {
            JsonNode b = baby(tid.asLong());
            ObjectNode v = out.addObject();
            v.put("timelineId", b.get("id").asLong());
            v.put("name", b.get("name").asText());
            v.put("attentionStatus", "attention");
        }
        return out;
    }

    private static ArrayNode family(JsonNode user) {
        ArrayNode out = JSON.createArrayNode();
        for (JsonNode m : user.path("family")) {
            ObjectNode v = out.addObject();
            v.put("userName", m.get("userName").asText());
            v.put("roleName", m.get("roleName").asText());
            JsonNode who = person(m.get("userName").asText());
            if (who != null) {
                v.put("userAttachmentId", who.get("userAttachmentId").asLong());
            }
        }
        return out;
    }

    private static ArrayNode diaries(long tid, int[] page, long timePoint) {
        JsonNode b = baby(tid);
        ArrayNode out = JSON.createArrayNode();
        for (JsonNode d : page(records("diaries", tid, "createdDate", timePoint), page)) {
            ObjectNode v = out.addObject();
            v.put("createdDate", millis(d.get("createdDate").asText()));
            v.put("birthdate", millis(b.get("birthdate").asText()));
            v.put("nickname", b.get("name").asText());
            JsonNode who = person(d.get("userNickname").asText());
            if (who != null) {
                v.put("userId", who.get("userId").asLong());
                v.put("userAttachmentId", who.get("userAttachmentId").asLong());
            }
            v.put("userNickname", d.get("userNickname").asText());
            v.put("deviceId", d.get("deviceId").asInt());
            v.put("publicLevel", d.get("publicLevel").asInt());
            v.set("diaryPictures", d.get("diaryPictures"));
            v.put("diaryContent", d.get("diaryContent").asText());
            ArrayNode comments = v.putArray("diaryCommentViews");
            for (JsonNode c : d.path("diaryCommentViews")) {
                ObjectNode cv = comments.addObject();
                cv.put("userName", c.get("userName").asText());
                if (c.hasNonNull("toUserName")) {
                    cv.put("toUserName", c.get("toUserName").asText());
                }
                cv.put("commentContent", c.get("commentContent").asText());
                cv.put("createdDate", millis(c.get("createdDate").asText()));
            }
            v.put("commentCount", comments.size());
        }
        return out;
    }

    private static ArrayNode albumMonths(long tid) {
        Map<Integer, Integer> counts = new TreeMap<>(Comparator.reverseOrder());
        for (JsonNode p : records("photos", tid, "photoDate", now())) {
            LocalDate day = date(p.get("photoDate").asText());
            counts.merge(day.getYear() * 100 + day.getMonthValue(), 1, Integer::sum);
        }
        ArrayNode out = JSON.createArrayNode();
        for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
            ObjectNode v = out.addObject();
            v.put("timelineId", tid);
            v.put("photoYear", e.getKey() / 100);
            v.put("photoMonth", e.getKey() % 100);
            v.put("monthlyNum", e.getValue());
        }
        return out;
    }

    private static ArrayNode albumMonth(long tid, int year, int month) {
        List<JsonNode> photos = new ArrayList<>();
        for (JsonNode p : records("photos", tid, "photoDate", now())) {
            LocalDate day = date(p.get("photoDate").asText());
            if (day.getYear() == year && day.getMonthValue() == month) {
                photos.add(p);
            }
        }
        ArrayNode out = JSON.createArrayNode();
        for (JsonNode p : photos) {
            ObjectNode v = out.addObject();
            v.put("id", p.get("id").asLong());
            v.put("photoId", p.get("photoId").asLong());
            v.put("photoDate", millis(p.get("photoDate").asText()));
            v.put("photoYear", year);
            v.put("photoMonth", month);
            v.put("monthlyNum", photos.size());
            v.put("monthlyCover", out.size() == 1);
            v.put("timelineId", tid);
            JsonNode who = person(p.get("userName").asText());
            if (who != null) {
                v.put("userId", who.get("userId").asLong());
                v.put("userAttachmentId", who.get("userAttachmentId").asLong());
            }
            v.put("userName", p.get("userName").asText());
        }
        return out;
    }

    private static ArrayNode events(long tid, int[] page, long timePoint) {
        ArrayNode out = JSON.createArrayNode();
        for (JsonNode e : page(records("events", tid, "activityDate", timePoint), page)) {
            ObjectNode v = out.addObject();
            v.put("activityDate", millis(e.get("activityDate").asText()));
            if (e.hasNonNull("activityPicture")) {
                v.put("activityPicture", e.get("activityPicture").asLong());
            }
            v.put("activityContent", e.get("activityContent").asText());
        }
        return out;
    }

    /** A PNG of w×h in one colour that follows the id. */
    private static Reply image(long id, int w, int h) throws IOException {
        if (w < 1 || h < 1 || w > 4000 || h > 4000) {
            throw new Refusal(400, "bad size " + w + "x" + h);
        }
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((id * 0.618034f) % 1f, 0.45f, 0.9f));
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Reply(200, "image/png", out.toByteArray());
    }

    // ---- data helpers ----

    private static JsonNode user(long userId) {
        for (JsonNode u : data.get("users")) {
            if (u.get("userId").asLong() == userId) {
                return u;
            }
        }
        return JSON.createObjectNode();
    }

    private static JsonNode person(String userName) {
        for (JsonNode u : data.get("users")) {
            if (userName.equals(u.get("userName").asText())) {
                return u;
            }
        }
        return null;
    }

    private static JsonNode baby(long tid) {
        for (JsonNode b : data.get("babies")) {
            if (b.get("id").asLong() == tid) {
                return b;
            }
        }
        return null;
    }

    /** The records of one baby made at or before the time point, newest first. */
    private static List<JsonNode> records(String kind, long tid, String dateField, long timePoint) {
        List<JsonNode> out = new ArrayList<>();
        for (JsonNode r : data.get(kind)) {
            if (r.get("tid").asLong() == tid && millis(r.get(dateField).asText()) <= timePoint) {
                out.add(r);
            }
        }
        out.sort(Comparator.comparingLong((JsonNode r) -> millis(r.get(dateField).asText())).reversed());
        return out;
    }

    /** Page pageNo (from 1) of pageSize records. */
    private static List<JsonNode> page(List<JsonNode> all, int[] page) {
        int from = Math.min(all.size(), (page[0] - 1) * page[1]);
        return all.subList(from, Math.min(all.size(), from + page[1]));
    }

    private static int[] page(Map<String, String> q, int defaultSize) {
        int no = (int) number(q, "pageNo", 1L);
        int size = (int) number(q, "pageSize", (long) defaultSize);
        if (no < 1 || size < 1) {
            throw new Refusal(400, "bad page " + no + "@" + size);
        }
        return new int[] {no, size};
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    /** A data date as epoch millis: yyyy-MM-dd, yyyy-MM-ddTHH:mm[:ss] (local time) or "today". */
    static long millis(String s) {
        ZoneId zone = ZoneId.systemDefault();
        ZonedDateTime t;
        if (s.equals("today")) {
            t = LocalDate.now(zone).atStartOfDay(zone);
        } else if (s.length() == 10) {
            t = LocalDate.parse(s).atStartOfDay(zone);
        } else {
            t = LocalDateTime.parse(s).atZone(zone);
        }
        return t.toInstant().toEpochMilli();
    }

    private static LocalDate date(String s) {
        return Instant.ofEpochMilli(millis(s)).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    // ---- request helpers ----

    private static long number(Map<String, String> q, String name, Long otherwise) {
        String v = q.get(name);
        if (v == null || v.isEmpty()) {
            if (otherwise == null) {
                throw new Refusal(400, "missing parameter " + name);
            }
            return otherwise;
        }
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            throw new Refusal(400, "parameter " + name + " is not a number: " + v);
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                q.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
