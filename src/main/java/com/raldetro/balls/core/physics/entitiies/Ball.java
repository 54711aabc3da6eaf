/*
 * A dynamic circular ball whose level, from 1 to 8, picks both its image and its score value.
 * initStaticValues must run before any Ball is built, because the inherited constructor reads
 * getWidth and initBody reads getRadius, and both return the static sizes. An active ball that
 * drifts past the world limits releases itself, which parks it, resets it to level 1 and
 * decrements the game's ball count.
 */
package com.raldetro.balls.core.physics.entitiies;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.raldetro.balls.core.AssetCache;
import com.raldetro.balls.core.GameLogic;
import com.raldetro.balls.core.physics.GameWorld;
import com.raldetro.balls.core.physics.PhysicsHelper;

import playn.core.Image;

public class Ball extends ADynamicEntity  {
	public static final String TYPE = Ball.class.getName();
	private static float WIDTH;
	private static float HEIGHT;
	private static float RADIUS;
	/**
	 * This offset is added to the radius in initBody, so the collision circle is slightly larger
	 * than the drawn ball.
	 */
	private static final float BODY_OFFSET = PhysicsHelper.toScaledPhysicUnits(0.1f);

	private static final String[] images = new String[] { "images/balls/ball1.png",
		"images/balls/ball2.png",
		"images/balls/ball3.png",
		"images/balls/ball4.png",
		"images/balls/ball5.png",
		"images/balls/ball6.png",
		"images/balls/ball7.png",
		"images/balls/ball8.png"};
	
	private int level = 1;
	private int value = 1;
	
	/**
	 * The sizes come from the game's ball-size setting. For example, x3 gives a width and height
	 * of toScaledPhysicUnits(9) and a radius of half that. A setting that matches no case leaves
	 * the previous sizes in place.
	 */
	public static void initStaticValues(){
		switch(GameLogic.getBallSize()){
			case GameLogic.x1:
				WIDTH = PhysicsHelper.toScaledPhysicUnits(7);
				HEIGHT = PhysicsHelper.toScaledPhysicUnits(7);
				break;
			case GameLogic.x2:
				WIDTH = PhysicsHelper.toScaledPhysicUnits(8);
				HEIGHT = PhysicsHelper.toScaledPhysicUnits(8);
				break;
			case GameLogic.x3:
				WIDTH = PhysicsHelper.toScaledPhysicUnits(9);
				HEIGHT = PhysicsHelper.toScaledPhysicUnits(9);
				break;
			case GameLogic.x4:
				WIDTH = PhysicsHelper.toScaledPhysicUnits(10);
				HEIGHT = PhysicsHelper.toScaledPhysicUnits(10);
				break;
		}
		RADIUS = WIDTH / 2;
	}

	public Ball(GameWorld gameWorld, float x, float y, float a) {
		super(gameWorld, x, y, a);
		value = 1;
		level = 1;
	}

	@Override
	public String getType() {
		return TYPE;
	}

	@Override
	Body initBody(World world, float x, float y, float angle) {
		BodyDef bDef = new BodyDef();
		bDef.type = BodyDef.BodyType.DynamicBody;

		Body b = world.createBody(bDef);

		CircleShape dynamicCircle = new CircleShape();
		dynamicCircle.setRadius(getRadius() + BODY_OFFSET);
		dynamicCircle.setPosition(new Vector2(0.0f, 0.0f));

		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = dynamicCircle;
		fixtureDef.density = 0.1f;
		fixtureDef.friction = 0.1f;
		fixtureDef.restitution = 0.1f;

		b.createFixture(fixtureDef);
		// The fixture keeps its own copy of the shape, so the native circle can be freed straight
		// away.
		dynamicCircle.dispose();

		b.setTransform(new Vector2(x, y), angle);

		return b;
	}

	@Override
	public Image getImage() {
		// The guard maps level 0 to the first image. level is still 0 when the superclass
		// constructor calls getImage, because field initializers have not yet run. Level 4 picks
		// index 3, which is ball4.png.
		return AssetCache.getImage(images[level > 0 ? level - 1 : 0]);
	}

	@Override
	public float getWidth() {
		return WIDTH;
	}
	
	@Override
	public float getHeight() {
		return HEIGHT;
	}
	
	public float getRadius() {
		return RADIUS;
	}

	@Override
	public void release() {
		super.release();
		this.value = 1;
		this.level = 1;
		getLayer().setImage(getImage());
		GameLogic.decrementBalls();
	}

	/**
	 * Levels 1 to 8 give scores of 1, 3, 5, 10, 15, 20, 25 and 30, so setLevel(6) gives a value of
	 * 20. Any other level leaves the value unchanged. The layer image is then swapped to match.
	 */
	public void setLevel(int level){
		this.level = level;
		if(level == 1){
			this.value = 1;
		}else if(level == 2){
			this.value = 3;
		}else if(level == 3){
			this.value = 5;
		}else if(level == 4){
			this.value = 10;
		}else if(level == 5){
			this.value = 15;
		}else if(level == 6){
			this.value = 20;
		}else if(level == 7){
			this.value = 25;
		}else if(level == 8){
			this.value = 30;
		}
		getLayer().setImage(getImage());
	}

	public int getLevel() {
		return level;
	}
	
	public int getValue() {
		return value;
	}

	@Override
	public void update(float delta){
		// Inactive balls skip both branches. An active ball that is more than LIMIT_OFFSET past
		// the left, right or HEIGHT bound is released instead of recording its previous pose.
		if(getBody().isActive()
				&& ((getBody().getPosition().x < -GameWorld.LIMIT_OFFSET)
					 || (getBody().getPosition().x > GameWorld.WIDTH + GameWorld.LIMIT_OFFSET)
					 || (getBody().getPosition().y > GameWorld.HEIGHT + GameWorld.LIMIT_OFFSET))){
			release();
		}else if(getBody().isActive()){
			super.update(delta);
		}
	}
}
