// Stand-in for the IntelliJ Platform API (not served): a context handed along with a completion request.
package com.intellij.util;

public class ProcessingContext {
}
