/*
 * Builds an invisible, 2-scaled-unit horizontal edge that only reports overlaps and is drawn with
 * a spacer image. Its body is dynamic but unaffected by gravity, and this file sets no velocity
 * for it.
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
import com.raldetro.balls.core.physics.PhysicsHelper;

import playn.core.Image;

public class GlassSensor extends AStaticEntity {
	public static final String TYPE = GlassSensor.class.getName();

	private static final Image image = AssetCache.getImage("images/spacer.png");

	public GlassSensor(GameWorld world, float x, float y, float angle) {
		super(world, x, y, angle);
	}

	@Override
	public String getType() {
		return TYPE;
	}

	@Override
	public Body initBody(World world, float x, float y, float angle) {
		BodyDef def = new BodyDef();
		// The body type is set here rather than taken from the base class, so the body is dynamic
		// even though the class extends AStaticEntity.
		def.type = BodyDef.BodyType.DynamicBody;

		Body b = world.createBody(def);

		EdgeShape shape = new EdgeShape();
		shape.set(new Vector2(-getWidth() / 2, 0), new Vector2(getWidth() / 2, 0));

		FixtureDef mainf = new FixtureDef();
		mainf.shape = shape;
		// As a sensor, the edge reports contacts but gives no collision response.
		mainf.isSensor = true;

		b.createFixture(mainf);
		shape.dispose();

		// With gravity scale 0, the dynamic body does not fall under world gravity.
		b.setGravityScale(0);
		b.setTransform(new Vector2(x, y), angle);

		return b;
	}

	@Override
	public Image getImage() {
		return image;
	}

	@Override
	public float getWidth() {
		return PhysicsHelper.toScaledPhysicUnits(2);
	}

	@Override
	public float getHeight() {
		return PhysicsHelper.toScaledPhysicUnits(2);
	}

}
