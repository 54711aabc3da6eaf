package com.raldetro.balls.core.physics.entitiies;

import com.badlogic.gdx.math.Vector2;
import com.raldetro.balls.core.physics.GameWorld;

public abstract class ADynamicEntity extends AEntity {

	/**
	 * Shared by every dynamic entity, so its value holds only until the next setter call.
	 */
	private static final Vector2 tmpVec2 = new Vector2();

	private float prevX;
	private float prevY;
	private float prevA;

	public ADynamicEntity(GameWorld gameWorld, float x, float y, float a) {
		super(gameWorld, x, y, a);
	}

	@Override
	public void init(GameWorld gameWorld){
		gameWorld.addToDynamic(getLayer());
	}

	@Override
	public void paint(float alpha) {
		// Blends the previous step's state with the current body state. With prevX 2, body x 4 and
		// alpha 0.25, x is 4*0.25 + 2*0.75 = 2.5.
		float x = getBody().getPosition().x * alpha
				+ this.prevX * (1.0F - alpha);
		float y = getBody().getPosition().y * alpha
				+ this.prevY * (1.0F - alpha);

		float angle = getBody().getAngle() * alpha + this.prevA
				* (1.0F - alpha);
		super.setPos(x, y, angle);
	}

	/**
	 * Updates the previous pos and angle.
	 */
	@Override
	public void update(float delta) {


		// Stores the body state so the next paint can blend from it.
		this.prevX = getBody().getPosition().x;
		this.prevY = getBody().getPosition().y;
		this.prevA = getBody().getAngle();

	}

	@Override
	public void setLinearVelocity(float x, float y) {
		tmpVec2.set(x, y);
		getBody().setLinearVelocity(tmpVec2);
	}

	@Override
	public void setAngularVelocity(float angularVelocity) {
		getBody().setAngularVelocity(angularVelocity);
	}

	@Override
	public void setPos(float x, float y, float angle) {
		super.setPos(x, y, angle);

		tmpVec2.set(x, y);
		getBody().setTransform(tmpVec2, angle);

		// After changing an entities position set the prev one the same, so it
		// won't keep animating
		this.prevX = x;
		this.prevY = y;
		this.prevA = angle;
	}

	@Override
	public void setAngle(float angle) {		super.setAngle(angle);
		getBody().setTransform(getBody().getPosition(), angle);
		// After changing an entities angle set the prev one the same, so it
		// won't keep animating
		this.prevA = angle;
	}

	@Override
	public void release(){
		// The body is deactivated first, so the following transform and velocity resets do not
		// take part in the simulation.
		getBody().setActive(false);
		// Move it outside of the viewport
		setPos(GameWorld.WIDTH/2, -100, 0);
		setLinearVelocity(0, 0);
		setAngularVelocity(0);		
		((EntityData)getBody().getUserData()).setReleasable(false);
	}
}
