/*
 * Supplies an OauthNotFoundViewModelFactory to Dagger by asking OauthNotFoundModule to build one
 * from an OauthNotFoundInteractor and a Lazy<Config>. The instance holds the module and two
 * providers. Each get() pulls fresh values from both providers and hands them to the static
 * provide method, which direct callers can also use.
 */
package ru.evtatia.sdk.auth.oauth.notFound.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.Lazy;

import ru.evtatia.sdk.auth.Config;
import ru.evtatia.sdk.auth.oauth.notFound.impl.OauthNotFoundInteractor;
import ru.evtatia.sdk.auth.oauth.notFound.impl.OauthNotFoundViewModelFactory;

public final class OauthNotFoundModule_ProvideOauthNotFoundViewModelFactoryFactory implements Factory<OauthNotFoundViewModelFactory> {
  private final OauthNotFoundModule module;

  private final Provider<OauthNotFoundInteractor> interactorProvider;

  /**
   * The provider yields a kotlin Lazy wrapper, so this class never reads the Config value itself;
   * it only passes the wrapper on to the module.
   */
  private final Provider<Lazy<Config>> lazyConfigProvider;

  public OauthNotFoundModule_ProvideOauthNotFoundViewModelFactoryFactory(
      OauthNotFoundModule module, Provider<OauthNotFoundInteractor> interactorProvider,
      Provider<Lazy<Config>> lazyConfigProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
    this.lazyConfigProvider = lazyConfigProvider;
  }

  public static OauthNotFoundModule_ProvideOauthNotFoundViewModelFactoryFactory create(
      OauthNotFoundModule module, Provider<OauthNotFoundInteractor> interactorProvider,
      Provider<Lazy<Config>> lazyConfigProvider) {
    return new OauthNotFoundModule_ProvideOauthNotFoundViewModelFactoryFactory(module, interactorProvider, lazyConfigProvider);
  }

  public static OauthNotFoundViewModelFactory provideOauthNotFoundViewModelFactory(
      OauthNotFoundModule instance, OauthNotFoundInteractor interactor,
      Lazy<Config> lazyConfig) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so get()
    // never hands a null view model factory to its caller.
    return Preconditions.checkNotNullFromProvides(instance.provideOauthNotFoundViewModelFactory(interactor, lazyConfig));
  }

  @Override
  public OauthNotFoundViewModelFactory get() {
    // Both providers are asked again on every call, so nothing is cached at this level.
    return provideOauthNotFoundViewModelFactory(module, interactorProvider.get(), lazyConfigProvider.get());
  }
}
