/*
 * Completion callback; ThreeDsService.initialize passes exceptions thrown during initialization to
 * onError.
 */
package app.threeds.challenge;

public interface ResultCallback {
    void onSuccess();

    void onError(Exception e);
}
