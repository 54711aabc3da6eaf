/*
 * Left container: a static body whose collision outline is an open six-point chain, drawn with
 * either a closed or an open image. open and close swap only the layer image, so the outline stays
 * the same in both states.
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

public class ContainerL extends AStaticEntity {
	public static final String TYPE = ContainerL.class.getName();
	private static final Image imageClose = AssetCache.getImage("images/containerLC.png");
	private static final Image imageOpen = AssetCache.getImage("images/containerLO.png");
	public ContainerL(GameWorld gameWorld, float x, float y, float a) {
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

		// The vertices are in body-local scaled units, in this order: start at (24,24), go to the
		// bottom edge at x 24, run along the bottom to 4 units short of the left edge, rise to
		// height 20, then go to the right edge at 54 and on to 78.
		Vector2[] vertices = new Vector2[] {
				new Vector2(PhysicsHelper.toScaledPhysicUnits(24),
						PhysicsHelper.toScaledPhysicUnits(24)),
				new Vector2(PhysicsHelper.toScaledPhysicUnits(24), -getHeight() / 2),
				new Vector2(-(getWidth() / 2 - PhysicsHelper.toScaledPhysicUnits(4)), -getHeight() / 2),
				new Vector2(-(getWidth() / 2 - PhysicsHelper.toScaledPhysicUnits(4)),
						PhysicsHelper.toScaledPhysicUnits(20)),
				new Vector2(getWidth() / 2, PhysicsHelper.toScaledPhysicUnits(54)),
				new Vector2(getWidth() / 2, PhysicsHelper.toScaledPhysicUnits(78)),

		};

		ChainShape shape = new ChainShape();
		// createChain leaves the last vertex unjoined to the first. Zero friction and zero
		// restitution let balls slide along the outline without bouncing.
		shape.createChain(vertices);
		fixtureDef.shape = shape;
		fixtureDef.friction = 0.0f;
		fixtureDef.restitution = 0.0f;
		body.createFixture(fixtureDef);
		shape.dispose();

		body.setTransform(new Vector2(x, y), angle);
		
		return body ;		
	}

	@Override
	public Image getImage() {
		// Only the closed image is reported here, so the size computed in the constructor comes
		// from it even while the open image is showing.
		return imageClose;
	}
	public void open() {
		getLayer().setImage(imageOpen);
	}

	public void close() {
		getLayer().setImage(imageClose);
	}

}
