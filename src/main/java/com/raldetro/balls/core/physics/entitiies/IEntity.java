/*
 * Sets the contract for a game object that pairs a Box2D body with a PlayN layer and image. The
 * contract covers setup, per-step update, paint, release, size and direct position and velocity
 * control.
 */
package com.raldetro.balls.core.physics.entitiies;

import com.badlogic.gdx.physics.box2d.Body;
import com.raldetro.balls.core.physics.GameWorld;

import playn.core.Image;
import playn.core.Layer;

public interface IEntity {
	/**
	 * Implemented by entities that want to be told about a contact; the argument is the other
	 * entity.
	 */
	public interface HasContactListener {
		public void contact(IEntity entity);
	}

	public void init(GameWorld world);

	public void update(float dt);

	public void paint(float alpha);

	public void release();

	public Layer getLayer();

	public Image getImage();

	public Body getBody();

	public String getType();

	public float getWidth();

	public float getHeight();

	public void setPos(float x, float y, float rot);

	public void setLinearVelocity(float vx, float vy);

	public void setAngle(float angle);

	public void setAngularVelocity(float velocity);
}
