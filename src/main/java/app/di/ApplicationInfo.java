package app.di;

import android.app.Application;

/** The host application, as the events name it. */
public final class ApplicationInfo {
    public final String packageName;

    public ApplicationInfo(Application application) {
        packageName = application.getPackageName();
    }
}
