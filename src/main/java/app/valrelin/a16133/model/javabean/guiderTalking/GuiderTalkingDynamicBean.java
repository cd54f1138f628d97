package app.valrelin.a16133.model.javabean.guiderTalking;

import java.util.ArrayList;
import java.util.List;

/** A page of the guider's dynamics, as the server lists them. */
public class GuiderTalkingDynamicBean {

    public static class DynamicInfoBean {
        private List<PicUrlList> picUrlList = new ArrayList<>();

        public List<PicUrlList> getPicUrlList() {
            return picUrlList;
        }

        public void setPicUrlList(List<PicUrlList> picUrlList) {
            this.picUrlList = picUrlList;
        }
    }

    /** One picture of a dynamic. */
    public static class PicUrlList {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
