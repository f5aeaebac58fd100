/*
 * Drives a LockPatternView through two draws. onPatternDetected keeps the first pattern's numeric
 * form in firstPattern, then compares the second draw against it. A first draw with fewer than
 * MIN_CELLS dots is rejected, and a mismatched second draw sends the user back to step one. Only
 * an equal second draw saves the string and closes the screen.
 */
package com.zalmerix.launcher.locker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;
import android.widget.Toast;

import com.zalmerix.launcher.R;

import java.util.ArrayList;

/**
 * Sets the unlock pattern: drawn once, then again to confirm. The confirmed pattern is stored as
 * its cell numbers under pref_common_change_unlock_pattern in the default preferences, where the
 * kid zone's pattern dialogs read it.
 */
public class ChooseLockPattern extends Activity implements LockPatternView.OnPatternListener {
    public static final String PREF_UNLOCK_PATTERN = "pref_common_change_unlock_pattern";
    /**
     * Only the first draw is checked against this count. The confirmation only has to be equal.
     */
    public static final int MIN_CELLS = 4;

    public TextView headerText;
    public LockPatternView lockPatternView;
    /** The first drawing while it waits for its confirmation, else null. */
    public String firstPattern;

    public static void startChooseLockActivity(Context context) {
        context.startActivity(new Intent(context, ChooseLockPattern.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The cells as their numbers 1-9 in the order drawn, e.g. "1235". */
    public static String getNumericPwd(ArrayList<?> pattern) {
        StringBuilder pwd = new StringBuilder();
        for (Object item : pattern) {
            // The list is typed ArrayList<?>, so this cast requires its items to be
            // LockPatternView cells.
            LockPatternView.Cell cell = (LockPatternView.Cell) item;
            // Rows and columns run 0 to 2 and map to 1 to 9 row by row, so row 1, column 2 gives
            // 6. Each cell is one digit, so the string's length equals the pattern's size.
            pwd.append(cell.row * 3 + cell.column + 1);
        }
        return pwd.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_lock_pattern);
        headerText = findViewById(R.id.lock_pattern_header);
        lockPatternView = findViewById(R.id.lock_pattern_view);
        lockPatternView.setOnPatternListener(this);
        headerText.setText(R.string.lock_pattern_draw);
    }

    @Override
    public void onPatternStart() {
    }

    @Override
    public void onPatternCleared() {
    }

    @Override
    public void onPatternDetected(ArrayList<?> pattern) {
        // Computed before the branch because the first step stores it and the second step compares
        // against it.
        String pwd = getNumericPwd(pattern);
        if (firstPattern == null) {
            if (pattern.size() < MIN_CELLS) {
                // Wrong mode only recolours the drawing. The next touch down clears it.
                lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                headerText.setText(R.string.lock_pattern_too_short);
                return;
            }
            firstPattern = pwd;
            // clearPattern also calls back onPatternCleared on this listener, which does nothing.
            lockPatternView.clearPattern();
            headerText.setText(R.string.lock_pattern_confirm);
        } else if (firstPattern.equals(pwd)) {
            // commit writes synchronously, so the pattern is stored before finish closes the
            // screen.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString(PREF_UNLOCK_PATTERN, pwd).commit();
            Toast.makeText(this, R.string.lock_pattern_saved, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // Dropping the first draw sends the user back to the first step, not just to the
            // confirmation.
            firstPattern = null;
            lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
            headerText.setText(R.string.lock_pattern_mismatch);
        }
    }
}
