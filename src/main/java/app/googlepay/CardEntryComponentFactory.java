/*
 * Builds a new card-entry component through the builder on every call. Nothing is cached on the
 * shared INSTANCE.
 */
package app.googlepay;

import kotlin.jvm.internal.Intrinsics;

public final class CardEntryComponentFactory {
  public static final CardEntryComponentFactory INSTANCE = new CardEntryComponentFactory();

  public final CardEntryComponent buildComponent() {
    CardEntryComponent component = CardEntryComponentImpl.builder().build();
    // Throws if build() returns null.
    Intrinsics.checkExpressionValueIsNotNull(component, "DaggerCardEntryActivityC\u2026.builder()\n      .build()");
    return component;
  }
}
