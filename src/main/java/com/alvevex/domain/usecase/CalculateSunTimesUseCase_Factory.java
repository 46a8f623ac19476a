/*
 * Supplies CalculateSunTimesUseCase objects to the dependency graph; get() builds a new,
 * dependency-free instance on every call.
 */
package com.alvevex.domain.usecase;

import dagger.internal.Factory;

public final class CalculateSunTimesUseCase_Factory implements Factory<CalculateSunTimesUseCase> {
  @Override
  public CalculateSunTimesUseCase get() {
    return newInstance();
  }

  public static CalculateSunTimesUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CalculateSunTimesUseCase newInstance() {
    return new CalculateSunTimesUseCase();
  }

  /**
   * Loaded only when create() first runs, so the JVM builds the shared factory once, lazily.
   */
  private static final class InstanceHolder {
    private static final CalculateSunTimesUseCase_Factory INSTANCE = new CalculateSunTimesUseCase_Factory();
  }
}
