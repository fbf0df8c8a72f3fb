/*
 * Wraps an optional next ResultCallback. On success it first marks the session initialized and
 * then notifies next, while an error is passed on without changing that flag.
 */
package app.threeds.challenge;

public class ChainedCallback implements ResultCallback {
    public final ThreeDsService session;
    public final ResultCallback next;

    public ChainedCallback(ThreeDsService session, ResultCallback next) {
        this.session = session;
        this.next = next;
    }

    @Override
    public void onSuccess() {
        ThreeDsService.setInitialized(session, true);
        if (next != null)
            next.onSuccess();
    }

    @Override
    public void onError(Exception error) {
        if (next != null)
            next.onError(error);
    }
}
