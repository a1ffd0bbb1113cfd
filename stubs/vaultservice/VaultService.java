/*
 * Each request goes through handle, which is synchronized, so the user, session, outbox and
 * feedback collections and the record counter are touched by one request at a time. handle serves
 * outbox, verify and feedback itself and hands every other POST to call. call answers SignUp,
 * Login, SendEmail and GetSuggestedDomains without a token, and looks up the Bearer token's
 * session for the rest. A GET to any service path, or a POST naming no known method from a live
 * session, gets 404 with no body.
 */
package vaultservice;

import app.core.DeviceScope;
import app.core.EmailType;
import app.core.ErrorCodes;
import app.core.OperationType;
import app.core.VaultType;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stands in for the vault service the app talks to (the address in the "service_url" setting),
 * which can't be had: an HTTP server on loopback, in memory, whose paths are the service methods
 * the app names ("/Login", "/GetSync", ...). Every reply is HTTP 200 with JSON {"err": code, ...},
 * the codes of ErrorCodes. It keeps accounts (the credential "uh" salted and hashed again, never a
 * password), one session token per login (sent back as "Authorization: Bearer"), each account's
 * records with numeric ids and a record number that advances on every change, and e-mails in an
 * outbox (GET /outbox) whose verify link (GET /verify?t=) marks the address verified. Logos are
 * the PNG files of a folder, one per domain ("github.com.png"). New accounts are trials (pt "1")
 * of the configured number of days; a store purchase can't be verified here, so UpgradeAppUser is
 * always refused. POST /feedback keeps what it gets; GET /feedback shows it.
 */
public class VaultService implements AutoCloseable {
    public static final File LOGOS = new File("stubs/vaultservice/logos");

    private final int trialDays;
    private final Map<String, String> logos = new TreeMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final List<String> outbox = new ArrayList<>();
    private final List<String> feedback = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int nextRecordId = 1;
    private HttpServer server;

    static class User {
        String email, firstName, lastName, hint, verifyToken;
        byte[] salt, credential;
        long created;
        boolean verified;
        int rno;
        final Map<Integer, Record> records = new TreeMap<>();
    }

    static class Record {
        int id, type;
        long date;
        byte[] data;
        String folder, domainHex;
    }

    static class Session {
        User user;
        boolean revoked;
    }

    /** A service whose new accounts are trials of trialDays days, with the logos of logoDir. */
    public VaultService(int trialDays, File logoDir) {
        this.trialDays = trialDays;
        File[] files = logoDir.listFiles((dir, name) -> name.endsWith(".png"));
        for (File file : files == null ? new File[0] : files) {
            String domain = file.getName().substring(0, file.getName().length() - 4);
            logos.put(hex(domain.getBytes(StandardCharsets.UTF_8)), file.getPath());
        }
    }

    public static VaultService start(int port) throws IOException {
        return start(port, 30);
    }

    public static VaultService start(int port, int trialDays) throws IOException {
        VaultService service = new VaultService(trialDays, LOGOS);
        service.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        service.server.createContext("/", service::handle);
        service.server.start();
        return service;
    }

    /** Arguments: port (default 8080), trial days (default 30). */
    public static void main(String[] args) throws IOException {
        VaultService service = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? Integer.parseInt(args[1]) : 30);
        System.out.println("Vault service stand-in at " + service.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestURI().getPath().substring(1);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        boolean post = exchange.getRequestMethod().equals("POST");
        String reply;
        String type = "text/plain; charset=utf-8";
        if (method.equals("outbox")) {
            reply = String.join("\n", outbox);
        } else if (method.equals("verify")) {
            reply = verify(String.valueOf(exchange.getRequestURI().getQuery()).replaceFirst("^t=", ""));
        } else if (method.equals("feedback")) {
            if (post) {
                feedback.add("Content-Type: " + exchange.getRequestHeaders().getFirst("Content-Type") + "\n\n" + body + "\n----\n");
            }
            reply = post ? "{\"err\":200}" : String.join("\n", feedback);
        } else {
            JsonObject answer;
            try {
                JsonObject request = body.trim().startsWith("{") ? JsonParser.parseString(body).getAsJsonObject() : new JsonObject();
                answer = post ? call(method, request, exchange.getRequestHeaders().getFirst("Authorization")) : null;
            } catch (RuntimeException e) {
                answer = error(ErrorCodes.INVALID_REQUEST);
            }
            if (answer == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            reply = answer.toString();
            type = "application/json; charset=utf-8";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject call(String method, JsonObject request, String authorization) {
        switch (method) {
            case "SignUp":
                return signUp(request);
            case "Login":
                return login(request);
            case "SendEmail":
                return sendEmail(request);
            case "GetSuggestedDomains":
                return suggestions(text(request, "label").toLowerCase(Locale.ROOT));
        }
        String token = authorization == null ? "" : authorization.replaceFirst("^Bearer ", "");
        Session session = sessions.get(token);
        if (session == null) {
            return error(ErrorCodes.USER_INVALID_TOKEN);
        }
        if (session.revoked) {
            return error(ErrorCodes.DEVICE_LOGOUT_ALL);
        }
        User user = session.user;
        switch (method) {
            case "GetUserConfig":
                return ok("cConf", config(user));
            case "GetSync":
                return sync(user);
            case "ManageUserData":
                return manage(user, request);
            case "ManageUserFolder":
                if (request.get("opt").getAsInt() != OperationType.INSERT.getValue()) {
                    return error(ErrorCodes.INVALID_REQUEST);
                }
                request.addProperty("dti", VaultType.FOLDER.getId());
                request.remove("ud");
                return manage(user, request);
            case "GetAcountSettings":
                JsonObject hint = new JsonObject();
                hint.addProperty("K", "pwh");
                hint.addProperty("V", user.hint);
                JsonArray settings = new JsonArray();
                settings.add(hint);
                return ok("lsr", settings);
            case "Logout":
                if (request.get("lot").getAsInt() == DeviceScope.CURRENT_DEVICE.getValue()) {
                    sessions.remove(token);
                } else {
                    for (Session other : sessions.values()) {
                        if (other.user == user && other != session) {
                            other.revoked = true;
                        }
                    }
                }
                return ok();
            case "UpgradeAppUser":
                return error(ErrorCodes.PURCHASE_NOT_VERIFIED);
            case "GetLogoDomains":
                return logos.isEmpty() ? error(ErrorCodes.NOT_FOUND) : ok("ud", new JsonPrimitive(String.join(",", logos.keySet())));
            case "GetDomainsLogo":
                return domainLogos(request);
        }
        return null;
    }

    private JsonObject signUp(JsonObject request) {
        String email = text(request, "em").trim().toLowerCase(Locale.ROOT);
        if (email.isEmpty() || text(request, "uh").isEmpty()) {
            return error(ErrorCodes.INVALID_REQUEST);
        }
        if (users.containsKey(email)) {
            return error(ErrorCodes.USER_ALREADY_EXISTS);
        }
        User user = new User();
        user.email = email;
        user.firstName = text(request, "fn");
        user.lastName = text(request, "ln");
        user.hint = text(request, "pwh");
        user.salt = new byte[16];
        random.nextBytes(user.salt);
        user.credential = credential(user.salt, text(request, "uh"));
        user.created = System.currentTimeMillis();
        users.put(email, user);
        mailVerification(user);
        return ok();
    }

    private JsonObject login(JsonObject request) {
        User user = users.get(text(request, "em").trim().toLowerCase(Locale.ROOT));
        if (user == null || !MessageDigest.isEqual(user.credential, credential(user.salt, text(request, "uh")))) {
            return error(ErrorCodes.USER_NOT_VALID);
        }
        Session session = new Session();
        session.user = user;
        byte[] token = new byte[24];
        random.nextBytes(token);
        sessions.put(hex(token), session);
        JsonObject config = config(user);
        config.addProperty("tkn", hex(token));
        return ok("cConf", config);
    }

    private JsonObject sendEmail(JsonObject request) {
        User user = users.get(text(request, "um").trim().toLowerCase(Locale.ROOT));
        int kind = request.get("emt").getAsInt();
        if (user == null) {
            return error(ErrorCodes.NOT_FOUND);
        }
        if (kind == EmailType.FORGETPASSWORD.getValue()) {
            outbox.add(mail(user, "Your master password hint", user.hint.isEmpty()
                    ? "You did not set a master password hint." : "Your master password hint: " + user.hint));
        } else if (kind == EmailType.VERIFYEMAIL.getValue()) {
            mailVerification(user);
        } else {
            return error(ErrorCodes.INVALID_REQUEST);
        }
        return ok();
    }

    private void mailVerification(User user) {
        byte[] token = new byte[16];
        random.nextBytes(token);
        user.verifyToken = hex(token);
        outbox.add(mail(user, "Verify your e-mail address", "Open this link to verify your e-mail address: " + url() + "/verify?t=" + user.verifyToken));
    }

    private String mail(User user, String subject, String text) {
        return "To: " + user.email + "\nSubject: " + subject + "\n\n" + text + "\n----";
    }

    private String verify(String token) {
        for (User user : users.values()) {
            if (token.equals(user.verifyToken)) {
                user.verified = true;
                return "Your e-mail address " + user.email + " is verified.";
            }
        }
        return "This link is not valid.";
    }

    private JsonObject config(User user) {
        JsonObject config = new JsonObject();
        config.addProperty("uid", user.email);
        config.addProperty("em", user.email);
        config.addProperty("fn", user.firstName);
        config.addProperty("ln", user.lastName);
        config.addProperty("pt", "1");
        config.addProperty("pvp", String.valueOf(trialDays));
        config.addProperty("ucd", "/Date(" + user.created + ")/");
        config.addProperty("ev", user.verified);
        return config;
    }

    /** The whole vault as the app reads it: STAM, one TTST block per record, ENDM. */
    private JsonObject sync(User user) {
        ByteArrayOutputStream blob = new ByteArrayOutputStream();
        try {
            block(blob, "STAM", new byte[0]);
            for (Record record : user.records.values()) {
                ByteArrayOutputStream fields = new ByteArrayOutputStream();
                field(fields, String.valueOf(record.id).getBytes(StandardCharsets.UTF_8));
                field(fields, String.valueOf(record.type).getBytes(StandardCharsets.UTF_8));
                field(fields, ("/Date(" + record.date + ")/").getBytes(StandardCharsets.UTF_8));
                field(fields, record.data);
                field(fields, record.folder.getBytes(StandardCharsets.UTF_8));
                field(fields, record.domainHex.getBytes(StandardCharsets.UTF_8));
                block(blob, "TTST", fields.toByteArray());
            }
            block(blob, "ENDM", new byte[0]);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        JsonObject reply = ok();
        reply.addProperty("ud", Base64.getEncoder().encodeToString(blob.toByteArray()));
        reply.addProperty("rno", String.valueOf(user.rno));
        return reply;
    }

    private JsonObject manage(User user, JsonObject request) {
        int operation = request.get("opt").getAsInt();
        int type = request.get("dti").getAsInt();
        Record record;
        if (operation == OperationType.INSERT.getValue()) {
            record = new Record();
            record.id = nextRecordId++;
            record.type = type;
            user.records.put(record.id, record);
        } else {
            record = user.records.get(request.get("udi").getAsInt());
            if (record == null || record.type != type) {
                return error(ErrorCodes.NOT_FOUND);
            }
            if (operation == OperationType.DELETE.getValue()) {
                user.records.remove(record.id);
                user.rno++;
                return ok();
            } else if (operation != OperationType.UPDATE.getValue()) {
                return error(ErrorCodes.INVALID_REQUEST);
            }
        }
        record.date = System.currentTimeMillis();
        record.data = Base64.getMimeDecoder().decode(text(request, "ud"));
        record.folder = text(request, "fn");
        record.domainHex = text(request, "dnh").toLowerCase(Locale.ROOT);
        user.rno++;
        return ok();
    }

    /** Logos as "hex:base64png" joined by "|$$|": all of them ("iad" 1) or those of "dl". */
    private JsonObject domainLogos(JsonObject request) {
        List<String> wanted = new ArrayList<>();
        if (request.has("iad") && request.get("iad").getAsInt() == 1) {
            wanted.addAll(logos.keySet());
        } else if (request.has("dl")) {
            for (JsonElement domain : request.getAsJsonArray("dl")) {
                wanted.add(domain.getAsString().toLowerCase(Locale.ROOT));
            }
        }
        List<String> found = new ArrayList<>();
        for (String domain : wanted) {
            try {
                if (logos.containsKey(domain)) {
                    found.add(domain + ":" + Base64.getEncoder().encodeToString(Files.readAllBytes(new File(logos.get(domain)).toPath())));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return found.isEmpty() ? error(ErrorCodes.NOT_FOUND) : ok("ud", new JsonPrimitive(String.join("|$$|", found)));
    }

    /** Sites of the known domains whose name holds the typed text. */
    private JsonObject suggestions(String typed) {
        JsonArray list = new JsonArray();
        for (String logo : logos.values()) {
            String domain = new File(logo).getName().replaceFirst("\\.png$", "");
            if (!typed.isEmpty() && domain.contains(typed)) {
                String name = domain.substring(0, domain.indexOf('.'));
                JsonObject item = new JsonObject();
                item.addProperty("label", name.substring(0, 1).toUpperCase(Locale.ROOT) + name.substring(1));
                item.addProperty("value", "https://" + domain);
                list.add(item);
            }
        }
        return ok("lsu", list);
    }

    private static JsonObject ok() {
        return error(ErrorCodes.SUCCESS);
    }

    private static JsonObject ok(String key, JsonElement value) {
        JsonObject reply = ok();
        reply.add(key, value);
        return reply;
    }

    private static JsonObject error(ErrorCodes code) {
        JsonObject reply = new JsonObject();
        reply.addProperty("err", code.getCode());
        return reply;
    }

    private static String text(JsonObject request, String key) {
        return request.has(key) && !request.get(key).isJsonNull() ? request.get(key).getAsString() : "";
    }

    /** One block of the GetSync data: its tag, then its payload as a field. */
    public static void block(ByteArrayOutputStream out, String tag, byte[] payload) throws IOException {
        out.write(tag.getBytes(StandardCharsets.US_ASCII));
        field(out, payload);
    }

    /** One field of the GetSync data: a 4-byte big-endian length, then the bytes. */
    public static void field(ByteArrayOutputStream out, byte[] bytes) throws IOException {
        new DataOutputStream(out).writeInt(bytes.length);
        out.write(bytes);
    }

    private static byte[] credential(byte[] salt, String uh) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(salt);
            return digest.digest(uh.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }
}
