/*
 * Stand-in for the management server (a server that commands devices, so it is not rebuilt): an
 * HTTPS server on 127.0.0.1 with a self-signed certificate made at start (SAN 127.0.0.1), which
 * answers the requests the app makes and serves the DM commands, policies, bundles and
 * certificates from the JSON files of a folder that its user gives it. It prints, and keeps for
 * tests, every request the app sends.
 *
 * Folder files (all optional):
 *   server.json    {"users":{"name":"password"}, "enrollment":"allowed"|"1009"|"1010",
 *                   "aeScan":"ANDROID_ENTERPRISE_ASSIGNED"|..., "aeUserCreation":"ANDROID_ENTERPRISE_ASSIGNED"|...,
 *                   "aeAuthToken":"...", "currentAppCompatibleVersion":"5.0.0",
 *                   "minAppCompatibleVersion":"2.0.0", "deviceDetails":{...}}
 *   commands.json  [{"type":"HGET","serverUri":"/deviceinfo","clientUri":"deviceinfo"}, ...]: the DM
 *                  commands of the next sync of each device (again whenever the file changes), with
 *                  "{deviceGuid}" standing for the device's GUID
 *   <path>.json    the answer to GET /endpoint/<path>; <path>.reply.json the answer to a POST there
 * GET /endpoint/devices/<GUID>/scep answers the SCEP configuration of its certificate authority (ScepAuthority),
 * with the CA's challenge password unless server.json gives another, "scepChallengePassword".
 *
 * Run standalone: ManagementServer <port> <folder>
 */
package com.novell.zapp.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves one HTTP/1.1 request per TLS connection. One pool thread loops on accept and hands each
 * socket to another worker, which parses the request, records it and writes the Answer with
 * Connection: close. Requests are dispatched in a fixed order: login, session-token and
 * signed-certificate token exchanges come first, then any added Route, then a check that
 * Auth-Token was issued here. Only after that check come enrollment, inventory uploads, sync
 * state, SCEP configuration, the fixed enterprise paths and the folder's JSON files. Tokens,
 * enrolled GUIDs and the commands.json time last served per device sit in concurrent collections
 * shared by every worker.
 */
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
        final Map<String, String> headers = new LinkedHashMap<>();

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
    private final ServerSocket socket;
    private final ExecutorService workers = Executors.newCachedThreadPool();
    private final X509Certificate certificate;
    private final List<Request> received = new CopyOnWriteArrayList<>();
    private final List<Route> routes = new CopyOnWriteArrayList<>();
    private final Set<String> authTokens = ConcurrentHashMap.newKeySet();
    private final Map<String, String> sessionTokens = new ConcurrentHashMap<>();
    private final Map<String, Long> commandsServed = new ConcurrentHashMap<>();
    private final Set<String> enrolledDevices = ConcurrentHashMap.newKeySet();
    private final InventoryUploads inventory = new InventoryUploads();
    private final String scepChallengePassword = UUID.randomUUID().toString();
    private ScepAuthority scepAuthority;
    private volatile boolean quiet;

    private ManagementServer(int port, File folder, String... names) throws Exception {
        this.folder = folder;
        KeyPair keys = CertificateMaker.newKeyPair();
        certificate = CertificateMaker.selfSigned(keys, "ZENworks stand-in server", names);
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(null);
        keyStore.setKeyEntry("server", keys.getPrivate(), new char[0], new Certificate[]{certificate});
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, new char[0]);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        socket = tls.getServerSocketFactory().createServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
    }

    /**
     * @param port 0 for any free port
     */
    public static ManagementServer start(int port, File folder) throws Exception {
        return start(port, folder, "127.0.0.1", "localhost");
    }

    /**
     * @param names the host names and addresses the server's certificate is for
     */
    public static ManagementServer start(int port, File folder, String... names) throws Exception {
        ManagementServer server = new ManagementServer(port, folder, names);
        server.workers.execute(server::accept);
        return server;
    }

    public static void main(String[] args) throws Exception {
        ManagementServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Management server stand-in at " + server.getUrl() + ", serving " + new File(args[1]).getAbsolutePath());
    }

    public String getUrl() {
        return "https://127.0.0.1:" + socket.getLocalPort();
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

    public InventoryUploads inventory() {
        return inventory;
    }

    /** The SCEP certificate authority, started when first asked for. */
    public synchronized ScepAuthority scepAuthority() throws Exception {
        if (scepAuthority == null) {
            scepAuthority = new ScepAuthority(scepChallengePassword, inventory);
        }
        return scepAuthority;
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
        try {
            socket.close();
        } catch (IOException e) {
            // closed already
        }
        workers.shutdownNow();
        if (scepAuthority != null) {
            try {
                scepAuthority.stop();
            } catch (Exception e) {
                // stopped already
            }
        }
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

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket connection = socket.accept();
                try {
                    workers.execute(() -> exchange(connection));
                } catch (java.util.concurrent.RejectedExecutionException stopped) {
                    connection.close();
                }
            } catch (IOException e) {
                // closed
            }
        }
    }

    /** One HTTP/1.1 exchange per connection; header names are sent exactly as given. */
    private void exchange(Socket connection) {
        try (Socket open = connection; InputStream in = new BufferedInputStream(connection.getInputStream());
             OutputStream out = connection.getOutputStream()) {
            String[] requestLine = readLine(in).split(" ");
            Map<String, List<String>> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                headers.computeIfAbsent(line.substring(0, colon).trim(), name -> new ArrayList<>()).add(line.substring(colon + 1).trim());
            }
            byte[] body = readBody(in, headers);
            URI uri = URI.create(requestLine[1]);
            Request request = new Request(requestLine[0], uri.getPath(), uri.getRawQuery(), headers, body);
            received.add(request);
            if (!quiet) {
                System.out.println("[server] " + request);
            }
            Answer answer;
            try {
                answer = answer(request);
            } catch (Exception e) {
                e.printStackTrace();
                answer = new Answer(500, String.valueOf(e));
            }
            StringBuilder head = new StringBuilder("HTTP/1.1 " + answer.status + " Status\r\n");
            for (Map.Entry<String, String> header : answer.headers.entrySet()) {
                head.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
            }
            head.append("Content-Length: ").append(answer.body.length).append("\r\nConnection: close\r\n\r\n");
            out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
            out.write(answer.body);
            out.flush();
        } catch (Exception e) {
            if (!quiet) {
                System.out.println("[server] " + e);
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                throw new IOException("connection closed");
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString("ISO-8859-1");
    }

    private static byte[] readBody(InputStream in, Map<String, List<String>> headers) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (headers.containsKey("Content-Length")) {
            byte[] bytes = in.readNBytes(Integer.parseInt(headers.get("Content-Length").get(0)));
            body.write(bytes);
        } else if (headers.containsKey("Transfer-Encoding")) {
            for (int size = Integer.parseInt(readLine(in).trim(), 16); size > 0; size = Integer.parseInt(readLine(in).trim(), 16)) {
                body.write(in.readNBytes(size));
                readLine(in);
            }
            readLine(in);
        }
        return body.toByteArray();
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
        if (path.equals("/certtoken")) {
            return certToken(mapper.readTree(request.body).path("signature").asText());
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
            if (!enrollment.equals("allowed")) {
                return error(Integer.parseInt(enrollment));
            }
            String deviceGuid = UUID.randomUUID().toString().replace("-", "");
            enrolledDevices.add(deviceGuid);
            return new Answer(200, deviceGuid);
        }
        if ("APPLICATION_OCTET_STREAM".equals(request.header("Content-Type"))) {
            InventoryUploads.Upload upload = inventory.take(request.body);
            if (!quiet) {
                System.out.println("[server] inventory of " + upload.deviceGuid + (upload.headerVerified == null ? ""
                        : upload.headerVerified ? ", header verified" : ", header NOT verified") + ": " + upload.mif);
            }
            return new Answer(200, "");
        }
        if (path.equals("/devices/unenroll/")) {
            enrolledDevices.remove(queryParameter(request, "deviceguid"));
            return new Answer(200, "");
        }
        if (path.matches("/devices/[^/]+/syncstate")) {
            return syncState(path.split("/")[2]);
        }
        if (path.matches("/devices/[^/]+/scep")) {
            ObjectNode config = mapper.createObjectNode();
            config.put("url", scepAuthority().getUrl());
            config.put("serialNumber", scepAuthority().getCertificate().getSerialNumber());
            config.put("keyLength", 2048);
            config.put("challengePassword", setting("scepChallengePassword", scepChallengePassword));
            config.put("subject", "CN=" + path.split("/")[2]);
            return new Answer(200, mapper.writeValueAsString(config));
        }
        if (path.equals("/enrollment/scan")) {
            return new Answer(200, "{\"status\":\"" + setting("aeScan", "ANDROID_ENTERPRISE_ASSIGNED") + "\"}");
        }
        if (path.equals("/androidenterprise/authtoken")) {
            return new Answer(200, setting("aeAuthToken", UUID.randomUUID().toString()));
        }
        if (path.equals("/androidenterprise/createmanagedgoogleplayaccount")) {
            return new Answer(200, "{\"status\":\"" + setting("aeUserCreation", "ANDROID_ENTERPRISE_ASSIGNED") + "\"}");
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

    /**
     * New tokens for a device that signs "<device GUID>/<time>" with its identity key: the
     * signature is "<base64 CMS, detached>:<signed text>"; a bad one is refused with 918.
     */
    private Answer certToken(String signature) throws Exception {
        int colon = signature.indexOf(':');
        if (colon > 0) {
            String signed = signature.substring(colon + 1);
            org.bouncycastle.cms.CMSSignedData cms = new org.bouncycastle.cms.CMSSignedData(
                    new org.bouncycastle.cms.CMSProcessableByteArray(signed.getBytes(StandardCharsets.UTF_8)),
                    java.util.Base64.getMimeDecoder().decode(signature.substring(0, colon)));
            for (org.bouncycastle.cms.SignerInformation signer : cms.getSignerInfos().getSigners()) {
                for (Object holder : cms.getCertificates().getMatches(signer.getSID())) {
                    if (signer.verify(new org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder()
                            .build((org.bouncycastle.cert.X509CertificateHolder) holder))
                            && enrolledDevices.contains(signed.split("/")[0])) {
                        return tokens(signed.split("/")[0]);
                    }
                }
            }
        }
        return error(918);
    }

    private Answer syncState(String deviceGuid) throws Exception {
        ObjectNode state = mapper.createObjectNode();
        File commands = new File(folder, "commands.json");
        Long served = commandsServed.get(deviceGuid);
        if (commands.isFile() && (served == null || served != commands.lastModified())) {
            commandsServed.put(deviceGuid, commands.lastModified());
            state.set("cmd", mapper.readTree(new String(Files.readAllBytes(commands.toPath()), StandardCharsets.UTF_8)
                    .replace("{deviceGuid}", deviceGuid)));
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
