/*
 * Supplies a PasswordFinishViewModelFactory to the Dagger graph by delegating to
 * PasswordFinishModule. On each get() call it pulls one BusinessLogicEventSubscriber and one
 * AnalyticsLogger from the held providers. It then passes them, with the module, to the static
 * provide method, which calls the module and rejects a null result. Nothing is cached here, so
 * every get() call asks the module again.
 */
package ru.evtatia.sdk.auth.password.finish.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.evtatia.sdk.auth.analytics.AnalyticsLogger;
import ru.evtatia.sdk.auth.events.BusinessLogicEventSubscriber;
import ru.evtatia.sdk.auth.password.finish.impl.PasswordFinishViewModelFactory;

public final class PasswordFinishModule_ProvidePasswordFinishViewModelFactoryFactory implements Factory<PasswordFinishViewModelFactory> {
  /**
   * The module whose provide method builds the result; the same instance is reused for every get()
   * call.
   */
  private final PasswordFinishModule module;

  private final Provider<BusinessLogicEventSubscriber> businessLogicEventsSubscriberProvider;

  private final Provider<AnalyticsLogger> analyticsLoggerProvider;

  public PasswordFinishModule_ProvidePasswordFinishViewModelFactoryFactory(
      PasswordFinishModule module,
      Provider<BusinessLogicEventSubscriber> businessLogicEventsSubscriberProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider) {
    this.module = module;
    this.businessLogicEventsSubscriberProvider = businessLogicEventsSubscriberProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  public static PasswordFinishModule_ProvidePasswordFinishViewModelFactoryFactory create(
      PasswordFinishModule module,
      Provider<BusinessLogicEventSubscriber> businessLogicEventsSubscriberProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider) {
    return new PasswordFinishModule_ProvidePasswordFinishViewModelFactoryFactory(module, businessLogicEventsSubscriberProvider, analyticsLoggerProvider);
  }

  public static PasswordFinishViewModelFactory providePasswordFinishViewModelFactory(
      PasswordFinishModule instance, BusinessLogicEventSubscriber businessLogicEventsSubscriber,
      AnalyticsLogger analyticsLogger) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a null
    // factory never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.providePasswordFinishViewModelFactory(businessLogicEventsSubscriber, analyticsLogger));
  }

  @Override
  public PasswordFinishViewModelFactory get() {
    // Java evaluates arguments left to right, so the subscriber provider is queried before the
    // logger provider, and each provider is queried once per get().
    return providePasswordFinishViewModelFactory(module, businessLogicEventsSubscriberProvider.get(), analyticsLoggerProvider.get());
  }
}
