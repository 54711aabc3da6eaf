/*
 * Moves a cup-shaped kinematic body around a rectangular track: along the top toward MAX_X, down
 * the right toward MAX_Y, back along the bottom toward MIN_X, then up the left. At each corner it
 * snaps to the corner point and turns. contact() collects the indices of bodies touching the
 * glass. On the bottom side, update scores the collected balls whose centres lie inside the sensor
 * while the glass crosses a window. Just before that window, a band clears the list and disables
 * the contact filter. initStaticValues must run before any glass is built, because every size and
 * track field is 0 until then.
 */
package com.raldetro.balls.core.physics.entitiies;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.raldetro.balls.core.AssetCache;
import com.raldetro.balls.core.GameLogic;
import com.raldetro.balls.core.physics.GameWorld;
import com.raldetro.balls.core.physics.PhysicsHelper;

import playn.core.Image;

public class Glass extends ADynamicEntity implements IEntity.HasContactListener {
	public static final String TYPE = Glass.class.getName();

	private static float WIDTH;
	private static float HEIGHT;
	private static float INSET;
	private static float INSET_SENSOR;

	/**
	 * Bounds of the track that the body's centre follows; y increases toward MAX_Y, which is the
	 * direction of travel on the right side.
	 */
	public static float MAX_X;
	public static float MIN_X;
	public static float MAX_Y;
	public static float MIN_Y;

	private static float SHOW_GLASS_SCORE_MIN_X;
	private static float SHOW_GLASS_SCORE_MAX_X;

	private static float HIDE_GLASS_SCORE_MIN_X;
	private static float HIDE_GLASS_SCORE_MAX_X;

	/**
	 * These are built while the bounds are still 0, so each corner is (0,0) until initStaticValues
	 * replaces it.
	 */
	public static Vector2 TOP_LEFT_POINT = new Vector2(MIN_X, MIN_Y);
	public static Vector2 TOP_RIGHT_POINT = new Vector2(MAX_X, MIN_Y);
	public static Vector2 BOTTOM_RIGHT_POINT = new Vector2(MAX_X, MAX_Y);
	public static Vector2 BOTTOM_LEFT_POINT = new Vector2(MIN_X, MAX_Y);

	private Fixture sensor;
	private Array<Integer> ballsToTest = new Array<Integer>();

	/**
	 * The value -1 means the glass has left the track and is falling; it is set only in update.
	 */
	private int side = 2;// 0 - top, 1 - right, 2 - bottom, 3 - left;
	/**
	 * Counts the balls scored during the current pass. It is reset at the top-right corner, and a
	 * zero count at MIN_X on a later lap sends the glass off the track.
	 */
	private int balls = 0;
	/**
	 * Stays true until the first arrival at the bottom-left corner, so the first lap neither
	 * changes levels nor drops the glass.
	 */
	private boolean firstLap;

	private int level;
	/**
	 * Holds the global speed last applied to the velocities; update compares it with
	 * GameLogic.getSpeed() to detect a speed-up.
	 */
	private float speed;

	private static final String[] images = new String[] { "images/glasses/glass1.png", "images/glasses/glass2.png",
			"images/glasses/glass3.png", "images/glasses/glass4.png", "images/glasses/glass5.png",
			"images/glasses/glass6.png", "images/glasses/glass7.png", "images/glasses/glass8.png" };

	public Glass(GameWorld world, float x, float y, float angle) {
		super(world, x, y, angle);
		side = 2;
		firstLap = true;
		level = 1;
		speed = GameLogic.getSpeed();
	}

	public static void initStaticValues() {

		// If the size matches none of the four cases, the size fields keep their earlier values,
		// which are 0 on the first call.
		switch (GameLogic.getGlassSize()) {
		case GameLogic.x1:
			WIDTH = PhysicsHelper.toScaledPhysicUnits(36);
			HEIGHT = PhysicsHelper.toScaledPhysicUnits(36);
			INSET = PhysicsHelper.toScaledPhysicUnits(2.4f);
			INSET_SENSOR = PhysicsHelper.toScaledPhysicUnits(3);
			break;
		case GameLogic.x2:
			WIDTH = PhysicsHelper.toScaledPhysicUnits(44);
			HEIGHT = PhysicsHelper.toScaledPhysicUnits(44);
			INSET = PhysicsHelper.toScaledPhysicUnits(2.8f);
			INSET_SENSOR = PhysicsHelper.toScaledPhysicUnits(3.6f);
			break;
		case GameLogic.x3:
			WIDTH = PhysicsHelper.toScaledPhysicUnits(52);
			HEIGHT = PhysicsHelper.toScaledPhysicUnits(52);
			INSET = PhysicsHelper.toScaledPhysicUnits(3.4f);
			INSET_SENSOR = PhysicsHelper.toScaledPhysicUnits(4.2f);
			break;
		case GameLogic.x4:
			WIDTH = PhysicsHelper.toScaledPhysicUnits(60);
			HEIGHT = PhysicsHelper.toScaledPhysicUnits(60);
			INSET = PhysicsHelper.toScaledPhysicUnits(4);
			INSET_SENSOR = PhysicsHelper.toScaledPhysicUnits(4.8f);
			break;
		}

		MAX_X = PhysicsHelper.toScaledPhysicUnits(290);
		MIN_X = PhysicsHelper.toScaledPhysicUnits(30);
		MAX_Y = PhysicsHelper.toScaledPhysicUnits(318);
		MIN_Y = PhysicsHelper.toScaledPhysicUnits(40);

		// The score window is 138 scaled units wide, running from 108 left of the world centre to
		// 30 right of it.
		SHOW_GLASS_SCORE_MIN_X = GameWorld.WIDTH / 2 - PhysicsHelper.toScaledPhysicUnits(108);
		SHOW_GLASS_SCORE_MAX_X = GameWorld.WIDTH / 2 + PhysicsHelper.toScaledPhysicUnits(30);

		// On side 2 the glass moves toward smaller x, so it crosses this 4-unit band just before
		// the score window. Each scoring pass therefore starts with the list cleared and the
		// filter back at CONTACT_DISABLED.
		HIDE_GLASS_SCORE_MIN_X = SHOW_GLASS_SCORE_MAX_X + PhysicsHelper.toScaledPhysicUnits(2);
		HIDE_GLASS_SCORE_MAX_X = SHOW_GLASS_SCORE_MAX_X + PhysicsHelper.toScaledPhysicUnits(6);

		TOP_LEFT_POINT = new Vector2(MIN_X, MIN_Y);
		TOP_RIGHT_POINT = new Vector2(MAX_X, MIN_Y);

		BOTTOM_RIGHT_POINT = new Vector2(MAX_X, MAX_Y);
		BOTTOM_LEFT_POINT = new Vector2(MIN_X, MAX_Y);
	}

	@Override
	public String getType() {
		return TYPE;
	}

	@Override
	Body initBody(World world, float x, float y, float angle) {
		BodyDef def = new BodyDef();
		def.type = BodyDef.BodyType.KinematicBody;

		Body b = world.createBody(def);

		/*
		 * Body edges
		 */
		Vector2[] vlist = new Vector2[] { new Vector2(getWidth() / 2 - INSET, -getHeight() / 2), // v0
				new Vector2(getWidth() / 3 - INSET, getHeight() / 2 - INSET), // v1
				new Vector2(-getWidth() / 3 + INSET, getHeight() / 2 - INSET), // v2
				new Vector2(-getWidth() / 2 + INSET, -getHeight() / 2), // v3
		};
		// The chain is open, with no edge from v3 back to v0, so the -h/2 side stays open. The
		// walls narrow from half the width there to a third at +h/2; for x1, before scaling, v0.x
		// = 18 - 2.4 = 15.6 and v1.x = 12 - 2.4 = 9.6.
		ChainShape shape = new ChainShape();
		shape.createChain(vlist);
		FixtureDef mainf = new FixtureDef();
		mainf.shape = shape;
		b.createFixture(mainf);
		shape.dispose();

		/*
		 * Sensors
		 */

		vlist = new Vector2[] { new Vector2(getWidth() / 2 - INSET_SENSOR, -getHeight() / 2),
				new Vector2(getWidth() / 3 - INSET_SENSOR, getHeight() / 2 - INSET_SENSOR),
				new Vector2(-getWidth() / 3 + INSET_SENSOR, getHeight() / 2 - INSET_SENSOR),
				new Vector2(-getWidth() / 2 + INSET_SENSOR, -getHeight() / 2), };
		// The sensor has the same outline pulled in by INSET_SENSOR, which is slightly more than
		// INSET (3 against 2.4 for x1). It therefore sits just inside the walls and only reports
		// overlaps.
		PolygonShape pshape = new PolygonShape();
		pshape.set(vlist);
		FixtureDef sensord = new FixtureDef();
		sensord.shape = pshape;
		sensord.isSensor = true;
		sensor = b.createFixture(sensord);
		pshape.dispose();

		b.setTransform(new Vector2(x, y), angle);

		return b;

	}

	@Override
	public Image getImage() {
		// Level n shows images[n - 1]; a level of 0 or below shows the first image.
		return AssetCache.getImage(images[level > 0 ? level - 1 : 0]);
	}

	@Override
	public void update(float dt) {
		// An inactive glass neither moves nor scores.
		if (!getBody().isActive())
			return;

		super.update(dt);
		// Only one branch runs per step. On arrival, setPos snaps the glass to the exact corner,
		// so any overshoot from a large dt does not build up over laps.
		if (side == 0 && getBody().getPosition().x >= MAX_X) {
			side = 1;
			balls = 0;
			setPos(TOP_RIGHT_POINT.x, TOP_RIGHT_POINT.y, 0);
			setLinearVelocity(0, GameLogic.getSpeed());
			setAngularVelocity(0);
		} else if (side == 1 && getBody().getPosition().y >= MAX_Y) {
			side = 2;

			setPos(BOTTOM_RIGHT_POINT.x, BOTTOM_RIGHT_POINT.y, 0);

			setLinearVelocity(-GameLogic.getSpeed(), 0);

			// For example, with level 2, min level 2 and max level 4, the glass jumps to level 4
			// and the max level is reset.
			if (!firstLap && GameLogic.getGlassMaxLevel() > level && GameLogic.getGlassMinLevel() == level) {
				incrementLevel();
			}

		} else if (side == 2 && getBody().getPosition().x > SHOW_GLASS_SCORE_MIN_X
				&& getBody().getPosition().x < SHOW_GLASS_SCORE_MAX_X) {

			((EntityData) getBody().getUserData()).setContactFilter(EntityData.CONTACT_ENABLED);

			// Each stored index is looked up and cast to Ball. A ball whose centre is inside the
			// sensor adds its own value and level, then takes the glass's level and leaves the
			// list. The others stay listed for later steps while the window lasts.
			for (int i = 0; i < ballsToTest.size; i++) {
				Ball b = (Ball) GameWorld.getDynamicEntity(ballsToTest.get(i));

				if (sensor.testPoint(b.getBody().getPosition())) {
					GameLogic.addScore(b.getValue(), b.getLevel());
					balls++;
					b.setLevel(level);
					// i steps back so the index that moves into this place is tested too.
					ballsToTest.removeIndex(i--);
				}

			}

			GameLogic.showScoreLevel();

		} else if (side == 2 && getBody().getPosition().x > HIDE_GLASS_SCORE_MIN_X
				&& getBody().getPosition().x < HIDE_GLASS_SCORE_MAX_X) {
			((EntityData) getBody().getUserData()).setContactFilter(EntityData.CONTACT_DISABLED);
			ballsToTest.clear();
			GameLogic.hideScoreLevel();

		} else if (side == 2 && getBody().getPosition().x <= MIN_X && balls == 0 && !firstLap) {
			// After the first lap, a pass with no balls scored sends the glass off the track,
			// moving left and toward +y at 0.9 of the speed while spinning at twice the angular
			// speed in reverse. Setting side to -1 stops every corner branch from matching again.
			setLinearVelocity(-GameLogic.getSpeed(), GameLogic.getSpeed() * 0.9f);
			setAngularVelocity(-GameLogic.getASpeed() * 2);
			side = -1;
		} else if (side == 2 && getBody().getPosition().x <= MIN_X) {
			// Reaching MIN_X after scoring, or on the first lap, turns the glass up the left side;
			// every such turn after the first lap raises the game level.
			side = 3;
			setPos(BOTTOM_LEFT_POINT.x, BOTTOM_LEFT_POINT.y, 0);
			setLinearVelocity(0, -GameLogic.getSpeed());

			if (!firstLap) {
				GameLogic.incrementLevel();
			} else {
				firstLap = false;
			}
		} else if (side == 3 && getBody().getPosition().y <= MIN_Y) {
			side = 0;
			setPos(TOP_LEFT_POINT.x, TOP_LEFT_POINT.y, 0);
			setLinearVelocity(GameLogic.getSpeed(), 0);
			// Spin is set only for the top side; the top-right corner sets it back to 0.
			setAngularVelocity(GameLogic.getASpeed());
		} else if (side == -1 && (getBody().getPosition().x < -GameWorld.LIMIT_OFFSET
				|| getBody().getPosition().x > GameWorld.WIDTH + GameWorld.LIMIT_OFFSET
				|| getBody().getPosition().y > GameWorld.HEIGHT + GameWorld.LIMIT_OFFSET)) {
			// The glass is released once past the left, right or far-y limit; the -y edge is not
			// checked, since the falling path moves toward +y.
			release();

		} else if (GameLogic.getSpeed() > speed) {
			// Only increases in global speed are re-applied. Side -1 matches no case, so a falling
			// glass keeps its path.
			switch (side) {
			case 0:
				setLinearVelocity(GameLogic.getSpeed(), 0);
				setAngularVelocity(GameLogic.getASpeed());
				break;
			case 1:
				setLinearVelocity(0, GameLogic.getSpeed());
				break;
			case 2:
				setLinearVelocity(-GameLogic.getSpeed(), 0);
				break;
			case 3:
				setLinearVelocity(0, -GameLogic.getSpeed());
				break;
			}
			speed = GameLogic.getSpeed();
		}
	}

	@Override
	public float getWidth() {
		return WIDTH;
	}

	@Override
	public float getHeight() {
		return HEIGHT;
	}

	@Override
	public void release() {
		// Returns every field to its constructor value and updates the layer image to match level
		// 1.
		super.release();
		balls = 0;
		side = 2;
		firstLap = true;
		level = 1;
		speed = GameLogic.getSpeed();
		ballsToTest.clear();
		getLayer().setImage(getImage());
		GameLogic.decrementGlasses();
	}

	@Override
	public void contact(IEntity entity) {
		// Stores the other body's index once, however often it touches the sensor, and it is
		// tested against the sensor only inside the score window.
		int index = ((EntityData) entity.getBody().getUserData()).getIndex();
		if (!ballsToTest.contains(index, false)) {
			ballsToTest.add(index);
		}
	}

	public void incrementLevel() {
		// The level jumps straight to the recorded maximum rather than going up by one.
		level = GameLogic.getGlassMaxLevel();
		GameLogic.resetGlassMaxLevel();
		getLayer().setImage(getImage());
	}

	public void setLevel(int l) {
		level = l;
		getLayer().setImage(getImage());
	}

	public int getLevel() {
		return level;
	}
}
