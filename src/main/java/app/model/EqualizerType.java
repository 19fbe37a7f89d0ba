package app.model;

/**
 * A named equalizer setting: one level per band (millibels) and the background drawable of its
 * chip in the type list.
 */
public class EqualizerType {
    private String name;
    private int icon;
    private int[] values;

    public EqualizerType(String name, int icon, int[] values) {
        this.name = name;
        this.icon = icon;
        this.values = values;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public int[] getValues() {
        return values;
    }
}
