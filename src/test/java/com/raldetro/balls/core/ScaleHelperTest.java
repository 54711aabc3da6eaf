/*
 * Runs ScaleHelper.initScale on four screen sizes and checks the content scale it picks, the
 * factor that fits that content to the screen, and scale(), which multiplies by both: 640 by 960
 * gives 2 times 1, so 10 becomes 20.
 */
package com.raldetro.balls.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ScaleHelperTest {

  @Test
  public void contentScaleIsTheNearestMultipleOfTheContentSizeAndScaleFitsTheWidth() {
    ScaleHelper.initScale(320, 480);
    assertEquals(1, ScaleHelper.getContentScale());
    assertEquals(1f, ScaleHelper.getScale(), 0f);
    assertEquals(10f, ScaleHelper.scale(10), 0f);

    ScaleHelper.initScale(640, 960);
    assertEquals(2, ScaleHelper.getContentScale());
    assertEquals(1f, ScaleHelper.getScale(), 0f);
    assertEquals(20f, ScaleHelper.scale(10), 0f);

    // 800 is nearer to 960 than to 480: scale 2 content, shrunk to fit 480 pixels
    ScaleHelper.initScale(480, 800);
    assertEquals(2, ScaleHelper.getContentScale());
    // Scale 2 content is 640 wide, and 480 / 640 is 0.75.
    assertEquals(0.75f, ScaleHelper.getScale(), 0f);

    // landscape compares the width with 320
    ScaleHelper.initScale(400, 300);
    assertEquals(1, ScaleHelper.getContentScale());
    // 400 / 320 is 1.25.
    assertEquals(1.25f, ScaleHelper.getScale(), 0f);
  }
}
