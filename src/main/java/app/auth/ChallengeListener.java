package app.auth;

/**
 * Callbacks for a challenge; each result type has its own method.
 */
public interface ChallengeListener {
  public void onStart();
  public void onStop();
  public void onFirstResult(ResponseEnvelope authParams);
  public void onSecondResult(ErrorResponse2 data);
  public void onError(SdkTransaction transaction);
}
