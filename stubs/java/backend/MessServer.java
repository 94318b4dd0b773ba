package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Replacement back end for tests and local runs. It answers the calls the app makes from records
 * held in memory, seeded from seed.json beside this class. Start: {@code MessServer.start(0)}
 * (0 = a free port), {@code port()}, {@code stop()}; or {@code java backend.MessServer <port>}.
 */
public class MessServer implements HttpHandler {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String[] REFECTORY = {"frefectoryId", "frefectoryName", "fschoolId", "fschoolName", "school",
            "fdeptNo", "fdeptName", "rpdept", "ffindCode", "frefectoryType", "fenabled", "faddr", "fremark",
            "fip", "fserPort", "fuser", "fpwd"};
    private static final String[] RECORD = {"fid", "fcheckMasId", "fcheckDept", "fcheckTarget", "faddress",
            "fchkPerson", "fchkPersonDate", "fchkPersonResult", "fchkPersonOpinion", "fcreateAt",
            "fattachImages", "fattachVoices", "fattachVedios"};

    private final HttpServer server;
    private final Map<String, List<JsonObject>> db = new HashMap<String, List<JsonObject>>();
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    /** Bodies that tests put in place of a call's answer, by the call's name (e.g. "itemsForAppMbCheckLog.gx"). */
    public final Map<String, String> replies = new ConcurrentHashMap<String, String>();
    private int nextId = 1000;

    public static void main(String[] args) throws IOException {
        MessServer s = start(Integer.parseInt(args[0]));
        System.out.println("MessServer listening on port " + s.port());
    }

    /** Starts a server with fresh seed state on the given port (0 = a free one). */
    public static MessServer start(int port) throws IOException {
        return new MessServer(port);
    }

    private MessServer(int port) throws IOException {
        load();
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", this);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The live records of one seed table (e.g. "orders", "messages", "records"), for tests to inspect. */
    public List<JsonObject> rows(String table) {
        return db.get(table);
    }

    // ---------------------------------------------------------------- seed

    private void load() throws IOException {
        InputStream in = MessServer.class.getResourceAsStream("seed.json");
        JsonObject seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        in.close();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (JsonElement row : e.getValue().getAsJsonArray()) {
                list.add(dates(row).getAsJsonObject());
            }
            db.put(e.getKey(), list);
        }
        for (JsonObject s : db.get("schools")) {
            fill(s, find("depts", "fdeptNo", str(s, "fdeptNo")), "fdeptName");
        }
        for (JsonObject r : db.get("refectories")) {
            JsonObject s = find("schools", "fschoolId", str(r, "fschoolId"));
            fill(r, s, "fschoolName", "fdeptNo", "fdeptName");
            r.addProperty("school", str(r, "fschoolName"));
            r.addProperty("rpdept", str(r, "fdeptName"));
            r.addProperty("frefectoryType", "1");
            r.addProperty("fenabled", "1");
        }
        for (String t : new String[]{"warnings", "complaints", "ratings"}) {
            for (JsonObject o : db.get(t)) {
                fill(o, find("refectories", "frefectoryId", str(o, "frefectoryId")),
                        "frefectoryName", "fschoolId", "fschoolName", "fdeptNo", "fdeptName");
                fill(o, find("warnItems", "fwarnCode", str(o, "fwarnCode")), "fwarnName");
            }
        }
        for (JsonObject w : db.get("warnings")) {
            if (!w.has("fresult")) {
                w.addProperty("fresult", "0");
            }
        }
        for (JsonObject u : db.get("users")) {
            u.addProperty("deptName", str(find("depts", "fdeptNo", str(u, "deptNo")), "fdeptName"));
            u.addProperty("schoolName", str(find("schools", "fschoolId", str(u, "schoolId")), "fschoolName"));
            u.addProperty("refectoryName", str(find("refectories", "frefectoryId", str(u, "refectoryId")), "frefectoryName"));
        }
        for (JsonObject r : db.get("records")) {
            for (String k : new String[]{"fattachImages", "fattachVoices", "fattachVedios"}) {
                r.addProperty(k, r.has(k) ? r.get(k).toString() : "[]");
            }
        }
    }

    /** Replaces every string "@N rest" by the date today+N followed by rest. */
    private static JsonElement dates(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                f.setValue(dates(f.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, dates(a.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = Pattern.compile("^@(-?\\d+)(.*)$").matcher(e.getAsString());
            if (m.matches()) {
                return new JsonPrimitive(day(Integer.parseInt(m.group(1))) + m.group(2));
            }
        }
        return e;
    }

    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    private static void fill(JsonObject to, JsonObject from, String... keys) {
        for (String k : keys) {
            if (!to.has(k)) {
                to.addProperty(k, str(from, k));
            }
        }
    }

    /** A copy holding just the given keys; a key the record lacks is given as "". */
    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) {
            r.add(k, o.has(k) && o.get(k).isJsonPrimitive() ? o.get(k) : new JsonPrimitive(""));
        }
        return r;
    }

    private JsonObject find(String table, String key, String value) {
        for (JsonObject o : db.get(table)) {
            if (str(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** True when the parameter is absent or empty, or equals the record's field. */
    private static boolean is(Map<String, String> p, String param, JsonObject o, String field) {
        String v = p.get(param);
        return v == null || v.isEmpty() || v.equals(str(o, field));
    }

    /** 1-based page of limit rows; a missing or 0 page or limit means all rows. */
    private static <T> List<T> page(List<T> l, String page, String limit) {
        int p = page == null || page.isEmpty() ? 0 : Integer.parseInt(page);
        int n = limit == null || limit.isEmpty() ? 0 : Integer.parseInt(limit);
        if (p <= 0 || n <= 0) {
            return l;
        }
        int from = Math.min((p - 1) * n, l.size());
        return l.subList(from, Math.min(from + n, l.size()));
    }

    private static JsonObject list(String key, List<JsonObject> all, List<JsonObject> shown) {
        JsonObject r = new JsonObject();
        r.addProperty("total", all.size());
        r.add(key, GSON.toJsonTree(shown));
        return r;
    }

    private static JsonObject result(String key, Object ok, String msgKey, String msg) {
        JsonObject r = new JsonObject();
        r.add(key, GSON.toJsonTree(ok));
        r.addProperty(msgKey, msg);
        return r;
    }

    // ---------------------------------------------------------------- HTTP

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> p = new HashMap<String, String>();
        form(p, ex.getRequestURI().getRawQuery());
        if (type == null || !type.startsWith("multipart/")) {
            form(p, new String(body, StandardCharsets.UTF_8));
        }
        String reply = replies.get(path.substring(path.lastIndexOf('/') + 1));
        if (reply != null) {
            send(ex, 200, "text/html;charset=UTF-8", reply.getBytes(StandardCharsets.UTF_8));
            return;
        }
        Object out = answer(path, p, ex, type, body);
        if (out != null) {
            send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] file = files.get(path);
        if (file == null && path.startsWith("/files/") && !path.contains("..")) {
            InputStream in = MessServer.class.getResourceAsStream(path.substring(1));
            file = in == null ? null : readAll(in);
        }
        if (file == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, path.endsWith(".pdf") ? "application/pdf" : path.endsWith(".png") ? "image/png"
                    : "application/octet-stream", file);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        OutputStream os = ex.getResponseBody();
        os.write(data);
        os.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bos.write(buf, 0, n);
        }
        in.close();
        return bos.toByteArray();
    }

    /** URL-encoded k=v&... (form bodies, query strings). */
    private static void form(Map<String, String> p, String s) throws IOException {
        if (s == null) {
            return;
        }
        for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private Object answer(String path, Map<String, String> p, HttpExchange ex, String type, byte[] body) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        switch (name) {
            case "getListForAppAppSysInfo.gx": return districts(ex);
            case "loginDevice.gx": return login(p);
            case "getAllDataPageForAppRprefectory.gx": return refectories(p);
            case "queryDataForAppRpschool.gx": return schools(p);
            case "getWarnBillDataForAppWarnBillSet.gx": return list("items", db.get("warnItems"), page(db.get("warnItems"), p.get("page"), p.get("limit")));
            case "getDataForAppWarnCheckedBillDetail.gx": return checkedBills(p);
            case "listForAppReportWarnCheckRpt.gx": return warnRecords(p);
            case "factoryForAppWarnTvSet.gx": return warnLights(p);
            case "factoryDtlForAppWarnTvSet.gx": return warnItemLights(p);
            case "listForAppWarnEvent.gx": return openWarnings(p);
            case "dealResultForAppWarnCheckedBillDetail.gx": return processWarning(p);
            case "uploadImage.gx": return upload("image", type, body);
            case "uploadVoice.gx": return upload("voice", type, body);
            case "uploadVedio.gx": return upload("video", type, body);
            case "getDataForAppMbTask.gx": return tasks(p);
            case "receiveForAppMbTask.gx": return task(p.get("fid"), "0", "1", "freceiveTime");
            case "finishForAppMbTask.gx": return task(p.get("fid"), "1", "2", "ffinishTime");
            case "giveupForAppMbTask.gx": return task(p.get("fid"), "1", "3", "ffinishTime");
            case "getDataForAppMbCheckMas.gx": return templates(p);
            case "itemsForAppMbCheckLog.gx": return checkItems(p.get("fmasId"));
            case "dtlForAppMbCheckLog.gx": return recordRows(p.get("flogId"));
            case "updateForAppMbCheckLog.gx": return saveRecord(p);
            case "pdfForAppMbCheckLog.gx": return pdf(p.get("fid"));
            case "getDataForAppMbCheckLog.gx": return records(p);
            case "listForAppIvcomplain.gx": return complaints(p);
            case "updateForAppIvcomplain.gx": return replyComplaint(p);
            case "saveMsgForAppIvcomplain.gx": return sendReply(p);
            case "getIvappraiseForAppIvappraise.gx": return ratings(p);
            case "avgForAppIvappraise.gx": return ratingAverages(p.get("frefectoryId"));
            case "getIvdayMenudtlsDataForAppIvdayMenumas.gx": return menu(p.get("frefectoryId"), p.get("fcreateAt"));
            case "createForAppAppDiancan.gx": return order(p);
            case "updateForAppDinnerOrder.gx": return dinnerOrder(p);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- districts, login, places

    private Object districts(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        host = host == null ? "127.0.0.1" : host.replaceAll(":\\d+$", "");
        JsonArray a = new JsonArray();
        for (JsonObject d : db.get("districts")) {
            JsonObject o = pick(d, "fdeptName", "sortno");
            o.addProperty("fip", host);
            o.addProperty("fport", String.valueOf(port()));
            o.addProperty("fremark", "");
            a.add(o);
        }
        return a;
    }

    private Object login(Map<String, String> p) {
        JsonObject u = find("users", "account", p.get("account"));
        if (u == null || !str(u, "password").equals(p.get("password"))) {
            return result("success", false, "failure", "用户名或密码错误");
        }
        JsonObject r = pick(u, "empName", "roleType", "deptName", "deptNo", "schoolName", "schoolId",
                "refectoryName", "refectoryId", "sysuserid");
        r.addProperty("success", true);
        r.addProperty("failure", "");
        return r;
    }

    private List<JsonObject> refectoriesIn(Map<String, String> p) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject r : db.get("refectories")) {
            if (is(p, "query_fdeptNo", r, "fdeptNo") && is(p, "query_fschoolId", r, "fschoolId")
                    && is(p, "query_frefectoryId", r, "frefectoryId")) {
                l.add(r);
            }
        }
        return l;
    }

    private Object refectories(Map<String, String> p) {
        String name = p.get("frefectoryName");
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject r : refectoriesIn(p)) {
            if (name == null || str(r, "frefectoryName").contains(name)) {
                l.add(pick(r, REFECTORY));
            }
        }
        return list("items", l, page(l, p.get("page"), p.get("limit")));
    }

    private Object schools(Map<String, String> p) {
        JsonArray a = new JsonArray();
        for (JsonObject s : db.get("schools")) {
            if (is(p, "query_fdeptNo", s, "fdeptNo")) {
                a.add(pick(s, "fschoolId", "fschoolName", "fdeptNo", "fdeptName", "ffindCode"));
            }
        }
        return a;
    }

    // ---------------------------------------------------------------- warnings

    private static boolean open(JsonObject w) {
        return !"1".equals(str(w, "fcheckStatu"));
    }

    private Object checkedBills(Map<String, String> p) {
        String start = p.get("query_fcreateAt_start");
        String end = p.get("query_fcreateAt_end");
        String who = p.get("query_fsendEmpNames");
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject w : db.get("warnings")) {
            String d = str(w, "fcreateAt").substring(0, 10);
            if ((start == null || start.isEmpty() || d.compareTo(start) >= 0) && (end == null || end.isEmpty() || d.compareTo(end) <= 0)
                    && is(p, "query_fwarnCode", w, "fwarnCode") && is(p, "query_frefectoryId", w, "frefectoryId")
                    && is(p, "query_fdeptNo", w, "fdeptNo") && is(p, "query_fschoolId", w, "fschoolId")
                    && is(p, "query_fresult", w, "fresult") && (who == null || str(w, "fsendEmpNames").contains(who))) {
                JsonObject o = pick(w, "fid", "fbillNo", "fwarnName", "fwarnCode", "fdeptName", "fdeptNo", "fptyId",
                        "fgroupKey", "fschoolId", "fschoolName", "fcreateAt", "sysuserid", "checkDate", "frefectoryId",
                        "frefectoryName", "fsendText", "fsendEmpNames", "username", "faddImagePic", "fresult",
                        "checkUser", "fopinion", "fsendPhones");
                o.addProperty("warnBill", str(w, "fwarnName"));
                o.addProperty("fisHaveEntity", "0");
                l.add(o);
            }
        }
        return list("items", l, page(l, p.get("page"), p.get("limit")));
    }

    private Object warnRecords(Map<String, String> p) {
        String status = p.get("query_fcheckStatu");
        Map<String, String> q = new HashMap<String, String>(p);
        q.remove("query_fresult");
        JsonArray a = new JsonArray();
        for (JsonElement e : ((JsonObject) checkedBills(q)).getAsJsonArray("items")) {
            JsonObject w = find("warnings", "fid", e.getAsJsonObject().get("fid").getAsString());
            String checked = open(w) ? "0" : "1";
            if (status == null || status.isEmpty() || "2".equals(status) || status.equals(checked)) {
                JsonObject o = pick(w, "fbillNo", "fschoolId", "fschoolName", "frefectoryName", "fwarnName",
                        "fcreateAt", "fresult", "fopinion");
                o.addProperty("ftext", str(w, "fsendText"));
                o.addProperty("fcheckStatu", checked);
                a.add(o);
            }
        }
        return a;
    }

    private int openCount(String refectoryId, String warnCode) {
        int n = 0;
        for (JsonObject w : db.get("warnings")) {
            if (open(w) && str(w, "frefectoryId").equals(refectoryId) && (warnCode == null || str(w, "fwarnCode").equals(warnCode))) {
                n++;
            }
        }
        return n;
    }

    private static JsonObject light(JsonObject o, int count) {
        o.addProperty("fwarnCount", count);
        o.addProperty("fcheckStatuPicPath", count > 0 ? "/files/light_red.png" : "/files/light_green.png");
        return o;
    }

    private Object warnLights(Map<String, String> p) {
        JsonArray a = new JsonArray();
        for (JsonObject r : refectoriesIn(p)) {
            JsonObject o = pick(r, "frefectoryId", "frefectoryName");
            o.addProperty("fsimpleName", str(r, "ffindCode"));
            o.addProperty("detail", "");
            a.add(light(o, openCount(str(r, "frefectoryId"), null)));
        }
        return a;
    }

    private Object warnItemLights(Map<String, String> p) {
        JsonArray a = new JsonArray();
        for (JsonObject i : db.get("warnItems")) {
            a.add(light(pick(i, "fwarnCode", "fwarnName"), openCount(p.get("frefectoryId"), str(i, "fwarnCode"))));
        }
        return a;
    }

    private Object openWarnings(Map<String, String> p) {
        JsonArray a = new JsonArray();
        for (JsonObject w : db.get("warnings")) {
            if (open(w) && str(w, "frefectoryId").equals(p.get("frefectoryId")) && str(w, "fwarnCode").equals(p.get("fwarnType"))) {
                JsonObject o = pick(w, "fid", "fschoolName", "frefectoryName", "frefectoryId", "fdeptName");
                o.addProperty("fwarnId", str(w, "fbillNo"));
                o.addProperty("fwarnType", str(w, "fwarnCode"));
                o.addProperty("fcreateDate", str(w, "fcreateAt"));
                o.addProperty("fwarnContent", str(w, "fsendText"));
                a.add(o);
            }
        }
        return a;
    }

    private Object processWarning(Map<String, String> p) {
        JsonObject w = find("warnings", "fid", p.get("fid"));
        if (w == null) {
            return result("status", 0, "msg", "预警不存在");
        }
        String user = str(find("users", "sysuserid", p.get("sysuserid")), "empName");
        for (String k : new String[]{"fresult", "fopinion", "faddImagePic", "sysuserid"}) {
            w.addProperty(k, p.get(k));
        }
        w.addProperty("username", user);
        w.addProperty("checkUser", user);
        w.addProperty("checkDate", now());
        w.addProperty("fcheckStatu", "1");
        return result("status", 1, "msg", "处理成功");
    }

    // ---------------------------------------------------------------- uploads

    private Object upload(String kind, String type, byte[] body) {
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            String head = h < 0 ? "" : new String(part.substring(0, h).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            if (head.contains("name=\"file\"")) {
                Matcher m = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                String name = m.find() ? m.group(1) : "file";
                String path = "/upload/" + kind + "/" + (nextId++) + "/" + name;
                files.put(path, part.substring(h + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
                JsonObject r = new JsonObject();
                r.addProperty("success", "true");
                r.addProperty("file_path", path);
                r.addProperty("file_name", name);
                return r;
            }
        }
        return result("success", "false", "failure", "没有上传文件");
    }

    // ---------------------------------------------------------------- tasks

    private Object tasks(Map<String, String> p) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject t : db.get("tasks")) {
            if (str(t, "sysuserid").equals(p.get("query_fsysuserid")) && is(p, "query_fstatus", t, "fstatus")) {
                l.add(pick(t, "fid", "ftitle", "fcontent", "fstatus", "freceiveTime", "ffinishTime", "flimitDate", "fpersonName"));
            }
        }
        return list("items", l, page(l, p.get("page"), p.get("limit")));
    }

    private Object task(String fid, String from, String to, String timeKey) {
        JsonObject t = find("tasks", "fid", fid);
        if (t == null || !str(t, "fstatus").equals(from)) {
            return result("success", "false", "failure", "任务状态不允许此操作");
        }
        t.addProperty("fstatus", to);
        t.addProperty(timeKey, now());
        return result("success", "true", "failure", "");
    }

    // ---------------------------------------------------------------- check templates and records

    private Object templates(Map<String, String> p) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject t : db.get("templates")) {
            if (is(p, "deptNo", t, "fdeptNo")) {
                JsonObject o = pick(t, "fid", "fformName", "fdeptNo");
                o.addProperty("fdeptName", str(find("depts", "fdeptNo", str(t, "fdeptNo")), "fdeptName"));
                o.addProperty("fdelFlag", "0");
                l.add(o);
            }
        }
        return list("items", l, page(l, p.get("page"), p.get("limit")));
    }

    private Object checkItems(String masId) {
        JsonArray a = new JsonArray();
        JsonObject t = find("templates", "fid", masId);
        if (t != null) {
            for (JsonElement e : t.getAsJsonArray("items")) {
                JsonObject o = pick(e.getAsJsonObject(), "fid", "fitemCode", "fitemContent", "fitemTypeNo");
                o.addProperty("fmasId", masId);
                a.add(o);
            }
        }
        return a;
    }

    private Object recordRows(String logId) {
        JsonArray a = new JsonArray();
        JsonObject r = find("records", "fid", logId);
        if (r != null) {
            int i = 0;
            for (JsonElement e : r.getAsJsonArray("data")) {
                JsonObject o = pick(e.getAsJsonObject(), "fitemId", "fpass", "fnotpass", "fremark");
                o.addProperty("fid", logId + "-" + (++i));
                o.addProperty("flogId", logId);
                o.addProperty("fdelFlag", "0");
                a.add(o);
            }
        }
        return a;
    }

    private Object saveRecord(Map<String, String> p) {
        String fid = p.get("fid");
        JsonObject r;
        if (fid == null) {
            fid = "L" + (nextId++);
            r = new JsonObject();
            r.addProperty("fid", fid);
            r.addProperty("fcreateAt", now());
            r.add("data", new JsonArray());
            for (String k : new String[]{"fattachImages", "fattachVoices", "fattachVedios"}) {
                r.addProperty(k, "[]");
            }
            db.get("records").add(r);
        } else {
            r = find("records", "fid", fid);
            if (r == null) {
                return result("success", "false", "fid", "");
            }
        }
        for (Map.Entry<String, String> e : p.entrySet()) {
            if ("data".equals(e.getKey())) {
                r.add("data", new JsonParser().parse(e.getValue()));
            } else if (!"fid".equals(e.getKey())) {
                r.addProperty(e.getKey(), e.getValue());
            }
        }
        return result("success", "true", "fid", fid);
    }

    private Object records(Map<String, String> p) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject r : db.get("records")) {
            if (is(p, "deptNo", r, "deptNo")) {
                l.add(pick(r, RECORD));
            }
        }
        Collections.sort(l, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return str(b, "fcreateAt").compareTo(str(a, "fcreateAt"));
            }
        });
        return list("items", l, page(l, p.get("page"), p.get("limit")));
    }

    private Object pdf(String fid) {
        JsonObject r = find("records", "fid", fid);
        if (r == null) {
            return result("success", "false", "path", "");
        }
        String path = "/pdf/checklog/" + fid + ".pdf";
        files.put(path, CheckLogPdf.write(r, find("templates", "fid", str(r, "fcheckMasId"))));
        return result("success", "true", "path", path);
    }

    // ---------------------------------------------------------------- complaints, ratings

    private Object complaints(Map<String, String> p) {
        JsonArray a = new JsonArray();
        for (JsonObject c : db.get("complaints")) {
            if (is(p, "query_fdeptNo", c, "fdeptNo") && is(p, "query_fschoolId", c, "fschoolId")
                    && is(p, "query_frefectoryId", c, "frefectoryId")) {
                a.add(pick(c, "fid", "fname", "fphone", "fcontent", "fcreateAt", "fdeptNo", "fdeptName", "fschoolId",
                        "fschoolName", "frefectoryId", "frefectoryName", "fisreply", "freply", "fdisposeResult", "imgUrl"));
            }
        }
        return a;
    }

    private Object replyComplaint(Map<String, String> p) {
        JsonObject c = find("complaints", "fid", p.get("fid"));
        if (c == null) {
            return result("success", "false", "failure", "投诉不存在");
        }
        c.addProperty("fdisposeResult", p.get("fcontrol"));
        c.addProperty("freply", p.get("freply"));
        c.addProperty("fisreply", "1");
        return result("success", "true", "failure", "");
    }

    private Object sendReply(Map<String, String> p) {
        JsonObject m = new JsonObject();
        for (String k : new String[]{"fphone", "fcontent", "freply"}) {
            m.addProperty(k, p.get(k));
        }
        m.addProperty("fcreateAt", now());
        db.get("messages").add(m);
        for (JsonObject c : db.get("complaints")) {
            if (str(c, "fphone").equals(p.get("fphone")) && str(c, "fcontent").equals(p.get("fcontent"))) {
                c.addProperty("freply", p.get("freply"));
                c.addProperty("fisreply", "1");
            }
        }
        return result("success", "true", "failure", "");
    }

    private List<JsonObject> ratingsOf(String refectoryId) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject r : db.get("ratings")) {
            if (refectoryId == null || refectoryId.isEmpty() || str(r, "frefectoryId").equals(refectoryId)) {
                l.add(pick(r, "fid", "frefectoryId", "frefectoryName", "fcaisePoint", "fhygienePoint", "fservicePoint",
                        "fcaiseComment", "fhygieneComment", "fserviceComment", "fcreateAt"));
            }
        }
        return l;
    }

    private Object ratings(Map<String, String> p) {
        List<JsonObject> l = ratingsOf(p.get("frefectoryId"));
        String cur = p.get("curPage");
        return list("data", l, page(l, cur == null || cur.isEmpty() ? "1" : cur, p.get("pageSize")));
    }

    private Object ratingAverages(String refectoryId) {
        List<JsonObject> l = ratingsOf(refectoryId);
        JsonObject r = new JsonObject();
        for (String k : new String[]{"fcaisePoint", "fhygienePoint", "fservicePoint"}) {
            float sum = 0;
            for (JsonObject o : l) {
                sum += Float.parseFloat(str(o, k));
            }
            if (!l.isEmpty()) {
                r.addProperty(k, sum / l.size());
            }
        }
        return r;
    }

    // ---------------------------------------------------------------- menus and orders

    private Object menu(String refectoryId, String date) {
        date = date == null ? "" : date.substring(0, Math.min(10, date.length()));
        List<List<JsonObject>> meals = new ArrayList<List<JsonObject>>();
        int rows = 0;
        for (int m = 1; m <= 3; m++) {
            List<JsonObject> l = new ArrayList<JsonObject>();
            for (JsonObject d : db.get("dishes")) {
                if (str(d, "frefectoryId").equals(refectoryId) && d.get("meal").getAsInt() == m && servedOn(d, date)) {
                    l.add(d);
                }
            }
            meals.add(l);
            rows = Math.max(rows, l.size());
        }
        JsonArray a = new JsonArray();
        for (int i = 0; i < rows; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("fid", refectoryId + "-" + date + "-" + (i + 1));
            for (int m = 0; m < 3; m++) {
                String s = m == 0 ? "" : String.valueOf(m + 1);
                JsonObject d = i < meals.get(m).size() ? meals.get(m).get(i) : null;
                o.addProperty("fitemNo" + s, str(d, "fitemNo"));
                o.addProperty("fitemName" + s, str(d, "fitemName"));
                o.addProperty("fprice" + s, str(d, "fprice"));
                o.addProperty("fpicPath" + s, str(d, "fpicPath"));
                o.addProperty("fsmallPicPath" + s, str(d, "fpicPath"));
                o.addProperty("fbarcode" + s, "");
                o.addProperty("item" + (m + 1), "");
            }
            o.addProperty("like_num", "0");
            o.addProperty("unlike_num", "0");
            o.addProperty("zanNum", 0);
            o.addProperty("caiNum", 0);
            a.add(o);
        }
        return a;
    }

    private static boolean servedOn(JsonObject dish, String date) {
        for (JsonElement off : dish.getAsJsonArray("days")) {
            if (day(off.getAsInt()).equals(date)) {
                return true;
            }
        }
        return false;
    }

    private Object order(Map<String, String> p) {
        JsonObject o = new JsonObject();
        o.addProperty("fuserid", p.get("fuserid"));
        o.addProperty("fdate", p.get("fdate").substring(0, Math.min(10, p.get("fdate").length())));
        o.addProperty("mealType", p.get("mealType"));
        o.add("fcontent", new JsonParser().parse(p.get("fcontent")));
        o.addProperty("fcreateAt", now());
        db.get("orders").add(o);
        JsonObject r = new JsonObject();
        r.addProperty("success", "true");
        return r;
    }

    private Object dinnerOrder(Map<String, String> p) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"sysuserid", "fusername", "frefectoryId", "forderDate", "ffoodSeq"}) {
            o.addProperty(k, p.get(k));
        }
        o.addProperty("fcreateAt", now());
        db.get("orders").add(o);
        return result("success", "true", "failure", "");
    }
}
