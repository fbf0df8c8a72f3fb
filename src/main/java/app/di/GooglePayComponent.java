/*
 * Exposes a factory for GooglePayNonceRepository and, through its companion, a single lazily built
 * component. The companion's static block wraps InstanceInitializer in a Kotlin Lazy. The
 * component is therefore built on the first getInstance() call and reused after that. The block
 * also records a property reference for the instance.
 */
package app.di;

import app.googlepay.GooglePayNonceRepository;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * Google Pay component, created lazily on first access through its companion.
 */
public interface GooglePayComponent {
  GooglePayComponentCompanion COMPANION = GooglePayComponentCompanion.INSTANCE;

  GooglePayNonceRepository.Factory googlePayNonceRepositoryFactory();

  final class GooglePayComponentCompanion {
    public static final GooglePayComponentCompanion INSTANCE;

    public static final Lazy instanceLazy;
    public static final KProperty[] delegatedProperties;

    static {
      // LazyKt.lazy without a mode argument uses synchronized initialization, so concurrent first
      // calls still build only one component.
      Lazy lazyInstance = LazyKt.lazy(InstanceInitializer.INSTANCE);
      instanceLazy = lazyInstance;
      KProperty[] properties = new KProperty[1];
      PropertyReference1Impl instanceProperty = new PropertyReference1Impl(
              Reflection.getOrCreateKotlinClass(GooglePayComponentCompanion.class),
              "instance", "getInstance()Lsqip/internal/GooglePayComponent;");
      Reflection.property1(instanceProperty);
      properties[0] = instanceProperty;
      delegatedProperties = properties;

      // INSTANCE is assigned last, after the lazy holder and the property table exist.
      INSTANCE = new GooglePayComponentCompanion();
    }

    public final GooglePayComponent getInstance() {
      Lazy lazy = instanceLazy;
      KProperty kProperty = delegatedProperties[0];
      return (GooglePayComponent) lazy.getValue();
    }
  }
}
