package app.di;

import android.app.Application;
import java.util.Locale;
import javax.inject.Provider;

public final class LocaleFactory implements Provider<Locale> {
    public final Provider<Application> applicationProvider;

    public LocaleFactory(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    public static LocaleFactory create(Provider<Application> applicationProvider) {
        return new LocaleFactory(applicationProvider);
    }

    /** Read on every call, so a change of the device language shows at once. */
    @Override
    public Locale get() {
        return applicationProvider.get().getResources().getConfiguration().locale;
    }
}
