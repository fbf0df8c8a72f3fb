/*
 * Reports the end of SDK initialization: onSuccess, or onFailure with an exception.
 */
package app.threeds.sdk;

public interface InitCallback {
   void onSuccess();

   void onFailure(Exception exception);
}
