/*
 * Only holds state for a category screen: a loading dialog, its theme list, and a static page
 * counter shared by every instance.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.app.Dialog;

import java.util.ArrayList;

/** The themes of one store category, loaded page by page; themes is null until the first answer. */
public class ThemeEachCategoryActivity extends Activity {
    public static int currentPage;
    public Dialog loadingDialog;
    public ArrayList<Object> themes;
}
