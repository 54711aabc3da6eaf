/*
 * A static, invisible sensor line across a container. Its only fixture is an edge flagged as a
 * sensor, so overlaps are reported but cause no collision response. When another entity touches
 * it, that entity's contact filter is switched to CONTACT_ENABLED.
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

public class ContainerSensor extends AStaticEntity implements IEntity.HasContactListener {
	public static final String TYPE = ContainerSensor.class.getName();
	private static final Image image = AssetCache.getImage("images/spacer.png");

	public ContainerSensor(GameWorld gameWorld, float x, float y, float a) {
		super(gameWorld, x, y, a);
	}

	@Override
	public String getType() {
		return TYPE;
	}

	@Override
	public Body initBody(World world, float x, float y, float angle) {
		BodyDef bDef = new BodyDef();
		bDef.type = BodyDef.BodyType.StaticBody;
		Body b = world.createBody(bDef);

		EdgeShape e = new EdgeShape();
		// The edge is a horizontal segment centred on the body. Its length of 40 scaled units
		// comes from the getWidth override, not from the spacer image.
		e.set(new Vector2(-getWidth() / 2, 0), new Vector2(getWidth() / 2, 0));

		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = e;
		fixtureDef.isSensor = true;

		b.createFixture(fixtureDef);
		e.dispose();

		b.setTransform(new Vector2(x, y), angle);

		return b;
	}

	@Override
	public Image getImage() {
		return image;
	}

	@Override
	public float getWidth() {
		return PhysicsHelper.toScaledPhysicUnits(40);
	}

	@Override
	public float getHeight() {
		return PhysicsHelper.toScaledPhysicUnits(4);
	}

	/**
	 * This assumes the other body's user data is an EntityData. The method only ever raises the
	 * filter to enabled.
	 */
	@Override
	public void contact(IEntity entity) {
		((EntityData) entity.getBody().getUserData()).setContactFilter(EntityData.CONTACT_ENABLED);
	}
}
