package challenge.ui;

import java.util.ArrayList;
import java.util.List;

import app.threeds.sdk.DirectoryServer;

/**
 * The host's directory servers, added to the 3DS SDK's built-in ones (an entry overrides the
 * built-in one of the same id). Empty unless the host adds entries to getServers().
 */
public final class DirectoryServers {
    public static final DirectoryServers INSTANCE = new DirectoryServers();
    private final List<DirectoryServer> servers = new ArrayList<>();

    public final List<DirectoryServer> getServers() {
        return servers;
    }
}
