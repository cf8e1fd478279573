package com.zaltanor.androidnative;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zaltanor.androidnative.mvp.lobby.lobby.LobbyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: `mvn test -Dtest=Start` starts the lobby server stand-in, launches SplashActivity as the launcher
 * does, runs until the lobby shows, prints what it shows and saves a screenshot to target/lobby.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    /**
     * Drawing the decor view into a bitmap gives real pixels only because the class runs in native
     * graphics mode.
     */
    @Test
    public void start() throws Exception {
        LobbyActivity lobby = AppDriver.launch(LobbyActivity.class);
        AppDriver.run(3000);
        System.out.println("Lobby shows:");
        for (String text : AppDriver.texts(lobby)) {
            System.out.println("  " + text);
        }
        View root = lobby.getWindow().getDecorView();
        // The window is laid out by now, so the decor view's size is the screenshot size; at
        // w360dp-h640dp and xhdpi (density 2) that is 720x1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative path: target/ must exist under the working directory, as it does in a Maven
        // run.
        try (FileOutputStream out = new FileOutputStream("target/lobby.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/lobby.png");
    }
}
