/*
 * Stand-in server (not the app's real servers, which can't be had here): one small program that
 * answers the app's requests on its own hosts, computing each answer from the request and the data
 * file beside it (answers.json). The hosts file beside it (given to the JVM by -Djdk.net.hosts.file)
 * points those hosts at this machine, and the build makes a certificate for them (server keystore in
 * -Dstandin.keystore, trust store in -Djavax.net.ssl.trustStore). It listens on ports 80 and 443.
 *
 * - A one-time code: a request with "mobile" and "resend" makes a 6-digit code for that number and
 *   prints it as an SMS would bring it; one with "mobile" and "vcode" is accepted only with that
 *   number's code, and answers the profile with a new session id. The server keeps that profile per
 *   number (name, number, session id) for the calls below.
 * - The signed-in user's social id (sendvcode.php with type=socialuid, "mobile" and "sid", no code):
 *   for a number whose session that sid is, an id made from the number (the same at every sign-in);
 *   for any other, an empty object.
 * - The profile (profile.php with case=load): {"data": the profile kept for the request's "mobile"},
 *   or, as the app's own profile refresh sends no number (nor any header that tells the user), for
 *   the number signed in last; with no profile kept, status 401 (no session: the app signs out).
 * - Images (paths ending in .png, .jpg, .jpeg, .gif, .webp) come back as a plain grey placeholder.
 * - Other paths: the first entry of answers.json whose "path" the request path contains and, when
 *   the entry has "params", whose parameters (query or form body) have those values; its "answer"
 *   is sent as JSON (an object, or a bare value such as 0 or 1 for the app's plain-text readers).
 *   A string "${NAME}" in an answer is replaced by the request's parameter NAME, and "${new-id}" by
 *   a new random id. With no entry, a 404, and the request is printed.
 *   (sendvcode.php is the one-time code and the social id, caught above, and the referral campaign
 *   check, told apart by its entry's "params": case=campaign.)
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {

    private static StandInServer running;

    private final JsonObject data;
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> profiles = new ConcurrentHashMap<>();
    private volatile String signedIn;
    private final SecureRandom random = new SecureRandom();

    private StandInServer(JsonObject data) {
        this.data = data;
    }

    /** Starts the server once per JVM; later calls return the running one. */
    public static synchronized StandInServer start() throws Exception {
        if (running != null) {
            return running;
        }
        JsonObject data;
        try (InputStream in = StandInServer.class.getResourceAsStream("answers.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        StandInServer server = new StandInServer(data);
        InetAddress local = InetAddress.getLoopbackAddress();
        HttpServer http = HttpServer.create(new InetSocketAddress(local, 80), 0);
        http.createContext("/", server::handle);
        http.start();
        HttpsServer https = HttpsServer.create(new InetSocketAddress(local, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/", server::handle);
        https.start();
        running = server;
        return server;
    }

    /** For tests: the code last sent to the number and not yet used, or null. */
    public static String lastCode(String mobile) {
        return running == null ? null : running.codes.get(mobile.replace("+", "").trim());
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = System.getProperty("standin.keystore.password", "changeit").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            params.putAll(params(new String(body, StandardCharsets.UTF_8)));
        }
        String lower = path.toLowerCase();
        if (lower.matches(".*\\.(png|jpe?g|gif|webp)$")) {
            send(exchange, 200, "image/png", placeholderImage());
        } else if (params.containsKey("mobile") && (params.containsKey("vcode") || params.containsKey("resend"))) {
            send(exchange, 200, "application/json", oneTimeCode(params).toString().getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith("/sendvcode.php") && "socialuid".equals(params.get("type"))) {
            send(exchange, 200, "application/json", socialId(params).toString().getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith("/profile.php") && "load".equals(params.get("case"))) {
            send(exchange, 200, "application/json", profile(params).toString().getBytes(StandardCharsets.UTF_8));
        } else {
            JsonElement answer = answerFor(path, params);
            if (answer == null) {
                System.out.println("stand-in server: no answer for " + exchange.getRequestMethod() + " "
                        + exchange.getRequestHeaders().getFirst("Host") + exchange.getRequestURI());
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    /** Sends a code for the number, or checks the code sent with it; messages from answers.json "otp". */
    private JsonObject oneTimeCode(Map<String, String> params) {
        JsonObject messages = data.getAsJsonObject("otp");
        String mobile = params.get("mobile").replace("+", "").trim();
        JsonObject answer = new JsonObject();
        if (mobile.isEmpty()) {
            answer.addProperty("vcodesent", 0);
            answer.addProperty("result", messages.get("noNumber").getAsString());
        } else if (!params.containsKey("vcode")) {
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(mobile, code);
            System.out.println("SMS to " + mobile + ": " + code + " " + messages.get("sms").getAsString());
            answer.addProperty("vcodesent", 1);
            answer.addProperty("result", messages.get("sent").getAsString());
        } else if (params.get("vcode").equals(codes.get(mobile))) {
            codes.remove(mobile);
            JsonObject profile = new JsonObject();
            profile.addProperty("full_name", params.getOrDefault("fname", ""));
            profile.addProperty("mobile", mobile);
            profile.addProperty("sid", UUID.randomUUID().toString());
            profiles.put(mobile, profile);
            signedIn = mobile;
            answer.add("profile_detail", profile);
        } else {
            answer.addProperty("result", messages.get("wrongCode").getAsString());
        }
        return answer;
    }

    /** The social id of the number whose session the request's sid is (made from the number), else none. */
    private JsonObject socialId(Map<String, String> params) {
        String mobile = params.getOrDefault("mobile", "").replace("+", "").trim();
        JsonObject profile = profiles.get(mobile);
        JsonObject answer = new JsonObject();
        if (profile != null && profile.get("sid").getAsString().equals(params.get("sid"))) {
            answer.addProperty("socialuid", UUID.nameUUIDFromBytes(mobile.getBytes(StandardCharsets.UTF_8)).toString());
        }
        return answer;
    }

    /** The profile kept for the request's number, or for the number signed in last; status 401 with none. */
    private JsonObject profile(Map<String, String> params) {
        String mobile = params.containsKey("mobile") ? params.get("mobile").replace("+", "").trim() : signedIn;
        JsonObject profile = mobile == null ? null : profiles.get(mobile);
        JsonObject answer = new JsonObject();
        if (profile == null) {
            answer.addProperty("status", "401");
        } else {
            answer.add("data", profile);
        }
        return answer;
    }

    private JsonElement answerFor(String path, Map<String, String> params) {
        JsonArray answers = data.getAsJsonArray("answers");
        for (JsonElement element : answers) {
            JsonObject entry = element.getAsJsonObject();
            if (path.contains(entry.get("path").getAsString()) && paramsMatch(entry.getAsJsonObject("params"), params)) {
                return fill(entry.get("answer"), params);
            }
        }
        return null;
    }

    private static boolean paramsMatch(JsonObject wanted, Map<String, String> params) {
        if (wanted != null) {
            for (Map.Entry<String, JsonElement> param : wanted.entrySet()) {
                if (!param.getValue().getAsString().equals(params.get(param.getKey()))) {
                    return false;
                }
            }
        }
        return true;
    }

    /** A copy of the answer with its "${NAME}" strings filled in from the request. */
    private static JsonElement fill(JsonElement answer, Map<String, String> params) {
        if (answer.isJsonObject()) {
            JsonObject filled = new JsonObject();
            for (Map.Entry<String, JsonElement> member : answer.getAsJsonObject().entrySet()) {
                filled.add(member.getKey(), fill(member.getValue(), params));
            }
            return filled;
        }
        if (answer.isJsonArray()) {
            JsonArray filled = new JsonArray();
            for (JsonElement item : answer.getAsJsonArray()) {
                filled.add(fill(item, params));
            }
            return filled;
        }
        if (answer.isJsonPrimitive() && answer.getAsJsonPrimitive().isString()) {
            String text = answer.getAsString();
            if (text.startsWith("${") && text.endsWith("}")) {
                String name = text.substring(2, text.length() - 1);
                return new JsonPrimitive("new-id".equals(name) ? UUID.randomUUID().toString() : params.getOrDefault(name, ""));
            }
        }
        return answer;
    }

    private static byte[] placeholderImage() throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, 0xBDBDBD);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> params(String query) {
        Map<String, String> params = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
