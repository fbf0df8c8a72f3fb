/*
 * A shared zero-argument function: invoke() runs the empty execute() and returns Unit.INSTANCE. It
 * fits wherever an action is required but nothing should happen.
 */
package app.di;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Default no-op action.
 */
public final class NoOpAction extends Lambda<Unit> implements Function0<Unit> {
  public static final NoOpAction INSTANCE = new NoOpAction();

  public NoOpAction() {
    // Arity 0 matches Function0.
    super(0);
  }

  @Override
  public Unit invoke() {
    execute();
    return Unit.INSTANCE;
  }

  public final void execute() {
  }
}
