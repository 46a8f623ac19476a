/*
 * Builds MainViewModel instances for the dependency graph: get() takes a GetLocationsUseCase, a
 * CalculateYearlyDaylightUseCase and a LocationRepository from the stored providers and hands them
 * to newInstance, which calls the constructor. create wraps the three providers in a new factory,
 * and newInstance serves callers that already hold the dependencies.
 */
package com.alvevex.ui.main;

import com.alvevex.data.repository.LocationRepository;
import com.alvevex.domain.usecase.CalculateYearlyDaylightUseCase;
import com.alvevex.domain.usecase.GetLocationsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<GetLocationsUseCase> getLocationsUseCaseProvider;

  private final Provider<CalculateYearlyDaylightUseCase> calculateYearlyDaylightProvider;

  private final Provider<LocationRepository> repositoryProvider;

  public MainViewModel_Factory(Provider<GetLocationsUseCase> getLocationsUseCaseProvider,
      Provider<CalculateYearlyDaylightUseCase> calculateYearlyDaylightProvider,
      Provider<LocationRepository> repositoryProvider) {
    this.getLocationsUseCaseProvider = getLocationsUseCaseProvider;
    this.calculateYearlyDaylightProvider = calculateYearlyDaylightProvider;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Each call reads every provider once, in constructor argument order, and yields a new view
   * model; whether the dependencies are shared is up to the providers.
   */
  @Override
  public MainViewModel get() {
    return newInstance(getLocationsUseCaseProvider.get(), calculateYearlyDaylightProvider.get(), repositoryProvider.get());
  }

  public static MainViewModel_Factory create(
      Provider<GetLocationsUseCase> getLocationsUseCaseProvider,
      Provider<CalculateYearlyDaylightUseCase> calculateYearlyDaylightProvider,
      Provider<LocationRepository> repositoryProvider) {
    return new MainViewModel_Factory(getLocationsUseCaseProvider, calculateYearlyDaylightProvider, repositoryProvider);
  }

  /**
   * Argument order must match the MainViewModel constructor.
   */
  public static MainViewModel newInstance(GetLocationsUseCase getLocationsUseCase,
      CalculateYearlyDaylightUseCase calculateYearlyDaylight, LocationRepository repository) {
    return new MainViewModel(getLocationsUseCase, calculateYearlyDaylight, repository);
  }
}
