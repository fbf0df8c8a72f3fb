/*
 * Immutable description of a directory server, holding a reference number, name, transaction id
 * and URL, with checks for whether the name and transaction id are present.
 */
package app.threeds.sdk;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DirectoryServer {

    public final String refNumber;
    public final String serverName;
    public final String transactionId;
    public final String url;

    public DirectoryServer(String refNumber, String serverName, String transactionId, String url) {
        this.refNumber = refNumber;
        this.serverName = serverName;
        this.transactionId = transactionId;
        this.url = url;
    }

    public DirectoryServer(String refNumber, String serverName, String transactionId, String url, int mask, DefaultConstructorMarker marker) {
        // Only bit 8 of the mask is read, and it replaces the URL with null; the other three
        // arguments pass through unchanged.
        this(refNumber, serverName, transactionId, (mask & 8) != 0 ? null : url);
    }

    public final String getTransactionId() {
        return this.transactionId;
    }

    public final String getRefNumber() {
        return this.refNumber;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getServerName() {
        return this.serverName;
    }

    public final boolean hasTransactionId() {
        String str = this.transactionId;
        return !(str == null || str.length() == 0);
    }

    /**
     * Complete means both the server name and the transaction id are non-null and non-empty; the
     * reference number and URL are not checked.
     */
    public final boolean isComplete() {
        return hasServerName() && hasTransactionId();
    }

    public final boolean hasServerName() {
        String str = this.serverName;
        return !(str == null || str.length() == 0);
    }
}
