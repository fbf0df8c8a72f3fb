package app.threeds.challenge;

/**
 * Captures app.threeds.challenge.model.Result as a generic type for deserialization.
 */
public final class ResultTypeToken extends c.d.d.z.a_2<app.threeds.challenge.model.Result> {
}
