/*
 * Base entity that pairs a PlayN image layer with a Box2D body. The constructor sizes and places
 * the layer from the subclass image and dimensions, lets the subclass register the layer through
 * init, and then builds the body through initBody. The setters here move only the layer, so
 * subclasses with a moving body must extend them to move the body as well.
 */
package com.raldetro.balls.core.physics.entitiies;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.raldetro.balls.core.physics.GameWorld;
import com.raldetro.balls.core.physics.PhysicsHelper;

import playn.core.ImageLayer;
import playn.core.PlayN;

public abstract class AEntity implements IEntity{

	private float width;
	private float height;

	private float x;
	private float y;
	private float angle;


	private final ImageLayer layer;
	private final Body body;

	/**
	 * Subclass overrides such as getImage, getWidth, init and initBody run here before the
	 * subclass's own fields are initialized, so they must rely on static data or default field
	 * values.
	 */
	public AEntity(GameWorld gameWorld, float x, float y, float a) {
		width = PhysicsHelper.toPhysicUnits(this.getImage().width());
		height = PhysicsHelper.toPhysicUnits(this.getImage().height());

		this.x = x;
		this.y = y;
		this.angle = a;

		this.layer = PlayN.graphics().createImageLayer(getImage());
		this.layer.setOrigin(this.getImage().width() / 2, this.getImage().height() / 2);
		this.layer.setScale(getWidth() / getImage().width(), getHeight() / getImage().height());		
		this.layer.setTranslation(x, y);
		this.layer.setRotation(a);
		
		// init runs before the body is assigned, so an implementation may use the layer but not
		// getBody().
		init(gameWorld);

		this.body = initBody(gameWorld.getWorld(), x, y, a);
	}	
	
	@Override
	public Body getBody() {
		return body;
	}

	@Override
	public float getWidth() {
		return width;
	}

	@Override
	public float getHeight() {
		return height;
	}

	@Override
	public ImageLayer getLayer() {
		return layer;
	}

	@Override
	public void setPos(float x, float y, float angle) {
		this.layer.setTranslation(x, y);
		this.layer.setRotation(angle);
	}

	@Override
	public void setAngle(float angle) {
		this.layer.setRotation(angle);
	}	
	
	abstract Body initBody(World world, float x, float y, float angle);

}
