/*
 * A mutable, serializable record of one store entry. Both list fields start as empty lists, not
 * null, so callers can add to them at once; every other field keeps its Java default until it is
 * assigned.
 */
package model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A theme or icon pack as the store lists it. It travels to the apply and download screens in the
 * "theme_data" extra.
 */
public class ThemeInfo implements Serializable {
    public String name;
    public String pkg;
    public boolean applied;
    /** The entry's position in its list. */
    public int index;
    public boolean enabled;
    public String dir;
    public String zipUrl;
    public String preview;
    public ArrayList<String> previews = new ArrayList<>();
    public double ratio;
    public String category;
    public ArrayList<String> categories = new ArrayList<>();
    public int id;
    public int likeCount;
    public long lastModified;
    public boolean downloadable;
    public String downloadUrl;
    /** The download comes from the first address (true) or the second. */
    public boolean primarySource;
}
