/*
 * Builds AddLocationViewModel instances for the dependency graph: get() takes a Geocoder, a
 * FusedLocationProviderClient and a LocationRepository from the three stored providers and passes
 * them to newInstance, which calls the constructor. create wraps the providers in a new factory,
 * and newInstance lets callers that already hold the three dependencies build the view model
 * directly.
 */
package com.alvevex.ui.addlocation;

import android.location.Geocoder;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.alvevex.data.repository.LocationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddLocationViewModel_Factory implements Factory<AddLocationViewModel> {
  private final Provider<Geocoder> geocoderProvider;

  private final Provider<FusedLocationProviderClient> fusedLocationClientProvider;

  private final Provider<LocationRepository> repositoryProvider;

  public AddLocationViewModel_Factory(Provider<Geocoder> geocoderProvider,
      Provider<FusedLocationProviderClient> fusedLocationClientProvider,
      Provider<LocationRepository> repositoryProvider) {
    this.geocoderProvider = geocoderProvider;
    this.fusedLocationClientProvider = fusedLocationClientProvider;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Each call asks every provider once, in constructor argument order, and returns a new view
   * model; whether the dependencies themselves are shared depends on the providers.
   */
  @Override
  public AddLocationViewModel get() {
    return newInstance(geocoderProvider.get(), fusedLocationClientProvider.get(), repositoryProvider.get());
  }

  public static AddLocationViewModel_Factory create(Provider<Geocoder> geocoderProvider,
      Provider<FusedLocationProviderClient> fusedLocationClientProvider,
      Provider<LocationRepository> repositoryProvider) {
    return new AddLocationViewModel_Factory(geocoderProvider, fusedLocationClientProvider, repositoryProvider);
  }

  public static AddLocationViewModel newInstance(Geocoder geocoder,
      FusedLocationProviderClient fusedLocationClient, LocationRepository repository) {
    return new AddLocationViewModel(geocoder, fusedLocationClient, repository);
  }
}
