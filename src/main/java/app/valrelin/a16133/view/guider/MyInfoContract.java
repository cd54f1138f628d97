/*
 * Defines the view callbacks MyInfoActivity implements to receive the loaded profile, an image
 * upload result and save success.
 */
package app.valrelin.a16133.view.guider;

import app.valrelin.a16133.model.javabean.login.GuiderBean;

import com.u1city.androidframe.framework.mvp.base.BaseView;

public class MyInfoContract {

    interface MyInfoView extends BaseView {

        void showGuiderInfo(GuiderBean data);

        void showUploadResult(com.u1city.module.http.HttpResult data);

        void onSaveSuccess();
    }

}
