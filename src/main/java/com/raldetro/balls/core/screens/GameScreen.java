package com.raldetro.balls.core.screens;

import com.raldetro.balls.core.AssetCache;
import com.raldetro.balls.core.BallsGame;
import com.raldetro.balls.core.GameLogic;
import com.raldetro.balls.core.ScaleHelper;
import com.raldetro.balls.core.physics.GameWorld;

import playn.core.Color;
import playn.core.Font;
import playn.core.GroupLayer;
import playn.core.Image;
import playn.core.ImageLayer;
import playn.core.PlayN;
import playn.core.Pointer;

import react.Slot;

import tripleplay.ui.Background;
import tripleplay.ui.Button;
import tripleplay.ui.Constraints;
import tripleplay.ui.Group;
import tripleplay.ui.Label;
import tripleplay.ui.Root;
import tripleplay.ui.Shim;
import tripleplay.ui.SimpleStyles;
import tripleplay.ui.Style;
import tripleplay.ui.layout.AxisLayout;
import tripleplay.ui.layout.TableLayout;
import tripleplay.util.Colors;

/**
 * Screen for play: chain, world layer, pause/play button and a UI root that shows the start
 * prompt, the running scores or the pause summary in turn.
 */
public class GameScreen extends AScreen
{
	/**
	 * Fonts are built once at class load, at the scale ScaleHelper reports then.
	 */
	private static final Font FONT_TITLE = PlayN.graphics().createFont("default", Font.Style.PLAIN, ScaleHelper.scale(30));
	private static final Font FONT_SCORE = PlayN.graphics().createFont("default", Font.Style.PLAIN, ScaleHelper.scale(36));
	private static final Font FONT_LEVEL = PlayN.graphics().createFont("default", Font.Style.PLAIN, ScaleHelper.scale(20));
	private static final Font FONT_SCORE_LEVEL = PlayN.graphics().createFont("default", Font.Style.PLAIN, ScaleHelper.scale(14));
	private static final Font FONT_LABEL = PlayN.graphics().createFont("default", Font.Style.PLAIN, ScaleHelper.scale(20));
	private static final String EMPTY_STRING = "";
	private static final String LEVEL_LABEL = "level";
	private static final String PLUS_STRING = "+";

	// the background pointer listener is registered only once per game
	private boolean bgListenerAdded;

	private long score;
	private long level;
	private int scoreLevel1;
	private int scoreLevel2;
	private int scoreLevel3;
	private int scoreLevel4;
	private int scoreLevel5;
	private int scoreLevel6;
	private int scoreLevel7;
	private int scoreLevel8;

	private Root root;
	private Group scoreGroup;

	private GroupLayer worldLayer;
	
	private GameWorld world;
	
	private Label scoreLabel;
	private Label levelLabel;
	private Label scoreLevel1Label;
	private Label scoreLevel2Label;
	private Label scoreLevel3Label;
	private Label scoreLevel4Label;
	private Label scoreLevel5Label;
	private Label scoreLevel6Label;
	private Label scoreLevel7Label;
	private Label scoreLevel8Label;
	
	/*
	 *  (non-Javadoc)
	 * @see com.raldetro.balls.core.screens.AScreen#init()
	 */
	@Override
	public void init()
	{
		// Init game logic
		GameLogic.init();
		
		// Init the base
		super.init();
		
		// add the moving chain picture
		Image chainImage = AssetCache.getImage("images/chain.png");
		ImageLayer chainLayer = PlayN.graphics().createImageLayer(chainImage);
		chainLayer.setOrigin(chainImage.width() / 2, 0);
		// Origin at half the image width plus translation at half the content width centers the
		// chain; e.g. a 100 px image on 480 px content has its left edge at 190. Its top sits at
		// scaled 38.
		chainLayer.setTranslation(ScaleHelper.getContentWidth() / 2, ScaleHelper.scale(38));
		layer.add(chainLayer);
		
		// creates the layer to wrap the world objects
		worldLayer = PlayN.graphics().createGroupLayer();
		// Added after the chain, so world objects draw over it at equal depth.
		layer.add(worldLayer);
		
		// create the world wrapper
		world = new GameWorld(worldLayer);

		// add the pause button
		Image pauseImage = AssetCache.getImage("images/pause.png");
		ImageLayer pauseLayer = PlayN.graphics().createImageLayer(pauseImage);
		// Origin at the image center makes the translation place the button's center, scaled 380
		// down.
		pauseLayer.setOrigin(pauseImage.width() / 2, pauseImage.height() / 2);
		pauseLayer.setTranslation(ScaleHelper.getContentWidth() / 2, ScaleHelper.scale(380));
		pauseLayer.addListener(new Pointer.Adapter()
		{
			@Override
			public void onPointerStart(Pointer.Event event)
			{
				// Pause path: save, swap the UI for the pause summary, then stop. The summary
				// reads GameLogic when built. event.hit() is cast to ImageLayer, so this listener
				// must stay on an image layer.
				if (GameLogic.isRunning())
				{
					// save game
					GameLogic.save();
					
					// clear UI
					root.removeAll();
					
					// display pause layer
					root.add(createPauseGroup());
					
					// stop game
					GameLogic.stop();
					
					// update play button icon
					Image playImage = AssetCache.getImage("images/play.png");
					((ImageLayer)event.hit()).setImage(playImage);
				}
				else
				{
					// Resume path: the world is started only if not yet running, so this button
					// also starts a game that was never begun by a touch on the background.
					if (!world.isRunning())
					{
						// start world
						world.run();
					}
					
					// clear UI
					root.removeAll();
					
					// display score group
					root.add(scoreGroup);
					
					// start game
					GameLogic.start();
					
					// update pause button image
					Image pauseImage = AssetCache.getImage("images/pause.png");
					((ImageLayer)event.hit()).setImage(pauseImage);
				}
			}
		});
		layer.add(pauseLayer);
		
		// add the base control
		root = iface.createRoot(AxisLayout.vertical(), SimpleStyles.newSheet(), layer).addStyles(Style.VALIGN.top, Style.HALIGN.center).setAbsorbsClicks(false);
		// The root spans the whole content area and, since it does not absorb clicks, taps on
		// empty parts still reach the pause button and background.
		root.setBounds(0, 0, ScaleHelper.getContentWidth(), ScaleHelper.getContentHeight());

		// add start group
		root.add(createReadyToStartGroup());

		// add score label
		score = GameLogic.getScore();
		// These labels must exist before createScoreGroup runs, since it adds these same
		// instances; the cached values are what update compares against GameLogic.
		scoreLabel = new Label(String.valueOf(score)).addStyles(Style.FONT.is(FONT_SCORE), Style.COLOR.is(Colors.GRAY));
		
		// add level label
		level = GameLogic.getLevel();
		levelLabel = new Label(String.valueOf(level)).addStyles(Style.FONT.is(FONT_LEVEL), Style.COLOR.is(Colors.LIGHT_GRAY));

		// add score 1 label
		scoreLevel1 = GameLogic.getScoreLevel1();
		// Per-level labels start empty and hidden until update sees a value rise; each level has
		// its own color.
		scoreLevel1Label = new Label(EMPTY_STRING).addStyles(Style.FONT.is(FONT_SCORE_LEVEL), Style.COLOR.is(Color.argb(255, 255, 255, 0)));
		scoreLevel1Label.setVisible(false);
		
		// add score 2 label
		scoreLevel2 = GameLogic.getScoreLevel2();
		scoreLevel2Label = new Label(EMPTY_STRING).addStyles(Style.FONT.is(FONT_SCORE_LEVEL), Style.COLOR.is(Color.argb(255, 128, 255, 0)));
		scoreLevel2Label.setVisible(false);
		
		// add score 3 label
		scoreLevel3 = GameLogic.getScoreLevel3();
		scoreLevel3Label = new Label(EMPTY_STRING).addStyles(Style.FONT.is(FONT_SCORE_LEVEL), Style.COLOR.is(Color.argb(255, 0, 140, 255)));
		scoreLevel3Label.setVisible(false);
		
		// add score 4 label
		scoreLevel4 = GameLogic.getScoreLevel4();
		scoreLevel4Label = new Label(EMPTY_STRING).addStyles(Style.FONT.is(FONT_SCORE_LEVEL), Style.COLOR.is(Color.argb(255, 255, 48, 0)));
		scoreLevel4Label.setVisible(false);
		
		// add score 5 label
		scoreLevel5 = GameLogic.getScoreLevel5();
		scoreLevel5Label = new Label(EMPTY_STRING).addStyles(Style.FONT.is(FONT_SCORE_LEVEL), Style.COLOR.is(Color.argb(255, 255, 144, 0)));
		scoreLevel5Label.setVisible(false);
		
		// add score 6 label
		scoreLevel6 = GameLogic.getScoreLevel6();
		scoreLevel6Label = new Label(EMPTY_STRING).addStyles(Style.FONT.is(FONT_SCORE_LEVEL), Style.COLOR.is(Color.argb(255, 160, 255, 255)));
		scoreLevel6Label.setVisible(false);
		
		// add score 7 label
		scoreLevel7 = GameLogic.getScoreLevel7();
		scoreLevel7Label = new Label(EMPTY_STRING).addStyles(Style.FONT.is(FONT_SCORE_LEVEL), Style.COLOR.is(Color.argb(255, 255, 160, 172)));
		scoreLevel7Label.setVisible(false);
		
		// add score 8 label
		scoreLevel8 = GameLogic.getScoreLevel8();
		scoreLevel8Label = new Label(EMPTY_STRING).addStyles(Style.FONT.is(FONT_SCORE_LEVEL), Style.COLOR.is(Color.argb(255, 255, 128, 255)));
		scoreLevel8Label.setVisible(false);

		// score group
		scoreGroup = createScoreGroup();

		// add listener on the background layer to handle click and touch on the gameWorld
		if (!bgListenerAdded)
		{
			// get(0) is taken as the background layer, so the root layer needs at least one child
			// here. While running, touch start opens the container and activates two more balls, and
			// touch end closes it. When stopped with the world not running, a touch starts the game.
			// When the game is stopped but the world is running, a touch does nothing and the
			// pause button must resume.
			PlayN.graphics().rootLayer().get(0).addListener(new Pointer.Adapter()
			{
				@Override
				public void onPointerStart(Pointer.Event event)
				{
					if (GameLogic.isRunning())
					{
						// open container
						world.openContainer();
						// activate two more balls
						world.activateBall(2);
					}
					else if (!world.isRunning())
					{
						// clear UI
						root.removeAll();
						
						// display score group
						root.add(scoreGroup);
						
						// start world
						world.run();
						
						// start game
						GameLogic.start();
					}
				}
				
				@Override
				public void onPointerEnd(Pointer.Event event)
				{
					if (GameLogic.isRunning())
					{
						// close container
						world.closeContainer();
					}
				}
			});
			// The flag belongs to this screen, which each launch of the game builds anew, so
			// the first init of a launch adds the listener to that launch's background and it
			// is never removed; release just turns off interactivity and each init turns it
			// back on.
			bgListenerAdded = true;
		}

		// interactive the bg for pointer events
		PlayN.graphics().rootLayer().get(0).setInteractive(true);
	
		// launch the GC
		System.gc();
	}
	
	/**
	 * @return the group shown before the game starts
	 */
    private Group createReadyToStartGroup()
    {
		Label startLabel = new Label("TOUCH TO START").addStyles(Style.FONT.is(FONT_TITLE), Style.COLOR.is(Colors.WHITE));
		Group group = new Group(AxisLayout.vertical());
		// The shim pushes the prompt down by scaled 250.
		Shim position = new Shim(1, ScaleHelper.scale(250));
		group.add(position);
		group.add(startLabel);
		return group;
    }

	/**
	 * Builds the pause summary with retry and new game buttons; values come from GameLogic at call
	 * time.
	 */
	private Group createPauseGroup()
	{
		Group group = new Group(AxisLayout.vertical().gap(0)).addStyles(Style.VALIGN.top, Style.HALIGN.center);
		
		// add vertical offset
		Shim firstOffset = new Shim(1, ScaleHelper.scale(60));
		group.add(firstOffset);
		
		// add score container
		Group scoreContainerGroup = new Group(AxisLayout.horizontal()).setConstraint(Constraints.minSize(ScaleHelper.scale(200), ScaleHelper.scale(128)));
		scoreContainerGroup.addStyles(Style.VALIGN.center, Style.BACKGROUND.is(Background.roundRect(Colors.GRAY, ScaleHelper.scale(8), Colors.DARK_GRAY, ScaleHelper.scale(4))));
		
		// add score info
		Group scoreGroup = new Group(new TableLayout(TableLayout.COL.free(0).alignLeft(), TableLayout.COL.free(1).alignLeft()).gaps(0 , 10));
		// The table has two columns, so labels go in name/value pairs and each pair fills one row.
		// The current score row appears only when it is below the best; otherwise the "New best"
		// row stands alone. Example: best 120, score 80 gives "Score 80" and "Best score 120";
		// best 80, score 80 gives only "New best score 80". A best score of 0 also takes the
		// new-best branch.
		if (GameLogic.getBestScore() > 0 && GameLogic.getBestScore() > GameLogic.getScore())
		{
			scoreGroup.add(new Label("Score").addStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.DARK_GRAY)));
			scoreGroup.add(new Label(String.valueOf(GameLogic.getScore())).addStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.WHITE)));
		}
		if (GameLogic.getBestLevel() > 1 && GameLogic.getBestLevel() > GameLogic.getLevel())
		{
			scoreGroup.add(new Label("Level").addStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.DARK_GRAY)));
			scoreGroup.add(new Label(String.valueOf(GameLogic.getLevel())).addStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.WHITE)));
		}
		if (GameLogic.getBestScore() > 0 && GameLogic.getBestScore() > GameLogic.getScore())
		{
			scoreGroup.add(new Label("Best score").addStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.DARK_GRAY)));
			scoreGroup.add(new Label(String.valueOf(GameLogic.getBestScore())).addStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.WHITE)));
		}
		else
		{
			scoreGroup.add(new Label("New best score").addStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.DARK_GRAY)));
			scoreGroup.add(new Label(String.valueOf(GameLogic.getBestScore())).addStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.WHITE)));
		}
		// Level rows follow the same rule but also need a best level above 1, so a best level of 1
		// shows "New best level 1".
		if (GameLogic.getBestLevel() > 1 && GameLogic.getBestLevel() > GameLogic.getLevel())
		{
			scoreGroup.add(new Label("Best level").addStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.DARK_GRAY)));
			scoreGroup.add(new Label(String.valueOf(GameLogic.getBestLevel())).addStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.WHITE)));
		}
		else
		{
			scoreGroup.add(new Label("New best level").addStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.DARK_GRAY)));
			scoreGroup.add(new Label(String.valueOf(GameLogic.getBestLevel())).addStyles(Style.FONT.is(FONT_LABEL), Style.COLOR.is(Colors.WHITE)));
		}		
		scoreContainerGroup.add(scoreGroup);
		group.add(scoreContainerGroup);

		// add retry button
		Button retryBtn = new Button("RETRY").setConstraint(Constraints.fixedSize(ScaleHelper.scale(200), ScaleHelper.scale(60)));
		retryBtn.addStyles(Style.FONT.is(FONT_TITLE), Style.COLOR.is(Colors.WHITE), Style.BACKGROUND.is(Background.roundRect(Colors.GRAY, ScaleHelper.scale(8), Colors.DARK_GRAY, ScaleHelper.scale(4))));
		retryBtn.onClick(new Slot<Button>()
		{
			@Override
			public void onEmit(Button event)
			{
				// Change current screen
				BallsGame.changeScreen(BallsGame.GAME_SCREEN);
			}
		});

		// add start button
		Button startBtn = new Button("NEW GAME").setConstraint(Constraints.fixedSize(ScaleHelper.scale(200), ScaleHelper.scale(60)));
		startBtn.addStyles(Style.FONT.is(FONT_TITLE), Style.COLOR.is(Colors.WHITE), Style.BACKGROUND.is(Background.roundRect(Colors.GRAY, ScaleHelper.scale(8), Colors.DARK_GRAY, ScaleHelper.scale(4))));
		startBtn.onClick(new Slot<Button>()
		{
			@Override
			public void onEmit(Button event)
			{
				// Change current screen
				BallsGame.changeScreen(BallsGame.DIFFICULTY_LEVEL_SCREEN);
			}
		});
		
		// add buttons
		group.add(new Shim(1, ScaleHelper.scale(10)));		
		group.add(retryBtn);
		group.add(new Shim(1, ScaleHelper.scale(10)));		
		group.add(startBtn);
		
		return group;
	}
	
	/**
	 * @return the group showing level, score and per level scores while playing
	 */
    private Group createScoreGroup()
    {
		Group group = new Group(AxisLayout.vertical().gap(0));
		
		// add offset
		Shim position = new Shim(1, ScaleHelper.scale(80));
		group.add(position);
		
		// add level title and level label
		Label levelLabelTitle = new Label(LEVEL_LABEL).addStyles(Style.FONT.is(FONT_LEVEL), Style.COLOR.is(Colors.LIGHT_GRAY));
		group.add(levelLabelTitle);
		group.add(levelLabel);
		
		// add offset
		position = new Shim(1, ScaleHelper.scale(112));
		group.add(position);

		// add score
		group.add(scoreLabel);

		// add per level score
		Group perLevelScores = new Group(AxisLayout.horizontal()).addStyles(Style.HALIGN.center);
		// Add order sets the left-to-right order, level 1 first.
		perLevelScores.add(scoreLevel1Label);
		perLevelScores.add(scoreLevel2Label);
		perLevelScores.add(scoreLevel3Label);
		perLevelScores.add(scoreLevel4Label);
		perLevelScores.add(scoreLevel5Label);
		perLevelScores.add(scoreLevel6Label);
		perLevelScores.add(scoreLevel7Label);
		perLevelScores.add(scoreLevel8Label);
		group.add(perLevelScores);
		
		return group;
    }

    /*
     *  (non-Javadoc)
     * @see com.raldetro.balls.core.screens.AScreen#update(int)
     */
    @Override
    public void update(int delta)
    {
    	// Nothing updates while the game is stopped, super.update included, so the world and
    	// labels freeze before start and during pause.
    	if (GameLogic.isRunning())
    	{
    		// Call super update
    		super.update(delta);
    	
    		// Call world update
        	world.update(delta);
        
        	// check new score
        	if (GameLogic.getScore() > score)
        	{
        		// Score and level labels refresh only on an increase; a lower value from GameLogic
        		// leaves the old text.
        		score = GameLogic.getScore();
        		scoreLabel.text.update(String.valueOf(score));
        	}

        	// check new level
        	if (GameLogic.getLevel() > level)
        	{
        		level = GameLogic.getLevel();
        		levelLabel.text.update(String.valueOf(level));
        	}

        	// check new score level 1
        	if (GameLogic.getScoreLevel1() > scoreLevel1)
        	{
        		// A per-level score shows as "+n" only when it rises above the cached value, e.g.
        		// 5 to 7 shows "+7". A drop to 0 hides it and resets the cache, while a drop from
        		// 5 to 3 leaves "+5" on screen. Levels 2 to 8 follow the same rule.
        		scoreLevel1 = GameLogic.getScoreLevel1();
        		scoreLevel1Label.text.update(PLUS_STRING + String.valueOf(scoreLevel1));
        		scoreLevel1Label.setVisible(true);
        	}
        	else if (GameLogic.getScoreLevel1() == 0)
        	{
        		// Resetting the cache to 0 lets the next positive value count as a rise and show
        		// again.
        		scoreLevel1 = GameLogic.getScoreLevel1();
        		scoreLevel1Label.text.update(EMPTY_STRING);
        		scoreLevel1Label.setVisible(false);
        	}
        	
        	// check new score level 2
        	if (GameLogic.getScoreLevel2() > scoreLevel2)
        	{
        		scoreLevel2 = GameLogic.getScoreLevel2();
        		scoreLevel2Label.text.update(PLUS_STRING + String.valueOf(scoreLevel2));
        		scoreLevel2Label.setVisible(true);
        	}
        	else if (GameLogic.getScoreLevel2() == 0)
        	{
        		scoreLevel2 = GameLogic.getScoreLevel2();
        		scoreLevel2Label.text.update(EMPTY_STRING);
        		scoreLevel2Label.setVisible(false);
        	}
        	
        	// check new score level 3
        	if (GameLogic.getScoreLevel3() > scoreLevel3)
        	{
        		scoreLevel3 = GameLogic.getScoreLevel3();
        		scoreLevel3Label.text.update(PLUS_STRING + String.valueOf(scoreLevel3));
        		scoreLevel3Label.setVisible(true);
        	}
        	else if (GameLogic.getScoreLevel3() == 0)
        	{
        		scoreLevel3 = GameLogic.getScoreLevel3();
        		scoreLevel3Label.text.update(EMPTY_STRING);
        		scoreLevel3Label.setVisible(false);
        	}

        	// check new score level 4
        	if (GameLogic.getScoreLevel4() > scoreLevel4)
        	{
        		scoreLevel4 = GameLogic.getScoreLevel4();
        		scoreLevel4Label.text.update(PLUS_STRING + String.valueOf(scoreLevel4));
        		scoreLevel4Label.setVisible(true);
        	}
        	else if (GameLogic.getScoreLevel4() == 0)
        	{
        		scoreLevel4 = GameLogic.getScoreLevel4();
        		scoreLevel4Label.text.update(EMPTY_STRING);
        		scoreLevel4Label.setVisible(false);
        	}
        	
        	// check new score level 5
        	if (GameLogic.getScoreLevel5() > scoreLevel5)
        	{
        		scoreLevel5 = GameLogic.getScoreLevel5();
        		scoreLevel5Label.text.update(PLUS_STRING + String.valueOf(scoreLevel5));
        		scoreLevel5Label.setVisible(true);
        	}
        	else if (GameLogic.getScoreLevel5() == 0)
        	{
        		scoreLevel5 = GameLogic.getScoreLevel5();
        		scoreLevel5Label.text.update(EMPTY_STRING);
        		scoreLevel5Label.setVisible(false);
        	}
        	
        	// check new score level 6
        	if (GameLogic.getScoreLevel6() > scoreLevel6)
        	{
        		scoreLevel6 = GameLogic.getScoreLevel6();
        		scoreLevel6Label.text.update(PLUS_STRING + String.valueOf(scoreLevel6));
        		scoreLevel6Label.setVisible(true);
        	}
        	else if (GameLogic.getScoreLevel6() == 0)
        	{
        		scoreLevel6 = GameLogic.getScoreLevel6();
        		scoreLevel6Label.text.update(EMPTY_STRING);
        		scoreLevel6Label.setVisible(false);
        	}
        	
        	// check new score level 7
        	if (GameLogic.getScoreLevel7() > scoreLevel7)
        	{
        		scoreLevel7 = GameLogic.getScoreLevel7();
        		scoreLevel7Label.text.update(PLUS_STRING + String.valueOf(scoreLevel7));
        		scoreLevel7Label.setVisible(true);
        	}
        	else if (GameLogic.getScoreLevel7() == 0)
        	{
        		scoreLevel7 = GameLogic.getScoreLevel7();
        		scoreLevel7Label.text.update(EMPTY_STRING);
        		scoreLevel7Label.setVisible(false);
        	}
        	
        	// check new score level 8
        	if (GameLogic.getScoreLevel8() > scoreLevel8)
        	{
        		scoreLevel8 = GameLogic.getScoreLevel8();
        		scoreLevel8Label.text.update(PLUS_STRING + String.valueOf(scoreLevel8));
        		scoreLevel8Label.setVisible(true);
        	}
        	else if (GameLogic.getScoreLevel8() == 0)
        	{
        		scoreLevel8 = GameLogic.getScoreLevel8();
        		scoreLevel8Label.text.update(EMPTY_STRING);
        		scoreLevel8Label.setVisible(false);
        	}
    	}
    }

    /*
     *  (non-Javadoc)
     * @see com.raldetro.balls.core.screens.AScreen#paint(float)
     */
    @Override
    public void paint(float alpha)
    {
    	// Call super paint
    	super.paint(alpha);
    	// Call the world paint
    	if (GameLogic.isRunning())
    	{
    		// The base screen always paints; the world paints only while running.
    		world.paint(alpha);
    	}
    }
    
	/*
	 *  (non-Javadoc)
	 * @see com.raldetro.balls.core.screens.AScreen#release()
	 */
	@Override
	public void release()
	{
		// Game state is saved before anything is torn down.
		GameLogic.save();
		
		// disable the background's pointer listener
		if (PlayN.graphics().rootLayer().size() > 0)
		{
			// The size check avoids get(0) on an empty root layer; the listener itself stays
			// attached.
			PlayN.graphics().rootLayer().get(0).setInteractive(false);
		}

		// release world
		if (world != null)
		{
			// world is null if release comes before init.
			world.release();
		}
		
		super.release();
	}	
}
