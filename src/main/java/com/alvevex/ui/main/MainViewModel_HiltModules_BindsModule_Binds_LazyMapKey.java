/*
 * Class-name string key for the binds entry; must match MainViewModel's full name.
 */
package com.alvevex.ui.main;

public final class MainViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static MainViewModel keepFieldType;

  public static String lazyClassKeyName = "com.alvevex.ui.main.MainViewModel";
}
