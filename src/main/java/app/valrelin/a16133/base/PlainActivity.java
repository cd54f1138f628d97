/*
 * Shows a titled toolbar and every intent extra as "key：value", one per line, in key order.
 */
package app.valrelin.a16133.base;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import java.util.TreeSet;

import app.valrelin.a16133.R;

/**
 * The plainest screen: its title and what it was handed, one extra a line.
 */
public abstract class PlainActivity extends BaseActivity {

    protected abstract String screenTitle();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain_detail;
    }

    @Override
    protected void initData() {
        setToolbarTitle((Toolbar) findViewById(R.id.toolbar), screenTitle());
        StringBuilder text = new StringBuilder();
        Bundle extras = getIntent().getExtras();
        // A TreeSet sorts the keys, so the lines come in a fixed order. With no extras the set is
        // empty and the text is blank. Example: extras b=2 and a=1 give "a：1" and then "b：2".
        for (String key : extras == null ? new TreeSet<String>() : new TreeSet<>(extras.keySet())) {
            text.append(key).append("：").append(extras.get(key)).append('\n');
        }
        ((TextView) findViewById(R.id.plain_text_tv)).setText(text.toString().trim());
    }
}
