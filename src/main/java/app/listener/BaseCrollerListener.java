package app.listener;

/**
 * Common parent of ChangeListener and ValueListener; it declares no method.
 */
public interface BaseCrollerListener {
}
