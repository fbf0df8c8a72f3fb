package standin;

import com.google.gson.JsonArray;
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
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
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
                InputStream in = exchange.getRequestBody();
                if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                    in = new GZIPInputStream(in);
                }
                String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                reply = endpoint.answer(JsonParser.parseString(text).getAsJsonObject(), exchange);
            } catch (RuntimeException e) {
                reply = error("BAD_REQUEST", "the request is not a JSON object of this endpoint: " + e);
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
