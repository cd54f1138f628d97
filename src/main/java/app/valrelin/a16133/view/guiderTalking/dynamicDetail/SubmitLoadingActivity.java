/*
 * Runs a chain of uploads, one picture at a time. next() uploads the picture at index
 * picUrls.size() from the shared BitmapHolder list, appends the returned address, and calls itself
 * again until every picture is up; it then does the final step chosen by the photos extra. Every
 * call uses the inner Callback, whose errors stop the chain and show the retry panel. Retry
 * re-enters next(), which resumes at the first picture not yet uploaded, because picUrls keeps
 * every address that succeeded.
 */
package app.valrelin.a16133.view.guiderTalking.dynamicDetail;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.u1city.androidframe.common.image.BitmapUtils;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResult;

import java.util.ArrayList;
import java.util.List;

import app.valrelin.a16133.R;
import app.valrelin.a16133.api.ApiManager;
import app.valrelin.a16133.base.BaseActivity;
import app.valrelin.a16133.model.javabean.ProductInfoBean;
import app.valrelin.a16133.model.javabean.guiderTalking.DynamicDetailAddingInfoBean;
import app.valrelin.a16133.presenter.photo.BitmapHolder;

/**
 * Uploads the pictures of BitmapHolder.submitBitmaps, then by the "photos" extra: "nophoto"
 * publishes the dynamic ("info", "ductInfoList") and opens the success screen, "yesphoto" hands the
 * picture's address back as "picUrl", "sendAllCamera" sends the picture to the customers of
 * "tagIds" / "groupId". A failure shows the server's message with retry and leave.
 */
public class SubmitLoadingActivity extends BaseActivity {
    /**
     * Holds the uploaded addresses in upload order. Its size doubles as the index of the next
     * picture to send, so it grows by exactly one per successful upload.
     */
    private final List<String> picUrls = new ArrayList<>();
    private TextView loadingTv;
    private View failedLl;
    private View loadingPb;
    /**
     * Read once at start; a value that matches none of the branches in next() leaves only the
     * loading text once uploads finish.
     */
    private String photos;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit_loading;
    }

    @Override
    protected void initData() {
        photos = getIntent().getStringExtra("photos");
        loadingTv = (TextView) findViewById(R.id.loading_tv);
        failedLl = findViewById(R.id.failed_ll);
        loadingPb = findViewById(R.id.loading_pb);
        findViewById(R.id.retry_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        findViewById(R.id.leave_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Starts the chain as soon as the screen opens.
        next();
    }

    /** Uploads the next picture, or submits once all are up. */
    private void next() {
        // Clears any earlier failure panel, since retry also comes through here.
        failedLl.setVisibility(View.GONE);
        loadingPb.setVisibility(View.VISIBLE);
        int count = BitmapHolder.submitBitmaps.size();
        // For example, with 3 bitmaps and 1 already uploaded, this uploads index 1 and shows 2/3.
        if (picUrls.size() < count) {
            loadingTv.setText("正在上传图片 " + (picUrls.size() + 1) + "/" + count);
            // Sends the picture at the next index as a Base64 string.
            ApiManager.getInstance().uploadImage(new Callback() {
                @Override
                public void onResult(HttpResult result) throws Exception {
                    // The address comes from the result's "all" field. Recursing from the callback
                    // keeps only one upload in flight at a time.
                    picUrls.add(result.getString("all"));
                    next();
                }
            }, BitmapUtils.toBase64(BitmapHolder.submitBitmaps.get(picUrls.size())), "0");
        } else if ("nophoto".equals(photos)) {
            publish();
        } else if ("yesphoto".equals(photos)) {
            // Only the first address goes back, or an empty string when there were no pictures.
            setResult(RESULT_OK, new Intent().putExtra("picUrl", picUrls.isEmpty() ? "" : picUrls.get(0)));
            finish();
        } else if ("sendAllCamera".equals(photos)) {
            loadingTv.setText("正在发送");
            // tagIds and groupId are passed exactly as the intent holds them, which is null when
            // absent. On success the toast shows the result's customerNum before the screen
            // closes.
            ApiManager.getInstance().sendPictureToCustomers(getIntent().getStringExtra("tagIds"), getIntent().getStringExtra("groupId"),
                    picUrls.isEmpty() ? "" : picUrls.get(0), new Callback() {
                        @Override
                        public void onResult(HttpResult result) throws Exception {
                            showToast("已发送给" + result.getString("customerNum") + "位顾客");
                            finish();
                        }
                    });
        }
    }

    private void publish() {
        loadingTv.setText("正在发布");
        DynamicDetailAddingInfoBean info = (DynamicDetailAddingInfoBean) getIntent().getSerializableExtra("info");
        // A missing info extra publishes empty content.
        final String content = info == null ? "" : info.getContent();
        List<?> products = (List<?>) getIntent().getSerializableExtra("ductInfoList");
        List<String> itemIds = new ArrayList<>();
        // The extra must hold ProductInfoBean entries or the cast throws; a missing list gives no
        // item ids.
        for (int i = 0; products != null && i < products.size(); i++) {
            itemIds.add(((ProductInfoBean) products.get(i)).getLocalItemId());
        }
        // Picture addresses and item ids are each sent as a single comma-joined string.
        ApiManager.getInstance().publishDynamic(content, join(picUrls), join(itemIds), new Callback() {
            @Override
            public void onResult(HttpResult result) throws Exception {
                // The shared bitmaps are cleared only after the publish succeeds, so a failed
                // publish can be retried with the same pictures.
                BitmapHolder.submitBitmaps.clear();
                Intent intent = new Intent(mContext, DynamicSubmitSuccessActivity.class);
                intent.putExtra("dynamicId", result.getString("dynamicId"));
                intent.putExtra("title", content);
                intent.putExtra("picUrl", picUrls.isEmpty() ? "" : picUrls.get(0));
                // Opens the success screen with the new dynamic id, the content as its title and
                // the first picture's address.
                launchActivity(intent, true);
            }
        });
    }

    /**
     * Joins with bare commas, so [a, b, c] gives "a,b,c" and an empty list gives an empty string.
     */
    private static String join(List<String> values) {
        StringBuilder joined = new StringBuilder();
        for (String value : values) {
            joined.append(joined.length() == 0 ? "" : ",").append(value);
        }
        return joined.toString();
    }

    /**
     * Hides the spinner and shows the message with the retry and leave buttons; picUrls is kept so
     * that retry resumes where it stopped.
     */
    private void fail(String message) {
        loadingPb.setVisibility(View.GONE);
        loadingTv.setText(message);
        failedLl.setVisibility(View.VISIBLE);
    }

    /** Failures stay on this screen with the message, to retry or leave. */
    private abstract class Callback extends HttpCallback {
        Callback() {
            super(SubmitLoadingActivity.this, false, false);
        }

        @Override
        public void onError(int statusCode) {
            // A failure reported only by status code shows a fixed network-failure message.
            fail("网络连接失败，请重试");
        }

        @Override
        public void onError(HttpResult result) {
            fail(result.getMessage());
        }
    }
}
