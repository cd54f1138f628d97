/*
 * Takes the sticky ShortVideoListEvent off the EventBus and plays the video at the event's
 * position in a PLVideoTextureView, showing its title and its first linked product. Without the
 * event, or when its list is empty, the screen closes at once. The player is stopped in onDestroy.
 */
package app.valrelin.a16133.view.shortvideo.videoplay;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.dalrovex.pldroidplayer.PlayerHelper;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.u1city.androidframe.common.collection.CollectionUtils;

import org.greenrobot.eventbus.EventBus;

import app.valrelin.a16133.R;
import app.valrelin.a16133.base.BaseActivity;
import app.valrelin.a16133.model.event.ShortVideoListEvent;
import app.valrelin.a16133.model.javabean.shortvideo.ShortVideoBean;

/**
 * The player screen: plays the video at the position of the sticky ShortVideoListEvent and shows
 * its title and linked product.
 */
public class ShortVideoPlayActivity extends BaseActivity {
    private PLVideoTextureView player;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_short_video_play;
    }

    @Override
    protected void initData() {
        setToolbarTitle((Toolbar) findViewById(R.id.toolbar), "短视频");
        // The event is removed rather than only read, so it is used once and a recreated screen
        // finds nothing and closes.
        ShortVideoListEvent event = EventBus.getDefault().removeStickyEvent(ShortVideoListEvent.class);
        if (event == null || CollectionUtils.isEmpty(event.getVideoList())) {
            finish();
            return;
        }
        // The event's position must index into its list.
        ShortVideoBean video = event.getVideoList().get(event.getPosition());
        ((TextView) findViewById(R.id.video_title_tv)).setText(video.getTitle());
        // With no linked items the product line keeps its layout text.
        if (!CollectionUtils.isEmpty(video.getItemList())) {
            ((TextView) findViewById(R.id.video_goods_tv)).setText("关联商品：" + video.getItemList().get(0).getTitle());
        }
        player = (PLVideoTextureView) findViewById(R.id.video_texture_view);
        // Media codec option 2 and a 30 000 ms (30 s) prepare timeout are handed to PlayerHelper.
        PlayerHelper.applyOptions(player, new PlayerHelper.Options().setMediaCodec(2).setPrepareTimeout(30 * 1000));
        player.setVideoPath(video.getVideoUrl());
        player.start();
    }

    @Override
    protected void onDestroy() {
        // The player is still null when initData returned early.
        if (player != null) {
            player.stopPlayback();
        }
        super.onDestroy();
    }
}
