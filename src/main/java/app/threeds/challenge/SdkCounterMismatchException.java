/*
 * Checked exception that carries a fixed message about mismatched AtoS counters.
 */
package app.threeds.challenge;

public class SdkCounterMismatchException extends Exception {

  public SdkCounterMismatchException() {
    super("SDKCounterAtoS and ACSCounterAtoS do not match!");
  }
}
