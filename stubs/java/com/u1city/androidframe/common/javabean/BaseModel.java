// Stand-in for the u1city Android framework (not served): a picture entry of the picture viewer.
package com.u1city.androidframe.common.javabean;

public class BaseModel {
    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
