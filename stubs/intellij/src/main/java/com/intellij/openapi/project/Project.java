// Stand-in for the IntelliJ Platform API (not served): an open project.
package com.intellij.openapi.project;

public interface Project {
  String getBasePath();

  /** The project's instance of a service registered as a project service. */
  <T> T getService(Class<T> serviceClass);
}
