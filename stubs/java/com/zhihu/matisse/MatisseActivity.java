// Stand-in for Matisse (not served): the picker screen. It lists the files of the device's picture
// folder (the gallery: pictures and videos) with the asked extensions; a tap chooses or unchooses one (up to the maximum), 完成 hands
// back the chosen paths in the order they were chosen.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class MatisseActivity extends Activity {
    private final List<File> files = new ArrayList<>();
    private final ArrayList<String> chosen = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent.getIntExtra("theme", 0) != 0) {
            setTheme(intent.getIntExtra("theme", 0));
        }
        super.onCreate(savedInstanceState);
        final int max = intent.getIntExtra("max", 1);
        List<String> extensions = intent.getStringArrayListExtra("extensions");
        // Only files lying directly in the public Pictures folder are listed, matched by extension
        // and shown as names; Matisse proper queries the MediaStore for the chosen media types
        // across all albums and shows thumbnails.
        File[] all = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (all != null) {
            Arrays.sort(all);
        }
        List<String> names = new ArrayList<>();
        for (int i = 0; all != null && i < all.length; i++) {
            String name = all[i].getName();
            String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            if (all[i].isFile() && extensions != null && extensions.contains(extension)) {
                files.add(all[i]);
                names.add(name);
            }
        }
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        String kind = extensions != null && extensions.contains("mp4") ? "视频" : "图片";
        title.setText(names.isEmpty() ? "相册中没有" + kind : "选择" + kind + "（最多" + max + (kind.equals("视频") ? "个）" : "张）"));
        title.setPadding(32, 32, 32, 32);
        page.addView(title);
        final ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = files.get(position).getAbsolutePath();
                if (!list.isItemChecked(position)) {
                    chosen.remove(path);
                } else if (chosen.size() >= max) {
                    list.setItemChecked(position, false);
                    Toast.makeText(MatisseActivity.this, "最多只能选择" + max + "张", Toast.LENGTH_SHORT).show();
                } else {
                    chosen.add(path);
                }
            }
        });
        page.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, chosen));
                finish();
            }
        });
        page.addView(done);
        setContentView(page);
    }
}
