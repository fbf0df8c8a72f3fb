/*
 * Starts a challenge for one ChallengeSession. start splits the endpoint into origin and path and
 * checks that the placeholder Activity is still reachable. startChallenge then builds SDK
 * settings, gets a process-wide ThreeDsSdk, initializes it when needed and, on success, calls
 * ChallengeFlow.startAuthentication. Endpoint, Activity and initialization failures go to the
 * SdkState error sink. The SDK is cached in a static WeakReference shared by every controller.
 * While it stays reachable, later calls reuse it and the builder they pass goes unused, so a later
 * session's directory servers and customization do not reach it.
 */
package app.http.connect;

import android.app.Activity;
import android.content.Context;

import app.auth.ValueSink;
import app.auth.flow.ChallengeFlow;
import app.auth.flow.ThrowableExtKt;
import app.auth.flow.UrlParser;
import app.json.ErrorCode;
import app.threeds.sdk.ConfigParameters;
import app.threeds.sdk.DirectoryServer;
import app.threeds.sdk.InitCallback;
import app.threeds.sdk.ThreeDsSdk;
import app.threeds.sdk.UiCustomization;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.lang.ref.WeakReference;
import java.util.List;

public final class ThreeDsController {
   public final ChallengeSession config;
   public static final ThreeDsController.ThreeDsControllerFactory factory = new ThreeDsController.ThreeDsControllerFactory((DefaultConstructorMarker) null);
   /**
    * volatile, so the unlocked first read in getOrCreateSdk sees a reference written inside the
    * synchronized block.
    */
   public static volatile WeakReference<ThreeDsSdk> instanceRef;

   public ThreeDsController(ChallengeSession config) {
      this.config = config;
   }

   /**
    * The first call stores a new SdkState in the session. start and startChallenge therefore read
    * their error sinks from the same state.
    */
   public final SdkState getSdkState() {
      SdkState current = this.config.getSdkState();
      SdkState sdkState = current;
      if (current == null) {
         sdkState = new SdkState();
         this.config.setSdkState(sdkState);
      }

      return sdkState;
   }

   public final void startChallenge(final Activity activity, final String origin, final String pathName) {
      ThreeDsSdk.Builder builder = new ThreeDsSdk.Builder();
      // A null DsConfig leaves the builder without ConfigParameters. A null server list gives an
      // empty ConfigParameters. Incomplete servers are skipped.
      if (this.config.getConfigParameters() != null) {
         ConfigParameters configParameters = new ConfigParameters();
         List<DirectoryServer> directoryServers = this.config.getConfigParameters().getDirectoryServers();
         if (directoryServers != null) {
            for (DirectoryServer directoryServer : directoryServers) {
               if (directoryServer.isComplete()) {
                  configParameters.addDirectoryServer(directoryServer);
               }
            }
         }

         builder.setConfigParameters(configParameters);
      }

      UiCustomization uiCustomization = this.config.getUiCustomization();
      if (uiCustomization != null) {
         builder.setUiCustomization(uiCustomization);
      }

      // May return an SDK built earlier with other settings, because getOrCreateSdk ignores the
      // builder while the cached SDK is still reachable.
      final ThreeDsSdk service = ThreeDsControllerFactory.create(factory, activity, builder);
      final SdkState sdkState = this.getSdkState();
      // The sink is read once here. Replacing the error flow's sink later does not redirect
      // failures from this run.
      final ValueSink errorSink = sdkState.getErrorFlow().getObserver();
      InitCallback callback = new InitCallback() {
         // Runs the flow on the same SdkState, with this session's HTTP factory, request ID and
         // timeout and the parsed origin and path.
         @Override
         public void onSuccess() {
            (new ChallengeFlow(origin, activity, sdkState, ThreeDsController.this.config.getHttpFactory())).startAuthentication(service, pathName, ThreeDsController.this.config.getRequestId(), ThreeDsController.this.config.getTimeoutSeconds());
         }

         @Override
         public void onFailure(Exception exception) {
            String message;
            // A null exception, or one with no normalized message, is reported as
            // sdkNotInitialized.
            if (exception == null || (message = ThrowableExtKt.normalizedMessage(exception)) == null) {
               message = ErrorCode.sdkNotInitialized.toString();
            }

            errorSink.accept(ChallengeFlow.ErrorFactory.fromMessageWithDefaults$default(ChallengeFlow.errorFactory, message, null, 2, null));
         }
      };
      // An SDK already initialized by an earlier run skips initialize, and the callback then runs
      // synchronously on the calling thread.
      if (service.isInitialized()) {
         callback.onSuccess();
      } else {
         service.initialize(callback);
      }

   }

   public final void start() {
      final UrlParser parser = new UrlParser(this.config.getEndpoint());
      String origin = parser.getOrigin();
      String pathName = parser.getPathName();
      final ValueSink errorSink = this.getSdkState().getErrorFlow().getObserver();
      // The parser must report a host or protocol, and both origin and pathName must be non-null.
      // Otherwise invalidEndpoint is reported and nothing starts.
      if (parser.hasHostOrProtocol() && origin != null && pathName != null) {
         // The Activity may already have been collected, and in that case
         // placeholderActivityMissing is reported.
         Activity activity = this.config.getActivityRef().get();
         if (activity != null) {
            this.startChallenge(activity, origin, pathName);
            return;
         }

         errorSink.accept(ChallengeFlow.ErrorFactory.fromStatusWithDefaults$default(ChallengeFlow.errorFactory, ErrorCode.placeholderActivityMissing, null, 2, null));
      } else {
         errorSink.accept(ChallengeFlow.ErrorFactory.fromStatusWithDefaults$default(ChallengeFlow.errorFactory, ErrorCode.invalidEndpoint, null, 2, null));
      }

   }

   public static final ChallengeSession access$getConfig$p(ThreeDsController controller) {
      return controller.config;
   }

   /**
    * Static accessors through which the nested factory reads and replaces the shared SDK
    * reference.
    */
   public static final WeakReference access$getInstanceRef$cp() {
      return instanceRef;
   }

   public static final void access$setInstanceRef$cp(WeakReference reference) {
      instanceRef = reference;
   }

   public static final class ThreeDsControllerFactory {
      public ThreeDsControllerFactory() {
      }

      public ThreeDsControllerFactory(DefaultConstructorMarker marker) {
         this();
      }

      public static final ThreeDsSdk create(ThreeDsController.ThreeDsControllerFactory factory, Context context, ThreeDsSdk.Builder builder) {
         return factory.getOrCreateSdk(context, builder);
      }

      // Reuses the cached SDK while it is still reachable, else builds and caches a new one
      public final ThreeDsSdk getOrCreateSdk(Context context, ThreeDsSdk.Builder builder) {
         // Fast path without locking: returns the cached SDK while its weak reference still yields
         // one.
         WeakReference reference = ThreeDsController.access$getInstanceRef$cp();
         ThreeDsSdk sdk;
         if (reference != null) {
            sdk = (ThreeDsSdk) reference.get();
            if (sdk != null) {
               return sdk;
            }
         }

         // Re-checks under the lock. If two threads both find no SDK, the first one builds and
         // stores it, and the second then finds that SDK and does not build another. The lock is
         // the factory instance, and create is always called with the static factory.
         synchronized (this) {
            WeakReference current = ThreeDsController.access$getInstanceRef$cp();
            if (current == null || (sdk = (ThreeDsSdk) current.get()) == null) {
               sdk = ThreeDsController.factory.createSdk(context, builder);
               ThreeDsController.access$setInstanceRef$cp(new WeakReference<>(sdk));
            }
         }

         return sdk;
      }

      public final ThreeDsSdk createSdk(Context context, ThreeDsSdk.Builder builder) {
         return builder.build(context);
      }
   }
}
