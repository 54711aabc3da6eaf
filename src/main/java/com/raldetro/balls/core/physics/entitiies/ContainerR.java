/*
 * Right container: the mirror of the left one, a static body with an open six-point chain outline
 * and a closed or open image. open and close swap only the layer image and leave the body's
 * outline unchanged.
 */
package com.raldetro.balls.core.physics.entitiies;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.raldetro.balls.core.AssetCache;
import com.raldetro.balls.core.physics.GameWorld;
import com.raldetro.balls.core.physics.PhysicsHelper;

import playn.core.Image;

public class ContainerR extends AStaticEntity {

	public static final String TYPE = ContainerR.class.getName();

	private static final Image imageClose = AssetCache.getImage("images/containerRC.png");
	private static final Image imageOpen = AssetCache.getImage("images/containerRO.png");

	public ContainerR(GameWorld gameWorld, float x, float y, float a) {
		super(gameWorld, x, y, a);
	}

	@Override
	public String getType() {
		return TYPE;
	}
	
	@Override
	public Body initBody(World world, float x, float y, float angle) {
		FixtureDef fixtureDef = new FixtureDef();
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.StaticBody;
		Body body = world.createBody(bodyDef);

		// These are the left container's vertices with x negated, in body-local scaled units, with
		// one difference: the fifth vertex sits at height 53 instead of 54. The outline goes from
		// (-24,24) to the bottom, to 4 units short of the right edge, up to 20, and then to the
		// left edge at 53 and 78.
		Vector2[] vertices = new Vector2[] {

				new Vector2(-PhysicsHelper.toScaledPhysicUnits(24),
						PhysicsHelper.toScaledPhysicUnits(24)),
				new Vector2(-PhysicsHelper.toScaledPhysicUnits(24), -getHeight() / 2),
				new Vector2(getWidth() / 2 - PhysicsHelper.toScaledPhysicUnits(4), -getHeight() / 2),
				new Vector2(getWidth() / 2 - PhysicsHelper.toScaledPhysicUnits(4),
						PhysicsHelper.toScaledPhysicUnits(20)),
				new Vector2(-getWidth() / 2, PhysicsHelper.toScaledPhysicUnits(53)),
				new Vector2(-getWidth() / 2, PhysicsHelper.toScaledPhysicUnits(78)),

		};

		ChainShape shape = new ChainShape();
		shape.createChain(vertices);
		fixtureDef.shape = shape;
		// Zero friction and zero restitution let balls slide along the chain without bouncing. The
		// shape is freed once the fixture has copied it.
		fixtureDef.friction = 0.0f;
		fixtureDef.restitution = 0.0f;
		body.createFixture(fixtureDef);
		shape.dispose();

		body.setTransform(new Vector2(x, y), angle);
		return body;
	}

	/**
	 * getWidth and getHeight in the constructor are derived from this closed image, whichever
	 * image the layer shows later.
	 */
	@Override
	public Image getImage() {
		return imageClose;
	}

	public void open() {
		getLayer().setImage(imageOpen);
	}

	public void close() {
		getLayer().setImage(imageClose);
	}
}
