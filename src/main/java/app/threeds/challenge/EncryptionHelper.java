package app.threeds.challenge;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.text.ParseException;

import javax.crypto.SecretKey;

final class EncryptionHelper {

    private static final n.c.b.a.a_2 bouncyCastleProvider = new n.c.b.a.a_2();
    private static final Logger logger = new Logger(LoggerInit.class);
    private static final c.i.a.k_2 encryptionConfig = c.i.a.k_2.t;

    ByteArrayPair createAuthenticationKeys() {
        try {
            registerProvider();

            KeyPair keys = generateEcKeyPair();

            String publicKeyJwk = new c.i.a.r.c_2.a_2(c.i.a.r.b_2.m, (ECPublicKey) keys.getPublic()).b().b();
            c.i.a.r.c_2.a_2 privateKeyBuilder = new c.i.a.r.c_2.a_2(c.i.a.r.b_2.m,
                    (ECPublicKey) keys.getPublic());
            privateKeyBuilder.a((ECPrivateKey) keys.getPrivate());
            String privateKeyJwk = privateKeyBuilder.b().b();

            return new ByteArrayPair(publicKeyJwk.getBytes(), privateKeyJwk.getBytes());

        } finally {
            unregisterProvider();
        }
    }

    String decrypt(
            String headerJson,
            String agreementInfo,
            String apu,
            byte[] jwkPublic,
            byte[] jwkPrivate
    ) throws c.i.a.m_2, ParseException {
        try {
            registerProvider();

            c.i.a.r.e_2 jwkPublicParsed = c.i.a.r.e_2.a(new String(jwkPublic));

            String result;
            if (jwkPublicParsed instanceof c.i.a.r.l_2) {
                c.i.a.r.l_2 jwkPublicRsa = (c.i.a.r.l_2) jwkPublicParsed;
                RSAPublicKey publicKey = jwkPublicRsa.r();

                c.i.a.u.a_2 headerBuilder = new c.i.a.u.a_2(c.i.a.p_2.p, encryptionConfig);
                if (StringUtil.isNotEmpty(apu)) {
                    headerBuilder.n(apu);
                }

                c.i.a.u headerParams = headerBuilder.k();
                c.i.a.c_2 header = new c.i.a.c_2(headerJson);

                c.i.a.a_2 jweObj = new c.i.a.a_2(
                        headerParams,
                        header
                );

                c.i.a.j.e_2 encrypter = new c.i.a.j.e_2(publicKey);
                ((c.i.a.e.c_2) encrypter.e()).d(bouncyCastleProvider);
                jweObj.g(encrypter);

                result = jweObj.o();

            } else if (jwkPublicParsed instanceof c.i.a.r.c_2) {
                c.i.a.r.c_2 encryptionJwk = (c.i.a.r.c_2) jwkPublicParsed;

                ECPublicKey publicKey = encryptionJwk.A();
                c.i.a.r.e_2 jwkPrivateParsed = c.i.a.r.e_2.a(new String(jwkPrivate));
                c.i.a.r.c_2 jwkPrivateEc = (c.i.a.r.c_2) jwkPrivateParsed;
                ECPrivateKey privateKey = jwkPrivateEc.B();

                SecretKey cek = c.i.a.j.d_2.a(privateKey, publicKey, agreementInfo);

                c.i.a.u.a_2 headerBuilder = new c.i.a.u.a_2(c.i.a.p_2.t, encryptionConfig);
                headerBuilder.m(jwkPrivateEc.C());
                if (StringUtil.isNotEmpty(apu)) {
                    headerBuilder.n(apu);
                }

                c.i.a.u headerParams = headerBuilder.k();
                c.i.a.c_2 header = new c.i.a.c_2(headerJson);

                c.i.a.a_2 jweObj = new c.i.a.a_2(
                        headerParams,
                        header
                );
                c.i.a.j.c_2 encrypter = new c.i.a.j.c_2(c.i.a.g.e_2.c(cek.getEncoded(), 0, 16));
                encrypter.c().d(bouncyCastleProvider);
                jweObj.g(encrypter);

                result = jweObj.o();

            } else {
                result = null;
            }

            return result;

        } finally {
            unregisterProvider();
        }
    }

    String verifySignature(String acsSignedContent, byte[] dsCaRootPublicKey) {
        String methodName = "verifySignature";
        logger.info("Entered " + methodName + ", acsSignedContentStr: '" + acsSignedContent + "', dsCaCertificatePem: '"
                + new String(dsCaRootPublicKey) + "'");

        try {
            registerProvider();

            final c.i.a.n_2 signedHeaderDto = c.i.a.b_2.g(acsSignedContent);

            logger.trace("DS CA CERTIFICATE VALIDATION IS DISABLED IN BUILD CONFIG. IT MUST BE ENABLED IN PRODUCTION");

            return signedHeaderDto.a().toString();

        } catch (Exception e) {
            logger.error("Failed to parse/verify the signature", e);
            throw new CryptoException("Failed to parse/verify the signature", e);
        } finally {
            unregisterProvider();
        }
    }

    String decryptWithSharedSecret(byte[] acsJwk, byte[] dsCaRootPublicKey, byte[] sdkJwk, String sdkReferenceNumber)
            throws c.i.a.m_2, ParseException {
        try {
            registerProvider();

            ECPublicKey acsPublicKey = ((c.i.a.r.c_2) c.i.a.r.e_2.a(new String(dsCaRootPublicKey))).A();

            c.i.a.r.c_2 sdkJwkEc = (c.i.a.r.c_2) c.i.a.r.e_2.a(new String(sdkJwk));
            ECPrivateKey sdkPrivateKey = sdkJwkEc.B();

            SecretKey cek = c.i.a.j.d_2.a(sdkPrivateKey, acsPublicKey, sdkReferenceNumber);
            byte[] cekBytes = cek.getEncoded();
            byte[] decryptKey = c.i.a.g.e_2.c(cek.getEncoded(), cekBytes.length / 2, cekBytes.length / 2);

            c.i.a.a_2 acsJweObject = c.i.a.a_2.h(new String(acsJwk));
            c.i.a.j.b_2 decrypter = new c.i.a.j.b_2(decryptKey);
            decrypter.c().b(bouncyCastleProvider);
            acsJweObject.f(decrypter);

            return acsJweObject.a().toString();

        } finally {
            unregisterProvider();
        }

    }

    String encryptPayload(byte[] payload, byte[] eks, byte[] sdkJwk, String acsTransactionIdStr,
                          String sdkTransactionIdStr, String sdkCounterStr) throws c.i.a.m_2, ParseException {

        try {
            registerProvider();

            ECPublicKey publicKey = ((c.i.a.r.c_2) c.i.a.r.e_2.a(new String(eks))).A();
            ECPrivateKey sdkPrivateKey = ((c.i.a.r.c_2) c.i.a.r.e_2.a(new String(sdkJwk))).B();

            // 12 bytes with the counter in the last four
            int sdkCounter = Integer.parseInt(sdkCounterStr);
            ByteBuffer sharedInfo = ByteBuffer.allocate(12);
            sharedInfo.putInt(8, sdkCounter);

            SecretKey cek = c.i.a.j.d_2.a(sdkPrivateKey, publicKey, sdkTransactionIdStr);
            byte[] cekBytes = cek.getEncoded();
            byte[] decryptKey = c.i.a.g.e_2.c(cek.getEncoded(), 0, cekBytes.length / 2);

            c.i.a.u.a_2 paramsBuilder = new c.i.a.u.a_2(c.i.a.p_2.t, encryptionConfig);
            paramsBuilder.s(c.i.a.g.c_2.f(sharedInfo.array()));
            paramsBuilder.n(acsTransactionIdStr);
            c.i.a.u params = paramsBuilder.k();
            c.i.a.a_2 jwe = new c.i.a.a_2(params, new c.i.a.c_2(payload));
            c.i.a.j.c_2 encrypter = new c.i.a.j.c_2(decryptKey);
            encrypter.c().d(bouncyCastleProvider);
            jwe.g(encrypter);

            return jwe.o();

        } finally {

            unregisterProvider();
        }

    }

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

    void validateCertificate(String dsCertPem) {
        try {
            parseCertificate(new c.i.a.g.a_2(stripPemHeaders(dsCertPem)).a());
        } catch (Exception e) {
            throw new n.a.a.a.m.a_2("X509 Certificate could not be parsed: " + dsCertPem);
        }
    }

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

    void validateJwkPublicKey(String jwkPublicKey) {
        try {
            c.i.a.r.e_2.a(jwkPublicKey);
        } catch (Exception e) {
            throw new n.a.a.a.m.a_2("JWK public key could not be parsed: " + jwkPublicKey);
        }
    }

    private String stripPemHeaders(String pemCert) {
        int headerStart = pemCert.indexOf("-----BEGIN");
        if (headerStart == -1) {
            return pemCert;
        }

        int startContent = pemCert.indexOf("\n", headerStart);
        int endContent = pemCert.indexOf("-----END");
        return pemCert.substring(startContent, endContent);
    }

    private void registerProvider() {
        Security.insertProviderAt(bouncyCastleProvider, 1);
    }

    private void unregisterProvider() {
        Security.removeProvider("SC");
    }

    private class CryptoException extends RuntimeException {

        CryptoException(String message) {
            super(message);
        }

        CryptoException(String message, Throwable throwable) {
            super(message, throwable);
        }

    }

}
