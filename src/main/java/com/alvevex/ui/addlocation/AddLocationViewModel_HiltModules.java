/*
 * Registers AddLocationViewModel in Hilt's view model maps: BindsModule maps the class key to the
 * instance typed as ViewModel, and KeyModule maps the same key to true in the key set.
 */
package com.alvevex.ui.addlocation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AddLocationViewModel_HiltModules {
  private AddLocationViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AddLocationViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AddLocationViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is a constant true, so the key itself carries the information.
     */
    @Provides
    @IntoMap
    @LazyClassKey(AddLocationViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
