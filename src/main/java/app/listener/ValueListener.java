/*
 * A second subtype of BaseCrollerListener that declares no members of its own.
 */
package app.listener;

public interface ValueListener extends BaseCrollerListener{

}
