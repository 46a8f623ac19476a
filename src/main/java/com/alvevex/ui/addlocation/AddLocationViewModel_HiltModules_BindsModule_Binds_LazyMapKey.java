/*
 * Gives the binding's map key as a string that must match the class's full name.
 */
package com.alvevex.ui.addlocation;

public final class AddLocationViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static AddLocationViewModel keepFieldType;

  public static String lazyClassKeyName = "com.alvevex.ui.addlocation.AddLocationViewModel";
}
