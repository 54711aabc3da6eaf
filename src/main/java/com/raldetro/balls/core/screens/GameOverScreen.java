/*
 * Game-over screen that submits the score, then shows a title, a gray panel of score and level
 * figures read from GameLogic, and a row of four icon buttons. The panel is a two-column table
 * filled label then value, so the if blocks decide which rows appear and in what order. Buttons
 * either send an action to BallsGame (leaderboard, store) or change screen (game, difficulty
 * menu).
 */
package com.raldetro.balls.core.screens;

import com.raldetro.balls.core.AssetCache;
import com.raldetro.balls.core.BallsGame;
import com.raldetro.balls.core.GameLogic;
import com.raldetro.balls.core.ScaleHelper;

import playn.core.Font;
import playn.core.PlayN;

import react.Slot;

import tripleplay.ui.Background;
import tripleplay.ui.Button;
import tripleplay.ui.Constraints;
import tripleplay.ui.Group;
import tripleplay.ui.Icons;
import tripleplay.ui.Label;
import tripleplay.ui.Shim;
import tripleplay.ui.SimpleStyles;
import tripleplay.ui.Style;
import tripleplay.ui.layout.AxisLayout;
import tripleplay.ui.layout.TableLayout;
import tripleplay.util.Colors;

public class GameOverScreen extends AScreen {

    /**
     * Both fonts are built once at class load, with sizes scaled by ScaleHelper.
     */
    private static final Font FONT_TITLE = PlayN.graphics().createFont("default", Font.Style.PLAIN, ScaleHelper.scale(40));
    private static final Font FONT_LABEL = PlayN.graphics().createFont("default", Font.Style.PLAIN, ScaleHelper.scale(20));

    @Override
    public void init() {
        // This is sent before super.init and before any label reads GameLogic, so it goes out once
        // on each entry to this screen.
        BallsGame.sendAction(BallsGame.SUBMIT_SCORE_ACTION);
        super.init();

        iface.createRoot(AxisLayout.vertical(), SimpleStyles.newSheet(), layer)
                .addStyles(Style.VALIGN.top, Style.HALIGN.center)
                .setAbsorbsClicks(false)
                .setBounds(0, 0, ScaleHelper.getContentWidth(), ScaleHelper.getContentHeight())
                .add(createMessage());
        System.gc();
    }

    private Group createMessage() {
        Label labelGame = new Label("GAME OVER").addStyles(Style.FONT.is(FONT_TITLE), Style.COLOR.is(Colors.WHITE));
        Group content = new Group(AxisLayout.vertical().gap(0)).addStyles(Style.VALIGN.top, Style.HALIGN.center);
        content.add(new Shim(1, ScaleHelper.scale(20))).add(labelGame).add(new Shim(1, ScaleHelper.scale(20)));

        // The gray panel has a scaled minimum size of 282 by 128, so it keeps that size even when
        // the table holds only its two best rows.
        Group labelContent = new Group(AxisLayout.horizontal()).setConstraint(Constraints.minSize(ScaleHelper.scale(282), ScaleHelper.scale(128))).
                addStyles(Style.VALIGN.center, Style.BACKGROUND.is(Background.roundRect(Colors.GRAY, ScaleHelper.scale(8), Colors.DARK_GRAY, ScaleHelper.scale(4))));
        // The first column has weight 0 and takes no extra width, while the second, with weight 1,
        // takes all of it; both align left.
        Group labelGroup = new Group(new TableLayout(
                TableLayout.COL.free(0.0f).alignLeft(),
                TableLayout.COL.free(1.0f).alignLeft()).gaps(0, 10)
        );

        // The current score row appears only when a best score above it exists: best 50 with score
        // 30 shows Score 30, while score 50 with best 50 hides it.
        if (GameLogic.getBestScore() > 0 && GameLogic.getBestScore() > GameLogic.getScore()) {
            labelGroup.add(new Label("Score").addStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.DARK_GRAY)));
            labelGroup.add(new Label(String.valueOf(GameLogic.getScore())).addStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.WHITE)));
        }
        // Same rule for levels, with 1 as the floor instead of 0: best 4 with level 2 shows Level
        // 2.
        if (GameLogic.getBestLevel() > 1 && GameLogic.getBestLevel() > GameLogic.getLevel()) {
            labelGroup.add(new Label("Level").addStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.DARK_GRAY)));
            labelGroup.add(new Label(String.valueOf(GameLogic.getLevel())).addStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.WHITE)));
        }

        // This repeats the Score-row test so the two agree: when Score was hidden, this row is
        // labelled as new, and a best of 0 gives New best score 0.
        if (GameLogic.getBestScore() > 0 && GameLogic.getBestScore() > GameLogic.getScore()) {
            labelGroup.add(new Label("Best score").addStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.DARK_GRAY)));
            labelGroup.add(new Label(String.valueOf(GameLogic.getBestScore())).addStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.WHITE)));
        } else {
            labelGroup.add(new Label("New best score").addStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.DARK_GRAY)));
            labelGroup.add(new Label(String.valueOf(GameLogic.getBestScore())).addStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.WHITE)));
        }
        // Mirrors the level test above, so a best level of 1 always shows as New best level 1.
        if (GameLogic.getBestLevel() > 1 && GameLogic.getBestLevel() > GameLogic.getLevel()) {
            labelGroup.add(new Label("Best level").addStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.DARK_GRAY)));
            labelGroup.add(new Label(String.valueOf(GameLogic.getBestLevel())).addStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.WHITE)));
        } else {
            labelGroup.add(new Label("New best level").addStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.DARK_GRAY)));
            labelGroup.add(new Label(String.valueOf(GameLogic.getBestLevel())).addStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.WHITE)));
        }

        // The stats panel sits below the title, followed by a 40-unit gap before the buttons.
        labelContent.add(labelGroup);
        content.add(labelContent);
        content.add(new Shim(1, ScaleHelper.scale(40)));

        // Icon-only buttons use a blank background, so only the image shows.
        Button leaderboard = new Button(Icons.image(AssetCache.getImage("images/leaderboard.png"))).addStyles(Style.BACKGROUND.is(Background.blank()));
        leaderboard.onClick(new Slot<Button>() {
            @Override
            public void onEmit(Button buttonInstance) {
                // BallsGame handles this through sendAction, and the screen stays open.
                BallsGame.sendAction(BallsGame.SHOW_LEADER_BOARD_ACTION);
            }
        });

        Button retry = new Button(Icons.image(AssetCache.getImage("images/retry.png"))).addStyles(Style.BACKGROUND.is(Background.blank()));
        retry.onClick(new Slot<Button>() {
            @Override
            public void onEmit(Button buttonInstance) {
                // Retry opens the game screen without touching GameLogic, so the size and speed
                // values set earlier stay in effect.
                BallsGame.changeScreen(BallsGame.GAME_SCREEN);
            }
        });

        Button start = new Button(Icons.image(AssetCache.getImage("images/start.png"))).addStyles(Style.BACKGROUND.is(Background.blank()));
        start.onClick(new Slot<Button>() {
            @Override
            public void onEmit(Button buttonInstance) {
                // Goes back to the difficulty menu, where a preset is chosen before the next game.
                BallsGame.changeScreen(BallsGame.DIFFICULTY_LEVEL_SCREEN);
            }
        });

        Button rate = new Button(Icons.image(AssetCache.getImage("images/rate.png"))).addStyles(Style.BACKGROUND.is(Background.blank()));
        rate.onClick(new Slot<Button>() {
            @Override
            public void onEmit(Button buttonInstance) {
                BallsGame.sendAction(BallsGame.SHOW_STORE_ACTION);
            }
        });

        Group buttonGroup = new Group(AxisLayout.horizontal().gap(10)).addStyles(Style.HALIGN.center);

        // The left-to-right order of the icon row follows the add calls.
        buttonGroup.add(leaderboard).add(retry).add(start).add(rate);

        content.add(buttonGroup);

        return content;
    }
}
