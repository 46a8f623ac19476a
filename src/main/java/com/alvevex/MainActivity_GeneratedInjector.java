/*
 * Declares the member-injection method that ActivityC implements for a MainActivity.
 */
package com.alvevex;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
