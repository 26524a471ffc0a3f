/*
 * Adapts AuthEmailEnterModule's provideAuthEmailEnterViewModelFactory method into a Dagger Factory
 * that yields an EmailEnterViewModelFactory. The module and the two dependency providers are fixed
 * at construction. On each request, get resolves the AuthEmailEnterInteractor and the
 * AnalyticsLogger and routes them through the static provide method. The result is null-checked
 * and returned, and it is never stored.
 */
package ru.evtatia.sdk.auth.email.enter.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.evtatia.sdk.auth.analytics.AnalyticsLogger;
import ru.evtatia.sdk.auth.email.enter.impl.AuthEmailEnterInteractor;
import ru.evtatia.sdk.auth.email.enter.impl.EmailEnterViewModelFactory;

public final class AuthEmailEnterModule_ProvideAuthEmailEnterViewModelFactoryFactory implements Factory<EmailEnterViewModelFactory> {
  private final AuthEmailEnterModule module;

  private final Provider<AuthEmailEnterInteractor> interactorProvider;

  private final Provider<AnalyticsLogger> analyticsLoggerProvider;

  public AuthEmailEnterModule_ProvideAuthEmailEnterViewModelFactoryFactory(
      AuthEmailEnterModule module, Provider<AuthEmailEnterInteractor> interactorProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  public static AuthEmailEnterModule_ProvideAuthEmailEnterViewModelFactoryFactory create(
      AuthEmailEnterModule module, Provider<AuthEmailEnterInteractor> interactorProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider) {
    return new AuthEmailEnterModule_ProvideAuthEmailEnterViewModelFactoryFactory(module, interactorProvider, analyticsLoggerProvider);
  }

  public static EmailEnterViewModelFactory provideAuthEmailEnterViewModelFactory(
      AuthEmailEnterModule instance, AuthEmailEnterInteractor interactor,
      AnalyticsLogger analyticsLogger) {
    // Static, so a caller that already holds an interactor and a logger can build the factory
    // without wrapping them in providers. A null from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthEmailEnterViewModelFactory(interactor, analyticsLogger));
  }

  @Override
  public EmailEnterViewModelFactory get() {
    // Java evaluates arguments left to right, so the interactor provider is always queried before
    // the analytics logger provider.
    return provideAuthEmailEnterViewModelFactory(module, interactorProvider.get(), analyticsLoggerProvider.get());
  }
}
