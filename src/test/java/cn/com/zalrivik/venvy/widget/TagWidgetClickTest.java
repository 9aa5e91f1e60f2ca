package cn.com.zalrivik.venvy.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.google.gson.Gson;

import cn.com.zalrivik.venvy.callback.ActionCallback;
import cn.com.zalrivik.venvy.callback.TagClickHandler;
import cn.com.zalrivik.venvy.model.card.CardItem;
import cn.com.zalrivik.venvy.model.message.TagMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** A tap on a tag widget, or on a tip's title, reaches the tag click callback with the tag's data. */
@RunWith(RobolectricTestRunner.class)
public class TagWidgetClickTest {
    private final List<String> clicks = new ArrayList<>();
    private final TagClickHandler handler = (item, tag, tagId, messageId, url, text, type, position) ->
            clicks.add(tagId + "|" + messageId + "|" + url + "|" + text + "|" + type + "|" + position);

    private static CardItem tag(String link) {
        return new Gson().fromJson("{\"id\":\"tag-1\",\"links\":[{\"url\":\"" + link + "\"}]}", CardItem.class);
    }

    @Test
    public void aTapReportsTheTagWithItsLinkAndATitleWithItsText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TagMessage message = new Gson().fromJson("{\"id\":\"msg-1\"}", TagMessage.class);
        SingleIconTagView figure = new SingleIconTagView(activity, 101);
        figure.setTitle("Prof. Zhang");
        IvaItem item = new IvaItem(101);

        figure.setOnClickListener(new TagLinkResolveClick(item, tag("https://www.school.example/teacher/201"),
                handler, message));
        figure.performClick();
        assertEquals("tag-1|msg-1|https://www.school.example/teacher/201|null|101|-1", clicks.get(0));

        // A link without a scheme goes in the tag id's place, with no url.
        figure.setOnClickListener(new TagLinkResolveClick(item, tag("teacher/201"), handler, message));
        figure.performClick();
        assertEquals("teacher/201|msg-1|null|null|101|-1", clicks.get(1));

        // A title's action reports its text; a second tap within half a second is dropped.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ActionCallback title = new TagTextTask(item, tag("teacher/201"), handler, message, "Prof. Zhang");
        title.onAction();
        title.onAction();
        assertEquals(3, clicks.size());
        assertEquals("tag-1|msg-1|null|Prof. Zhang|101|-1", clicks.get(2));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        title.onAction();
        assertEquals(4, clicks.size());
    }
}
