/*
 * Checks that the home banner shows exactly the banner titles in the stub's data file. The test
 * reads every a_title under banners.home_focus into a set, then launches the app to the home
 * screen. It waits until the pager holds that many pages and a banner picture has loaded. It then
 * steps through the pages, collects the titles of the pages the pager has attached, and compares
 * the two sets.
 */
package com.telvezo.administrativeservicecenter;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.jude.rollviewpager.RollPagerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileReader;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeBannerTest extends Host {

    @Test
    public void homeBannerShowsTheServersBannerTitles() throws Exception {
        Set<String> expected = new HashSet<>();
        try (FileReader data = new FileReader("stubs/server/data.json")) {
            for (JsonElement banner : JsonParser.parseReader(data).getAsJsonObject()
                    .getAsJsonObject("banners").getAsJsonArray("home_focus")) {
                expected.add(banner.getAsJsonObject().get("a_title").getAsString());
            }
        }
        RollPagerView banner = launch().findViewById(R.id.rollviewpager);
        // The ViewPager is taken as the RollPagerView's first child, so this cast depends on the
        // pager being child 0.
        final ViewPager pager = (ViewPager) banner.getChildAt(0);
        // Waits for the adapter's page count to equal the number of titles in the file, which
        // shows that the server's banners have arrived.
        waitFor("the banners", () -> pager.getAdapter().getCount() == expected.size());
        waitFor("the banner's picture",
                () -> ((SimpleDraweeView) banner.findViewById(R.id.image_ad)).getHierarchy().hasImage());

        Set<String> shown = new HashSet<>();
        for (int page = 0; page < expected.size(); page++) {
            // Changes page without smooth scrolling, and the waitFor that follows, whose condition
            // is already true, only idles the main looper once so the page gets laid out.
            pager.setCurrentItem(page, false);
            waitFor("page " + page, () -> true);
            // A ViewPager keeps the neighbouring pages attached as well as the current one, so
            // titles are read from every child and the set absorbs the repeats.
            for (int i = 0; i < pager.getChildCount(); i++) {
                View child = pager.getChildAt(i);
                shown.add(((TextView) child.findViewById(R.id.text_title_ad)).getText().toString());
            }
        }
        // Both sides are sets, so the order of the pages does not matter and two banners with the
        // same title count once.
        assertEquals(expected, shown);
    }
}
