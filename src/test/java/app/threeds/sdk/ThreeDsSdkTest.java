/*
 * Builds the 3DS SDK with a directory server configured under a built-in id, backed by a freshly
 * generated RSA key and a self-signed certificate. The initialize helper runs the main looper
 * until the init callback reports, and returns the failure or null. The first test checks the
 * initialization broadcast and a new transaction's AReq parameters. It then decrypts the device
 * data with the test's private key and checks the collected fields. The other tests check that
 * getService is refused before initialize, that an unknown directory server id is refused, and
 * that a second initialize is rejected while the SDK stays initialized.
 */
package app.threeds.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Looper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.auth.RequestParams;
import com.google.gson.Gson;
import com.nimbusds.jose.JWEObject;
import com.nimbusds.jose.crypto.RSADecrypter;
import com.nimbusds.jose.jwk.Curve;
import com.nimbusds.jose.jwk.ECKey;
import com.nimbusds.jose.jwk.RSAKey;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import javax.security.auth.x500.X500Principal;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.spongycastle.x509.X509V1CertificateGenerator;
import threeds.sdk.spec.api.exceptions.SdkAlreadyInitializedException;

/** The embedded 3DS SDK as a host drives it: build, initialize, create a transaction, read its AReq parameters. */
@RunWith(RobolectricTestRunner.class)
public class ThreeDsSdkTest {
    /** A built-in directory server id: the configured server with the test's key must replace it. */
    private static final String DS_ID = "A000000003";

    /**
     * Only this test holds the private half, which decrypts the device data; the public half goes
     * into the JWK and the certificate given to the SDK.
     */
    private KeyPair dsKeys;
    private ThreeDsSdk sdk;

    @Before
    public void setUp() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        dsKeys = generator.generateKeyPair();
        // The JWK is built from the public key only, so the configuration never holds private
        // material.
        String jwk = new RSAKey.Builder((RSAPublicKey) dsKeys.getPublic()).build().toJSONString();
        ConfigParameters config = new ConfigParameters();
        // The last argument is the key id that the first test expects in the device data JWE
        // header.
        config.addDirectoryServer(new DirectoryServer(DS_ID, jwk, certificatePem(dsKeys), "test-key"));
        sdk = new ThreeDsSdk.Builder().setConfigParameters(config).setUiCustomization(new UiCustomization())
                .build(RuntimeEnvironment.getApplication());
    }

    @Test
    public void initializesAndGivesTheAReqParametersOfANewTransaction() throws Exception {
        // A one-element array lets the anonymous receiver store the intent, because a local
        // captured by an inner class must be effectively final.
        final Intent[] broadcast = new Intent[1];
        // The receiver is registered before initialize so the broadcast cannot go out before
        // anyone listens.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcast[0] = intent;
            }
        }, new IntentFilter("com.privador.android.threeds.THREEDS2_SERVICE_INITIALIZED"));

        assertNull(initialize());
        assertTrue(sdk.isInitialized());
        // If no broadcast arrived, broadcast[0] is null and this line throws a
        // NullPointerException; a broadcast without the extra reads as false.
        assertTrue(broadcast[0].getBooleanExtra("success", false));

        ProgressView transaction = sdk.getService().createTransaction(DS_ID, "2.1.0");
        RequestParams aReq = transaction.getProgressConfig();
        assertEquals("2.1.0", aReq.getMessageVersion());
        assertEquals("3DS_LOA_SDK_NUSE_020100_00166", aReq.getSdkReferenceNumber());
        // UUID.fromString throws IllegalArgumentException on a malformed id, so these two calls
        // act as assertions.
        UUID.fromString(aReq.getSdkTransactionID());
        UUID.fromString(aReq.getSdkAppID());
        // The ephemeral key must parse as an EC JWK on P-256 and carry no private part.
        ECKey ephemeralKey = ECKey.parse(aReq.getSdkEphemeralPublicKey());
        assertEquals(Curve.P_256, ephemeralKey.getCurve());
        assertTrue(!ephemeralKey.isPrivate());

        // The kid must match the configured key id, and decrypting with the test's private key
        // shows the payload was encrypted to the configured key.
        JWEObject deviceData = JWEObject.parse(aReq.getDeviceData());
        assertEquals("test-key", deviceData.getHeader().getKeyID());
        deviceData.decrypt(new RSADecrypter(dsKeys.getPrivate()));
        // Gson parses into plain maps and lists, so string values stay strings and compare
        // directly with the expected strings.
        Map<?, ?> payload = new Gson().fromJson(deviceData.getPayload().toString(), Map.class);
        assertEquals("1.1", payload.get("DV"));
        Map<?, ?> available = (Map<?, ?>) payload.get("DD");
        Map<?, ?> notAvailable = (Map<?, ?>) payload.get("DPNA");
        assertEquals("Android", available.get("C001"));
        assertEquals(Build.MODEL, available.get("C002"));
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), available.get("A063"));
        assertEquals("RE03", notAvailable.get("A001"));  // READ_PHONE_STATE is not granted
        assertEquals("RE02", notAvailable.get("A053"));  // Build.SERIAL is read up to API 25
        // Robolectric's class loader is no dex class loader, so the tamper check fails and warns
        assertEquals(Collections.singletonList("SW02"), payload.get("SW"));
        // Every label C001 to C012 and A001 to A136 must appear in one of the two maps: i 12 gives
        // C012, i 13 gives A001, and i 148 gives A136.
        for (int i = 1; i <= 148; i++) {
            String label = i <= 12 ? String.format(Locale.ENGLISH, "C%03d", i) : String.format(Locale.ENGLISH, "A%03d", i - 12);
            assertTrue(label, available.containsKey(label) || notAvailable.containsKey(label));
        }

        // The progress dialog needs a real activity, so a Robolectric activity is built and set up
        // for it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertNotNull(transaction.createProgressDialog(activity));
        transaction.close();
    }

    @Test
    public void refusesTransactionsBeforeInitializeAndForAnUnknownDirectoryServer() {
        try {
            // getService must throw NotInitializedException before initialize; fail() runs only if
            // it returns.
            sdk.getService();
            fail();
        } catch (NotInitializedException expected) {
        }
        assertNull(initialize());
        try {
            // After a successful initialize, an id that was neither configured nor expected to be
            // built in must raise SdkException.
            sdk.getService().createTransaction("A999999999", "2.1.0");
            fail();
        } catch (SdkException expected) {
        }
    }

    @Test
    public void refusesASecondInitialize() {
        assertNull(initialize());
        // The second call reports SdkAlreadyInitializedException through onFailure, and the SDK
        // stays initialized.
        assertTrue(initialize() instanceof SdkAlreadyInitializedException);
        assertTrue(sdk.isInitialized());
    }

    /** Runs initialize and the main looper until the SDK reports; the failure, or null on success. */
    private Exception initialize() {
        // Arrays hold the callback's results because the anonymous callback can only capture
        // effectively final locals.
        final Exception[] failure = new Exception[1];
        final boolean[] done = new boolean[1];
        sdk.initialize(new InitCallback() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onFailure(Exception exception) {
                failure[0] = exception;
                done[0] = true;
            }
        });
        // A 30-second wall-clock limit; each pass runs the main looper's pending tasks and yields,
        // so a callback posted from another thread gets its turn.
        long deadline = System.currentTimeMillis() + 30_000;
        while (!done[0] && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        // A callback that never arrives fails here, rather than returning null, which callers
        // would read as success.
        assertTrue("initialize did not report", done[0]);
        return failure[0];
    }

    /**
     * Builds a self-signed X.509 v1 certificate for the key pair, with issuer equal to subject,
     * valid from one minute ago to one hour ahead, and signed with SHA256withRSA. It is returned
     * as PEM, with the MIME encoder breaking the Base64 into 76-character lines.
     */
    private static String certificatePem(KeyPair keys) throws Exception {
        X509V1CertificateGenerator generator = new X509V1CertificateGenerator();
        X500Principal name = new X500Principal("CN=Test Directory Server");
        generator.setSerialNumber(BigInteger.ONE);
        generator.setIssuerDN(name);
        generator.setSubjectDN(name);
        generator.setNotBefore(new Date(System.currentTimeMillis() - 60_000));
        generator.setNotAfter(new Date(System.currentTimeMillis() + 3_600_000));
        generator.setPublicKey(keys.getPublic());
        generator.setSignatureAlgorithm("SHA256withRSA");
        return "-----BEGIN CERTIFICATE-----\n"
                + Base64.getMimeEncoder().encodeToString(generator.generate(keys.getPrivate()).getEncoded())
                + "\n-----END CERTIFICATE-----\n";
    }
}
