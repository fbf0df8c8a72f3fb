/*
 * Implements one 3-D Secure transaction. The constructor creates a random UUID transaction id, an
 * ephemeral key pair and a device-info payload. getAuthenticationRequestParameters encrypts the
 * device info for the directory server and exposes the public half of the key pair as text.
 * doChallenge verifies the ACS signed content against the directory server certificate and checks
 * that it echoes the same public key. It then registers a ChallengeResultReceiver and starts the
 * challenge activity, passing all state in a TransactionContext. close clears most fields, but
 * context and deviceInfoHolder are kept.
 */
package app.threeds.challenge;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import threeds.sdk.spec.api.AuthenticationRequestParameters;
import threeds.sdk.spec.api.ChallengeParameters;
import threeds.sdk.spec.api.ChallengeStatusReceiver;
import threeds.sdk.spec.api.DirectoryServerInfo;
import threeds.sdk.spec.api.RuntimeErrorEvent;
import threeds.sdk.spec.api.Transaction;
import threeds.sdk.spec.api.exceptions.InvalidInputException;
import threeds.sdk.spec.api.exceptions.SDKRuntimeException;

public final class ChallengeSession implements Transaction {

  public final Logger logger = new Logger(ChallengeSession.class);
  public Context context;
  public String sdkTransactionId;
  public DirectoryServerInfo deviceInfo;
  public ThreeDsServiceImpl config;
  /**
   * Created once in the constructor. The first half is sent and compared as text, and the second
   * half is passed to device-info encryption and later handed to the activity.
   */
  public ByteArrayPair keyPair;
  /**
   * Assigned only in doChallenge, and it stays null until the content has been parsed and
   * validated.
   */
  public AcsSignedContent signedContent;
  public SdkResultPayload deviceInfoHolder;

  public ChallengeSession(DirectoryServerInfo authenticationRequestParameters, ThreeDsServiceImpl threeDsConfig) {
    Context context = threeDsConfig.getContext();
    this.context = context;
    this.sdkTransactionId = UUID.randomUUID().toString();
    this.deviceInfo = authenticationRequestParameters;
    this.config = threeDsConfig;
    // A key generation failure surfaces as SDKRuntimeException with the device-information
    // encryption code, so construction fails.
    this.keyPair = generateDeviceKeys();
    this.deviceInfoHolder = new SdkResultPayload.PayloadBuilder(context, threeDsConfig.getServerRegistry()).build();
  }

  public static String transactionIdOf(ChallengeSession session) {
    return session.sdkTransactionId;
  }

  @Override
  public ProgressDialog getProgressView(Activity activity) {
    ProgressDialog loadingDialog = new LoadingDialog(activity);
    loadingDialog.setMessage(activity.getString(StringResources.LOADING_MESSAGE));
    loadingDialog.setIndeterminate(true);
    // Not cancelable, so the back key cannot dismiss the dialog while a request is running.
    loadingDialog.setCancelable(false);
    return loadingDialog;
  }


  @Override
  public AuthenticationRequestParameters getAuthenticationRequestParameters() {
    String deviceInfoJson;
    try {
      // A serialization failure maps to the generic SDK error code, while an encryption failure
      // below maps to the device-information encryption code, so callers can tell the two apart.
      deviceInfoJson = deviceInfoHolder.toString();
    } catch (Exception e) {
      throw new SDKRuntimeException(config.getContext().getString(StringResources.GENERIC_ERROR), ErrorCode.GENERIC_SDK_ERROR.getCode(), null);
    }

    try {
      // The device info is encrypted for the directory server using its id, key id and public key.
      String encodedDeviceInfo = new EncryptionHelper().encrypt(deviceInfoJson,
          deviceInfo.getId(),
          deviceInfo.getKeyId(),
          deviceInfo.getPublicKey().getBytes(),
          keyPair.getSecond());

      // The first half of the key pair is sent as text, the same text that doChallenge later
      // compares with sdkEphemPubKey.
      return new AuthenticationRequestParameters(sdkTransactionId, encodedDeviceInfo, new String(keyPair.getFirst()), config.getSdkAppId(), ThreeDsServiceImpl.SDK_REFERENCE_NUMBER, "2.1.0");

    } catch (Exception e) {
      logger.error("Failed to encrypt device info!", e);
      throw new SDKRuntimeException(config.getContext().getString(StringResources.DEVICE_INFO_ERROR), ErrorCode.DEVICE_INFORMATION_ENCRYPTION_FAILURE.getCode(), null);
    }
  }

  /**
   * Validates the timeout, verifies the signed content, then starts the challenge activity. A
   * verification failure is reported through callbacks.runtimeError and returns before any
   * receiver is registered, so no activity starts.
   */
  @Override
  public void doChallenge(Activity activity, ChallengeParameters authenticationRequestParameters, ChallengeStatusReceiver callbacks, int timeOut) {
    checkTimeout(timeOut);
    // The deadline is absolute wall-clock time in milliseconds: with timeOut 5 and a current time
    // T it is T + 300000.
    long timeout = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(timeOut);

    try {
      // verifySignature checks the signed content against the directory server certificate and
      // returns its payload, which parse then turns into keys and a URL and validates.
      signedContent = AcsSignedContent.parse(activity,
          new EncryptionHelper().verifySignature(authenticationRequestParameters.getAcsSignedContent(), deviceInfo.getCertificate().getBytes()));

      // The keys are compared as parsed maps, not as raw strings, so differences in member order
      // or whitespace in the echoed JSON do not count as a mismatch.
      if (!contentsMatch(signedContent.getSdkEphemPubKey(), new String(keyPair.getFirst()))) {
        logger.info("Incorrect SdkEphemPubKey received: " + signedContent.getSdkEphemPubKey());
        logger.info("Incorrect Public Key received: " + new String(keyPair.getFirst()));
        throw new InvalidInputException(activity.getString(StringResources.PUBLIC_KEY_MISMATCH));
      }

    } catch (Exception e) {
      // Every failure in this block, whether signature, missing field or key mismatch, is reported
      // with the same DATA_DECRYPTION_FAILURE code.
      logger.error("AcsSignedContent#verifyAndBuild failed", e);
      callbacks.runtimeError(new RuntimeErrorEvent(ErrorCode.DATA_DECRYPTION_FAILURE.getCode(), activity.getString(StringResources.DATA_DECRYPTION_ERROR)));
      return;
    }

    // One receiver serves both actions; it ignores "checkState" and removes itself after the first
    // "challengesFinished".
    BroadcastReceiver receiver = new ChallengeResultReceiver(this, callbacks, activity);
    LocalBroadcastManager.getInstance(activity).registerReceiver(receiver,
        new IntentFilter("challengesFinished"));

    LocalBroadcastManager.getInstance(activity).registerReceiver(receiver,
        new IntentFilter("checkState"));

    Intent intent = new Intent(activity, ChallengeActivityRef.activityClass);
    TransactionContext transactionContext = new TransactionContext();

    transactionContext.setAuthRequest(authenticationRequestParameters);
    transactionContext.setSdkTransactionId(sdkTransactionId);
    transactionContext.setSdkInfo(config.getProxyConfig());
    transactionContext.setTimestamp(timeout);
    transactionContext.setKeyPair(keyPair);
    transactionContext.setAcsEphemPubKey(signedContent.getAcsEphemPubKey());
    transactionContext.setAcsUrl(signedContent.getAcsUrl());

    String screenProtected = config.getConfigParameters().getParameter("com.privador.demo.demo_group", "screen_protection_key");
    // Protection is forced on in non-debuggable builds and whenever the parameter is absent. Only
    // a debuggable build whose parameter is not "true" (case ignored) turns it off, for example
    // "false" or "no".
    transactionContext.setScreenProtected(isReleaseBuild() || screenProtected == null || Boolean.parseBoolean(screenProtected));

    // The context travels as a Serializable extra, so its transient fields are not carried into
    // the activity.
    intent.putExtra("transactionContext", transactionContext);
    activity.startActivity(intent);
  }

  @Override
  public void close() {
    sdkTransactionId = null;
    deviceInfo = null;
    config = null;
    keyPair = null;
    signedContent = null;
  }

  public final void checkTimeout(int timeout) {
    // The minimum is 5 minutes: 4 throws InvalidInputException, and 5 passes.
    if (timeout < 5) {
      throw new InvalidInputException("Timeout interval of less than 5 minutes", null);
    }
  }

  // True when the app is not built as debuggable
  public final boolean isReleaseBuild() {
    return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
  }

  public final boolean contentsMatch(String a, String b) {
    // Both tokens resolve to Map<String, String>; the two maps are equal when they hold the same
    // key/value pairs, whatever the member order.
    Map<String, String> mapA = new Gson().fromJson(a, new StringMapTypeToken(ChallengeSession.this).getType());
    Map<String, String> mapB = new Gson().fromJson(b, new ResultMapTypeToken(ChallengeSession.this).getType());

    return mapA.equals(mapB);
  }

  public final ByteArrayPair generateDeviceKeys() {
    ByteArrayPair keyPair;
    try {
      keyPair = new EncryptionHelper().createAuthenticationKeys();
    } catch (Exception e) {
      throw new SDKRuntimeException(
          ErrorCode.DEVICE_INFORMATION_ENCRYPTION_FAILURE.getDescription(),
          ErrorCode.DEVICE_INFORMATION_ENCRYPTION_FAILURE.getCode(), e);
    }
    return keyPair;
  }
}
