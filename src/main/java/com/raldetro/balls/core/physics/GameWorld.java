/*
 * Builds and drives the Box2D world for the game. The constructor picks a pixel-to-physics scale
 * from the ball speed setting and derives the world size from it. It then stacks three group
 * layers and adds a fixed curved chain body, 4 static entities and 108 dynamic ones (8 glasses,
 * then 100 balls), all placed but inactive. run() activates the glasses and a first batch of
 * balls. update() advances the entities and then steps the world, and paint() draws them.
 * beginContact routes sensor contacts to entities. All fields are static, so a new instance
 * replaces the previous world, and PhysicsHelper conversions depend on the scale set here.
 */
package com.raldetro.balls.core.physics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.raldetro.balls.core.GameLogic;
import com.raldetro.balls.core.ScaleHelper;
import com.raldetro.balls.core.physics.entitiies.ADynamicEntity;
import com.raldetro.balls.core.physics.entitiies.AStaticEntity;
import com.raldetro.balls.core.physics.entitiies.Ball;
import com.raldetro.balls.core.physics.entitiies.ContainerC;
import com.raldetro.balls.core.physics.entitiies.ContainerL;
import com.raldetro.balls.core.physics.entitiies.ContainerR;
import com.raldetro.balls.core.physics.entitiies.EntityData;
import com.raldetro.balls.core.physics.entitiies.Glass;
import com.raldetro.balls.core.physics.entitiies.Ground;
import com.raldetro.balls.core.physics.entitiies.IEntity;

import playn.core.GroupLayer;
import playn.core.Layer;
import playn.core.PlayN;

public class GameWorld implements ContactListener {
	/*
	 * gravity
	 */
	private static final float	GRAVITY_X					= 0.0f;
	/**
	 * Positive Y pulls bodies toward larger y values, the side where the ground sits (370 scaled
	 * pixels, against 156 and 225 for the containers).
	 */
	private static final float	GRAVITY_Y					= 10.0f;

	/*
	 * pixel to physics scale
	 */
	public static float			PHYS_UNIT_PER_SCREEN_UNIT;
	/**
	 * SCALE is the inverse of PHYS_UNIT_PER_SCREEN_UNIT, so it equals PIXEL_PER_SCREEN_UNIT; e.g.
	 * at x1 with an unscaled 28 pixels, PHYS is 1/28 and SCALE is 28.
	 */
	public static float			SCALE;
	public static float			PIXEL_PER_SCREEN_UNIT;

	/*
	 * world dimensions in physics coords
	 */
	public static float			WIDTH;
	public static float			HEIGHT;

	public static float			LIMIT_OFFSET;

	/*
	 * simulation step
	 */
	private static final int	STEP_VELOCITY_ITER	= 10;
	private static final int	STEP_POS_ITER		= 10;
	/**
	 * The step length is fixed; update() does not pass its delta to the world.
	 */
	private static final float	STEP_RATE			= 0.033f;

	/*
	 * Entity counts
	 */
	private static final int	STATIC_ENTITIES		= 4;
	/**
	 * 108 slots: indices 0 to 7 hold glasses and 8 to 107 hold balls; initBalls places exactly 80
	 * + 20 = 100 balls.
	 */
	private static final int	DYNAMIC_ENTITIES	= 108;
	private static final int	GLASS_ENTITIES		= 8;

	/*
	 * world
	 */
	private static World		world;

	/*
	 * game entities
	 */
	private static AStaticEntity[]	staticEntities;
	/**
	 * Glasses first, balls after; activateBall and getDynamicEntity depend on this order.
	 */
	private static ADynamicEntity[]	dynamicEntities;
	
	/*
	 * layers
	 */
	private static GroupLayer staticLayerBack;
	private static GroupLayer dynamicLayer;
	private static GroupLayer staticLayerFront;
	
	/*
	 * running state
	 */
	private static boolean running = false;
	/**
	 * Balls are activated from the end of the array downward, starting at the last index; release
	 * restores this value.
	 */
	private static int lastBallActivatedIndex = DYNAMIC_ENTITIES - 1;
	
	/*
	 * ball activate counter
	 */
	private static int ballsActivated = 0;

	/**
	 * Creates the physic simulation world
	 * 
	 * @param worldLayer
	 *            layer the world's layers are added to
	 */
	public GameWorld(GroupLayer worldLayer) {
		/*
		 * scale depends on the ball speed
		 */
		switch (GameLogic.getBallSpeed()) {
		// The four cases differ only in the base pixel count (28, 40, 52, 64). More pixels per
		// unit makes WIDTH and HEIGHT smaller in physics units. If no case matches, the static
		// values stay as last set, or 0 on the first construction.
		case GameLogic.x1:
			PIXEL_PER_SCREEN_UNIT = ScaleHelper.scale(28f);
			PHYS_UNIT_PER_SCREEN_UNIT = 1.0f / PIXEL_PER_SCREEN_UNIT;
			SCALE = 1.0f / PHYS_UNIT_PER_SCREEN_UNIT;
			
			// This must follow the PHYS assignment because toScaledPhysicUnits reads it. Content
			// size uses toPhysicUnits because it is not passed through ScaleHelper.scale first.
			LIMIT_OFFSET = PhysicsHelper.toScaledPhysicUnits(64f);
			
			WIDTH = PhysicsHelper.toPhysicUnits(ScaleHelper.getContentWidth());
			HEIGHT = PhysicsHelper.toPhysicUnits(ScaleHelper.getContentHeight());
			
			break;
		case GameLogic.x2:
			PIXEL_PER_SCREEN_UNIT = ScaleHelper.scale(40f);
			PHYS_UNIT_PER_SCREEN_UNIT = 1.0f / PIXEL_PER_SCREEN_UNIT;
			SCALE = 1.0f / PHYS_UNIT_PER_SCREEN_UNIT;
			
			LIMIT_OFFSET = PhysicsHelper.toScaledPhysicUnits(64f);
			
			WIDTH = PhysicsHelper.toPhysicUnits(ScaleHelper.getContentWidth());
			HEIGHT = PhysicsHelper.toPhysicUnits(ScaleHelper.getContentHeight());
			
			break;
		case GameLogic.x3:
			PIXEL_PER_SCREEN_UNIT = ScaleHelper.scale(52f);
			PHYS_UNIT_PER_SCREEN_UNIT = 1.0f / PIXEL_PER_SCREEN_UNIT;
			SCALE = 1.0f / PHYS_UNIT_PER_SCREEN_UNIT;
			
			LIMIT_OFFSET = PhysicsHelper.toScaledPhysicUnits(64f);
			
			WIDTH = PhysicsHelper.toPhysicUnits(ScaleHelper.getContentWidth());
			HEIGHT = PhysicsHelper.toPhysicUnits(ScaleHelper.getContentHeight());
			
			break;
		case GameLogic.x4:
			PIXEL_PER_SCREEN_UNIT = ScaleHelper.scale(64f);
			PHYS_UNIT_PER_SCREEN_UNIT = 1.0f / PIXEL_PER_SCREEN_UNIT;
			SCALE = 1.0f / PHYS_UNIT_PER_SCREEN_UNIT;
			
			LIMIT_OFFSET = PhysicsHelper.toScaledPhysicUnits(64f);
			
			WIDTH = PhysicsHelper.toPhysicUnits(ScaleHelper.getContentWidth());
			HEIGHT = PhysicsHelper.toPhysicUnits(ScaleHelper.getContentHeight());
			
			break;
		}
		
		// Both run after the scale fields are set and before any Glass or Ball is built in
		// createDynamicEntities.
		Glass.initStaticValues();
		Ball.initStaticValues();
		
		// Children of worldLayer are positioned in physics units; this scale turns them back into
		// pixels on screen.
		worldLayer.setScale(SCALE);
		
		// The layers are added back, dynamic, front, so at equal depth the dynamic layer draws
		// above the back layer and below the front one.
		staticLayerBack = PlayN.graphics().createGroupLayer(); 
		worldLayer.add(staticLayerBack);
		
		dynamicLayer = PlayN.graphics().createGroupLayer(); 
		worldLayer.add(dynamicLayer);
		
		staticLayerFront = PlayN.graphics().createGroupLayer(); 
		worldLayer.add(staticLayerFront);
		
		/*
		 * initial gravity
		 */
		Vector2 gravity = new Vector2(GRAVITY_X, GRAVITY_Y);

		/*
		 * initial world
		 */
		world = new World(gravity, true);
		world.setWarmStarting(true);
		world.setAutoClearForces(true);
		// beginContact on this instance is then called from inside world.step.
		world.setContactListener(this);
		
		/*
		 * crazy curve
		 */
		Body blockBall = world.createBody(new BodyDef());
		// Four control points of a cubic Bezier in scaled physics units, from (180, 56) through
		// (120, -38) and (60, -20) to the origin. A default BodyDef makes this a static body at
		// the origin with no user data.
		Vector2[] bcurve = new Vector2[] {
			new Vector2(PhysicsHelper.toScaledPhysicUnits(180f), PhysicsHelper.toScaledPhysicUnits(56f)),
			new Vector2(PhysicsHelper.toScaledPhysicUnits(120f), -PhysicsHelper.toScaledPhysicUnits(38f)),
			new Vector2(PhysicsHelper.toScaledPhysicUnits(60f), -PhysicsHelper.toScaledPhysicUnits(20f)),
			new Vector2(0f, 0f)
		};
		// getBezierCurve returns the first control point followed by samples taken in steps of 0.1
		// of the curve parameter.
		Vector2[] vertices = PhysicsHelper.getBezierCurve(bcurve);
		
		ChainShape blockBallShape = new ChainShape();
		blockBallShape.createChain(vertices);		
		blockBall.createFixture(blockBallShape, 0);
		// Box2D copies the shape into the fixture, so the native shape can be disposed here.
		blockBallShape.dispose();

		/*
		 * create entity references
		 */
		staticEntities = new AStaticEntity[STATIC_ENTITIES];
		dynamicEntities = new ADynamicEntity[DYNAMIC_ENTITIES];

		/*
		 * create static entities
		 */
		createStaticEntities();

		/*
		 * create dynamic entities
		 */
		createDynamicEntities();
		
		/*
		 * init glas
		 */
		initGlass();

		/*
		 * init ball
		 */
		initBalls();
	}

	/**
	 * Creates all static entities (containers and ground).
	 */
	private void createStaticEntities() {
		/*
		 * add containers
		 */
		addEntity(new ContainerC(this, WIDTH / 2.0f, PhysicsHelper.toScaledPhysicUnits(225f), 0f), 0, EntityData.CONTACT_NEVER);
		// Static slots are fixed: 0 centre, 1 left, 2 right, 3 ground. openContainer,
		// closeContainer and initBalls cast by these indices. Static parts get CONTACT_NEVER and
		// dynamic ones CONTACT_DISABLED.
		addEntity(new ContainerL(this, PhysicsHelper.toScaledPhysicUnits(105f), PhysicsHelper.toScaledPhysicUnits(156f), 0f), 1, EntityData.CONTACT_NEVER);
		addEntity(new ContainerR(this, PhysicsHelper.toScaledPhysicUnits(215f), PhysicsHelper.toScaledPhysicUnits(156f), 0f), 2, EntityData.CONTACT_NEVER);
		/*
		 * add ground
		 */
		addEntity(new Ground(this, WIDTH / 2.0f, PhysicsHelper.toScaledPhysicUnits(370f), 0f), 3, EntityData.CONTACT_NEVER);
	}

	/**
	 * Creates all dynamic entities (glasses and balls).
	 */
	private void createDynamicEntities() {
		int i;

		/*
		 * add glas
		 */
		for (i = 0; i < GLASS_ENTITIES; i++) {
			// Created at the origin; initGlass places them afterwards.
			addEntity(new Glass(this, 0f, 0f, 0f), i, EntityData.CONTACT_DISABLED);
		}
		
		/*
		 * add balls
		 */
		for (i = GLASS_ENTITIES; i < DYNAMIC_ENTITIES; i++) {
			addEntity(new Ball(this, 0f, 0f, 0f), i, EntityData.CONTACT_DISABLED);
		}
	}

	/**
	 * Stores an entity in the matching entity array and
	 * attaches the user data with index and contact filter
	 * to the body of the instance.
	 *  
	 * @param entity
	 * @param index
	 * @param contactFilter
	 */
	private void addEntity(IEntity entity, int index, int contactFilter) {
		// The runtime type decides the array, and index is the slot within that array. The
		// isDynamic flag in EntityData lets beginContact pick the same array back. An entity of
		// neither type is not stored.
		if (entity instanceof ADynamicEntity) {
			dynamicEntities[index] = (ADynamicEntity)entity;
			
			dynamicEntities[index].getBody().setUserData(new EntityData(dynamicEntities[index].getType(), index, contactFilter, true));
			
		} else if (entity instanceof AStaticEntity) {
			staticEntities[index] = (AStaticEntity)entity;
			
			staticEntities[index].getBody().setUserData(new EntityData(staticEntities[index].getType(), index, contactFilter, false));			
		}
	}
	
	/**
	 * Initializes the glass of the game.
	 */
	private void initGlass() {
		/*
		 * position the glass for incoming motion
		 */
		for (int i = 0; i < GLASS_ENTITIES; i++) {
			// Each glass starts beyond the right edge by its own width plus 135.5 scaled pixels
			// per index; e.g. glass 3 starts 406.5 scaled pixels further right than glass 0.
			dynamicEntities[i].setPos(WIDTH + dynamicEntities[i].getWidth() + PhysicsHelper.toScaledPhysicUnits(135.5f) * i, Glass.MAX_Y, 0f);
			dynamicEntities[i].setLinearVelocity(-GameLogic.getSpeed(), 0f);
			// The velocity is kept while the body is inactive, so the glass only starts moving
			// once run() activates it.
			dynamicEntities[i].getBody().setActive(false);
		}
	}
	
	/**
	 * Initializes all ball entities.
	 */
	private void initBalls() {
		float leftX, rightX, y, xsave;
		int i, j, entity;
		float posOffset = 10f;
		float posRowOffset = 12f;
		
		ContainerL containerL = (ContainerL)staticEntities[1];
		ContainerR containerR = (ContainerR)staticEntities[2];
		
		// Left balls start 10 scaled pixels inside the left edge of ContainerL, and right balls 10
		// inside the right edge of ContainerR. The first row sits 10 scaled pixels inside the
		// low-y edge.
		leftX = containerL.getBody().getPosition().x - containerL.getWidth() / 2f + PhysicsHelper.toScaledPhysicUnits(posOffset);
		rightX = containerR.getBody().getPosition().x + containerR.getWidth() / 2f - PhysicsHelper.toScaledPhysicUnits(posOffset);
		y = containerL.getBody().getPosition().y - containerL.getHeight() / 2f + PhysicsHelper.toScaledPhysicUnits(posOffset);
		// Balls start at slot 8, the first slot after the glasses.
		entity = GLASS_ENTITIES;		
		
		/*
		 * side balls, filling the left and right containers
		 */
		for (i = 0; i < 8;  i++) {
			for (j = 0; j < 5; j++) {
				dynamicEntities[entity].getBody().setActive(false);
				dynamicEntities[entity].setPos(leftX, y, 0f);
				entity++;
				
				dynamicEntities[entity].getBody().setActive(false);
				dynamicEntities[entity].setPos(rightX, y, 0f);
				entity++;
				
				leftX += PhysicsHelper.toScaledPhysicUnits(posRowOffset);
				rightX -= PhysicsHelper.toScaledPhysicUnits(posRowOffset);
			}
			
			leftX = containerL.getBody().getPosition().x - containerL.getWidth() / 2f + PhysicsHelper.toScaledPhysicUnits(posOffset);
			rightX = containerR.getBody().getPosition().x + containerR.getWidth() / 2f - PhysicsHelper.toScaledPhysicUnits(posOffset);
			y += PhysicsHelper.toScaledPhysicUnits(posRowOffset);
		}
		
		/*
		 * most inner balls
		 */
		y = PhysicsHelper.toScaledPhysicUnits(130f);
		// 5 rows of 4 fill slots 88 to 107. The columns lie at -18, -6, +6 and +18 scaled pixels
		// from the centre, with rows starting at y 130.
		xsave = WIDTH / 2f - PhysicsHelper.toScaledPhysicUnits(18f);
		
		for (i = 0; i < 5;  i++) {
			for (j = 0; j < 4; j++) {
				dynamicEntities[entity].getBody().setActive(false);
				dynamicEntities[entity].setPos(xsave, y, 0f);
				entity++;
				
				xsave += PhysicsHelper.toScaledPhysicUnits(posRowOffset);
			}
			
			xsave = WIDTH / 2f - PhysicsHelper.toScaledPhysicUnits(18f);
			y += PhysicsHelper.toScaledPhysicUnits(posRowOffset);
		}		
	}
	
	/**
	 * Update step.
	 * 
	 * @param delta
	 */
	public void update(float delta) {
		// Entities update before the step, so anything they set this frame is used by it.
		for (int i = 0; i < dynamicEntities.length; i++) {
			dynamicEntities[i].update(delta);
		}

		world.step(STEP_RATE, STEP_VELOCITY_ITER, STEP_POS_ITER);
	}

	/**
	 * Rendering step.
	 * 
	 * @param alpha
	 */
	public void paint(float alpha) {
		for (int i = 0; i < dynamicEntities.length; i++) {
			dynamicEntities[i].paint(alpha);
		}
	}

	@Override
	public void beginContact(Contact contact) {
		// Contacts are only routed when both bodies carry EntityData, so contacts with the curve
		// body are skipped. Only a sensor on fixture A is handled, and entity B is looked up in
		// dynamicEntities by its index.
		if (contact.getFixtureA().getBody().getUserData() != null && contact.getFixtureB().getBody().getUserData() != null) {
			EntityData entityDataA = (EntityData)contact.getFixtureA().getBody().getUserData();
			EntityData entityDataB = (EntityData)contact.getFixtureB().getBody().getUserData();
			
			if (contact.getFixtureA().isSensor()) {
				IEntity entityA;
				
				if (entityDataA.isDynamic()) {
					entityA = dynamicEntities[entityDataA.getIndex()];					
				} else {
					entityA = staticEntities[entityDataA.getIndex()];					
				}

				((IEntity.HasContactListener)entityA).contact(dynamicEntities[entityDataB.getIndex()]);
			}
		}
	}		

	/**
	 * The remaining callbacks are required by ContactListener and do nothing here.
	 */
	@Override
	public void endContact(Contact contact) {

	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {

	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {

	}

	/*
	 * delegates
	 */
	public World getWorld() {
		return world;
	}

	/**
	 * The layer chosen sets draw order against the other two, as stacked in the constructor.
	 */
	public void addToStaticBack(Layer layer) {
		staticLayerBack.add(layer);
	}
	
	public void addToStaticFront(Layer layer) {
		staticLayerFront.add(layer);
	}
	
	public void addToDynamic(Layer layer) {
		dynamicLayer.add(layer);
	}
	
	/**
	 * Resets the running flag and activation counters, so the next run() starts activating from
	 * slot 107 again.
	 */
	public void release() { 
		for (ADynamicEntity entity : dynamicEntities) {
			entity.release();
		}
		
		world.clearForces();
		
		running = false;
		lastBallActivatedIndex = DYNAMIC_ENTITIES - 1;
		ballsActivated = 0;
	}
	
	public boolean isRunning() {
		return running;
	}
	
	/**
	 * Activates all 8 glasses and then 20 balls. The first 20 are slots 107 to 88, the inner balls
	 * placed last by initBalls.
	 */
	public void run() {
		for (int i = 0; i < GLASS_ENTITIES; i++) {
			dynamicEntities[i].getBody().setActive(true);
		}
		
		activateBall(20);
		
		running = true;
	}

	public void openContainer() {
		((ContainerC)staticEntities[0]).open();
		((ContainerL)staticEntities[1]).open();
		((ContainerR)staticEntities[2]).open();
	}
	
	public void closeContainer() {
		((ContainerC)staticEntities[0]).close();
		((ContainerL)staticEntities[1]).close();
		((ContainerR)staticEntities[2]).close();
	}
	
	/**
	 * Counts down from lastBallActivatedIndex, stopping after ballsToActivate bodies or before
	 * slot 7. E.g. the first call with 20 activates 107 to 88 and leaves i at 87. The counter adds
	 * the requested count even when fewer remain, and calls stop once it reaches 100.
	 */
	public void activateBall(int ballsToActivate) {
		int i;
		
		if (ballsActivated < DYNAMIC_ENTITIES - GLASS_ENTITIES) {
			for (i = lastBallActivatedIndex; i > GLASS_ENTITIES - 1 && i > lastBallActivatedIndex - ballsToActivate; i--) {
				dynamicEntities[i].getBody().setActive(true);			
			}
			
			// i ends one below the last activated slot, so the next call continues there.
			lastBallActivatedIndex = i;
			ballsActivated += ballsToActivate;
		}
	}
	
	/**
	 * Slots 0 to 7 are glasses and 8 to 107 are balls; any other index throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static ADynamicEntity getDynamicEntity(int index) {
		return dynamicEntities[index];
	}
}
