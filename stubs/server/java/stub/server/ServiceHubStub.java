/*
 * A small working stand-in for the service centre's server (api.service-hub.example), which can't
 * be had here. It listens on a loopback port and is reached as the app's HTTP proxy, so requests
 * arrive with their absolute URIs and are answered by path (and, for company/index.php, by the
 * "s" query parameter). A second port is the app's HTTPS proxy: it answers CONNECT, speaks TLS for
 * api.service-hub.example with a key made at start, and passes the requests on to the first. It keeps accounts, tokens, verification codes, submissions, uploads and
 * messages in memory, and reads everything it shows (banners, categories, articles, about texts,
 * cities, business categories, agency companies, message texts) from one data file,
 * stubs/server/data.json (or the file named by the system property "stub.data"). The SMS gateway
 * is not rebuilt: a code that would go out by SMS is written to the log as
 * "SMS to <phone>: code <code>".
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

public class ServiceHubStub {

    /** The address the app uses; stored uploads and data pictures are served under it. */
    static final String HOST = "http://api.service-hub.example";

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** Fields never written to the log. */
    private static final List<String> SECRET_FIELDS = Arrays.asList("password", "oldPassword", "newPassword");

    private final HttpServer server;
    private final ExecutorService executor;
    private final ExecutorService tunnels = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "service-hub-tunnel");
        t.setDaemon(true);
        return t;
    });
    private ServerSocket tunnel;
    private SSLContext serverTls;
    private SSLContext clientTls;
    private final JsonObject data;
    private final File filesDir;
    private final Path uploadDir;

    private final List<String> log = new ArrayList<>();
    private final List<Map<String, String>> submissions = new ArrayList<>();
    private final Map<String, Account> people = new HashMap<>();
    private final Map<String, Account> companies = new HashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextMessageId = 1;
    private int nextUploadId = 1;

    /** A personal user (by phone) or a company user (by user name). */
    private static class Account {
        boolean company;
        String login;
        String password;
        String phone;
        String companyName;
        String contacts;
        String email = "";
        String idcard = "";
        int sex;
        String birthday = "";
        String regAddress = "";
        String perAddress = "";
        final List<Message> messages = new ArrayList<>();
    }

    private static class Message {
        int id;
        String title;
        String content;
        String addtime;
    }

    /** One request as read: its path, route and fields (query and body together). */
    private static class Request {
        String method;
        String target;
        String route;
        String label;
        final Map<String, String> fields = new LinkedHashMap<>();
        MultipartForm.FilePart upload;
        final List<String> notes = new ArrayList<>();

        String get(String name) {
            String value = fields.get(name);
            return value == null ? "" : value;
        }

        int getInt(String name, int def) {
            try {
                return Integer.parseInt(get(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    /** What goes back: a status, a content type and the body bytes. */
    private static class Reply {
        int status = 200;
        String contentType = "application/json; charset=utf-8";
        byte[] body;
        String summary;
    }

    /** A refusal: answered as code 0 with the reason as msg. */
    private static class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Refusal(String msg) {
            super(msg);
        }
    }

    private ServiceHubStub(JsonObject data, File filesDir, int port) throws IOException {
        this.data = data;
        this.filesDir = filesDir;
        this.uploadDir = Files.createTempDirectory("service-hub-uploads");
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "service-hub-stub");
            t.setDaemon(true);
            return t;
        });
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    /**
     * Loads the data file and starts serving on the given loopback port (0: any free port).
     */
    public static ServiceHubStub start(int port) throws IOException {
        File dataFile = new File(System.getProperty("stub.data", "stubs/server/data.json")).getAbsoluteFile();
        if (!dataFile.isFile()) {
            throw new IOException("stub data file not found: " + dataFile);
        }
        String text = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
        JsonObject data = JsonParser.parseString(text).getAsJsonObject();
        ServiceHubStub stub = new ServiceHubStub(data, new File(dataFile.getParentFile(), "files"), port);
        stub.server.start();
        stub.startTunnel();
        return stub;
    }

    /** The port the stub listens on (127.0.0.1). */
    public int port() {
        return server.getAddress().getPort();
    }

    /** The port of the HTTPS proxy (127.0.0.1). */
    public int tlsPort() {
        return tunnel.getLocalPort();
    }

    /** A TLS context that trusts the stub's key, for the JVM that runs the app. */
    public SSLContext clientTls() {
        return clientTls;
    }

    /** Stops serving and removes the stored uploads. */
    public void stop() {
        server.stop(0);
        try {
            tunnel.close();
        } catch (IOException ignored) {
        }
        tunnels.shutdownNow();
        executor.shutdownNow();
        File[] stored = uploadDir.toFile().listFiles();
        if (stored != null) {
            for (File f : stored) {
                f.delete();
            }
        }
        uploadDir.toFile().delete();
    }

    /** A copy of all log lines so far. */
    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /**
     * Every stored add and save submission: its fields as sent, plus "path" (the path or the
     * Regcomp action) and "user" (the phone or user name of the token's owner).
     */
    public synchronized List<Map<String, String>> submissions() {
        List<Map<String, String>> copy = new ArrayList<>();
        for (Map<String, String> s : submissions) {
            copy.add(new LinkedHashMap<>(s));
        }
        return copy;
    }

    /** Removes all messages of the personal user with this phone, as the centre may do. */
    public synchronized void clearMessages(String phone) {
        people.get(phone).messages.clear();
    }

    /** Starts on args[0] (or a free port), prints the port and the HTTPS proxy's port, and runs until killed. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        final ServiceHubStub stub = start(port);
        System.out.println(stub.port());
        System.out.println(stub.tlsPort());
        System.out.flush();
        Runtime.getRuntime().addShutdownHook(new Thread(stub::stop));
    }

    private void log(String line) {
        synchronized (log) {
            log.add(line);
        }
        System.out.println(line);
    }

    // ------------------------------------------------------------------ HTTPS

    /** Makes a key for the server's name with the JDK's keytool and listens for CONNECT. */
    private void startTunnel() throws IOException {
        Path store = uploadDir.resolve("tls.p12");
        char[] pass = "stubpass".toCharArray();
        try {
            Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                    "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=api.service-hub.example", "-ext", "SAN=dns:api.service-hub.example",
                    "-storetype", "PKCS12", "-keystore", store.toString(), "-storepass", "stubpass")
                    .redirectErrorStream(true).start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(store)) {
                keys.load(in, pass);
            }
            Files.delete(store);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, pass);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keys);
            serverTls = SSLContext.getInstance("TLS", "SunJSSE");
            serverTls.init(kmf.getKeyManagers(), null, null);
            clientTls = SSLContext.getInstance("TLS", "SunJSSE");
            clientTls.init(null, tmf.getTrustManagers(), null);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
        tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        tunnels.execute(() -> {
            while (!tunnel.isClosed()) {
                try {
                    Socket client = tunnel.accept();
                    tunnels.execute(() -> connect(client));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    /** Answers one CONNECT, then carries the TLS session's plain bytes to and from the HTTP port. */
    private void connect(Socket client) {
        try (Socket plain = new Socket(InetAddress.getLoopbackAddress(), port())) {
            InputStream in = client.getInputStream();
            // The CONNECT line and its headers are read up to the blank line and discarded without
            // checking the method or the named host. So every tunnel ends at this stub's HTTP
            // port, behind the api.service-hub.example key, unlike a real proxy, which connects to
            // the host it is asked for.
            for (int seen = 0; seen < 4; ) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                seen = b == "\r\n\r\n".charAt(seen) ? seen + 1 : b == '\r' ? 1 : 0;
            }
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            client.getOutputStream().flush();
            SSLSocket tls = (SSLSocket) serverTls.getSocketFactory().createSocket(client, null, client.getPort(), true);
            tls.setUseClientMode(false);
            tunnels.execute(() -> pump(tls, plain));
            pump(plain, tls);
        } catch (IOException ignored) {
        } finally {
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void pump(Socket from, Socket to) {
        byte[] buffer = new byte[8192];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
        } finally {
            try {
                from.close();
                to.close();
            } catch (IOException ignored) {
            }
        }
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange exchange) throws IOException {
        Request req = null;
        Reply reply;
        try {
            req = read(exchange);
            synchronized (this) {
                reply = dispatch(req);
            }
        } catch (Exception e) {
            reply = json(0, "服务器错误: " + e, null);
            reply.status = 500;
        }
        String target = req != null ? req.target : exchange.getRequestURI().toString();
        URI asked = exchange.getRequestURI();
        if (req != null && asked.isAbsolute()) {
            // Came in the clear through the HTTP proxy; the log shows its whole address.
            target = asked.getScheme() + "://" + asked.getRawAuthority() + target;
        }
        log(exchange.getRequestMethod() + " " + target + (req != null ? " " + loggable(req) : "") + " -> " + reply.summary);
        if (req != null) {
            for (String note : req.notes) {
                log(note);
            }
        }
        try {
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            boolean head = exchange.getRequestMethod().equalsIgnoreCase("HEAD");
            exchange.sendResponseHeaders(reply.status, head || reply.body.length == 0 ? -1 : reply.body.length);
            if (!head && reply.body.length > 0) {
                OutputStream out = exchange.getResponseBody();
                out.write(reply.body);
                out.close();
            }
        } finally {
            exchange.close();
        }
    }

    private Request read(HttpExchange exchange) throws IOException {
        Request req = new Request();
        req.method = exchange.getRequestMethod();
        // Only the path and query are used. The host of an absolute URI is ignored, so this port
        // answers every host itself rather than forwarding the request as a real HTTP proxy would.
        URI uri = exchange.getRequestURI();
        String path = uri.getPath() == null ? "/" : uri.getPath();
        req.target = path + (uri.getRawQuery() != null ? "?" + uri.getRawQuery() : "");
        parseUrlEncoded(uri.getRawQuery(), req.fields);
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.toLowerCase().startsWith("multipart/form-data")) {
            MultipartForm form = new MultipartForm(contentType, body);
            req.fields.putAll(form.fields());
            req.upload = form.file("fileupload");
        } else if (body.length > 0) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), req.fields);
        }
        String route = path;
        while (route.startsWith("/")) {
            route = route.substring(1);
        }
        req.label = route;
        while (route.endsWith("/")) {
            route = route.substring(0, route.length() - 1);
        }
        if (route.equals("company/index.php")) {
            String action = req.fields.remove("s");
            route = action == null ? "" : action;
            req.label = route;
        }
        req.route = route;
        return req;
    }

    private static String loggable(Request req) {
        Map<String, String> shown = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : req.fields.entrySet()) {
            if (!SECRET_FIELDS.contains(e.getKey())) {
                shown.put(e.getKey(), e.getValue());
            }
        }
        if (req.upload != null) {
            shown.put(req.upload.field, "<" + req.upload.fileName + ", " + req.upload.content.length + " bytes>");
        }
        return shown.toString();
    }

    private static void parseUrlEncoded(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(name), decode(value));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static Reply json(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        Reply r = new Reply();
        r.body = GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
        r.summary = code + " " + msg;
        return r;
    }

    private static Reply ok(String msg, JsonElement data) {
        return json(1, msg, data);
    }

    // ------------------------------------------------------------------ routing

    private Reply dispatch(Request req) throws IOException {
        String route = req.route;
        try {
            if (route.startsWith("files/")) {
                return servedFile(filesDir, route.substring("files/".length()));
            }
            if (route.startsWith("uploads/")) {
                return servedFile(uploadDir.toFile(), route.substring("uploads/".length()));
            }
            switch (route) {
                case "user/code":
                case "company/code":
                    return sendCode(req);
                case "user/reg":
                    return registerPerson(req);
                case "company/reg":
                    return registerCompany(req);
                case "user/login":
                    return login(req, people.get(req.get("phone")));
                case "company/login":
                    return login(req, companies.get(req.get("username")));
                case "user/name":
                    return userName(req);
                case "user/logout":
                    return logout(req);
                case "user/profile":
                    return profile(req);
                case "user/editProfile":
                    return editProfile(req);
                case "user/editPassword":
                    return editPassword(req);
                case "user/message":
                    return messages(req);
                case "ad/getBanner":
                    return ok("ok", pick(member(member(data, "banners"), req.get("name")), "a_fileurl", "a_title"));
                case "article/getCategory":
                    return ok("ok", pick(member(member(data, "categories"), req.get("name")), "c_name", "c_title"));
                case "article/getList":
                    return articleList(req);
                case "article/getDetail":
                    return articleDetail(req);
                case "about/detail":
                    return about(req);
                case "city/getList":
                    return children(req, "cities", "c_id", "c_title");
                case "businesscategory/getList":
                    return children(req, "businessCategories", "bc_id", "bc_title");
                case "servicecompany/getList":
                    return companyList(req);
                case "servicecompany/getInfo":
                    return companyInfo(req);
                case "Upload/file":
                    return upload(req);
                case "government/addApply":
                case "government/addPretrial":
                case "agent/addBuild":
                case "agent/addPrivilege":
                case "agent/addItem":
                case "agent/addGroup":
                case "Regcomp/saveAgency":
                case "Regcomp/saveWtdlrzm":
                case "Regcomp/saveMcyhz":
                case "Regcomp/saveDjsqs":
                case "Regcomp/saveSqrsmj":
                    return submit(req);
                default:
                    Reply r = json(0, "接口不存在", null);
                    r.status = 404;
                    return r;
            }
        } catch (Refusal refusal) {
            return json(0, refusal.getMessage(), null);
        }
    }

    // ------------------------------------------------------------------ accounts

    private Reply sendCode(Request req) {
        String phone = req.get("phone").trim();
        if (phone.isEmpty()) {
            throw new Refusal("请输入手机号");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        req.notes.add("SMS to " + phone + ": code " + code);
        return ok("验证码已发送", null);
    }

    private void checkCode(String phone, String code) {
        String sent = codes.get(phone);
        if (sent == null || !sent.equals(code.trim())) {
            throw new Refusal("验证码错误");
        }
    }

    private Reply registerPerson(Request req) {
        String phone = req.get("phone").trim();
        String password = req.get("password");
        if (phone.isEmpty() || password.isEmpty()) {
            throw new Refusal("请输入手机号和密码");
        }
        if (people.containsKey(phone)) {
            throw new Refusal("该手机号已注册");
        }
        checkCode(phone, req.get("code"));
        Account a = new Account();
        a.login = phone;
        a.phone = phone;
        a.password = password;
        people.put(phone, a);
        codes.remove(phone);
        welcome(a);
        return ok("注册成功", null);
    }

    private Reply registerCompany(Request req) {
        String username = req.get("username").trim();
        String phone = req.get("phone").trim();
        String password = req.get("password");
        if (username.isEmpty() || password.isEmpty() || phone.isEmpty() || req.get("company").trim().isEmpty()) {
            throw new Refusal("请填写完整");
        }
        if (companies.containsKey(username)) {
            throw new Refusal("用户名已存在");
        }
        for (Account other : companies.values()) {
            if (other.phone.equals(phone)) {
                throw new Refusal("该手机号已注册");
            }
        }
        checkCode(phone, req.get("code"));
        Account a = new Account();
        a.company = true;
        a.login = username;
        a.password = password;
        a.phone = phone;
        a.companyName = req.get("company");
        a.contacts = req.get("contacts");
        companies.put(username, a);
        codes.remove(phone);
        welcome(a);
        return ok("注册成功", null);
    }

    private Reply login(Request req, Account a) {
        if (a == null) {
            throw new Refusal("该用户不存在");
        }
        if (!a.password.equals(req.get("password"))) {
            throw new Refusal("密码错误");
        }
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b & 0xff));
        }
        tokens.put(token.toString(), a);
        return ok("登录成功", GSON.toJsonTree(token.toString()));
    }

    /** The token's owner, or a refusal. */
    private Account user(Request req) {
        String token = req.get("token").trim();
        if (token.isEmpty() || token.equals("null")) {
            throw new Refusal("请先登录");
        }
        Account a = tokens.get(token);
        if (a == null) {
            throw new Refusal("登录已失效，请重新登录");
        }
        return a;
    }

    private Reply userName(Request req) {
        Account a = user(req);
        return ok("ok", GSON.toJsonTree(a.company ? a.companyName : a.phone));
    }

    private Reply logout(Request req) {
        user(req);
        tokens.remove(req.get("token").trim());
        return ok("已退出登录", null);
    }

    private Reply profile(Request req) {
        Account a = user(req);
        JsonObject o = new JsonObject();
        o.addProperty("m_phone", a.phone);
        o.addProperty("mp_email", a.email);
        o.addProperty("mp_idcard", a.idcard);
        o.addProperty("mp_sex", a.sex);
        o.addProperty("mp_birthday", a.birthday);
        o.addProperty("mp_register_address", a.regAddress);
        o.addProperty("mp_permanent_address", a.perAddress);
        return ok("ok", o);
    }

    private Reply editProfile(Request req) {
        Account a = user(req);
        a.email = req.get("email");
        a.idcard = req.get("idcard");
        a.sex = req.getInt("sex", 0);
        a.birthday = req.get("birthday");
        a.regAddress = req.get("regAddress");
        a.perAddress = req.get("perAddress");
        return ok("保存成功", null);
    }

    private Reply editPassword(Request req) {
        Account a = user(req);
        if (!a.password.equals(req.get("oldPassword"))) {
            throw new Refusal("原密码错误");
        }
        if (req.get("newPassword").isEmpty()) {
            throw new Refusal("新密码不能为空");
        }
        a.password = req.get("newPassword");
        return ok("密码修改成功", null);
    }

    // ------------------------------------------------------------------ messages

    private void welcome(Account a) {
        JsonObject t = member(member(data, "messages"), "welcome").getAsJsonObject();
        addMessage(a, t.get("title").getAsString(), t.get("content").getAsString());
    }

    private void addMessage(Account a, String title, String content) {
        Message m = new Message();
        m.id = nextMessageId++;
        m.title = title;
        m.content = content;
        m.addtime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        a.messages.add(m);
    }

    private Reply messages(Request req) {
        Account a = user(req);
        if (!req.get("id").trim().isEmpty()) {
            int id = req.getInt("id", -1);
            for (Message m : a.messages) {
                if (m.id == id) {
                    JsonObject o = new JsonObject();
                    o.addProperty("n_title", m.title);
                    o.addProperty("n_content", m.content);
                    return ok("ok", o);
                }
            }
            throw new Refusal("消息不存在");
        }
        List<Message> newestFirst = new ArrayList<>(a.messages);
        Collections.reverse(newestFirst);
        JsonArray out = new JsonArray();
        for (Message m : page(newestFirst, req.getInt("page", 1), req.getInt("num", 0))) {
            JsonObject o = new JsonObject();
            o.addProperty("n_id", m.id);
            o.addProperty("n_title", m.title);
            o.addProperty("n_addtime", m.addtime);
            out.add(o);
        }
        return ok("ok", out);
    }

    // ------------------------------------------------------------------ submissions and uploads

    private Reply submit(Request req) {
        Account a = user(req);
        Map<String, String> record = new LinkedHashMap<>(req.fields);
        record.put("path", req.label);
        record.put("user", a.login);
        submissions.add(record);
        JsonElement name = member(member(data, "submissionNames"), req.route);
        String what = name.isJsonNull() ? req.route : name.getAsString();
        JsonObject t = member(member(data, "messages"), "submitted").getAsJsonObject();
        addMessage(a, t.get("title").getAsString().replace("{what}", what),
                t.get("content").getAsString().replace("{what}", what));
        req.notes.add("stored submission #" + submissions.size() + " " + req.label + " from " + a.login);
        return ok("提交成功", null);
    }

    private Reply upload(Request req) throws IOException {
        MultipartForm.FilePart part = req.upload;
        if (part == null) {
            throw new Refusal("请选择要上传的文件");
        }
        String base = new File(part.fileName.replace('\\', '/')).getName().replaceAll("[^A-Za-z0-9._-]", "_");
        if (base.isEmpty() || base.startsWith(".")) {
            base = "file" + base;
        }
        String stored = (nextUploadId++) + "_" + base;
        Files.write(uploadDir.resolve(stored), part.content);
        JsonObject o = new JsonObject();
        o.addProperty("url", HOST + "/uploads/" + stored);
        return ok("上传成功", o);
    }

    private static Reply servedFile(File dir, String name) throws IOException {
        File f = new File(dir, name);
        if (!name.matches("[A-Za-z0-9_-][A-Za-z0-9._-]*") || !f.isFile()) {
            Reply r = json(0, "文件不存在", null);
            r.status = 404;
            return r;
        }
        Reply r = new Reply();
        r.body = Files.readAllBytes(f.toPath());
        String lower = name.toLowerCase();
        if (lower.endsWith(".png")) {
            r.contentType = "image/png";
        } else if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            r.contentType = "image/jpeg";
        } else if (lower.endsWith(".gif")) {
            r.contentType = "image/gif";
        } else if (lower.endsWith(".webp")) {
            r.contentType = "image/webp";
        } else {
            r.contentType = "application/octet-stream";
        }
        r.summary = "200 " + r.contentType + " " + r.body.length + " bytes";
        return r;
    }

    // ------------------------------------------------------------------ reading

    private Reply articleList(Request req) {
        String name = req.get("name");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : member(data, "articles").getAsJsonArray()) {
            if (name.equals(e.getAsJsonObject().get("name").getAsString())) {
                found.add(e.getAsJsonObject());
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject a : page(found, req.getInt("page", 1), req.getInt("number", 0))) {
            out.add(project(a, "d_id", "d_title", "d_description", "d_picture"));
        }
        return ok("ok", out);
    }

    private Reply articleDetail(Request req) {
        int id = req.getInt("id", -1);
        for (JsonElement e : member(data, "articles").getAsJsonArray()) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("d_id").getAsInt() == id) {
                JsonObject o = new JsonObject();
                o.add("article", project(a, "da_content", "d_title", "d_update_time", "d_category"));
                return ok("ok", o);
            }
        }
        throw new Refusal("文章不存在");
    }

    private Reply about(Request req) {
        JsonElement text = member(member(data, "about"), req.get("meta"));
        if (text.isJsonNull()) {
            throw new Refusal("内容不存在");
        }
        JsonObject o = new JsonObject();
        o.add("a_content", text);
        return ok("ok", o);
    }

    /** The entries of a pid-keyed list whose parent is the requested pid (number 0: all). */
    private Reply children(Request req, String list, String idKey, String titleKey) {
        int pid = req.getInt("pid", -1);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : member(data, list).getAsJsonArray()) {
            if (e.getAsJsonObject().get("pid").getAsInt() == pid) {
                found.add(e.getAsJsonObject());
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject o : page(found, 1, req.getInt("number", 0))) {
            out.add(project(o, idKey, titleKey));
        }
        return ok("ok", out);
    }

    private Reply companyList(Request req) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : member(data, "companies").getAsJsonArray()) {
            all.add(e.getAsJsonObject());
        }
        JsonArray out = new JsonArray();
        for (JsonObject c : page(all, 1, req.getInt("number", 0))) {
            out.add(project(c, "sc_id", "sc_company"));
        }
        return ok("ok", out);
    }

    private Reply companyInfo(Request req) {
        String id = req.get("id").trim();
        for (JsonElement e : member(data, "companies").getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("sc_id").getAsString().equals(id)) {
                return ok("ok", project(c, "sc_id", "sm_name", "sc_logo", "sc_company", "sc_feature", "sc_business",
                        "sc_address", "sc_content", "sc_addtime", "sc_recommend", "sc_order", "sc_status"));
            }
        }
        throw new Refusal("企业不存在");
    }

    // ------------------------------------------------------------------ helpers

    /** A member of a JSON object, or JSON null when missing. */
    private static JsonElement member(JsonElement parent, String key) {
        if (parent == null || !parent.isJsonObject() || key == null) {
            return JsonNull.INSTANCE;
        }
        JsonElement e = parent.getAsJsonObject().get(key);
        return e == null ? JsonNull.INSTANCE : e;
    }

    private static JsonObject project(JsonObject source, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            JsonElement v = source.get(k);
            o.add(k, v == null ? JsonNull.INSTANCE : v);
        }
        return o;
    }

    /** The named keys of each object in a JSON array (an empty array when there is none). */
    private static JsonArray pick(JsonElement array, String... keys) {
        JsonArray out = new JsonArray();
        if (array.isJsonArray()) {
            for (JsonElement e : array.getAsJsonArray()) {
                out.add(project(e.getAsJsonObject(), keys));
            }
        }
        return out;
    }

    /** One page of a list; pages start at 1, and a number of 0 or less means the whole list. */
    private static <T> List<T> page(List<T> all, int page, int number) {
        if (number <= 0) {
            return all;
        }
        long from = (long) (Math.max(page, 1) - 1) * number;
        if (from >= all.size()) {
            return Collections.emptyList();
        }
        return all.subList((int) from, (int) Math.min(all.size(), from + number));
    }
}
