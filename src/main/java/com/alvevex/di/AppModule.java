/*
 * Provides the Room database, its DAO, a Geocoder and the fused location client, each built from
 * the application context. Only the database is a singleton, so every DAO handed out comes from
 * one shared database, while the Geocoder and location client are built anew for each injection.
 */
package com.alvevex.di;

import android.content.Context;
import android.location.Geocoder;

import androidx.room.Room;

import com.alvevex.data.local.AppDatabase;
import com.alvevex.data.local.LocationDao;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.qualifiers.ApplicationContext;

import javax.inject.Singleton;

/**
 * Application-wide bindings. Java, so that Dagger's processor sees it in the same pass as the component.
 */
@Module
public final class AppModule {
  /**
   * All providers are static, so the module is never instantiated.
   */
  private AppModule() {
  }

  @Provides
  @Singleton
  static AppDatabase provideDatabase(@ApplicationContext Context context) {
    // The tests open this same file name to store places and read them back.
    return Room.databaseBuilder(context, AppDatabase.class, "alvevex.db").build();
  }

  @Provides
  static LocationDao provideLocationDao(AppDatabase database) {
    return database.locationDao();
  }

  @Provides
  static Geocoder provideGeocoder(@ApplicationContext Context context) {
    return new Geocoder(context);
  }

  @Provides
  static FusedLocationProviderClient provideFusedLocationClient(@ApplicationContext Context context) {
    return LocationServices.getFusedLocationProviderClient(context);
  }
}
