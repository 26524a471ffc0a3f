/*
 * Supplies a SelectAccountViewModelFactory to the Dagger graph by combining an account interactor
 * and an analytics logger taken from two providers. get resolves both providers and passes them to
 * the static provision. The provision calls the module and rejects a null result, while create
 * only wraps the constructor.
 */
package ru.evtatia.sdk.auth.select.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.evtatia.sdk.auth.analytics.AnalyticsLogger;
import ru.evtatia.sdk.auth.select.impl.SelectAccountInteractor;
import ru.evtatia.sdk.auth.select.impl.SelectAccountViewModelFactory;

public final class SelectAccountModule_ProvideSelectAccountViewModelFactoryFactory implements Factory<SelectAccountViewModelFactory> {
  private final SelectAccountModule module;

  private final Provider<SelectAccountInteractor> interactorProvider;

  private final Provider<AnalyticsLogger> analyticsLoggerProvider;

  public SelectAccountModule_ProvideSelectAccountViewModelFactoryFactory(
      SelectAccountModule module, Provider<SelectAccountInteractor> interactorProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  @Override
  public SelectAccountViewModelFactory get() {
    // The interactor is fetched before the logger, following argument order, and every get call
    // asks both providers again.
    return provideSelectAccountViewModelFactory(module, interactorProvider.get(), analyticsLoggerProvider.get());
  }

  public static SelectAccountModule_ProvideSelectAccountViewModelFactoryFactory create(
      SelectAccountModule module, Provider<SelectAccountInteractor> interactorProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider) {
    return new SelectAccountModule_ProvideSelectAccountViewModelFactoryFactory(module, interactorProvider, analyticsLoggerProvider);
  }

  public static SelectAccountViewModelFactory provideSelectAccountViewModelFactory(
      SelectAccountModule instance, SelectAccountInteractor interactor,
      AnalyticsLogger analyticsLogger) {
    // Arguments follow the module method's order, with the interactor first and the logger second,
    // and a null return throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSelectAccountViewModelFactory(interactor, analyticsLogger));
  }
}
