package app.di;

import android.net.ConnectivityManager;
import javax.inject.Provider;

public final class ConnectivityCheckerFactory implements Provider<NetworkClient> {
    public final Provider<ConnectivityManager> connectivityManagerProvider;

    public ConnectivityCheckerFactory(Provider<ConnectivityManager> connectivityManagerProvider) {
        this.connectivityManagerProvider = connectivityManagerProvider;
    }

    public static ConnectivityCheckerFactory create(Provider<ConnectivityManager> connectivityManagerProvider) {
        return new ConnectivityCheckerFactory(connectivityManagerProvider);
    }

    @Override
    public NetworkClient get() {
        return new NetworkClient(connectivityManagerProvider.get());
    }
}
