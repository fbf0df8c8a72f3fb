/*
 * Adapts the core ResultCallback to InitCallback: onSuccess is forwarded unchanged, and onError
 * becomes onFailure with the same exception. ThreeDsSdk.initialize wraps each callback this way.
 */
package app.threeds.sdk;

import app.threeds.challenge.ResultCallback;

public final class InitListener implements ResultCallback {
   public final InitCallback callback;

   public InitListener(InitCallback callback) {
      this.callback = callback;
   }

   @Override
   public void onSuccess() {
      this.callback.onSuccess();
   }

   @Override
   public void onError(Exception exception) {
      this.callback.onFailure(exception);
   }
}
