// Stand-in for the IntelliJ Platform API (not served): loads icons from the class path.
package com.intellij.openapi.util;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class IconLoader {
  private IconLoader() {
  }

  public static Icon getIcon(String path) {
    return new ImageIcon(IconLoader.class.getResource(path));
  }
}
