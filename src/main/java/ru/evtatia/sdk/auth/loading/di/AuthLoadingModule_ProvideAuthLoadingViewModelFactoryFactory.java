/*
 * Builds an AuthLoadingViewModelFactory by calling AuthLoadingModule's
 * provideAuthLoadingViewModelFactory with an interactor and a lazily computed Config. The module
 * and the providers are captured once. Each get call fetches both dependencies, invokes the module
 * through the static method and null-checks the result.
 */
package ru.evtatia.sdk.auth.loading.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.Lazy;

import ru.evtatia.sdk.auth.Config;
import ru.evtatia.sdk.auth.loading.impl.AuthLoadingInteractor;
import ru.evtatia.sdk.auth.loading.impl.AuthLoadingViewModelFactory;

public final class AuthLoadingModule_ProvideAuthLoadingViewModelFactoryFactory implements Factory<AuthLoadingViewModelFactory> {
  private final AuthLoadingModule module;

  private final Provider<AuthLoadingInteractor> interactorProvider;

  private final Provider<Lazy<Config>> lazyConfigProvider;

  public AuthLoadingModule_ProvideAuthLoadingViewModelFactoryFactory(AuthLoadingModule module,
      Provider<AuthLoadingInteractor> interactorProvider,
      Provider<Lazy<Config>> lazyConfigProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
    this.lazyConfigProvider = lazyConfigProvider;
  }

  public static AuthLoadingModule_ProvideAuthLoadingViewModelFactoryFactory create(
      AuthLoadingModule module, Provider<AuthLoadingInteractor> interactorProvider,
      Provider<Lazy<Config>> lazyConfigProvider) {
    return new AuthLoadingModule_ProvideAuthLoadingViewModelFactoryFactory(module, interactorProvider, lazyConfigProvider);
  }

  public static AuthLoadingViewModelFactory provideAuthLoadingViewModelFactory(
      AuthLoadingModule instance, AuthLoadingInteractor interactor, Lazy<Config> lazyConfig) {
    return Preconditions.checkNotNullFromProvides(instance.provideAuthLoadingViewModelFactory(interactor, lazyConfig));
  }

  @Override
  public AuthLoadingViewModelFactory get() {
    // lazyConfigProvider.get() yields only the Lazy wrapper. getValue is never called in this
    // class, so producing the Config is left to whoever unwraps it.
    return provideAuthLoadingViewModelFactory(module, interactorProvider.get(), lazyConfigProvider.get());
  }
}
