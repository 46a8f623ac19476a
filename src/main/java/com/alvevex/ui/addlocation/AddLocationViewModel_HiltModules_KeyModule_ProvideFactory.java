/*
 * Supplies the KeyModule entry: get and provide both return KeyModule.provide(), which is true,
 * and create hands out one shared factory.
 */
package com.alvevex.ui.addlocation;

import dagger.internal.Factory;

public final class AddLocationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AddLocationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AddLocationViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class defers building the single instance until create first reads it.
   */
  private static final class InstanceHolder {
    private static final AddLocationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddLocationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
