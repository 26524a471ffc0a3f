/*
 * Supplies an EmailConfirmInteractor to the Dagger graph by taking an AuthenticatorRepository from
 * its provider and passing it to the module's provide method. get does this on each call and
 * create wraps the constructor. The static provision can also be called with a repository that is
 * already built.
 */
package ru.evtatia.sdk.two_fa.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.evtatia.sdk.two_fa.emailConfirm.impl.EmailConfirmInteractor;
import ru.evtatia.sdk.two_fa.repository.AuthenticatorRepository;

public final class TwoFaModule_ProvideEmailConfirmInteractorFactory implements Factory<EmailConfirmInteractor> {
  private final TwoFaModule module;

  private final Provider<AuthenticatorRepository> authenticatorRepositoryProvider;

  public TwoFaModule_ProvideEmailConfirmInteractorFactory(TwoFaModule module,
      Provider<AuthenticatorRepository> authenticatorRepositoryProvider) {
    this.module = module;
    this.authenticatorRepositoryProvider = authenticatorRepositoryProvider;
  }

  @Override
  public EmailConfirmInteractor get() {
    // The repository provider is queried on every get, so this factory adds no caching of its own.
    return provideEmailConfirmInteractor(module, authenticatorRepositoryProvider.get());
  }

  public static TwoFaModule_ProvideEmailConfirmInteractorFactory create(TwoFaModule module,
      Provider<AuthenticatorRepository> authenticatorRepositoryProvider) {
    return new TwoFaModule_ProvideEmailConfirmInteractorFactory(module, authenticatorRepositoryProvider);
  }

  public static EmailConfirmInteractor provideEmailConfirmInteractor(TwoFaModule instance,
      AuthenticatorRepository authenticatorRepository) {
    // A null from the module is rejected here with a NullPointerException, so this factory never
    // hands out a null interactor.
    return Preconditions.checkNotNullFromProvides(instance.provideEmailConfirmInteractor(authenticatorRepository));
  }
}
