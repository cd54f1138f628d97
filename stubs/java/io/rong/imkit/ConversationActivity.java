// Stand-in for the IM service's conversation screen (the RongCloud IM kit is not served and the
// IM service is not rebuilt): a plain screen that names the conversation it was opened for.
package io.rong.imkit;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ConversationActivity extends Activity {
    public static final String EXTRA_TARGET_ID = "targetId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(EXTRA_TARGET_ID));
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra(EXTRA_TARGET_ID));
        setContentView(text);
    }
}
