/*
 * Runs the 3DS service lifecycle. initialize checks the context, the optional locale and the
 * config, then builds a table of directory servers from four built-in entries plus any configured
 * ones and validates each entry's key and certificate. It then starts a fetch whose outcome comes
 * back through the static dispatch methods. On success the returned rules are stored, the service
 * becomes INITIALIZED and this is announced by local broadcast and listener; on failure only the
 * broadcast and listener are told. The shared state field decides which calls are allowed, and
 * createTransaction turns a server id and message version into a ChallengeSession.
 */
package app.threeds.challenge;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import threeds.sdk.spec.api.ConfigParameters;
import threeds.sdk.spec.api.DirectoryServerInfo;
import threeds.sdk.spec.api.ThreeDsService;
import threeds.sdk.spec.api.Transaction;
import threeds.sdk.spec.api.customization.UiCustomization;
import threeds.sdk.spec.api.exceptions.InvalidInputException;
import threeds.sdk.spec.api.exceptions.SdkAlreadyInitializedException;
import threeds.sdk.spec.api.exceptions.SdkNotInitializedException;

/**
 * The implementation of the 3DS Service interface.
 */
public final class ThreeDsServiceImpl implements ThreeDsService {

    /**
     * Public, static and not final, so any code can reassign it; nothing in this class reads it.
     */
    public static String SDK_REFERENCE_NUMBER = "3DS_LOA_SDK_NUSE_020100_00166";

    /**
     * Null until initialize stores it; every localized error message and both broadcasts go
     * through it, so it must be set before any other method runs.
     */
    public Context context;

    /**
     * Moves UNINITIALIZED to INITIALIZING in initialize and to INITIALIZED in
     * finishInitialization; ensureInitialized rejects both earlier states.
     */
    public InitState state = InitState.UNINITIALIZED;

    /**
     * Optional; broadcastInitFailure and finishInitialization skip it when null, so it must be set
     * before the fetch completes to receive the result.
     */
    public ResultCallback listener;

    public String sdkAppId;

    public ConfigParameters configParameters;

    /**
     * Null until finishInitialization builds it from the rules returned by the fetch.
     */
    public UiCustomizationMap serverRegistry;

    /**
     * Keyed by DirectoryServerInfo.getId; createTransaction resolves its directoryServerId
     * argument against this map.
     */
    public Map<String, DirectoryServerInfo> directoryServerMap;

    public UiCustomization proxyConfig;

    public final Logger logger = new Logger(ThreeDsServiceImpl.class);

    // Entry points used by the initialization callback.
    public static void dispatchInitFailure(ThreeDsServiceImpl service, Exception failure) {
        // Receives the fetch failure and forwards it unchanged; state is not modified on this
        // path.
        service.broadcastInitFailure(failure);
    }

    /**
     * The raw List is passed through unchecked, so its elements must be ValidationRule instances
     * for UiCustomizationMap to read them.
     */
    public static void dispatchInitSuccess(ThreeDsServiceImpl service, List serverRules) {
        service.finishInitialization(serverRules);
    }

    @Override
    public Transaction createTransaction(String directoryServerId, String messageVersion) {
        // The order matters: the state check comes first, so an uninitialized service reports that
        // before any argument error. Example: "A000000004" with "2.1.0" after initialization
        // yields a session, while "2.2.0" throws the invalid messageVersion error.
        ensureInitialized();
        validateDirectoryServerId(directoryServerId);
        validateMessageVersion(messageVersion);
        // validateDirectoryServerId only rejects empty ids, so this lookup is where an unknown but
        // non-empty id is caught.
        DirectoryServerInfo directoryServer = directoryServerMap.get(directoryServerId);
        if (directoryServer == null) {
            throw new InvalidInputException(context.getString(StringResources.INVALID_ARGUMENT, "directoryServerId"));
        }
        return new ChallengeSession(directoryServer, this);
    }

    public final DirectoryFetcher getTaskQueue(Context context) {
        // Each call delegates to CacheFactory; initialize calls it once, as its final step, to
        // start the fetch.
        return CacheFactory.create(context);
    }

    public final Locale findLocale(String requestedLocale) {
        // Matches against Locale.toString, which joins parts with underscores, so "en_US" matches
        // an installed locale but "en-US" never does. The caller must pass a non-null string,
        // which initialize guarantees.
        for (Locale installedLocale : Locale.getAvailableLocales()) {
            if (requestedLocale.equals(installedLocale.toString())) {
                return installedLocale;
            }
        }
        // Reached only when no installed locale matches; the message comes from context, so the
        // context must already be set.
        throw new InvalidInputException(context.getString(StringResources.INVALID_ARGUMENT, "locale"));
    }

    public ConfigParameters getConfigParameters() {
        return configParameters;
    }

    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    public final void broadcastInitFailure(Exception failure) {
        // The extras carry the fixed GENERIC_SDK_ERROR code and description whatever the failure
        // was; only the listener receives the actual exception.
        Intent intent = new Intent("com.privador.android.threeds.THREEDS2_SERVICE_INITIALIZED");
        intent.putExtra("success", false);
        intent.putExtra("error_code", ErrorCode.GENERIC_SDK_ERROR.getCode());
        intent.putExtra("error_type", ErrorCode.GENERIC_SDK_ERROR.getDescription());
        // LocalBroadcastManager delivers only to receivers registered in this app process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        if (listener != null) {
            listener.onError(failure);
        }
    }

    public final void finishInitialization(List<ValidationRule> serverRules) {
        // The registry and state are set before anyone is notified, so a listener that calls
        // createTransaction from onSuccess passes ensureInitialized.
        serverRegistry = new UiCustomizationMap(context, serverRules);
        state = InitState.INITIALIZED;
        Intent intent = new Intent("com.privador.android.threeds.THREEDS2_SERVICE_INITIALIZED");
        intent.putExtra("success", true);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public final void applyLocale(Locale locale) {
        // Changes the configuration of the shared Resources, so later getString calls, including
        // the error messages thrown in initialize, resolve in the chosen locale.
        Resources resources = context.getResources();
        resources.getConfiguration().locale = locale;
        resources.updateConfiguration(resources.getConfiguration(), resources.getDisplayMetrics());
    }

    public void loadDirectoryServers(ConfigParameters configParameters) {
        // A new map replaces any earlier table instead of adding to it.
        directoryServerMap = new HashMap<String, DirectoryServerInfo>();

        // The built-in entries are added first. For each, the second argument is null except in
        // the third entry, and the third and fourth arguments hold the key and certificate text
        // that the loop at the end validates.
        DirectoryServerInfo directoryServerA = new DirectoryServerInfo(
                "A000000003",
                null,
                "{\"kty\":\"RSA\",\"e\":\"AQAB\",\"kid\":\"a42b966d-8e28-4a7f-9e6c-46527f551c6e\",\"n\":\"st-HGfPPsX3p6HHEQ9YzourlQj16Nscmm13Cp7cZe4dZB2oWnJqZ7oh_pEoEoOAxBw1x4NFgXKTKdHAeu3VBNVw8SwMTdIC-X16VV-3VIyPbUvJXFp3QoR8WUwPB3F1Lb9SMFNS95boYDZKIOdPW0cP1dRi7pFugsBUZDCP_H3nFfBFHMCBoga-P3AHGj5y8RVpv0hS9jaIsYjX-i58B61OGCB7D0AiADNZJuFzw2-xpNkt6NJJF66FPO8qIh8xR2xGVDf7TtCbss_CugLRgSqKab9YRB8_TBTcy5bxj6O8HD6aL2zGLcMY9dCobXxCodLEtMjJdVL8N-iZrsI2gtw\"}",
                "\"-----BEGIN CERTIFICATE-----\n"
                        + "MIIDojCCAoqgAwIBAgIQE4Y1TR0/BvLB+WUF1ZAcYjANBgkqhkiG9w0BAQUFADBr\n"
                        + "MQswCQYDVQQGEwJVUzENMAsGA1UEChMEVklTQTEvMC0GA1UECxMmVmlzYSBJbnRl\n"
                        + "cm5hdGlvbmFsIFNlcnZpY2UgQXNzb2NpYXRpb24xHDAaBgNVBAMTE1Zpc2EgZUNv\n"
                        + "bW1lcmNlIFJvb3QwHhcNMDIwNjI2MDIxODM2WhcNMjIwNjI0MDAxNjEyWjBrMQsw\n"
                        + "CQYDVQQGEwJVUzENMAsGA1UEChMEVklTQTEvMC0GA1UECxMmVmlzYSBJbnRlcm5h\n"
                        + "dGlvbmFsIFNlcnZpY2UgQXNzb2NpYXRpb24xHDAaBgNVBAMTE1Zpc2EgZUNvbW1l\n"
                        + "cmNlIFJvb3QwggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQCvV95WHm6h\n"
                        + "2mCxlCfLF9sHP4CFT8icttD0b0/Pmdjh28JIXDqsOTPHH2qLJj0rNfVIsZHBAk4E\n"
                        + "lpF7sDPwsRROEW+1QK8bRaVK7362rPKgH1g/EkZgPI2h4H3PVz4zHvtH8aoVlwdV\n"
                        + "ZqW1LS7YgFmypw23RuwhY/81q6UCzyr0TP579ZRdhE2o8mCP2w4lPJ9zcc+U30rq\n"
                        + "299yOIzzlr3xF7zSujtFWsan9sYXiwGd/BmoKoMWuDpI/k4+oKsGGelT84ATB+0t\n"
                        + "vz8KPFUgOSwsAGl0lUq8ILKpeeUYiZGo3BxN77t+Nwtd/jmliFKMAGzsGHxBvfaL\n"
                        + "dXe6YJ2E5/4tAgMBAAGjQjBAMA8GA1UdEwEB/wQFMAMBAf8wDgYDVR0PAQH/BAQD\n"
                        + "AgEGMB0GA1UdDgQWBBQVOIMPPyw/cDMezUb+B4wg4NfDtzANBgkqhkiG9w0BAQUF\n"
                        + "AAOCAQEAX/FBfXxcCLkr4NWSR/pnXKUTwwMhmytMiUbPWU3J/qVAtmPN3XEolWcR\n"
                        + "zCSs00Rsca4BIGsDoo8Ytyk6feUWYFN4PMCvFYP3j1IzJL1kk5fui/fbGKhtcbP3\n"
                        + "LBfQdCVp9/5rPJS+TUtBjE7ic9DjkCJzQ83z7+pzzkWKsKZJ/0x9nXGIxHYdkFsd\n"
                        + "7v3M9+79YKWxehZx0RbQfBI8bGmX265fOZpwLwU8GUYEmSA20GBuYQa7FkKMcPcw\n"
                        + "++DbZqMAAb3mLNqRX6BGi01qnD093QVG/na/oAo85ADmJ7f/hC3euiInlhBx6yLt\n"
                        + "398znM/jra6O1I7mT1GvFpLgXPYHDw==\n"
                        + "-----END CERTIFICATE-----\n"
                        + "\"");
        directoryServerMap.put(directoryServerA.getId(), directoryServerA);

        DirectoryServerInfo directoryServerB = new DirectoryServerInfo(
                "A000000025",
                null,
                "{\"kty\":\"RSA\",\"e\":\"AQAB\",\"kid\":\"ff9a375e-e845-4fcb-ab9b-aaf8a52a848e\",\"n\":\"0hRfZE2G8Ea8VwulnCSWIqOU2QzOtvgp40EX4IFdxjCPsSA7TCDfCy_421gU8nLve76zYzTb_lD4SFs4RQ3VKskX62N9-wN_bhPJNcYXQyN3TXmc-sYKvK_YZ9jQaLu_GDwSonaTeaIh508XBatc7nbrdn5mpXWmvWuGSoCEKPtNoXoiXyfFzVpKFidexnIyefVFPAtShf8tRspmDuYWtkEbFWWCNe_mRbKp6XF8CuDK-kUClelIppjtJ6-fvgoL133pHFgJS1el6o7gAlot5MNIWnqWl__ah0btTkso81jXElWdDp-qZQeS6umPcpYJsQ67_s5bc9zK0yu7cSABRQ\"}",
                "\"-----BEGIN CERTIFICATE-----\n"
                        + "MIIEBDCCAuygAwIBAgIUN1CXcFtLoZ20X6jfy5m4cdgKeAgwDQYJKoZIhvcNAQEL\n"
                        + "BQAwazELMAkGA1UEBhMCVVMxITAfBgNVBAoTGEFtZXJpY2FuIEV4cHJlc3MgQ29t\n"
                        + "cGFueTE5MDcGA1UEAxMwQW1lcmljYW4gRXhwcmVzcyBQcml2YXRlIENlcnRpZmlj\n"
                        + "YXRpb24gQXV0aG9yaXR5MB4XDTE0MDgxMTE1MDgyNloXDTI5MDgxMTE0NTMwN1ow\n"
                        + "XjELMAkGA1UEBhMCVVMxITAfBgNVBAoTGEFtZXJpY2FuIEV4cHJlc3MgQ29tcGFu\n"
                        + "eTEsMCoGA1UEAxMjQW1lcmljYW4gRXhwcmVzcyBTYWZla2V5IElzc3VpbmcgQ0Ew\n"
                        + "ggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQCsXbs4GLpODDRvxEeaRVW1\n"
                        + "Z1cNwu0tLuptKwBR7CJzrJlnbmLAz0uUZ9faheTJ0UgQbF1HLikL12buMveNKpGL\n"
                        + "6wh6i3BSwrrf0ofMv6paRuqdRE9fiShXBec+L//Jh5R+1Cwz+mD822Ppuc2IYXFj\n"
                        + "2Qk3Jsuw2Pf/952RZ6wOOb7i1aBgOK3tfE3VAWtVrQ0OyPHEM7HTGLcIu0/a7i9W\n"
                        + "y0xedxZNkAuF4YXFBrETflrreJWdm9DFUMC+nzpcc+B1NE4mz9WoqnHNj5mKvKtT\n"
                        + "jWylqxWhFP5OnaQt51q2oa6l78ppOMJehZDrpUB6vR0Bq58IrhF0izRbMKcos7ZV\n"
                        + "AgMBAAGjgawwgakwEgYDVR0TAQH/BAgwBgEB/wIBADAOBgNVHQ8BAf8EBAMCAcYw\n"
                        + "HwYDVR0jBBgwFoAUpeoTDAJApCDbS1ox5CT6mqtJ+2owQwYDVR0fBDwwOjA4oDag\n"
                        + "NIYyaHR0cDovL2FtZXhzay5jcmwuY29tLXN0cm9uZy1pZC5uZXQvYW1leHNrcm9v\n"
                        + "dC5jcmwwHQYDVR0OBBYEFO5P617lTIUwcQdc0n7T4JixbgyIMA0GCSqGSIb3DQEB\n"
                        + "CwUAA4IBAQB7N1/uAGKOtEHwe1gdjeE40RxFsSUB4rKDXCPekA7/6mFd4sIlxaud\n"
                        + "gzicgyg+Phi8FLTr7pIR2o2/CLztehdGsVeiS+UPfj/Nyg0Yo2KmPdAKlt6T0tQ9\n"
                        + "RW9P6MASXvkEU3YN8Sk5m7DfE5Jz7VZY86EG6Bt80NY3jqyJWwIp+0DllazwsC/I\n"
                        + "X/6vr4G5u9kaGKUZ/geZki7gtjKDEdFhZrq404EztqeQz8mVXWVEc0SIYsU/+iP7\n"
                        + "kqZQ3fAVgnfxAOI9j2c2cH4oJu8yA3zk9DZgJ3BIaKpA6ww7uxRvujYkpnQAKHRj\n"
                        + "jP99EzrGqaKhOYlTm8dThhlhs25uBnkQ\n"
                        + "-----END CERTIFICATE-----\"");
        directoryServerMap.put(directoryServerB.getId(), directoryServerB);

        DirectoryServerInfo directoryServerC = new DirectoryServerInfo(
                "A000000004",
                "7c1e89f8bd4019b063d70f78df0c7a63a0c58111",
                "{\"kty\":\"RSA\",\"e\":\"AQAB\",\"kid\":\"25c56478-09a5-440a-bd95-b18c8324ff4a\",\"n\":\"hZWY6m2y_Wwyjs2RWsHW8n0HHs1RFEgwllrGCsP1enKPQBmjwVLBoM8RevhA4FY972MrYEpfMRb1T7G-GSegSRr4pnWvEIiMq1-1lMUDAd4ckgTj3-Dge9gj_lJGhTUeoXZTuaH805gdqI9RXSxmZkzf7I-maB5J9mc7prPEABxY7xY7KSlGApprPdYKTaST1FM7Z9DdWDFlRaRTMrWoRyJaYhqkw7eN9eBe7BQAS8cxaw5nKoX-tt0j1d5MEIi1Vjr3sDutiLWFBYB8JXtnau-mIiq1L9Qu7wA0pNgJuIKsL-3XApxXjNgB2wRQWtWQUUF6LLl1cPGXEKn2PJuIjQ\"}",
                "\"-----BEGIN CERTIFICATE-----\n"
                        + "MIIFxzCCA6+gAwIBAgIQFsjyIuqhw80wNMjXU47lfjANBgkqhkiG9w0BAQsFADB8\n"
                        + "MQswCQYDVQQGEwJVUzETMBEGA1UEChMKTWFzdGVyQ2FyZDEoMCYGA1UECxMfTWFz\n"
                        + "dGVyQ2FyZCBJZGVudGl0eSBDaGVjayBHZW4gMzEuMCwGA1UEAxMlUFJEIE1hc3Rl\n"
                        + "ckNhcmQgSWRlbnRpdHkgQ2hlY2sgUm9vdCBDQTAeFw0xNjA3MTQwNzI0MDBaFw0z\n"
                        + "MDA3MTUwODEwMDBaMHwxCzAJBgNVBAYTAlVTMRMwEQYDVQQKEwpNYXN0ZXJDYXJk\n"
                        + "MSgwJgYDVQQLEx9NYXN0ZXJDYXJkIElkZW50aXR5IENoZWNrIEdlbiAzMS4wLAYD\n"
                        + "VQQDEyVQUkQgTWFzdGVyQ2FyZCBJZGVudGl0eSBDaGVjayBSb290IENBMIICIjAN\n"
                        + "BgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEAxZF3nCEiT8XFFaq+3BPT0cMDlWE7\n"
                        + "6IBsdx27w3hLxwVLog42UTasIgzmysTKpBc17HEZyNAqk9GrCHo0Oyk4JZuXHoW8\n"
                        + "0goZaR2sMnn49ytt7aGsE1PsfVup8gqAorfm3IFab2/CniJJNXaWPgn94+U/nsoa\n"
                        + "qTQ6j+6JBoIwnFklhbXHfKrqlkUZJCYaWbZRiQ7nkANYYM2Td3N87FmRanmDXj5B\n"
                        + "G6lc9o1clTC7UvRQmNIL9OdDDZ8qlqY2Fi0eztBnuo2DUS5tGdVy8SgqPM3E12ft\n"
                        + "k4EdlKyrWmBqFcYwGx4AcSJ88O3rQmRBMxtk0r5vhgr6hDCGq7FHK/hQFP9LhUO9\n"
                        + "1qxWEtMn76Sa7DPCLas+tfNRVwG12FBuEZFhdS/qKMdIYUE5Q6uwGTEvTzg2kmgJ\n"
                        + "T3sNa6dbhlYnYn9iIjTh0dPGgiXap1Bhi8B9aaPFcHEHSqW8nZUINcrwf5AUi+7D\n"
                        + "+q/AG5ItiBtQTCaaFm74gv51yutzwgKnH9Q+x3mtuK/uwlLCslj9DeXgOzMWFxFg\n"
                        + "uuwLGX39ktDnetxNw3PLabjHkDlGDIfx0MCQakM74sTcuW8ICiHvNA7fxXCnbtjs\n"
                        + "y7at/yXYwAd+IDS51MA/g3OYVN4M+0pG843Re6Z53oODp0Ymugx0FNO1NxT3HO1h\n"
                        + "d7dXyjAV/tN/GGcCAwEAAaNFMEMwDgYDVR0PAQH/BAQDAgGGMBIGA1UdEwEB/wQI\n"
                        + "MAYBAf8CAQEwHQYDVR0OBBYEFNSlUaqS2hGLFMT/EXrhHeEx+UqxMA0GCSqGSIb3\n"
                        + "DQEBCwUAA4ICAQBLqIYorrtVz56F6WOoLX9CcRjSFim7gO873a3p7+62I6joXMsM\n"
                        + "r0nd9nRPcEwduEloZXwFgErVUQWaUZWNpue0mGvU7BUAgV9Tu0J0yA+9srizVoMv\n"
                        + "x+o4zTJ3Vu5p5aTf1aYoH1xYVo5ooFgl/hI/EXD2lo/xOUfPKXBY7twfiqOziQmT\n"
                        + "GBuqPRq8h3dQRlXYxX/rzGf80SecIT6wo9KavDkjOmJWGzzHsn6Ryo6MEClMaPn0\n"
                        + "te87ukNN740AdPhTvNeZdWlwyqWAJpsv24caEckjSpgpoIZOjc7PAcEVQOWFSxUe\n"
                        + "sMk4Jz5bVZa/ABjzcp+rsq1QLSJ5quqHwWFTewChwpw5gpw+E5SpKY6FIHPlTdl+\n"
                        + "qHThvN8lsKNAQg0qTdEbIFZCUQC0Cl3Ti3q/cXv8tguLJNWvdGzB600Y32QHclMp\n"
                        + "eyabT4/QeOesqpx6Da70J2KvLT1j6Ch2BsKSzeVLahrjnoPrdgiIYYBOgeA3T8SE\n"
                        + "1pgagt56R7nIkRQbtesoRKi+NfC7pPb/G1VUsj/cREAHH1i1UKa0aCsIiANfEdQN\n"
                        + "5Ok6wtFJJhp3apAvnVkrZDfOG5we9bYzvGoI7SUnleURBJ+N3ihjARfL4hDeeRHh\n"
                        + "YyLkM3kEyEkrJBL5r0GDjicxM+aFcR2fCBAkv3grT5kz4kLcvsmHX+9DBw==\n"
                        + "-----END CERTIFICATE-----\n"
                        + "\"");
        directoryServerMap.put(directoryServerC.getId(), directoryServerC);

        DirectoryServerInfo directoryServerD = new DirectoryServerInfo(
                "A000000152",
                null,
                "{\"kty\":\"RSA\",\"e\":\"AQAB\",\"kid\":\"0e0b8d78-afd1-4132-b0be-dade5ac7c879\",\"n\":\"uuojTTe2qmXnitLT8Oh2M7dGor0GfA73uI6TKHCjfuSY3dj5aMJsfUAfgdhOEyrWsRTR2hOXQ21a8qBiN_S9IYKWhVrLK6JatZDZyWDItldSwHbK_dT1wu25ryyelpEnKBtCA7myBsUs1hwHx5iHm5Wf5mswWgjv1bizr2xRnKj7qfW1BGkdyteJ6CCC9F7kkXllLcpHmMaXxU6Mg0PsCovcft9O9Sbhc-6cRC-cL1xI5hZ-_yGUK4hP1rl82fJRNGyAm-p96Yidnt3JB5LU-MRCgZqkpGimXES44-GSIWS2vNPWsWjCrfEp2j4iO5M_E-liNK1Nv2SRokeePCwfHQ\"}",
                "\"-----BEGIN CERTIFICATE-----\n"
                        + "MIIEoTCCA4mgAwIBAgICAI0wDQYJKoZIhvcNAQEFBQAwgZwxCzAJBgNVBAYTAlVT\n"
                        + "MREwDwYDVQQIEwhJbGxpbm9pczETMBEGA1UEBxMKUml2ZXJ3b29kczEkMCIGA1UE\n"
                        + "ChMbRGlzY292ZXIgRmluYW5jaWFsIFNlcnZpY2VzMRkwFwYDVQQLExBQYXltZW50\n"
                        + "IFNlcnZpY2VzMSQwIgYDVQQDExtleHRlbnRlZHJvb3QucHJvdGVjdGJ1eS5jb20w\n"
                        + "HhcNMTQwMzE5MDAwMDAwWhcNMzQxMjMxMDAwMDAwWjCBnDELMAkGA1UEBhMCVVMx\n"
                        + "ETAPBgNVBAgTCElsbGlub2lzMRMwEQYDVQQHEwpSaXZlcndvb2RzMSQwIgYDVQQK\n"
                        + "ExtEaXNjb3ZlciBGaW5hbmNpYWwgU2VydmljZXMxGTAXBgNVBAsTEFBheW1lbnQg\n"
                        + "U2VydmljZXMxJDAiBgNVBAMTG2V4dGVudGVkcm9vdC5wcm90ZWN0YnV5LmNvbTCC\n"
                        + "ASAwDQYJKoZIhvcNAQEBBQADggENADCCAQgCggEBALNsyG9oPkqHwiJ0MeXTkeHO\n"
                        + "+HB7Nktvac0tjRY3ieiloPI90mVaS2etV2yLJw3R7qHq5HjNK5Zr+eg63T6zZwh/\n"
                        + "EIxivpR2qwOVv/+ckTuycKfHGgsteKkC/NQEaIXly4voQUhRdkr3bemBBQR9G2Pa\n"
                        + "+zxuPE5PgC5jnBqabE07exgBemRQpaSlwDCoEZ7w6zcS64HnvA6VqLyPt/spbvHS\n"
                        + "6kVjjEjDUFoRRq8teFaKoAzkQYp3DyIRmj70UW8EPVsHK1psKIqoblKDsfwZ4xR8\n"
                        + "E6bMsE/tW7LrnGWFrRxzUzZz3y0BaZbGb/lzdbcxu/ZczQx+176HO4t3f6ZMJiEC\n"
                        + "AQOjgewwgekwIgYDVR0jAQEABBgwFoAUzRpCPovmFP5lf7UtRZ3jArTB/wcwIAYD\n"
                        + "VR0OAQEABBYEFM0aQj6L5hT+ZX+1LUWd4wK0wf8HMBIGA1UdEwEB/wQIMAYBAf8C\n"
                        + "AQEwDwYDVR0PAQH/BAUDAwCGADAqBgNVHSUBAQAEIDAeBggrBgEFBQcDAQYIKwYB\n"
                        + "BQUHAwIGCCsGAQUFBwMJMFAGA1UdHwEBAARGMEQwQqJAhj5odHRwOi8vd3d3LmRp\n"
                        + "c2NvdmVyZmluYW5jaWFsY2VydC5jb20vY3Jscy9SZXZvY2F0aW9uTGlzdF8xLmNy\n"
                        + "bDANBgkqhkiG9w0BAQUFAAOCAQEAWEQpwrxMRthv6LbAeLL5jE5C7li1P9KxNTWS\n"
                        + "5NY+JlC1PmEIsqdWOdweXTyfIQ7rWuKJjEy1EZY7t/WKJYEk/mLS4Gr0RdP2wkus\n"
                        + "tKWaoFjWKp0xcRotKoB8ybGY53KwqDpsTZHZBKNTcpPLdcqX+XWSEHNqkyNizKcF\n"
                        + "xH/wJodPhQLzHnPAOBIl34IaOx8r98/bAoTC/XQ87tnh8PK+ZgHyr9igvhuL/L3v\n"
                        + "EJT4iUu5AwGTFDtFRls03Le1BK2aVwf1e+tWatlbQhqxBuj9w8k0BoR/+eM9vdPI\n"
                        + "I7PvKE8UlqzD4CulHpFaKnltBPkZllf9TDI+Nmwx4JQ2kKBpOg==\n"
                        + "-----END CERTIFICATE-----\n"
                        + "\"");
        directoryServerMap.put(directoryServerD.getId(), directoryServerD);

        // Configured entries are merged last, so a configured id equal to a built-in id replaces
        // the built-in entry.
        directoryServerMap.putAll(configParameters.getDirectoryServers());

        // Validation runs over the merged map, so configured entries are checked just like
        // built-in ones; HashMap iteration order is unspecified, so the order of checks is too.
        EncryptionHelper encryptionHelper = new EncryptionHelper();
        for (Map.Entry<String, DirectoryServerInfo> server : directoryServerMap.entrySet()) {
            // Each server id is logged before its key and certificate are checked, so the log
            // shows which entry was being processed when a check fails.
            logger.debug("Validating directory server: " + server.getValue().getId());
            encryptionHelper.validateJwkPublicKey(server.getValue().getPublicKey());
            encryptionHelper.validateCertificate(server.getValue().getCertificate());
        }
    }

    public Context getContext() {
        return context;
    }

    public final void validateMessageVersion(String messageVersion) {
        // TextUtils.isEmpty is true for null and for "", and both count as missing rather than
        // invalid.
        if (TextUtils.isEmpty(messageVersion)) {
            throw new InvalidInputException(context.getString(StringResources.MISSING_ARGUMENT, "messageVersion"));
        }
        // Only the exact string "2.1.0" is accepted; "2.1" or " 2.1.0" fall through to the
        // invalid-argument error.
        if (!("2.1.0".equals(messageVersion))) {
            throw new InvalidInputException(context.getString(StringResources.INVALID_ARGUMENT, "messageVersion"));
        }
    }

    /**
     * Returns null until finishInitialization has run.
     */
    public UiCustomizationMap getServerRegistry() {
        return serverRegistry;
    }

    /**
     * Checks presence only. Whether the id is known is decided by the map lookup in
     * createTransaction.
     */
    public final void validateDirectoryServerId(String directoryServerId) {
        // Both null and "" are rejected here with the missing-argument message.
        if (TextUtils.isEmpty(directoryServerId)) {
            throw new InvalidInputException(context.getString(StringResources.MISSING_ARGUMENT, "directoryServerID"));
        }
    }

    public String getSdkAppId() {
        return sdkAppId;
    }

    public UiCustomization getProxyConfig() {
        return proxyConfig;
    }

    public final void ensureInitialized() {
        // INITIALIZING also fails this check, so transactions cannot be created while the fetch is
        // still pending.
        if (InitState.INITIALIZED != state) {
            throw new SdkNotInitializedException(context.getString(StringResources.NOT_INITIALIZED), null);
        }
    }

    public void initialize(Context context, ConfigParameters configParameters, String locale, UiCustomization proxyConfig) {
        // Checked before anything else, because the messages below are built from context.
        if (context == null) {
            throw new InvalidInputException("No Android Context given!");
        }
        this.context = context;

        // The locale is applied before the state and config checks, so those error messages come
        // out in the requested locale. An unknown locale throws before state changes.
        if (locale != null) {
            applyLocale(findLocale(locale));
        }

        // Any state other than UNINITIALIZED is refused, including INITIALIZING; nothing here
        // moves state back.
        if (InitState.UNINITIALIZED != state) {
            throw new SdkAlreadyInitializedException(context.getString(StringResources.ALREADY_INITIALIZED), null);
        }
        // From here on a second initialize call is rejected, even if a later step in this call
        // throws.
        state = InitState.INITIALIZING;

        logger.debug("Initializing PrivaDorServiceImpl");

        // The null config is checked after the state change and before the table is built, since
        // loadDirectoryServers reads from it directly.
        if (configParameters == null) {
            throw new InvalidInputException(context.getString(StringResources.MISSING_ARGUMENT, "configParameters"));
        }
        // Runs before configParameters is stored, so if loading throws, getConfigParameters still
        // returns its earlier value.
        loadDirectoryServers(configParameters);
        sdkAppId = new AppIdProvider(context).getAppId();
        this.configParameters = configParameters;
        if (proxyConfig != null) {
            // Stored as the object returned by CustomizationCopier, not the caller's; when the
            // argument is null the field keeps its current value.
            this.proxyConfig = CustomizationCopier.copyUiCustomization(proxyConfig);
        }
        // initialize returns with state still INITIALIZING; the outcome arrives later through the
        // CallbackForwarder bound to this service.
        getTaskQueue(context).fetch(new CallbackForwarder(this));
    }

    /**
     * No shown code moves state back to UNINITIALIZED, so each instance passes through these
     * values at most once.
     */
    public enum InitState {
        UNINITIALIZED, INITIALIZING, INITIALIZED
    }
}
