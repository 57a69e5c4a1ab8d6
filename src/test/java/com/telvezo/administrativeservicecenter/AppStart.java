package com.telvezo.administrativeservicecenter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telvezo.administrativeservicecenter.widget.HomeFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, as its host does it (README: mvn -Pstart test): the server's stand-in comes up,
 * the launcher activity passes to the home screen, and a picture of that screen is written under
 * target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppStart extends Host {

    @Test
    public void start() throws Exception {
        HomeFragmentActivity home = launch();
        View screen = home.getWindow().getDecorView();
        waitFor("the banner", () -> {
            // The banner title may not be in the layout yet, so a null view keeps the wait going.
            TextView title = (TextView) screen.findViewById(R.id.text_title_ad);
            return title != null && title.getText().length() > 0;
        });
        waitFor("the banner's picture",
                () -> ((SimpleDraweeView) screen.findViewById(R.id.image_ad)).getHierarchy().hasImage());
        // Fresco fades a picture in over 300 ms from the first frame that draws it, and the host
        // draws no frames between: draw once, let the fade run, then draw the screen afresh.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Cleared so the second draw does not blend over the half-faded first one.
        bitmap.eraseColor(Color.TRANSPARENT);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screens/home.png").getAbsoluteFile();
        // target/screens may not exist yet, and mkdirs leaves an existing folder alone.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen shown: " + png);
    }
}
