package lib.common.net.client;

import android.app.Application;
import android.os.Build;
import app.ApiVersion;

/** Who calls the servers: the host app, this SDK and Android, sent as the User-Agent of every request. */
public final class ApiClient {
    public final String userAgent;

    public ApiClient(Application application) {
        userAgent = application.getPackageName() + " payments-sdk/" + ApiVersion.current() + " Android/" + Build.VERSION.RELEASE;
    }
}
