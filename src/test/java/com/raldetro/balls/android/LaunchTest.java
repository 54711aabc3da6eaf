/*
 * Checks the first moments after launch: the default plain font is registered, the splash screen
 * shows its two texts, and a GAME screen view is the first tracker hit. After half a second, the
 * difficulty menu lists five presets over a tiled background, with atlas images at their scale 1
 * sizes.
 */
package com.raldetro.balls.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import com.raldetro.balls.core.AssetCache;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import playn.core.Font;
import playn.core.ImageLayer;
import playn.core.PlayN;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

  @Test
  public void launchShowsTheTitleWhileAssetsLoadThenTheDifficultyMenu() {
    GameHost host = new GameHost(320, 480);
    // The graphics object keeps its fonts in a private map keyed by name and style, so the map is
    // read by reflection.
    Map<?, ?> fonts = (Map<?, ?>) GameHost.read(PlayN.graphics().getClass(), "fonts", PlayN.graphics());
    assertTrue(fonts.containsKey(Pair.create("default", Font.Style.PLAIN)));
    assertEquals("SplashScreen", GameHost.screenName());
    assertEquals(Arrays.asList("100", "BALLS+"), Ui.texts());
    assertTrue(ShadowLog.getLogsForTag("Tracker").get(0).msg.endsWith("{hitType=screenview, screenName=GAME}"));

    // 32 frames, 512 ms of game time, and the menu has replaced the splash screen.
    host.run(500);
    assertEquals("DifficultyLevelScreen", GameHost.screenName());
    assertEquals(Arrays.asList("EASY", "NORMAL", "HARD", "PRO", "ADVANCED"), Ui.texts());
    // the tiled background lies beneath everything, and the atlas is cut at scale 1
    ImageLayer background = (ImageLayer) PlayN.graphics().rootLayer().get(0);
    assertSame(AssetCache.getImage("images/background.png"), background.image());
    assertTrue(background.image().repeatX() && background.image().repeatY());
    assertEquals(16f, AssetCache.getImage("images/balls/ball1.png").width(), 0f);
    assertEquals(80f, AssetCache.getImage("images/containerLC.png").width(), 0f);
  }
}
