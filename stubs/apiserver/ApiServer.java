/*
 * Stand-in for the municipality's API server, which can't be had here. A small HTTP server on
 * 127.0.0.1 (the JDK's com.sun.net.httpserver, Gson) that takes the app's form posts on the
 * *.php paths its screens call and answers from a data file for one ULB (ulb245.json beside
 * this file), filtered by the posted keys. It keeps users with their OTPs (one for the mobile, one
 * for an e-mail) and tanker requests in memory; a route that can't read the data answers 500.
 * Values starting with "files/" are answered as URLs on this server, which serves them from the
 * files/ folder beside the data file. Start: ApiServer [port] [data file].
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

public class ApiServer {

    /** The data file's content; tests may change it as the municipality would. */
    public final JsonObject data;
    private final Path files;
    private final HttpServer server;
    private final Map<String, Function<Map<String, String>, JsonElement>> routes = new HashMap<>();
    /** Registered users by id; each holds user_id (the mobile), user_name, user_email, its current otp and email_otp. */
    public final Map<String, JsonObject> users = new HashMap<>();
    /** Tanker requests by the device id (imei) that booked them. */
    private final Map<String, JsonArray> tankerRequests = new HashMap<>();
    private final Random random = new Random();
    /** How many requests have come in so far. */
    public final AtomicInteger requests = new AtomicInteger();
    private int nextRequestId = 1001;

    public ApiServer(int port, Path dataFile) throws IOException {
        data = new Gson().fromJson(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8), JsonObject.class);
        files = dataFile.resolveSibling("files");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);

        routes.put("login_otp.php", this::login);
        routes.put("register_user.php", this::register);
        routes.put("verify_otp.php", this::verifyOtp);
        routes.put("get_my_services.php", this::applicationStatus);
        routes.put("get_dept_service_updated.php", form -> list("departments"));
        routes.put("service_info2.php", form -> {
            for (JsonElement dept : find(list("departments"), "dept_id", form.get("dept_id"))) {
                for (JsonElement service : find(list(dept.getAsJsonObject(), "services"), "cs_id", form.get("cs_id"))) {
                    return service;
                }
            }
            return new JsonObject();
        });
        routes.put("comp_list.php", form -> list("categories"));
        routes.put("get_wards.php", form -> withSelect("ward", list("wards")));
        routes.put("get_streets.php", form -> withSelect("street", find(list("streets"), "ward_id", form.get("ward_id"))));
        routes.put("know-service-person2.php", form -> wrap("services", find(find(find(list("service_persons"),
                "ward_id", form.get("ward_id")), "street_id", form.get("street_id")), "cs_id", form.get("cs_id"))));
        routes.put("public_representatives.php", form -> wrap("distic", list("representatives")));
        routes.put("public_rep_info.php", form -> wrap("designations", find(list("representatives"), "mobile", form.get("mobile"))));
        routes.put("get_dept.php", form -> list("departments"));
        routes.put("get_emp.php", this::staff);
        routes.put("contactlink.php", form -> list("office_contact"));
        routes.put("tanker_status.php", this::tankerStatus);
        routes.put("insert_tanker_req.php", this::bookTanker);
        routes.put("get_my_tanker_req.php", form -> tankerRequests.getOrDefault(form.get("imei"), new JsonArray()));
        routes.put("media_coverage.php", form -> {
            JsonObject reply = wrap("medialist", list("media"));
            reply.addProperty("status_code", 200);
            reply.addProperty("status_desc", "Success");
            return reply;
        });
        routes.put("media_coverage_data.php", form -> list(data.getAsJsonObject("media_content"), form.get("content_no")));
        routes.put("notifications.php", form -> list("notifications"));
        routes.put("forms.php", form -> data.get("forms"));
    }

    public static ApiServer start(int port, Path dataFile) throws IOException {
        ApiServer apiServer = new ApiServer(port, dataFile);
        apiServer.server.start();
        return apiServer;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ApiServer apiServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                Paths.get(args.length > 1 ? args[1] : "stubs/apiserver/ulb245.json"));
        System.out.println("API stand-in on http://127.0.0.1:" + apiServer.port() + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        String path = exchange.getRequestURI().getPath().substring(1);
        Path file = files.resolve(path.replaceFirst("^files/", "")).normalize();
        byte[] body;
        int status = 200;
        if (path.startsWith("files/") && file.startsWith(files) && Files.isRegularFile(file)) {
            body = Files.readAllBytes(file);
        } else if (routes.containsKey(path)) {
            Map<String, String> form = parseForm(exchange);
            String base = "http://127.0.0.1:" + port() + "/";
            try {
                JsonElement reply = ulbMatches(form) ? routes.get(path).apply(form) : new JsonArray();
                body = new Gson().toJson(reply).replace("\"files/", "\"" + base + "files/").getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
            } catch (RuntimeException unreadableData) {
                // Data the script can't read fails it, as a PHP error would.
                status = 500;
                body = "Internal Server Error".getBytes(StandardCharsets.UTF_8);
            }
        } else {
            status = 404;
            body = "Not found".getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseForm(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new HashMap<>();
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            if (!pair.isEmpty()) {
                String[] keyValue = pair.split("=", 2);
                form.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                        keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return form;
    }

    /** A ulbid that is posted must be this data file's; calls that post none pass. */
    private boolean ulbMatches(Map<String, String> form) {
        return !form.containsKey("ulbid") || form.get("ulbid").equals(data.get("ulbid").getAsString());
    }

    private JsonArray list(String key) {
        return list(data, key);
    }

    private static JsonArray list(JsonObject object, String key) {
        return object.has(key) ? object.getAsJsonArray(key) : new JsonArray();
    }

    /** The rows whose key equals the value. */
    private static JsonArray find(JsonArray rows, String key, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement row : rows) {
            JsonElement field = row.getAsJsonObject().get(key);
            if (field != null && field.getAsString().equals(value)) {
                found.add(row);
            }
        }
        return found;
    }

    private static JsonObject wrap(String key, JsonArray rows) {
        JsonObject object = new JsonObject();
        object.add(key, rows);
        return object;
    }

    /** The list with the app's "Select ..." entry, id "0", in front. */
    private static JsonArray withSelect(String kind, JsonArray rows) {
        JsonObject select = new JsonObject();
        select.addProperty(kind + "_id", "0");
        select.addProperty(kind + "_desc", "Select " + Character.toUpperCase(kind.charAt(0)) + kind.substring(1));
        JsonArray all = new JsonArray();
        all.add(select);
        all.addAll(rows);
        return all;
    }

    private JsonObject userByLogin(String login) {
        for (JsonObject user : users.values()) {
            if (user.get("user_id").getAsString().equalsIgnoreCase(login) || user.get("user_email").getAsString().equalsIgnoreCase(login)) {
                return user;
            }
        }
        return null;
    }

    private JsonElement login(Map<String, String> form) {
        JsonObject user = userByLogin(form.getOrDefault("user_id", ""));
        JsonObject reply = new JsonObject();
        reply.addProperty("login_status", user == null ? "0" : "1");
        if (user != null) {
            for (String key : new String[]{"id", "user_id", "user_name", "user_email"}) {
                reply.add(key, user.get(key));
            }
        }
        return reply;
    }

    private JsonElement register(Map<String, String> form) {
        String mobile = form.getOrDefault("user_id", "");
        String email = form.getOrDefault("user_email", "");
        String id = "1".equals(form.get("login_status")) ? form.getOrDefault("id", "") : "";
        JsonObject reply = new JsonObject();
        reply.addProperty("ulbid", data.get("ulbid").getAsString());
        reply.addProperty("user_id", mobile);
        for (String login : new String[]{mobile, email}) {
            JsonObject other = login.isEmpty() ? null : userByLogin(login);
            if (other != null && !other.get("id").getAsString().equals(id)) {
                reply.addProperty("status_code", 201);
                reply.addProperty("msg", login + " is already registered");
                return reply;
            }
        }
        if (mobile.isEmpty() || form.getOrDefault("user_name", "").isEmpty()) {
            reply.addProperty("status_code", 201);
            reply.addProperty("msg", "Name and mobile number are required");
            return reply;
        }
        String key = id.isEmpty() ? String.valueOf(users.size() + 1) : id;
        JsonObject user = users.computeIfAbsent(key, newKey -> new JsonObject());
        user.addProperty("id", key);
        user.addProperty("user_id", mobile);
        user.addProperty("user_name", form.get("user_name"));
        user.addProperty("user_email", email);
        String otp;
        do {
            otp = String.valueOf(1000 + random.nextInt(9000));
        } while (user.has("otp") && user.get("otp").getAsString().equals(otp));
        user.addProperty("otp", otp);
        // A user with an e-mail gets a second code there.
        user.addProperty("email_otp", email.isEmpty() ? "" : String.valueOf(1000 + random.nextInt(9000)));
        reply.addProperty("status_code", 200);
        reply.addProperty("msg", "OTP sent to " + mobile);
        reply.addProperty("otp", Integer.parseInt(otp));
        reply.addProperty("otp_status", 0);
        reply.addProperty("user_type", "citizen");
        return reply;
    }

    private JsonElement verifyOtp(Map<String, String> form) {
        JsonObject user = userByLogin(form.getOrDefault("user_id", ""));
        JsonObject reply = new JsonObject();
        String emailOtp = form.getOrDefault("emailotp", "");
        if (user == null || !user.get("otp").getAsString().equals(form.get("otp"))
                || !emailOtp.isEmpty() && !emailOtp.equals(user.get("email_otp").getAsString())) {
            reply.addProperty("status_code", 201);
            reply.addProperty("message", user == null ? "User not registered" : "Invalid OTP");
            reply.addProperty("otp_status", 0);
        } else {
            reply.addProperty("status_code", 200);
            reply.addProperty("message", "OTP verified");
            reply.addProperty("otp_status", 1);
            reply.add("username", user.get("user_name"));
        }
        return reply;
    }

    private JsonElement applicationStatus(Map<String, String> form) {
        JsonArray found = find(list("applications"), "ref_no", form.get("ref_no"));
        JsonObject row = new JsonObject();
        if (found.size() == 0) {
            row.addProperty("status_code", "202");
            row.addProperty("error_desc", "No application found with this reference number");
        } else if (find(found, "mobile", form.get("mobile")).size() == 0) {
            row.addProperty("status_code", "201");
            row.addProperty("error_desc", "The mobile number does not match this application");
        } else {
            row = found.get(0).getAsJsonObject().deepCopy();
            row.addProperty("status_code", "200");
        }
        JsonArray reply = new JsonArray();
        reply.add(row);
        return reply;
    }

    private JsonElement staff(Map<String, String> form) {
        JsonArray found = find(list("staff"), "dept_id", form.get("dept_id"));
        if (found.size() == 0) {
            JsonObject none = new JsonObject();
            none.addProperty("emp_name", "No data");
            none.addProperty("desg_desc", "No staff found in this department");
            found.add(none);
        }
        return found;
    }

    private JsonElement tankerStatus(Map<String, String> form) {
        JsonObject reply = new JsonObject();
        boolean open = data.get("tanker_booking_open").getAsBoolean();
        reply.addProperty("status_code", open ? "200" : "201");
        reply.addProperty("status_desc", open ? "Tanker booking is open" : "Tanker booking is closed now, please try later");
        return reply;
    }

    private JsonElement bookTanker(Map<String, String> form) {
        JsonObject reply = new JsonObject();
        List<String> missing = new ArrayList<>();
        for (String key : new String[]{"req_name", "req_mobile", "req_address", "ward_id", "street_id", "req_date", "req_time", "imei"}) {
            if (form.getOrDefault(key, "").isEmpty()) {
                missing.add(key);
            }
        }
        if (!missing.isEmpty()) {
            reply.addProperty("status_desc", "Missing " + String.join(", ", missing));
            return reply;
        }
        JsonObject request = new JsonObject();
        request.addProperty("req_id", "TR" + nextRequestId++);
        request.addProperty("req_date", form.get("req_date"));
        request.addProperty("req_address", form.get("req_address"));
        request.add("amount", data.get("tanker_amount"));
        request.addProperty("req_time", form.get("req_time"));
        tankerRequests.computeIfAbsent(form.get("imei"), key -> new JsonArray()).add(request);
        reply.addProperty("status_desc", "Tanker request " + request.get("req_id").getAsString() + " booked");
        return reply;
    }
}
