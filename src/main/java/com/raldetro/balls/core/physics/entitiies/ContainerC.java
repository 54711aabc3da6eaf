/*
 * A static Box2D body made of two vertical edge fixtures, one at each side of the entity's width,
 * placed at the given position and angle. open and close swap the layer's picture between the two
 * images, and getImage gives the closed one.
 */
package com.raldetro.balls.core.physics.entitiies;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.raldetro.balls.core.AssetCache;
import com.raldetro.balls.core.physics.GameWorld;

import playn.core.Image;

/**
 * The gate in the channel between ContainerL and ContainerR. Its outline is the two side walls of
 * the channel, so released balls fall through it to the glasses.
 */
public class ContainerC extends AStaticEntity {

	public static final String TYPE = ContainerC.class.getName();

	/**
	 * Both images are loaded once, when the class is initialized, and every instance shares them.
	 */
	private static final Image imageClose = AssetCache.getImage("images/containerCC.png");
	private static final Image imageOpen = AssetCache.getImage("images/containerCO.png");

	public ContainerC(GameWorld gameWorld, float x, float y, float a) {
		super(gameWorld, x, y, a);
	}

	@Override
	public String getType() {
		return TYPE;
	}

	@Override
	public Body initBody(World world, float x, float y, float angle) {
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.StaticBody;
		Body body = world.createBody(bodyDef);

		// Left and right wall, each running from the top to the bottom of the image.
		for (float side = -1; side <= 1; side += 2) {
			EdgeShape shape = new EdgeShape();
			shape.set(new Vector2(side * getWidth() / 2, -getHeight() / 2),
					new Vector2(side * getWidth() / 2, getHeight() / 2));
			FixtureDef fixtureDef = new FixtureDef();
			fixtureDef.shape = shape;
			// With no friction and no bounce, a ball touching a wall slides along it.
			fixtureDef.friction = 0.0f;
			fixtureDef.restitution = 0.0f;
			body.createFixture(fixtureDef);
			// The fixture keeps its own copy of the shape, so the native shape can be freed right
			// after createFixture.
			shape.dispose();
		}

		// The fixtures are laid out around the origin first, so moving the body afterwards carries
		// both walls with it.
		body.setTransform(new Vector2(x, y), angle);
		return body;
	}

	@Override
	public Image getImage() {
		return imageClose;
	}

	/**
	 * Only the image changes. The collision outline stays the same when open.
	 */
	public void open() {
		getLayer().setImage(imageOpen);
	}

	public void close() {
		getLayer().setImage(imageClose);
	}
}
