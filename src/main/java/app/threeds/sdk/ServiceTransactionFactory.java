package app.threeds.sdk;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceTransactionFactory implements TransactionFactory {

    public final n.a.a.a.j_2 service;

    public ServiceTransactionFactory(n.a.a.a.j_2 service) {
        Intrinsics.checkParameterIsNotNull(service, "service");
        this.service = service;
    }

    @Override
    public ProgressView createTransaction(String bin, String messageVersion) {
        try {
            n.a.a.a.k_2 createTransaction = this.service.a(bin, messageVersion);
            // Throws if the service returned null, before any wrapping.
            Intrinsics.checkExpressionValueIsNotNull(createTransaction, "service.createTransaction(bin, messageVersion)");
            return new NdsTransactionWrapper(createTransaction);
        } catch (n.a.a.a.m.c_2 e) {
            throw new EmptyResponseException();
        } catch (n.a.a.a.m.a_2 e) {
            String message = e.getMessage();
            Throwable cause = e.getCause();
            throw new SdkException(message, cause);
        } catch (n.a.a.a.m.d_2 e) {
            String message = e.getMessage();
            String detail = e.a();
            Throwable cause = e.getCause();
            throw new ServiceException(message, detail, cause);
        }
    }
}
