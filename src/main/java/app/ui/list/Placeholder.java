/*
 * Declares an empty package-private class with no members.
 */
package app.ui.list;

class Placeholder {
}
