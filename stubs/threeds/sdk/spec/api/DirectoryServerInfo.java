/*
 * Stand-in for the EMV 3DS SDK directory-server entry (not served by any registry): the DS id
 * (RID), the key id sent as "kid", the DS public key as a JWK, and the DS CA certificate (PEM).
 */
package threeds.sdk.spec.api;

public class DirectoryServerInfo {

    private final String id;
    private final String keyId;
    private final String publicKey;
    private final String certificate;

    public DirectoryServerInfo(String id, String keyId, String publicKey, String certificate) {
        this.id = id;
        this.keyId = keyId;
        this.publicKey = publicKey;
        this.certificate = certificate;
    }

    public String getId() {
        return id;
    }

    public String getKeyId() {
        return keyId;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getCertificate() {
        return certificate;
    }
}
