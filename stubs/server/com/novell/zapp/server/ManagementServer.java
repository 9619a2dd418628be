/*
 * Stand-in for the management server (a server that commands devices, so it is not rebuilt): an
 * HTTPS server on 127.0.0.1 with a self-signed certificate made at start (SAN 127.0.0.1), which
 * answers the requests the app makes and serves the DM commands, policies, bundles and
 * certificates from the JSON files of a folder that its user gives it. It prints, and keeps for
 * tests, every request the app sends.
 *
 * Folder files (all optional):
 *   server.json    {"users":{"name":"password"}, "enrollment":"allowed"|"1009"|"1010",
 *                   "aeScan":"ANDROID_ENTERPRISE_ASSIGNED"|..., "currentAppCompatibleVersion":"5.0.0",
 *                   "minAppCompatibleVersion":"2.0.0", "deviceDetails":{...}}
 *   commands.json  [{"type":"HGET","serverUri":"/deviceinfo","clientUri":"deviceinfo"}, ...]: the DM
 *                  commands of the next sync of each device (again whenever the file changes)
 *   <path>.json    the answer to GET /endpoint/<path>; <path>.reply.json the answer to a POST there
 *
 * Run standalone: ManagementServer <port> <folder>
 */
package com.novell.zapp.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ManagementServer {

    public static final String BASE = "/endpoint";

    /** One request the app sent. */
    public static class Request {
        public final String method;
        public final String path;
        public final String query;
        public final Map<String, List<String>> headers;
        public final byte[] body;

        Request(String method, String path, String query, Map<String, List<String>> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                if (header.getKey().equalsIgnoreCase(name)) {
                    return header.getValue().get(0);
                }
            }
            return null;
        }

        @Override
        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query) + (body.length == 0 ? "" : " " + bodyText());
        }
    }

    /** A handler of one path below /endpoint, for the parts of the server that other jobs add. */
    public interface Route {
        /** @return the answer, or null when the route does not take the request */
        Answer handle(ManagementServer server, Request request) throws Exception;
    }

    public static class Answer {
        final int status;
        final byte[] body;
        final Map<String, String> headers = new ConcurrentHashMap<>();

        public Answer(int status, String body) {
            this(status, body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8));
        }

        public Answer(int status, byte[] body) {
            this.status = status;
            this.body = body;
        }

        public Answer header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    final ObjectMapper mapper = new ObjectMapper();
    private final File folder;
    private final HttpsServer https;
    private final X509Certificate certificate;
    private final List<Request> received = new CopyOnWriteArrayList<>();
    private final List<Route> routes = new CopyOnWriteArrayList<>();
    private final Set<String> authTokens = ConcurrentHashMap.newKeySet();
    private final Map<String, String> sessionTokens = new ConcurrentHashMap<>();
    private final Map<String, Long> commandsServed = new ConcurrentHashMap<>();
    private volatile boolean quiet;

    private ManagementServer(int port, File folder) throws Exception {
        this.folder = folder;
        KeyPair keys = CertificateMaker.newKeyPair();
        certificate = CertificateMaker.selfSigned(keys, "ZENworks stand-in server", "127.0.0.1", "localhost");
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(null);
        keyStore.setKeyEntry("server", keys.getPrivate(), new char[0], new Certificate[]{certificate});
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, new char[0]);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", this::exchange);
        https.setExecutor(Executors.newCachedThreadPool());
    }

    /**
     * @param port 0 for any free port
     */
    public static ManagementServer start(int port, File folder) throws Exception {
        ManagementServer server = new ManagementServer(port, folder);
        server.https.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        ManagementServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Management server stand-in at " + server.getUrl() + ", serving " + new File(args[1]).getAbsolutePath());
    }

    public String getUrl() {
        return "https://127.0.0.1:" + https.getAddress().getPort();
    }

    public X509Certificate getCertificate() {
        return certificate;
    }

    public File getFolder() {
        return folder;
    }

    public List<Request> received() {
        return received;
    }

    public void addRoute(Route route) {
        routes.add(route);
    }

    /** Stops printing requests, as tests want. */
    public ManagementServer quiet() {
        quiet = true;
        return this;
    }

    /** The app's auth tokens run out: its next request is refused with 480 902. */
    public void expireAuthTokens() {
        authTokens.clear();
    }

    public void stop() {
        https.stop(0);
    }

    /** The folder's settings, server.json, or an empty object. */
    public JsonNode settings() throws IOException {
        File file = new File(folder, "server.json");
        return file.exists() ? mapper.readTree(file) : mapper.createObjectNode();
    }

    String setting(String name, String defaultValue) throws IOException {
        JsonNode value = settings().get(name);
        return value == null ? defaultValue : value.asText();
    }

    public static Answer error(int errorCode) {
        return new Answer(480, "{\"detail\":{\"errorCode\":\"" + errorCode + "\"}}");
    }

    private void exchange(HttpExchange exchange) throws IOException {
        Answer answer;
        Request request;
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), exchange.getRequestURI().getRawQuery(),
                    exchange.getRequestHeaders(), body.toByteArray());
        }
        received.add(request);
        if (!quiet) {
            System.out.println("[server] " + request);
        }
        try {
            answer = answer(request);
        } catch (Exception e) {
            e.printStackTrace();
            answer = new Answer(500, String.valueOf(e));
        }
        for (Map.Entry<String, String> header : answer.headers.entrySet()) {
            exchange.getResponseHeaders().add(header.getKey(), header.getValue());
        }
        exchange.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer.body);
        }
    }

    private Answer answer(Request request) throws Exception {
        String path = request.path.startsWith(BASE) ? request.path.substring(BASE.length()) : request.path;
        if (path.equals("/login")) {
            return login(request);
        }
        if (path.equals("/authtoken")) {
            String session = mapper.readTree(request.body).path("sessionToken").asText();
            return sessionTokens.containsKey(session) ? tokens(sessionTokens.get(session)) : error(911);
        }
        for (Route route : routes) {
            Answer answer = route.handle(this, request);
            if (answer != null) {
                return answer;
            }
        }
        if (!authTokens.contains(String.valueOf(request.header("Auth-Token")))) {
            return error(902);
        }
        if (path.equals("/devices") && request.method.equals("POST")) {
            String enrollment = setting("enrollment", "allowed");
            return enrollment.equals("allowed") ? new Answer(200, UUID.randomUUID().toString().replace("-", ""))
                    : error(Integer.parseInt(enrollment));
        }
        if (path.matches("/devices/[^/]+/syncstate")) {
            return syncState(path.split("/")[2]);
        }
        if (path.equals("/enrollment/scan")) {
            return new Answer(200, "{\"status\":\"" + setting("aeScan", "ANDROID_ENTERPRISE_ASSIGNED") + "\"}");
        }
        File file = new File(folder, path.substring(1) + (request.method.equals("GET") ? ".json" : ".reply.json"));
        if (file.isFile()) {
            return new Answer(200, Files.readAllBytes(file.toPath()));
        }
        return request.method.equals("GET") ? new Answer(404, "") : new Answer(200, "");
    }

    private Answer login(Request request) throws Exception {
        JsonNode credentials = mapper.readTree(request.body);
        JsonNode users = settings().path("users");
        String user = credentials.path("userName").asText();
        String password = users.size() == 0 ? "novell" : users.path(user).asText(null);
        if (password == null || !password.equals(credentials.path("password").asText())) {
            return new Answer(403, "");
        }
        return tokens(user);
    }

    private Answer tokens(String user) throws Exception {
        String authToken = UUID.randomUUID().toString();
        String sessionToken = UUID.randomUUID().toString();
        authTokens.add(authToken);
        sessionTokens.put(sessionToken, user);
        ObjectNode tokens = mapper.createObjectNode();
        tokens.put("authToken", authToken);
        tokens.put("sessionToken", sessionToken);
        tokens.put("userId", UUID.nameUUIDFromBytes(user.getBytes(StandardCharsets.UTF_8)).toString().replace("-", ""));
        tokens.put("userEmailId", user + "@example.com");
        return new Answer(200, mapper.writeValueAsString(tokens));
    }

    private Answer syncState(String deviceGuid) throws Exception {
        ObjectNode state = mapper.createObjectNode();
        File commands = new File(folder, "commands.json");
        Long served = commandsServed.get(deviceGuid);
        if (commands.isFile() && (served == null || served != commands.lastModified())) {
            commandsServed.put(deviceGuid, commands.lastModified());
            state.set("cmd", mapper.readTree(commands));
        } else {
            state.set("cmd", mapper.createArrayNode());
        }
        JsonNode details = settings().get("deviceDetails");
        state.set("deviceDetails", details != null ? details : mapper.readTree("{\"deviceStatus\":\"deviceStatus.enrolled\",\"deviceGuid\":\"" + deviceGuid + "\"}"));
        return new Answer(200, mapper.writeValueAsString(state))
                .header("currentAppCompatibleVersion", setting("currentAppCompatibleVersion", "5.0.0"))
                .header("minAppCompatibleVersion", setting("minAppCompatibleVersion", "2.0.0"));
    }

    /** The value of a query parameter of the request, or null. */
    public static String queryParameter(Request request, String name) throws IOException {
        if (request.query != null) {
            for (String pair : request.query.split("&")) {
                String[] nameValue = pair.split("=", 2);
                if (nameValue[0].equals(name)) {
                    return nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "";
                }
            }
        }
        return null;
    }
}
