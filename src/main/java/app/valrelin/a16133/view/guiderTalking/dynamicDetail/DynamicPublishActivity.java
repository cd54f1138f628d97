/*
 * A screen for writing a post: up to 1000 characters of text, up to nine images in a four-column
 * grid, and at most one linked product in a three-column grid. Once camera and storage permission
 * are granted, images are picked with Matisse. Each chosen path is compressed into cacheDirPath,
 * decoded to a bitmap and appended to pictureAdapter, with a matching BaseModel in pictureModels.
 * While fewer than nine images are present, the picture list ends in a null entry that acts as an
 * add tile. Publishing puts the non-null bitmaps in the static BitmapHolder list and starts
 * SubmitLoadingActivity with the text and product list, but asks for confirmation first when no
 * product is linked.
 */
package app.valrelin.a16133.view.guiderTalking.dynamicDetail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.a16133.R;
import app.valrelin.a16133.base.BaseActivity;
import app.valrelin.a16133.navigation.CustomerNavigator;
import app.valrelin.a16133.model.javabean.ProductInfoBean;
import app.valrelin.a16133.model.javabean.guiderTalking.DynamicDetailAddingInfoBean;
import app.valrelin.a16133.presenter.photo.BitmapHolder;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.u1city.androidframe.Component.imageLoader.ImageLoaderManager;
import com.u1city.androidframe.common.collection.CollectionUtils;
import com.u1city.androidframe.common.javabean.BaseModel;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.permission.PermissionManager;
import com.u1city.androidframe.permission.Permissions;
import com.u1city.androidframe.permission.callback.PermissionCallback;
import com.u1city.androidframe.utils.ResourceUtils;
import com.umeng.analytics.MobclickAgent;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

/**
 * 发布分享
 */
public class DynamicPublishActivity extends BaseActivity {
    /**
     * Lets onActivityResult tell a Matisse result apart from a REQUEST_CODE_PRODUCT result.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 23;
    public static final int REQUEST_CODE_PRODUCT = 2;
    /**
     * Folder that compressed image copies are written to; it is set in initData before any image
     * can be picked.
     */
    private String cacheDirPath;
    private com.u1city.androidframe.Component.photo.PhotoPicker photoHelper;
    private PictureAdapter pictureAdapter;
    private com.u1city.androidframe.Component.photo.PhotoPicker pickerHelper;
    private GoodsAdapter goodsAdapter;
    @Bind(R.id.toolbar_right_tv)
    TextView mToolbarRightTv;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.input_et)
    EditText mInputEt;
    @Bind(R.id.word_count_tv)
    TextView mWordCountTv;
    @Bind(R.id.camera_iv)
    ImageView mCameraIv;
    @Bind(R.id.pic_rv)
    RecyclerView mPicRv;
    @Bind(R.id.goods_title_tv)
    TextView mGoodsTitleTv;
    @Bind(R.id.goods_rv)
    RecyclerView mGoodsRv;
    /**
     * Paths from the latest Matisse result, read by loadSelectedImages.
     */
    private List<String> selectedPaths;
    /**
     * Parallel to the bitmap entries of pictureAdapter, and removed by the same index on delete.
     * Because the null add tile is always last, index i here matches adapter position i, which
     * PictureViewer relies on.
     */
    private ArrayList<BaseModel> pictureModels = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_publish;
    }

    @Override
    public void initToolbar() {
        getStatusBarHelper().setupToolbar(mToolbar, false);
    }

    @Override
    protected void initData() {
        com.u1city.androidframe.common.file.FileOptions options = new com.u1city.androidframe.common.file.FileOptions();
        options.setType(6);
        File dir = com.u1city.androidframe.common.file.DirectoryManager.getDirectory(this, options);
        cacheDirPath = dir.getAbsolutePath();

        initViews();
        // Shows "0/1000" before any text is typed.
        updateWordCount(0);
    }

    private void initViews() {
        initToolbar();
        setToolbarTitle(mToolbar, "发布分享");
        mToolbarRightTv.setText("发布");
        mToolbarRightTv.setVisibility(View.VISIBLE);
        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length is counted after trimming. For 1005 trimmed characters, the text is cut
                // to the first 1000 and the cursor is put at the end. That setText fires
                // afterTextChanged again, and the second pass finds 1000 characters and shows
                // 1000/1000.
                String inputContent = s.toString().trim();
                if (!StringUtils.isEmpty(inputContent)) {
                    if (inputContent.length() > 1000) {
                        showToast("最多输入1000字");
                        mInputEt.setText(inputContent.substring(0, 1000));
                        mInputEt.setSelection(1000);
                    } else {
                        updateWordCount(inputContent.length());
                    }
                } else {
                    updateWordCount(0);
                }
            }
        });

        mInputEt.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When the text has room to scroll, the parent is told not to intercept touches so
                // a drag scrolls the text rather than the outer container. ACTION_UP releases
                // this, and returning false lets the EditText still handle the event.
                if (canScroll(mInputEt)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });

        //图片
        mPicRv.setLayoutManager(new GridLayoutManager(mContext, 4));
        // The grid starts with no items; the camera icon stands in for it until the first image
        // loads.
        pictureAdapter = new PictureAdapter(null);
        pictureAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_deleter:
                        // The bitmap and its model are removed at the same index to keep the two
                        // lists aligned.
                        pictureAdapter.remove(position);
                        pictureModels.remove(position);
                        // If the list was full (nine images, no tile), the last item is now an
                        // image, so a null tile is appended. For example, nine images minus one
                        // gives eight images plus the tile.
                        if (pictureAdapter.getItem(pictureAdapter.getData().size() - 1) != null) {
                            pictureAdapter.getData().add(null);
                            pictureAdapter.notifyItemInserted(pictureAdapter.getData().size() - 1);
                        }
                        // A size of one means only the add tile is left. The tile is dropped and
                        // the camera icon replaces the grid, which leaves the list empty.
                        if (pictureAdapter.getData().size() == 1) {
                            pictureAdapter.remove(0);
                            mCameraIv.setVisibility(View.VISIBLE);
                            mPicRv.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.item_grida_image:
                        // A null item is the add tile. Any other position opens the viewer on
                        // pictureModels at that same index.
                        if (pictureAdapter.getItem(position) == null) {
                            openImagePicker();
                        } else {
                            com.u1city.androidframe.Component.pictureSaver.PictureViewer pictureViewer = new com.u1city.androidframe.Component.pictureSaver.PictureViewer();
                            pictureViewer.setSavable(false);
                            pictureViewer.setPictures(mContext, pictureModels, position);
                            pictureViewer.show(mPicRv);
                        }
                        break;
                }
            }
        });
        mPicRv.setAdapter(pictureAdapter);

        //商品
        mGoodsRv.setLayoutManager(new GridLayoutManager(mContext, 3));
        goodsAdapter = new GoodsAdapter(null);
        goodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_delshopping:
                        // Removing the single product also clears its title.
                        goodsAdapter.remove(position);
                        mGoodsTitleTv.setText("");
                        break;
                }
            }
        });
        mGoodsRv.setAdapter(goodsAdapter);
    }

    /**
     * 判断EditText的内容是否可以滚动
     */
    private boolean canScroll(EditText editText) {
        int scrollY = editText.getScrollY();
        // The scroll range is the text layout height minus the visible content height. For a
        // layout of 600 px in a 300 px view with 20 px top and bottom padding, the range is 600 -
        // 260 = 340. When the text is shorter than the view, the range is negative, and with
        // scrollY 0 both tests fail, so the result is false.
        int scrollRange = editText.getLayout().getHeight() - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        if (scrollRange == 0) {
            return false;
        } else if (scrollY > 0 || scrollY < scrollRange - 1) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Draws "n/1000", with n in the main colour.
     */
    private void updateWordCount(int currentNum) {
        mWordCountTv.setText(new SpanUtils()
                .append(String.valueOf(currentNum))
                .setForegroundColor(ResourceUtils.getColor(R.color.main_color))
                .append("/1000")
                .create());
    }

    private void showNoGoodsDialog(final Intent intent) {
        new AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage("您未添加关联商品，是否要发布？")
                .setPositiveButton("继续发布", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The intent was fully built before the dialog, so continuing only
                        // launches it.
                        launchActivity(intent, true);
                    }
                })
                .setNegativeButton("添加关联商品", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MobclickAgent.onEvent(mContext, "DynamicNoAddProductClickAddEvent");
                        // Opens product selection with the current product, or null if there is
                        // none. The result comes back through the REQUEST_CODE_PRODUCT branch of
                        // onActivityResult.
                        CustomerNavigator.startProductSelect((Activity) mContext, CollectionUtils.isEmpty(goodsAdapter.getData()) ? null : goodsAdapter.getItem(0), REQUEST_CODE_PRODUCT);
                    }
                }).show();
    }

    private void openImagePicker(){
        new PermissionManager.Builder(this)
                .setCallback(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        int maxNum = 9;
                        if (pictureAdapter != null && com.u1city.androidframe.common.collection.CollectionUtils.isNotEmpty(pictureAdapter.getData())) {
                            // The adapter size includes the trailing add tile, so one is added
                            // back. With three images plus the tile, size 4 gives 9 - 4 + 1 = 6
                            // more images allowed; an empty list allows 9.
                            maxNum = maxNum - pictureAdapter.getData().size() + 1;
                        }
                        Matisse.from(DynamicPublishActivity.this)
                                .choose(MimeType.ofImage())
                                .countable(true)
                                .maxSelectable(maxNum)
                                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                .thumbnailScale(0.85f)
                                .imageEngine(new GlideEngine())
                                .capture(true)
                                .captureStrategy(new CaptureStrategy(true, "app.valrelin.a16133.updateProvider"))
                                .theme(R.style.Matisse_Valrelin)
                                .forResult(REQUEST_CODE_PICK_IMAGE);
                    }

                    @Override
                    public void onDenied() {
                        showToast("权限请求失败");
                    }
                })
                .build()
                .requestPermissions(Permissions.CAMERA, Permissions.STORAGE);
    }

    @OnClick({R.id.toolbar_right_tv, R.id.camera_iv, R.id.goods_add_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_right_tv:
                String content = mInputEt.getText().toString().trim();
                // Publishing requires non-empty trimmed text.
                if (StringUtils.isEmpty(content)) {
                    showToast("动态信息不能为空！");
                    return;
                }


                final List<Bitmap> data = pictureAdapter.getData();
                // The picture list is empty whenever it has no images, because the lone tile is
                // removed. So a non-empty list holds at least one bitmap.
                if (CollectionUtils.isEmpty(data)) {
                    showToast("请至少上传一张图片，顾客才更有点击欲望哦~");
                    return;
                } else {
                    // Bitmaps are passed through the static BitmapHolder list, not as intent
                    // extras. Clearing it first drops any bitmaps left from an earlier publish,
                    // and the null tile is skipped.
                    BitmapHolder.submitBitmaps.clear();
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i) != null) {
                            BitmapHolder.submitBitmaps.add(data.get(i));
                        }
                    }
                }

                MobclickAgent.onEvent(mContext, "DynamicAddViewEvent");

                Intent intent = new Intent(mContext, SubmitLoadingActivity.class);
                intent.putExtra("photos", "nophoto");

                DynamicDetailAddingInfoBean dynamicDetailAddingInfoBean = new DynamicDetailAddingInfoBean();
                dynamicDetailAddingInfoBean.setContent(content);
                intent.putExtra("info", dynamicDetailAddingInfoBean);

                List<ProductInfoBean> goods = goodsAdapter.getData();
                // The product list is attached to the intent before the empty check, so both
                // outcomes launch the same intent.
                intent.putExtra("ductInfoList", (ArrayList<ProductInfoBean>) goods);

                // With no linked product, the user confirms in a dialog or goes to product
                // selection instead of launching.
                if (CollectionUtils.isEmpty(goods)) {
                    showNoGoodsDialog(intent);
                } else {
                    launchActivity(intent, true);
                }
                break;
            case R.id.camera_iv:
                openImagePicker();
                break;
            case R.id.goods_add_ll:
                MobclickAgent.onEvent(mContext, "DynamicAddProductEvent");
                // The current product, or null, is passed to the selector, and the result returns
                // under REQUEST_CODE_PRODUCT.
                CustomerNavigator.startProductSelect((Activity) mContext, CollectionUtils.isEmpty(goodsAdapter.getData()) ? null : goodsAdapter.getItem(0), REQUEST_CODE_PRODUCT);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case REQUEST_CODE_PRODUCT:
                // Only a non-null intent carrying a product is used; resultCode is not checked
                // here.
                if (intent != null) {
                    ProductInfoBean product = (ProductInfoBean) intent.getSerializableExtra("product");
                    if (product != null) {
                        // The old product is removed before the new one is added, so the goods
                        // list never holds more than one item.
                        if (goodsAdapter.getData().size() > 0) {
                            goodsAdapter.remove(0);
                        }
                        goodsAdapter.addData(product);
                        mGoodsTitleTv.setText(product.getTitle());
                    }
                }
                break;
            case REQUEST_CODE_PICK_IMAGE:
                // Images are loaded only on RESULT_OK; a cancelled pick changes nothing.
                if (resultCode == Activity.RESULT_OK) {
                    selectedPaths = Matisse.obtainPathResult(intent);
                    loadSelectedImages();
                }
                break;
        }
    }

    private void loadSelectedImages() {
        if (CollectionUtils.isNotEmpty(selectedPaths)) {
            // Emits one compressed file path for each selected path, taking the first file of each
            // compress result. An IOException stops all remaining paths and goes to the error
            // handler, but images already emitted stay in the grid. bindUntilEvent ends the stream
            // when the activity is destroyed.
            Observable.unsafeCreate(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    try {
                        for (String path : selectedPaths) {
                            File cachePictureFile = com.u1city.androidframe.image.ImageFileUtils.compress(mContext, path, cacheDirPath).get(0);
                            subscriber.onNext(cachePictureFile.getAbsolutePath());
                        }
                        subscriber.onCompleted();
                    } catch (IOException e) {
                        e.printStackTrace();
                        subscriber.onError(new Throwable(e.getMessage()));
                    }
                }
            }).compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(com.u1city.androidframe.transformer.RxSchedulers.applySchedulers())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String path) {
                            // A path that is empty or that cannot be decoded is skipped without a
                            // message. The model is added before the bitmap so pictureModels and
                            // the adapter grow together.
                            if (!StringUtils.isEmpty(path)) {
                                Bitmap bitmap = ImageUtils.getBitmap(path);
                                if (bitmap != null) {
                                    BaseModel model = new BaseModel();
                                    model.setPicUrl(path);
                                    pictureModels.add(model);
                                    pictureAdapter.addPicture(bitmap);
                                    mCameraIv.setVisibility(View.GONE);
                                    mPicRv.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Compression failures end up here and are shown with the exception
                            // message.
                            showToast("图片解析失败 :: " + throwable.getMessage());
                        }
                    });
        }
    }

    /**
     * Holds bitmaps, where a null item draws the add icon instead of an image.
     */
    private class PictureAdapter extends BaseQuickAdapter<Bitmap, BaseViewHolder> {
        public PictureAdapter(@Nullable List<Bitmap> data) {
            super(R.layout.item_published_grida, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Bitmap item) {
            ImageView img = helper.getView(R.id.item_grida_image);
            if (item == null) {
                // setGone with false hides the delete button on the add tile; image items show it.
                helper.setGone(R.id.iv_deleter, false);
                img.setImageResource(R.drawable.ic_addicon);
            } else {
                helper.setGone(R.id.iv_deleter, true);
                img.setImageBitmap(item);
            }
            // Both children are registered so the activity's onItemChildClick listener gets delete
            // and image taps.
            helper.addOnClickListener(R.id.iv_deleter);
            helper.addOnClickListener(R.id.item_grida_image);
        }

        private void addPicture(Bitmap bitmap) {
            // An empty list becomes [bitmap, null], so the add tile appears with the first image.
            if(getData().size() == 0) {
                List<Bitmap> pictureList = new ArrayList<>();
                pictureList.add(bitmap);//要添加的图片
                pictureList.add(null);
                addData(pictureList);
            } else if(getData().size() == 9) {
                remove(getData().size() - 1);
                addData(bitmap);
            } else {
                // Otherwise the image goes just before the tile; for example [a, b, null] becomes
                // [a, b, c, null].
                addData(getData().size() - 1, bitmap);
            }
        }
    }

    /**
     * Shows each product's picture, using list_nopic while it loads or when it is missing, and
     * registers the delete button for the activity's child-click listener.
     */
    private class GoodsAdapter extends BaseQuickAdapter<ProductInfoBean, BaseViewHolder> {
        public GoodsAdapter(@Nullable List<ProductInfoBean> data) {
            super(R.layout.item_shopping, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProductInfoBean item) {
            ImageView iv_shopping = helper.getView(R.id.iv_shopping);
            ImageLoaderManager.getInstance().displayImage(item.getPicUrl(), R.drawable.list_nopic, iv_shopping);
            helper.addOnClickListener(R.id.iv_delshopping);
        }
    }

}
