/*
 * Follows the banner ad view from launch to destroy. It is laid out at the bottom and hidden until
 * the game's first frame asks for it. It is hidden and reloaded through AndroidAds, and it is told
 * of each pause, resume and destroy. The test also checks that destroying the activity empties the
 * image cache.
 */
package com.raldetro.balls.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.raldetro.balls.core.AssetCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

  /**
   * Returns the messages logged under the AdView tag, oldest first.
   */
  private static List<String> adViewLog() {
    List<String> messages = new ArrayList<String>();
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdView")) {
      messages.add(item.msg);
    }
    return messages;
  }

  @Test
  public void theBannerWaitsHiddenAtTheBottomUntilTheGameShowsItAndFollowsTheActivity() {
    GameHost host = new GameHost(320, 480);
    View banner = host.activity.adView;
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
    assertTrue(params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0);
    assertEquals(View.GONE, banner.getVisibility());
    assertEquals(1, ShadowLog.getLogsForTag("AdGameActivity").size());

    // BaseGame.init asked for it from the game's thread
    host.frame();
    assertEquals(View.VISIBLE, banner.getVisibility());

    AdGameActivity.AndroidAds ads = host.activity.new AndroidAds();
    ads.deactivateAds();
    // AndroidAds changes the view through the main looper, so the change shows only once the
    // looper has run.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(View.GONE, banner.getVisibility());
    ads.refreshAds();
    shadowOf(Looper.getMainLooper()).idle();
    // Two loads in all by now, the later one asked for by refreshAds.
    assertEquals(2, adViewLog().stream().filter("loadAd"::equals).count());

    host.controller.pause().resume();
    host.controller.pause().stop().destroy();
    List<String> log = adViewLog();
    // pause().resume() followed by pause().stop().destroy() leaves these four as the last entries;
    // stop adds none.
    assertEquals(List.of("pause", "resume", "pause", "destroy"), log.subList(log.size() - 4, log.size()));
    assertTrue(((Map<?, ?>) GameHost.read(AssetCache.class, "cacheImage", null)).isEmpty());
  }
}
