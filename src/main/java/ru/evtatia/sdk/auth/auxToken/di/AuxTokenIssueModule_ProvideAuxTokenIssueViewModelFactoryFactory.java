/*
 * Supplies an AuxTokenIssueViewModelFactory by passing the AuxTokenIssueInteractor from its
 * Provider to the module's provideAuxTokenIssueViewModelFactory method, and rejects a null result.
 */
package ru.evtatia.sdk.auth.auxToken.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.evtatia.sdk.auth.auxToken.impl.AuxTokenIssueInteractor;
import ru.evtatia.sdk.auth.auxToken.impl.AuxTokenIssueViewModelFactory;

public final class AuxTokenIssueModule_ProvideAuxTokenIssueViewModelFactoryFactory implements Factory<AuxTokenIssueViewModelFactory> {
  private final AuxTokenIssueModule module;

  private final Provider<AuxTokenIssueInteractor> interactorProvider;

  public AuxTokenIssueModule_ProvideAuxTokenIssueViewModelFactoryFactory(AuxTokenIssueModule module,
      Provider<AuxTokenIssueInteractor> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  public static AuxTokenIssueModule_ProvideAuxTokenIssueViewModelFactoryFactory create(
      AuxTokenIssueModule module, Provider<AuxTokenIssueInteractor> interactorProvider) {
    return new AuxTokenIssueModule_ProvideAuxTokenIssueViewModelFactoryFactory(module, interactorProvider);
  }

  public static AuxTokenIssueViewModelFactory provideAuxTokenIssueViewModelFactory(
      AuxTokenIssueModule instance, AuxTokenIssueInteractor interactor) {
    // A null return from the module method raises a NullPointerException here instead of handing
    // null to callers.
    return Preconditions.checkNotNullFromProvides(instance.provideAuxTokenIssueViewModelFactory(interactor));
  }

  @Override
  public AuxTokenIssueViewModelFactory get() {
    // The interactor is fetched from its provider on each call. This class keeps no instance
    // between calls, so any reuse depends on the module and the provider.
    return provideAuxTokenIssueViewModelFactory(module, interactorProvider.get());
  }
}
