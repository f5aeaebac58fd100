/*
 * Only two string constants live here, and no code in this class reads them.
 */
package com.welrovan.theme.store;

/** The sibling launchers' store modules. */
public final class StoreUtils {
    public static final String import_module_store_note10 = "launcher.note10.launcher";
    public static final String import_module_store_d3d = "launcher.d3d.launcher";
}
