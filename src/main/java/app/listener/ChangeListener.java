/*
 * Adds no methods of its own to BaseCrollerListener; it is a marker subtype.
 */
package app.listener;

public interface ChangeListener extends BaseCrollerListener {
}
