/*
 * Runs a directory request on a new thread and reports either a list of ValidationRule objects or
 * an exception to a DirectoryCallback. fetch builds a DefaultAttributeManager from the stored
 * Context and starts a ServerRequestTask that receives this fetcher, the manager and the callback.
 * ExceptionNotifier and ResultNotifier are Runnables that call onError or onSuccess with the value
 * they were built with. createHandler returns a Handler bound to the Looper it is given.
 */
package app.threeds.challenge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class DirectoryFetcher {
    public Context context;

    public DirectoryFetcher(Context context) {
        this.context = context;
    }

    public void fetch(DirectoryCallback callback) {
        DefaultAttributeManager attributeManager = new DefaultAttributeManager(context);

        // Each call starts its own thread; nothing in this class limits or cancels fetches that
        // run at the same time.
        new Thread(new ServerRequestTask(this, attributeManager, callback)).start();
    }

    public static Context getContext(DirectoryFetcher fetcher) {
        return fetcher.context;
    }

    public Handler createHandler(Looper looper) {
        return new Handler(looper);
    }

    public static class ExceptionNotifier implements Runnable {
        public final Exception error;
        public final DirectoryCallback callback;

        public ExceptionNotifier(Exception error, DirectoryCallback callback) {
            this.error = error;
            this.callback = callback;
        }

        @Override
        public void run() {
            callback.onError(error);
        }
    }

    public static class ResultNotifier implements Runnable {
        public final List<ValidationRule> results;
        public final DirectoryCallback callback;

        public ResultNotifier(List<ValidationRule> results, DirectoryCallback callback) {
            this.results = results;
            this.callback = callback;
        }

        @Override
        public void run() {
            callback.onSuccess(results);
        }
    }

    public interface DirectoryCallback {

        void onSuccess(List<ValidationRule> fields);

        void onError(Exception e);
    }
}
