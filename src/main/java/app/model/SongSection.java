package app.model;

/**
 * A section of the search list, named by its label.
 */
public class SongSection {
    private String label;

    public String getLabel() {
        return label;
    }
}
