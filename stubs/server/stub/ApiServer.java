// Stand-in for the app's backend, which cannot be had here: a small HTTP server on 127.0.0.1
// answering the form POSTs of RestApi.java with the JSON its models read. It checks the Basic
// credentials, keeps users, messages and subscriptions in memory, and serves matches, slides and
// notifications from data.json beside it, whose match days count from the server's today.
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {

    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd.MM.yyyy");
    private static final DateTimeFormatter ASKED = DateTimeFormatter.ofPattern("yyyy.MM.dd");
    private static final DateTimeFormatter ASKED_PROOF = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    private final String authorization;
    private final JsonObject data;
    private final Map<String, JsonObject> users = new HashMap<>();
    private final List<JsonObject> messages = new ArrayList<>();
    private final List<JsonObject> subscriptions = new ArrayList<>();
    private HttpServer server;

    public ApiServer(String user, String password, Path dataFile) throws IOException {
        authorization = "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    /** Listens on 127.0.0.1 at the port (0: any free one) and returns the base URL. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/ws/", this::exchange);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void exchange(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        if (!authorization.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            status = 401;
            body = "{\"tf\":false,\"text\":\"Unauthorized\"}";
        } else if (!"POST".equals(exchange.getRequestMethod())) {
            status = 405;
            body = "{\"tf\":false,\"text\":\"POST only\"}";
        } else {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonElement reply = handle(exchange.getRequestURI().getPath(), parseForm(form));
            if (reply == null) {
                status = 404;
                body = "{\"tf\":false,\"text\":\"Not found\"}";
            } else {
                body = new Gson().toJson(reply);
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseForm(String form) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }

    /** Answers one endpoint's form; null for an unknown path. */
    public synchronized JsonElement handle(String path, Map<String, String> form) {
        switch (path) {
            case "/ws/kayitol.php":
                return register(form.getOrDefault("mailAdres", ""), form.getOrDefault("kadi", ""),
                        form.getOrDefault("parola", ""), form.getOrDefault("hesap_tipi", ""), form.getOrDefault("uye_foto", ""));
            case "/ws/emailsignup.php":
                return signup(form.getOrDefault("email", ""), form.getOrDefault("user_name", ""),
                        form.getOrDefault("password", ""), form.getOrDefault("account_type", ""));
            case "/ws/emaillogin.php":
                return login(form.getOrDefault("email", ""), form.getOrDefault("password", ""));
            case "/ws/messages.php":
                return message(form);
            case "/ws/maclarim.php":
                return matches(form.getOrDefault("uyelik", ""), form.getOrDefault("devicedate", ""));
            case "/ws/notification.php":
                return filtered("notifications", "mesajaktifpasif", form.getOrDefault("aktifpasif", ""));
            case "/ws/slider.php":
                return filtered("slides", "status", form.getOrDefault("status", ""));
            case "/ws/subscriptionekle.php":
                return addSubscription(form);
            case "/ws/subscriptionkontrol.php":
                return listSubscriptions(form.getOrDefault("email", ""));
            default:
                return null;
        }
    }

    private static JsonObject reply(boolean tf, String text) {
        JsonObject reply = new JsonObject();
        reply.addProperty("tf", tf);
        reply.addProperty("text", text);
        return reply;
    }

    private static JsonArray list(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        if (items.isEmpty()) {
            JsonObject none = new JsonObject();
            none.addProperty("tf", false);
            array.add(none);
        }
        for (JsonObject item : items) {
            item.addProperty("tf", true);
            array.add(item);
        }
        return array;
    }

    private JsonObject newUser(String email, String userName, String password, String accountType, String photo) {
        JsonObject user = new JsonObject();
        user.addProperty("email", email);
        user.addProperty("user_name", userName);
        user.addProperty("password", password);
        user.addProperty("account_type", accountType);
        user.addProperty("photo", photo);
        users.put(email.toLowerCase(), user);
        return user;
    }

    private JsonObject register(String email, String userName, String password, String accountType, String photo) {
        if (email.isEmpty() || accountType.isEmpty()) {
            return reply(false, "Some information is missing.");
        }
        JsonObject user = users.get(email.toLowerCase());
        if (user == null) {
            newUser(email, userName, password, accountType, photo);
            return reply(true, "Welcome " + userName);
        }
        if (!user.get("account_type").getAsString().equals(accountType)) {
            return reply(false, "This e-mail is registered for " + user.get("account_type").getAsString() + " sign-in.");
        }
        return reply(true, "Welcome back " + user.get("user_name").getAsString());
    }

    private JsonObject signup(String email, String userName, String password, String accountType) {
        if (email.isEmpty() || userName.isEmpty() || password.isEmpty()) {
            return reply(false, "Some information is missing.");
        }
        if (users.containsKey(email.toLowerCase())) {
            return reply(false, "This e-mail is already registered.");
        }
        newUser(email, userName, password, accountType, "");
        return reply(true, "Your account has been created.");
    }

    private JsonObject login(String email, String password) {
        JsonObject user = users.get(email.toLowerCase());
        if (user == null || password.isEmpty() || !user.get("password").getAsString().equals(password)) {
            return reply(false, "Wrong e-mail or password.");
        }
        return reply(true, "Welcome " + user.get("user_name").getAsString());
    }

    private JsonObject message(Map<String, String> form) {
        if (form.getOrDefault("konu", "").trim().isEmpty() || form.getOrDefault("mesaj", "").trim().isEmpty()) {
            return reply(false, "Subject and message are required.");
        }
        JsonObject message = new JsonObject();
        form.forEach(message::addProperty);
        messages.add(message);
        return reply(true, "Thank you, your message has been sent.");
    }

    public synchronized List<JsonObject> messages() {
        return new ArrayList<>(messages);
    }

    private JsonArray matches(String category, String deviceDate) {
        boolean proof = category.equals("Success");
        LocalDate day;
        try {
            day = LocalDate.parse(deviceDate, proof ? ASKED_PROOF : ASKED);
        } catch (RuntimeException e) {
            return list(new ArrayList<>());
        }
        LocalDate today = LocalDate.now();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("matches")) {
            JsonObject match = element.getAsJsonObject().deepCopy();
            LocalDate matchDay = today.plusDays(match.remove("day").getAsLong());
            boolean wanted = proof ? match.get("macdurum").getAsString().equals("Basarili")
                    : match.get("macuyelik").getAsString().equals(category);
            if (wanted && matchDay.equals(day)) {
                match.addProperty("mactarih", matchDay.format(SHOWN));
                found.add(match);
            }
        }
        return list(found);
    }

    private JsonArray filtered(String table, String key, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray(table)) {
            if (element.getAsJsonObject().get(key).getAsString().equals(value)) {
                found.add(element.getAsJsonObject().deepCopy());
            }
        }
        return list(found);
    }

    private JsonObject addSubscription(Map<String, String> form) {
        String[] keys = {"email", "kadi", "uyelikpaketi", "startdate", "enddate", "createddate", "orderid", "tokenid", "aktifpasif"};
        JsonObject subscription = new JsonObject();
        subscription.addProperty("id", String.valueOf(subscriptions.size() + 1));
        for (String key : keys) {
            String value = form.getOrDefault(key, "");
            if (value.isEmpty() && !key.equals("kadi")) {
                return reply(false, "Some information is missing.");
            }
            subscription.addProperty(key, value);
        }
        subscriptions.add(subscription);
        JsonObject reply = subscription.deepCopy();
        reply.addProperty("tf", true);
        reply.addProperty("text", "Subscription saved.");
        return reply;
    }

    private JsonArray listSubscriptions(String email) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject subscription : subscriptions) {
            if (subscription.get("email").getAsString().equalsIgnoreCase(email)) {
                found.add(subscription.deepCopy());
            }
        }
        return list(found);
    }
}
