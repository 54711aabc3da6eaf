/*
 * Base for entities that never move: paint, update and release do nothing, each movement setter
 * throws a RuntimeException, and init puts the layer into the world's static back group.
 */
package com.raldetro.balls.core.physics.entitiies;

import com.raldetro.balls.core.physics.GameWorld;

public abstract class AStaticEntity extends AEntity {
	public AStaticEntity(GameWorld gameWorld, float x, float y, float a){
		super(gameWorld, x, y, a);		
	}	
	
	@Override
	public void paint(float alpha) {
		// NOOP
	}

	@Override
	public void update(float delta) {
		// NOOP

	}

	@Override
	public void setLinearVelocity(float x, float y) {
		throw new RuntimeException("Error setting linear velocity on static entity");		
	}

	@Override
	public void setAngle(float a) {
		throw new RuntimeException("Error setting angle on static entity");				
	}
	
	@Override
	public void setAngularVelocity(float w) {
		throw new RuntimeException("Error setting angular velocity on static entity");						
	}
	
	/**
	 * Moving a static entity is treated as an error, so the layer and the body keep the pose given
	 * at construction.
	 */
	@Override
	public void setPos(float x, float y, float a) {
		throw new RuntimeException("Error setting position on static entity");								
	}	

	@Override
	public void init(GameWorld gameWorld) {
		gameWorld.addToStaticBack(getLayer());
	}

	@Override
	public void release() {
		// NOOP
		
	}
}
