package app.di;

import android.app.Application;

/** The host application, as the events name it. */
public final class FeatureSession {
    public final String packageName;

    public FeatureSession(Application application) {
        packageName = application.getPackageName();
    }
}
