/*
 * Receives the directory fetch result and hands each outcome to static dispatch methods on its
 * ThreeDsServiceImpl owner: the error on failure, or the list of validation rules on success.
 */
package app.threeds.challenge;

import java.util.List;

public class CallbackForwarder implements DirectoryFetcher.DirectoryCallback {
    public final ThreeDsServiceImpl owner;

    public CallbackForwarder(ThreeDsServiceImpl threeDsServiceImpl) {
        this.owner = threeDsServiceImpl;
    }

    @Override
    public void onError(Exception error) {
        ThreeDsServiceImpl.dispatchInitFailure(owner, error);
    }

    @Override
    public void onSuccess(List<ValidationRule> config) {
        ThreeDsServiceImpl.dispatchInitSuccess(owner, config);
    }
}
