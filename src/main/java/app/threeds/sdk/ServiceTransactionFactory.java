/*
 * Adapts a ThreeDsService to TransactionFactory. It asks the service for a transaction and wraps
 * the result in a TransactionWrapper, which it returns as a ProgressView. It also translates three
 * spec exception types into this package's runtime exceptions.
 */
package app.threeds.sdk;

import kotlin.jvm.internal.Intrinsics;

import threeds.sdk.spec.api.ThreeDsService;
import threeds.sdk.spec.api.Transaction;
import threeds.sdk.spec.api.exceptions.InvalidInputException;
import threeds.sdk.spec.api.exceptions.SDKRuntimeException;
import threeds.sdk.spec.api.exceptions.SdkNotInitializedException;

public final class ServiceTransactionFactory implements TransactionFactory {

    public final ThreeDsService service;

    public ServiceTransactionFactory(ThreeDsService service) {
        Intrinsics.checkParameterIsNotNull(service, "service");
        this.service = service;
    }

    @Override
    public ProgressView createTransaction(String bin, String messageVersion) {
        try {
            Transaction createTransaction = this.service.createTransaction(bin, messageVersion);
            // A null transaction from the service fails here instead of being wrapped.
            Intrinsics.checkExpressionValueIsNotNull(createTransaction, "service.createTransaction(bin, messageVersion)");
            return new TransactionWrapper(createTransaction);
        } catch (SdkNotInitializedException e) {
            throw new NotInitializedException();
        } catch (InvalidInputException e) {
            String message = e.getMessage();
            Throwable cause = e.getCause();
            throw new SdkException(message, cause);
        } catch (SDKRuntimeException e) {
            String message = e.getMessage();
            // The service's error code is handed to ServiceException as its detail argument.
            String detail = e.getErrorCode();
            Throwable cause = e.getCause();
            throw new ServiceException(message, detail, cause);
        }
    }
}
