// Stand-in for the u1city Android framework (not served): the choice between camera and gallery.
package com.u1city.androidframe.Component.photo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class PhotoSelectDialog {
    private final AlertDialog dialog;

    public PhotoSelectDialog(Activity activity, final PhotoPicker picker) {
        dialog = new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (which == 0) {
                            picker.takePhoto();
                        } else {
                            picker.pickFromGallery();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
