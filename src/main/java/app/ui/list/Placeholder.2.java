package app.ui.list;

/**
 * Empty package-private class with no members.
 */
class Placeholder {
}
