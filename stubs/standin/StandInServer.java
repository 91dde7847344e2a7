/*
 * Stand-in server (not the app's real servers, which can't be had here): one small program that
 * answers the app's requests on its own hosts, computing each answer from the request, the data set
 * beside it (data.json: one record set per kind) and what earlier requests changed. answers.json
 * holds only the shapes of the answers. The hosts file beside it (given to the JVM by
 * -Djdk.net.hosts.file) points those hosts at this machine, and the build makes a certificate for
 * them (server keystore in -Dstandin.keystore, trust store in -Djavax.net.ssl.trustStore). It
 * listens on ports 80 and 443.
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
 *   the entry has "params", whose parameters (query, form or JSON body) have those values ("*": any
 *   non-empty value). The entry's "compute" names what it selects (see compute()): the records the
 *   request asks for (the city's listings whose names hold the typed word, a listing by its id, a
 *   page of notifications...) and the state it reads or changes (cart, orders, ratings, comments,
 *   favourites, addresses, likes, bookings). Its "answer" is filled in from those: "${NAME}" takes
 *   a computed value, a record's field or the request's parameter NAME ("${new-id}" a new random
 *   id); an array item "${LIST}" puts each record of that list through the entry's "rows" template
 *   of that name. A compute that finds nothing for the request (an unknown id) passes it to the next
 *   entry. An entry of "type" text/html answers a web page. With no entry, a 404, and the request
 *   is printed.
 *   (sendvcode.php is the one-time code and the social id, caught above, and the referral campaign
 *   check, told apart by its entry's "params": case=campaign.)
 * - For tests: data(), records(kind) and record(kind, field, value) read the data set; reset()
 *   forgets what requests changed.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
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
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.NumberFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {

    private static StandInServer running;

    private final JsonObject answers;
    private final JsonObject data;
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> profiles = new ConcurrentHashMap<>();
    private volatile String signedIn;
    private final SecureRandom random = new SecureRandom();
    // what the app's requests change, per user (device or number) or per post
    private final List<JsonObject> posted = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Map<String, Integer>> carts = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> orders = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> added = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> favourites = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> addresses = new ConcurrentHashMap<>();
    private final Map<String, List<String>> history = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> rescheduled = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> answered = new ConcurrentHashMap<>();
    /** Orders (oid) booked from their schedule (create_booking): the data set's booking shape. */
    private final Map<String, JsonObject> booked = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> likes = new ConcurrentHashMap<>();
    private final AtomicInteger orderCount = new AtomicInteger();
    private final List<JsonObject> enquiries = new CopyOnWriteArrayList<>();
    private HttpServer[] servers;

    private StandInServer(JsonObject answers, JsonObject data) {
        this.answers = answers;
        this.data = data;
    }

    /**
     * Starts the server once per JVM; later calls return the running one. Each Robolectric sandbox
     * loads this class anew: a start from another sandbox stops the one listening (kept in a system
     * property, as JDK types every sandbox shares) and listens in its place.
     */
    public static synchronized StandInServer start() throws Exception {
        Object listening = System.getProperties().get("standin.servers");
        if (running != null && listening == running.servers) {
            return running;
        }
        if (listening instanceof HttpServer[]) {
            for (HttpServer last : (HttpServer[]) listening) {
                last.stop(0);
            }
        }
        StandInServer server = new StandInServer(read("answers.json"), data());
        InetAddress local = InetAddress.getLoopbackAddress();
        HttpServer http = HttpServer.create(new InetSocketAddress(local, 80), 0);
        http.createContext("/", server::handle);
        http.start();
        HttpsServer https = HttpsServer.create(new InetSocketAddress(local, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/", server::handle);
        https.start();
        server.servers = new HttpServer[] {http, https};
        System.getProperties().put("standin.servers", server.servers);
        running = server;
        return server;
    }

    private static JsonObject read(String file) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream(file)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** For tests: the data set (data.json), read afresh; the server needn't be running. */
    public static JsonObject data() throws IOException {
        return read("data.json");
    }

    /** For tests: the data set's records of a kind ("listings", "products", ...). */
    public static JsonArray records(String kind) throws IOException {
        return data().getAsJsonArray(kind);
    }

    /** For tests: the first record of the kind whose field has the value, or null. */
    public static JsonObject record(String kind, String field, String value) throws IOException {
        return first(records(kind), field, value);
    }

    private static JsonObject first(JsonArray records, String field, String value) {
        for (JsonElement record : records) {
            if (value.equals(text(record.getAsJsonObject(), field))) {
                return record.getAsJsonObject();
            }
        }
        return null;
    }

    /** For tests: forgets what earlier requests changed (cart, orders, ratings, comments, favourites, addresses, searches, bookings moved, likes). */
    public static void reset() {
        StandInServer server = running;
        if (server != null) {
            server.posted.clear();
            server.carts.clear();
            server.orders.clear();
            server.added.clear();
            server.favourites.clear();
            server.addresses.clear();
            server.history.clear();
            server.rescheduled.clear();
            server.answered.clear();
            server.booked.clear();
            server.likes.clear();
            server.enquiries.clear();
        }
    }

    /** For tests: the code last sent to the number and not yet used, or null. */
    public static String lastCode(String mobile) {
        return running == null ? null : running.codes.get(mobile.replace("+", "").trim());
    }

    /** For tests: the B2B enquiries sent (b2b_insert.php) since the start or the last reset, oldest first. */
    public static List<JsonObject> enquiries() {
        return running == null ? new ArrayList<>() : new ArrayList<>(running.enquiries);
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
        } else if (body.length > 0 && new String(body, StandardCharsets.UTF_8).trim().startsWith("{")) {
            try {
                for (Map.Entry<String, JsonElement> member : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                    params.putIfAbsent(member.getKey(), member.getValue().isJsonPrimitive() ? member.getValue().getAsString() : member.getValue().toString());
                }
            } catch (RuntimeException notJson) {
                // a body that only looks like JSON: its query parameters alone
            }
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
            JsonObject entry = entryFor(path, params);
            JsonElement answer = entry == null ? null : entry.get("filled");
            if (answer == null) {
                System.out.println("stand-in server: no answer for " + exchange.getRequestMethod() + " "
                        + exchange.getRequestHeaders().getFirst("Host") + exchange.getRequestURI());
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else if ("text/html".equals(text(entry, "type"))) {
                StringBuilder page = new StringBuilder();
                answer.getAsJsonArray().forEach(part -> page.append(part.getAsString()));
                send(exchange, 200, "text/html; charset=utf-8", page.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    /** Sends a code for the number, or checks the code sent with it; messages from answers.json "otp". */
    private JsonObject oneTimeCode(Map<String, String> params) {
        JsonObject messages = answers.getAsJsonObject("otp");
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
            answer.addProperty("result", messages.get("accepted").getAsString());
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

    /**
     * The first answers.json entry that fits the request: its "answer" filled from what the entry's
     * "compute" (if any) selects from the data set and the state, and from the request's parameters.
     * A compute that finds nothing for the request (an unknown id) returns null: the next entry
     * that fits answers instead. An entry's "with" adds fixed parameters for its compute (the same
     * compute behind two paths). (An entry of "type" text/html has an array of strings as its answer,
     * sent joined as a web page.) Returns the entry with the answer under "filled", or null.
     */
    private JsonObject entryFor(String path, Map<String, String> params) {
        JsonArray answers = this.answers.getAsJsonArray("answers");
        for (JsonElement element : answers) {
            JsonObject entry = element.getAsJsonObject();
            if (path.contains(entry.get("path").getAsString()) && paramsMatch(entry.getAsJsonObject("params"), params)) {
                Map<String, String> given = new HashMap<>(params);
                if (entry.has("with")) {
                    for (Map.Entry<String, JsonElement> with : entry.getAsJsonObject("with").entrySet()) {
                        given.put(with.getKey(), with.getValue().getAsString());
                    }
                }
                JsonObject vars = entry.has("compute") ? compute(entry.get("compute").getAsString(), given) : new JsonObject();
                if (vars != null) {
                    JsonObject found = entry.deepCopy();
                    found.add("filled", fill(entry.get("answer"), new Scope(vars, given, entry.getAsJsonObject("rows"), null)));
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean paramsMatch(JsonObject wanted, Map<String, String> params) {
        if (wanted != null) {
            for (Map.Entry<String, JsonElement> param : wanted.entrySet()) {
                String value = params.get(param.getKey());
                if ("*".equals(param.getValue().getAsString()) ? value == null || value.isEmpty() : !param.getValue().getAsString().equals(value)) {
                    return false;
                }
            }
        }
        return true;
    }

    /** What "${NAME}" in a template reads: a record (or computed values), then the enclosing ones, then the request. */
    private static final class Scope {
        final JsonObject vars;
        final Map<String, String> params;
        final JsonObject rows;
        final Scope parent;

        Scope(JsonObject vars, Map<String, String> params, JsonObject rows, Scope parent) {
            this.vars = vars;
            this.params = params;
            this.rows = rows;
            this.parent = parent;
        }

        JsonElement get(String name) {
            JsonElement value = vars;
            for (String part : name.split("\\.")) {
                value = value != null && value.isJsonObject() ? value.getAsJsonObject().get(part) : null;
            }
            if (value != null) {
                return value;
            }
            if (parent != null) {
                return parent.get(name);
            }
            return params.containsKey(name) ? new JsonPrimitive(params.get(name)) : null;
        }

        JsonElement row(String name) {
            return rows != null && rows.has(name) ? rows.get(name) : parent != null ? parent.row(name) : null;
        }
    }

    /**
     * A copy of the template filled in: a string "${NAME}" takes that value as it is (a number, a list;
     * a record through the entry's "rows" template of that name when it has one),
     * "${NAME}" inside a longer string its text, and "${new-id}" a new random id; an array item
     * "${NAME}" naming a list puts the list's records there, each through the entry's "rows" template
     * of that name when it has one.
     */
    private static JsonElement fill(JsonElement template, Scope scope) {
        if (template.isJsonObject()) {
            JsonObject filled = new JsonObject();
            for (Map.Entry<String, JsonElement> member : template.getAsJsonObject().entrySet()) {
                filled.add(member.getKey(), fill(member.getValue(), scope));
            }
            return filled;
        }
        if (template.isJsonArray()) {
            JsonArray filled = new JsonArray();
            for (JsonElement item : template.getAsJsonArray()) {
                String name = placeholder(item);
                JsonElement list = name == null ? null : scope.get(name);
                if (list != null && list.isJsonArray()) {
                    JsonElement row = scope.row(name);
                    for (JsonElement record : list.getAsJsonArray()) {
                        filled.add(row == null ? record : fill(row, new Scope(record.getAsJsonObject(), scope.params, null, scope)));
                    }
                } else {
                    filled.add(fill(item, scope));
                }
            }
            return filled;
        }
        if (template.isJsonPrimitive() && template.getAsJsonPrimitive().isString()) {
            String name = placeholder(template);
            if (name != null) {
                JsonElement value = "new-id".equals(name) ? new JsonPrimitive(UUID.randomUUID().toString()) : scope.get(name);
                JsonElement row = value != null && value.isJsonObject() ? scope.row(name) : null;
                return value == null ? new JsonPrimitive("") : row != null ? fill(row, new Scope(value.getAsJsonObject(), scope.params, null, scope)) : value;
            }
            Matcher m = PLACEHOLDER.matcher(template.getAsString());
            StringBuilder text = new StringBuilder();
            while (m.find()) {
                JsonElement value = scope.get(m.group(1));
                m.appendReplacement(text, Matcher.quoteReplacement(value == null || value.isJsonNull() ? ""
                        : value.isJsonPrimitive() ? value.getAsString() : value.toString()));
            }
            m.appendTail(text);
            return new JsonPrimitive(text.toString());
        }
        return template;
    }

    private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{([^}]+)}");

    private static String placeholder(JsonElement item) {
        if (item.isJsonPrimitive() && item.getAsJsonPrimitive().isString()) {
            String text = item.getAsString();
            if (text.startsWith("${") && text.endsWith("}") && text.indexOf("${", 2) < 0) {
                return text.substring(2, text.length() - 1);
            }
        }
        return null;
    }

    // ---- what each kind of request selects from the data set and the state ----

    private JsonObject compute(String name, Map<String, String> params) {
        switch (name) {
            case "home": return home(params);
            case "suggest": return suggest(params);
            case "places": return places(params);
            case "results": return results(params);
            case "details": return details(params);
            case "reviews": return reviews(params);
            case "rate": return rate(params);
            case "frating": return frating(params);
            case "listing": return listingById(params);
            case "favourites": return favourites(params);
            case "favourite": return favourite(params);
            case "products": return products(params);
            case "product": return product(params);
            case "cart": return cart(params);
            case "orders": return orders(params);
            case "tracking": return named(tracking(params));
            case "comments": return comments(params);
            case "addcomment": return addComment(params);
            case "posts": return posts(params);
            case "videos": return videos(params);
            case "like": return like(params);
            case "news": return news(params);
            case "matches": return vars("matches", where("matches", "state", "live"));
            case "notifications": return notifications(params);
            case "videocategories": return page("records", all("videocategories"), params, "np", "ps", 20);
            case "b2bsuggest": return b2bSuggest(params);
            case "b2bresults": return b2bResults(params);
            case "shopresults": return shopResults(params);
            case "b2btabs": return b2bTabs(params);
            case "b2bhome": return b2bHome(params);
            case "b2bproduct": return b2bProduct(params);
            case "shopproduct": return shopProduct(params);
            case "b2benquiry": return b2bEnquiry(params);
            case "movies": return movies(params);
            case "movie": return movie(params);
            case "citymovies": return cityMovies(params);
            case "casefilter": return caseFilter(params);
            case "buscities": return vars("cities", all("buscities"));
            case "cities": return cities(params);
            case "buses": return buses(params);
            case "airports": return airports(params);
            case "flights": return flights(params);
            case "flightoffers": return vars("offers", all("flightoffers"));
            case "upiorder": return upiOrder(params);
            case "accounts": return accounts();
            case "device": return device(params);
            case "upipay": return upiPay(params);
            case "payee": return payee(params);
            case "tyres": return tyres(params);
            case "filternew": return filterNew(params);
            case "vehicles": return vehicles(params);
            case "offers": return offers(params);
            case "searchhistory": return searchHistory(params);
            case "addresses": return addresses(params);
            case "selectaddress": return selectAddress(params);
            case "addaddress": return addAddress(params);
            case "localities": return localities(params);
            case "locality": return locality(params);
            case "coupons": return coupons(params);
            case "applycoupon": return applyCoupon(params);
            case "services": return services(params);
            case "servicegroups": return serviceGroups(params);
            case "question": return question(params);
            case "flows": return flows(params);
            case "answers": return answersSaved(params);
            case "summary": return answered.get(param(params, "oid"));
            case "schedule": return schedule(params);
            case "booked": return booked(params);
            case "reschedule": return reschedule(params);
            case "rescheduled": return rescheduled(params);
            case "booking": return booking(param(params, "oid"));
            default:
                // "all:KIND": a record set as it is, under "records"
                if (name.startsWith("all:")) {
                    return vars("records", all(name.substring(4)));
                }
                throw new IllegalArgumentException("answers.json names no compute " + name);
        }
    }

    /** A typed UPI id (upi_vpa) checked against the data set's payees: valid (isvalid 0) with the payee's name, else isvalid 1. */
    private JsonObject payee(Map<String, String> params) {
        JsonObject payee = find("payees", "vpa", param(params, "upi_vpa"));
        JsonObject vars = new JsonObject();
        vars.addProperty("isvalid", payee == null ? "1" : "0");
        vars.addProperty("vpa", text(payee, "vpa"));
        vars.addProperty("name", text(payee, "name"));
        return vars;
    }

    /** A record set of data.json by kind (a copy: answers never change the data set). */
    private JsonArray all(String kind) {
        JsonElement set = data.get(kind);
        return set == null ? new JsonArray() : set.deepCopy().getAsJsonArray();
    }

    private static JsonObject vars(String name, JsonElement value) {
        JsonObject vars = new JsonObject();
        vars.add(name, value);
        return vars;
    }

    private static String text(JsonObject record, String field) {
        JsonElement value = record == null ? null : record.get(field);
        return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** The first of the named parameters that the request gives a value, else "". */
    private static String param(Map<String, String> params, String... names) {
        for (String name : names) {
            String value = params.get(name);
            if (value != null && !value.trim().isEmpty() && !"null".equals(value)) {
                return value.trim();
            }
        }
        return "";
    }

    private static boolean contains(String text, String word) {
        return text.toLowerCase(Locale.ROOT).contains(word.toLowerCase(Locale.ROOT));
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The request's city; a request that names none (a phone that hasn't placed itself) gets the data set's first. */
    /** The data set's cities whose names hold the typed word ("search"; all of them for none), with their count. */
    private JsonObject cities(Map<String, String> params) {
        JsonArray cities = new JsonArray();
        for (JsonElement city : all("cities")) {
            if (contains(city.getAsString(), param(params, "search"))) {
                JsonObject record = new JsonObject();
                record.addProperty("name", city.getAsString());
                cities.add(record);
            }
        }
        JsonObject vars = vars("cities", cities);
        vars.addProperty("total", cities.size());
        return vars;
    }

    private String city(Map<String, String> params) {
        String city = param(params, "city", "data_city", "dcity", "gcity", "usercity");
        return city.isEmpty() ? data.getAsJsonArray("cities").get(0).getAsString() : city;
    }

    /** Who the state belongs to: the device, else the signed-in number, else one guest. */
    private String user(Map<String, String> params) {
        String user = param(params, "device_id", "mobile", "udid", "uid", "login_mobile");
        return user.isEmpty() ? "guest" : user;
    }

    /** Every name the request gives its user by (device, number, udid), else the one guest: an order is kept under each. */
    private static List<String> identities(Map<String, String> params) {
        List<String> names = new ArrayList<>();
        for (String name : new String[] {"device_id", "mobile", "udid", "uid", "login_mobile"}) {
            if (!param(params, name).isEmpty()) {
                names.add(param(params, name));
            }
        }
        if (names.isEmpty()) {
            names.add("guest");
        }
        return names;
    }

    private JsonObject find(String kind, String field, String value) {
        return first(all(kind), field, value);
    }

    /** The records of a kind whose field has the value (in any case: a city as the request spells it). */
    private JsonArray where(String kind, String field, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement record : all(kind)) {
            if (value.equalsIgnoreCase(text(record.getAsJsonObject(), field))) {
                found.add(record);
            }
        }
        return found;
    }

    /** Page "page" (from 1) of "size" records, under name; "total" and "more" (1 while records follow). */
    private static JsonObject page(String name, JsonArray all, Map<String, String> params, String pageParam, String sizeParam, int size) {
        int page = Math.max(1, number(param(params, pageParam), 1));
        size = Math.max(1, number(param(params, sizeParam), size));
        JsonArray shown = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            shown.add(all.get(i));
        }
        JsonObject vars = vars(name, shown);
        vars.addProperty("total", all.size());
        vars.addProperty("more", page * size < all.size() ? 1 : 0);
        vars.addProperty("page", page);
        return vars;
    }

    /** A listing with what answers show of it besides its own fields: first photo, full address (street, area, city), share link. */
    private static JsonObject listing(JsonObject record) {
        JsonObject listing = record.deepCopy();
        JsonArray photos = listing.getAsJsonArray("photos");
        listing.addProperty("photo", photos != null && photos.size() > 0 ? photos.get(0).getAsString() : "");
        listing.addProperty("fulladdress", text(record, "address") + ", " + text(record, "area") + ", " + text(record, "city"));
        listing.addProperty("share", "https://www.localsearch.example/" + text(record, "city") + "/"
                + text(record, "name").replaceAll("[^A-Za-z0-9]+", "-") + "/" + text(record, "id"));
        return listing;
    }

    private JsonObject home(Map<String, String> params) {
        String city = city(params);
        JsonArray sections = new JsonArray();
        for (JsonElement element : all("home")) {
            JsonObject section = element.getAsJsonObject();
            if (city.equalsIgnoreCase(text(section, "city"))) {
                JsonArray items = new JsonArray();
                for (JsonElement item : section.getAsJsonArray("items")) {
                    JsonObject shown = item.getAsJsonObject().deepCopy();
                    JsonObject listing = listing(find("listings", "id", text(shown, "docid")));
                    shown.addProperty("text", text(listing, "name"));
                    shown.addProperty("img", text(listing, "photo"));
                    shown.remove("docid");
                    items.add(shown);
                }
                section.remove("items");
                section.remove("city");
                section.add("data", items);
                sections.add(section);
            }
        }
        return vars("sections", sections);
    }

    /**
     * Categories and the city's listings whose names hold the typed word, then the products whose name or display
     * name holds it (each with the word, which its marketplace search sends); none for a blank word.
     */
    private JsonObject suggest(Map<String, String> params) {
        String word = param(params, "search", "q");
        String city = city(params);
        JsonArray categories = new JsonArray();
        JsonArray listings = new JsonArray();
        JsonArray products = new JsonArray();
        if (!word.isEmpty()) {
            for (JsonElement category : all("categories")) {
                if (contains(text(category.getAsJsonObject(), "name"), word)) {
                    category.getAsJsonObject().addProperty("city", city);
                    categories.add(category);
                }
            }
            for (JsonElement listing : all("listings")) {
                JsonObject record = listing.getAsJsonObject();
                if (city.equalsIgnoreCase(text(record, "city")) && contains(text(record, "name"), word)) {
                    listings.add(listing(record));
                }
            }
            for (JsonElement element : all("products")) {
                JsonObject record = element.getAsJsonObject();
                if (contains(text(record, "name"), word) || contains(text(record, "displayname"), word)) {
                    JsonObject product = product(record);
                    product.addProperty("word", word);
                    products.add(product);
                }
            }
        }
        JsonObject vars = vars("categories", categories);
        vars.add("listings", listings);
        vars.add("products", products);
        return vars;
    }

    /** The city's listings of the category (national_catid), else those whose name or category holds the word; page by page. */
    private JsonObject results(Map<String, String> params) {
        String catid = param(params, "national_catid", "catid", "ncatid");
        String word = param(params, "search", "q");
        String city = city(params);
        JsonArray found = new JsonArray();
        for (JsonElement element : all("listings")) {
            JsonObject record = element.getAsJsonObject();
            boolean fits = !catid.isEmpty() ? catid.equals(text(record, "catid"))
                    : !word.isEmpty() && (contains(text(record, "name"), word) || contains(text(record, "category"), word));
            if (fits && city.equalsIgnoreCase(text(record, "city"))) {
                JsonObject shown = listing(record);
                shown.add("tabs", tabs(shown));
                found.add(shown);
            }
        }
        JsonObject vars = page("listings", found, params, "pg_no", "max", 10);
        JsonObject category = catid.isEmpty() ? null : find("categories", "id", catid);
        vars.addProperty("category", category == null ? word : text(category, "name"));
        // the category's on-demand services group (the result page's services banner): its cheapest service, in the first listing's area
        JsonObject group = catid.isEmpty() || found.isEmpty() ? null : find("servicegroups", "ncatid", catid);
        if (group != null) {
            JsonArray services = where("services", "catid", catid);
            JsonObject cheapest = null;
            for (JsonElement service : services) {
                if (cheapest == null || number(text(service.getAsJsonObject(), "price"), 0) < number(text(cheapest, "price"), 0)) {
                    cheapest = service.getAsJsonObject();
                }
            }
            if (cheapest != null) {
                group.add("price", cheapest.get("price"));
                group.add("mrp", cheapest.get("mrp"));
                group.add("duration", cheapest.get("duration"));
            }
            group.addProperty("count", services.size());
            group.addProperty("city", city);
            group.addProperty("area", text(found.get(0).getAsJsonObject(), "area").replace(' ', '-'));
            vars.add("services", group);
        }
        return vars;
    }

    /** A result row's buttons (the row's infotab), one for each field the listing has: Call (id 1) its phone, Directions (5) its place, Share (4) its link. */
    private static JsonArray tabs(JsonObject listing) {
        JsonArray tabs = new JsonArray();
        String[][] buttons = {{"phone", "1", "Call"}, {"lat", "5", "Directions"}, {"share", "4", "Share"}};
        for (String[] button : buttons) {
            if (!text(listing, button[0]).isEmpty()) {
                JsonObject tab = new JsonObject();
                tab.addProperty("id", Integer.parseInt(button[1]));
                tab.addProperty("label", button[2]);
                tabs.add(tab);
            }
        }
        return tabs;
    }

    /** A listing by its docid, with its reviews (the data set's and those posted since) and its bill-pay section if it takes bill payments, for its detail page. */
    /** The map's place search: the city's listings whose name or category holds the typed word (none for a blank word). */
    private JsonObject places(Map<String, String> params) {
        String word = param(params, "search");
        String city = city(params);
        JsonArray places = new JsonArray();
        for (JsonElement element : all("listings")) {
            JsonObject record = element.getAsJsonObject();
            if (!word.isEmpty() && city.equalsIgnoreCase(text(record, "city"))
                    && (contains(text(record, "name"), word) || contains(text(record, "category"), word))) {
                places.add(listing(record));
            }
        }
        return vars("places", places);
    }

    private JsonObject details(Map<String, String> params) {
        JsonObject record = find("listings", "id", param(params, "docid", "id"));
        if (record == null) {
            return null;
        }
        JsonObject vars = listing(record);
        vars.add("reviewlist", reviewsOf(text(record, "id")));
        // a listing that takes bill payments ("billpay") gets the bill-pay section
        JsonArray billpay = new JsonArray();
        if ("1".equals(text(record, "billpay"))) {
            billpay.add(vars.deepCopy());
        }
        vars.add("billpay", billpay);
        // the listing's photos, one record each, for the photos section
        JsonArray gallery = new JsonArray();
        for (JsonElement photo : record.has("photos") ? record.getAsJsonArray("photos") : new JsonArray()) {
            JsonObject shown = new JsonObject();
            shown.add("photo", photo);
            gallery.add(shown);
        }
        vars.add("gallery", gallery);
        vars.addProperty("photocount", gallery.size());
        // whether the asker holds it among their favourites (show_fav, favactive): the number the
        // request names, else the one signed in last, as a rating takes it
        Map<String, String> asker = new HashMap<>();
        asker.put("mobile", askerNumber(params, "login_mobile", "mobile"));
        vars.addProperty("favourite", favouritesOf(asker).contains(text(record, "id")) ? "1" : "0");
        return vars;
    }

    private JsonObject listingById(Map<String, String> params) {
        if (params.containsKey("movid")) { // a movie's short link (the rating screen's)
            JsonObject movie = find("movies", "id", params.get("movid"));
            return movie == null ? null : movieShare(movie);
        }
        JsonObject record = find("listings", "id", param(params, "docid", "id"));
        return record == null ? null : listing(record);
    }

    /** The data set's reviews of the listing, after the ratings posted since (newest first). */
    private JsonArray reviewsOf(String docid) {
        JsonArray reviews = new JsonArray();
        synchronized (posted) {
            for (int i = posted.size() - 1; i >= 0; i--) {
                if (docid.equals(text(posted.get(i), "docid"))) {
                    reviews.add(posted.get(i).deepCopy());
                }
            }
        }
        for (JsonElement review : all("reviews")) {
            if (docid.equals(text(review.getAsJsonObject(), "docid"))) {
                reviews.add(review);
            }
        }
        return reviews;
    }

    /** A listing's reviews, page np of ps. */
    private JsonObject reviews(Map<String, String> params) {
        String docid = param(params, "docid", "docId", "doc_id", "contractid");
        JsonObject record = find("listings", "id", docid);
        JsonObject vars = page("reviewlist", reviewsOf(docid), params, "np", "ps", 10);
        vars.addProperty("compname", text(record, "name"));
        return vars;
    }

    /** A rating posted for a listing: kept, so that its reviews show it afterwards. */
    private JsonObject rate(Map<String, String> params) {
        String docid = param(params, "contractid", "docid", "doc_id", "docId");
        JsonObject record = find("listings", "id", docid);
        if (record == null) {
            return null;
        }
        JsonObject profile = profiles.get(askerNumber(params, "mobile", "login_mobile"));
        JsonObject review = new JsonObject();
        review.addProperty("docid", docid);
        review.addProperty("revid", "R" + (posted.size() + 1));
        review.addProperty("name", profile != null ? text(profile, "full_name") : "Guest");
        review.addProperty("mobile", profile != null ? text(profile, "mobile") : "");
        review.addProperty("rating", param(params, "rating", "stars"));
        review.addProperty("text", param(params, "opinion", "review", "comment", "text"));
        review.addProperty("date", LocalDate.now().toString());
        posted.add(review);
        JsonObject vars = listing(record);
        vars.add("review", review);
        return vars;
    }

    /** Per listing asked (docid=a,b,...): its newest review, its number of reviews and a line saying who rated it. */
    private JsonObject frating(Map<String, String> params) {
        JsonObject byDocid = new JsonObject();
        for (String docid : param(params, "docid").split(",")) {
            JsonArray reviews = reviewsOf(docid);
            if (reviews.size() > 0) {
                JsonObject newest = reviews.get(0).getAsJsonObject();
                JsonObject rating = new JsonObject();
                rating.addProperty("reviewer_name", text(newest, "name"));
                rating.addProperty("reviewer_mobile", text(newest, "mobile"));
                rating.addProperty("review_rate", text(newest, "rating"));
                JsonObject entry = new JsonObject();
                entry.add("ratings", rating);
                JsonObject blc = new JsonObject();
                blc.addProperty("like", 0);
                blc.addProperty("share", 0);
                blc.addProperty("contractview", 0);
                blc.addProperty("me", false);
                entry.add("blc", blc);
                entry.addProperty("total", String.valueOf(reviews.size()));
                entry.addProperty("ftext", text(newest, "name") + " rated " + text(newest, "rating"));
                byDocid.add(docid, entry);
            }
        }
        return vars("frating", byDocid);
    }

    /** The user's favourites: at first those the data set has for the request's number, then as added and removed. */
    private Set<String> favouritesOf(Map<String, String> params) {
        return favourites.computeIfAbsent(user(params), k -> {
            Set<String> ids = ConcurrentHashMap.newKeySet();
            for (JsonElement favourite : all("favourites")) {
                if (identities(params).contains(text(favourite.getAsJsonObject(), "mobile"))) {
                    ids.add(text(favourite.getAsJsonObject(), "docid"));
                }
            }
            return ids;
        });
    }

    /** The user's favourites grouped by category. */
    private JsonObject favourites(Map<String, String> params) {
        Set<String> ids = favouritesOf(params);
        JsonArray groups = new JsonArray();
        for (JsonElement category : all("categories")) {
            JsonArray listings = new JsonArray();
            for (JsonElement listing : all("listings")) {
                JsonObject record = listing.getAsJsonObject();
                if (ids.contains(text(record, "id")) && text(record, "catid").equals(text(category.getAsJsonObject(), "id"))) {
                    listings.add(listing(record));
                }
            }
            if (listings.size() > 0) {
                JsonObject group = category.getAsJsonObject();
                group.add("listings", listings);
                group.addProperty("count", String.valueOf(listings.size()));
                groups.add(group);
            }
        }
        return vars("groups", groups);
    }

    /** Adds (add_favorite.php) or, with "remove" in the path's compute params, removes a listing from the user's favourites. */
    private JsonObject favourite(Map<String, String> params) {
        JsonObject record = find("listings", "id", param(params, "docid"));
        if (record == null) {
            return null;
        }
        Set<String> ids = favouritesOf(params);
        boolean removing = "0".equals(param(params, "fav", "active")) || params.containsKey("remove");
        if (removing) {
            ids.remove(text(record, "id"));
        } else {
            ids.add(text(record, "id"));
        }
        JsonObject vars = listing(record);
        vars.addProperty("favourite", removing ? 0 : 1);
        return vars;
    }

    /** A product with its price shown in rupees and whether it can go to the cart (in stock). */
    private static JsonObject product(JsonObject record) {
        JsonObject product = record.deepCopy();
        product.addProperty("dprice", rupees(number(text(record, "price"), 0)));
        product.addProperty("dmrp", rupees(number(text(record, "mrp"), 0)));
        product.addProperty("discount", String.valueOf(number(text(record, "mrp"), 0) - number(text(record, "price"), 0)));
        product.addProperty("instock", number(text(record, "stock"), 0) > 0 ? "1" : "0");
        product.addProperty("isaddtocart", number(text(record, "stock"), 0) > 0 ? 1 : 0);
        return product;
    }

    private static String rupees(int amount) {
        return "\u20b9 " + NumberFormat.getIntegerInstance(new Locale("en", "IN")).format(amount);
    }

    /** Products whose name, display name or brand holds the word (all for none); page by page. */
    private JsonObject products(Map<String, String> params) {
        String word = param(params, "search", "q", "what");
        JsonArray found = new JsonArray();
        for (JsonElement element : all("products")) {
            JsonObject record = element.getAsJsonObject();
            if (word.isEmpty() || contains(text(record, "name"), word) || contains(text(record, "displayname"), word)
                    || contains(text(record, "brand"), word)) {
                found.add(product(record));
            }
        }
        return page("products", found, params, "page", "max", 20);
    }

    /** A product by id (pid) with its seller as the one vendor. */
    private JsonObject product(Map<String, String> params) {
        JsonObject record = find("products", "id", param(params, "pid", "dc_pid", "pb_pid", "id"));
        if (record == null) {
            return null;
        }
        JsonObject vars = product(record);
        JsonArray vendors = new JsonArray();
        vendors.add(vars.deepCopy());
        vars.add("vendors", vendors);
        return vars;
    }

    /**
     * The user's cart (mpcart.php): "add" puts quantity of a product in (refused past its stock), "update"
     * sets the quantity of the product of dc_pids in the cart (refused past its stock), "remove" takes the
     * products of dc_pids out, "view"/"summary" show it; each with the totals from prices and
     * quantities. The order placed from it (summary) is kept for the orders list; an add as a buy now
     * ("type" buy_now) gives the id (mp_order_id) of the order its summary places.
     */
    private JsonObject cart(Map<String, String> params) {
        String user = user(params);
        Map<String, Integer> cart = carts.computeIfAbsent(user, k -> new LinkedHashMap<>());
        String action = param(params, "cart_action");
        JsonObject vars = new JsonObject();
        vars.addProperty("code", 0);
        vars.addProperty("msg", "");
        if ("add".equals(action)) {
            JsonObject record = find("products", "id", param(params, "pid", "dc_pid", "pb_pid", "product_id"));
            int quantity = Math.max(1, number(param(params, "quantity", "qty"), 1));
            if (record == null) {
                return null;
            }
            int wanted = cart.getOrDefault(text(record, "id"), 0) + quantity;
            if (wanted > number(text(record, "stock"), 0)) {
                vars.addProperty("code", 1);
                vars.addProperty("msg", "Only " + text(record, "stock") + " of " + text(record, "displayname") + " in stock");
            } else {
                cart.put(text(record, "id"), wanted);
                vars.addProperty("msg", text(record, "displayname") + " added to your cart");
                if ("buy_now".equals(param(params, "type"))) {
                    vars.addProperty("orderid", "OD" + (100000 + orderCount.incrementAndGet()));
                }
            }
        } else if ("update".equals(action)) {
            JsonObject record = find("products", "id", param(params, "dc_pids", "dc_pid", "pb_pid", "pid"));
            if (record == null || !cart.containsKey(text(record, "id"))) {
                return null;
            }
            int quantity = Math.max(1, number(param(params, "quantity", "qty"), 1));
            if (quantity > number(text(record, "stock"), 0)) {
                vars.addProperty("code", 1);
                vars.addProperty("msg", "Only " + text(record, "stock") + " of " + text(record, "displayname") + " in stock");
            } else {
                cart.put(text(record, "id"), quantity);
            }
        } else if ("remove".equals(action)) {
            for (String id : param(params, "dc_pids", "dc_pid", "pb_pid", "pid").split(",")) {
                cart.remove(id.trim());
            }
        }
        // nothing is ever saved for later: that list is empty
        addCart(vars, "save_for_later".equals(param(params, "type")) ? Collections.emptyMap() : cart);
        // the delivery address the request names (address_id), as the user's saved address reads; none: null
        JsonObject address = savedAddress(params, param(params, "address_id"));
        vars.add("fulladdr", address == null ? JsonNull.INSTANCE
                : new JsonPrimitive(text(address, "address") + ", " + text(address, "city") + ", " + text(address, "pincode")));
        if ("summary".equals(action) && !cart.isEmpty()) {
            JsonObject order = new JsonObject();
            order.addProperty("orderid", param(params, "orderid").isEmpty() ? "OD" + (100000 + orderCount.incrementAndGet()) : param(params, "orderid"));
            order.addProperty("date", LocalDate.now().toString());
            order.addProperty("status", "Placed");
            order.add("products", vars.getAsJsonArray("products").deepCopy());
            order.addProperty("total", vars.get("total").getAsInt());
            order.addProperty("dtotal", text(vars, "dtotal"));
            for (String who : identities(params)) {
                orders.computeIfAbsent(who, k -> Collections.synchronizedList(new ArrayList<>())).add(order);
            }
            vars.addProperty("orderid", text(order, "orderid"));
        }
        return vars;
    }

    /** The cart's lines (each product with quantity and line total; "stores": grouped by seller) and totals into vars. */
    private void addCart(JsonObject vars, Map<String, Integer> cart) {
        JsonArray lines = new JsonArray();
        int items = 0, mrp = 0, total = 0, delivery = 0;
        for (Map.Entry<String, Integer> line : cart.entrySet()) {
            JsonObject product = product(find("products", "id", line.getKey()));
            int quantity = line.getValue();
            product.addProperty("quantity", String.valueOf(quantity));
            product.addProperty("linetotal", String.valueOf(quantity * number(text(product, "price"), 0)));
            lines.add(product);
            items += quantity;
            mrp += quantity * number(text(product, "mrp"), 0);
            total += quantity * number(text(product, "price"), 0);
            delivery = Math.max(delivery, number(text(product, "delivery"), 0));
        }
        JsonArray stores = new JsonArray();
        Map<String, JsonObject> bySeller = new LinkedHashMap<>();
        for (JsonElement line : lines) {
            JsonObject store = bySeller.computeIfAbsent(text(line.getAsJsonObject(), "sellerid"), id -> {
                JsonObject created = new JsonObject();
                created.addProperty("sellerid", id);
                created.addProperty("seller", text(line.getAsJsonObject(), "seller"));
                created.addProperty("sellerdocid", text(line.getAsJsonObject(), "sellerdocid"));
                created.add("products", new JsonArray());
                stores.add(created);
                return created;
            });
            store.getAsJsonArray("products").add(line);
        }
        vars.add("products", lines);
        vars.add("stores", stores);
        vars.addProperty("items", String.valueOf(items));
        vars.addProperty("unique_items", String.valueOf(lines.size()));
        vars.addProperty("mrp", mrp);
        vars.addProperty("dmrp", rupees(mrp));
        vars.addProperty("discount", mrp - total);
        vars.addProperty("ddiscount", rupees(mrp - total));
        vars.addProperty("delivery", delivery);
        vars.addProperty("ddelivery", delivery == 0 ? "FREE" : rupees(delivery));
        vars.addProperty("total", total + delivery);
        vars.addProperty("dtotal", rupees(total + delivery));
    }

    /** The user's orders, newest first (those placed here, then the data set's for the number), page by page; each named (named()). */
    private JsonObject orders(Map<String, String> params) {
        JsonArray list = new JsonArray();
        List<JsonObject> kept = Collections.emptyList();
        for (String who : identities(params)) {
            kept = kept.isEmpty() ? orders.getOrDefault(who, Collections.emptyList()) : kept;
        }
        synchronized (kept) {
            for (int i = kept.size() - 1; i >= 0; i--) {
                list.add(named(kept.get(i).deepCopy()));
            }
        }
        // then the orders the data set has for the request's number
        for (JsonElement past : all("orders")) {
            if (identities(params).contains(text(past.getAsJsonObject(), "mobile"))) {
                list.add(named(pastOrder(past.getAsJsonObject())));
            }
        }
        return page("orders", list, params, "page", "max", 10);
    }

    /** An order as the data set has it (its products priced, its total), or null. */
    private JsonObject pastOrder(JsonObject record) {
        JsonObject order = record.deepCopy();
        JsonArray products = new JsonArray();
        int total = 0;
        for (JsonElement line : record.getAsJsonArray("products")) {
            JsonObject product = product(find("products", "id", text(line.getAsJsonObject(), "id")));
            product.addProperty("quantity", text(line.getAsJsonObject(), "quantity"));
            total += number(text(product, "price"), 0) * number(text(product, "quantity"), 1);
            products.add(product);
        }
        order.add("products", products);
        order.addProperty("total", total);
        order.addProperty("dtotal", rupees(total));
        return order;
    }

    /** An order (or null) with its products' names, its item count and its (first product's) seller, as an order's details show it. */
    private static JsonObject named(JsonObject order) {
        if (order != null) {
            List<String> names = new ArrayList<>();
            int count = 0;
            for (JsonElement product : order.getAsJsonArray("products")) {
                names.add(text(product.getAsJsonObject(), "displayname"));
                count += number(text(product.getAsJsonObject(), "quantity"), 1);
            }
            order.addProperty("names", String.join(", ", names));
            order.addProperty("count", count);
            order.addProperty("seller", text(order.getAsJsonArray("products").get(0).getAsJsonObject(), "seller"));
        }
        return order;
    }

    /** An order's way so far (transid/orderid): a past order's checkpoints, or for one placed here: placed, then packed. */
    private JsonObject tracking(Map<String, String> params) {
        String orderid = param(params, "transid", "orderid", "order_id", "oid", "logistics_orderid");
        JsonObject past = find("orders", "orderid", orderid);
        if (past != null) {
            JsonObject vars = pastOrder(past);
            JsonArray steps = new JsonArray();
            for (JsonElement checkpoint : past.getAsJsonArray("checkpoints")) {
                JsonObject step = new JsonObject();
                step.addProperty("message", text(checkpoint.getAsJsonObject(), "message"));
                step.addProperty("location", text(checkpoint.getAsJsonObject(), "location"));
                step.addProperty("checkpoint_time", text(checkpoint.getAsJsonObject(), "time"));
                step.addProperty("status", steps.size() + 1);
                steps.add(step);
            }
            vars.add("steps", steps);
            return vars;
        }
        for (List<JsonObject> kept : orders.values()) {
            synchronized (kept) {
                for (JsonObject order : kept) {
                    if (orderid.equals(text(order, "orderid"))) {
                        JsonObject vars = order.deepCopy();
                        JsonArray steps = new JsonArray();
                        String[] names = {"Order placed", "Packed by the seller"};
                        for (int i = 0; i < names.length; i++) {
                            JsonObject step = new JsonObject();
                            step.addProperty("message", names[i]);
                            step.addProperty("location", text(order.getAsJsonArray("products").get(0).getAsJsonObject(), "seller"));
                            step.addProperty("checkpoint_time", text(order, "date"));
                            step.addProperty("status", i + 1);
                            steps.add(step);
                        }
                        vars.add("steps", steps);
                        return vars;
                    }
                }
            }
        }
        return null;
    }

    /** A post (revid) with its comments: the data set's, then those added since. */
    private JsonObject comments(Map<String, String> params) {
        String revid = param(params, "revid", "rid", "id");
        JsonObject post = find("posts", "revid", revid);
        JsonObject vars = post == null ? new JsonObject() : post;
        if (post != null) {
            stamp(post);
        }
        vars.addProperty("revid", revid);
        vars.addProperty("bname", text(find("listings", "id", text(vars, "docid")), "name"));
        JsonArray list = new JsonArray();
        for (JsonElement comment : all("comments")) {
            if (revid.equals(text(comment.getAsJsonObject(), "revid"))) {
                stamp(comment.getAsJsonObject());
                list.add(comment);
            }
        }
        for (JsonObject comment : added.getOrDefault(revid, Collections.emptyList())) {
            list.add(comment.deepCopy());
        }
        vars.add("commentlist", list);
        vars.addProperty("count", list.size());
        return vars;
    }

    private JsonObject addComment(Map<String, String> params) {
        String revid = param(params, "revid", "rid", "id");
        String text = param(params, "rev", "comment", "review", "text", "msg");
        if (revid.isEmpty() || text.isEmpty()) {
            return null;
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("revid", revid);
        JsonObject profile = profiles.get(param(params, "mobile").replace("+", ""));
        comment.addProperty("name", profile != null ? text(profile, "full_name") : param(params, "name").isEmpty() ? "Guest" : param(params, "name"));
        comment.addProperty("mob", param(params, "mobile"));
        comment.addProperty("text", text);
        comment.addProperty("age", 0);
        comment.addProperty("time", System.currentTimeMillis() / 1000);
        comment.addProperty("cid", "C" + (added.values().stream().mapToInt(List::size).sum() + 1));
        added.computeIfAbsent(revid, k -> new CopyOnWriteArrayList<>()).add(comment);
        return comment;
    }

    /** The posts of a user (the owner's number in mob/mobile/uid), else all; paged by the feed's pgNo and max. */
    private JsonObject posts(Map<String, String> params) {
        String owner = param(params, "mob", "uid", "ownerid");
        JsonArray list = new JsonArray();
        for (JsonElement post : all("posts")) {
            if (owner.isEmpty() || owner.equals(text(post.getAsJsonObject().getAsJsonObject("owner"), "mob"))) {
                JsonObject record = comments(Map.of("revid", text(post.getAsJsonObject(), "revid")));
                record.remove("commentlist");
                list.add(record);
            }
        }
        return page("posts", list, params, "pgNo", "max", 10);
    }

    /** The videos of a category (category/chash), else those whose title holds the word, else all. */
    private JsonObject videos(Map<String, String> params) {
        String category = param(params, "category", "chash");
        String word = param(params, "search", "q", "srch");
        JsonArray list = new JsonArray();
        for (JsonElement video : all("videos")) {
            JsonObject record = video.getAsJsonObject();
            if (category.isEmpty() ? word.isEmpty() || contains(text(record, "title"), word)
                    : category.equals(text(record, "category"))) {
                String revid = text(record.getAsJsonObject("owner"), "revid");
                stamp(record);
                record.addProperty("likes", record.get("likes").getAsInt() + likes.getOrDefault(revid, Collections.emptyMap()).size());
                record.add("me", myLike(revid, params));
                list.add(record);
            }
        }
        return page("videos", list, params, "page", "max", 10);
    }

    /** The asker's own like of a video (revid), as the video pages read it ("me"): empty when not liked. */
    private JsonArray myLike(String revid, Map<String, String> params) {
        JsonArray me = new JsonArray();
        String emo = likes.getOrDefault(revid, Collections.emptyMap()).get(user(params));
        if (emo != null) {
            JsonObject like = new JsonObject();
            like.addProperty("mob", param(params, "mobile"));
            like.addProperty("rtyp", "LIKED");
            like.addProperty("revid", revid);
            like.addProperty("emo", Integer.parseInt(emo));
            me.add(like);
        }
        return me;
    }

    /** A like (rtyp=LIKED) of a video (revid) with its emotion (emo, else 1), or with unlike=1 its taking back; the feed counts it. */
    private JsonObject like(Map<String, String> params) {
        String revid = param(params, "revid");
        if (revid.isEmpty()) {
            return null;
        }
        Map<String, String> likers = likes.computeIfAbsent(revid, k -> new ConcurrentHashMap<>());
        if ("1".equals(param(params, "unlike"))) {
            likers.remove(user(params));
        } else {
            likers.put(user(params), param(params, "emo").isEmpty() ? "1" : param(params, "emo"));
        }
        JsonObject vars = new JsonObject();
        vars.addProperty("code", 0);
        vars.addProperty("count", likers.size());
        return vars;
    }

    /** News of a category (cat/category/hash/topic) in a language (lang, else English), page by page. */
    private JsonObject news(Map<String, String> params) {
        String category = param(params, "cat", "category", "hash", "tab", "topic", "ctopic");
        String language = param(params, "lang", "ln", "language");
        JsonArray list = new JsonArray();
        for (JsonElement story : all("news")) {
            JsonObject record = story.getAsJsonObject();
            if ((category.isEmpty() || category.equals(text(record, "category")))
                    && (language.isEmpty() ? "en" : language).equals(text(record, "language"))) {
                list.add(record);
            }
        }
        JsonObject vars = params.containsKey("np") ? page("stories", list, params, "np", "ps", 10) : page("stories", list, params, "page", "max", 10);
        // the first page's cricket card (the news tab's strip, filled by ticker_strip.php): one while a match is live
        JsonArray cricket = new JsonArray();
        JsonArray live = where("matches", "state", "live");
        if (vars.get("page").getAsInt() == 1 && live.size() > 0) {
            cricket.add(live.get(0));
        }
        vars.add("cricket", cricket);
        return vars;
    }

    private JsonObject b2bSuggest(Map<String, String> params) {
        String word = param(params, "search", "q");
        JsonArray list = new JsonArray();
        if (!word.isEmpty()) {
            for (JsonElement product : all("b2b")) {
                JsonObject record = product.getAsJsonObject();
                if (contains(text(record, "name"), word)) {
                    String name = text(record, "name");
                    int at = name.toLowerCase(Locale.ROOT).indexOf(word.toLowerCase(Locale.ROOT));
                    record.addProperty("disp", name.substring(0, at) + "<b>" + name.substring(at, at + word.length()) + "</b>"
                            + name.substring(at + word.length()));
                    list.add(record);
                }
            }
        }
        return vars("products", list);
    }

    private JsonObject b2bResults(Map<String, String> params) {
        String word = param(params, "search", "q", "national_catid");
        if (word.isEmpty()) {
            return page("products", new JsonArray(), params, "pg_no", "max", 10);
        }
        String city = city(params);
        JsonArray list = new JsonArray();
        for (JsonElement product : all("b2b")) {
            JsonObject record = product.getAsJsonObject();
            if (("india".equalsIgnoreCase(city) || city.equalsIgnoreCase(text(record, "city")))
                    && (contains(text(record, "name"), word) || contains(text(record, "category"), word)
                    || word.equals(text(record, "id")))) {
                list.add(record);
            }
        }
        return page("products", list, params, "pg_no", "max", 10);
    }

    /**
     * A shop search (searchziva.php with sf=1, the shop result pages): the city's shopping and B2B
     * products whose name, display name, brand or category holds the word, page by page (pg_no, max),
     * with the word as "keyword" and the found products' categories as "categories". The shop front's
     * tiles send the word encoded once more, so it is decoded here again.
     */
    private JsonObject shopResults(Map<String, String> params) {
        String word = URLDecoder.decode(param(params, "search"), StandardCharsets.UTF_8).trim();
        JsonArray found = new JsonArray();
        JsonArray categories = new JsonArray();
        for (String kind : new String[] {"products", "b2b"}) {
            for (JsonElement element : where(kind, "city", city(params))) {
                JsonObject record = "products".equals(kind) ? product(element.getAsJsonObject()) : element.getAsJsonObject();
                if (contains(text(record, "name"), word) || contains(text(record, "displayname"), word)
                        || contains(text(record, "brand"), word) || contains(text(record, "category"), word)) {
                    record.addProperty("displayname", text(record, "displayname").isEmpty() ? text(record, "name") : text(record, "displayname"));
                    found.add(record);
                    if (!text(record, "category").isEmpty() && !categories.contains(record.get("category"))) {
                        categories.add(record.get("category"));
                    }
                }
            }
        }
        JsonObject vars = page("products", found, params, "pg_no", "max", 20);
        vars.addProperty("word", word);
        vars.add("categories", categories);
        return vars;
    }

    /** A shop product's details page (product.php, by enid): the shopping or B2B record of that id. */
    private JsonObject shopProduct(Map<String, String> params) {
        JsonObject record = find("products", "id", param(params, "enid"));
        return record != null ? product(record) : find("b2b", "id", param(params, "enid"));
    }

    /** A B2B product by pid, with its seller's other products (the same docid) as "sellerproducts". */
    private JsonObject b2bProduct(Map<String, String> params) {
        JsonObject record = find("b2b", "id", param(params, "pid"));
        if (record == null) {
            return null;
        }
        JsonArray others = new JsonArray();
        for (JsonElement product : where("b2b", "docid", text(record, "docid"))) {
            if (!text(record, "id").equals(text(product.getAsJsonObject(), "id"))) {
                others.add(product);
            }
        }
        record.add("sellerproducts", others);
        return record;
    }

    /**
     * An enquiry for a B2B product (pid) from a number (mobile), under the name of the number's
     * profile (else the name sent): kept for the product's seller. None without a number.
     */
    private JsonObject b2bEnquiry(Map<String, String> params) {
        JsonObject product = find("b2b", "id", param(params, "pid"));
        String mobile = param(params, "mobile", "login_mobile").replace("+", "");
        if (product == null || mobile.isEmpty()) {
            return null;
        }
        JsonObject profile = profiles.get(mobile);
        JsonObject enquiry = new JsonObject();
        enquiry.addProperty("id", "E" + (enquiries.size() + 1));
        enquiry.addProperty("pid", text(product, "id"));
        enquiry.addProperty("docid", text(product, "docid"));
        enquiry.addProperty("seller", text(product, "seller"));
        enquiry.addProperty("name", profile != null ? text(profile, "full_name") : param(params, "name"));
        enquiry.addProperty("mobile", mobile);
        enquiry.addProperty("user_data", param(params, "user_data"));
        enquiries.add(enquiry);
        product.add("enquiry", enquiry);
        return product;
    }

    private JsonObject b2bTabs(Map<String, String> params) {
        return vars("products", where("b2b", "city", city(params)));
    }

    /** The B2B home of the request's city: its products, and the first product of each of their categories as "categories". */
    private JsonObject b2bHome(Map<String, String> params) {
        JsonArray products = where("b2b", "city", city(params));
        JsonArray categories = new JsonArray();
        Set<String> seen = new HashSet<>();
        for (JsonElement product : products) {
            if (seen.add(text(product.getAsJsonObject(), "category"))) {
                categories.add(product);
            }
        }
        JsonObject vars = vars("products", products);
        vars.add("categories", categories);
        vars.addProperty("city", city(params));
        return vars;
    }

    /**
     * The city's theatres showing the movie asked (search/mn; any movie for none) on the date asked
     * (moviedate, yyyy-MM-dd; else today), each with that date's show times (the data set gives a
     * show's day as days from today).
     */
    private JsonObject movies(Map<String, String> params) {
        String city = city(params);
        String date = param(params, "moviedate", "date");
        date = date.isEmpty() ? LocalDate.now().toString() : date;
        String name = param(params, "search", "mn", "movie");
        JsonArray theatres = new JsonArray();
        JsonObject shown = null;
        for (JsonElement element : all("movies")) {
            JsonObject movie = element.getAsJsonObject();
            if (!name.isEmpty() && !name.equalsIgnoreCase(text(movie, "name"))) {
                continue;
            }
            shown = shown == null ? movie : shown;
            for (JsonElement show : movie.getAsJsonArray("shows")) {
                JsonObject record = show.getAsJsonObject();
                JsonObject theatre = find("theatres", "id", text(record, "theatre"));
                if (date.equals(LocalDate.now().plusDays(record.get("day").getAsInt()).toString()) && city.equalsIgnoreCase(text(theatre, "city"))) {
                    JsonArray times = new JsonArray();
                    for (JsonElement time : record.getAsJsonArray("times")) {
                        JsonObject at = new JsonObject();
                        at.addProperty("time", time.getAsString());
                        at.addProperty("scheduleid", text(movie, "id") + "-" + text(theatre, "id") + "-" + date + "-" + time.getAsString());
                        at.addProperty("movieid", text(movie, "id"));
                        times.add(at);
                    }
                    theatre.addProperty("movie", text(movie, "name"));
                    theatre.addProperty("movieid", text(movie, "id"));
                    theatre.add("times", times);
                    theatres.add(theatre);
                }
            }
        }
        JsonObject vars = page("theatres", theatres, params, "pg_no", "max", 10);
        vars.addProperty("date", date);
        vars.add("movie", shown == null ? new JsonObject() : shown);
        return vars;
    }

    /**
     * The movies showing at the city's theatres (city), in the language asked (lang; any for none),
     * page by page (pg_no, max), with the languages of all the city's movies.
     */
    private JsonObject cityMovies(Map<String, String> params) {
        String city = city(params);
        String lang = param(params, "lang");
        JsonArray shown = new JsonArray();
        JsonArray languages = new JsonArray();
        for (JsonElement element : all("movies")) {
            JsonObject movie = element.getAsJsonObject();
            boolean inCity = false;
            for (JsonElement show : movie.getAsJsonArray("shows")) {
                JsonObject theatre = find("theatres", "id", text(show.getAsJsonObject(), "theatre"));
                inCity |= theatre != null && city.equalsIgnoreCase(text(theatre, "city"));
            }
            if (inCity && !languages.contains(movie.get("language"))) {
                languages.add(movie.get("language"));
            }
            if (inCity && (lang.isEmpty() || lang.equalsIgnoreCase(text(movie, "language")))) {
                shown.add(movie);
            }
        }
        JsonObject vars = page("movies", shown, params, "pg_no", "max", 20);
        vars.add("languages", languages);
        return vars;
    }

    /** The notification list, page np of ps, each with its time. */
    private JsonObject notifications(Map<String, String> params) {
        JsonArray list = all("notifications");
        for (JsonElement notification : list) {
            stamp(notification.getAsJsonObject());
        }
        return page("notifications", list, params, "np", "ps", 30);
    }

    /** A record's time (epoch seconds, as the app reads it): its age (seconds before now) back from now. */
    private static void stamp(JsonObject record) {
        record.addProperty("time", System.currentTimeMillis() / 1000 - number(text(record, "age"), 0));
    }

    /** A search link's case filter (searchziva.php case=filter): the category named by the word (search), else the word, for the city's category list. */
    private JsonObject caseFilter(Map<String, String> params) {
        String word = param(params, "search", "mterm");
        JsonArray named = where("categories", "name", word);
        JsonObject category = named.size() > 0 ? named.get(0).getAsJsonObject() : null;
        JsonObject vars = new JsonObject();
        vars.addProperty("search", category == null ? word : text(category, "name"));
        vars.addProperty("catid", category == null ? "" : text(category, "id"));
        return vars;
    }

    /** A movie by name (mn), for its detail page; the app encodes mn itself (MovieResultPage.fetchMovieDetails), so it is decoded once more. */
    private JsonObject movie(Map<String, String> params) {
        JsonObject movie = find("movies", "name", URLDecoder.decode(param(params, "mn", "movie", "search"), StandardCharsets.UTF_8));
        if (movie == null) {
            return null;
        }
        return movieShare(movie);
    }

    /** The movie with its page's link ("share"). */
    private JsonObject movieShare(JsonObject movie) {
        movie.addProperty("share", "https://www.localsearch.example/movies/" + text(movie, "name").replaceAll("[^A-Za-z0-9]+", "-") + "/" + text(movie, "id"));
        return movie;
    }

    /**
     * The buses from one city to another (srcName/source/from and destName/destination/to, by name
     * or id) that run on the day of the journey (doj: a date whose text starts with the week day,
     * "THU, 24 December 2026", or yyyy-MM-dd; any day for none).
     */
    private JsonObject buses(Map<String, String> params) {
        String from = busCity(param(params, "srcName", "source", "from", "srcId"));
        String to = busCity(param(params, "destName", "destination", "to", "destID"));
        String journey = param(params, "doj", "date", "journey_date");
        String day = journey.length() >= 3 && Character.isLetter(journey.charAt(0)) ? journey.substring(0, 3).toUpperCase(Locale.ROOT) : "";
        try {
            day = journey.isEmpty() || !day.isEmpty() ? day : LocalDate.parse(journey).getDayOfWeek().name().substring(0, 3);
        } catch (RuntimeException e) {
            day = "";
        }
        JsonArray list = new JsonArray();
        for (JsonElement bus : all("buses")) {
            JsonObject record = bus.getAsJsonObject();
            if (from.equalsIgnoreCase(text(record, "from")) && to.equalsIgnoreCase(text(record, "to"))
                    && (day.isEmpty() || record.getAsJsonArray("days").contains(new JsonPrimitive(day)))) {
                record.addProperty("date", journey);
                list.add(record);
            }
        }
        JsonObject vars = vars("buses", list);
        vars.addProperty("from", from);
        vars.addProperty("to", to);
        vars.addProperty("count", list.size());
        return vars;
    }

    private String busCity(String nameOrId) {
        JsonObject city = find("buscities", "id", nameOrId);
        return city == null ? nameOrId : text(city, "name");
    }

    /** Airports whose city, code or name starts with / holds the typed word (search, q; flightcity.php: term). */
    private JsonObject airports(Map<String, String> params) {
        String word = param(params, "search", "q", "term");
        JsonArray list = new JsonArray();
        if (!word.isEmpty()) {
            for (JsonElement airport : all("airports")) {
                JsonObject record = airport.getAsJsonObject();
                if (contains(text(record, "city"), word) || text(record, "code").equalsIgnoreCase(word) || contains(text(record, "airport"), word)) {
                    list.add(record);
                }
            }
        }
        return vars("airports", list);
    }

    /**
     * Flights between two airports (from/to: codes, or cityFrom/cityTo), and for the calendar each
     * day's lowest fare for a week from the day asked (ddate, in the form it came; else today).
     */
    private JsonObject flights(Map<String, String> params) {
        String from = airportCode(param(params, "from", "cityFrom", "source", "origin"));
        String to = airportCode(param(params, "to", "cityTo", "destination", "dest"));
        JsonArray list = new JsonArray();
        int lowest = 0;
        for (JsonElement flight : all("flights")) {
            JsonObject record = flight.getAsJsonObject();
            if (from.equalsIgnoreCase(text(record, "from")) && to.equalsIgnoreCase(text(record, "to"))) {
                list.add(record);
                int fare = number(text(record, "fare"), 0);
                lowest = lowest == 0 ? fare : Math.min(lowest, fare);
            }
        }
        String asked = param(params, "ddate", "date", "depdate");
        DateTimeFormatter format = null;
        LocalDate day = LocalDate.now();
        for (String pattern : new String[] {"yyyy-MM-dd", "dd-MM-yyyy", "dd/MM/yyyy", "yyyyMMdd", "dd MMM yyyy"}) {
            try {
                day = LocalDate.parse(asked, DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH));
                format = DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH);
                break;
            } catch (RuntimeException e) {
                // not this form
            }
        }
        format = format == null ? DateTimeFormatter.ISO_LOCAL_DATE : format;
        JsonArray days = new JsonArray();
        for (int i = 0; lowest > 0 && i < 7; i++) {
            JsonObject fare = new JsonObject();
            fare.addProperty("date", day.plusDays(i).format(format));
            fare.addProperty("fare", String.valueOf(lowest));
            days.add(fare);
        }
        JsonObject vars = vars("flights", list);
        vars.add("days", days);
        vars.addProperty("from", from);
        vars.addProperty("to", to);
        return vars;
    }

    private String airportCode(String cityOrCode) {
        JsonObject airport = find("airports", "city", cityOrCode);
        return airport == null ? cityOrCode : text(airport, "code");
    }

    /** An order for the amount asked (am/amount), with its UPI link. */
    private JsonObject upiOrder(Map<String, String> params) {
        String amount = param(params, "am", "amount");
        if (amount.isEmpty()) {
            return null;
        }
        JsonObject vars = new JsonObject();
        String order = "JDORD" + (1000 + orderCount.incrementAndGet());
        JsonObject payee = find("listings", "id", param(params, "docid"));
        vars.addProperty("orderid", order);
        vars.addProperty("amount", amount);
        vars.addProperty("upiurl", "upi://pay?pa=jdpay.merchant@upi&pn=" + URLEncoder.encode(payee == null ? "JD Pay Merchant" : text(payee, "name"),
                StandardCharsets.UTF_8).replace("+", "%20") + "&am=" + amount + "&tr=" + order + "&cu=INR");
        return vars;
    }

    /** The linked bank accounts, as the UPI server gives them: a JSON text in the answer's list. */
    private JsonObject accounts() {
        JsonArray accounts = all("accounts");
        accounts.forEach(account -> account.getAsJsonObject().remove("balance"));
        JsonArray response = new JsonArray();
        response.add("S");
        response.add(accounts.toString());
        return vars("response", response);
    }

    /**
     * The UPI device check (checkDeviceIdWeb), in the places its readers (Upi.onCheckDeviceInfoResponse)
     * read: [2] "SNN" (the SIM's number matches), [3] "DR" when the data set has linked accounts (the
     * device is registered; "DN" sends the user to the registration), [7] the number the app sends (mobile).
     */
    private JsonObject device(Map<String, String> params) {
        JsonArray response = new JsonArray();
        for (int i = 0; i < 24; i++) {
            response.add(i == 2 ? "SNN" : i == 3 ? (all("accounts").size() > 0 ? "DR" : "DN") : i == 7 ? param(params, "mobile") : "");
        }
        return vars("response", response);
    }

    /** A payment from a linked account (account_id): refused ("F" and why) past the account's balance. */
    private JsonObject upiPay(Map<String, String> params) {
        JsonObject account = find("accounts", "accId", param(params, "account_id"));
        double amount;
        try {
            amount = Double.parseDouble(param(params, "am", "amount"));
        } catch (NumberFormatException e) {
            amount = -1;
        }
        JsonArray response = new JsonArray();
        response.add(param(params, "tr"));
        if (account == null || amount <= 0 || amount > account.get("balance").getAsDouble()) {
            response.add("");
            response.add("F");
            response.add(account == null ? "Pick a linked account" : amount <= 0 ? "Enter an amount" : "Not enough balance in " + text(account, "bankName"));
        } else {
            response.add("PSP" + (100000 + orderCount.incrementAndGet()));
            response.add("NPCI" + UUID.randomUUID().toString().replace("-", "").substring(0, 12).toUpperCase(Locale.ROOT));
        }
        return vars("response", response);
    }

    /**
     * A hot key's landing (filternew.php): the categories of its vertical (vid) that have listings in
     * the city, each with that count; vn is the hot key's name. None: passed on (a 404).
     */
    private JsonObject filterNew(Map<String, String> params) {
        String vid = param(params, "vid");
        String city = city(params);
        JsonArray shown = new JsonArray();
        for (JsonElement element : all("categories")) {
            JsonObject category = element.getAsJsonObject();
            int count = 0;
            for (JsonElement listing : all("listings")) {
                JsonObject record = listing.getAsJsonObject();
                count += text(category, "id").equals(text(record, "catid")) && city.equalsIgnoreCase(text(record, "city")) ? 1 : 0;
            }
            if (!vid.isEmpty() && vid.equals(text(category, "vid")) && count > 0) {
                category.addProperty("count", count);
                category.addProperty("pos", shown.size() + 1);
                shown.add(category);
            }
        }
        if (shown.size() == 0) {
            return null;
        }
        JsonObject vars = page("categories", shown, params, "pg_no", "max", 21);
        String name = param(params, "search");
        for (JsonElement tab : all("hotkeys")) {
            JsonObject key = first(tab.getAsJsonObject().getAsJsonArray("data"), "vid", vid);
            name = key != null ? text(key, "name") : name;
        }
        vars.addProperty("vn", name);
        vars.addProperty("city", city);
        return vars;
    }

    /** The city's own tyre or battery category (and its count of listings) for a national one (ncatid). */
    private JsonObject tyres(Map<String, String> params) {
        String city = city(params);
        String ncatid = param(params, "ncatid");
        JsonArray list = new JsonArray();
        for (JsonElement category : all("tyres")) {
            JsonObject record = category.getAsJsonObject();
            if (city.equalsIgnoreCase(text(record, "city")) && (ncatid.isEmpty() || ncatid.equals(text(record, "ncatid")))) {
                list.add(record);
            }
        }
        return vars("categories", list);
    }

    /**
     * The vehicle picker's next choices (route.php), in the "car" array: action make gives the makes'
     * names, model the make's models ({"model"}), variant the model's variants ({"variant"}); brands
     * the variant's tyre or battery brands ("brands", {"brand"}). type_flag 2/3 are four-wheelers,
     * 4/5 two-wheelers; 2 and 5 batteries.
     */
    private JsonObject vehicles(Map<String, String> params) {
        String flag = param(params, "type_flag");
        int wheels = "4".equals(flag) || "5".equals(flag) ? 2 : 4;
        String action = param(params, "action");
        JsonArray names = new JsonArray();
        JsonArray brands = new JsonArray();
        for (JsonElement element : all("vehicles")) {
            JsonObject vehicle = element.getAsJsonObject();
            if (vehicle.get("wheels").getAsInt() != wheels
                    || !"make".equals(action) && !text(vehicle, "make").equals(param(params, "make"))
                    || ("variant".equals(action) || "brands".equals(action)) && !text(vehicle, "model").equals(param(params, "model"))
                    || "brands".equals(action) && !text(vehicle, "variant").equals(param(params, "variant"))) {
                continue;
            }
            String field = "model".equals(action) ? "model" : "variant".equals(action) ? "variant" : "make";
            JsonElement name = "make".equals(action) ? vehicle.get(field) : vars(field, vehicle.get(field));
            if (!names.contains(name)) {
                names.add(name);
            }
            for (JsonElement brand : vehicle.getAsJsonArray("2".equals(flag) || "5".equals(flag) ? "batteries" : "tyres")) {
                if (!brands.contains(vars("brand", brand))) {
                    brands.add(vars("brand", brand));
                }
            }
        }
        return vars("route", "brands".equals(action) ? vars("brands", brands) : vars("car", names));
    }

    private JsonObject offers(Map<String, String> params) {
        return page("offers", where("offers", "city", city(params)), params, "page", "max", 10);
    }

    /** Keeps a search the user made (the word), answering the user's searches, newest first. */
    private JsonObject searchHistory(Map<String, String> params) {
        List<String> kept = history.computeIfAbsent(user(params), k -> new CopyOnWriteArrayList<>());
        String word = param(params, "search", "q", "keyword", "what");
        if (!word.isEmpty()) {
            kept.remove(word);
            kept.add(0, word);
        }
        JsonArray list = new JsonArray();
        kept.forEach(list::add);
        return vars("searches", list);
    }

    /** The user's addresses: the data set's, then those added (addAddress). */
    private JsonObject addresses(Map<String, String> params) {
        List<JsonObject> mine = addresses.computeIfAbsent(addressOwner(params), k -> new CopyOnWriteArrayList<>());
        JsonArray list = all("addresses");
        for (JsonObject address : mine) {
            list.add(address.deepCopy());
        }
        return vars("addresses", list);
    }

    /** Whether the address picked (addrId) is one the services reach (refused with the address's "refusal"). */
    private JsonObject selectAddress(Map<String, String> params) {
        JsonObject address = savedAddress(params, param(params, "addrId"));
        if (address == null) {
            return null;
        }
        JsonObject vars = address.deepCopy();
        vars.addProperty("err_code", text(address, "refusal").isEmpty() ? 0 : 1);
        vars.addProperty("msg", text(address, "refusal"));
        return vars;
    }

    /** A saved address by its id: the data set's, else one the user added. */
    private JsonObject savedAddress(Map<String, String> params, String addrId) {
        JsonObject address = find("addresses", "addrId", addrId);
        for (JsonObject added : addresses.getOrDefault(addressOwner(params), Collections.emptyList())) {
            if (addrId.equals(text(added, "addrId"))) {
                address = added;
            }
        }
        return address;
    }

    /** Whose addresses: the request's number, else (the address page names none) the number signed in last. */
    private String addressOwner(Map<String, String> params) {
        String mobile = askerNumber(params, "mobile");
        return mobile.isEmpty() ? "guest" : mobile;
    }

    /** The number that the request names under the first of these parameters that it holds, else the one signed in last. */
    private String askerNumber(Map<String, String> params, String... names) {
        String mobile = param(params, names);
        return mobile.isEmpty() && signedIn != null ? signedIn : mobile;
    }

    /** The address form's new address ("data": its one record), kept as the user's in the data set's address shape. */
    private JsonObject addAddress(Map<String, String> params) {
        JsonObject form = JsonParser.parseString(param(params, "data")).getAsJsonArray().get(0).getAsJsonObject();
        List<JsonObject> mine = addresses.computeIfAbsent(addressOwner(params), k -> new CopyOnWriteArrayList<>());
        JsonObject address = new JsonObject();
        address.addProperty("addrId", "A" + (all("addresses").size() + mine.size() + 1));
        address.addProperty("tag", text(form, "saveas").isEmpty() ? text(form, "addr_tag") : text(form, "saveas"));
        address.addProperty("address", text(form, "addr"));
        address.addProperty("area", text(form, "area"));
        address.addProperty("city", text(form, "city"));
        address.addProperty("state", text(form, "state"));
        address.addProperty("pincode", text(form, "pin"));
        address.addProperty("slt", text(form, "slt"));
        address.addProperty("name", text(form, "fullnm"));
        address.addProperty("landmark", text(form, "landmark"));
        address.addProperty("mobile", text(form, "mob"));
        address.addProperty("lat", text(form, "ulat"));
        address.addProperty("lon", text(form, "ulon"));
        address.addProperty("type", text(form, "addr_type"));
        mine.add(address);
        return address;
    }

    /** The locality picked (place_id), else the one nearest the place given (lat, lng); neither: none (the area search answers). */
    private JsonObject locality(Map<String, String> params) {
        JsonObject found = find("localities", "id", param(params, "place_id"));
        if (found != null || param(params, "lat").isEmpty() || param(params, "lng").isEmpty()) {
            return found;
        }
        double nearest = Double.MAX_VALUE;
        for (JsonElement element : all("localities")) {
            JsonObject locality = element.getAsJsonObject();
            double away = Math.hypot(Double.parseDouble(text(locality, "lat")) - Double.parseDouble(param(params, "lat")),
                    Double.parseDouble(text(locality, "lng")) - Double.parseDouble(param(params, "lng")));
            if (away < nearest) {
                nearest = away;
                found = locality;
            }
        }
        return found;
    }

    /** The data set's localities whose area or city holds the typed word ("area"). */
    private JsonObject localities(Map<String, String> params) {
        JsonArray found = new JsonArray();
        for (JsonElement locality : all("localities")) {
            if (contains(text(locality.getAsJsonObject(), "area") + " " + text(locality.getAsJsonObject(), "city"), param(params, "area"))) {
                found.add(locality);
            }
        }
        return vars("localities", found);
    }

    private JsonObject coupons(Map<String, String> params) {
        return vars("coupons", all("coupons"));
    }

    /** A coupon applied to an order of the amount given: refused below its minimum or when unknown. */
    private JsonObject applyCoupon(Map<String, String> params) {
        JsonObject coupon = find("coupons", "code", param(params, "coupon_code", "code").toUpperCase(Locale.ROOT));
        int amount = number(param(params, "amount", "order_amount", "total"), Integer.MAX_VALUE);
        JsonObject vars = coupon == null ? new JsonObject() : coupon;
        boolean fits = coupon != null && amount >= number(text(coupon, "min"), 0);
        vars.addProperty("err_code", fits ? 0 : 1);
        vars.addProperty("msg", coupon == null ? "This coupon is not valid" : fits ? "Coupon " + text(coupon, "code") + " applied"
                : "This coupon needs an order of " + rupees(number(text(coupon, "min"), 0)) + " or more");
        return vars;
    }

    /** The services of a category (passValue/ncatid/catid), in their groups. */
    private JsonObject services(Map<String, String> params) {
        String catid = param(params, "passValue", "ncatid", "catid");
        JsonArray groups = new JsonArray();
        Map<String, JsonArray> byGroup = new LinkedHashMap<>();
        for (JsonElement service : all("services")) {
            JsonObject record = service.getAsJsonObject();
            if (catid.equals(text(record, "catid"))) {
                byGroup.computeIfAbsent(text(record, "group"), k -> new JsonArray()).add(record);
            }
        }
        for (Map.Entry<String, JsonArray> group : byGroup.entrySet()) {
            JsonObject shown = new JsonObject();
            shown.addProperty("key", group.getKey());
            shown.addProperty("catid", catid);
            shown.add("services", group.getValue());
            groups.add(shown);
        }
        JsonObject category = find("categories", "id", catid);
        JsonObject vars = vars("groups", groups);
        vars.addProperty("catname", category == null ? "" : text(category, "name"));
        vars.addProperty("catid", catid);
        return vars;
    }

    /** The service categories of a group (passValue: the gid). */
    private JsonObject serviceGroups(Map<String, String> params) {
        return vars("categories", where("servicegroups", "gid", param(params, "passValue", "gid")));
    }

    /** The question flows of a service category (passValue: its ncatid): the questions that start them. */
    private JsonObject flows(Map<String, String> params) {
        JsonArray flows = where("questions", "ncatid", param(params, "passValue"));
        JsonObject category = find("categories", "id", param(params, "passValue"));
        JsonObject vars = vars("flows", flows);
        vars.addProperty("catname", category == null ? "" : text(category, "name"));
        return flows.size() == 0 ? null : vars;
    }

    /**
     * A question of a service's flow: the one an answer leads to (nextQuestionId), else the flow's
     * first (passValue). Each option carries the flow's first question, its next one, and on the
     * last question the order it books.
     */
    private JsonObject question(Map<String, String> params) {
        JsonObject question = find("questions", "id", param(params, "nextQuestionId", "passValue"));
        if (question == null) {
            return null;
        }
        String root = text(question, "root").isEmpty() ? text(question, "id") : text(question, "root");
        question.addProperty("root", root);
        for (JsonElement option : question.getAsJsonArray("options")) {
            option.getAsJsonObject().addProperty("root", root);
        }
        return question;
    }

    /**
     * The answers of a flow, saved with the order they book (oid): the last question's option picked
     * (ans), which the order's summary shows with its question.
     */
    private JsonObject answersSaved(Map<String, String> params) {
        String oid = param(params, "oid");
        JsonObject picked = null;
        for (JsonElement question : all("questions")) {
            for (JsonElement option : question.getAsJsonObject().getAsJsonArray("options")) {
                if (oid.equals(text(option.getAsJsonObject(), "oid"))
                        && (picked == null || param(params, "ans").equals(text(option.getAsJsonObject(), "text")))) {
                    picked = option.getAsJsonObject();
                    picked.add("question", question.getAsJsonObject().get("text"));
                    picked.add("header", question.getAsJsonObject().get("header"));
                }
            }
        }
        if (picked != null) {
            answered.put(oid, picked);
        }
        return picked;
    }

    /**
     * The schedule of an answered order (oid) at the address picked: today and the two days after,
     * and the data set's slots.
     */
    private JsonObject schedule(Map<String, String> params) {
        JsonObject order = answered.get(param(params, "oid"));
        if (order == null) {
            return null;
        }
        JsonArray days = new JsonArray();
        LocalDate day = LocalDate.now();
        for (int i = 0; i < 3; i++) {
            JsonObject shown = new JsonObject();
            shown.addProperty("date", day.plusDays(i).toString());
            shown.addProperty("showText", day.plusDays(i).format(DateTimeFormatter.ofPattern("EEE dd", Locale.ENGLISH)));
            days.add(shown);
        }
        JsonArray slots = all("slots");
        for (JsonElement slot : slots) {
            slot.getAsJsonObject().addProperty("checked", 0);
        }
        JsonObject vars = order.deepCopy();
        vars.add("days", days);
        vars.add("slots", slots);
        return vars;
    }

    /** Books an answered order (oid) on the date and slot asked (schedule_date/time), if its schedule offers them. */
    private JsonObject booked(Map<String, String> params) {
        JsonObject offered = schedule(params);
        if (offered == null) {
            return null;
        }
        String oid = param(params, "oid");
        String date = param(params, "schedule_date");
        String time = param(params, "schedule_time");
        boolean dayOffered = false, slotOffered = false;
        for (JsonElement day : offered.getAsJsonArray("days")) {
            dayOffered |= date.equals(text(day.getAsJsonObject(), "date"));
        }
        for (JsonElement slot : offered.getAsJsonArray("slots")) {
            slotOffered |= time.equals(text(slot.getAsJsonObject(), "time"));
        }
        JsonObject vars = new JsonObject();
        vars.addProperty("oid", oid);
        if (dayOffered && slotOffered) {
            JsonObject booking = new JsonObject();
            booking.addProperty("oid", oid);
            booking.addProperty("ncatid", param(params, "ncatid"));
            booking.add("service", offered.get("header"));
            booking.addProperty("date", date);
            booking.addProperty("time", time);
            booking.addProperty("city", param(params, "data_city"));
            booked.put(oid, booking);
            vars.addProperty("err_code", 0);
            vars.addProperty("msg", "Booked for " + date + ", " + time);
            vars.addProperty("pgUrl", "https://www.localsearch.example/payment?oid=" + oid);
        } else {
            vars.addProperty("err_code", 1);
            vars.addProperty("msg", "That slot isn't open");
            vars.addProperty("pgUrl", "");
        }
        return vars;
    }

    /** A booking's current date and time (the data set's, or booked from a schedule; or as rescheduled since). */
    private JsonObject booking(String oid) {
        JsonObject booking = find("bookings", "oid", oid);
        if (booking == null) {
            booking = booked.get(oid);
        }
        JsonObject moved = rescheduled.get(oid);
        if (booking != null && moved != null) {
            booking.add("date", moved.get("date"));
            booking.add("time", moved.get("time"));
        }
        return booking;
    }

    /** The days a booking (oid) can move to: its day and the two after; each slot, the booked one checked. */
    private JsonObject reschedule(Map<String, String> params) {
        JsonObject booking = booking(param(params, "oid"));
        if (booking == null) {
            return null;
        }
        JsonArray days = new JsonArray();
        LocalDate day = LocalDate.parse(text(booking, "date"));
        for (int i = 0; i < 3; i++) {
            JsonObject shown = new JsonObject();
            shown.addProperty("date", day.plusDays(i).toString());
            shown.addProperty("showText", day.plusDays(i).format(DateTimeFormatter.ofPattern("EEE dd", Locale.ENGLISH)));
            days.add(shown);
        }
        JsonArray slots = all("slots");
        for (JsonElement slot : slots) {
            slot.getAsJsonObject().addProperty("checked", text(slot.getAsJsonObject(), "time").equals(text(booking, "time")) ? 1 : 0);
        }
        JsonObject vars = booking.deepCopy();
        vars.add("days", days);
        vars.add("slots", slots);
        return vars;
    }

    /** Moves a booking (oid) to the date and slot asked; refused for a day or slot it can't have. */
    private JsonObject rescheduled(Map<String, String> params) {
        JsonObject offered = reschedule(params);
        if (offered == null) {
            return null;
        }
        String date = param(params, "date");
        String time = param(params, "time");
        boolean dayOffered = false, slotOffered = false;
        for (JsonElement day : offered.getAsJsonArray("days")) {
            dayOffered |= date.equals(text(day.getAsJsonObject(), "date"));
        }
        for (JsonElement slot : offered.getAsJsonArray("slots")) {
            slotOffered |= time.equals(text(slot.getAsJsonObject(), "time"));
        }
        JsonObject vars = new JsonObject();
        if (dayOffered && slotOffered) {
            JsonObject moved = new JsonObject();
            moved.addProperty("date", date);
            moved.addProperty("time", time);
            rescheduled.put(param(params, "oid"), moved);
            vars.addProperty("err_code", "0");
            vars.addProperty("msg", "Your booking is moved to " + date + ", " + time);
        } else {
            vars.addProperty("err_code", "1");
            vars.addProperty("msg", "Please pick one of the days and slots offered");
        }
        return vars;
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
