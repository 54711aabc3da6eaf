/*
 * Builds a difficulty menu on the layer and interface that AScreen.init creates. A root sized to
 * the content area holds a vertical column of five buttons, all with the same scaled size and
 * font. The four preset handlers call the same four GameLogic setters and trade size for speed:
 * glass and ball sizes step down from x4 to x1 while both speeds step up from x1 to x4.
 */
package com.raldetro.balls.core.screens;

import com.raldetro.balls.core.BallsGame;
import com.raldetro.balls.core.GameLogic;
import com.raldetro.balls.core.ScaleHelper;

import playn.core.Color;
import playn.core.Font;
import playn.core.PlayN;

import react.Slot;

import tripleplay.ui.Background;
import tripleplay.ui.Button;
import tripleplay.ui.Constraints;
import tripleplay.ui.Group;
import tripleplay.ui.Shim;
import tripleplay.ui.SimpleStyles;
import tripleplay.ui.Style;
import tripleplay.ui.layout.AxisLayout;
import tripleplay.util.Colors;

/**
 * Difficulty menu: each preset sets four GameLogic values and then opens the game screen; ADVANCED
 * opens the setup screen and sets nothing.
 */
public class DifficultyLevelScreen extends AScreen {

    /**
     * Because this field is static, PlayN.graphics() is called when the class loads; the 40-unit
     * size passes through ScaleHelper.scale like every other dimension here.
     */
    private static final Font FONT_TITLE = PlayN.graphics().createFont("default", Font.Style.PLAIN, ScaleHelper.scale(40));

    @Override
    public void init() {
        // This must run first: it replaces iface and layer, so a root created before it would be
        // attached to the discarded instances.
        super.init();

        // The bounds use the content size rather than the screen size because AScreen.init has
        // already offset the layer by any margin.
        iface.createRoot(AxisLayout.vertical(), SimpleStyles.newSheet(), layer)
                .addStyles(Style.VALIGN.top, Style.HALIGN.center)
                .setAbsorbsClicks(false)
                .setBounds(0, 0, ScaleHelper.getContentWidth(), ScaleHelper.getContentHeight())
                .add(createMessage());
        // This only asks the JVM to collect garbage once the menu is built.
        System.gc();
    }

    private Group createMessage() {
        // The 10-unit shim adds space above the first button, on top of the scaled gap between
        // buttons.
        Group content = new Group(AxisLayout.vertical().gap((int) ScaleHelper.scale(10))).addStyles(Style.VALIGN.top, Style.HALIGN.center);
        content.add(new Shim(1, ScaleHelper.scale(10)));

        // Rounded background: fill colour at alpha 225, corner radius 8 and a dark gray border 4
        // wide, all scaled; only the fill differs between the buttons.
        Button easyBtn = new Button("EASY").setConstraint(Constraints.fixedSize(ScaleHelper.scale(200), ScaleHelper.scale(60))).addStyles(
                Style.FONT.is(FONT_TITLE),
                Style.COLOR.is(Colors.WHITE),
                Style.BACKGROUND.is(Background.roundRect(Color.argb(225, 255, 255, 0), ScaleHelper.scale(8), Colors.DARK_GRAY, ScaleHelper.scale(4)))
        );

        easyBtn.onClick(new Slot<Button>() {
            @Override
            public void onEmit(Button buttonInstance) {
                // Largest glass and ball with the slowest speeds; the screen change comes after
                // all four setters, so the values are in place before the game screen opens.
                GameLogic.setGlassSize(GameLogic.x4);
                GameLogic.setGlassSpeed(GameLogic.x1);
                GameLogic.setBallSize(GameLogic.x4);
                GameLogic.setBallSpeed(GameLogic.x1);
                BallsGame.changeScreen(BallsGame.GAME_SCREEN);
            }
        });

        Button normalBtn = new Button("NORMAL").setConstraint(Constraints.fixedSize(ScaleHelper.scale(200), ScaleHelper.scale(60))).addStyles(
                Style.FONT.is(FONT_TITLE),
                Style.COLOR.is(Colors.WHITE),
                Style.BACKGROUND.is(Background.roundRect(Color.argb(225, 128, 255, 0), ScaleHelper.scale(8), Colors.DARK_GRAY, ScaleHelper.scale(4)))
        );

        normalBtn.onClick(new Slot<Button>() {
            @Override
            public void onEmit(Button buttonInstance) {
                // One step down in size and one step up in speed from EASY.
                GameLogic.setGlassSize(GameLogic.x3);
                GameLogic.setGlassSpeed(GameLogic.x2);
                GameLogic.setBallSize(GameLogic.x3);
                GameLogic.setBallSpeed(GameLogic.x2);
                BallsGame.changeScreen(BallsGame.GAME_SCREEN);
            }
        });

        Button hardBtn = new Button("HARD").setConstraint(Constraints.fixedSize(ScaleHelper.scale(200), ScaleHelper.scale(60))).addStyles(
                Style.FONT.is(FONT_TITLE),
                Style.COLOR.is(Colors.WHITE),
                Style.BACKGROUND.is(Background.roundRect(Color.argb(225, 0, 140, 255), ScaleHelper.scale(8), Colors.DARK_GRAY, ScaleHelper.scale(4)))
        );

        hardBtn.onClick(new Slot<Button>() {
            @Override
            public void onEmit(Button buttonInstance) {
                GameLogic.setGlassSize(GameLogic.x2);
                GameLogic.setGlassSpeed(GameLogic.x3);
                GameLogic.setBallSize(GameLogic.x2);
                GameLogic.setBallSpeed(GameLogic.x3);
                BallsGame.changeScreen(BallsGame.GAME_SCREEN);
            }
        });

        Button proBtn = new Button("PRO").setConstraint(Constraints.fixedSize(ScaleHelper.scale(200), ScaleHelper.scale(60))).addStyles(
                Style.FONT.is(FONT_TITLE),
                Style.COLOR.is(Colors.WHITE),
                Style.BACKGROUND.is(Background.roundRect(Color.argb(225, 255, 48, 0), ScaleHelper.scale(8), Colors.DARK_GRAY, ScaleHelper.scale(4)))
        );

        proBtn.onClick(new Slot<Button>() {
            @Override
            public void onEmit(Button buttonInstance) {
                // Smallest sizes and fastest speeds, the opposite corner from EASY.
                GameLogic.setGlassSize(GameLogic.x1);
                GameLogic.setGlassSpeed(GameLogic.x4);
                GameLogic.setBallSize(GameLogic.x1);
                GameLogic.setBallSpeed(GameLogic.x4);
                BallsGame.changeScreen(BallsGame.GAME_SCREEN);
            }
        });

        Button advancedBtn = new Button("ADVANCED").setConstraint(Constraints.fixedSize(ScaleHelper.scale(200), ScaleHelper.scale(60))).addStyles(
                Style.FONT.is(FONT_TITLE),
                Style.COLOR.is(Colors.WHITE),
                Style.BACKGROUND.is(Background.roundRect(Colors.GRAY, ScaleHelper.scale(8), Colors.DARK_GRAY, ScaleHelper.scale(4)))
        );

        advancedBtn.onClick(new Slot<Button>() {
            @Override
            public void onEmit(Button buttonInstance) {
                // Leaves the GameLogic values unchanged, so the setup screen starts from whatever
                // was set last.
                BallsGame.changeScreen(BallsGame.SETUP_LEVEL_SCREEN);
            }
        });

        // The add order sets the top-to-bottom order of the buttons.
        content.add(easyBtn);
        content.add(normalBtn);
        content.add(hardBtn);
        content.add(proBtn);
        content.add(advancedBtn);

        return content;
    }
}
