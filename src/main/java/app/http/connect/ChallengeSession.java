/*
 * Holds the settings for one challenge run: the endpoint, the placeholder Activity, the request
 * ID, the directory-server config, the timeout, the UI customization, the HTTP factory and the
 * SdkState whose sinks receive results. ThreeDsController reads these settings when it starts.
 * sdkState may start as null. ThreeDsController.getSdkState then creates one and stores it back
 * here, so later readers share that one instance. Timeout, customization and state stay mutable
 * after construction.
 */
package app.http.connect;

import android.app.Activity;

import app.threeds.sdk.UiCustomization;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.lang.ref.WeakReference;

public final class ChallengeSession {
   /**
    * Built from placeholder in the constructor. ThreeDsController.start reads it and reports
    * placeholderActivityMissing when get() returns null.
    */
   public final WeakReference<Activity> activityRef;
   public final String endpoint;
   public final Activity placeholder;
   public final HttpConnectionFactory httpFactory;
   /**
    * May be null until ThreeDsController.getSdkState fills it in through setSdkState.
    */
   public SdkState sdkState;
   public final DsConfig configParameters;
   public String requestId;
   /**
    * Passed unchanged to ChallengeFlow.startAuthentication. The defaults constructor uses 30 when
    * bit 32 is set.
    */
   public long timeoutSeconds;
   public UiCustomization uiCustomization;

   public ChallengeSession(String endpoint, Activity placeholder, SdkState sdkState, String requestId, DsConfig configParameters, long timeoutSeconds, UiCustomization uiCustomization, HttpConnectionFactory httpFactory) {
      this.endpoint = endpoint;
      this.placeholder = placeholder;
      this.sdkState = sdkState;
      this.requestId = requestId;
      this.configParameters = configParameters;
      this.timeoutSeconds = timeoutSeconds;
      this.uiCustomization = uiCustomization;
      this.httpFactory = httpFactory;
      this.activityRef = new WeakReference<>(placeholder);
   }

   // Each bit set in defaultsMask replaces the matching argument by its default
   public ChallengeSession(String endpoint, Activity placeholder, SdkState sdkState, String requestId, DsConfig configParameters, long timeoutSeconds, UiCustomization uiCustomization, HttpConnectionFactory httpFactory, int defaultsMask, DefaultConstructorMarker marker) {
      // Example: a mask of 160 (32 + 128) keeps the given state, request ID, config and
      // customization, but uses a 30-second timeout and a new UrlConnectionFactory. Bits 1 and 2
      // are never tested, so endpoint and placeholder always pass through.
      this(endpoint, placeholder, (defaultsMask & 4) != 0 ? null : sdkState, (defaultsMask & 8) != 0 ? null : requestId, (defaultsMask & 16) != 0 ? null : configParameters,
              (defaultsMask & 32) != 0 ? 30L : timeoutSeconds, (defaultsMask & 64) != 0 ? null : uiCustomization, (defaultsMask & 128) != 0 ? new UrlConnectionFactory() : httpFactory);
   }

   public final SdkState getSdkState() {
      return this.sdkState;
   }

   public final DsConfig getConfigParameters() {
      return this.configParameters;
   }

   public final String getRequestId() {
      return this.requestId;
   }

   public final String getEndpoint() {
      return this.endpoint;
   }

   public final HttpConnectionFactory getHttpFactory() {
      return this.httpFactory;
   }

   public final long getTimeoutSeconds() {
      return this.timeoutSeconds;
   }

   public final UiCustomization getUiCustomization() {
      return this.uiCustomization;
   }

   public final WeakReference<Activity> getActivityRef() {
      return this.activityRef;
   }

   public final void setSdkState(SdkState sdkState) {
      this.sdkState = sdkState;
   }

   public final void setTimeoutSeconds(long timeoutSeconds) {
      this.timeoutSeconds = timeoutSeconds;
   }

   public final void setUiCustomization(UiCustomization uiCustomization) {
      this.uiCustomization = uiCustomization;
   }
}
