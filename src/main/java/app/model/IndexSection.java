package app.model;

/**
 * A letter of the fast-scroll index and the first list position starting with it.
 */
public class IndexSection {
    private final int position;
    private final String letter;
    private final boolean selected;

    public IndexSection(int position, String letter, boolean selected) {
        this.position = position;
        this.letter = letter;
        this.selected = selected;
    }
}
