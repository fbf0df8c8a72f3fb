/*
 * Stand-in for the EMV 3DS SDK API "ConfigParameters" class (not served by any registry): the
 * directory servers the host adds, keyed by id, and the group/key parameters the SDK reads.
 */
package threeds.sdk.spec.api;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ConfigParameters {

    private final Map<String, DirectoryServerInfo> directoryServers = new LinkedHashMap<>();
    private final Map<String, String> parameters = new HashMap<>();

    /** A server with an id already added replaces the earlier one. */
    public void addDirectoryServer(DirectoryServerInfo directoryServer) {
        directoryServers.put(directoryServer.getId(), directoryServer);
    }

    public Map<String, DirectoryServerInfo> getDirectoryServers() {
        return directoryServers;
    }

    /** Null when the parameter was never set. */
    public String getParameter(String group, String key) {
        return parameters.get(group + "/" + key);
    }
}
