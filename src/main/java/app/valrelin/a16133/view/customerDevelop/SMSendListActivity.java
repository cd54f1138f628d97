/*
 * Fetches the first page of the current guider's SMS invitation records once, when the screen
 * initializes, and shows each one as a single text row. The HTTP callback builds the ListView's
 * adapter when the call succeeds. On failure it shows a toast and leaves the list without an
 * adapter, so the empty view set beforehand stays visible.
 */
package app.valrelin.a16133.view.customerDevelop;

import android.support.v7.widget.Toolbar;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.valrelin.a16133.R;
import app.valrelin.a16133.api.ApiManager;
import app.valrelin.a16133.base.BaseActivity;
import app.valrelin.a16133.core.AppSession;

/**
 * The SMS invitations the guider has sent, newest first, from the server.
 */
public class SMSendListActivity extends BaseActivity {
    /**
     * Only page 1 is ever requested, so at most this many records are asked for and no further
     * pages are loaded.
     */
    private static final int PAGE_SIZE = 50;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_list;
    }

    @Override
    protected void initData() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        getStatusBarHelper().setupToolbar(toolbar, false);
        setToolbarTitle(toolbar, getString(R.string.send_record));
        final ListView listView = findViewById(R.id.invite_list_lv);
        listView.setEmptyView(findViewById(R.id.invite_list_empty_tv));
        ApiManager.getInstance().getSmsInviteList(AppSession.getGuider().getGuiderId(), 1, PAGE_SIZE, new HttpCallback(this, true) {
            @Override
            public void onResult(HttpResult result) throws Exception {
                // The payload must be a JSON object holding a "list" array; a missing key or
                // malformed data throws out of onResult before any adapter is set.
                JSONArray rows = new JSONObject(result.getData()).getJSONArray("list");
                List<String> items = new ArrayList<>();
                for (int i = 0; i < rows.length(); i++) {
                    // Each row reads "phone    time", with four spaces between; both keys must
                    // exist in every entry or getString throws.
                    items.add(rows.getJSONObject(i).getString("phone") + "    " + rows.getJSONObject(i).getString("time"));
                }
                // A new adapter replaces any earlier one, and an empty list leaves the empty view
                // showing.
                listView.setAdapter(new ArrayAdapter<>(SMSendListActivity.this, android.R.layout.simple_list_item_1, items));
            }

            @Override
            public void onError(int statusCode) {
                showToast(R.string.operate_fail_please_retry_later);
            }
        });
    }
}
