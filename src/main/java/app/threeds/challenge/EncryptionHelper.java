/*
 * Performs JOSE cryptography with Nimbus JOSE and SpongyCastle: it makes a P-256 key pair as JWK
 * JSON, encrypts a JSON payload to an RSA or EC public JWK, checks a signed JWS against a CA
 * certificate, and encrypts or decrypts with a key that both sides derive by ECDH and Concat KDF.
 * The five methods that build, use or check keys each put the shared SpongyCastle provider at the
 * top of the JVM-wide provider list and remove it in a finally block. While a call runs, lookups
 * by algorithm name therefore reach that provider first. The two ECDH directions split one 32-byte
 * derived key: outgoing encryption uses the first 16 bytes and incoming decryption uses the last
 * 16.
 */
package app.threeds.challenge;

import com.nimbusds.jose.EncryptionMethod;
import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWEAlgorithm;
import com.nimbusds.jose.JWEHeader;
import com.nimbusds.jose.JWEObject;
import com.nimbusds.jose.JWSObject;
import com.nimbusds.jose.Payload;
import com.nimbusds.jose.crypto.DirectDecrypter;
import com.nimbusds.jose.crypto.DirectEncrypter;
import com.nimbusds.jose.crypto.RSAEncrypter;
import com.nimbusds.jose.crypto.factories.DefaultJWSVerifierFactory;
import com.nimbusds.jose.crypto.impl.ConcatKDF;
import com.nimbusds.jose.crypto.impl.ECDH;
import com.nimbusds.jose.jwk.Curve;
import com.nimbusds.jose.jwk.ECKey;
import com.nimbusds.jose.jwk.JWK;
import com.nimbusds.jose.jwk.RSAKey;
import com.nimbusds.jose.util.Base64;
import com.nimbusds.jose.util.Base64URL;
import com.nimbusds.jose.util.ByteUtils;

import org.spongycastle.jce.provider.BouncyCastleProvider;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.security.cert.CertPathValidator;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.PKIXParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.crypto.SecretKey;

import threeds.sdk.spec.api.exceptions.InvalidInputException;

final class EncryptionHelper {

    /**
     * One provider instance is shared by every call and is inserted by object, but removed by its
     * registered name "SC" in unregisterProvider.
     */
    private static final BouncyCastleProvider bouncyCastleProvider = new BouncyCastleProvider();
    private static final Logger logger = new Logger(LoggerInit.class);
    /**
     * A128GCM needs a 128-bit key, so the ECDH paths pass 16-byte slices of the 32-byte derived
     * key.
     */
    private static final EncryptionMethod encryptionConfig = EncryptionMethod.A128GCM;

    /**
     * Returns the public JWK JSON as the first array and a JWK that holds both the private and
     * public parts as the second. Both are encoded with the platform default charset, which
     * matches the new String(bytes) this class uses when it parses them back.
     */
    ByteArrayPair createAuthenticationKeys() {
        try {
            registerProvider();

            KeyPair keys = generateEcKeyPair();

            // Curve.P_256 must match the secp256r1 curve from generateEcKeyPair, because the
            // builder takes the curve as given.
            String publicKeyJwk = new ECKey.Builder(Curve.P_256, (ECPublicKey) keys.getPublic()).build().toJSONString();
            ECKey.Builder privateKeyBuilder = new ECKey.Builder(Curve.P_256,
                    (ECPublicKey) keys.getPublic());
            privateKeyBuilder.privateKey((ECPrivateKey) keys.getPrivate());
            String privateKeyJwk = privateKeyBuilder.build().toJSONString();

            return new ByteArrayPair(publicKeyJwk.getBytes(), privateKeyJwk.getBytes());

        } finally {
            unregisterProvider();
        }
    }

    /**
     * Chooses the scheme from the type of the parsed public JWK. For RSA, RSA-OAEP-256 wraps a
     * random content key, and jwkPrivate and agreementInfo are never read. For EC, the caller's
     * private key and the recipient's public key go to deriveKey with agreementInfo as PartyVInfo.
     * Any other key type returns null rather than throwing. In both branches a non-empty apu
     * becomes the kid header.
     */
    String encrypt(
            String payloadJson,
            String agreementInfo,
            String apu,
            byte[] jwkPublic,
            byte[] jwkPrivate
    ) throws JOSEException, ParseException {
        try {
            registerProvider();

            JWK jwkPublicParsed = JWK.parse(new String(jwkPublic));

            String result;
            if (jwkPublicParsed instanceof RSAKey) {
                RSAKey jwkPublicRsa = (RSAKey) jwkPublicParsed;
                RSAPublicKey publicKey = jwkPublicRsa.toRSAPublicKey();

                JWEHeader.Builder headerBuilder = new JWEHeader.Builder(JWEAlgorithm.RSA_OAEP_256, encryptionConfig);
                if (CodecUtils.isNotEmpty(apu)) {
                    headerBuilder.keyID(apu);
                }

                JWEHeader headerParams = headerBuilder.build();
                Payload payload = new Payload(payloadJson);

                JWEObject jweObj = new JWEObject(
                        headerParams,
                        payload
                );

                RSAEncrypter encrypter = new RSAEncrypter(publicKey);
                // Setting the provider on the JCA context makes the RSA-OAEP and AES-GCM
                // operations use SpongyCastle.
                encrypter.getJCAContext().setProvider(bouncyCastleProvider);
                jweObj.encrypt(encrypter);

                result = jweObj.serialize();

            } else if (jwkPublicParsed instanceof ECKey) {
                ECKey encryptionJwk = (ECKey) jwkPublicParsed;

                ECPublicKey publicKey = encryptionJwk.toECPublicKey();
                JWK jwkPrivateParsed = JWK.parse(new String(jwkPrivate));
                // A jwkPrivate that is not an EC JWK fails this cast with ClassCastException,
                // while malformed JSON has already thrown ParseException.
                ECKey jwkPrivateEc = (ECKey) jwkPrivateParsed;
                ECPrivateKey privateKey = jwkPrivateEc.toECPrivateKey();

                SecretKey cek = deriveKey(privateKey, publicKey, agreementInfo);

                JWEHeader.Builder headerBuilder = new JWEHeader.Builder(JWEAlgorithm.DIR, encryptionConfig);
                // The public half of the sender's key goes into the header as epk, so the
                // recipient can run the same ECDH; toPublicJWK drops the private value d.
                headerBuilder.ephemeralPublicKey(jwkPrivateEc.toPublicJWK());
                if (CodecUtils.isNotEmpty(apu)) {
                    headerBuilder.keyID(apu);
                }

                JWEHeader headerParams = headerBuilder.build();
                Payload payload = new Payload(payloadJson);

                JWEObject jweObj = new JWEObject(
                        headerParams,
                        payload
                );
                // Uses the first 16 of the 32 derived bytes, the same slice as encryptPayload and
                // the opposite half from decryptWithSharedSecret.
                DirectEncrypter encrypter = new DirectEncrypter(ByteUtils.subArray(cek.getEncoded(), 0, 16));
                encrypter.getJCAContext().setProvider(bouncyCastleProvider);
                jweObj.encrypt(encrypter);

                result = jweObj.serialize();

            } else {
                result = null;
            }

            return result;

        } finally {
            unregisterProvider();
        }
    }

    /**
     * Returns the payload text only when the header's x5c chain validates under PKIX up to the
     * given CA and the first certificate's key verifies the signature. Every failure is logged and
     * rethrown as CryptoException, including the mismatch thrown inside, so callers see one
     * exception type. The whole signed content and the CA PEM are written to the info log on
     * entry.
     */
    String verifySignature(String acsSignedContent, byte[] dsCaCertificatePem) {
        String methodName = "verifySignature";
        logger.info("Entered " + methodName + ", acsSignedContentStr: '" + acsSignedContent + "', dsCaCertificatePem: '"
                + new String(dsCaCertificatePem) + "'");

        try {
            registerProvider();

            final JWSObject signedHeaderDto = JWSObject.parse(acsSignedContent);

            // The x5c chain must lead to the directory server's CA certificate, and its first
            // certificate's key must verify the signature.
            List<X509Certificate> chain = new ArrayList<>();
            for (Base64 certificate : signedHeaderDto.getHeader().getX509CertChain()) {
                chain.add(parseCertificate(certificate.decode()));
            }
            // The CA PEM is reduced to its base64 body, decoded and parsed, and it becomes the
            // only trust anchor; the null means it has no name constraints.
            X509Certificate root = parseCertificate(new Base64(stripPemHeaders(new String(dsCaCertificatePem))).decode());
            PKIXParameters parameters = new PKIXParameters(Collections.singleton(new TrustAnchor(root, null)));
            // With revocation off, no CRL or OCSP lookup is made, so validation needs no network
            // and does not fail for lack of revocation data.
            parameters.setRevocationEnabled(false);
            // The path is built in x5c order, leaf first at index 0 and moving toward the CA,
            // which is the order PKIX validation expects.
            CertPathValidator.getInstance("PKIX").validate(CertificateFactory.getInstance("X.509").generateCertPath(chain), parameters);
            // The verifier is picked from the header's alg and the leaf's public key; a false
            // result throws, and the catch below wraps that exception once more.
            if (!signedHeaderDto.verify(new DefaultJWSVerifierFactory().createJWSVerifier(signedHeaderDto.getHeader(), chain.get(0).getPublicKey()))) {
                throw new CryptoException("The signature does not match the ACS certificate");
            }

            return signedHeaderDto.getPayload().toString();

        } catch (Exception e) {
            logger.error("Failed to parse/verify the signature", e);
            throw new CryptoException("Failed to parse/verify the signature", e);
        } finally {
            unregisterProvider();
        }
    }

    /**
     * Reverses the incoming direction: ECDH of the SDK private key with the received ephemeral
     * public key, Concat KDF with sdkReferenceNumber as PartyVInfo, then direct decryption of the
     * compact JWE. Non-EC JWKs fail their casts, and a wrong key or altered ciphertext makes
     * decrypt throw JOSEException.
     */
    String decryptWithSharedSecret(byte[] jweBody, byte[] acsEphemPubKey, byte[] sdkJwk, String sdkReferenceNumber)
            throws JOSEException, ParseException {
        try {
            registerProvider();

            ECPublicKey acsPublicKey = ((ECKey) JWK.parse(new String(acsEphemPubKey))).toECPublicKey();

            ECKey sdkJwkEc = (ECKey) JWK.parse(new String(sdkJwk));
            ECPrivateKey sdkPrivateKey = sdkJwkEc.toECPrivateKey();

            SecretKey cek = deriveKey(sdkPrivateKey, acsPublicKey, sdkReferenceNumber);
            byte[] cekBytes = cek.getEncoded();
            // cekBytes.length / 2 serves as both the start and the length, so a 32-byte key gives
            // bytes 16 to 31.
            byte[] decryptKey = ByteUtils.subArray(cek.getEncoded(), cekBytes.length / 2, cekBytes.length / 2);

            JWEObject acsJweObject = JWEObject.parse(new String(jweBody));
            DirectDecrypter decrypter = new DirectDecrypter(decryptKey);
            decrypter.getJCAContext().setProvider(bouncyCastleProvider);
            acsJweObject.decrypt(decrypter);

            return acsJweObject.getPayload().toString();

        } finally {
            unregisterProvider();
        }

    }

    /**
     * Encrypts raw payload bytes with dir and A128GCM under the first half of a key derived from
     * the same inputs as decryptWithSharedSecret. The kid header carries acsTransactionIdStr. An
     * sdkCounterStr that does not parse as an int throws NumberFormatException before any key
     * work.
     */
    String encryptPayload(byte[] payload, byte[] eks, byte[] sdkJwk, String acsTransactionIdStr,
                          String sdkReferenceNumber, String sdkCounterStr) throws JOSEException, ParseException {

        try {
            registerProvider();

            ECPublicKey publicKey = ((ECKey) JWK.parse(new String(eks))).toECPublicKey();
            ECPrivateKey sdkPrivateKey = ((ECKey) JWK.parse(new String(sdkJwk))).toECPrivateKey();

            // 12 bytes with the counter in the last four
            int sdkCounter = Integer.parseInt(sdkCounterStr);
            ByteBuffer sharedInfo = ByteBuffer.allocate(12);
            // The counter goes big-endian into bytes 8 to 11 and bytes 0 to 7 stay zero; for
            // example, counter 5 gives eight 00 bytes followed by 00 00 00 05.
            sharedInfo.putInt(8, sdkCounter);

            SecretKey cek = deriveKey(sdkPrivateKey, publicKey, sdkReferenceNumber);
            byte[] cekBytes = cek.getEncoded();
            // For a 32-byte key this takes bytes 0 to 15.
            byte[] encryptKey = ByteUtils.subArray(cek.getEncoded(), 0, cekBytes.length / 2);

            JWEHeader.Builder paramsBuilder = new JWEHeader.Builder(JWEAlgorithm.DIR, encryptionConfig);
            // The 12-byte buffer is set as the iv header value, base64url-encoded to 16
            // characters.
            paramsBuilder.iv(Base64URL.encode(sharedInfo.array()));
            paramsBuilder.keyID(acsTransactionIdStr);
            JWEHeader params = paramsBuilder.build();
            JWEObject jwe = new JWEObject(params, new Payload(payload));
            DirectEncrypter encrypter = new DirectEncrypter(encryptKey);
            encrypter.getJCAContext().setProvider(bouncyCastleProvider);
            jwe.encrypt(encrypter);

            return jwe.serialize();

        } finally {

            unregisterProvider();
        }

    }

    /**
     * Tries each installed provider in list order and keeps the first result that is an
     * X509Certificate with a public key. A provider's exception is ignored so the next provider
     * gets a chance, and while SpongyCastle is registered at position 1 it is tried first. Null or
     * empty input fails at once with a plain RuntimeException, and if no provider succeeds the
     * result is CryptoException.
     */
    private X509Certificate parseCertificate(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            throw new RuntimeException("Failed to parse certificate!");
        }

        X509Certificate response = null;
        for (Provider provider : Security.getProviders()) {
            try {
                Certificate certificate = CertificateFactory
                        .getInstance("X.509", provider.getName())
                        .generateCertificate(new ByteArrayInputStream(bytes));

                if ((certificate instanceof X509Certificate)
                        && (((X509Certificate) certificate).getPublicKey() != null)) {

                    response = (X509Certificate) certificate;
                    break;
                }
            } catch (Exception ignored) {

            }
        }

        if (response == null) {
            throw new CryptoException("Neither of security providers were able to parse certificate!");
        }

        return response;
    }

    /**
     * Accepts PEM with headers or a bare base64 body; any failure becomes InvalidInputException
     * carrying the whole input. The provider is not registered here, so only providers that are
     * already installed are tried.
     */
    void validateCertificate(String dsCertPem) {
        try {
            parseCertificate(new Base64(stripPemHeaders(dsCertPem)).decode());
        } catch (Exception e) {
            throw new InvalidInputException("X509 Certificate could not be parsed: " + dsCertPem);
        }
    }

    /**
     * secp256r1 is the JCA name for P-256; inside createAuthenticationKeys the provider is already
     * registered, so "EC" may be served by SpongyCastle.
     */
    private KeyPair generateEcKeyPair() {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("EC");
            g.initialize(new ECGenParameterSpec("secp256r1"));

            return g.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Failed to obtain an instance of ECC KeyPairGenerator!", e);
        } catch (InvalidAlgorithmParameterException e) {
            throw new RuntimeException("Invalid algorithm parameter!", e);
        }
    }

    /**
     * Only checks that the text parses as some JWK; neither the key type nor the presence of
     * private parts is checked.
     */
    void validateJwkPublicKey(String jwkPublicKey) {
        try {
            JWK.parse(jwkPublicKey);
        } catch (Exception e) {
            throw new InvalidInputException("JWK public key could not be parsed: " + jwkPublicKey);
        }
    }

    /**
     * Returns the text from the newline after "-----BEGIN" up to "-----END", so the result keeps
     * that leading newline and the inner line breaks. Text with no BEGIN marker is returned
     * unchanged. A BEGIN marker with no newline after it, or no END marker, gives -1 to substring,
     * which throws.
     */
    private String stripPemHeaders(String pemCert) {
        int headerStart = pemCert.indexOf("-----BEGIN");
        if (headerStart == -1) {
            return pemCert;
        }

        int startContent = pemCert.indexOf("\n", headerStart);
        int endContent = pemCert.indexOf("-----END");
        return pemCert.substring(startContent, endContent);
    }

    /**
     * ECDH shared secret of the two keys through the Concat KDF (SHA-256, 256 bits) with empty
     * algorithm id and PartyUInfo, and partyInfo as PartyVInfo.
     */
    private SecretKey deriveKey(ECPrivateKey privateKey, ECPublicKey publicKey, String partyInfo) throws JOSEException {
        SecretKey sharedSecret = ECDH.deriveSharedSecret(publicKey, privateKey, bouncyCastleProvider);
        // The 256-bit output is 32 bytes that callers split into two A128GCM keys;
        // encodeIntData(256) is SuppPubInfo and encodeNoData is an empty SuppPrivInfo.
        return new ConcatKDF("SHA-256").deriveKey(sharedSecret, 256,
                ConcatKDF.encodeDataWithLength(new byte[0]),
                ConcatKDF.encodeDataWithLength(new byte[0]),
                ConcatKDF.encodeDataWithLength(partyInfo.getBytes(StandardCharsets.UTF_8)),
                ConcatKDF.encodeIntData(256),
                ConcatKDF.encodeNoData());
    }

    private void registerProvider() {
        // Returns -1 and leaves the list unchanged if a provider of that name is already
        // installed; the list is JVM-wide, so the insertion is visible to every thread until
        // removal.
        Security.insertProviderAt(bouncyCastleProvider, 1);
    }

    private void unregisterProvider() {
        // "SC" is the name SpongyCastle's provider registers under, so this removes what
        // registerProvider inserted.
        Security.removeProvider("SC");
    }

    /**
     * Unchecked, so verification and parsing failures can leave methods without throws clauses.
     */
    private class CryptoException extends RuntimeException {

        CryptoException(String message) {
            super(message);
        }

        CryptoException(String message, Throwable throwable) {
            super(message, throwable);
        }

    }

}
