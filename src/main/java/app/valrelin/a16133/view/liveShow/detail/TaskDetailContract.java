/*
 * Declares the view callbacks the task detail activity implements: the loaded task, a new cover
 * URL and a finished action code.
 */
package app.valrelin.a16133.view.liveShow.detail;

import app.valrelin.a16133.model.javabean.liveShow.LiveTaskBean;

import com.u1city.androidframe.framework.mvp.base.BaseView;

public class TaskDetailContract {
    interface TaskDetailView extends BaseView {
        void showTaskDetail(LiveTaskBean liveTask);

        void showCover(String coverUrl);

        void onActionResult(int action);
    }
}
