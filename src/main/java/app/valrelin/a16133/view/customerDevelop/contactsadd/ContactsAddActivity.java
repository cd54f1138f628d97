/*
 * Lists every phone-number row from the device contacts, sorted by display name. A tap returns
 * that row's number to the caller through setResult, reduced to digits and at most its last 11,
 * and then closes the screen. The shown rows and the numbers list are filled in the same loop, so
 * a list position indexes both.
 */
package app.valrelin.a16133.view.customerDevelop.contactsadd;

import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import app.valrelin.a16133.R;
import app.valrelin.a16133.base.BaseActivity;

/**
 * The people of the device's contacts; the picked one's mobile number goes back as key_word,
 * with result code 9.
 */
public class ContactsAddActivity extends BaseActivity {
    /**
     * The result code is 9 rather than RESULT_OK, so the caller has to compare against this
     * constant.
     */
    public static final int RESULT_PICKED = 9;

    /**
     * Runs parallel to the adapter's rows: index i holds the raw number shown in row i.
     */
    private final List<String> numbers = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_list;
    }

    @Override
    protected void initData() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        getStatusBarHelper().setupToolbar(toolbar, false);
        setToolbarTitle(toolbar, "选择联系人");
        List<String> rows = new ArrayList<>();
        // Reads phone rows rather than contacts, so a contact with several numbers appears once
        // per number.
        try (Cursor cursor = getContentResolver().query(Phone.CONTENT_URI, new String[]{Phone.DISPLAY_NAME, Phone.NUMBER},
                null, null, Phone.DISPLAY_NAME)) {
            while (cursor != null && cursor.moveToNext()) {
                rows.add(cursor.getString(0) + "    " + cursor.getString(1));
                numbers.add(cursor.getString(1));
            }
        }
        ListView listView = findViewById(R.id.invite_list_lv);
        listView.setEmptyView(findViewById(R.id.invite_list_empty_tv));
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // digits only, without a country code
                String number = numbers.get(position).replaceAll("\\D", "");
                // Keeps only the last 11 digits, so the 13 digits "0012345678901" become
                // "12345678901". Shorter numbers stay as they are, and a number with no digits
                // returns an empty string.
                if (number.length() > 11) {
                    number = number.substring(number.length() - 11);
                }
                setResult(RESULT_PICKED, new Intent().putExtra("key_word", number));
                finish();
            }
        });
    }
}
