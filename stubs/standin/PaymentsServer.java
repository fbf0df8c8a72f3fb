package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.YearMonth;
import java.util.Arrays;
import java.util.Currency;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for the payments backend: a small HTTP server on a free port of 127.0.0.1 that computes
 * its answers from the requests. It serves
 * - POST /v2/mobile/card-nonce with card_data, a card typed into the card form (number, exp_month,
 *   exp_year, cvv, billing_postal_code), or with googlepay_data: the Google Pay token here is a JSON
 *   description of the card, e.g. {"pan":"4111111111111111","expirationMonth":12,"expirationYear":2030},
 *   with an optional "cardFundingSource" (CREDIT, DEBIT, PREPAID, UNKNOWN), standing for the encrypted
 *   payment data the real gateway decrypts. A valid card (a number of a known brand that passes the
 *   Luhn check, an expiration date not past, a typed card's CVV of its brand's length) gives a fresh
 *   nonce and the card; anything else an error body {"errors":[{"code","detail"}]}. A client_id (the
 *   SDK version) older than minClientVersion gives UNSUPPORTED_CLIENT_VERSION.
 * - POST /v2/analytics/verifications creates a buyer verification of a payment source (a card id,
 *   whose text after the last ':' stands for the card at the 3DS server, see ThreeDsServer) for a
 *   store or a charge. A charge under 30.00 (3000 in the currency's smallest unit) is exempt from
 *   3-D Secure (COMPLETED at once); a charge over 10,000.00 is over the card's limit (FAILED); a store
 *   or any other charge is PENDING with one NUDATA_THREEDS challenge whose notification URL is the
 *   card's at the 3DS server (threeDsServer). The verification is kept under its token.
 * - PUT /v2/analytics/verifications/{token} applies the outcome of the challenge (COMPLETED or
 *   FAILED at its notification URL) to the kept verification and answers its new status.
 *   Both answer an error body {"errors":[{"code","detail","debug_code"}]} to a bad request, and
 *   UNSUPPORTED_CLIENT_VERSION to an SDK (the payments-sdk/VERSION of its User-Agent) older than
 *   minClientVersion.
 * - POST /events: un-gzips the body when it is sent gzip-compressed and records it in events.
 */
public final class PaymentsServer {
    /** What the events endpoint received: its Content-Encoding (null if none) and its body. */
    public static final class Received {
        public final String contentEncoding;
        public final JsonObject body;

        Received(String contentEncoding, JsonObject body) {
            this.contentEncoding = contentEncoding;
            this.body = body;
        }
    }

    public final BlockingQueue<Received> events = new LinkedBlockingQueue<>();
    public volatile String minClientVersion = "1.0.0";
    /** While set, each request waits until it counts down before it is answered (a slow network). */
    public volatile CountDownLatch holdAnswers;
    /** The 3DS server the verifications' challenges are sent to. */
    public volatile ThreeDsServer threeDsServer;
    /** The verifications created, by token: the create request, the card, status and challenge. */
    public final Map<String, JsonObject> verifications = new ConcurrentHashMap<>();
    private final HttpServer server;

    private interface Endpoint {
        Reply answer(JsonObject body, HttpExchange exchange);
    }

    private static final class Reply {
        final int status;
        final JsonObject body;

        Reply(int status, JsonObject body) {
            this.status = status;
            this.body = body;
        }
    }

    private PaymentsServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        route("/v2/mobile/card-nonce", this::cardNonce);
        route("/events", this::events);
        route("/v2/analytics/verifications", this::createVerification);
        route("/v2/analytics/verifications/", this::updateVerification);
        server.start();
    }

    public static PaymentsServer start() throws IOException {
        return new PaymentsServer();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void route(String path, Endpoint endpoint) {
        server.createContext(path, exchange -> {
            Reply reply;
            try {
                CountDownLatch hold = holdAnswers;
                if (hold != null) {
                    hold.await();
                }
                InputStream in = exchange.getRequestBody();
                if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                    in = new GZIPInputStream(in);
                }
                String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                reply = endpoint.answer(JsonParser.parseString(text).getAsJsonObject(), exchange);
            } catch (RuntimeException | InterruptedException e) {
                reply = path.startsWith("/v2/analytics/") ? verificationError("BAD_REQUEST", "MALFORMED_REQUEST")
                        : error("BAD_REQUEST", "the request is not a JSON object of this endpoint: " + e);
            }
            byte[] bytes = reply.body.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(reply.status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    private Reply cardNonce(JsonObject request, HttpExchange exchange) {
        String clientVersion = request.get("client_id").getAsString();
        if (compareVersions(clientVersion, minClientVersion) < 0) {
            return error("UNSUPPORTED_CLIENT_VERSION", "client version " + clientVersion + " is older than " + minClientVersion);
        }
        if (request.has("card_data")) {
            JsonObject typed = request.getAsJsonObject("card_data");
            String number = typed.get("number").getAsString();
            String cvv = typed.get("cvv").getAsString();
            if (!cvv.matches(number.matches("3[47].*") ? "\\d{4}" : "\\d{3}")) {
                return error("INVALID_CARD", "the CVV is not valid");
            }
            return nonceFor(number, typed.get("exp_month").getAsInt(), typed.get("exp_year").getAsInt(), "UNKNOWN",
                    typed.has("billing_postal_code") ? typed.get("billing_postal_code").getAsString() : null);
        }
        JsonObject card;
        try {
            String token = request.getAsJsonObject("googlepay_data").getAsJsonObject("payment_method_token").get("token").getAsString();
            card = JsonParser.parseString(token).getAsJsonObject();
        } catch (RuntimeException e) {
            return error("INVALID_CARD", "the Google Pay token does not describe a card");
        }
        return nonceFor(card.has("pan") ? card.get("pan").getAsString() : "",
                card.has("expirationMonth") ? card.get("expirationMonth").getAsInt() : 0,
                card.has("expirationYear") ? card.get("expirationYear").getAsInt() : 0,
                card.has("cardFundingSource") ? card.get("cardFundingSource").getAsString() : "UNKNOWN", null);
    }

    private Reply nonceFor(String pan, int month, int year, String funding, String postalCode) {
        if (!pan.matches("\\d{12,19}") || !passesLuhn(pan)) {
            return error("INVALID_CARD", "the card number is not valid");
        }
        String brand = brandOf(pan);
        if (brand == null) {
            return error("UNSUPPORTED_CARD_BRAND", "cards of this number range are not taken");
        }
        if (month < 1 || month > 12 || YearMonth.of(year, month).isBefore(YearMonth.now())) {
            return error("INVALID_CARD", "the card has no valid expiration date");
        }
        if (!Arrays.asList("CREDIT", "DEBIT", "PREPAID", "UNKNOWN").contains(funding)) {
            return error("INVALID_CARD", "unknown card funding source " + funding);
        }
        JsonObject cardData = new JsonObject();
        cardData.addProperty("card_type", funding);
        cardData.addProperty("last_4", pan.substring(pan.length() - 4));
        cardData.addProperty("exp_month", month);
        cardData.addProperty("exp_year", year);
        cardData.addProperty("billing_postal_code", postalCode);
        cardData.addProperty("brand", brand);
        cardData.addProperty("category", "CARD");
        JsonObject reply = new JsonObject();
        reply.addProperty("card_nonce", "nonce:" + UUID.randomUUID());
        reply.add("card", cardData);
        return new Reply(200, reply);
    }

    private Reply createVerification(JsonObject request, HttpExchange exchange) {
        Reply refused = refusedClient(exchange);
        if (refused != null) {
            return refused;
        }
        String source = text(request, "payment_source");
        JsonObject token = request.getAsJsonObject("universal_token");
        JsonObject details = request.getAsJsonObject("verification_details");
        if (source == null || token == null || text(token, "token") == null) {
            return verificationError("BAD_REQUEST", source == null ? "MISSING_PAYMENT_SOURCE" : "MISSING_UNIVERSAL_TOKEN");
        }
        if (details == null || !details.has("checkout_details") || text(details.getAsJsonObject("checkout_details"), "given_name") == null) {
            return verificationError("BAD_REQUEST", "MISSING_GIVEN_NAME");
        }
        String type = text(details, "type");
        JsonObject amount = details.getAsJsonObject("amount");
        String status;
        if ("STORE".equals(type) && amount == null) {
            status = "PENDING";
        } else if ("CHARGE".equals(type) && amount != null && amount.get("amount").getAsInt() > 0
                && Currency.getAvailableCurrencies().stream().anyMatch(c -> c.getCurrencyCode().equals(text(amount, "currency")))) {
            int value = amount.get("amount").getAsInt();
            status = value < 3000 ? "COMPLETED" : value > 1000000 ? "FAILED" : "PENDING";
        } else {
            return verificationError("BAD_REQUEST", "INVALID_VERIFICATION_DETAILS");
        }
        JsonObject verification = new JsonObject();
        verification.addProperty("token", "verification:" + UUID.randomUUID());
        verification.addProperty("status", status);
        if (status.equals("PENDING")) {
            JsonObject threeDs = new JsonObject();
            threeDs.addProperty("notification_url", threeDsServer.url(source.substring(source.lastIndexOf(':') + 1)));
            JsonObject challenge = new JsonObject();
            challenge.addProperty("type", "NUDATA_THREEDS");
            challenge.addProperty("status", "PENDING");
            challenge.add("nudata_verification", threeDs);
            JsonArray challenges = new JsonArray();
            challenges.add(challenge);
            verification.add("challenges", challenges);
        }
        JsonObject kept = verification.deepCopy();
        kept.add("request", request);
        verifications.put(text(verification, "token"), kept);
        return new Reply(200, verification);
    }

    private Reply updateVerification(JsonObject request, HttpExchange exchange) {
        Reply refused = refusedClient(exchange);
        if (refused != null) {
            return refused;
        }
        String path = exchange.getRequestURI().getPath();
        String token = path.substring(path.lastIndexOf('/') + 1);
        JsonObject verification = verifications.get(token);
        if (verification == null || !token.equals(text(request, "token"))) {
            return verificationError("BAD_REQUEST", "UNKNOWN_VERIFICATION_TOKEN");
        }
        if (!"PENDING".equals(text(verification, "status"))) {
            return verificationError("BAD_REQUEST", "VERIFICATION_NOT_PENDING");
        }
        JsonObject challenge = verification.getAsJsonArray("challenges").get(0).getAsJsonObject();
        JsonObject threeDs = challenge.getAsJsonObject("nudata_verification");
        for (JsonElement element : request.getAsJsonArray("challenge_updates")) {
            JsonObject update = element.getAsJsonObject();
            JsonObject outcome = update.getAsJsonObject("nudata_verification");
            String status = text(outcome, "status");
            if (!"NUDATA_THREEDS".equals(text(update, "type")) || !text(threeDs, "notification_url").equals(text(outcome, "notification_url"))
                    || !"COMPLETED".equals(status) && !"FAILED".equals(status)) {
                return verificationError("BAD_REQUEST", "INVALID_CHALLENGE_UPDATE");
            }
            threeDs.addProperty("status", status);
            challenge.addProperty("status", status);
            verification.addProperty("status", status);
        }
        JsonObject reply = verification.deepCopy();
        reply.remove("request");
        return new Reply(200, reply);
    }

    /**
     * By the User-Agent: BAD_REQUEST when it names no SDK version, UNSUPPORTED_CLIENT_VERSION for an SDK
     * older than minClientVersion; else null.
     */
    private Reply refusedClient(HttpExchange exchange) {
        Matcher sdk = Pattern.compile("payments-sdk/([\\d.]+)").matcher(String.valueOf(exchange.getRequestHeaders().getFirst("User-Agent")));
        if (!sdk.find()) {
            return verificationError("BAD_REQUEST", "UNKNOWN_CLIENT");
        }
        return compareVersions(sdk.group(1), minClientVersion) < 0
                ? verificationError("UNSUPPORTED_CLIENT_VERSION", "CLIENT_VERSION_" + sdk.group(1)) : null;
    }

    /** An error body of the verifications: with its debug_code. */
    private static Reply verificationError(String code, String debugCode) {
        Reply reply = error(code, debugCode);
        reply.body.getAsJsonArray("errors").get(0).getAsJsonObject().addProperty("debug_code", debugCode);
        return reply;
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) && object.get(key).isJsonPrimitive() ? object.get(key).getAsString() : null;
    }

    private Reply events(JsonObject request, HttpExchange exchange) {
        events.add(new Received(exchange.getRequestHeaders().getFirst("Content-Encoding"), request));
        return new Reply(200, new JsonObject());
    }

    private static Reply error(String code, String detail) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("detail", detail);
        JsonArray errors = new JsonArray();
        errors.add(error);
        JsonObject reply = new JsonObject();
        reply.add("errors", errors);
        return new Reply(400, reply);
    }

    private static String brandOf(String pan) {
        if (pan.startsWith("4")) {
            return "VISA";
        } else if (pan.matches("5[1-5].*|2[2-7].*")) {
            return "MASTERCARD";
        } else if (pan.matches("3[47].*")) {
            return "AMERICAN_EXPRESS";
        } else if (pan.matches("6011.*|65.*|64[4-9].*")) {
            return "DISCOVER";
        } else if (pan.matches("3(0[0-5]|[689]).*")) {
            return "DISCOVER_DINERS";
        } else if (pan.startsWith("35")) {
            return "JCB";
        }
        return null;
    }

    private static boolean passesLuhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int digit = digits.charAt(digits.length() - 1 - i) - '0';
            sum += i % 2 == 0 ? digit : digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
        }
        return sum % 10 == 0;
    }

    private static int compareVersions(String a, String b) {
        String[] left = a.split("\\.");
        String[] right = b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int l = i < left.length ? Integer.parseInt(left[i]) : 0;
            int r = i < right.length ? Integer.parseInt(right[i]) : 0;
            if (l != r) {
                return Integer.compare(l, r);
            }
        }
        return 0;
    }
}
