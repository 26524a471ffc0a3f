/*
 * Supplies a QrAuthSuccessViewModelFactory to the Dagger graph from a module method that takes no
 * dependencies, so get only forwards the held module to the static provision.
 */
package ru.evtatia.sdk.auth.qrAuth.success.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.evtatia.sdk.auth.qrAuth.success.impl.QrAuthSuccessViewModelFactory;

public final class QrAuthSuccessModule_ProvideQrAuthSuccessViewModelFactoryFactory implements Factory<QrAuthSuccessViewModelFactory> {
  private final QrAuthSuccessModule module;

  public QrAuthSuccessModule_ProvideQrAuthSuccessViewModelFactoryFactory(
      QrAuthSuccessModule module) {
    this.module = module;
  }

  @Override
  public QrAuthSuccessViewModelFactory get() {
    return provideQrAuthSuccessViewModelFactory(module);
  }

  public static QrAuthSuccessModule_ProvideQrAuthSuccessViewModelFactoryFactory create(
      QrAuthSuccessModule module) {
    return new QrAuthSuccessModule_ProvideQrAuthSuccessViewModelFactoryFactory(module);
  }

  public static QrAuthSuccessViewModelFactory provideQrAuthSuccessViewModelFactory(
      QrAuthSuccessModule instance) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a null
    // never reaches the injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideQrAuthSuccessViewModelFactory());
  }
}
