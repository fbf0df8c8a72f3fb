package app.threeds.challenge;

import android.content.Context;

public final class ThreeDsService {

    public final ThreeDsServiceImpl transaction;
    public final String appId;
    public final n.a.a.a.n.g_2 options;
    public final Context context;
    public final n.a.a.a.e_2 config;
    /**
     * Stays false until setInitialized changes it; getTransaction throws until then.
     */
    public boolean initialized = false;

    public ThreeDsService(Context context, n.a.a.a.e_2 config, String appId, n.a.a.a.n.g_2 options) {
        this.context = context;
        this.config = config;
        this.appId = appId;
        this.options = options;

        this.transaction = new ThreeDsServiceImpl();

    }

    public static boolean setInitialized(ThreeDsService service, boolean initialized) {
        service.initialized = initialized;
        return initialized;
    }

    public n.a.a.a.j_2 getTransaction() {
        if (!initialized) {
            throw new n.a.a.a.m.c_2("ThreeDS Service not initialized", null);
        }
        return transaction;
    }

    public void initialize(ResultCallback callback) {
        // The listener is set before initialize starts, so it is in place for completion.
        transaction.setListener(new ChainedCallback(this, callback));
        try {
            transaction.initialize(context, config, appId, options);
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(e);
            }
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

}
