package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the merchant's 3-D Secure server, with the directory server and the issuer's
 * decision behind it: a JDK HTTP server on a free port of 127.0.0.1. The host-side 3DS flow posts
 * forms (fields action and data, a JSON object) to the notification URL, a URL of this server. The
 * last segment of its path stands for the card being authenticated and decides the issuer's
 * answer: "frictionless" authenticates it at once (ARes Y), "failed" refuses it (ARes N),
 * "challenge" asks for a challenge (ARes C, with the transaction the ACS opens for the AReq's SDK
 * values and ephemeral key); the 3DS server answers any other URL with an Erro (303, access denied).
 * - init: opens a 3DS server transaction: its id, the directory server id and the versions.
 * - challenge-request: reads the AReq data of the SDK and answers the ARes; an Erro when the
 *   transaction is unknown (301) or a required element is missing (201).
 * - app-final-cres: takes the challenge outcome the SDK posts for a challenged transaction and
 *   answers the AuthResponse that carries it, with the results of the authentication.
 */
public final class ThreeDsServer {
    /** The ACS side of a challenge. */
    public interface Acs {
        /** Opens a challenge for the AReq's SDK values (the ephemeral public key a JWK): {acsTransID, acsSignedContent}. */
        String[] createTransaction(String threeDSServerTransID, String sdkTransID, String sdkEphemPubKey,
                                   String sdkReferenceNumber) throws Exception;
    }

    public static final String DIRECTORY_SERVER_ID = "A000000004";
    private static final String VERSION = "2.1.0";
    private final HttpServer server;
    private final Acs acs;
    /** The ARes sent for each transaction opened by init (an empty object until the AReq). */
    private final Map<String, JsonObject> transactions = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    private ThreeDsServer(Acs acs) throws IOException {
        this.acs = acs;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server; acs opens the challenges (null: a challenge gets an Erro 405). */
    public static ThreeDsServer start(Acs acs) throws IOException {
        return new ThreeDsServer(acs);
    }

    /** The notification URL of a card: its last path segment decides the answer (see above). */
    public String url(String card) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/threeds/" + card;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int at = field.indexOf('=');
            if (at > 0) {
                form.put(URLDecoder.decode(field.substring(0, at), StandardCharsets.UTF_8),
                        URLDecoder.decode(field.substring(at + 1), StandardCharsets.UTF_8));
            }
        }
        String path = exchange.getRequestURI().getPath();
        String card = path.substring(path.lastIndexOf('/') + 1);
        JsonObject reply;
        try {
            JsonObject data = JsonParser.parseString(form.getOrDefault("data", "{}")).getAsJsonObject();
            if (!card.equals("frictionless") && !card.equals("failed") && !card.equals("challenge")) {
                reply = erro("303", "Access denied, invalid endpoint", path, data);
            } else if ("init".equals(form.get("action"))) {
                reply = init();
            } else if ("challenge-request".equals(form.get("action"))) {
                reply = authenticate(card, data);
            } else if ("app-final-cres".equals(form.get("action"))) {
                reply = finalCRes(data);
            } else {
                reply = erro("101", "Message received invalid", "unknown action " + form.get("action"), data);
            }
        } catch (Exception e) {
            reply = erro("203", "Format of one or more data elements is invalid", "data: " + e, new JsonObject());
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject init() {
        String transId = UUID.randomUUID().toString();
        transactions.put(transId, new JsonObject());
        JsonObject reply = new JsonObject();
        reply.addProperty("threeDSServerTransID", transId);
        reply.addProperty("dsIdentifier", DIRECTORY_SERVER_ID);
        reply.addProperty("threeDSServerStartVersion", VERSION);
        reply.addProperty("threeDSServerEndVersion", VERSION);
        reply.addProperty("dsStartProtocolVersion", VERSION);
        reply.addProperty("dsEndProtocolVersion", VERSION);
        return reply;
    }

    /** Reads the AReq (the SDK's data and the transaction id from init) and answers the ARes. */
    private JsonObject authenticate(String card, JsonObject aReq) throws Exception {
        String transId = text(aReq, "threeDSServerTransID");
        JsonObject aRes = transId == null ? null : transactions.get(transId);
        if (aRes == null || aRes.size() > 0) {
            return erro("301", "Transaction ID not recognised", "threeDSServerTransID", aReq);
        }
        List<String> missing = new ArrayList<>();
        for (String key : new String[] {"sdkTransactionID", "sdkAppID", "sdkEphemeralPublicKey", "sdkReferenceNumber",
                "deviceData", "messageVersion"}) {
            if (text(aReq, key) == null) {
                missing.add(key);
            }
        }
        if (!missing.isEmpty()) {
            return erro("201", "A message element required is missing", String.join(",", missing), aReq);
        }
        aRes.addProperty("messageType", "ARes");
        aRes.addProperty("messageVersion", text(aReq, "messageVersion"));
        aRes.addProperty("threeDSServerTransID", transId);
        aRes.addProperty("sdkTransID", text(aReq, "sdkTransactionID"));
        aRes.addProperty("dsTransID", UUID.randomUUID().toString());
        aRes.addProperty("dsReferenceNumber", "DS-STANDIN-" + DIRECTORY_SERVER_ID);
        aRes.addProperty("acsReferenceNumber", "ACS-STANDIN");
        if (card.equals("challenge")) {
            if (acs == null) {
                transactions.remove(transId);
                return erro("405", "System connection failure", "no ACS to challenge the cardholder", aReq);
            }
            String[] challenge = acs.createTransaction(transId, text(aReq, "sdkTransactionID"),
                    text(aReq, "sdkEphemeralPublicKey"), text(aReq, "sdkReferenceNumber"));
            aRes.addProperty("transStatus", "C");
            aRes.addProperty("acsTransID", challenge[0]);
            aRes.addProperty("acsSignedContent", challenge[1]);
            aRes.addProperty("acsChallengeMandated", "Y");
            JsonObject rendering = new JsonObject();
            rendering.addProperty("acsInterface", "01");
            rendering.addProperty("acsUiTemplate", "01");
            aRes.add("acsRenderingType", rendering);
        } else {
            aRes.addProperty("acsTransID", UUID.randomUUID().toString());
            authenticated(aRes, card.equals("frictionless") ? "Y" : "N");
        }
        return aRes;
    }

    /** Answers the challenge outcome the SDK posts with the AuthResponse of the transaction. */
    private JsonObject finalCRes(JsonObject cRes) {
        String transId = text(cRes, "threeDSServerTransID");
        JsonObject aRes = transId == null ? null : transactions.get(transId);
        String status = text(cRes, "transStatus");
        if (aRes == null || !"C".equals(text(aRes, "transStatus")) || !aRes.get("acsTransID").equals(cRes.get("acsTransID"))) {
            return erro("301", "Transaction ID not recognised", "threeDSServerTransID, acsTransID", cRes);
        }
        if (!"Y".equals(status) && !"N".equals(status)) {
            return erro("203", "Format of one or more data elements is invalid", "transStatus", cRes);
        }
        JsonObject results = new JsonObject();
        for (String key : new String[] {"threeDSServerTransID", "acsTransID", "dsTransID"}) {
            results.add(key, aRes.get(key));
        }
        results.addProperty("messageCategory", "01");
        authenticated(results, status);
        JsonObject outcome = new JsonObject();
        outcome.addProperty("messageType", "CRes");
        outcome.add("sdkTransID", aRes.get("sdkTransID"));
        outcome.addProperty("transStatus", status);
        outcome.addProperty("challengeCompletionInd", "Y");
        JsonObject reply = new JsonObject();
        reply.addProperty("transStatus", status);
        reply.add("challengeOutcome", outcome);
        reply.add("resultsResponse", results);
        aRes.addProperty("transStatus", status);
        return reply;
    }

    /** Sets the status, and for Y the authentication value (the issuer's cryptogram) and ECI. */
    private void authenticated(JsonObject message, String status) {
        message.addProperty("transStatus", status);
        if (status.equals("Y")) {
            byte[] cavv = new byte[20];
            random.nextBytes(cavv);
            message.addProperty("authenticationValue", Base64.getEncoder().encodeToString(cavv));
            message.addProperty("eci", "05");
        } else {
            message.addProperty("transStatusReason", "01");
        }
    }

    private static JsonObject erro(String code, String description, String detail, JsonObject request) {
        JsonObject erro = new JsonObject();
        erro.addProperty("messageType", "Erro");
        erro.addProperty("messageVersion", VERSION);
        erro.addProperty("errorCode", code);
        erro.addProperty("errorComponent", "S");
        erro.addProperty("errorDescription", description);
        erro.addProperty("errorDetail", detail);
        for (String key : new String[] {"threeDSServerTransID", "acsTransID"}) {
            if (text(request, key) != null) {
                erro.addProperty(key, text(request, key));
            }
        }
        return erro;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || !value.isJsonPrimitive() || value.getAsString().isEmpty() ? null : value.getAsString();
    }
}
