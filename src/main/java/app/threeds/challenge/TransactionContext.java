/*
 * Carries per-challenge state from doChallenge into the challenge activity as one Serializable
 * intent extra. It also keeps mutable fields with setters, such as challenge text, retry count and
 * screen index. The request, keys, ids, ACS URL and key, deadline and screen flag are serialized.
 * The two image loaders and the processing state are transient, so they come back null whenever
 * the object is deserialized.
 */
package app.threeds.challenge;

import java.io.Serializable;

import threeds.sdk.spec.api.ChallengeParameters;
import threeds.sdk.spec.api.customization.UiCustomization;

public final class TransactionContext implements Serializable {

  public UiCustomization sdkInfo;
  public transient ImageLoader issuerImage;
  public transient ImageLoader paymentSystemImage;
  /**
   * Writing the object fails with NotSerializableException unless the values in this field and in
   * sdkInfo and authRequest are themselves Serializable.
   */
  public ByteArrayPair keyPair;

  public String sdkTransactionId;
  public String acsEphemPubKey;
  public String acsUrl;

  public ChallengeParameters authRequest;

  public String challengeText;
  /**
   * Set by doChallenge, and true unless a debuggable build switches it off.
   */
  public boolean screenProtected;
  public transient UiCustomizer processingState;

  /**
   * Starts at 0, and this class places no bound on it or on screenIndex.
   */
  public int retryCount = 0;
  /**
   * Absolute deadline in epoch milliseconds, set by doChallenge to the start time plus the timeout
   * in minutes.
   */
  public long timestamp;
  public int screenIndex = 0;

  public boolean isScreenProtected() {
    return screenProtected;
  }

  public String getChallengeText() {
    return challengeText;
  }

  public void setChallengeText(String challengeText) {
    this.challengeText = challengeText;
  }

  public void setAuthRequest(ChallengeParameters authRequest) {
    this.authRequest = authRequest;
  }

  public ChallengeParameters getAuthRequest() {
    return this.authRequest;
  }

  public void setRetryCount(int retryCount) {
    this.retryCount = retryCount;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  public void setIssuerImage(ImageLoader issuerImage) {
    this.issuerImage = issuerImage;
  }

  public void setKeyPair(ByteArrayPair keyPair) {
    this.keyPair = keyPair;
  }

  public void setProcessingState(UiCustomizer processingState) {
    this.processingState = processingState;
  }

  public void setSdkTransactionId(String sdkTransactionId) {
    this.sdkTransactionId = sdkTransactionId;
  }

  public void setSdkInfo(UiCustomization proxyConfig) {
    this.sdkInfo = proxyConfig;
  }

  public void setScreenProtected(boolean screenProtected) {
    this.screenProtected = screenProtected;
  }

  public String getSdkTransactionId() {
    return sdkTransactionId;
  }

  public void setScreenIndex(int screenIndex) {
    this.screenIndex = screenIndex;
  }

  public void setPaymentSystemImage(ImageLoader paymentSystemImage) {
    this.paymentSystemImage = paymentSystemImage;
  }

  public void setAcsEphemPubKey(String acsEphemPubKey) {
    this.acsEphemPubKey = acsEphemPubKey;
  }

  public UiCustomization getSdkInfo() {
    return sdkInfo;
  }

  public void setAcsUrl(String acsUrl) {
    this.acsUrl = acsUrl;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public ByteArrayPair getKeyPair() {
    return keyPair;
  }

  public int getRetryCount() {
    return retryCount;
  }

  public int getScreenIndex() {
    return screenIndex;
  }

  public String getAcsEphemPubKey() {
    return acsEphemPubKey;
  }

  public String getAcsUrl() {
    return acsUrl;
  }

  public ImageLoader getIssuerImage() {
    return issuerImage;
  }

  public ImageLoader getPaymentSystemImage() {
    return paymentSystemImage;
  }

  public UiCustomizer getProcessingState() {
    return processingState;
  }
}
