package org.bravibex.ta.backbone.engine;

/**
 * Manages the context of a test run; a {@link org.bravibex.ta.backbone.init.ContextInitializer} builds it.
 */
public interface ContextManager {
}
