/*
 * Supplies a QrAuthFailureViewModelFactory straight from QrAuthFailureModule, with no other
 * dependencies. get() passes the stored module to the static provide method, which calls the
 * module and rejects null.
 */
package ru.evtatia.sdk.auth.qrAuth.failure.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.evtatia.sdk.auth.qrAuth.failure.impl.QrAuthFailureViewModelFactory;

public final class QrAuthFailureModule_ProvideQrAuthFailureViewModelFactoryFactory implements Factory<QrAuthFailureViewModelFactory> {
  private final QrAuthFailureModule module;

  public QrAuthFailureModule_ProvideQrAuthFailureViewModelFactoryFactory(
      QrAuthFailureModule module) {
    this.module = module;
  }

  public static QrAuthFailureModule_ProvideQrAuthFailureViewModelFactoryFactory create(
      QrAuthFailureModule module) {
    return new QrAuthFailureModule_ProvideQrAuthFailureViewModelFactoryFactory(module);
  }

  public static QrAuthFailureViewModelFactory provideQrAuthFailureViewModelFactory(
      QrAuthFailureModule instance) {
    // A null from the module raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideQrAuthFailureViewModelFactory());
  }

  @Override
  public QrAuthFailureViewModelFactory get() {
    // The module is called again on every invocation, because no result is kept.
    return provideQrAuthFailureViewModelFactory(module);
  }
}
