/*
 * Provider that builds CardNonceService on demand. get() takes a Retrofit from the injected
 * provider and passes it to CreateCardNonceModule. Nothing is cached, so each get() creates the
 * service again.
 */
package app.googlepay;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class CreateCardNonceModuleProvideServiceFactory implements Provider {
  public final Provider<Retrofit> retrofit;

  @Override
  public CardNonceService get() {
    // Resolves to the Provider overload because the field type is Provider<Retrofit>.
    return provideCardNonceService(this.retrofit);
  }

  public CreateCardNonceModuleProvideServiceFactory(Provider<Retrofit> retrofit) {
    this.retrofit = retrofit;
  }

  public static CreateCardNonceModuleProvideServiceFactory create(Provider<Retrofit> retrofit) {
    return new CreateCardNonceModuleProvideServiceFactory(retrofit);
  }

  public static CardNonceService provideCardNonceService(Provider<Retrofit> retrofit) {
    return provideCardNonceService(retrofit.get());
  }

  public static CardNonceService provideCardNonceService(Retrofit retrofit) {
    CardNonceService service = CreateCardNonceModule.provideCardNonceService(retrofit);
    // Turns a null result into a NullPointerException carrying this message.
    Preconditions.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method");
    return service;
  }
}
