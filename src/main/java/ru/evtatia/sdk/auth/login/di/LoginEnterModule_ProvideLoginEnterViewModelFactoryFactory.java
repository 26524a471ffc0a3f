/*
 * Turns LoginEnterModule's provideLoginEnterViewModelFactory into a Factory of
 * LoginEnterViewModelFactory. Construction, directly or through create, only stores the module and
 * the providers for the login interactor and the analytics logger. The work happens in get. It
 * draws one LoginEnterInteractor and one AnalyticsLogger, hands them to the static provide method,
 * and returns the module's output once it is confirmed non-null. Each call repeats this, and
 * nothing is kept from earlier calls.
 */
package ru.evtatia.sdk.auth.login.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.evtatia.sdk.auth.analytics.AnalyticsLogger;
import ru.evtatia.sdk.auth.login.impl.LoginEnterInteractor;
import ru.evtatia.sdk.auth.login.impl.LoginEnterViewModelFactory;

public final class LoginEnterModule_ProvideLoginEnterViewModelFactoryFactory implements Factory<LoginEnterViewModelFactory> {
  private final LoginEnterModule module;

  private final Provider<LoginEnterInteractor> loginEnterInteractorProvider;

  private final Provider<AnalyticsLogger> analyticsLoggerProvider;

  public LoginEnterModule_ProvideLoginEnterViewModelFactoryFactory(LoginEnterModule module,
      Provider<LoginEnterInteractor> loginEnterInteractorProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider) {
    this.module = module;
    this.loginEnterInteractorProvider = loginEnterInteractorProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  public static LoginEnterModule_ProvideLoginEnterViewModelFactoryFactory create(
      LoginEnterModule module, Provider<LoginEnterInteractor> loginEnterInteractorProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider) {
    return new LoginEnterModule_ProvideLoginEnterViewModelFactoryFactory(module, loginEnterInteractorProvider, analyticsLoggerProvider);
  }

  public static LoginEnterViewModelFactory provideLoginEnterViewModelFactory(LoginEnterModule instance,
      LoginEnterInteractor loginEnterInteractor, AnalyticsLogger analyticsLogger) {
    // Usable without a factory instance when the dependencies are already at hand. If the module
    // returns null, a NullPointerException is thrown.
    return Preconditions.checkNotNullFromProvides(instance.provideLoginEnterViewModelFactory(loginEnterInteractor, analyticsLogger));
  }

  @Override
  public LoginEnterViewModelFactory get() {
    // The interactor provider is invoked before the analytics logger provider, since Java
    // evaluates arguments in order.
    return provideLoginEnterViewModelFactory(module, loginEnterInteractorProvider.get(), analyticsLoggerProvider.get());
  }
}
