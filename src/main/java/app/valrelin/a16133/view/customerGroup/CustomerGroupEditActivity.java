/*
 * Reads the group name, id and requirement from the starting intent. It shows the name as the
 * toolbar title, and in one text view it shows the id and the requirement serialized to JSON with
 * fastjson.
 */
package app.valrelin.a16133.view.customerGroup;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import app.valrelin.a16133.R;
import app.valrelin.a16133.base.BaseActivity;

/** Group editor: the plainest screen, showing the group and the conditions it was handed. */
public class CustomerGroupEditActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain_detail;
    }

    @Override
    protected void initData() {
        // A missing groupId shows as 0, and a missing requirement extra is serialized as the text
        // null.
        setToolbarTitle((Toolbar) findViewById(R.id.toolbar), getIntent().getStringExtra("groupName"));
        ((TextView) findViewById(R.id.plain_text_tv)).setText(getIntent().getIntExtra("groupId", 0) + "\n"
                + JSON.toJSONString(getIntent().getSerializableExtra("requirement")));
    }
}
