/*
 * Loads validation rules on whichever thread runs this task and reports the outcome on the main
 * thread. A returned list is wrapped in a ResultNotifier and any exception in an
 * ExceptionNotifier. Either notifier is posted to a handler that the DirectoryFetcher creates for
 * the main looper, so the callback is delivered through that looper.
 */
package app.threeds.challenge;

import android.os.Looper;

import java.util.List;

public class ServerRequestTask implements Runnable {

    public final DirectoryFetcher cache;
    public final DefaultAttributeManager loader;
    public final DirectoryFetcher.DirectoryCallback callback;

    public ServerRequestTask(DirectoryFetcher cache, DefaultAttributeManager loader, DirectoryFetcher.DirectoryCallback callback) {
        this.cache = cache;
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void run() {
        Runnable notifyTask;

        try {
            List<ValidationRule> result = loader.getAttributes(DirectoryFetcher.getContext(cache));
            notifyTask = new DirectoryFetcher.ResultNotifier(result, callback);
        } catch (Exception e) {
            notifyTask = new DirectoryFetcher.ExceptionNotifier(e, callback);
        }

        cache.createHandler(Looper.getMainLooper()).post(notifyTask);
    }
}
