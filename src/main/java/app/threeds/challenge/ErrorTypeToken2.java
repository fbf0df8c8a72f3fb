package app.threeds.challenge;

/**
 * Subclass that fixes the type argument to n.a.a.a.n.f_2 and declares no members.
 */
public final class ErrorTypeToken2 extends c.d.d.z.a_2<n.a.a.a.n.f_2> {
}
