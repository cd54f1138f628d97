// Stand-in for the u1city Android framework (not served): province, city and district wheels.
package com.u1city.androidframe.Component.wheelview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Three wheels over the regions of the app's assets/region.json, a list of
 * {"name", "cities": [{"name", "areas": [...]}]}; a province's wheel turning refills the
 * wheels after it.
 */
public class CityWheelPicker {
    public interface OnCityPickedListener {
        void onPicked(String province, String city, String area, String pickedString);

        void onCancel();
    }

    private final LinearLayout contentView;
    private final NumberPicker provinceWheel;
    private final NumberPicker cityWheel;
    private final NumberPicker areaWheel;
    private JSONArray provinces;
    private OnCityPickedListener listener;

    public CityWheelPicker(Context context) {
        try (InputStream in = context.getAssets().open("region.json")) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            provinces = new JSONArray(bytes.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            provinces = new JSONArray();
        }
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.addView(button(context, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        }), new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(button(context, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    String province = name(provinces.optJSONObject(provinceWheel.getValue()));
                    String city = name(cities().optJSONObject(cityWheel.getValue()));
                    String area = areas().optString(areaWheel.getValue());
                    listener.onPicked(province, city, area, province + " " + city + " " + area);
                }
            }
        }), new LinearLayout.LayoutParams(0, -2, 1));
        ((TextView) bar.getChildAt(1)).setGravity(Gravity.END);
        contentView.addView(bar);
        LinearLayout wheels = new LinearLayout(context);
        provinceWheel = wheel(context, wheels);
        cityWheel = wheel(context, wheels);
        areaWheel = wheel(context, wheels);
        contentView.addView(wheels);
        String[] names = new String[provinces.length()];
        for (int i = 0; i < names.length; i++) {
            names[i] = name(provinces.optJSONObject(i));
        }
        fill(provinceWheel, names);
        fillCities();
        provinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities();
            }
        });
        cityWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillAreas();
            }
        });
    }

    public View getContentView() {
        return contentView;
    }

    public void setOnCityPickedListener(OnCityPickedListener listener) {
        this.listener = listener;
    }

    private JSONArray cities() {
        JSONObject province = provinces.optJSONObject(provinceWheel.getValue());
        return province == null ? new JSONArray() : province.optJSONArray("cities");
    }

    private JSONArray areas() {
        JSONObject city = cities().optJSONObject(cityWheel.getValue());
        return city == null ? new JSONArray() : city.optJSONArray("areas");
    }

    private void fillCities() {
        JSONArray cities = cities();
        String[] names = new String[cities.length()];
        for (int i = 0; i < names.length; i++) {
            names[i] = name(cities.optJSONObject(i));
        }
        fill(cityWheel, names);
        fillAreas();
    }

    private void fillAreas() {
        JSONArray areas = areas();
        String[] names = new String[areas.length()];
        for (int i = 0; i < names.length; i++) {
            names[i] = areas.optString(i);
        }
        fill(areaWheel, names);
    }

    private static String name(JSONObject item) {
        return item == null ? "" : item.optString("name");
    }

    private static void fill(NumberPicker wheel, String[] names) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, names.length - 1));
        wheel.setDisplayedValues(names.length == 0 ? new String[]{""} : names);
        wheel.setValue(0);
    }

    private static NumberPicker wheel(Context context, LinearLayout parent) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, -2, 1));
        return wheel;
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
