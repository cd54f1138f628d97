/*
 * Shows a name and a QR code image, loaded from a URL, in a dialog. The save button takes whatever
 * drawable the ImageView holds at that moment, renders it into a bitmap and inserts it into the
 * device's image store. The result goes to an optional listener, either as the stored image's
 * address or as a failure.
 */
package app.valrelin.a16133.view.distribution;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.u1city.androidframe.Component.imageLoader.ImageLoaderManager;

import app.valrelin.a16133.R;

/**
 * Shows a person's name and QR code picture; the save button puts the picture in the gallery.
 */
public class QrCodeDialog extends Dialog {
    public interface OnSaveImageListener {
        void onSaveSuccess(String localImagePath);

        void onSaveFailed();
    }

    private final String name;
    private final String qrCodeUrl;
    /**
     * Optional; when it is null, the picture is still saved but nobody is told.
     */
    private OnSaveImageListener onSaveImageListener;

    public QrCodeDialog(Activity activity, String name, String qrCodeUrl) {
        super(activity);
        this.name = name;
        this.qrCodeUrl = qrCodeUrl;
    }

    public void setOnSaveImageListener(OnSaveImageListener listener) {
        onSaveImageListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_qr_code);
        ((TextView) findViewById(R.id.qr_code_name_tv)).setText(name);
        final ImageView qrCodeIv = findViewById(R.id.qr_code_iv);
        // save reads the drawable only when the button is tapped, so it stores whatever the loader
        // has put in the view by then.
        ImageLoaderManager.getInstance().displayImage(qrCodeUrl, R.drawable.ic_defaule_no_pic, qrCodeIv);
        findViewById(R.id.qr_code_save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save(qrCodeIv.getDrawable());
            }
        });
    }

    private void save(Drawable picture) {
        String saved = null;
        // A null drawable, or one without an intrinsic size (a plain color reports -1), cannot
        // size a bitmap. In that case saved stays null and the listener is told of a failure.
        if (picture != null && picture.getIntrinsicWidth() > 0 && picture.getIntrinsicHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(picture.getIntrinsicWidth(), picture.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            // The bounds must cover the whole bitmap, or the drawable paints at whatever bounds it
            // had before.
            picture.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            picture.draw(new Canvas(bitmap));
            // insertImage returns the new entry's URI string, or null when the insert fails; the
            // name becomes the image's title.
            saved = MediaStore.Images.Media.insertImage(getContext().getContentResolver(), bitmap, name, null);
        }
        // The save happens before this check, so the image is stored even when no listener is set.
        if (onSaveImageListener == null) {
            return;
        }
        if (saved == null) {
            onSaveImageListener.onSaveFailed();
        } else {
            onSaveImageListener.onSaveSuccess(saved);
        }
    }
}
