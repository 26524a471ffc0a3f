/*
 * Gives Dagger a NicknameViewModelFactory by calling NicknameModule's
 * provideNicknameViewModelFactory. The module and two providers are stored at construction. get
 * resolves a NicknameInteractor and an AnalyticsLogger on every call and passes them through the
 * static provide method. There the module result is null-checked before it is returned. No
 * instance is retained, so repeated get calls rebuild the factory each time.
 */
package ru.evtatia.sdk.auth.nickname.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.evtatia.sdk.auth.analytics.AnalyticsLogger;
import ru.evtatia.sdk.auth.nickname.impl.NicknameInteractor;
import ru.evtatia.sdk.auth.nickname.impl.NicknameViewModelFactory;

public final class NicknameModule_ProvideNicknameViewModelFactoryFactory implements Factory<NicknameViewModelFactory> {
  private final NicknameModule module;

  private final Provider<NicknameInteractor> interactorProvider;

  private final Provider<AnalyticsLogger> analyticsLoggerProvider;

  public NicknameModule_ProvideNicknameViewModelFactoryFactory(NicknameModule module,
      Provider<NicknameInteractor> interactorProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  public static NicknameModule_ProvideNicknameViewModelFactoryFactory create(
      NicknameModule module, Provider<NicknameInteractor> interactorProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider) {
    return new NicknameModule_ProvideNicknameViewModelFactoryFactory(module, interactorProvider, analyticsLoggerProvider);
  }

  public static NicknameViewModelFactory provideNicknameViewModelFactory(NicknameModule instance,
      NicknameInteractor interactor, AnalyticsLogger analyticsLogger) {
    // A null module result fails fast here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideNicknameViewModelFactory(interactor, analyticsLogger));
  }

  @Override
  public NicknameViewModelFactory get() {
    // Both providers are consulted on every call, the interactor first and then the logger.
    return provideNicknameViewModelFactory(module, interactorProvider.get(), analyticsLoggerProvider.get());
  }
}
