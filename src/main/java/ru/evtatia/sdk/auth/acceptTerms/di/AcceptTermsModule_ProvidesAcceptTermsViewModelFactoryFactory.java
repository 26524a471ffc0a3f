/*
 * Builds an AcceptTermsViewModelFactory for injection by passing an AcceptTermsInteractor and an
 * AnalyticsLogger, each drawn from its Provider, to the module's
 * providesAcceptTermsViewModelFactory method. The static method holds the null check, so it can be
 * called with ready instances as well as through get().
 */
package ru.evtatia.sdk.auth.acceptTerms.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.evtatia.sdk.auth.acceptTerms.impl.AcceptTermsInteractor;
import ru.evtatia.sdk.auth.acceptTerms.impl.AcceptTermsViewModelFactory;
import ru.evtatia.sdk.auth.analytics.AnalyticsLogger;

public final class AcceptTermsModule_ProvidesAcceptTermsViewModelFactoryFactory implements Factory<AcceptTermsViewModelFactory> {
  private final AcceptTermsModule module;

  private final Provider<AcceptTermsInteractor> interactorProvider;

  private final Provider<AnalyticsLogger> analyticsLoggerProvider;

  public AcceptTermsModule_ProvidesAcceptTermsViewModelFactoryFactory(AcceptTermsModule module,
      Provider<AcceptTermsInteractor> interactorProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  public static AcceptTermsModule_ProvidesAcceptTermsViewModelFactoryFactory create(
      AcceptTermsModule module, Provider<AcceptTermsInteractor> interactorProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider) {
    return new AcceptTermsModule_ProvidesAcceptTermsViewModelFactoryFactory(module, interactorProvider, analyticsLoggerProvider);
  }

  public static AcceptTermsViewModelFactory providesAcceptTermsViewModelFactory(
      AcceptTermsModule instance, AcceptTermsInteractor interactor, AnalyticsLogger analytics) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null factory never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.providesAcceptTermsViewModelFactory(interactor, analytics));
  }

  @Override
  public AcceptTermsViewModelFactory get() {
    // Both providers are queried on every call and nothing is cached here, so each call reaches
    // the module method again.
    return providesAcceptTermsViewModelFactory(module, interactorProvider.get(), analyticsLoggerProvider.get());
  }
}
