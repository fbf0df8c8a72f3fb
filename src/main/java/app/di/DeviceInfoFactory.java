/*
 * Supplies DeviceInfo for injection from four providers. get and the static provideDeviceInfo
 * share one code path, and create only calls the constructor. No DeviceInfo is cached: each get
 * asks the installer name, application and device id providers again and builds a new one from
 * their values at that time.
 */
package app.di;

import android.app.Application;

import java.util.Locale;

import javax.inject.Provider;

public final class DeviceInfoFactory implements Provider<DeviceInfo> {
  public final Provider<String> installerPackageNameProvider;

  public final Provider<Locale> localeProvider;

  public final Provider<Application> applicationProvider;

  public final Provider<String> deviceIdProvider;

  /**
   * Installer package name and device id are both Provider<String>, so swapping these two
   * arguments still compiles; their order must match the fields and provideDeviceInfo.
   */
  public DeviceInfoFactory(Provider<String> installerPackageNameProvider, Provider<Locale> localeProvider,
      Provider<Application> applicationProvider, Provider<String> deviceIdProvider) {
    this.installerPackageNameProvider = installerPackageNameProvider;
    this.localeProvider = localeProvider;
    this.applicationProvider = applicationProvider;
    this.deviceIdProvider = deviceIdProvider;
  }

  @Override
  public DeviceInfo get() {
    return provideDeviceInfo(installerPackageNameProvider, localeProvider, applicationProvider, deviceIdProvider);
  }

  public static DeviceInfoFactory create(Provider<String> installerPackageNameProvider,
      Provider<Locale> localeProvider, Provider<Application> applicationProvider,
      Provider<String> deviceIdProvider) {
    return new DeviceInfoFactory(installerPackageNameProvider, localeProvider, applicationProvider, deviceIdProvider);
  }

  public static DeviceInfo provideDeviceInfo(Provider<String> installerPackageNameProvider,
      Provider<Locale> localeProvider, Provider<Application> applicationProvider,
      Provider<String> deviceIdProvider) {
    // The locale provider is passed as is so DeviceInfo can read the locale later; the other three
    // are resolved once, at construction.
    return new DeviceInfo(installerPackageNameProvider.get(), localeProvider, applicationProvider.get(),
        deviceIdProvider.get());
  }
}
