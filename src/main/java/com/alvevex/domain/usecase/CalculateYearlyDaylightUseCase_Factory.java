/*
 * Supplies CalculateYearlyDaylightUseCase objects; get() makes a fresh instance per call, and
 * create() always returns one shared factory.
 */
package com.alvevex.domain.usecase;

import dagger.internal.Factory;

public final class CalculateYearlyDaylightUseCase_Factory implements Factory<CalculateYearlyDaylightUseCase> {
  @Override
  public CalculateYearlyDaylightUseCase get() {
    return newInstance();
  }

  public static CalculateYearlyDaylightUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CalculateYearlyDaylightUseCase newInstance() {
    return new CalculateYearlyDaylightUseCase();
  }

  /**
   * JVM class initialization guarantees INSTANCE is built once, on the first create(), even with
   * concurrent callers.
   */
  private static final class InstanceHolder {
    private static final CalculateYearlyDaylightUseCase_Factory INSTANCE = new CalculateYearlyDaylightUseCase_Factory();
  }
}
