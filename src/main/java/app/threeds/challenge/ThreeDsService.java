/*
 * Keeps the context, configuration, locale and UI options given at construction and forwards them
 * to one ThreeDsServiceImpl. initialize installs a ChainedCallback on the implementation and
 * starts it. getService hands out the implementation only after setInitialized has marked the
 * wrapper ready, and throws SdkNotInitializedException before that.
 */
package app.threeds.challenge;

import android.content.Context;

import threeds.sdk.spec.api.ConfigParameters;
import threeds.sdk.spec.api.customization.UiCustomization;
import threeds.sdk.spec.api.exceptions.SdkNotInitializedException;

public final class ThreeDsService {

    public final ThreeDsServiceImpl service;
    public final String locale;
    public final UiCustomization options;
    public final Context context;
    public final ConfigParameters config;
    /**
     * Stays false until setInitialized changes it; getService throws until then.
     */
    public boolean initialized = false;

    public ThreeDsService(Context context, ConfigParameters config, String locale, UiCustomization options) {
        this.context = context;
        this.config = config;
        this.locale = locale;
        this.options = options;

        this.service = new ThreeDsServiceImpl();

    }

    public static boolean setInitialized(ThreeDsService service, boolean initialized) {
        service.initialized = initialized;
        return initialized;
    }

    public threeds.sdk.spec.api.ThreeDsService getService() {
        if (!initialized) {
            throw new SdkNotInitializedException("ThreeDS Service not initialized", null);
        }
        return service;
    }

    public void initialize(ResultCallback callback) {
        // The listener is installed first, so it is already in place while initialization runs.
        service.setListener(new ChainedCallback(this, callback));
        try {
            service.initialize(context, config, locale, options);
        } catch (Exception e) {
            // Exceptions thrown directly by initialize go to callback.onError; with a null
            // callback they are dropped.
            if (callback != null) {
                callback.onError(e);
            }
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

}
