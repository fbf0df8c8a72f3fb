package app.http.connect;

import app.auth.ValueSink;

// Sink that ignores every value
public final class NoOpObserver<T> implements ValueSink<T> {
   /**
    * One instance serves every element type.
    */
   public static final NoOpObserver INSTANCE = new NoOpObserver<>();

   @Override
   public final void accept(T it) {
   }
}
