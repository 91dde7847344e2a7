/*
 * Keeps one process-wide LibraryComponent, built from an AndroidModule around the given Context,
 * so PeldeliaRouter objects can receive their RouterInitializer. createInstance has to be called
 * before getInstance, which otherwise returns null.
 */
package com.peldelia.android.core;

import android.content.Context;

import com.peldelia.android.routing.PeldeliaRouter;

/**
 * This is used to instantiate a component that be injected into sub-libraries.
 */
public class DependencyInjector {

  private static DependencyInjector instance;

  private LibraryComponent component;

  private DependencyInjector(Context context) {
    component = DaggerDependencyInjector_LibraryComponent.builder()
        .androidModule(new AndroidModule(context))
        .build();
  }

  /**
   * Once an instance exists, later calls do nothing, whatever Context they pass.
   */
  static void createInstance(Context context) {
    if (instance == null) {
      instance = new DependencyInjector(context);
    }
  }

  static DependencyInjector getInstance() {
    return instance;
  }

  LibraryComponent component() {
    return component;
  }

  public interface LibraryComponent {

    void inject(PeldeliaRouter object);
  }
}
