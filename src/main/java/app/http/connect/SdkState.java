/*
 * Each flow starts out holding the shared NoOpObserver sink, so any value pushed before someone
 * calls observe is dropped without error. observe replaces the sink outright, so only the last
 * registered sink receives values. LiveFlow adds a second sink, the outbox, of the request-side
 * type, alongside the inherited observer sink of the result-side type. ThreeDsController creates
 * one SdkState lazily per session and passes it to ChallengeFlow. It reads the error sink once
 * before each run.
 */
package app.http.connect;

import app.auth.AuthResponse;
import app.auth.RequestParams;
import app.auth.ErrorMessage;
import app.auth.ThreeDSServerMessage;
import app.auth.ThreeDsMessage;
import app.auth.ValueSink;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Groups the sinks that challenge messages, auth responses and errors are pushed into.
 */
public final class SdkState {
   public final SdkState.LiveFlow<Void, ThreeDSServerMessage> completionFlow = new SdkState.LiveFlow<>();
   public final SdkState.LiveFlow<RequestParams, ThreeDsMessage> challengeFlow = new SdkState.LiveFlow<>();
   public final SdkState.AuthResponseFlow authResponseFlow = new SdkState.AuthResponseFlow();
   public final SdkState.ErrorFlow errorFlow = new SdkState.ErrorFlow();
   public final SdkState.LiveFlow<SdkRequest, ResponseBody> httpFlow = new SdkState.LiveFlow<>();
   /**
    * Static, so it is set during class initialization, before any instance's field initializers
    * call sinkOf with it.
    */
   public static final SdkState.FlowFactory companion = new SdkState.FlowFactory((DefaultConstructorMarker) null);

   public final SdkState.LiveFlow<RequestParams, ThreeDsMessage> getChallengeFlow() {
      return this.challengeFlow;
   }

   public final SdkState.AuthResponseFlow getAuthResponseFlow() {
      return this.authResponseFlow;
   }

   public final SdkState.LiveFlow<SdkRequest, ResponseBody> getHttpFlow() {
      return this.httpFlow;
   }

   public final SdkState.LiveFlow<Void, ThreeDSServerMessage> getCompletionFlow() {
      return this.completionFlow;
   }

   public final SdkState.ErrorFlow getErrorFlow() {
      return this.errorFlow;
   }

   public static final class ErrorFlow {
      public ValueSink<ErrorMessage> sink = SdkState.FlowFactory.sinkOf(SdkState.companion);

      public final ValueSink<ErrorMessage> getObserver() {
         return this.sink;
      }

      public final void observe(ValueSink<ErrorMessage> sink) {
         this.sink = sink;
      }
   }

   /**
    * The outbox sink has only a getter here. For httpFlow the outbox takes SdkRequest, while
    * observers registered through observe receive ResponseBody.
    */
   public static final class LiveFlow<T, U> extends SdkState.BaseFlow<U> {
      public ValueSink<T> liveSink = SdkState.FlowFactory.sinkOf(SdkState.companion);

      public final ValueSink<T> getOutbox() {
         return this.liveSink;
      }
   }

   /**
    * Holds one replaceable sink. Calling observe again discards the earlier sink rather than
    * adding to it.
    */
   public static class BaseFlow<T> {
      public ValueSink<T> sink = SdkState.FlowFactory.sinkOf(SdkState.companion);

      public final ValueSink<T> getObserver() {
         return this.sink;
      }

      public final void observe(ValueSink<T> sink) {
         this.sink = sink;
      }
   }

   public static final class AuthResponseFlow {
      public ValueSink<AuthResponse> sink = SdkState.FlowFactory.sinkOf(SdkState.companion);

      public final ValueSink<AuthResponse> getObserver() {
         return this.sink;
      }

      public final void observe(ValueSink<AuthResponse> sink) {
         this.sink = sink;
      }
   }

   public static final class FlowFactory {
      public FlowFactory() {
      }

      public FlowFactory(DefaultConstructorMarker marker) {
         this();
      }

      /**
       * Returns the single raw NoOpObserver, so one instance serves every type parameter through
       * an unchecked conversion.
       */
      public static final ValueSink sinkOf(SdkState.FlowFactory factory) {
         return factory.noOp();
      }

      public final <T> ValueSink<T> noOp() {
         return NoOpObserver.INSTANCE;
      }
   }
}
