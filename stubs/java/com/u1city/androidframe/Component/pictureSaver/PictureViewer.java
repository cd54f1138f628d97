// Stand-in for the u1city Android framework (not served): shows pictures full screen, one at a
// time; a tap shows the next, back closes. (No saving here: the app turns it off.)
package com.u1city.androidframe.Component.pictureSaver;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.u1city.androidframe.common.javabean.BaseModel;

import java.util.List;

public class PictureViewer {
    private Context context;
    private List<BaseModel> pictures;
    private int position;

    public void setSavable(boolean savable) {
    }

    public void setPictures(Context context, List<BaseModel> pictures, int position) {
        this.context = context;
        this.pictures = pictures;
        this.position = position;
    }

    public void show(View anchor) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        final ImageView image = new ImageView(context);
        image.setBackgroundColor(Color.BLACK);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                position = (position + 1) % pictures.size();
                Glide.with(context).load(pictures.get(position).getPicUrl()).into(image);
            }
        });
        Glide.with(context).load(pictures.get(position).getPicUrl()).into(image);
        dialog.setContentView(image);
        dialog.show();
    }
}
