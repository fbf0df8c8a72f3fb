/*
 * Wraps one core ThreeDsService built from an optional app config, language and UI customization,
 * substituting a default for each missing piece. It exposes initialization, the initialized state
 * and a transaction factory. initialize rethrows the spec runtime exception as ServiceException,
 * keeping the message, error code and cause. ThreeDsController builds instances only through
 * Builder and caches them, so one instance can serve several challenge runs.
 */
package app.threeds.sdk;

import android.content.Context;

import app.threeds.challenge.ThreeDsService;

import kotlin.jvm.internal.DefaultConstructorMarker;

import threeds.sdk.spec.api.exceptions.SDKRuntimeException;

public final class ThreeDsSdk {
   public final ThreeDsService sdk;

   public ThreeDsSdk(Context context, ConfigParameters configParameters, String language, UiCustomization uiCustomization) {
      threeds.sdk.spec.api.ConfigParameters config;
      // A missing config, or one without core parameters, falls back to a fresh
      // threeds.sdk.spec.api.ConfigParameters.
      if (configParameters == null || (config = configParameters.getSdk()) == null) {
         config = new threeds.sdk.spec.api.ConfigParameters();
      }

      if (language == null) {
         language = "en";
      }

      threeds.sdk.spec.api.customization.UiCustomization customizer;
      // A missing customization falls back to a fresh spec UiCustomization.
      if (uiCustomization == null || (customizer = uiCustomization.getUiCustomization()) == null) {
         customizer = new threeds.sdk.spec.api.customization.UiCustomization();
      }

      this.sdk = new ThreeDsService(context, config, language, customizer);
   }

   /**
    * Overload taking a marker, used by Builder.build. It only delegates.
    */
   public ThreeDsSdk(Context context, ConfigParameters configParameters, String language, UiCustomization uiCustomization, DefaultConstructorMarker marker) {
      this(context, configParameters, language, uiCustomization);
   }

   /**
    * Exceptions are translated but not handled here, so a caller such as
    * ThreeDsController.startChallenge receives ServiceException directly rather than through
    * onFailure.
    */
   public final void initialize(InitCallback initCallback) {
      try {
         this.sdk.initialize(new InitListener(initCallback));
      } catch (SDKRuntimeException e) {
         throw new ServiceException(e.getMessage(), e.getErrorCode(), e.getCause());
      }
   }

   public final boolean isInitialized() {
      return this.sdk.isInitialized();
   }

   /**
    * Callers must wait for initialization to finish. Before that, this throws
    * NotInitializedException.
    */
   public final TransactionFactory getService() {
      if (this.sdk.isInitialized()) {
         threeds.sdk.spec.api.ThreeDsService threeDSService = this.sdk.getService();
         // Each call wraps the spec service in a new ServiceTransactionFactory.
         return new ServiceTransactionFactory(threeDSService);
      } else {
         throw new NotInitializedException();
      }
   }

   public static final class Builder {
      public ConfigParameters configParameters;
      public UiCustomization uiCustomization;
      /**
       * Builder has no setter for language, so build passes null unless the field is assigned
       * directly, and the constructor then uses "en".
       */
      public String language;

      public final Builder setConfigParameters(ConfigParameters configParameters) {
         this.configParameters = configParameters;
         return this;
      }

      public final Builder setUiCustomization(UiCustomization uiCustomization) {
         this.uiCustomization = uiCustomization;
         return this;
      }

      public final ThreeDsSdk build(Context context) {
         return new ThreeDsSdk(context, this.configParameters, this.language, this.uiCustomization, null);
      }
   }
}
