package app.threeds.challenge;

/**
 * Captures app.threeds.challenge.model.Challenge as a generic type for deserialization.
 */
public final class ChallengeTypeToken extends c.d.d.z.a_2<app.threeds.challenge.model.Challenge> {

}
