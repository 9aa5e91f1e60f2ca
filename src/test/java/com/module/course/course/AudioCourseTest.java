package com.module.course.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lzx.starrysky.StarrySky;
import com.meltelix.business.school.R;
import com.meltelix.business.school.activity.CourseBuyActivity;
import com.meltelix.business.school.activity.course.MusicCourseActivity;
import com.meltelix.business.school.harness.Await;
import com.meltelix.business.school.harness.Backend;
import com.meltelix.business.school.harness.Session;
import com.meltelix.business.school.harness.Taps;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/** Audio courses and packages on the StarrySky player: play, seek, speed, the package's trial and the buy gate. */
@RunWith(RobolectricTestRunner.class)
public class AudioCourseTest {

    private static final String AUDIO = "https://media.example/media/audio/";

    @AfterClass
    public static void forgetLearningRecords() throws Exception {
        Backend.restart();
    }

    @Before
    public void tracks() {
        Taps.enable();
        for (String file : new String[]{"course-107-2.wav", "course-107-3.wav"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO + file), new ShadowMediaPlayer.MediaInfo(300000, 0));
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO + "package-502-guide.wav"),
                new ShadowMediaPlayer.MediaInfo(20000, 0));
        Session.signInZhangsan();
    }

    private static <T extends android.app.Activity> T open(Class<T> page, String coursetype, String id) {
        Intent intent = VideoCourseTest.openFromList(coursetype, "5", id);
        assertEquals(page.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(page, intent).setup().get();
        TextView name = screen.findViewById(R.id.tv_course_name);
        Await.until("course detail", () -> name.getText().length() > 0);
        return screen;
    }

    private static void playFor(long seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    @Test
    public void aFreeAudioCoursePlaysSeeksAndSpeedsUpAndTheCatalogSwitchesLessons() {
        MusicCourseActivity page = open(MusicCourseActivity.class, "0", "107");
        TextView study = page.findViewById(R.id.tv_buy_or_study);
        assertEquals("免费学习", study.getText().toString());
        ListView lessons = page.findViewById(R.id.chapter_lv);
        Await.until("catalog", () -> lessons.getAdapter() != null && lessons.getAdapter().getCount() > 2);

        Taps.tap(study);
        playFor(3);
        assertTrue(StarrySky.with().isPlaying());
        assertEquals(AUDIO + "course-107-2.wav", StarrySky.with().getPlayList().get(0).getSongUrl());
        assertEquals("05:00", ((TextView) page.findViewById(R.id.tvTotalTime)).getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.tvCurrentTime)).getText().toString().matches("00:0[23]"));

        SeekBar seek = page.findViewById(R.id.musicSeekBar);
        seek.setProgress(120000);
        page.onStopTrackingTouch(seek);
        playFor(1);
        assertTrue(((TextView) page.findViewById(R.id.tvCurrentTime)).getText().toString().matches("02:0[01]"));

        Taps.tap(page.findViewById(R.id.tv_play_speed));
        assertEquals("1.25X", ((TextView) page.findViewById(R.id.tv_play_speed)).getText().toString());

        lessons.performItemClick(null, 2, 0);
        playFor(1);
        assertEquals(AUDIO + "course-107-3.wav", StarrySky.with().getPlayList().get(0).getSongUrl());
        assertTrue(StarrySky.with().isPlaying());
        // the new lesson plays at the speed its label shows
        assertEquals("1.25X", ((TextView) page.findViewById(R.id.tv_play_speed)).getText().toString());
        assertEquals(1.25f, ReflectionHelpers.<Float>getField(StarrySky.with(), "speed"), 0f);

        Taps.tap(page.findViewById(R.id.ivPlayOrPause));
        assertTrue(!StarrySky.with().isPlaying());
    }

    @Test
    public void anUnboughtAudioCourseDoesNotPlayAndLeadsToTheBuyScreen() {
        MusicCourseActivity page = open(MusicCourseActivity.class, "0", "103");
        TextView buy = page.findViewById(R.id.tv_buy_or_study);
        assertEquals("学习¥99.00", buy.getText().toString());
        Taps.tap(page.findViewById(R.id.ivPlayOrPause));
        assertTrue(VideoCourseTest.latestDialogTexts().contains("请购买课程"));
        assertTrue(!StarrySky.with().isPlaying());

        Taps.tap(buy);
        Intent pay = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(CourseBuyActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("0", pay.getStringExtra("coursetype"));
    }

    @Test
    public void anUnboughtAudioPackagePlaysItsTrialThenLeadsToTheBuyScreen() {
        MusicPackageActivity page = open(MusicPackageActivity.class, "1", "502");
        TextView buy = page.findViewById(R.id.tv_buy_or_study);
        assertEquals("学习¥159.00", buy.getText().toString());
        assertEquals(android.view.View.VISIBLE, page.findViewById(R.id.rl_shiting).getVisibility());

        Taps.tap(page.findViewById(R.id.ivPlayOrPause));
        playFor(2);
        assertTrue(StarrySky.with().isPlaying());
        assertEquals(AUDIO + "package-502-guide.wav", StarrySky.with().getPlayList().get(0).getSongUrl());
        // the trial's end
        playFor(20);
        assertTrue(!StarrySky.with().isPlaying());
        assertEquals("00:00", ((TextView) page.findViewById(R.id.tvCurrentTime)).getText().toString());

        Taps.tap(buy);
        Intent pay = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CourseBuyActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("1", pay.getStringExtra("coursetype"));
    }
}
