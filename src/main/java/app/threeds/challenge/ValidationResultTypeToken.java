package app.threeds.challenge;

/**
 * Captures n.a.a.a.n.d_2 as a generic type for deserialization.
 */
public final class ValidationResultTypeToken extends c.d.d.z.a_2<n.a.a.a.n.d_2> {
}
