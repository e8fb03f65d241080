/*
 * Stand-in for the app's lock management server (the drManageSys REST API behind
 * com.fenbelix.net.ApiService): a small HTTP server over the seed data in stubs/server/seed.json,
 * kept in memory. It serves every ApiService endpoint with ApiResult replies {code, message, data}
 * (code 20000 on success) in the shapes the app's beans read. Sessions use the request header
 * "token"; a call without a known token is answered with HTTP 401. Captcha and SMS codes are
 * printed on stdout, as the real server would show them in the picture and send them by SMS.
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class StubServer {
    private static final String PREFIX = "/drManageSys/";
    /** Calls that need no token. */
    private static final Set<String> OPEN = Set.of("login", "login/getVerify", "login/getCode", "login/register");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String CAPTCHA_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private final HttpServer http;
    private final JsonObject db;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> captchas = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private volatile String lastCaptchaCode;

    /** A refused request: answered with HTTP 200 and a non-success code. */
    private static class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    private StubServer(int port, Path seed) throws IOException {
        System.setProperty("java.awt.headless", "true");
        db = JsonParser.parseString(Files.readString(seed)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this::handle);
    }

    /** Starts a server on the port (0 = a free port) with the data of the seed file. */
    public static StubServer start(int port, Path seed) throws IOException {
        StubServer server = new StubServer(port, seed);
        server.http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The captcha code printed for this uuid, null when unknown or already used. */
    public String getCaptchaCode(String uuid) {
        return captchas.get(uuid);
    }

    /** The code of the captcha made last, as the newest console line shows it. */
    public String getLastCaptchaCode() {
        return lastCaptchaCode;
    }

    /** The SMS code printed for this phone, null when none is pending. */
    public String getSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path seed = Paths.get(args.length > 1 ? args[1] : "stubs/server/seed.json");
        StubServer server = start(port, seed);
        System.out.println("Stub server on http://localhost:" + server.getPort() + "/ with " + seed);
    }

    // ---------------------------------------------------------------- HTTP

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            path = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : path;
            Map<String, String> p = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject body = null;
            if (type.contains("x-www-form-urlencoded")) {
                parseForm(text, p);
            } else if (type.contains("json") && !text.isBlank()) {
                body = JsonParser.parseString(text).getAsJsonObject();
            }
            JsonObject user = null;
            String token = ex.getRequestHeaders().getFirst("token");
            if (token != null && tokens.containsKey(token)) {
                user = byId("users", tokens.get(token));
            }
            if (user == null && !OPEN.contains(path)) {
                send(ex, 401, "text/plain", "登录已失效，请重新登录");
                return;
            }
            JsonElement data;
            try {
                data = route(path, p, body, user);
            } catch (Refused r) {
                send(ex, 200, "application/json", reply(40000, r.getMessage(), JsonNull.INSTANCE));
                return;
            }
            if (data == null) {
                send(ex, 404, "text/plain", "no such path: " + path);
            } else {
                send(ex, 200, "application/json", reply(20000, "操作成功", data));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static String reply(int code, String message, JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("message", message);
        result.add("data", data);
        return new Gson().toJson(result);
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---------------------------------------------------------------- endpoints

    /** Answers one call; null means the path is unknown. */
    private JsonElement route(String path, Map<String, String> p, JsonObject body, JsonObject user) {
        if (path.startsWith("elockManagement/elockAuthorize/authorize/")) {
            String[] parts = path.split("/");
            return authorize(parts[parts.length - 2], parts[parts.length - 1], user);
        }
        switch (path) {
            case "login/getVerify":
                return verify();
            case "login":
                return login(p);
            case "login/getCode": {
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(p.getOrDefault("phoneNumber", ""), code);
                System.out.println("[stub-server] SMS to " + p.get("phoneNumber") + ": 验证码 " + code);
                return json("验证码已发送");
            }
            case "login/register":
                return register(p, body);
            case "login/userinfo": {
                JsonObject data = new JsonObject();
                data.add("user", userView(user));
                return data;
            }
            case "elockManagement/elockDeviceManagement/getElockDevice":
                return basePage(all("locks").stream().map(this::expand).collect(Collectors.toList()), p);
            case "elockManagement/elockDeviceManagement/getModelByName": {
                JsonObject model = find("models", "name", p.get("name"));
                if (model == null) {
                    throw new Refused("型号不存在");
                }
                JsonObject data = new JsonObject();
                data.add("modelByName", model);
                return data;
            }
            case "elockManagement/elockRecordQuery/getElockRecord":
                return basePage(all("lockRecords").stream()
                        .filter(r -> str(r, "lock").equals(p.get("id")))
                        .map(this::lockRecordView).collect(Collectors.toList()), p);
            case "elockManagement/elockRecordQuery/newElockRecord":
                return newElockRecord(body, user);
            case "gjxManagement/gjxDeviceManagement/ajax_getGjxDevice":
                return basePage(all("boxes").stream()
                        .filter(b -> matches(p, "department.id", str(b, "deptId")))
                        .filter(b -> matches(p, "gjxStatus.id", str(b.getAsJsonObject("boxStatus"), "id")))
                        .filter(b -> matches(p, "gjxParam.id", str(b.getAsJsonObject("gjxParam"), "id")))
                        .map(this::expand).collect(Collectors.toList()), p);
            case "gjxManagement/gjxRecordQuery/ajax_getGjxDoorRecord":
                return basePage(all("boxRecords").stream()
                        .filter(r -> str(r, "box").equals(p.get("gjx.id")))
                        .map(r -> {
                            JsonObject view = record(r, "box", "gjx", "boxes");
                            view.add("user", userView(byId("users", r.get("userId").getAsInt())));
                            return view;
                        }).collect(Collectors.toList()), p);
            case "gjxManagement/gjxRecordQuery/ajax_getGjxAlertRecord":
                return basePage(all("boxAlarms").stream()
                        .filter(r -> str(r, "box").equals(p.get("gjx.id")))
                        .filter(r -> matches(p, "gjx.department.id", str(byId("boxes", r.get("box").getAsInt()), "deptId")))
                        .filter(r -> matches(p, "type.id", str(r, "typeId")))
                        .map(this::alarmView)
                        .filter(r -> matches(p, "user.userName", r.get("user").isJsonNull() ? "" : str(r.getAsJsonObject("user"), "userName")))
                        .collect(Collectors.toList()), p);
            case "et-key/page":
                return recordsPage(all("keys").stream().map(this::expand).collect(Collectors.toList()), p);
            case "et-action-record/page":
                return recordsPage(all("keyRecords").stream()
                        .filter(r -> str(r, "key").equals(p.get("id")))
                        .map(this::keyRecordView).collect(Collectors.toList()), p);
            case "et-action-record":
                return newKeyRecord(body, user);
            case "et-authorize/page-down":
                return recordsPage(all("offlineTasks").stream()
                        .filter(t -> str(t, "num").equals(p.get("num")) && str(t, "userId").equals(str(user, "id")))
                        .map(this::offlineView).collect(Collectors.toList()), p);
            case "nc-controller/page":
                return recordsPage(all("controllers").stream().map(this::expand).collect(Collectors.toList()), p);
            case "nc-record/page":
                return recordsPage(all("controllerRecords").stream()
                        .filter(r -> str(r, "controller").equals(p.get("id")))
                        .map(r -> {
                            JsonObject c = expand(byId("controllers", r.get("controller").getAsInt()));
                            JsonObject view = r.deepCopy();
                            view.addProperty("ncNum", str(c, "num"));
                            for (String k : new String[]{"deptName", "modelName", "ip"}) {
                                view.add(k, c.get(k));
                            }
                            return view;
                        }).collect(Collectors.toList()), p);
            default:
                return null;
        }
    }

    /** A new random captcha: the code drawn as a PNG, sent as plain base64 (no data: prefix). */
    private JsonElement verify() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(CAPTCHA_CHARS.charAt(random.nextInt(CAPTCHA_CHARS.length())));
        }
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
            g.drawLine(random.nextInt(100), random.nextInt(40), random.nextInt(100), random.nextInt(40));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
        for (int i = 0; i < code.length(); i++) {
            g.setColor(new Color(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
            g.drawString(String.valueOf(code.charAt(i)), 8 + i * 22, 28 + random.nextInt(6));
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        String uuid = UUID.randomUUID().toString();
        captchas.put(uuid, code.toString());
        lastCaptchaCode = code.toString();
        System.out.println("[stub-server] captcha " + uuid + ": " + code);
        JsonObject map = new JsonObject();
        map.addProperty("image", Base64.getEncoder().encodeToString(png.toByteArray()));
        map.addProperty("uuid", uuid);
        JsonObject data = new JsonObject();
        data.add("map", map);
        return data;
    }

    private JsonElement login(Map<String, String> p) {
        // A captcha is good for one attempt only.
        String code = captchas.remove(p.getOrDefault("uuid", ""));
        if (code == null || !code.equalsIgnoreCase(p.get("imageCode"))) {
            throw new Refused("验证码错误");
        }
        JsonObject user = find("users", "userName", p.get("userName"));
        if (user == null || !str(user, "password").equals(p.get("password"))) {
            throw new Refused("用户名或密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.get("id").getAsInt());
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        return data;
    }

    private JsonElement register(Map<String, String> p, JsonObject body) {
        String phone = p.getOrDefault("phone", "");
        String code = smsCodes.get(phone);
        if (code == null || !code.equals(p.get("smsCode"))) {
            throw new Refused("短信验证码错误");
        }
        if (body == null || find("users", "userName", str(body, "userName")) != null) {
            throw new Refused("账号已存在");
        }
        JsonObject user = body.deepCopy();
        user.addProperty("id", nextId("users"));
        user.addProperty("phone", phone);
        user.addProperty("active", true);
        JsonObject defaults = db.getAsJsonObject("newUser");
        user.add("deptId", defaults.get("deptId"));
        user.add("roleId", defaults.get("roleId"));
        db.getAsJsonArray("users").add(user);
        smsCodes.remove(phone);
        return json("注册成功");
    }

    /** Whether the user may open the device (lock id or key number + model name), and the key's cores. */
    private JsonElement authorize(String num, String modelName, JsonObject user) {
        JsonObject model = find("models", "name", modelName);
        boolean isKey = model != null && model.get("classId").getAsInt() == 2;
        JsonObject device = model == null ? null : all(isKey ? "keys" : "locks").stream()
                .filter(d -> str(d, isKey ? "num" : "lockId").equals(num) && str(d, "model").equals(modelName))
                .findFirst().orElse(null);
        if (device == null) {
            throw new Refused("设备不存在");
        }
        JsonArray list = new JsonArray();
        boolean authorized = false;
        for (JsonObject a : all("authorizations")) {
            if (str(a, "userId").equals(str(user, "id")) && str(a, "model").equals(modelName)
                    && str(a, "num").equals(num) && !expired(str(a, "endTime"))) {
                authorized = true;
                for (JsonElement core : a.getAsJsonArray("cores")) {
                    JsonObject item = new JsonObject();
                    item.addProperty("sn", str(byId("cores", core.getAsInt()), "num"));
                    item.addProperty("time", str(a, "endTime"));
                    list.add(item);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("authorize", authorized);
        data.add("list", list);
        return data;
    }

    private JsonElement newElockRecord(JsonObject body, JsonObject user) {
        JsonObject elock = body == null ? null : body.getAsJsonObject("elock");
        if (elock == null) {
            throw new Refused("记录不完整");
        }
        String modelName = elock.has("model") ? str(elock.getAsJsonObject("model"), "name") : "";
        JsonObject lock = all("locks").stream()
                .filter(l -> str(l, "lockId").equals(str(elock, "lockId")) && (modelName.isEmpty() || str(l, "model").equals(modelName)))
                .findFirst().orElseThrow(() -> new Refused("电子锁不存在"));
        JsonObject record = new JsonObject();
        record.addProperty("id", nextId("lockRecords"));
        record.add("lock", lock.get("id"));
        record.addProperty("actionId", body.has("actionType") ? body.getAsJsonObject("actionType").get("id").getAsInt() : 1);
        record.add("userId", user.get("id"));
        record.addProperty("opDate", body.has("opDate") ? str(body, "opDate") : LocalDateTime.now().format(TIME));
        prepend("lockRecords", record);
        return record;
    }

    private JsonElement newKeyRecord(JsonObject body, JsonObject user) {
        JsonObject key = body == null ? null : find("keys", "num", str(body, "keyNum"));
        if (key == null) {
            throw new Refused("钥匙不存在");
        }
        JsonObject record = new JsonObject();
        record.addProperty("id", nextId("keyRecords"));
        record.add("key", key.get("id"));
        record.addProperty("coreNum", str(body, "coreNum"));
        record.addProperty("actionId", body.has("actionId") ? body.get("actionId").getAsInt() : 1);
        record.add("userId", user.get("id"));
        record.addProperty("time", body.has("time") ? str(body, "time") : LocalDateTime.now().format(TIME));
        prepend("keyRecords", record);
        return record;
    }

    // ---------------------------------------------------------------- views in the beans' shapes

    /**
     * A device with its references filled in: deptId gives department/deptName, the model name
     * gives the model object/modelId/modelName, opTypeId gives opType.
     */
    private JsonObject expand(JsonObject o) {
        JsonObject view = o.deepCopy();
        if (o.has("deptId")) {
            JsonObject dept = byId("departments", o.get("deptId").getAsInt());
            view.add("department", dept);
            view.add("deptName", dept.get("name"));
        }
        if (o.has("model")) {
            JsonObject model = find("models", "name", str(o, "model"));
            view.add("model", model);
            view.add("modelId", model.get("id"));
            view.add("modelName", model.get("name"));
        }
        if (o.has("opTypeId")) {
            view.add("opType", byId("opTypes", o.get("opTypeId").getAsInt()));
        }
        return view;
    }

    /** A user (user.User / lock.User / box.User) with department and role, without password. */
    private JsonElement userView(JsonObject user) {
        if (user == null) {
            return JsonNull.INSTANCE;
        }
        JsonObject view = expand(user);
        view.remove("password");
        view.add("role", byId("roles", user.get("roleId").getAsInt()));
        return view;
    }

    /** A record with the device it points to (field ref, id in table) put under key as = a copy. */
    private JsonObject record(JsonObject r, String ref, String as, String table) {
        JsonObject view = r.deepCopy();
        view.add(as, expand(byId(table, r.get(ref).getAsInt())));
        return view;
    }

    /** lock.ListItem: elock, user, elockOptype. */
    private JsonObject lockRecordView(JsonObject r) {
        JsonObject view = record(r, "lock", "elock", "locks");
        view.add("user", userView(byId("users", r.get("userId").getAsInt())));
        view.add("elockOptype", byId("actions", r.get("actionId").getAsInt()));
        return view;
    }

    private JsonObject alarmView(JsonObject r) {
        JsonObject view = record(r, "box", "gjx", "boxes");
        view.add("user", r.get("userId").isJsonNull() ? JsonNull.INSTANCE : userView(byId("users", r.get("userId").getAsInt())));
        view.add("type", byId("alarmTypes", r.get("typeId").getAsInt()));
        return view;
    }

    /** key.KeyRecords */
    private JsonObject keyRecordView(JsonObject r) {
        JsonObject key = expand(byId("keys", r.get("key").getAsInt()));
        JsonObject user = byId("users", r.get("userId").getAsInt());
        JsonObject core = find("cores", "num", str(r, "coreNum"));
        JsonObject view = r.deepCopy();
        view.add("keyId", key.get("id"));
        view.add("keyNum", key.get("num"));
        view.add("deptName", key.get("deptName"));
        view.addProperty("coreId", core == null ? 0 : core.get("id").getAsInt());
        view.add("action", byId("actions", r.get("actionId").getAsInt()).get("name"));
        view.add("userName", user.get("userName"));
        return view;
    }

    /** offline.OfflineItem: minute is -1 once the end time has passed. */
    private JsonObject offlineView(JsonObject t) {
        JsonObject user = byId("users", t.get("userId").getAsInt());
        JsonObject view = t.deepCopy();
        view.add("fullName", user.get("fullName"));
        view.add("deptId", user.get("deptId"));
        if (expired(str(t, "endTime"))) {
            view.addProperty("minute", -1);
        }
        JsonArray cores = new JsonArray();
        for (JsonElement id : t.getAsJsonArray("cores")) {
            cores.add(expand(byId("cores", id.getAsInt())));
        }
        view.add("cores", cores);
        return view;
    }

    // ---------------------------------------------------------------- paging

    /** BaseBean: {"pageInfo": {"list": [...], ...}} */
    private static JsonObject basePage(List<JsonObject> rows, Map<String, String> p) {
        JsonObject page = new JsonObject();
        int pageNum = num(p, "pageNum", 1), pageSize = num(p, "pageSize", 10);
        page.addProperty("pageNum", pageNum);
        page.addProperty("pageSize", pageSize);
        page.addProperty("total", rows.size());
        page.addProperty("pages", (rows.size() + pageSize - 1) / pageSize);
        page.add("list", slice(rows, pageNum, pageSize));
        JsonObject data = new JsonObject();
        data.add("pageInfo", page);
        return data;
    }

    /** KeyBean, KeyRecordBean, ControllerBean, ControllerDetail, OfflineBean: {"records": [...], ...} */
    private static JsonObject recordsPage(List<JsonObject> rows, Map<String, String> p) {
        int pageNum = num(p, "pageNum", 1), pageSize = num(p, "pageSize", 10);
        JsonObject data = new JsonObject();
        data.add("records", slice(rows, pageNum, pageSize));
        data.addProperty("total", rows.size());
        data.addProperty("size", pageSize);
        data.addProperty("current", pageNum);
        data.addProperty("pages", (rows.size() + pageSize - 1) / pageSize);
        return data;
    }

    private static JsonArray slice(List<JsonObject> rows, int pageNum, int pageSize) {
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i >= 0 && i < rows.size() && i < pageNum * pageSize; i++) {
            JsonObject row = rows.get(i).deepCopy();
            row.addProperty("xuHao", i + 1);
            list.add(row);
        }
        return list;
    }

    private static int num(Map<String, String> p, String key, int fallback) {
        String value = p.get(key);
        return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    }

    // ---------------------------------------------------------------- data helpers

    private List<JsonObject> all(String table) {
        List<JsonObject> rows = new ArrayList<>();
        db.getAsJsonArray(table).forEach(e -> rows.add(e.getAsJsonObject()));
        return rows;
    }

    private JsonObject find(String table, String key, String value) {
        Predicate<JsonObject> match = o -> str(o, key).equals(value);
        return all(table).stream().filter(match).findFirst().orElse(null);
    }

    private JsonObject byId(String table, int id) {
        return find(table, "id", String.valueOf(id));
    }

    /** Newest records come first in the lists. */
    private void prepend(String table, JsonObject row) {
        JsonArray rows = new JsonArray();
        rows.add(row);
        rows.addAll(db.getAsJsonArray(table));
        db.add(table, rows);
    }

    private int nextId(String table) {
        return all(table).stream().mapToInt(o -> o.get("id").getAsInt()).max().orElse(0) + 1;
    }

    /** A filter given as an empty or missing parameter lets everything through. */
    private static boolean matches(Map<String, String> p, String key, String value) {
        String wanted = p.get(key);
        return wanted == null || wanted.isEmpty() || wanted.equals(value);
    }

    private static boolean expired(String endTime) {
        return LocalDateTime.parse(endTime, TIME).isBefore(LocalDateTime.now());
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonElement json(String text) {
        return new Gson().toJsonTree(text);
    }
}
