/*
 * Static entry points that start the project's AsyncTasks. sendRequest and requestChallenge return
 * at once, and requestChallenge reports back through ChallengeCallback on the main thread.
 * fetchBitmap blocks the calling thread until the image task finishes.
 */
package app.threeds.challenge;

import android.graphics.Bitmap;

import java.util.concurrent.ExecutionException;

public final class TaskRunner {

  public static Bitmap fetchBitmap(String url) throws InterruptedException, ExecutionException {
    return new ImageLoadTask(url).execute(new Void[0]).get();
  }

  public static void sendRequest(AuthRequest authRequest) {
    new ErrorRequestTask(authRequest).execute();
  }

  public static void requestChallenge(AuthChallengeRequest authChallengeRequest, final ChallengeCallback callback) {
    new ChallengeRequestTask(authChallengeRequest, callback).execute();
  }

  public interface ChallengeCallback {

    void onSuccess(String response, String contentType);

    void onFailure(Exception e);

    void onTimeout(Exception e);
  }
}
