/*
 * Posts a request in the background as plain JSON to the ACS URL it carries and has no callback.
 * The response is discarded and any failure is only logged, so the caller learns nothing about
 * whether the request was delivered.
 */
package app.threeds.challenge;

import android.os.AsyncTask;

import java.io.IOException;

public final class ErrorRequestTask extends AsyncTask<Void, Void, Void> {

  public final Logger logger = new Logger(TaskRunner.class);
  public final AuthRequest request;

  public ErrorRequestTask(AuthRequest request) {
    this.request = request;
  }

  @Override
  public Void doInBackground(Void... params) {

    try {
      String json = request.toJson();

      SecureHttpClient client = new SecureHttpClient();
      client.post(json, request.acsUrl, "application/JSON; charset=UTF-8");

    } catch (IOException e) {
      logger.error("Error request failed: ", e);

    } catch (Exception e) {
      logger.error("Can not make challenge request: ", e);
    }

    return null;
  }
}
