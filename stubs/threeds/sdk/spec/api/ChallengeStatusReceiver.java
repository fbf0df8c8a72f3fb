/*
 * Stand-in for the EMV 3DS SDK API "ChallengeStatusReceiver" interface (not served by any
 * registry): the outcomes of a challenge.
 */
package threeds.sdk.spec.api;

public interface ChallengeStatusReceiver {

    void completed(CompletionEvent completionEvent);

    void cancelled();

    void timedout();

    void protocolError(ProtocolErrorEvent protocolErrorEvent);

    void runtimeError(RuntimeErrorEvent runtimeErrorEvent);
}
