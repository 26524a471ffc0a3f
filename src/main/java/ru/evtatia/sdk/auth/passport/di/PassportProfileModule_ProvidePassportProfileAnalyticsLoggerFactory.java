/*
 * Supplies a PassportProfileAnalyticsLogger to Dagger by passing an AnalyticsLogger and a
 * ResultData to PassportProfileModule's provide method. get() resolves both providers on each call
 * and goes through the static method. No caching happens at this level, so every request calls the
 * module again.
 */
package ru.evtatia.sdk.auth.passport.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.evtatia.sdk.auth.ResultData;
import ru.evtatia.sdk.auth.analytics.AnalyticsLogger;
import ru.evtatia.sdk.auth.passport.impl.PassportProfileAnalyticsLogger;

public final class PassportProfileModule_ProvidePassportProfileAnalyticsLoggerFactory implements Factory<PassportProfileAnalyticsLogger> {
  private final PassportProfileModule module;

  private final Provider<AnalyticsLogger> analyticsLoggerProvider;

  private final Provider<ResultData> resultDataProvider;

  public PassportProfileModule_ProvidePassportProfileAnalyticsLoggerFactory(
      PassportProfileModule module, Provider<AnalyticsLogger> analyticsLoggerProvider,
      Provider<ResultData> resultDataProvider) {
    this.module = module;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
    this.resultDataProvider = resultDataProvider;
  }

  public static PassportProfileModule_ProvidePassportProfileAnalyticsLoggerFactory create(
      PassportProfileModule module, Provider<AnalyticsLogger> analyticsLoggerProvider,
      Provider<ResultData> resultDataProvider) {
    return new PassportProfileModule_ProvidePassportProfileAnalyticsLoggerFactory(module, analyticsLoggerProvider, resultDataProvider);
  }

  public static PassportProfileAnalyticsLogger providePassportProfileAnalyticsLogger(
      PassportProfileModule instance, AnalyticsLogger analyticsLogger, ResultData resultData) {
    // No null check wraps this call, unlike the view model factories, so whatever the module
    // returns, null included, goes straight back to the caller.
    return instance.providePassportProfileAnalyticsLogger(analyticsLogger, resultData);
  }

  @Override
  public PassportProfileAnalyticsLogger get() {
    // The analytics logger provider is resolved before the result data provider, because Java
    // evaluates arguments left to right.
    return providePassportProfileAnalyticsLogger(module, analyticsLoggerProvider.get(), resultDataProvider.get());
  }
}
