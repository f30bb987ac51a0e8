// Stand-in for the app's face server: a small HTTP server (JDK com.sun.net.httpserver) on
// 127.0.0.1 that answers the app's /api/* calls, plain or as an HTTP proxy (absolute URIs such as
// http://face.test/api/user/info). It stores uploaded faces and jobs under a temp dir; a job
// "renders" a placeholder video file after a few polls (no face-swap renderer is rebuilt).
package faceserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lib.base.security.SecJob;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

public final class FaceServer {
    /** Queries a job answers "working" (1) before it is done. */
    private static final int WORKING_POLLS = 2;
    private static final String TICKET = "Ticket";
    private static volatile boolean vip;

    private final HttpServer server;
    private final ExecutorService executor;
    private final Path dir;
    private final AtomicInteger nextImgId = new AtomicInteger(1);
    private final Map<Integer, Image> images = new ConcurrentHashMap<>();
    private final Map<String, Job> jobs = new ConcurrentHashMap<>();
    private final Set<String> loggedOut = ConcurrentHashMap.newKeySet();

    private static final class Image {
        final String owner;
        final Path file;

        Image(String owner, Path file) {
            this.owner = owner;
            this.file = file;
        }
    }

    private static final class Job {
        final String id;
        final String owner;
        final Image image;
        final int modelId;
        int polls;
        int status = 1;
        String md5 = "";

        Job(String id, String owner, Image image, int modelId) {
            this.id = id;
            this.owner = owner;
            this.image = image;
            this.modelId = modelId;
        }
    }

    /** A failed request: its envelope code and message. */
    private static final class Failure extends Exception {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private FaceServer(int port) throws IOException {
        dir = Files.createTempDirectory("faceserver");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "faceserver");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on 127.0.0.1:port (0 picks a free port). */
    public static FaceServer start(int port) {
        try {
            return new FaceServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("face server did not start on port " + port, e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Stops the server and deletes what it stored. */
    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        try (Stream<Path> files = Files.walk(dir)) {
            files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException ignore) {
        }
    }

    /** For tests only: whether /api/user/info answers a paid VIP (default unpaid, isVip 0). */
    public static void setVip(boolean paid) {
        vip = paid;
    }

    /** Runs alone: {@code java -cp ... faceserver.FaceServer [port]} (default 8080). */
    public static void main(String[] args) {
        FaceServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("face server on 127.0.0.1:" + s.getPort() + ", files in " + s.dir);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/video/")) {
                serveVideo(ex, path.substring("/video/".length()));
                return;
            }
            Map<String, String> params = params(ex);
            JsonObject data;
            switch (path) {
                case "/api/user/info":
                    data = userInfo(user(ex, params), header(ex, params, "Device"));
                    break;
                case "/api/user/logout":
                    user(ex, params);
                    loggedOut.add(ticket(ex, params));
                    data = new JsonObject();
                    break;
                case "/api/config/index":
                    data = config();
                    break;
                case "/api/face/upload":
                    data = upload(user(ex, params), params.get("image"));
                    break;
                case "/api/face/create":
                    data = create(user(ex, params), params.get("imgId"), params.get("modelId"));
                    break;
                case "/api/face/query":
                    data = query(ex, user(ex, params), params.get("jobId"));
                    break;
                default:
                    throw new Failure(404, "no such api: " + path);
            }
            JsonObject body = envelope(200, "success");
            // Always encrypted: the client's GsonConverter decrypts "data" in its debug mode (on by
            // default), a local pref that no request carries.
            body.addProperty("data", SecJob.encrypt(null, data.toString(), 1));
            send(ex, body);
        } catch (Failure f) {
            send(ex, envelope(f.code, f.getMessage()));
        } catch (RuntimeException e) {
            send(ex, envelope(500, String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private static JsonObject envelope(int code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("message", message);
        return body;
    }

    private static void send(HttpExchange ex, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Query and body params (form or JSON); params sent encrypted arrive as one "data" field. */
    private static Map<String, String> params(HttpExchange ex) throws IOException, Failure {
        Map<String, String> params = new HashMap<>();
        String body;
        try (InputStream in = ex.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        }
        try {
            putForm(params, ex.getRequestURI().getRawQuery());
            if (body.startsWith("{")) {
                putJson(params, body);
            } else {
                putForm(params, body);
            }
            String data = params.remove("data");
            if (data != null) {
                putJson(params, SecJob.decrypt(null, data, 1));
            }
        } catch (RuntimeException e) {
            throw new Failure(400, "bad request params");
        }
        return params;
    }

    private static void putJson(Map<String, String> params, String json) {
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
            JsonElement v = e.getValue();
            params.put(e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
    }

    private static void putForm(Map<String, String> params, String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** A common param, sent as a header or as a request param. */
    private static String header(HttpExchange ex, Map<String, String> params, String name) {
        String value = ex.getRequestHeaders().getFirst(name);
        return value != null ? value : params.get(name);
    }

    private static String ticket(HttpExchange ex, Map<String, String> params) {
        return header(ex, params, TICKET);
    }

    /** The uid of the request's ticket; 401 when it is missing, does not verify or was logged out. */
    private String user(HttpExchange ex, Map<String, String> params) throws Failure {
        String ticket = ticket(ex, params);
        String uid = Tickets.verify(ticket);
        if (uid == null || loggedOut.contains(ticket)) {
            throw new Failure(401, "not logged in");
        }
        return uid;
    }

    private static JsonObject userInfo(String uid, String device) {
        JsonObject user = new JsonObject();
        int passid;
        try {
            passid = Integer.parseInt(uid);
        } catch (NumberFormatException e) {
            passid = uid.hashCode() & Integer.MAX_VALUE;
        }
        user.addProperty("passid", passid);
        user.addProperty("device", device == null ? "" : device);
        user.addProperty("userNo", uid);
        user.addProperty("nickname", "user" + uid);
        user.addProperty("avatar", "");
        JsonObject vipInfo = new JsonObject();
        long now = System.currentTimeMillis();
        vipInfo.addProperty("isVip", vip ? 1 : 0);
        vipInfo.addProperty("startTime", vip ? now : 0);
        vipInfo.addProperty("endTime", vip ? now + 30L * 24 * 3600 * 1000 : 0);
        user.add("vipInfo", vipInfo);
        return user;
    }

    private static JsonObject config() throws Failure {
        try (InputStream in = FaceServer.class.getResourceAsStream("/faceserver/config_index.json")) {
            if (in == null) {
                throw new Failure(500, "config file missing");
            }
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new Failure(500, "config file unreadable");
        }
    }

    private JsonObject upload(String uid, String image) throws Failure {
        if (image == null || image.isEmpty()) {
            throw new Failure(400, "image missing");
        }
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(image.substring(image.indexOf(',') + 1));
        } catch (IllegalArgumentException e) {
            throw new Failure(400, "image is not base64");
        }
        if (!isImage(bytes)) {
            throw new Failure(400, "not an image");
        }
        int imgId = nextImgId.getAndIncrement();
        Path file = dir.resolve("face-" + imgId + ".img");
        try {
            Files.write(file, bytes);
        } catch (IOException e) {
            throw new Failure(500, "image not stored");
        }
        images.put(imgId, new Image(uid, file));
        JsonObject data = new JsonObject();
        data.addProperty("imgId", imgId);
        return data;
    }

    private static boolean isImage(byte[] b) {
        if (b.length > 12 && new String(b, 0, 4, StandardCharsets.ISO_8859_1).equals("RIFF")
                && new String(b, 8, 4, StandardCharsets.ISO_8859_1).equals("WEBP")) {
            return true;
        }
        try {
            return ImageIO.read(new ByteArrayInputStream(b)) != null;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    private JsonObject create(String uid, String imgId, String modelId) throws Failure {
        Image image;
        int model;
        try {
            image = images.get(Integer.parseInt(imgId));
            model = Integer.parseInt(modelId);
        } catch (NumberFormatException e) {
            throw new Failure(400, "imgId and modelId must be numbers");
        }
        if (image == null || !image.owner.equals(uid)) {
            throw new Failure(404, "unknown imgId " + imgId);
        }
        Job job = new Job(UUID.randomUUID().toString().replace("-", ""), uid, image, model);
        jobs.put(job.id, job);
        JsonObject data = new JsonObject();
        data.addProperty("jobId", job.id);
        return data;
    }

    private JsonObject query(HttpExchange ex, String uid, String jobId) throws Failure {
        Job job = jobId == null ? null : jobs.get(jobId);
        if (job == null || !job.owner.equals(uid)) {
            throw new Failure(404, "unknown jobId " + jobId);
        }
        JsonObject data = new JsonObject();
        data.addProperty("jobId", job.id);
        synchronized (job) {
            if (job.status == 1 && ++job.polls > WORKING_POLLS) {
                render(job);
            }
            data.addProperty("jobStatus", job.status);
            if (job.status == 2) {
                String host = ex.getRequestHeaders().getFirst("Host");
                data.addProperty("video", "http://" + (host != null ? host : "127.0.0.1:" + getPort())
                        + "/video/" + job.id + ".mp4");
                data.addProperty("videoMd5", job.md5);
                data.addProperty("videoTime", 0L);
            }
        }
        return data;
    }

    /** Writes the job's placeholder video (an MP4 "ftyp" box and a "free" box naming the job). */
    private void render(Job job) {
        try {
            byte[] face = Files.readAllBytes(job.image.file);
            byte[] note = ("face " + face.length + " bytes, model " + job.modelId + ", job " + job.id)
                    .getBytes(StandardCharsets.UTF_8);
            java.nio.ByteBuffer video = java.nio.ByteBuffer.allocate(24 + 8 + note.length);
            video.putInt(24).put("ftypisom".getBytes(StandardCharsets.ISO_8859_1)).putInt(512)
                    .put("isommp41".getBytes(StandardCharsets.ISO_8859_1));
            video.putInt(8 + note.length).put("free".getBytes(StandardCharsets.ISO_8859_1)).put(note);
            Files.write(videoFile(job.id), video.array());
            StringBuilder md5 = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(video.array())) {
                md5.append(String.format("%02x", b));
            }
            job.md5 = md5.toString();
            job.status = 2;
        } catch (IOException | NoSuchAlgorithmException e) {
            job.status = 3;
        }
    }

    private Path videoFile(String jobId) {
        return dir.resolve("video-" + jobId + ".mp4");
    }

    private void serveVideo(HttpExchange ex, String name) throws IOException {
        Job job = name.endsWith(".mp4") ? jobs.get(name.substring(0, name.length() - 4)) : null;
        if (job == null || job.status != 2) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] bytes = Files.readAllBytes(videoFile(job.id));
        ex.getResponseHeaders().set("Content-Type", "video/mp4");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
        ex.close();
    }
}
