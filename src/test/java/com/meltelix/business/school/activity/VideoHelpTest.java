package com.meltelix.business.school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.VideoView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltelix.business.school.R;
import com.meltelix.business.school.bean.HelpVideoBean;
import com.meltelix.business.school.harness.Screen;
import com.module.function.video.view.MMVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A help video, opened the way the help centre's video list opens it. */
@RunWith(RobolectricTestRunner.class)
public class VideoHelpTest {

    private static Intent route(HelpVideoBean bean) {
        ARouter.getInstance().build("/module_setting/VideoHelpActivity").withSerializable("bean", bean).navigation();
        ShadowLooper.idleMainLooper();
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aHelpVideoPlaysUnderItsTitle() {
        HelpVideoBean bean = new HelpVideoBean();
        bean.title = "如何购买课程";
        bean.url = "https://media.example/media/video/course-101-guide.mp4";
        VideoHelpActivity page = Robolectric.buildActivity(VideoHelpActivity.class, route(bean)).setup().get();

        assertTrue(Screen.texts(page).contains("如何购买课程"));
        MMVideoView player = page.findViewById(R.id.video_player);
        assertTrue(player.isPlaying());
        VideoView decoder = (VideoView) ((android.view.ViewGroup) player.getChildAt(0)).getChildAt(0);
        assertEquals(bean.url, Shadows.shadowOf(decoder).getVideoURIString());
    }

    @Test
    public void aHelpVideoWithoutAnAddressTellsTheNetworkFailed() {
        VideoHelpActivity page = Robolectric.buildActivity(VideoHelpActivity.class, route(new HelpVideoBean())).setup().get();
        assertEquals("网络不给力", ShadowToast.getTextOfLatestToast());
        assertTrue(!((MMVideoView) page.findViewById(R.id.video_player)).isPlaying());
    }
}
