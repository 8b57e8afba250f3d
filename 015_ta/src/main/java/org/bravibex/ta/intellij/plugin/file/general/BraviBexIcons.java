/*
 * Loads the plugin's file icon once from a classpath resource and exposes it as a shared constant.
 */
package org.bravibex.ta.intellij.plugin.file.general;

import com.intellij.openapi.util.IconLoader;

import javax.swing.Icon;

public class BraviBexIcons {

    private BraviBexIcons() {
        throw new IllegalStateException("Utility class");
    }

    public static final Icon FILE = IconLoader.getIcon("/org/bravibex/ta/intellij/plugin/icons/ta_icon.png");
}
