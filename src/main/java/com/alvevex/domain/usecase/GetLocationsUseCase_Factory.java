/*
 * Builds GetLocationsUseCase objects from two providers, one for the location repository and one
 * for the sun-times use case. Unlike the dependency-free factories, create() returns a new factory
 * on each call because each factory must hold its own providers.
 */
package com.alvevex.domain.usecase;

import com.alvevex.data.repository.LocationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetLocationsUseCase_Factory implements Factory<GetLocationsUseCase> {
  private final Provider<LocationRepository> repositoryProvider;

  private final Provider<CalculateSunTimesUseCase> calculateSunTimesProvider;

  public GetLocationsUseCase_Factory(Provider<LocationRepository> repositoryProvider,
      Provider<CalculateSunTimesUseCase> calculateSunTimesProvider) {
    this.repositoryProvider = repositoryProvider;
    this.calculateSunTimesProvider = calculateSunTimesProvider;
  }

  @Override
  public GetLocationsUseCase get() {
    // Both providers are queried on every get(), so whether use cases share a repository depends
    // on how those providers are scoped.
    return newInstance(repositoryProvider.get(), calculateSunTimesProvider.get());
  }

  public static GetLocationsUseCase_Factory create(Provider<LocationRepository> repositoryProvider,
      Provider<CalculateSunTimesUseCase> calculateSunTimesProvider) {
    return new GetLocationsUseCase_Factory(repositoryProvider, calculateSunTimesProvider);
  }

  public static GetLocationsUseCase newInstance(LocationRepository repository,
      CalculateSunTimesUseCase calculateSunTimes) {
    return new GetLocationsUseCase(repository, calculateSunTimes);
  }
}
