/*
 * equals and hashCode use the path alone, so name and enabled do not count and a set holds at most
 * one folder per path.
 */
package app.model;

/**
 * A folder the music scan looks into; two folders are equal when their paths are.
 */
public class MusicFolder {
    private String path;
    private String name;
    /**
     * Each folder starts enabled, and this class has no setter that turns it off.
     */
    private boolean enabled = true;

    public MusicFolder() {
    }

    public MusicFolder(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean equals(Object o) {
        // A null path makes equals false for every argument, while hashCode gives 0 for it.
        return o instanceof MusicFolder && path != null && path.equals(((MusicFolder) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
