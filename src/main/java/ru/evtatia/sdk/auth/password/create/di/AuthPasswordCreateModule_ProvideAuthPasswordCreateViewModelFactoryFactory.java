/*
 * Builds the PasswordCreateViewModelFactory for the auth flow: AuthPasswordCreateModule receives
 * an AuthPasswordCreateInteractor, a ProcessMapper and an AnalyticsLogger and returns the factory.
 * It yields the same type as the account variant and differs only in the interactor and module it
 * takes. Providers are stored at construction and resolved only inside get(), which hands their
 * values to the static provide method.
 */
package ru.evtatia.sdk.auth.password.create.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.evtatia.sdk.auth.analytics.AnalyticsLogger;
import ru.evtatia.sdk.auth.password.create.impl.AuthPasswordCreateInteractor;
import ru.evtatia.sdk.auth.password.create.impl.PasswordCreateViewModelFactory;
import ru.evtatia.sdk.auth.router.ProcessMapper;

public final class AuthPasswordCreateModule_ProvideAuthPasswordCreateViewModelFactoryFactory implements Factory<PasswordCreateViewModelFactory> {
  private final AuthPasswordCreateModule module;

  /**
   * This provider's type is the only thing that sets this class apart from the account variant;
   * the mapper and logger providers have the same types there.
   */
  private final Provider<AuthPasswordCreateInteractor> interactorProvider;

  private final Provider<ProcessMapper> processMapperProvider;

  private final Provider<AnalyticsLogger> analyticsLoggerProvider;

  public AuthPasswordCreateModule_ProvideAuthPasswordCreateViewModelFactoryFactory(
      AuthPasswordCreateModule module,
      Provider<AuthPasswordCreateInteractor> interactorProvider,
      Provider<ProcessMapper> processMapperProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
    this.processMapperProvider = processMapperProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  public static AuthPasswordCreateModule_ProvideAuthPasswordCreateViewModelFactoryFactory create(
      AuthPasswordCreateModule module,
      Provider<AuthPasswordCreateInteractor> interactorProvider,
      Provider<ProcessMapper> processMapperProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider) {
    return new AuthPasswordCreateModule_ProvideAuthPasswordCreateViewModelFactoryFactory(module, interactorProvider, processMapperProvider, analyticsLoggerProvider);
  }

  public static PasswordCreateViewModelFactory provideAuthPasswordCreateViewModelFactory(
      AuthPasswordCreateModule instance, AuthPasswordCreateInteractor interactor,
      ProcessMapper processMapper, AnalyticsLogger analyticsLogger) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException, so get()
    // never returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthPasswordCreateViewModelFactory(interactor, processMapper, analyticsLogger));
  }

  @Override
  public PasswordCreateViewModelFactory get() {
    // Each call asks every provider again, so any scoping comes from the providers themselves, not
    // from this class.
    return provideAuthPasswordCreateViewModelFactory(module, interactorProvider.get(), processMapperProvider.get(), analyticsLoggerProvider.get());
  }
}
