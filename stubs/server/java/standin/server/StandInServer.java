// Stand-in for the app's backend (not the real service): a small in-memory server that the tests and the start
// command run in their own JVM, so that the app's code reaches it under its own host names.
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.NoSuchProviderException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The stand-in backend. {@link #ensureStarted()} starts it once per JVM on free loopback ports: an HttpsServer, an
 * HttpServer and a small proxy. The JVM's proxy settings (http(s).proxyHost/Port) point every host name the app uses
 * at that proxy: CONNECT is tunnelled to the HttpsServer (its certificate, made by make-cert.sh, names the app's
 * hosts; the test JVM trusts it through javax.net.ssl.trustStore), plain http goes to the HttpServer. Both serve
 * {@link #handle}, which routes on the path: ".../EventHandle" takes the form (or query) field {@code json} =
 * {Cmd, ..., JsonParts} and dispatches on Cmd; any other path dispatches on its last segment (AddErrorMsg, UploadFile);
 * {@code /standin/files/} serves uploaded files and the files the seed names (resources under standin/files/); paths
 * given to {@link #onPath} serve raw content. The answer is {ResultCode, ResultMessage, Value, SynDate}, ResultCode 1
 * on success; an unknown Cmd answers ResultCode 0.
 *
 * <p>Registering actions: each area has its own class in this package whose name ends in "Actions" and that
 * implements {@link Actions} (AccountActions, MainActions, HomeworkActions, TopicActions ...). At start the server
 * lists the *Actions classes beside this one, builds each with its no-argument constructor and calls
 * {@code register(server)}, which calls {@code server.on("Cmd", request -> value)} for each action it answers (a class
 * that doesn't exist is simply absent). An action returns the Value, or throws {@link Refusal} with a ResultCode and
 * message. Actions run one at a time (under the server's lock) and keep their data in the seed section of their
 * area, {@code server.seed("area")}: a top-level key of seed.json (system property standin.seed).
 */
public final class StandInServer {

    /** One area's actions; see the class comment. */
    public interface Actions {
        void register(StandInServer server);
    }

    /** Computes the Value of an answer from the request and the server's data. */
    public interface Action {
        Object run(Request request) throws Refusal;
    }

    /** A refused request: the answer carries this ResultCode and message. */
    public static final class Refusal extends Exception {
        public final int code;

        public Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A file part of a multipart request. */
    public static final class Upload {
        public final String fileName;
        public final byte[] data;

        Upload(String fileName, byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }
    }

    /** A parsed request: form/query fields, the json field, its JsonParts and the uploaded files. */
    public static final class Request {
        public final String path;
        public final Map<String, String> form = new HashMap<>();
        public final Map<String, Upload> files = new LinkedHashMap<>();
        public JSONObject json;
        /** The envelope's Cmd, null when the json field is not an envelope. */
        public String cmd;
        public JSONObject parts = new JSONObject();

        Request(String path) {
            this.path = path;
        }

        /** A JsonParts value as text, "" when absent. */
        public String str(String key) {
            String value = parts.getString(key);
            return value == null ? "" : value.trim();
        }

        /** A JsonParts value as a number, 0 when absent or empty. */
        public int num(String key) {
            String value = str(key);
            return value.isEmpty() ? 0 : Integer.parseInt(value);
        }

        /** The signed-in user as the app sends it in JsonParts.loginModel, "" when not signed in. */
        public String loginUserId() {
            JSONObject loginModel = parts.getJSONObject("loginModel");
            return loginModel == null || loginModel.getString("UserId") == null ? "" : loginModel.getString("UserId");
        }
    }

    private static StandInServer instance;

    private final Map<String, Action> actions = new HashMap<>();
    private final Map<String, Action> pages = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();
    private final JSONObject seed;
    private HttpsServer https;
    private HttpServer http;
    private ServerSocket proxy;

    private StandInServer(JSONObject seed) {
        this.seed = seed;
    }

    /** Starts the server in this JVM once and points the JVM's proxy settings at it; returns the instance. */
    public static synchronized StandInServer ensureStarted() {
        if (instance == null) {
            try {
                String seedPath = System.getProperty("standin.seed", "stubs/server/seed.json");
                StandInServer server = new StandInServer(JSON.parseObject(
                        new String(Files.readAllBytes(new File(seedPath).toPath()), StandardCharsets.UTF_8)));
                server.registerActions();
                server.start();
                instance = server;
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server failed to start", e);
            }
        }
        return instance;
    }

    /** The running server, started if need be. */
    public static StandInServer get() {
        return ensureStarted();
    }

    /** Registers the action answering {@code cmd} (an EventHandle Cmd, or the last path segment). */
    public void on(String cmd, Action action) {
        actions.put(cmd, action);
    }

    /** Registers raw content (a String as html, a byte[] as is) served for paths starting with {@code pathPrefix}. */
    public void onPath(String pathPrefix, Action page) {
        pages.put(pathPrefix, page);
    }

    /** The seed section of an area (a top-level key of seed.json), created empty if absent. */
    public JSONObject seed(String area) {
        JSONObject section = seed.getJSONObject(area);
        if (section == null) {
            section = new JSONObject();
            seed.put(area, section);
        }
        return section;
    }

    /** 'Sends' a new six-digit SMS code to a phone: stores it and prints it to the server log. */
    public synchronized String sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        log("SMS to " + phone + ": code " + code);
        return code;
    }

    /** Whether {@code code} is the last code sent to {@code phone}. */
    public synchronized boolean checkSms(String phone, String code) {
        return code != null && !code.isEmpty() && code.equals(smsCodes.get(phone));
    }

    /** The last SMS code sent to a phone, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Keeps an uploaded file and returns the URL it is served back at. */
    public synchronized String storeFile(String fileName, byte[] data) {
        String key = (files.size() + 1) + "/" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(key, data);
        return "https://interface.school-api.example/standin/files/" + key;
    }

    /** A paged list as the app reads it: {CurrentPage, TotalPage, TotalItemCount, List}; pages count from 1. */
    public static JSONObject page(List<?> items, int pageIndex, int pageSize) {
        int size = pageSize > 0 ? pageSize : 15;
        int current = Math.max(pageIndex, 1);
        int from = Math.min((current - 1) * size, items.size());
        JSONObject page = new JSONObject();
        page.put("CurrentPage", current);
        page.put("TotalPage", (items.size() + size - 1) / size);
        page.put("TotalItemCount", items.size());
        page.put("List", new ArrayList<>(items.subList(from, Math.min(from + size, items.size()))));
        return page;
    }

    /** The current time as the app's dates are written. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static void log(String message) {
        System.out.println("[stand-in server] " + message);
    }

    private void registerActions() throws Exception {
        File folder = new File(StandInServer.class.getResource("StandInServer.class").toURI()).getParentFile();
        String[] names = folder.list((dir, name) -> name.endsWith("Actions.class") && !name.contains("$"));
        Arrays.sort(names);
        for (String name : names) {
            Class<?> type = Class.forName("standin.server." + name.substring(0, name.length() - 6), true,
                    StandInServer.class.getClassLoader());
            if (Actions.class.isAssignableFrom(type)) {
                ((Actions) type.getDeclaredConstructor().newInstance()).register(this);
            }
        }
    }

    private void start() throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        https = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        for (HttpServer server : new HttpServer[]{https, http}) {
            server.createContext("/", this::handle);
            server.setExecutor(Executors.newCachedThreadPool(runnable -> daemon(runnable, "stand-in server")));
            server.start();
        }
        proxy = new ServerSocket(0, 50, loopback);
        daemon(this::acceptProxyClients, "stand-in proxy").start();
        String port = String.valueOf(proxy.getLocalPort());
        System.setProperty("http.proxyHost", loopback.getHostAddress());
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", loopback.getHostAddress());
        System.setProperty("https.proxyPort", port);
        System.setProperty("http.nonProxyHosts", "localhost|127.*|[::1]");
        log("started: proxy 127.0.0.1:" + port + ", https :" + https.getAddress().getPort()
                + ", http :" + http.getAddress().getPort() + ", actions " + actions.size());
    }

    /** Under Robolectric the TLS provider is Conscrypt: the server's context comes from it when present. */
    private static SSLContext sslContext() throws Exception {
        char[] password = "standin".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        File file = new File(System.getProperty("standin.build", "target"), "standin-server.p12");
        try (InputStream in = new FileInputStream(file)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext context;
        try {
            context = SSLContext.getInstance("TLS", "Conscrypt");
        } catch (NoSuchProviderException e) {
            context = SSLContext.getInstance("TLS");
        }
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    private static Thread daemon(Runnable runnable, String name) {
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(true);
        return thread;
    }

    private void acceptProxyClients() {
        while (!proxy.isClosed()) {
            try {
                Socket client = proxy.accept();
                daemon(() -> tunnel(client), "stand-in proxy client").start();
            } catch (IOException e) {
                log("proxy: " + e);
            }
        }
    }

    /** CONNECT goes to the HttpsServer; a plain request is handed, head and all, to the HttpServer. */
    private void tunnel(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) >= 0) {
                head.write(b);
                byte[] h = head.toByteArray();
                int n = h.length;
                if (n >= 4 && h[n - 4] == '\r' && h[n - 3] == '\n' && h[n - 2] == '\r' && h[n - 1] == '\n') {
                    break;
                }
            }
            boolean connect = head.toString("ISO-8859-1").startsWith("CONNECT ");
            int port = (connect ? https : http).getAddress().getPort();
            try (Socket server = new Socket(InetAddress.getLoopbackAddress(), port)) {
                if (connect) {
                    c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    server.getOutputStream().write(head.toByteArray());
                }
                daemon(() -> {
                    pipe(in, server);
                    try {
                        server.shutdownOutput();
                    } catch (IOException ignored) {
                    }
                }, "stand-in proxy up").start();
                pipe(server.getInputStream(), c);
            }
        } catch (IOException e) {
            log("proxy: " + e);
        }
    }

    private static void pipe(InputStream in, Socket to) {
        try {
            OutputStream out = to.getOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Request request = parse(exchange, path);
            if (path.startsWith("/standin/files/")) {
                byte[] data;
                synchronized (this) {
                    data = files.get(path.substring("/standin/files/".length()));
                }
                // the files the seed names (pictures, recordings) ship beside the server as plain placeholders
                if (data == null) {
                    try (InputStream in = StandInServer.class.getResourceAsStream(path)) {
                        data = in == null ? null : in.readAllBytes();
                    }
                }
                send(exchange, data == null ? 404 : 200, "application/octet-stream", data == null ? new byte[0] : data);
                return;
            }
            for (Map.Entry<String, Action> page : pages.entrySet()) {
                if (path.startsWith(page.getKey())) {
                    Object content;
                    try {
                        synchronized (this) {
                            content = page.getValue().run(request);
                        }
                    } catch (Refusal refusal) {
                        send(exchange, 403, "text/plain; charset=utf-8", refusal.getMessage().getBytes(StandardCharsets.UTF_8));
                        return;
                    }
                    boolean text = content instanceof String;
                    send(exchange, 200, text ? "text/html; charset=utf-8" : "application/octet-stream",
                            text ? ((String) content).getBytes(StandardCharsets.UTF_8) : (byte[]) content);
                    return;
                }
            }
            boolean eventHandle = path.endsWith("/EventHandle");
            String cmd = eventHandle ? String.valueOf(request.cmd) : path.substring(path.lastIndexOf('/') + 1);
            Action action = actions.get(cmd);
            if (action == null && !eventHandle) {
                send(exchange, 404, "text/plain", ("no stand-in for " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JSONObject answer = new JSONObject(new LinkedHashMap<>());
            try {
                if (action == null) {
                    throw new Refusal(0, "未知的接口: " + cmd);
                }
                Object value;
                synchronized (this) {
                    value = action.run(request);
                }
                answer.put("ResultCode", 1);
                answer.put("ResultMessage", "成功");
                answer.put("Value", value == null ? "" : value);
            } catch (Refusal refusal) {
                answer.put("ResultCode", refusal.code);
                answer.put("ResultMessage", refusal.getMessage());
                answer.put("Value", "");
            }
            answer.put("SynDate", now());
            log(cmd + " -> " + answer.get("ResultCode") + " " + answer.get("ResultMessage"));
            // A real server writes shared values out in full; fastjson would otherwise write "$ref" entries.
            send(exchange, 200, "application/json; charset=utf-8", JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            log("failed: " + exchange.getRequestURI() + ": " + e);
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Request parse(HttpExchange exchange, String path) throws IOException {
        Request request = new Request(path);
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        parseForm(exchange.getRequestURI().getRawQuery(), request.form);
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.startsWith("multipart/") && boundary.find()) {
            parseMultipart(body, boundary.group(1), request);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), request.form);
        }
        String json = request.form.get("json");
        if (json != null && json.trim().startsWith("{")) {
            request.json = JSON.parseObject(json);
            request.cmd = (String) envelopeField(request.json, "Cmd");
            Object parts = request.cmd != null ? envelopeField(request.json, "JsonParts") : request.json;
            if (parts instanceof String) {
                parts = JSON.parseObject((String) parts);
            }
            if (parts instanceof JSONObject) {
                request.parts = (JSONObject) parts;
            }
        } else {
            request.parts.putAll(request.form);
        }
        return request;
    }

    /** The app's fastjson writes the envelope's keys from its getters ("cmd", "jsonParts"): match them in any case. */
    private static Object envelopeField(JSONObject envelope, String name) {
        for (Map.Entry<String, Object> entry : envelope.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(name)) {
                return entry.getValue();
            }
        }
        return null;
    }

    private static void parseForm(String text, Map<String, String> form) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Request request) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String headers = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName != null) {
                request.files.put(name, new Upload(fileName, content));
            } else if (name != null) {
                request.form.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static String attribute(String headers, String name) {
        Matcher matcher = Pattern.compile("[;\\s]" + name + "=\"([^\"]*)\"").matcher(headers);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
