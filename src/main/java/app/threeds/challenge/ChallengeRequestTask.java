/*
 * Sends an encrypted challenge request off the main thread and passes the outcome to a
 * TaskRunner.ChallengeCallback. doInBackground encrypts and posts the request, then stores either
 * the response body and content type or an exception in fields. onPostExecute reads those fields
 * on the main thread and calls exactly one callback method. A response without a body counts as a
 * failure.
 */
package app.threeds.challenge;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

public final class ChallengeRequestTask extends AsyncTask<Void, Void, Void> {

  public final Logger logger = new Logger(TaskRunner.class);
  public final AuthChallengeRequest request;
  public final TaskRunner.ChallengeCallback callback;

  public String responseBody;
  public String responseContentType;
  public Exception error;

  public ChallengeRequestTask(AuthChallengeRequest request, TaskRunner.ChallengeCallback callback) {
    this.request = request;
    this.callback = callback;
  }

  @Override
  public Void doInBackground(Void... params) {
    try {
      String requestBody = request.encrypt();
      SecureHttpClient.HttpResponse response = new SecureHttpClient()
          .post(requestBody, request.acsUrl, "application/jose; charset=UTF-8");

      if (response.body != null) {
        // The body bytes are decoded as UTF-8, the same charset the request declares.
        responseBody = new String(response.body, StandardCharsets.UTF_8);
        responseContentType = response.contentType;
        logger.info("Success challenge request: " + responseBody);
        logger.info("Header 'Content-Type': " + responseContentType);

      } else {
        error = new Exception("Error posting challenge request");
        logger.warn("", error);
      }

    } catch (IOException e) {
      logger.error("Challenge request failed: ", e);
      error = e;

    } catch (Exception e) {
      logger.error("Can not make challenge request: ", e);
      error = e;
    }

    return null;
  }

  @Override
  public void onPostExecute(Void aVoid) {
    if (error == null) {
      callback.onSuccess(responseBody, responseContentType);

    } else if (error instanceof SocketTimeoutException) {
      callback.onTimeout(error);

    } else {
      callback.onFailure(error);
    }

    super.onPostExecute(aVoid);
  }
}
