// Stand-in for the app's servers, run on this machine: one HTTPS server (127.0.0.1:443) answering by Host header for
// the REST backend (api.example), Amazon Cognito identity and S3 (*.amazonaws.com), the photo hosts the app builds
// URLs for (*.s3.example, *.storage.example), the image CDN (cdn.example) and the policy pages; and the socket.io chat
// server over TLS (https://realtime-server.example:8080). A JVM hosts file and trust store point the names here
// (stubs/hosts, stubs/truststore.p12); the key of both servers is -Dstub.keystore (stubs/server.p12), password changeit.
package com.quarivan.stubserver;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.Security;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Routes each HTTPS request through serve, which drops the port from the Host header, collapses
 * repeated slashes in the path and logs the request in a list capped at 500 entries. It then hands
 * the request to the REST handler (a fresh Api over the shared Store for each request), the
 * Cognito or S3 handlers, a generated PNG or an HTML echo page. S3 uploads are kept in the objects
 * and types maps, keyed by "bucket/key", until they are deleted. The socket.io side remembers each
 * session's room, forgets it on disconnect and broadcasts chat messages to that room, and relay
 * sends REST-posted messages to the same room. firstOfPair lets a chat line that arrives over both
 * paths within 30 seconds go out only once. start builds both servers a single time, and stop
 * closes them and clears the singleton so that a later start opens new ones.
 */
public class StubServer {
    private static StubServer instance;

    public final Store store = new Store();
    /** Uploaded objects by "bucket/key", with their content types. */
    public final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    final Map<String, String> types = new ConcurrentHashMap<>();
    /** The last requests, "METHOD host path", newest last. */
    public final Deque<String> requests = new ConcurrentLinkedDeque<>();
    private final Map<UUID, String> rooms = new ConcurrentHashMap<>();
    private final List<Object[]> relayed = new ArrayList<>();
    private HttpsServer https;
    private SocketIOServer io;

    /** Starts the stand-in once per JVM; later calls return the running one. */
    public static synchronized StubServer start() {
        if (instance == null) {
            StubServer s = new StubServer();
            s.open();
            instance = s;
        }
        return instance;
    }

    public static Store store() { return start().store; }

    public static synchronized void stop() {
        if (instance != null) {
            instance.io.stop();
            instance.https.stop(0);
            instance = null;
        }
    }

    public static void main(String[] args) {
        start();
        System.out.println("stub server: https://127.0.0.1:" + Integer.getInteger("stub.httpsPort", 443)
                + " (api.example, cdn.example, S3, Cognito), socket.io on :" + Integer.getInteger("stub.socketPort", 8080));
    }

    private void open() {
        try {
            char[] pass = System.getProperty("stub.keystorePassword", "changeit").toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "stubs/server.p12"))) {
                ks.load(in, pass);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(ks, pass);
            // under Robolectric Conscrypt is the first provider and a SunJSSE server then fails: serve with Conscrypt
            SSLContext tls = SSLContext.getInstance("TLS", Security.getProvider("Conscrypt") != null ? "Conscrypt" : "SunJSSE");
            tls.init(kmf.getKeyManagers(), null, null);
            https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), Integer.getInteger("stub.httpsPort", 443)), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            https.setExecutor(Executors.newCachedThreadPool());
            https.createContext("/", this::serve);
            https.start();
        } catch (Exception e) {
            throw new IllegalStateException("stub HTTPS server did not start", e);
        }
        Configuration c = new Configuration();
        c.setHostname("127.0.0.1");
        c.setPort(Integer.getInteger("stub.socketPort", 8080));
        c.getSocketConfig().setReuseAddress(true);
        // TLS with the same key; its SSLContext takes the first provider, as the HTTPS server's does
        try {
            c.setKeyStore(new FileInputStream(System.getProperty("stub.keystore", "stubs/server.p12")));
        } catch (FileNotFoundException e) {
            throw new IllegalStateException("stub socket.io server did not start", e);
        }
        c.setKeyStoreFormat("PKCS12");
        c.setKeyStorePassword(System.getProperty("stub.keystorePassword", "changeit"));
        c.setSSLProtocol("TLS");
        io = new SocketIOServer(c);
        io.addEventListener("join_chat_room", Map.class, (client, data, ack) -> {
            String old = rooms.put(client.getSessionId(), String.valueOf(data.get("chat_room")));
            if (old != null) client.leaveRoom(old);
            client.joinRoom(String.valueOf(data.get("chat_room")));
            if (ack.isAckRequested()) ack.sendAckData("joined");
        });
        io.addEventListener("message", Map.class, (client, data, ack) -> {
            String room = rooms.get(client.getSessionId());
            if (room == null && String.valueOf(data.get("user_id")).matches("\\d+") && String.valueOf(data.get("target_id")).matches("\\d+"))
                room = Store.room(Integer.parseInt(String.valueOf(data.get("user_id"))), Integer.parseInt(String.valueOf(data.get("target_id"))));
            if (room != null && firstOfPair("socket", data.get("user_id") + "|" + data.get("target_id") + "|" + data.get("text")))
                io.getRoomOperations(room).sendEvent("message", client, data);
        });
        io.addDisconnectListener(client -> rooms.remove(client.getSessionId()));
        io.start();
    }

    /** A message posted over REST reaches the pair's room too, unless the sender's socket already relayed it. */
    void relay(int from, int to, String text) {
        if (io == null || !firstOfPair("rest", from + "|" + to + "|" + text)) return;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user_id", String.valueOf(from));
        m.put("target_id", String.valueOf(to));
        m.put("text", text);
        io.getRoomOperations(Store.room(from, to)).sendEvent("message", m);
    }

    /** The app sends each chat line both over the socket and over REST: relay it once, on whichever comes first. */
    private synchronized boolean firstOfPair(String source, String key) {
        long t = System.currentTimeMillis();
        relayed.removeIf(p -> t - (Long) p[2] > 30000);
        for (Iterator<Object[]> it = relayed.iterator(); it.hasNext(); ) {
            Object[] p = it.next();
            if (!p[0].equals(source) && p[1].equals(key)) {
                it.remove();
                return false;
            }
        }
        relayed.add(new Object[]{source, key, t});
        return true;
    }

    public byte[] object(String bucket, String key) { return objects.get(bucket + "/" + key); }

    private void serve(HttpExchange x) throws IOException {
        try {
            String host = String.valueOf(x.getRequestHeaders().getFirst("Host")).toLowerCase(Locale.ROOT).replaceAll(":\\d+$", "");
            // the request-target as sent: getRawPath() would read "//users/me" as authority "users"
            String uri = x.getRequestURI().toString().replaceFirst("^[a-z]+://[^/]*", "");
            int q = uri.indexOf('?');
            String path = (q < 0 ? uri : uri.substring(0, q)).replaceAll("/+", "/");
            String query = q < 0 ? "" : uri.substring(q + 1);
            byte[] body = read(x.getRequestBody());
            requests.add(x.getRequestMethod() + " " + host + " " + uri);
            while (requests.size() > 500) requests.poll();
            if (host.equals("api.example")) rest(x, path, query, body);
            else if (host.startsWith("cognito-identity.")) cognito(x, body);
            else if (host.endsWith(".amazonaws.com")) s3(x, host, path, body);
            else if (host.equals("cdn.example")) send(x, 200, "image/png", png(path));
            else if (host.endsWith(".s3.example") || host.endsWith(".storage.example")) s3(x, host, path, body);
            else send(x, 200, "text/html; charset=utf-8", ("<html><body><h1>" + host + "</h1><p>" + path + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(x, 500, "application/json", ("{\"error\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8));
        } finally {
            x.close();
        }
    }

    private void rest(HttpExchange x, String path, String query, byte[] body) throws IOException {
        JsonElement out;
        int status = 200;
        try {
            String text = decode(body).trim();
            JsonElement in = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
            out = new Api(store, this).handle(x.getRequestMethod(), path, query, x.getRequestHeaders().getFirst("Authorization"),
                    in.isJsonObject() ? in.getAsJsonObject() : new JsonObject());
        } catch (Api.Fail f) {
            status = f.status;
            out = error(f.getMessage());
        } catch (com.google.gson.JsonParseException e) {
            status = 400;
            out = error("bad JSON: " + e.getMessage());
        }
        send(x, status, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject error(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("error", msg);
        return o;
    }

    /** Bodies are UTF-8, except two app calls that send ISO-8859-1 (a StringEntity without a charset). */
    static String decode(byte[] b) {
        try {
            return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(b)).toString();
        } catch (CharacterCodingException e) {
            return new String(b, StandardCharsets.ISO_8859_1);
        }
    }

    /** Cognito identity (JSON 1.1, action in X-Amz-Target): GetId, GetCredentialsForIdentity, GetOpenIdToken. */
    private void cognito(HttpExchange x, byte[] body) throws IOException {
        String target = String.valueOf(x.getRequestHeaders().getFirst("X-Amz-Target"));
        JsonObject in = JsonParser.parseString(decode(body).isEmpty() ? "{}" : decode(body)).getAsJsonObject();
        String pool = in.has("IdentityPoolId") ? in.get("IdentityPoolId").getAsString() : "us-west-2:stub";
        // Without an IdentityId, the id is a name-based UUID of the pool id, so every caller of
        // one pool gets the same identity, where Cognito would hand a new caller a new one.
        String id = in.has("IdentityId") ? in.get("IdentityId").getAsString()
                : (pool.contains(":") ? pool.substring(0, pool.indexOf(':')) : "us-west-2") + ":" + UUID.nameUUIDFromBytes(pool.getBytes(StandardCharsets.UTF_8));
        JsonObject o = new JsonObject();
        o.addProperty("IdentityId", id);
        if (target.endsWith(".GetCredentialsForIdentity")) {
            JsonObject c = new JsonObject();
            // These are fixed credentials with a one-hour expiry, where Cognito issues fresh
            // temporary keys for each identity.
            c.addProperty("AccessKeyId", "ASIASTUBACCESSKEY000");
            c.addProperty("SecretKey", "stub-secret-key");
            c.addProperty("SessionToken", "stub-session-token");
            c.addProperty("Expiration", System.currentTimeMillis() / 1000 + 3600);
            o.add("Credentials", c);
        } else if (target.endsWith(".GetOpenIdToken")) {
            o.addProperty("Token", "stub-open-id-token");
        } else if (!target.endsWith(".GetId")) {
            send(x, 400, "application/x-amz-json-1.1", ("{\"__type\":\"UnknownOperationException\",\"message\":\"" + target + "\"}").getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(x, 200, "application/x-amz-json-1.1", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** S3 objects: PUT/GET/HEAD/DELETE, virtual-host (bucket.s3...amazonaws.com, bucket.s3.example) or path style. */
    private void s3(HttpExchange x, String host, String path, byte[] body) throws Exception {
        String bucket, key;
        if (host.startsWith("s3.") || host.startsWith("s3-")) {
            String[] p = path.substring(1).split("/", 2);
            bucket = p[0];
            key = p.length > 1 ? p[1] : "";
        } else {
            bucket = host.substring(0, host.indexOf(".s3") > 0 ? host.indexOf(".s3") : host.indexOf('.'));
            key = path.substring(1);
        }
        key = URLDecoder.decode(key, "UTF-8");
        String id = bucket + "/" + key;
        String m = x.getRequestMethod();
        // Every request with an empty key gets this 200 with no body, whatever its method, where
        // S3 would list the bucket on GET or delete it on DELETE.
        if (key.isEmpty()) {
            // HeadBucket: an S3 client without a region asks where the bucket lives (the app's photo pipeline: us-west-2)
            x.getResponseHeaders().set("x-amz-bucket-region", "us-west-2");
            x.sendResponseHeaders(200, -1);
        } else if (m.equals("PUT")) {
            String sha = String.valueOf(x.getRequestHeaders().getFirst("x-amz-content-sha256"));
            String enc = String.valueOf(x.getRequestHeaders().getFirst("Content-Encoding"));
            byte[] data = sha.startsWith("STREAMING-") || enc.contains("aws-chunked") ? unchunk(body) : body;
            objects.put(id, data);
            String type = x.getRequestHeaders().getFirst("Content-Type");
            types.put(id, type == null ? "application/octet-stream" : type);
            x.getResponseHeaders().set("ETag", "\"" + hex(MessageDigest.getInstance("MD5").digest(data)) + "\"");
            x.sendResponseHeaders(200, -1);
        } else if (m.equals("DELETE")) {
            objects.remove(id);
            x.sendResponseHeaders(204, -1);
        } else if (!objects.containsKey(id)) {
            send(x, 404, "application/xml", ("<Error><Code>NoSuchKey</Code><Key>" + key + "</Key></Error>").getBytes(StandardCharsets.UTF_8));
        } else {
            byte[] data = objects.get(id);
            x.getResponseHeaders().set("ETag", "\"" + hex(MessageDigest.getInstance("MD5").digest(data)) + "\"");
            if (m.equals("HEAD")) {
                x.getResponseHeaders().set("Content-Type", types.get(id));
                x.getResponseHeaders().set("Content-Length", String.valueOf(data.length));
                x.sendResponseHeaders(200, -1);
            } else send(x, 200, types.get(id), data);
        }
    }

    /** The payload of an aws-chunked body: "<hex size>;chunk-signature=...\r\n<data>\r\n" ... "0;...\r\n\r\n". */
    static byte[] unchunk(byte[] b) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int i = 0;
        while (i < b.length) {
            int eol = i;
            while (eol + 1 < b.length && !(b[eol] == '\r' && b[eol + 1] == '\n')) eol++;
            int size = Integer.parseInt(new String(b, i, eol - i, StandardCharsets.ISO_8859_1).split(";")[0].trim(), 16);
            if (size == 0) break;
            out.write(b, eol + 2, size);
            i = eol + 2 + size + 2;
        }
        return out.toByteArray();
    }

    static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte v : b) s.append(String.format("%02x", v));
        return s.toString();
    }

    /** A small solid-colour PNG, its colour taken from the path (so each photo or flag looks different). */
    static byte[] png(String path) throws IOException {
        int w = 90, h = 120, c = path.hashCode();
        byte[] row = new byte[1 + w * 3];
        for (int i = 0; i < w; i++) {
            row[1 + i * 3] = (byte) (64 + (c & 127));
            row[2 + i * 3] = (byte) (64 + ((c >> 8) & 127));
            row[3 + i * 3] = (byte) (64 + ((c >> 16) & 127));
        }
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < h; y++) z.write(row);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        new DataOutputStream(ihdr).writeInt(w);
        new DataOutputStream(ihdr).writeInt(h);
        ihdr.write(new byte[]{8, 2, 0, 0, 0});
        chunk(d, "IHDR", ihdr.toByteArray());
        chunk(d, "IDAT", raw.toByteArray());
        chunk(d, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        d.writeInt(data.length);
        d.writeBytes(type);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange x, int status, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        x.getResponseBody().write(body);
    }
}
