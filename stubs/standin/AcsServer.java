/*
 * Plays the ACS towards the SDK alone: the 3DS server reaches it by a method call instead of an
 * AReq sent through a directory server, and each challenge keeps its keys, counters and tries in
 * memory for as long as this server runs.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nimbusds.jose.EncryptionMethod;
import com.nimbusds.jose.JWEAlgorithm;
import com.nimbusds.jose.JWEHeader;
import com.nimbusds.jose.JWEObject;
import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.JWSObject;
import com.nimbusds.jose.Payload;
import com.nimbusds.jose.crypto.DirectDecrypter;
import com.nimbusds.jose.crypto.DirectEncrypter;
import com.nimbusds.jose.crypto.ECDSASigner;
import com.nimbusds.jose.crypto.impl.ConcatKDF;
import com.nimbusds.jose.crypto.impl.ECDH;
import com.nimbusds.jose.jwk.Curve;
import com.nimbusds.jose.jwk.ECKey;
import com.nimbusds.jose.util.Base64;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import javax.crypto.SecretKey;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.security.auth.x500.X500Principal;
import org.spongycastle.asn1.ASN1Encodable;
import org.spongycastle.asn1.ASN1ObjectIdentifier;
import org.spongycastle.asn1.x509.BasicConstraints;
import org.spongycastle.asn1.x509.Extension;
import org.spongycastle.asn1.x509.GeneralName;
import org.spongycastle.asn1.x509.GeneralNames;
import org.spongycastle.x509.X509V3CertificateGenerator;

/**
 * Stand-in for the issuer's 3-D Secure Access Control Server (ACS, EMV 3DS 2.1.0, app channel): an
 * HTTPS server on a free port of 127.0.0.1. Its key pair and certificate (for 127.0.0.1), issued by a
 * directory server CA of its own, are made once in the JVM and kept in a PKCS12 store, trustStore(),
 * which a run trusts by naming it in the javax.net.ssl.trustStore setting; its signed content verifies
 * against directoryServerCertificate(). The 3DS server (here: a test or the example
 * host) calls createTransaction with the AReq values; the ACS answers with its transaction id and its
 * signed content, a JWS holding its ephemeral public key, the SDK's and its URL. It serves
 * - POST /challenge, application/jose: a CReq, a JWE whose key id is the ACS transaction id,
 *   decrypted with the key the two ephemeral keys agree on (ECDH, Concat KDF with the SDK reference
 *   number, first half); the answer is a CRes encrypted with the second half, computed from the
 *   CReq: the screen of the transaction's UI type, the check of the code or selection (a wrong one
 *   gives one more try, then transStatus N), a new code on resend, the out-of-band approval on
 *   continue, the code in the HTML form data, N on cancel; an Erro (JSON) for a CReq it cannot read
 *   or whose version, ids or counter are wrong.
 * - POST /challenge, application/json: an Erro from the SDK, recorded in errorsReceived.
 * - GET /images/{issuer,ps}-{medium,high,extraHigh}.png: plain placeholder images.
 */
public final class AcsServer {
    public static final String TRUST_STORE_PASSWORD = "acs-standin";
    private static final String KEY_STORE_SETTING = "standin.acs.keyStore";

    /** The Erro messages the SDK sent. */
    public final BlockingQueue<JsonObject> errorsReceived = new LinkedBlockingQueue<>();
    private final Map<String, Challenge> challenges = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final HttpsServer server;
    private final PrivateKey signingKey;
    private final X509Certificate certificate;

    private AcsServer() throws IOException, GeneralSecurityException {
        KeyStore keys = keyStore();
        signingKey = (PrivateKey) keys.getKey("acs", TRUST_STORE_PASSWORD.toCharArray());
        certificate = (X509Certificate) keys.getCertificate("acs");
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, TRUST_STORE_PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/challenge", this::challenge);
        server.createContext("/images/", this::image);
        server.start();
    }

    public static AcsServer start() throws IOException, GeneralSecurityException {
        return new AcsServer();
    }

    public String url() {
        return "https://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * The PKCS12 store (password TRUST_STORE_PASSWORD) holding the certificate a run must trust: to
     * be named in the trust store setting before the first TLS connection or server of the run.
     */
    public static String trustStore() throws IOException, GeneralSecurityException {
        keyStore();
        return System.getProperty(KEY_STORE_SETTING);
    }

    /**
     * The directory server's CA certificate (PEM), which issued the ACS's certificate: the one a
     * host's directory server entry gives the SDK to check the ACS's signed content against.
     */
    public static String directoryServerCertificate() throws IOException, GeneralSecurityException {
        return "-----BEGIN CERTIFICATE-----\n" + Base64.encode(keyStore().getCertificate("ds-ca").getEncoded())
                + "\n-----END CERTIFICATE-----\n";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Starts a challenge transaction from the AReq's values and the UI type the ACS picks for it
     * ("01" text, "02" single select, "03" multi select, "04" out of band, "05" HTML).
     */
    public Challenge createTransaction(String threeDSServerTransID, String sdkTransID, String sdkEphemPubKey,
                                       String sdkReferenceNumber, String acsUiType) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        KeyPair ephemeral = generator.generateKeyPair();
        ECKey acsKey = new ECKey.Builder(Curve.P_256, (ECPublicKey) ephemeral.getPublic()).build();
        SecretKey secret = ECDH.deriveSharedSecret(ECKey.parse(sdkEphemPubKey).toECPublicKey(), ephemeral.getPrivate(), null);
        byte[] key = new ConcatKDF("SHA-256").deriveKey(secret, 256, ConcatKDF.encodeDataWithLength(new byte[0]),
                ConcatKDF.encodeDataWithLength(new byte[0]),
                ConcatKDF.encodeDataWithLength(sdkReferenceNumber.getBytes(StandardCharsets.UTF_8)),
                ConcatKDF.encodeIntData(256), ConcatKDF.encodeNoData()).getEncoded();

        JsonObject content = new JsonObject();
        content.addProperty("acsURL", url() + "/challenge");
        content.add("acsEphemPubKey", JsonParser.parseString(acsKey.toJSONString()));
        content.add("sdkEphemPubKey", JsonParser.parseString(sdkEphemPubKey));
        JWSObject signed = new JWSObject(new JWSHeader.Builder(JWSAlgorithm.ES256)
                .x509CertChain(Collections.singletonList(Base64.encode(certificate.getEncoded()))).build(),
                new Payload(content.toString()));
        signed.sign(new ECDSASigner((ECPrivateKey) signingKey));

        Challenge challenge = new Challenge(UUID.randomUUID().toString(), signed.serialize(), threeDSServerTransID,
                sdkTransID, acsUiType, Arrays.copyOfRange(key, 0, 16), Arrays.copyOfRange(key, 16, 32));
        challenges.put(challenge.acsTransID, challenge);
        return challenge;
    }

    /** One challenge transaction and what its cardholder knows. */
    public final class Challenge {
        public final String acsTransID;
        public final String acsSignedContent;
        public final String threeDSServerTransID;
        public final String sdkTransID;
        private final String acsUiType;
        private final byte[] requestKey;
        private final byte[] responseKey;
        private int sdkCounter;
        private int acsCounter;
        private int triesLeft = 2;
        private boolean finished;
        private boolean approvedOutOfBand;
        private String code;
        private final Set<String> rightOptions = new HashSet<>();

        Challenge(String acsTransID, String acsSignedContent, String threeDSServerTransID, String sdkTransID,
                  String acsUiType, byte[] requestKey, byte[] responseKey) {
            this.acsTransID = acsTransID;
            this.acsSignedContent = acsSignedContent;
            this.threeDSServerTransID = threeDSServerTransID;
            this.sdkTransID = sdkTransID;
            this.acsUiType = acsUiType;
            this.requestKey = requestKey;
            this.responseKey = responseKey;
            newCode();
            rightOptions.add(String.valueOf(1 + random.nextInt(3)));
            if ("03".equals(acsUiType)) {
                rightOptions.add(String.valueOf(1 + random.nextInt(4)));
            }
        }

        /** The code sent to the cardholder's phone (text and HTML), or the keys of the right options. */
        public synchronized String answer() {
            if ("02".equals(acsUiType) || "03".equals(acsUiType)) {
                List<String> keys = new ArrayList<>(rightOptions);
                Collections.sort(keys);
                return String.join(",", keys);
            }
            return code;
        }

        /** The cardholder approves the purchase in the bank's app (out-of-band challenge). */
        public synchronized void approveOutOfBand() {
            approvedOutOfBand = true;
        }

        private void newCode() {
            code = String.format("%06d", random.nextInt(1_000_000));
        }

        synchronized JsonObject respond(JsonObject cReq) {
            if (!"CReq".equals(text(cReq, "messageType"))) {
                return error("101", "Message not recognised", "messageType");
            }
            if (!"2.1.0".equals(text(cReq, "messageVersion"))) {
                return error("102", "Message version not supported", "2.1.0");
            }
            for (String[] id : new String[][] {{"threeDSServerTransID", threeDSServerTransID},
                    {"acsTransID", acsTransID}, {"sdkTransID", sdkTransID}}) {
                if (!id[1].equals(text(cReq, id[0]))) {
                    return error("301", "Transaction ID not recognised", id[0]);
                }
            }
            if (!String.format("%03d", sdkCounter).equals(text(cReq, "sdkCounterStoA"))) {
                return error("302", "Data could not be decrypted by the receiving system", "sdkCounterStoA");
            }
            sdkCounter++;
            if (finished) {
                return error("305", "Transaction data not valid", "the challenge is over");
            }
            if (cReq.has("challengeCancel")) {
                return result("N");
            }
            if ("Y".equals(text(cReq, "resendChallenge"))) {
                newCode();
                return screen("A new code was sent to your phone.");
            }
            String entry = text(cReq, "05".equals(acsUiType) ? "challengeHTMLDataEntry" : "challengeDataEntry");
            boolean oobContinue = cReq.has("oobContinue") && cReq.get("oobContinue").getAsBoolean();
            if (entry == null && !oobContinue) {
                return screen(null);
            }
            boolean right;
            switch (acsUiType) {
                case "02":
                case "03":
                    right = entry != null && rightOptions.equals(new HashSet<>(Arrays.asList(entry.split(","))));
                    break;
                case "04":
                    right = approvedOutOfBand;
                    break;
                case "05":
                    right = code.equals(formValue(entry, "otp"));
                    break;
                default:
                    right = code.equals(entry);
            }
            if (right) {
                return result("Y");
            }
            if (--triesLeft > 0) {
                return screen("04".equals(acsUiType) ? "The purchase is not approved yet. Approve it in your bank's app."
                        : "That was not right. You have " + triesLeft + " more try.");
            }
            return result("N");
        }

        /**
         * A real ACS also reports this outcome to the 3DS server in an RReq through the directory
         * server; here no RReq is sent, so the transStatus exists only in this CRes.
         */
        private JsonObject result(String transStatus) {
            finished = true;
            JsonObject cRes = message("CRes");
            cRes.addProperty("acsCounterAtoS", String.format("%03d", acsCounter++));
            cRes.addProperty("challengeCompletionInd", "Y");
            cRes.addProperty("transStatus", transStatus);
            return cRes;
        }

        /** The challenge screen of the transaction's UI type; a notice replaces the info text. */
        private JsonObject screen(String notice) {
            JsonObject cRes = message("CRes");
            cRes.addProperty("acsCounterAtoS", String.format("%03d", acsCounter++));
            cRes.addProperty("challengeCompletionInd", "N");
            cRes.addProperty("acsUiType", acsUiType);
            if ("05".equals(acsUiType)) {
                String page = "<html><body><h3>Enter your code</h3>"
                        + "<p>" + (notice != null ? notice : "We sent a code to your phone ending in 42.") + "</p>"
                        + "<form action=\"https://emv3ds/challenge\" method=\"get\">"
                        + "<input type=\"text\" name=\"otp\"><input type=\"submit\" value=\"Submit\"></form></body></html>";
                cRes.addProperty("acsHTML", java.util.Base64.getUrlEncoder().withoutPadding()
                        .encodeToString(page.getBytes(StandardCharsets.UTF_8)));
                return cRes;
            }
            JsonObject[] images = {new JsonObject(), new JsonObject()};
            for (String size : new String[] {"medium", "high", "extraHigh"}) {
                images[0].addProperty(size, url() + "/images/issuer-" + size + ".png");
                images[1].addProperty(size, url() + "/images/ps-" + size + ".png");
            }
            cRes.add("issuerImage", images[0]);
            cRes.add("psImage", images[1]);
            cRes.addProperty("whyInfoLabel", "Why this step?");
            cRes.addProperty("whyInfoText", "Your bank checks that it is you who makes this purchase.");
            String[] options = {"Bookshop", "Bakery", "Cinema", "Pharmacy"};
            switch (acsUiType) {
                case "01":
                    cRes.addProperty("challengeInfoHeader", "Enter your code");
                    cRes.addProperty("challengeInfoText", "We sent a code to your phone ending in 42.");
                    cRes.addProperty("challengeInfoLabel", "Code");
                    cRes.addProperty("resendInformationLabel", "Send a new code");
                    break;
                case "02":
                case "03":
                    cRes.addProperty("challengeInfoHeader", "Confirm a recent purchase");
                    cRes.addProperty("challengeInfoText", "02".equals(acsUiType)
                            ? "Where did you last pay with this card?" : "Where did you pay with this card this month?");
                    cRes.addProperty("challengeInfoLabel", "Shops");
                    JsonArray select = new JsonArray();
                    for (int i = 0; i < ("02".equals(acsUiType) ? 3 : 4); i++) {
                        JsonObject option = new JsonObject();
                        option.addProperty(String.valueOf(i + 1), options[i]);
                        select.add(option);
                    }
                    cRes.add("challengeSelectInfo", select);
                    break;
                default:
                    cRes.addProperty("challengeInfoHeader", "Approve in your bank's app");
                    cRes.addProperty("challengeInfoText", "Open your bank's app, approve the purchase, then continue here.");
                    cRes.addProperty("oobContinueLabel", "Continue");
            }
            cRes.addProperty("submitAuthenticationLabel", "Submit");
            if (notice != null) {
                cRes.addProperty("challengeInfoText", notice);
                cRes.addProperty("challengeInfoTextIndicator", "Y");
            }
            return cRes;
        }

        synchronized JsonObject error(String code, String description, String detail) {
            finished = true;
            JsonObject erro = AcsServer.error(code, description, detail);
            erro.addProperty("threeDSServerTransID", threeDSServerTransID);
            erro.addProperty("acsTransID", acsTransID);
            erro.addProperty("sdkTransID", sdkTransID);
            return erro;
        }

        private JsonObject message(String type) {
            JsonObject message = new JsonObject();
            message.addProperty("messageType", type);
            message.addProperty("messageVersion", "2.1.0");
            message.addProperty("threeDSServerTransID", threeDSServerTransID);
            message.addProperty("acsTransID", acsTransID);
            message.addProperty("sdkTransID", sdkTransID);
            return message;
        }
    }

    private void challenge(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        if (contentType.startsWith("application/json")) {
            JsonObject erro = JsonParser.parseString(body).getAsJsonObject();
            errorsReceived.add(erro);
            Challenge challenge = challenges.get(text(erro, "acsTransID"));
            if (challenge != null) {
                synchronized (challenge) {
                    challenge.finished = true;
                }
            }
            reply(exchange, "application/json", new byte[0]);
            return;
        }
        Challenge challenge = null;
        JsonObject answer;
        try {
            JWEObject cReq = JWEObject.parse(body);
            challenge = challenges.get(cReq.getHeader().getKeyID());
            if (challenge == null) {
                throw new IllegalArgumentException("no transaction has the key id " + cReq.getHeader().getKeyID());
            }
            cReq.decrypt(new DirectDecrypter(challenge.requestKey));
            answer = challenge.respond(JsonParser.parseString(cReq.getPayload().toString()).getAsJsonObject());
        } catch (Exception e) {
            answer = challenge != null ? challenge.error("302", "Data could not be decrypted by the receiving system", e.toString())
                    : error("301", "Transaction ID not recognised", e.toString());
        }
        if ("Erro".equals(text(answer, "messageType"))) {
            reply(exchange, "application/json; charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        try {
            JWEObject cRes = new JWEObject(new JWEHeader.Builder(JWEAlgorithm.DIR, EncryptionMethod.A128GCM)
                    .keyID(challenge.acsTransID).build(), new Payload(answer.toString()));
            cRes.encrypt(new DirectEncrypter(challenge.responseKey));
            reply(exchange, "application/jose; charset=UTF-8", cRes.serialize().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** A solid placeholder: blue for the issuer, orange for the payment system, wider for higher densities. */
    private void image(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/images/".length());
        int scale = name.endsWith("-extraHigh.png") ? 3 : name.endsWith("-high.png") ? 2 : 1;
        BufferedImage image = new BufferedImage(80 * scale, 32 * scale, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D graphics = image.createGraphics();
        graphics.setColor(name.startsWith("issuer-") ? new Color(0x1565C0) : new Color(0xEF6C00));
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        reply(exchange, "image/png", png.toByteArray());
    }

    /** An Erro about a CReq. */
    private static JsonObject error(String code, String description, String detail) {
        JsonObject erro = new JsonObject();
        erro.addProperty("messageType", "Erro");
        erro.addProperty("messageVersion", "2.1.0");
        erro.addProperty("errorCode", code);
        erro.addProperty("errorDescription", description);
        erro.addProperty("errorDetail", detail);
        erro.addProperty("errorComponent", "A");
        erro.addProperty("errorMessageType", "CReq");
        return erro;
    }

    private static void reply(HttpExchange exchange, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String text(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element != null && element.isJsonPrimitive() ? element.getAsString() : null;
    }

    /** The value of one field of form data such as "otp=123456&x=y". */
    private static String formValue(String formData, String name) {
        for (String pair : String.valueOf(formData).split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2 && URLDecoder.decode(parts[0], StandardCharsets.UTF_8).equals(name)) {
                return URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /**
     * The ACS's key and certificate, issued by the directory server's CA, whose certificate the store
     * holds as the one to trust: made once in the JVM, so that a trust store read once stays right.
     */
    private static synchronized KeyStore keyStore() throws IOException, GeneralSecurityException {
        KeyStore store = KeyStore.getInstance("PKCS12");
        String path = System.getProperty(KEY_STORE_SETTING);
        if (path != null) {
            try (InputStream in = new FileInputStream(path)) {
                store.load(in, TRUST_STORE_PASSWORD.toCharArray());
            }
            return store;
        }
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        KeyPair caKeys = generator.generateKeyPair();
        X500Principal caName = new X500Principal("CN=Directory server CA stand-in");
        X509Certificate ca = certificate(caName, caKeys.getPublic(), caName, caKeys.getPrivate(),
                Extension.basicConstraints, new BasicConstraints(true));
        KeyPair keys = generator.generateKeyPair();
        X509Certificate cert = certificate(new X500Principal("CN=ACS stand-in"), keys.getPublic(), caName, caKeys.getPrivate(),
                Extension.subjectAlternativeName, new GeneralNames(new GeneralName(GeneralName.iPAddress, "127.0.0.1")));
        store.load(null, null);
        store.setKeyEntry("acs", keys.getPrivate(), TRUST_STORE_PASSWORD.toCharArray(), new Certificate[] {cert, ca});
        store.setCertificateEntry("ds-ca", ca);
        File file = File.createTempFile("acs-standin", ".p12");
        file.deleteOnExit();
        try (OutputStream out = new FileOutputStream(file)) {
            store.store(out, TRUST_STORE_PASSWORD.toCharArray());
        }
        System.setProperty(KEY_STORE_SETTING, file.getPath());
        return store;
    }

    private static X509Certificate certificate(X500Principal subject, PublicKey key, X500Principal issuer, PrivateKey issuerKey,
                                               ASN1ObjectIdentifier extension, ASN1Encodable value) throws GeneralSecurityException {
        X509V3CertificateGenerator certificate = new X509V3CertificateGenerator();
        certificate.setSerialNumber(BigInteger.valueOf(System.nanoTime()));
        certificate.setIssuerDN(issuer);
        certificate.setSubjectDN(subject);
        certificate.setNotBefore(new Date(System.currentTimeMillis() - 60_000));
        certificate.setNotAfter(new Date(System.currentTimeMillis() + 86_400_000));
        certificate.setPublicKey(key);
        certificate.setSignatureAlgorithm("SHA256withECDSA");
        certificate.addExtension(extension, extension.equals(Extension.basicConstraints), value);
        return certificate.generate(issuerKey);
    }
}
