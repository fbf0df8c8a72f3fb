/*
 * A shared one-argument function that accepts a CardFormState, ignores it and returns
 * Unit.INSTANCE. It fits places such as CardEntryView.setStateChangedCallback when no reaction is
 * wanted.
 */
package app.di;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Default no-op [CardFormState] callback function.
 */
public final class NoOpStateCallback extends Lambda<Unit> implements Function1<CardFormState, Unit> {
  public static final NoOpStateCallback INSTANCE = new NoOpStateCallback();

  public NoOpStateCallback() {
    // Arity 1 matches Function1's single argument.
    super(1);
  }

  @Override
  public Unit invoke(CardFormState cardState) {
    execute(cardState);
    return Unit.INSTANCE;
  }

  public final void execute(CardFormState cardState) {
  }
}
