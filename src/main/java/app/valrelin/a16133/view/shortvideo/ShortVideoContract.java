package app.valrelin.a16133.view.shortvideo;

import app.valrelin.a16133.model.javabean.shortvideo.ShortVideoBean;

import com.dalrovex.pldroidshortvideo.bean.ShortVideoSetBean;
import com.u1city.androidframe.framework.mvp.base.BaseView;

public class ShortVideoContract {

    interface ShortVideoView extends BaseView {
        /**
         * startUpload is handed back exactly as the caller passed it to loadVideoSet, so the view
         * decides whether to start the upload again.
         */
        void showVideoSet(ShortVideoSetBean setBean, boolean startUpload);

        void showCover(String path);

        void showVideoId(String videoId);

        void showVideo(ShortVideoBean bean);

        void showLoadError();
    }
}
