/*
 * Stand-in for the EMV 3DS SDK API (the EMVCo "ThreeDS2Service" interface), which no registry
 * serves: only the members this project calls. app.threeds.challenge.ThreeDsServiceImpl implements it.
 */
package threeds.sdk.spec.api;

public interface ThreeDsService {

    /** Creates a transaction for the directory server with that id and the given message version. */
    Transaction createTransaction(String directoryServerId, String messageVersion);
}
