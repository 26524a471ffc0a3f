/*
 * Supplies a QrAuthInfoViewModelFactory to the Dagger graph. Each get call pulls an interactor
 * from its provider and hands it to the module's provide method. The static create and provide
 * methods let callers build the factory or run the provision directly, and the provision throws if
 * the module returns null.
 */
package ru.evtatia.sdk.auth.qrAuth.info.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.evtatia.sdk.auth.qrAuth.info.impl.QrAuthInfoInteractor;
import ru.evtatia.sdk.auth.qrAuth.info.impl.QrAuthInfoViewModelFactory;

public final class QrAuthInfoModule_ProvideQrAuthInfoViewModelFactoryFactory implements Factory<QrAuthInfoViewModelFactory> {
  private final QrAuthInfoModule module;

  private final Provider<QrAuthInfoInteractor> interactorProvider;

  public QrAuthInfoModule_ProvideQrAuthInfoViewModelFactoryFactory(QrAuthInfoModule module,
      Provider<QrAuthInfoInteractor> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public QrAuthInfoViewModelFactory get() {
    // A fresh interactor is requested from the provider on every call, so how often one is built
    // depends on how that provider is scoped.
    return provideQrAuthInfoViewModelFactory(module, interactorProvider.get());
  }

  public static QrAuthInfoModule_ProvideQrAuthInfoViewModelFactoryFactory create(
      QrAuthInfoModule module, Provider<QrAuthInfoInteractor> interactorProvider) {
    return new QrAuthInfoModule_ProvideQrAuthInfoViewModelFactoryFactory(module, interactorProvider);
  }

  public static QrAuthInfoViewModelFactory provideQrAuthInfoViewModelFactory(
      QrAuthInfoModule instance, QrAuthInfoInteractor interactor) {
    return Preconditions.checkNotNullFromProvides(instance.provideQrAuthInfoViewModelFactory(interactor));
  }
}
