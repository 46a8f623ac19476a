/*
 * Declares the single injection method that SingletonC implements to fill an AlveVexApp's members.
 */
package com.alvevex;

public interface AlveVexApp_GeneratedInjector {
  void injectAlveVexApp(AlveVexApp alveVexApp);
}
