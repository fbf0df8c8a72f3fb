/*
 * Declares the callbacks for how a challenge ends: timeout, cancellation, protocol error, runtime
 * error or completion.
 */
package app.auth;

public interface ChallengeListener {
  public void onTimedOut();
  public void onCancelled();
  public void onProtocolError(ResponseEnvelope event);
  public void onRuntimeError(RuntimeError event);
  public void onCompleted(SdkTransaction event);
}
