/*
 * Fills a titleless dialog with a vertical list of rows, one per level from 1 to a given maximum,
 * and marks the current level as selected. setMaxLevel rebuilds the rows and then re-applies the
 * stored current level, so the two setters may be called in either order. A tap only calls the
 * listener and leaves the dialog open.
 */
package app.valrelin.a16133.view.customerGroup;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.a16133.R;

/** The levels 1 to the highest, the current one marked; tapping one reports it. */
public class LevelPickerDialog extends Dialog {
    private final LinearLayout levels;
    private final OnLevelSelectListener listener;
    /**
     * The current level is kept so that a rebuild in setMaxLevel can mark it again. It is 0 until
     * set, which marks no row.
     */
    private int currentLevel;

    public LevelPickerDialog(Context context, OnLevelSelectListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.listener = listener;
        levels = new LinearLayout(context);
        levels.setOrientation(LinearLayout.VERTICAL);
        levels.setBackgroundResource(R.color.white);
        setContentView(levels);
    }

    public void setMaxLevel(int maxLevel) {
        levels.removeAllViews();
        for (int level = 1; level <= maxLevel; level++) {
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_level, levels, false);
            row.setText(String.valueOf(level));
            // A final copy of the loop value, so each click listener reports its own level.
            final int picked = level;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onLevelSelect(picked);
                }
            });
            levels.addView(row);
        }
        setCurrentLevel(currentLevel);
    }

    public void setCurrentLevel(int level) {
        currentLevel = level;
        for (int i = 0; i < levels.getChildCount(); i++) {
            // Child i shows level i + 1, so level 3 selects child 2; a level outside 1 to the row
            // count selects nothing.
            levels.getChildAt(i).setSelected(i + 1 == level);
        }
    }

    public interface OnLevelSelectListener {
        void onLevelSelect(int level);
    }
}
