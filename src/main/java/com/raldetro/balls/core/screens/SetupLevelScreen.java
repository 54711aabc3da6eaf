/*
 * Builds the pre-game setup screen: a vertical column holding a cups table, a balls table and a
 * Back/Start button row, with every size passed through ScaleHelper. Each table has a Size row and
 * a Speed row, and each row is a caption plus four fixed-size toggle buttons. When the screen is
 * built, each button calls the matching GameLogic getter to decide whether it starts highlighted.
 * A click on a toggle restyles all four buttons in its row, then writes the chosen GameLogic
 * constant through the matching setter, so GameLogic's static settings hold this screen's choices.
 * Back and Start hand control to BallsGame.changeScreen with the difficulty or game screen id.
 */
package com.raldetro.balls.core.screens;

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
import tripleplay.ui.Label;
import tripleplay.ui.Shim;
import tripleplay.ui.SimpleStyles;
import tripleplay.ui.Style;
import tripleplay.ui.layout.AxisLayout;
import tripleplay.ui.layout.TableLayout;
import tripleplay.util.Colors;

/**
 * Screen in which the cups and balls are configured before a game.
 */
public class SetupLevelScreen extends AScreen {

    /**
     * Caption text for the toggle buttons, reused by every row; these strings are only display
     * text and are never passed to GameLogic.
     */
    private final static String x1 = "x1";
    private final static String x2 = "x2";
    private final static String x3 = "x3";
    private final static String x4 = "x4";

    /**
     * Created once when the class loads, through PlayN.graphics(), so the PlayN platform must
     * already be set up when this screen class is first touched; used for the Back and Start
     * captions.
     */
    private static final Font FONT_TITLE = PlayN.graphics().createFont("default", Font.Style.PLAIN, ScaleHelper.scale(25f));

    /**
     * Shared by section headings, row captions and every toggle button; the 20f base size goes
     * through ScaleHelper.scale like every dimension on this screen.
     */
    private static final Font FONT_LABEL = PlayN.graphics().createFont("default", Font.Style.PLAIN, ScaleHelper.scale(20f));

    /* (non-Javadoc)
     * 
     * @see com.raldetro.balls.core.screens.AScreen#init() */
    @Override
    public void init () {
        // The base-class setup runs before anything is built here; the iface and layer used on the
        // next line are inherited from AScreen, not created in this class.
        super.init();
        // The root covers the whole content area from (0,0) with a top-aligned, horizontally
        // centred vertical layout, and setAbsorbsClicks(false) lets clicks that hit no widget pass
        // through instead of being swallowed. Its only child is the group from createMessage, so
        // every widget on this screen hangs off that group.
        iface.createRoot(AxisLayout.vertical(), SimpleStyles.newSheet(), this.layer)
                .addStyles(Style.VALIGN.top, Style.HALIGN.center).setAbsorbsClicks(false)
                .setBounds(0, 0, ScaleHelper.getContentWidth(), ScaleHelper.getContentHeight()).add(createMessage());
        // Asks the JVM for a garbage collection once the widget tree is built; the JVM may treat
        // this as a hint and skip it, and nothing here depends on it running.
        System.gc();
    }

    /** Creates the cup and ball options with back and start buttons.
     * 
     * @return group with the setup options */
    private Group createMessage () {
        // Children stack top to bottom in add order: spacer, cups heading, cups table, balls
        // heading, balls table, larger spacer, button row. The gap is cast to int, so a fractional
        // scaled value is truncated; for example, a scaled 12.6 becomes a 12-pixel gap.
        Group group = new Group(AxisLayout.vertical().gap((int) ScaleHelper.scale(10f))).addStyles(Style.VALIGN.top,
                Style.HALIGN.center);

        // A thin spacer that matters only for its scaled 10f height; it adds to the layout gap and
        // pushes the first heading further from the top edge.
        group.add(new Shim(1, ScaleHelper.scale(10f)));

        // Section heading in white, while the row captions inside the tables use light gray, so
        // the headings read as a level above them.
        group.add(new Label("CONFIGURE CUPS").addStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.WHITE)));

        group.add(createGlassOptions());

        group.add(new Label("CONFIGURE BALLS").addStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.WHITE)));

        group.add(createBallOptions());

        // A scaled 20f spacer, plus the gaps on either side of it, separates the option tables
        // from the Back/Start row.
        group.add(new Shim(0, ScaleHelper.scale(20f)));

        // Both action buttons share a fixed box of scaled 140 by 60, a gray rounded background
        // with a dark gray border, and the title font; fixedSize keeps them that size whatever the
        // caption width.
        Button backBtn = new Button("BACK").setConstraint(Constraints.fixedSize(ScaleHelper.scale(140f),
                ScaleHelper.scale(60f))).addStyles(Style.FONT.is(FONT_TITLE), Style.COLOR.is(Colors.WHITE),
                Style.BACKGROUND.is(Background.roundRect(Colors.GRAY, ScaleHelper.scale(8f), Colors.DARK_GRAY,
                        ScaleHelper.scale(4f))));
        // Back does not touch GameLogic, so settings already chosen stay stored, because each
        // toggle writes its value on click rather than when the screen is left.
        backBtn.onClick(new Slot<Button>() {

            // onEmit receives the clicked button as event; the handler ignores it and goes
            // straight to the difficulty screen id.
            @Override
            public void onEmit (Button event) {
                BallsGame.changeScreen(BallsGame.DIFFICULTY_LEVEL_SCREEN);
            }
        });

        Button startBtn = new Button("START").setConstraint(Constraints.fixedSize(ScaleHelper.scale(140f),
                ScaleHelper.scale(60f))).addStyles(Style.FONT.is(FONT_TITLE), Style.COLOR.is(Colors.WHITE),
                Style.BACKGROUND.is(Background.roundRect(Colors.GRAY, ScaleHelper.scale(8f), Colors.DARK_GRAY,
                        ScaleHelper.scale(4f))));
        // Start only switches screens and has no commit step: each toggle click has already
        // written its value, so the values last chosen are the ones in GameLogic when the switch
        // happens.
        startBtn.onClick(new Slot<Button>() {

            @Override
            public void onEmit (Button event) {
                BallsGame.changeScreen(BallsGame.GAME_SCREEN);
            }
        });

        // A horizontal row with Back on the left and Start on the right, following add order,
        // using the same truncated scaled 10f gap as the outer column.
        Group btnGroup = new Group(AxisLayout.horizontal().gap((int) ScaleHelper.scale(10f))).addStyles(
                Style.VALIGN.top, Style.HALIGN.center);
        btnGroup.add(backBtn);
        btnGroup.add(startBtn);

        // Added last so the action buttons sit below both option tables.
        group.add(btnGroup);

        return group;
    }

    /**
     * Builds the cups table: a Size row bound to GameLogic's glass size and a Speed row bound to
     * its glass speed, both with the same highlight-on-click behaviour.
     */
    private Group createGlassOptions () {
        // Five columns: a left-aligned caption column with weight 0 and four toggle columns with
        // weight 1 each, so extra width is shared evenly among the buttons. Cells fill row by row
        // in add order, so the ten adds below (a caption plus four buttons, twice) make exactly
        // two rows; a fifth button in a row would shift every later cell.
        Group group = new Group(new TableLayout(TableLayout.COL.free(0).alignLeft(), TableLayout.COL.free(1),
                TableLayout.COL.free(1), TableLayout.COL.free(1), TableLayout.COL.free(1)).gaps(
                (int) ScaleHelper.scale(4f), (int) ScaleHelper.scale(4f))).addStyles(Style.VALIGN.center,
                Style.HALIGN.center);

        // Unselected look: light gray fill with a dark gray border. Both backgrounds are created
        // once per table and shared by all eight buttons and their click slots.
        Background notSelectedBg = Background.roundRect(Colors.LIGHT_GRAY, ScaleHelper.scale(8f), Colors.DARK_GRAY,
                ScaleHelper.scale(4f));
        // Selected look: white fill with a light gray border, so the chosen option stands out from
        // its light gray neighbours.
        Background selectedBg = Background.roundRect(Colors.WHITE, ScaleHelper.scale(8f), Colors.LIGHT_GRAY,
                ScaleHelper.scale(4f));

        // Declared final so the four anonymous slots below can restyle every button in the row,
        // not only the one that was clicked.
        final Button size1 = new Button(x1).setConstraint(Constraints.fixedSize(ScaleHelper.scale(50f),
                ScaleHelper.scale(50f)));
        // The starting highlight comes from the current GameLogic value, so returning to this
        // screen shows the last choice. The four checks are independent; if the stored value
        // equals none of the four constants, all four buttons start unselected until a click.
        if ( GameLogic.getGlassSize() == GameLogic.x1 ) {
            // setStyles replaces the element's whole style set, so the font and color must be
            // repeated with the background each time; dropping them here would leave the caption
            // without this font and color.
            size1.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND.is(selectedBg));
        }
        else {
            size1.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK),
                    Style.BACKGROUND.is(notSelectedBg));
        }

        final Button size2 = new Button(x2).setConstraint(Constraints.fixedSize(ScaleHelper.scale(50f),
                ScaleHelper.scale(50f)));
        if ( GameLogic.getGlassSize() == GameLogic.x2 ) {
            size2.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND.is(selectedBg));
        }
        else {
            size2.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK),
                    Style.BACKGROUND.is(notSelectedBg));
        }

        final Button size3 = new Button(x3).setConstraint(Constraints.fixedSize(ScaleHelper.scale(50f),
                ScaleHelper.scale(50f)));
        if ( GameLogic.getGlassSize() == GameLogic.x3 ) {
            size3.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND.is(selectedBg));
        }
        else {
            size3.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK),
                    Style.BACKGROUND.is(notSelectedBg));
        }

        final Button size4 = new Button(x4).setConstraint(Constraints.fixedSize(ScaleHelper.scale(50f),
                ScaleHelper.scale(50f)));
        if ( GameLogic.getGlassSize() == GameLogic.x4 ) {
            size4.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND.is(selectedBg));
        }
        else {
            size4.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK),
                    Style.BACKGROUND.is(notSelectedBg));
        }

        // These click handlers make the row a radio group: each one styles all four buttons,
        // selected for itself and unselected for the other three, so after any click exactly one
        // button in the row is highlighted, whatever the state before.
        size1.onClick(new Slot<Button>() {

            @Override
            public void onEmit (Button event) {
                size1.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(selectedBg));
                size2.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(notSelectedBg));
                size3.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(notSelectedBg));
                size4.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(notSelectedBg));
                // The setting is written after the restyle and on every click, including a click
                // on the button already selected, which just writes the same constant again.
                GameLogic.setGlassSize(GameLogic.x1);
            }
        });

        size2.onClick(new Slot<Button>() {

            @Override
            public void onEmit (Button event) {
                size1.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(notSelectedBg));
                size2.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(selectedBg));
                size3.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(notSelectedBg));
                size4.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(notSelectedBg));
                GameLogic.setGlassSize(GameLogic.x2);
            }
        });
        size3.onClick(new Slot<Button>() {

            @Override
            public void onEmit (Button event) {
                size1.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(notSelectedBg));
                size2.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(notSelectedBg));
                size3.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(selectedBg));
                size4.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(notSelectedBg));
                GameLogic.setGlassSize(GameLogic.x3);
            }
        });

        size4.onClick(new Slot<Button>() {

            @Override
            public void onEmit (Button event) {
                size1.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(notSelectedBg));
                size2.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(notSelectedBg));
                size3.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(notSelectedBg));
                size4.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(selectedBg));
                GameLogic.setGlassSize(GameLogic.x4);
            }
        });

        // The caption is added before the buttons so it lands in the weight-0 first column; this
        // order must match the column list above.
        group.add(new Label("Size:").addStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.LIGHT_GRAY)));

        group.add(size1);
        group.add(size2);
        group.add(size3);
        group.add(size4);

        // The Speed row repeats the Size pattern against the glass speed getter and setter; its
        // buttons are separate objects with their own slots, so choosing a speed never changes the
        // size highlight.
        final Button speed1 = new Button(x1).setConstraint(Constraints.fixedSize(ScaleHelper.scale(50f),
                ScaleHelper.scale(50f)));
        if ( GameLogic.getGlassSpeed() == GameLogic.x1 ) {
            speed1.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                    .is(selectedBg));
        }
        else {
            speed1.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                    .is(notSelectedBg));
        }

        final Button speed2 = new Button(x2).setConstraint(Constraints.fixedSize(ScaleHelper.scale(50f),
                ScaleHelper.scale(50f)));
        if ( GameLogic.getGlassSpeed() == GameLogic.x2 ) {
            speed2.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                    .is(selectedBg));
        }
        else {
            speed2.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                    .is(notSelectedBg));
        }

        final Button speed3 = new Button(x3).setConstraint(Constraints.fixedSize(ScaleHelper.scale(50f),
                ScaleHelper.scale(50f)));
        if ( GameLogic.getGlassSpeed() == GameLogic.x3 ) {
            speed3.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                    .is(selectedBg));
        }
        else {
            speed3.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                    .is(notSelectedBg));
        }

        final Button speed4 = new Button(x4).setConstraint(Constraints.fixedSize(ScaleHelper.scale(50f),
                ScaleHelper.scale(50f)));
        if ( GameLogic.getGlassSpeed() == GameLogic.x4 ) {
            speed4.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                    .is(selectedBg));
        }
        else {
            speed4.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                    .is(notSelectedBg));
        }

        // As in the size row, each speed slot restyles all four speed buttons so that only the
        // clicked one stays highlighted.
        speed1.onClick(new Slot<Button>() {

            @Override
            public void onEmit (Button event) {
                speed1.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(selectedBg));
                speed2.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(notSelectedBg));
                speed3.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(notSelectedBg));
                speed4.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(notSelectedBg));
                // The same kind of write as in the size row, but through setGlassSpeed, which
                // leaves the glass size untouched.
                GameLogic.setGlassSpeed(GameLogic.x1);
            }
        });

        speed2.onClick(new Slot<Button>() {

            @Override
            public void onEmit (Button event) {
                speed1.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(notSelectedBg));
                speed2.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(selectedBg));
                speed3.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(notSelectedBg));
                speed4.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(notSelectedBg));
                GameLogic.setGlassSpeed(GameLogic.x2);
            }
        });

        speed3.onClick(new Slot<Button>() {

            @Override
            public void onEmit (Button event) {
                speed1.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(notSelectedBg));
                speed2.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(notSelectedBg));
                speed3.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(selectedBg));
                speed4.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(notSelectedBg));
                GameLogic.setGlassSpeed(GameLogic.x3);
            }
        });

        speed4.onClick(new Slot<Button>() {

            @Override
            public void onEmit (Button event) {
                speed1.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(notSelectedBg));
                speed2.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(notSelectedBg));
                speed3.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(notSelectedBg));
                speed4.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(selectedBg));
                GameLogic.setGlassSpeed(GameLogic.x4);
            }
        });

        // This second caption starts the table's second row, because the first row is already full
        // with five cells.
        group.add(new Label("Speed:").addStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.LIGHT_GRAY)));

        group.add(speed1);
        group.add(speed2);
        group.add(speed3);
        group.add(speed4);

        // Returned without being attached to anything; createMessage adds it between the cups
        // heading and the balls heading.
        return group;
    }

    /**
     * Builds the balls table with the same layout and toggle behaviour as the cups table, but
     * bound to GameLogic's ball size and ball speed getters and setters.
     */
    private Group createBallOptions () {
        // The same five-column shape as the cups table: a caption column with weight 0 and four
        // weight-1 button columns, filled row by row in add order.
        Group group = new Group(new TableLayout(TableLayout.COL.free(0).alignLeft(), TableLayout.COL.free(1),
                TableLayout.COL.free(1), TableLayout.COL.free(1), TableLayout.COL.free(1)).gaps(
                (int) ScaleHelper.scale(4f), (int) ScaleHelper.scale(4f))).addStyles(Style.VALIGN.center,
                Style.HALIGN.center);

        // New backgrounds for this table; they are separate objects from the cups table's but use
        // the same colours and sizes.
        Background notSelectedBg = Background.roundRect(Colors.LIGHT_GRAY, ScaleHelper.scale(8f), Colors.DARK_GRAY,
                ScaleHelper.scale(4f));
        Background selectedBg = Background.roundRect(Colors.WHITE, ScaleHelper.scale(8f), Colors.LIGHT_GRAY,
                ScaleHelper.scale(4f));

        // The captions reuse x1 to x4 as in the cups table; what each button stores is set only by
        // the GameLogic constant in its slot, not by its text.
        final Button size1 = new Button(x1).setConstraint(Constraints.fixedSize(ScaleHelper.scale(50f),
                ScaleHelper.scale(50f)));
        // Reads the current ball size to choose the starting highlight; if the value matches none
        // of the four constants, the row starts with nothing highlighted.
        if ( GameLogic.getBallSize() == GameLogic.x1 ) {
            size1.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND.is(selectedBg));
        }
        else {
            size1.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK),
                    Style.BACKGROUND.is(notSelectedBg));
        }

        final Button size2 = new Button(x2).setConstraint(Constraints.fixedSize(ScaleHelper.scale(50f),
                ScaleHelper.scale(50f)));
        if ( GameLogic.getBallSize() == GameLogic.x2 ) {
            size2.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND.is(selectedBg));
        }
        else {
            size2.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK),
                    Style.BACKGROUND.is(notSelectedBg));
        }

        final Button size3 = new Button(x3).setConstraint(Constraints.fixedSize(ScaleHelper.scale(50f),
                ScaleHelper.scale(50f)));
        if ( GameLogic.getBallSize() == GameLogic.x3 ) {
            size3.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND.is(selectedBg));
        }
        else {
            size3.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK),
                    Style.BACKGROUND.is(notSelectedBg));
        }

        final Button size4 = new Button(x4).setConstraint(Constraints.fixedSize(ScaleHelper.scale(50f),
                ScaleHelper.scale(50f)));
        if ( GameLogic.getBallSize() == GameLogic.x4 ) {
            size4.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND.is(selectedBg));
        }
        else {
            size4.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK),
                    Style.BACKGROUND.is(notSelectedBg));
        }

        // A click restyles all four size buttons before storing the value; the speed buttons of
        // this table and both cups rows are separate objects and keep their look.
        size1.onClick(new Slot<Button>() {

            @Override
            public void onEmit (Button event) {
                size1.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(selectedBg));
                size2.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(notSelectedBg));
                size3.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(notSelectedBg));
                size4.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(notSelectedBg));
                // Writes the ball size through its own setter, so the cups table's glass size is
                // never affected by this row.
                GameLogic.setBallSize(GameLogic.x1);
            }
        });

        size2.onClick(new Slot<Button>() {

            @Override
            public void onEmit (Button event) {
                size1.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(notSelectedBg));
                size2.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(selectedBg));
                size3.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(notSelectedBg));
                size4.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(notSelectedBg));
                GameLogic.setBallSize(GameLogic.x2);
            }
        });
        size3.onClick(new Slot<Button>() {

            @Override
            public void onEmit (Button event) {
                size1.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(notSelectedBg));
                size2.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(notSelectedBg));
                size3.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(selectedBg));
                size4.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(notSelectedBg));
                GameLogic.setBallSize(GameLogic.x3);
            }
        });

        size4.onClick(new Slot<Button>() {

            @Override
            public void onEmit (Button event) {
                size1.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(notSelectedBg));
                size2.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(notSelectedBg));
                size3.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(notSelectedBg));
                size4.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(selectedBg));
                GameLogic.setBallSize(GameLogic.x4);
            }
        });

        // The caption is added before its four buttons so it fills the first column of row one.
        group.add(new Label("Size:").addStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.LIGHT_GRAY)));

        group.add(size1);
        group.add(size2);
        group.add(size3);
        group.add(size4);

        // The Speed row for balls follows the same pattern, against getBallSpeed and setBallSpeed.
        final Button speed1 = new Button(x1).setConstraint(Constraints.fixedSize(ScaleHelper.scale(50f),
                ScaleHelper.scale(50f)));
        if ( GameLogic.getBallSpeed() == GameLogic.x1 ) {
            speed1.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                    .is(selectedBg));
        }
        else {
            speed1.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                    .is(notSelectedBg));
        }

        final Button speed2 = new Button(x2).setConstraint(Constraints.fixedSize(ScaleHelper.scale(50f),
                ScaleHelper.scale(50f)));
        if ( GameLogic.getBallSpeed() == GameLogic.x2 ) {
            speed2.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                    .is(selectedBg));
        }
        else {
            speed2.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                    .is(notSelectedBg));
        }

        final Button speed3 = new Button(x3).setConstraint(Constraints.fixedSize(ScaleHelper.scale(50f),
                ScaleHelper.scale(50f)));
        if ( GameLogic.getBallSpeed() == GameLogic.x3 ) {
            speed3.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                    .is(selectedBg));
        }
        else {
            speed3.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                    .is(notSelectedBg));
        }

        final Button speed4 = new Button(x4).setConstraint(Constraints.fixedSize(ScaleHelper.scale(50f),
                ScaleHelper.scale(50f)));
        if ( GameLogic.getBallSpeed() == GameLogic.x4 ) {
            speed4.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                    .is(selectedBg));
        }
        else {
            speed4.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                    .is(notSelectedBg));
        }

        // The ball speed toggles act as a radio group of their own, independent of the size row
        // above.
        speed1.onClick(new Slot<Button>() {

            @Override
            public void onEmit (Button event) {
                speed1.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(selectedBg));
                speed2.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(notSelectedBg));
                speed3.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(notSelectedBg));
                speed4.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(notSelectedBg));
                // Stores the ball speed after the four restyles; across its four rows, this screen
                // writes four independent GameLogic settings.
                GameLogic.setBallSpeed(GameLogic.x1);
            }
        });

        speed2.onClick(new Slot<Button>() {

            @Override
            public void onEmit (Button event) {
                speed1.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(notSelectedBg));
                speed2.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(selectedBg));
                speed3.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(notSelectedBg));
                speed4.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(notSelectedBg));
                GameLogic.setBallSpeed(GameLogic.x2);
            }
        });

        speed3.onClick(new Slot<Button>() {

            @Override
            public void onEmit (Button event) {
                speed1.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(notSelectedBg));
                speed2.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(notSelectedBg));
                speed3.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(selectedBg));
                speed4.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(notSelectedBg));
                GameLogic.setBallSpeed(GameLogic.x3);
            }
        });

        speed4.onClick(new Slot<Button>() {

            @Override
            public void onEmit (Button event) {
                speed1.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(notSelectedBg));
                speed2.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(notSelectedBg));
                speed3.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(notSelectedBg));
                speed4.setStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.BLACK), Style.BACKGROUND
                        .is(selectedBg));
                GameLogic.setBallSpeed(GameLogic.x4);
            }
        });

        // Starts the second row once the first row's five cells are filled.
        group.add(new Label("Speed:").addStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.LIGHT_GRAY)));

        group.add(speed1);
        group.add(speed2);
        group.add(speed3);
        group.add(speed4);

        // Returned to createMessage, which adds it below the balls heading.
        return group;
    }

}
