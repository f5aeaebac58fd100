package app.favorite;

import java.util.ArrayList;

public class FavoriteStore {
    public final ArrayList<AppChangeListener> listeners = new ArrayList<>();
}
