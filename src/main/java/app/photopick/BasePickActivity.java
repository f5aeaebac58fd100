/*
 * A static map of pick states whose entries go once their key is unreachable.
 */
package app.photopick;

import java.util.WeakHashMap;

/** Pick state per screen that asked for a photo. */
public class BasePickActivity {
    public static final WeakHashMap<Object, Object> pickStates = new WeakHashMap<>();
}
