// Stand-in for the u1city Android framework (not served): province, city and district wheels.
package com.u1city.androidframe.Component.wheelview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

/**
 * Three wheels over the regions of the app's assets/region.json, a list of
 * {"name", "cities": [{"name", "areas": [...]}]}; a wheel that turns refills the ones after it.
 */
public class CityWheelPicker {
    public interface OnCityPickedListener {
        void onPicked(String province, String city, String area, String pickedString);

        void onCancel();
    }

    private final LinearLayout contentView;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private JSONArray provinces = new JSONArray();
    private OnCityPickedListener listener;

    public CityWheelPicker(Context context) {
        try (InputStream in = context.getAssets().open("region.json")) {
            provinces = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (Exception e) {
            // no regions to pick from
        }
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.addView(button(context, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
            }
        }), new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(button(context, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] picked = new String[3];
                for (int i = 0; i < 3; i++) {
                    picked[i] = wheels[i].getDisplayedValues()[wheels[i].getValue()];
                }
                listener.onPicked(picked[0], picked[1], picked[2], picked[0] + " " + picked[1] + " " + picked[2]);
            }
        }));
        contentView.addView(bar);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            final int level = i;
            wheels[i] = new NumberPicker(context);
            wheels[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    fill(level + 1);
                }
            });
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, -2, 1));
        }
        contentView.addView(row);
        fill(0);
    }

    public View getContentView() {
        return contentView;
    }

    public void setOnCityPickedListener(OnCityPickedListener listener) {
        this.listener = listener;
    }

    /** Fills the wheel of the level (0 province, 1 city, 2 district) and those after it. */
    private void fill(int level) {
        if (level > 2) {
            return;
        }
        JSONArray items = provinces;
        for (int i = 0; i < level; i++) {
            JSONObject parent = items.optJSONObject(wheels[i].getValue());
            items = parent == null ? null : parent.optJSONArray(i == 0 ? "cities" : "areas");
            items = items == null ? new JSONArray() : items;
        }
        String[] names = new String[Math.max(1, items.length())];
        for (int i = 0; i < names.length; i++) {
            JSONObject item = items.optJSONObject(i);
            names[i] = item != null ? item.optString("name") : items.optString(i);
        }
        wheels[level].setDisplayedValues(null);
        wheels[level].setMinValue(0);
        wheels[level].setMaxValue(names.length - 1);
        wheels[level].setDisplayedValues(names);
        wheels[level].setValue(0);
        fill(level + 1);
    }

    private static TextView button(Context context, String text, View.OnClickListener onClick) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(16);
        button.setPadding(40, 30, 40, 30);
        button.setOnClickListener(onClick);
        return button;
    }
}
