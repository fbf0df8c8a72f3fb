/*
 * Dependency component handing out the buyer verification API and the state store.
 */
package app.googlepay;

import app.di.BuyerVerificationApi;
import app.di.StateStore;

public interface CardEntryComponent {
  BuyerVerificationApi getBuyerVerificationApi();

  StateStore getStateStore();
}
