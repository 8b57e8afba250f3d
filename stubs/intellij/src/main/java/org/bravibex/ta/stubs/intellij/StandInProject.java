/*
 * Stand-in for an IntelliJ project (IntelliJ is not served): a folder, and one instance of each project
 * service that plugin.xml registers, made with its (Project) or no-argument constructor on first use.
 */
package org.bravibex.ta.stubs.intellij;

import com.intellij.openapi.project.Project;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class StandInProject implements Project {
  private final File folder;
  private final List<Class<?>> serviceClasses;
  private final Map<Class<?>, Object> services = new HashMap<>();

  StandInProject(File folder, List<Class<?>> serviceClasses) {
    this.folder = folder;
    this.serviceClasses = serviceClasses;
  }

  @Override
  public String getBasePath() {
    return folder.getPath().replace(File.separatorChar, '/');
  }

  @Override
  public synchronized <T> T getService(Class<T> serviceClass) {
    for (Class<?> implementation : serviceClasses) {
      if (serviceClass.isAssignableFrom(implementation)) {
        return serviceClass.cast(services.computeIfAbsent(implementation, this::create));
      }
    }
    return null;
  }

  private Object create(Class<?> implementation) {
    try {
      try {
        return implementation.getConstructor(Project.class).newInstance(this);
      } catch (NoSuchMethodException e) {
        return implementation.getConstructor().newInstance();
      }
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot create project service " + implementation.getName(), e);
    }
  }
}
