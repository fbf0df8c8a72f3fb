package app.di;

import app.buyer.verification.BuyerVerificationPresenter;

/**
 * The buyer verification graph, as the verification screen takes its presenter from it.
 */
public interface VerificationComponent {
    BuyerVerificationPresenter buyerVerificationPresenter();
}
