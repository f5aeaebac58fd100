/*
 * A data holder with one field, dispatcher, of type TargetRef.
 */
package app.photopick;

import app.click.TargetRef;

/** The pick state saved for one crop screen: the listener that gets the picked photo. */
public class CropPhotoPrefs {
    public TargetRef dispatcher;
}
