package cn.com.zalrivik.venvy.widget.gif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.meltelix.business.school.harness.Await;

import cn.com.zalrivik.venvy.util.ResourceUtil;
import cn.com.zalrivik.venvy.widget.round.RoundDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The GIF view: a picture URL loads over HTTP into the disk cache, a GIF decodes into its frames, other images show as they are. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifImageViewTest {
    /** A 1x1 GIF of two frames, 100 ms each, looping. */
    static final int[] GIF = {
            'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, 0x80, 0, 0, 0, 0, 0, 255, 255, 255,
            0x21, 0xff, 11, 'N', 'E', 'T', 'S', 'C', 'A', 'P', 'E', '2', '.', '0', 3, 1, 0, 0, 0,
            0x21, 0xf9, 4, 0, 10, 0, 0, 0, 0x2c, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0,
            0x21, 0xf9, 4, 0, 10, 0, 0, 0, 0x2c, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x4c, 1, 0,
            0x3b};

    @Test
    public void loadsPicturesOverHttpAndDecodesGifs() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GifImageView view = new GifImageView(activity);
        activity.setContentView(view);

        view.setImageUrl("https://www.school.example/media/img/course-101.png");
        Await.until("the picture", () -> view.getDrawable() instanceof RoundDrawable);
        assertEquals(96, view.getDrawable().getIntrinsicWidth());
        File cached = new File(activity.getCacheDir(), "venvy_iva_images");
        Await.until("the cached file", () -> cached.list() != null && cached.list().length == 1);

        File gif = new File(activity.getCacheDir(), "two-frames.gif");
        try (FileOutputStream out = new FileOutputStream(gif)) {
            for (int b : GIF) {
                out.write(b);
            }
        }
        view.setImageURI(Uri.fromFile(gif));
        Drawable frames = view.getDrawable();
        assertTrue(frames instanceof GifDrawable);
        assertEquals(1, frames.getIntrinsicWidth());
        assertTrue(((GifDrawable) frames).isRunning());

        view.setImageResource(ResourceUtil.getDrawableId(activity, "venvy_iva_sdk_icon_ad"));
        assertFalse(view.getDrawable() instanceof GifDrawable);
        assertEquals(24, view.getDrawable().getIntrinsicWidth());
    }
}
