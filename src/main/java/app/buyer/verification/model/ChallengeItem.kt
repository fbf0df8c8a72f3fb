package app.buyer.verification.model

import app.buyer.verification.NuDataVerification

/**
 * One challenge update of a verification: the challenge's type and its outcome.
 */
class ChallengeItem(val type: NuDataRequestType, val nudataVerification: NuDataVerification)
