// Stands in for the app's school server (every call the app makes through Urls): in-memory state from seed.json, loopback only.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

public class StubServer {
    static class User { String userId, loginName, pwd, name, sex = "", phone = "", no = "", schoolId = "", gradeId = "", classId = "", currentChild;
        int userType; List<String> children = new ArrayList<>(), schools = new ArrayList<>(); }
    static class School { String schoolId, schoolName; List<Grade> grades = new ArrayList<>(); }
    static class Grade { String gradeId, gradeName; List<Clazz> classes = new ArrayList<>(); }
    static class Clazz { String classId, className; }
    static class Category { String courseCategoryId, courseCategoryName; }
    static class Course { String courseId, courseName, courseCategoryId, createType, imageUrl, color, publisherName, courseAddress, courseObject,
        leader, phoneNum, joinLimit, chargeType, chargeDetail, classPrepare, courseExplain, latitude, longitude, stuRole; int browseCount; }
    static class Session { String detailId, courseId, teacherName, start, end; int day, places; Integer fromNowHours, toNowHours;
        transient int residue; transient LocalDateTime begin, finish; }
    static class Apply { String stuId, detailId; boolean signed; Record record;
        transient LocalDateTime signIn, signOut; transient String inAddr = "", outAddr = ""; }
    static class Record { String recordId, felling = "", evalContent = "", isShare = "0", shareContent = ""; int evalStar;
        List<Map<String, String>> files = new ArrayList<>(); Set<String> praisedBy = new LinkedHashSet<>(); List<Comment> comments = new ArrayList<>();
        transient LocalDateTime shareTime; transient Apply apply; }
    static class Comment { String userId, content; transient LocalDateTime time; }
    static class Seed { String projectName; List<Map<String, String>> areas; List<School> schools; List<User> users; List<Category> categories;
        List<Course> courses; List<Session> sessions; List<Apply> applications; Map<String, List<String>> collects; }

    /** A refused call: its code and reason. */
    static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;
        Fail(String code, String msg) { super(msg); this.code = code; }
    }

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy年MM月dd日"), HM = DateTimeFormatter.ofPattern("HH:mm"),
            DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    static final Set<String> OPEN = Set.of("serviceList", "configUrl", "login", "common_verCode", "common_checkVerCodeByBindAccount",
            "getSchOrStuListByUser", "auth_bindAccount", "common_checkVerCodeByFindPwd", "auth_findPwd");
    static final String AGREEMENT = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>用户协议及隐私政策</title></head><body>"
            + "<h3>用户协议及隐私政策</h3><p>本平台用于记录中小学生的社会实践活动。您的账号、手机号和活动记录仅用于学校的社会实践管理。</p>"
            + "<p>签到时会读取您的位置，仅用于确认到场。</p></body></html>";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final LocalDateTime t0 = LocalDateTime.now().withSecond(0).withNano(0);
    private final Seed seed;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, School> schools = new LinkedHashMap<>();
    private final Map<String, Course> courses = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    private final List<Apply> applies = new ArrayList<>();
    private final Map<String, Set<String>> collects = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>(), codes = new HashMap<>(), fileTypes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int nextId = 5000;
    private HttpServer server;
    private ExecutorService pool;

    private StubServer() throws IOException {
        try (Reader r = readSeed()) { seed = gson.fromJson(r, Seed.class); }
        seed.users.forEach(u -> users.put(u.userId, u));
        seed.schools.forEach(s -> schools.put(s.schoolId, s));
        for (User u : seed.users) if (u.userType == 3 && !u.children.isEmpty()) u.currentChild = u.children.get(0);
        for (Course c : seed.courses) { courses.put(c.courseId, c); putImage(c.imageUrl, c.color); }
        for (Session s : seed.sessions) {
            if (s.fromNowHours != null) { s.begin = t0.plusHours(s.fromNowHours); s.finish = t0.plusHours(s.toNowHours); }
            else { LocalDate d = t0.toLocalDate().plusDays(s.day); s.begin = d.atTime(LocalTime.parse(s.start)); s.finish = d.atTime(LocalTime.parse(s.end)); }
            s.residue = s.places;
            sessions.put(s.detailId, s);
        }
        for (Apply a : seed.applications) {
            Session s = sessions.get(a.detailId);
            Course c = courses.get(s.courseId);
            s.residue--;
            if (a.signed) { a.signIn = s.begin; a.signOut = s.finish; a.inAddr = a.outAddr = c.courseAddress; }
            if (a.record != null) {
                a.record.recordId = "r" + nextId++;
                a.record.apply = a;
                a.record.shareTime = s.finish.plusHours(1);
                int i = 0;
                for (Comment cm : a.record.comments) cm.time = a.record.shareTime.plusMinutes(30 + 10 * i++);
            }
            applies.add(a);
        }
        if (seed.collects != null) seed.collects.forEach((k, v) -> collects.put(k, new LinkedHashSet<>(v)));
    }

    private static Reader readSeed() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/stubserver/seed.json");
        if (in == null) in = Files.newInputStream(Paths.get("stubs/server/stubserver/seed.json"));
        return new InputStreamReader(in, StandardCharsets.UTF_8);
    }

    private void putImage(String path, String color) throws IOException {
        BufferedImage im = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        int rgb = Integer.decode(color);
        for (int x = 0; x < 160; x++) for (int y = 0; y < 120; y++) im.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(im, "png", out);
        files.put(path, out.toByteArray());
        fileTypes.put(path, "image/png");
    }

    // ---- lifecycle ----

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.pool = Executors.newCachedThreadPool();
        s.server.setExecutor(s.pool);
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }


    public String getBaseUrl() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/"; }

    public void stop() { server.stop(0); pool.shutdownNow(); }

    /** The last verification code "sent" to this phone (null if none). */
    public synchronized String lastCode(String phone) { return codes.get(phone); }

    public static void main(String[] args) throws IOException {
        String env = System.getenv("STUB_PORT");
        int port = args.length > 0 ? Integer.parseInt(args[0]) : env != null && !env.isEmpty() ? Integer.parseInt(env) : 8080;
        System.out.println(start(port).getBaseUrl());
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String name = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            if (name.equals("agreement")) { send(ex, 200, "text/html; charset=utf-8", AGREEMENT.getBytes(StandardCharsets.UTF_8)); return; }
            if (name.startsWith("files/")) {
                String p = name.substring(6);
                byte[] b;
                String type;
                synchronized (this) { b = files.get(p); type = fileTypes.get(p); }
                if (b == null) send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, type, b);
                return;
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Map<String, Object> reply;
            try {
                Map<String, String> f = new HashMap<>();
                parseForm(ex.getRequestURI().getRawQuery(), f);
                List<String[]> parts = new ArrayList<>();
                List<byte[]> data = new ArrayList<>();
                if (ct.startsWith("multipart/form-data")) parseMultipart(body, ct, f, parts, data);
                else parseForm(new String(body, StandardCharsets.UTF_8), f);
                synchronized (this) { if (name.equals("upload")) auth(f);
                    reply = name.equals("upload") ? upload(parts, data) : route(name, f); }
            } catch (Fail e) {
                reply = reply(e.code, e.getMessage(), null);
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "application/json; charset=utf-8", gson.toJson(reply("500", "服务器错误：" + e, null)).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }

    private static void parseForm(String s, Map<String, String> f) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i < 0) f.put(URLDecoder.decode(kv, StandardCharsets.UTF_8), "");
            else f.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart body: text fields go to f, file parts to parts ({field, filename, type}) and data. */
    private static void parseMultipart(byte[] body, String ct, Map<String, String> f, List<String[]> parts, List<byte[]> data) {
        int bi = ct.indexOf("boundary=");
        if (bi < 0) throw new Fail("1", "缺少 multipart 边界");
        byte[] delim = ("--" + ct.substring(bi + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String field = headerParam(head, "name"), file = headerParam(head, "filename");
            if (file == null) f.put(field, new String(content, StandardCharsets.UTF_8));
            else {
                String type = head.replaceAll("(?is).*content-type:\\s*([^\\r\\n]+).*", "$1");
                parts.add(new String[]{field, file, type.equals(head) ? null : type.trim()});
                data.add(content);
            }
            pos = next;
        }
    }

    private static String headerParam(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- replies and helpers ----

    static Map<String, Object> reply(String code, String msg, Object data) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", code);
        r.put("msg", msg);
        r.put("message", msg);
        r.put("data", data);
        return r;
    }

    static Map<String, Object> ok(Object data, String msg) { return reply("0", msg, data); }

    static Fail fail(String msg) { return new Fail("1", msg); }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    static String arg(Map<String, String> f, String k) { String v = f.get(k); return v == null ? "" : v.trim(); }

    static String need(Map<String, String> f, String k, String what) {
        String v = arg(f, k);
        if (v.isEmpty()) throw fail(what + "不能为空");
        return v;
    }

    static <T> List<T> page(List<T> all, Map<String, String> f) {
        int index, size;
        try {
            index = arg(f, "pageIndex").isEmpty() ? 0 : Integer.parseInt(arg(f, "pageIndex"));
            size = arg(f, "pageSize").isEmpty() ? 10 : Integer.parseInt(arg(f, "pageSize"));
        } catch (NumberFormatException e) { throw fail("分页参数错误"); }
        if (index < 0 || size <= 0) throw fail("分页参数错误");
        long from = (long) index * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    private User auth(Map<String, String> f) {
        String t = arg(f, "token");
        if (t.isEmpty()) throw new Fail("401", "请先登录");
        User u = users.get(tokens.get(t));
        if (u == null) throw new Fail("401", "登录已失效，请重新登录");
        return u;
    }

    /** The student the asker acts for: a student itself, a parent's current child. */
    private User actor(User me) {
        if (me.userType == 2) return me;
        if (me.userType == 3) {
            if (me.currentChild == null) throw fail("请先选择子女");
            return users.get(me.currentChild);
        }
        throw fail("该账号没有学生信息");
    }

    private static User self(User me) {
        if (me.userType != 2) throw fail(me.userType == 3 ? "家长账号不能进行此操作" : "仅学生账号可以进行此操作");
        return me;
    }

    private static User parent(User me) {
        if (me.userType != 3) throw fail("仅家长账号可以进行此操作");
        return me;
    }

    private User byLogin(String login) {
        return users.values().stream().filter(u -> u.loginName.equals(login)).findFirst().orElse(null);
    }

    private Course course(String id) {
        Course c = courses.get(id);
        if (c == null) throw fail("课程不存在");
        return c;
    }

    private Session session(String courseId, String detailId) {
        Session s = sessions.get(detailId);
        if (s == null || !s.courseId.equals(courseId)) throw fail("课时不存在");
        return s;
    }

    private Apply apply(User stu, String courseId, String detailId) {
        session(courseId, detailId);
        return applies.stream().filter(a -> a.stuId.equals(stu.userId) && a.detailId.equals(detailId)).findFirst()
                .orElseThrow(() -> fail("您没有报名该课时"));
    }

    private List<Apply> appliesOf(User stu) {
        return applies.stream().filter(a -> a.stuId.equals(stu.userId))
                .sorted(Comparator.comparing((Apply a) -> sessions.get(a.detailId).begin).reversed()).collect(Collectors.toList());
    }

    private Record record(String recordId) {
        Record r = applies.stream().map(a -> a.record).filter(x -> x != null && x.recordId.equals(recordId)).findFirst().orElse(null);
        if (r == null || !"1".equals(r.isShare)) throw fail("该分享不存在或已取消");
        return r;
    }

    private Course courseOf(Apply a) { return courses.get(sessions.get(a.detailId).courseId); }

    private String categoryName(Course c) {
        return seed.categories.stream().filter(x -> x.courseCategoryId.equals(c.courseCategoryId)).map(x -> x.courseCategoryName).findFirst().orElse("");
    }

    static String when(Session s) { return s.begin.format(DAY) + " " + s.begin.format(HM) + "-" + s.finish.format(HM); }

    static int hours(Session s) { return (int) Math.round(Duration.between(s.begin, s.finish).toMinutes() / 60.0); }

    private int activityHours(User stu) {
        return applies.stream().filter(a -> a.stuId.equals(stu.userId) && a.signOut != null).mapToInt(a -> hours(sessions.get(a.detailId))).sum();
    }

    private String gradeClass(User stu) {
        School s = schools.get(stu.schoolId);
        if (s == null) return "";
        for (Grade g : s.grades) if (g.gradeId.equals(stu.gradeId))
            for (Clazz c : g.classes) if (c.classId.equals(stu.classId)) return g.gradeName + c.className;
        return "";
    }

    private String schoolName(String id) { School s = schools.get(id); return s == null ? "" : s.schoolName; }

    private Map<String, Object> childMap(User s) {
        return m("id", s.userId, "userId", s.userId, "name", s.name, "schId", s.schoolId, "gradeId", s.gradeId, "classId", s.classId,
                "gradeClassName", gradeClass(s));
    }

    private List<Map<String, Object>> children(User p) {
        return p.children.stream().map(users::get).map(this::childMap).collect(Collectors.toList());
    }

    private void checkCode(String phone, String code) {
        String c = codes.get(phone);
        if (c == null) throw fail("请先获取验证码");
        if (!c.equals(code)) throw fail("验证码错误");
    }

    private static String phone(Map<String, String> f) {
        String p = need(f, "phone", "手机号");
        if (!p.matches("1\\d{10}")) throw fail("无效的手机号");
        return p;
    }

    private static String newPwd(String p) {
        if (p.length() < 6) throw fail("密码长度不能小于6");
        return p;
    }

    /** The account whose password a reset with this phone (and optional student account) changes. */
    private User resetTarget(String phone, String stuUserName) {
        if (!stuUserName.isEmpty()) {
            User s = byLogin(stuUserName);
            if (s == null || s.userType != 2) throw fail("学生账号不存在");
            boolean bound = users.values().stream().anyMatch(u -> u.userType == 3 && phone.equals(u.phone) && u.children.contains(s.userId));
            if (!bound) throw fail("该手机号未绑定此学生");
            return s;
        }
        return users.values().stream().filter(u -> phone.equals(u.phone)).findFirst().orElseThrow(() -> fail("该手机号未绑定账号"));
    }

    /** The record of my course that sharing works on: a shared one, else the latest one, else a new one on my latest attended session. */
    private Record courseRecord(User stu, String courseId, boolean create) {
        List<Apply> mine = appliesOf(stu).stream().filter(a -> sessions.get(a.detailId).courseId.equals(courseId)).collect(Collectors.toList());
        if (mine.isEmpty()) throw fail("您没有报名该课程");
        Optional<Record> r = mine.stream().map(a -> a.record).filter(x -> x != null && "1".equals(x.isShare)).findFirst();
        if (r.isEmpty()) r = mine.stream().map(a -> a.record).filter(Objects::nonNull).findFirst();
        if (r.isPresent() || !create) return r.orElse(null);
        Apply a = mine.stream().filter(x -> x.signOut != null).findFirst().orElseThrow(() -> fail("签退后才能分享"));
        return newRecord(a);
    }

    private Record newRecord(Apply a) {
        Record r = new Record();
        r.recordId = "r" + nextId++;
        r.apply = a;
        a.record = r;
        return r;
    }

    private static void startShare(Record r, String content) {
        r.isShare = "1";
        r.shareContent = content;
        r.shareTime = LocalDateTime.now();
        r.praisedBy.clear();
        r.comments.clear();
    }

    private Map<String, Object> courseMap(Course c, User me) {
        List<Session> ss = sessions.values().stream().filter(s -> s.courseId.equals(c.courseId)).sorted(Comparator.comparing(s -> s.begin)).collect(Collectors.toList());
        LocalDateTime now = LocalDateTime.now();
        long applied = applies.stream().filter(a -> sessions.get(a.detailId).courseId.equals(c.courseId)).count();
        String first = ss.isEmpty() ? "" : ss.get(0).begin.format(DAY), last = ss.isEmpty() ? "" : ss.get(ss.size() - 1).begin.format(DAY);
        String date = first.equals(last) ? first : first + "-" + last;
        return m("courseId", c.courseId, "courseName", c.courseName, "createType", c.createType, "imageUrl", c.imageUrl,
                "courseCategory", categoryName(c), "publisherName", c.publisherName, "courseAddress", c.courseAddress, "courseObject", c.courseObject,
                "courseDate", date, "endDate", ss.isEmpty() ? "" : ss.get(ss.size() - 1).begin.toLocalDate().toString(),
                "leader", c.leader, "phoneNum", c.phoneNum, "joinLimit", c.joinLimit, "chargeType", c.chargeType, "chargeDetail", c.chargeDetail,
                "classPrepare", c.classPrepare, "courseExplain", c.courseExplain, "latitude", c.latitude, "longitude", c.longitude,
                "browseCount", String.valueOf(c.browseCount), "orderCount", String.valueOf(applied), "applyCount", String.valueOf(applied),
                "allApplyCount", String.valueOf(ss.stream().mapToInt(s -> s.places).sum()),
                "residuePlaces", String.valueOf(ss.stream().filter(s -> s.finish.isAfter(now)).mapToInt(s -> s.residue).sum()),
                "isCollect", collects.getOrDefault(me.userId, Set.of()).contains(c.courseId) ? "1" : "0");
    }

    private Map<String, Object> shareMap(Record r, User me) {
        Apply a = r.apply;
        Course c = courseOf(a);
        return m("recordId", r.recordId, "courseId", c.courseId, "courseName", c.courseName, "courseImg", c.imageUrl, "startNum", r.evalStar,
                "shareContent", r.shareContent, "shareUserName", users.get(a.stuId).name, "viewDate", r.shareTime.format(DT),
                "praiseNum", r.praisedBy.size(), "commentNum", r.comments.size(), "zanState", r.praisedBy.contains(me.userId) ? 1 : 0,
                "zanPeople", r.praisedBy.stream().map(id -> users.get(id).name).collect(Collectors.joining("、")));
    }

    private String code(String phone) {
        String c = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, c);
        // The reply says the code was sent to the phone, but this stub only stores it in codes and
        // prints it here; lastCode reads the same stored value back.
        System.out.println("[sms] " + phone + " code " + c);
        return c;
    }

    // ---- calls ----

    private Map<String, Object> upload(List<String[]> parts, List<byte[]> data) {
        if (parts.isEmpty()) throw fail("没有上传文件");
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 0; i < parts.size(); i++) {
            String name = parts.get(i)[1], ext = name.contains(".") ? name.substring(name.lastIndexOf('.')).replaceAll("[^.\\w]", "") : "";
            String path = "upload/" + UUID.randomUUID().toString().replace("-", "") + ext;
            String type = parts.get(i)[2] != null ? parts.get(i)[2] : URLConnection.guessContentTypeFromName(name);
            files.put(path, data.get(i));
            fileTypes.put(path, type != null ? type : "application/octet-stream");
            out.add(m("accessPath", path, "originalFileName", name));
        }
        return ok(out, "上传成功");
    }

    private Map<String, Object> route(String name, Map<String, String> f) {
        User me = OPEN.contains(name) ? null : auth(f);
        LocalDateTime now = LocalDateTime.now();
        switch (name) {
            case "serviceList": {
                String base = getBaseUrl();
                return ok(seed.areas.stream().map(a -> m("serviceId", a.get("serviceId"), "serviceName", a.get("serviceName"), "serviceUrl", base))
                        .collect(Collectors.toList()), "获取成功");
            }
            case "configUrl": {
                String base = getBaseUrl();
                return ok(m("file_upload_url", base + "upload", "file_access_host", base + "files", "project_name", seed.projectName,
                        "user_greement_society", base + "agreement"), "获取成功");
            }
            case "login": {
                String login = need(f, "user", "用户名"), pwd = need(f, "pwd", "密码");
                User u = byLogin(login);
                if (u == null || !u.pwd.equals(pwd)) throw fail("用户名或密码错误");
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, u.userId);
                User child = u.currentChild == null ? null : users.get(u.currentChild);
                String sch = child != null ? child.schoolId : u.userType == 1 && !u.schools.isEmpty() ? u.schools.get(0) : u.schoolId;
                return ok(m("token", token, "userType", u.userType, "sex", u.sex, "userId", u.userId, "schoolId", sch, "schoolName", schoolName(sch),
                        "phone", u.phone, "no", u.no, "name", u.name, "id", u.userId), "登录成功");
            }
            case "common_verCode": {
                String phone = phone(f), type = arg(f, "type");
                if (type.equals("1") && byLogin(phone) != null) throw fail("该手机号已注册");
                if (type.equals("2") && users.values().stream().noneMatch(u -> phone.equals(u.phone))) throw fail("该手机号未绑定账号");
                if (!type.equals("1") && !type.equals("2")) throw fail("验证码类型错误");
                code(phone);
                return ok(null, "验证码已发送至" + phone);
            }
            case "common_checkVerCodeByBindAccount": {
                String phone = phone(f);
                checkCode(phone, need(f, "verCode", "验证码"));
                if (byLogin(phone) != null) throw fail("该手机号已注册");
                return ok(null, "验证通过");
            }
            case "getSchOrStuListByUser": {
                User u = byLogin(need(f, "parentAccount", "用户名"));
                if (u == null || !u.pwd.equals(need(f, "pwd", "密码"))) throw fail("账号或密码错误");
                List<Map<String, Object>> sch = u.userType != 1 ? List.of() : u.schools.stream().map(id -> m("schoolId", id, "schoolName", schoolName(id))).collect(Collectors.toList());
                List<Map<String, Object>> stu = u.userType != 3 ? List.of() : children(u);
                String org = u.userType == 1 ? (u.schools.isEmpty() ? "" : u.schools.get(0))
                        : u.userType == 3 ? (u.children.isEmpty() ? "" : users.get(u.children.get(0)).schoolId) : u.schoolId;
                return ok(m("userType", String.valueOf(u.userType), "userName", u.loginName, "orgId", org, "userId", u.userId,
                        "schoolList", sch, "studentList", stu), "查询成功");
            }
            case "auth_bindAccount": {
                String phone = phone(f);
                checkCode(phone, need(f, "verCode", "验证码"));
                if (byLogin(phone) != null) throw fail("该手机号已注册");
                String pwd = newPwd(need(f, "pwd", "密码"));
                User b = users.get(arg(f, "bindUserId"));
                if (b == null || (b.userType != 1 && b.userType != 3)) throw fail("绑定的账号不存在");
                if (!String.valueOf(b.userType).equals(arg(f, "userType"))) throw fail("用户类型不符");
                User u = new User();
                u.userId = String.valueOf(nextId++);
                u.loginName = u.phone = u.name = phone;
                u.pwd = pwd;
                u.userType = 3;
                if (b.userType == 3) { u.children.addAll(b.children); u.currentChild = u.children.isEmpty() ? null : u.children.get(0); }
                else u.schoolId = b.schools.contains(arg(f, "orgId")) ? arg(f, "orgId") : b.schools.isEmpty() ? "" : b.schools.get(0);
                users.put(u.userId, u);
                codes.remove(phone);
                return ok(null, "绑定成功");
            }
            case "common_checkVerCodeByFindPwd": {
                String phone = phone(f);
                checkCode(phone, need(f, "verCode", "验证码"));
                resetTarget(phone, arg(f, "stuUserName"));
                return ok(null, "验证通过");
            }
            case "auth_findPwd": {
                String phone = phone(f);
                checkCode(phone, need(f, "verCode", "验证码"));
                User u = resetTarget(phone, arg(f, "stuUserName"));
                u.pwd = newPwd(need(f, "newPwd", "新密码"));
                codes.remove(phone);
                return ok(null, "密码已重置，请用新密码登录");
            }
            case "changepwd": {
                if (!me.pwd.equals(arg(f, "pwd"))) throw fail("原密码错误");
                me.pwd = newPwd(need(f, "newPwd", "新密码"));
                return ok(null, "密码修改成功");
            }
            case "getStuListByAccount": {
                parent(me);
                User u = byLogin(need(f, "parentAccount", "用户名"));
                if (u == null || !u.pwd.equals(need(f, "pwd", "密码"))) throw fail("账号或密码错误");
                if (u.userType != 3) throw fail("请输入家长账号");
                if (u == me) throw fail("不能添加自己的账号");
                return ok(m("userId", u.userId, "studentList", children(u)), "查询成功");
            }
            case "auth_addBindAccount": {
                parent(me);
                User b = users.get(arg(f, "bindUserId"));
                if (b == null || b.userType != 3) throw fail("绑定的账号不存在");
                List<String> add = b.children.stream().filter(id -> !me.children.contains(id)).collect(Collectors.toList());
                if (add.isEmpty()) throw fail("这些子女已经绑定过了");
                me.children.addAll(add);
                if (me.currentChild == null) me.currentChild = me.children.get(0);
                return ok(null, "添加成功");
            }
            case "getStuListById":
                return ok(children(parent(me)), "获取成功");
            case "selectStu": {
                String id = need(f, "stuId", "学生");
                if (!parent(me).children.contains(id)) throw fail("不是您绑定的子女");
                me.currentChild = id;
                return ok(null, "已切换到" + users.get(id).name);
            }
            case "getCourseList": {
                User stu = actor(me);
                List<Map<String, Object>> list = page(appliesOf(stu), f).stream().map(a -> {
                    Session s = sessions.get(a.detailId);
                    Course c = courses.get(s.courseId);
                    return m("courseId", c.courseId, "detailId", s.detailId, "courseName", c.courseName, "courseImg", c.imageUrl,
                            "pulishOrgName", c.publisherName, "currentCourseDate", when(s), "courseDate", s.begin.format(DAY),
                            "beginTime", s.begin.format(DT), "endTime", s.finish.format(DT), "createType", c.createType,
                            "signStatus", a.signIn != null ? 1 : 0, "outStatus", a.signOut != null ? 1 : 0, "evalStarNum", a.record == null ? 0 : a.record.evalStar);
                }).collect(Collectors.toList());
                int h = activityHours(stu);
                long rank = 1 + users.values().stream().filter(u -> u.userType == 2 && u.schoolId.equals(stu.schoolId) && activityHours(u) > h).count();
                double stars = applies.stream().filter(a -> a.stuId.equals(stu.userId) && a.record != null && a.record.evalStar > 0)
                        .mapToInt(a -> a.record.evalStar).average().orElse(0);
                return ok(m("activityHours", h, "schoolRank", rank, "starCount", (int) Math.round(stars), "list", list), "获取成功");
            }
            case "checkTime":
            case "attendLeave": {
                Apply a = apply(self(me), arg(f, "courseId"), arg(f, "detailId"));
                Session s = sessions.get(a.detailId);
                String type = arg(f, "recordType");
                if (type.equals("1")) {
                    if (a.signIn != null) throw fail("已签到，不能重复签到");
                    if (now.isBefore(s.begin)) throw fail("未到签到时间，课程" + s.begin.format(DT) + "开始");
                    if (!now.isBefore(s.finish)) throw fail("课程已结束，不能签到");
                } else if (type.equals("2")) {
                    if (a.signIn == null) throw fail("请先签到");
                    if (a.signOut != null) throw fail("已签退，不能重复签退");
                    if (!now.isBefore(s.finish)) throw fail("课程已结束，不能签退");
                } else throw fail("签到类型错误");
                if (name.equals("checkTime")) return ok(null, type.equals("1") ? "可以签到" : "可以签退");
                String addr = need(f, "courseAddr", "签到地点");
                need(f, "coordinate", "坐标");
                if (type.equals("1")) { a.signIn = now; a.inAddr = addr; return ok(null, "签到成功"); }
                a.signOut = now; a.outAddr = addr;
                return ok(null, "签退成功，获得" + hours(s) + "小时活动时长");
            }
            case "getAttendList": {
                Session s = session(arg(f, "courseId"), arg(f, "detailId"));
                Course c = courses.get(s.courseId);
                return ok(m("courseName", c.courseName, "courseTypeName", categoryName(c), "courseAddr", c.courseAddress, "courseImg", c.imageUrl,
                        "courseDate", when(s)), "获取成功");
            }
            case "getRecord": {
                Apply a = apply(actor(me), arg(f, "courseId"), arg(f, "detailId"));
                Session s = sessions.get(a.detailId);
                Course c = courses.get(s.courseId);
                Record r = a.record;
                return ok(m("recordId", r == null ? "" : r.recordId, "courseName", c.courseName, "courseTypeName", categoryName(c), "viewDate", when(s),
                        "stuRole", c.stuRole, "courseAddr", c.courseAddress, "courseImg", c.imageUrl, "isShare", r == null ? "0" : r.isShare,
                        "evalStar", r == null ? 0 : r.evalStar, "felling", r == null ? "" : r.felling, "evalContent", r == null ? "" : r.evalContent,
                        "fileList", r == null ? List.of() : r.files), "获取成功");
            }
            case "sendRecord": {
                Apply a = apply(self(me), arg(f, "courseId"), arg(f, "detailId"));
                if (a.signOut == null) throw fail("签退后才能填写写实记录");
                if (a.record != null && !arg(f, "recordId").isEmpty() && !a.record.recordId.equals(arg(f, "recordId"))) throw fail("记录不匹配");
                int star;
                try { star = Integer.parseInt(arg(f, "evalStar")); } catch (NumberFormatException e) { star = 0; }
                if (star < 1 || star > 5) throw fail("请选择星级");
                String content = need(f, "evalContent", "评价"), share = arg(f, "isShare");
                if (!share.equals("0") && !share.equals("1")) throw fail("分享状态错误");
                List<Map<String, String>> fl;
                try {
                    fl = arg(f, "fileList").isEmpty() ? new ArrayList<>() : gson.fromJson(f.get("fileList"), new TypeToken<List<Map<String, String>>>() {}.getType());
                } catch (RuntimeException e) { throw fail("图片列表格式错误"); }
                Record r = a.record != null ? a.record : newRecord(a);
                r.evalStar = star;
                r.evalContent = content;
                r.felling = arg(f, "felling");
                r.files = fl == null ? new ArrayList<>() : fl.stream().map(x -> Map.of("originName", String.valueOf(x.get("originName")),
                        "originPath", String.valueOf(x.get("originPath")))).collect(Collectors.toList());
                if (share.equals("1")) startShare(r, r.felling.isEmpty() ? content : r.felling);
                else r.isShare = "0";
                return ok(null, share.equals("1") ? "提交成功，已分享" : "提交成功");
            }
            case "activityLine": {
                User stu = actor(me);
                User asked = users.get(arg(f, "stuId"));
                if (asked != null && asked.userType == 2 && (asked == me || me.children.contains(asked.userId))) stu = asked;
                TreeMap<LocalDate, List<Object[]>> days = new TreeMap<>(Comparator.reverseOrder());
                for (Apply a : appliesOf(stu)) {
                    if (a.signIn != null) days.computeIfAbsent(a.signIn.toLocalDate(), d -> new ArrayList<>()).add(new Object[]{a.signIn, a, "1"});
                    if (a.signOut != null) days.computeIfAbsent(a.signOut.toLocalDate(), d -> new ArrayList<>()).add(new Object[]{a.signOut, a, "2"});
                }
                List<Map<String, Object>> groups = new ArrayList<>();
                days.forEach((d, ev) -> {
                    ev.sort(Comparator.comparing((Object[] e) -> (LocalDateTime) e[0]).reversed());
                    groups.add(m("title", d.format(DAY), "list", ev.stream().map(e -> {
                        Apply a = (Apply) e[1];
                        Session s = sessions.get(a.detailId);
                        Course c = courses.get(s.courseId);
                        return m("courseId", c.courseId, "detailId", s.detailId, "courseName", c.courseName, "recordType", e[2],
                                "recordTime", ((LocalDateTime) e[0]).format(HM), "courseAddr", e[2].equals("1") ? a.inAddr : a.outAddr);
                    }).collect(Collectors.toList())));
                });
                return ok(page(groups, f), "获取成功");
            }
            case "getCourseStatus": {
                List<Object> lists = new ArrayList<>();
                lists.add(m("courseCategoryId", "", "courseCategoryName", "全部"));
                seed.categories.forEach(c -> lists.add(m("courseCategoryId", c.courseCategoryId, "courseCategoryName", c.courseCategoryName)));
                return ok(m("lists", lists), "获取成功");
            }
            case "courseList": {
                String cat = arg(f, "courseCategoryId");
                List<Course> list = courses.values().stream().filter(c -> cat.isEmpty() || c.courseCategoryId.equals(cat)).collect(Collectors.toList());
                return ok(page(list, f).stream().map(c -> courseMap(c, me)).collect(Collectors.toList()), "获取成功");
            }
            case "collect": {
                Course c = course(arg(f, "courseId"));
                Set<String> mine = collects.computeIfAbsent(me.userId, k -> new LinkedHashSet<>());
                String st = arg(f, "status");
                if (st.equals("1")) { if (!mine.add(c.courseId)) throw fail("已经收藏过了"); return ok(null, "收藏成功"); }
                if (st.equals("0")) { if (!mine.remove(c.courseId)) throw fail("还没有收藏"); return ok(null, "已取消收藏"); }
                throw fail("收藏状态错误");
            }
            case "courseDetail": {
                Course c = course(arg(f, "courseId"));
                c.browseCount++;
                return ok(courseMap(c, me), "获取成功");
            }
            case "getCourseHour": {
                Course c = course(arg(f, "courseId"));
                User stu = me.userType == 2 || me.userType == 3 && me.currentChild != null ? actor(me) : null;
                return ok(sessions.values().stream().filter(s -> s.courseId.equals(c.courseId)).sorted(Comparator.comparing(s -> s.begin)).map(s -> m(
                        "detailId", s.detailId, "courseId", s.courseId, "courseDate", s.begin.format(DAY),
                        "courseTime", s.begin.format(HM) + "-" + s.finish.format(HM), "teacherName", s.teacherName, "residuePlaces", String.valueOf(s.residue),
                        "applyStatus", stu != null && applies.stream().anyMatch(a -> a.stuId.equals(stu.userId) && a.detailId.equals(s.detailId)) ? "1" : "0",
                        "isTimeOut", now.isBefore(s.finish) ? "1" : "0")).collect(Collectors.toList()), "获取成功");
            }
            case "apply": {
                User stu = self(me);
                Session s = session(arg(f, "courseId"), arg(f, "detailId"));
                if (!now.isBefore(s.finish)) throw fail("该课时已结束，不能报名");
                if (applies.stream().anyMatch(a -> a.stuId.equals(stu.userId) && a.detailId.equals(s.detailId))) throw fail("您已报名该课时");
                if (s.residue <= 0) throw fail("名额已满");
                Apply a = new Apply();
                a.stuId = stu.userId;
                a.detailId = s.detailId;
                applies.add(a);
                s.residue--;
                return ok(null, "报名成功");
            }
            case "friend_share": {
                String mine = me.userType == 2 ? me.userId : me.currentChild;
                List<Record> list = applies.stream().map(a -> a.record).filter(r -> r != null && "1".equals(r.isShare) && !r.apply.stuId.equals(mine))
                        .sorted(Comparator.comparing((Record r) -> r.shareTime).reversed()).collect(Collectors.toList());
                return ok(m("data", page(list, f).stream().map(r -> shareMap(r, me)).collect(Collectors.toList())), "获取成功");
            }
            case "praise": {
                Record r = record(arg(f, "recordId"));
                String z = arg(f, "zanState");
                if (z.equals("0")) { if (!r.praisedBy.add(me.userId)) throw fail("您已经点过赞了"); return ok(null, "点赞成功"); }
                if (z.equals("1")) { if (!r.praisedBy.remove(me.userId)) throw fail("您还没有点赞"); return ok(null, "已取消点赞"); }
                throw fail("点赞状态错误");
            }
            case "my_share": {
                User stu = actor(me);
                List<String> ids = appliesOf(stu).stream().map(a -> sessions.get(a.detailId).courseId).distinct().collect(Collectors.toList());
                return ok(m("data", page(ids, f).stream().map(id -> {
                    Course c = courses.get(id);
                    Record r = courseRecord(stu, id, false);
                    return m("courseId", id, "recordId", r == null ? "" : r.recordId, "courseName", c.courseName, "courseImg", c.imageUrl,
                            "startNum", r == null ? 0 : r.evalStar, "createUnitName", c.publisherName, "state", r != null && "1".equals(r.isShare) ? 1 : 0,
                            "praiseNum", r == null ? 0 : r.praisedBy.size(), "commentNum", r == null ? 0 : r.comments.size());
                }).collect(Collectors.toList())), "获取成功");
            }
            case "removeShare": {
                Record r = courseRecord(self(me), course(arg(f, "courseId")).courseId, false);
                if (r == null || !"1".equals(r.isShare)) throw fail("该课程没有分享");
                r.isShare = "0";
                return ok(null, "已取消分享");
            }
            case "share": {
                User stu = self(me);
                Course c = course(arg(f, "courseId"));
                String content = need(f, "shareContent", "分享内容");
                startShare(courseRecord(stu, c.courseId, true), content);
                return ok(null, "分享成功");
            }
            case "shareWindow": {
                User stu = actor(me);
                Course c = course(arg(f, "courseId"));
                List<String> times = appliesOf(stu).stream().map(a -> sessions.get(a.detailId)).filter(s -> s.courseId.equals(c.courseId))
                        .map(StubServer::when).collect(Collectors.toList());
                if (times.isEmpty()) throw fail("您没有报名该课程");
                return ok(m("courseName", c.courseName, "courseImg", c.imageUrl, "courseTypeName", categoryName(c), "courseAddr", c.courseAddress,
                        "role", c.stuRole, "timeList", times), "获取成功");
            }
            case "commentWindow":
                return ok(shareMap(record(arg(f, "recordId")), me), "获取成功");
            case "getCommentList": {
                List<Comment> list = new ArrayList<>(record(arg(f, "recordId")).comments);
                Collections.reverse(list);
                return ok(m("data", page(list, f).stream().map(c -> m("userId", c.userId, "userName", users.get(c.userId).name,
                        "content", c.content, "createTime", c.time.format(DT))).collect(Collectors.toList())), "获取成功");
            }
            case "sendComment": {
                Record r = record(arg(f, "recordId"));
                Comment c = new Comment();
                c.userId = me.userId;
                c.content = need(f, "content", "评论内容");
                c.time = now;
                r.comments.add(c);
                return ok(null, "评论成功");
            }
            default:
                throw new Fail("404", "没有这个接口：" + name);
        }
    }
}
