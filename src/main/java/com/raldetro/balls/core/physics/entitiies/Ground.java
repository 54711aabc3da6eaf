/*
 * Builds a static ground body from an open chain of points produced by
 * PhysicsHelper.getBezierCurve from four control points. The chain is sized by getWidth() and
 * getHeight(), placed at the given position and angle, and drawn with a fixed image.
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

public class Ground extends AStaticEntity {
	public static final String TYPE = Ground.class.getName();

	private static final Image image = AssetCache.getImage("images/ground.png");

	public Ground(GameWorld world, float x, float y, float angle) {
		super(world, x, y, angle);
	}

	@Override
	public String getType() {
		return TYPE;
	}

	@Override
	public Body initBody(World world, float x, float y, float angle) {
		BodyDef def = new BodyDef();
		def.type = BodyDef.BodyType.StaticBody;

		Body b = world.createBody(def);

		// The outer control points sit at the corners on the +h/2 side. The inner pair sits at
		// quarter width, 14 scaled units beyond -h/2, which pulls the curve toward negative y.
		Vector2[] bcurve = new Vector2[] { new Vector2(-getWidth() / 2, getHeight() / 2), // v0
				new Vector2(-getWidth() / 4, -(getHeight() / 2 + PhysicsHelper.toScaledPhysicUnits(14))), // v1
				new Vector2(getWidth() / 4, -(getHeight() / 2 + PhysicsHelper.toScaledPhysicUnits(14))), // v2
				new Vector2(getWidth() / 2, getHeight() / 2), // v3
		};

		Vector2[] vlist = PhysicsHelper.getBezierCurve(bcurve);

		// createChain links the returned points in order without closing them, so only the curve
		// itself collides.
		ChainShape shape = new ChainShape();
		shape.createChain(vlist);

		FixtureDef mainf = new FixtureDef();

		mainf.shape = shape;
		b.createFixture(mainf);
		shape.dispose();

		b.setTransform(new Vector2(x, y), angle);

		return b;
	}

	@Override
	public Image getImage() {
		return image;
	}
}
