/*
 * Walks the ADVANCED path: the setup screen opens, BACK returns to the difficulty screen, and taps
 * on four rows of four buttons pick glass size, glass speed, ball size and ball speed before
 * START. assertChosen tells the selected button by its resolved background, and the test then
 * reads the choices back from GameLogic and from storage.
 */
package com.raldetro.balls.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.raldetro.balls.core.GameLogic;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import playn.core.PlayN;
import tripleplay.ui.Background;
import tripleplay.ui.Button;
import tripleplay.ui.Style;
import tripleplay.ui.Styles;

@RunWith(RobolectricTestRunner.class)
public class SetupTest {

  /** The row's chosen button is the one whose background differs from the other three. */
  private static void assertChosen(List<Button> buttons, int row, int chosen) {
    // The next button in the row, wrapping with % 4, is never the chosen one and serves as the
    // plain reference: for chosen 3 it is index row * 4 + 0.
    Background other = Styles.resolveStyle(buttons.get(row * 4 + (chosen + 1) % 4), Style.BACKGROUND);
    for (int i = 0; i < 4; i++) {
      Background background = Styles.resolveStyle(buttons.get(row * 4 + i), Style.BACKGROUND);
      if (i == chosen) {
        assertNotSame(other, background);
      } else {
        assertSame(other, background);
      }
    }
  }

  @Test
  public void advancedChoicesReachTheGame() {
    GameHost host = new GameHost(320, 480);
    host.run(500);
    Ui.tap(host, "ADVANCED");
    assertEquals("SetupLevelScreen", GameHost.screenName());
    Ui.tap(host, "BACK");
    assertEquals("DifficultyLevelScreen", GameHost.screenName());
    Ui.tap(host, "ADVANCED");

    // four rows of x1..x4 (cup size, cup speed, ball size, ball speed), then BACK and START
    List<Button> buttons = Ui.buttons();
    // 16 setting buttons plus BACK and START.
    assertEquals(18, buttons.size());
    // Before any tap, column 1 (x2) is the chosen one in the first row.
    assertChosen(buttons, 0, 1);
    // Indices 0, 7, 9 and 14 are row 0 column 0, row 1 column 3, row 2 column 1 and row 3 column
    // 2; the column plus one is the setting read back after START: 1, 4, 2 and 3.
    Ui.tap(host, buttons.get(0));
    Ui.tap(host, buttons.get(7));
    Ui.tap(host, buttons.get(9));
    Ui.tap(host, buttons.get(14));
    assertChosen(buttons, 0, 0);
    assertChosen(buttons, 1, 3);
    assertChosen(buttons, 2, 1);
    assertChosen(buttons, 3, 2);

    Ui.tap(host, "START");
    assertEquals("GameScreen", GameHost.screenName());
    assertEquals(1, GameLogic.getGlassSize());
    assertEquals(4, GameLogic.getGlassSpeed());
    assertEquals(2, GameLogic.getBallSize());
    assertEquals(3, GameLogic.getBallSpeed());
    // START also stores the settings as text, glass speed under cupSpeed.
    assertEquals("4", PlayN.storage().getItem("cupSpeed"));
  }
}
