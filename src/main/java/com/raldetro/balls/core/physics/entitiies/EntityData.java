/*
 * Per-body record stored as Box2D user data. It holds the entity type, an index, a three-state
 * contact filter, and the dynamic and releasable flags.
 */
package com.raldetro.balls.core.physics.entitiies;

public class EntityData {
	/**
	 * These are the three contact-filter states. ContainerSensor sets any entity touching it to
	 * CONTACT_ENABLED.
	 */
	public static final int CONTACT_NEVER = -1;
	public static final int CONTACT_DISABLED = 0;
	public static final int CONTACT_ENABLED = 1;
	private String type;
	private int index;
	private int contactFilter;
	private boolean dynamic;
	/**
	 * The constructor does not set this flag, so it starts false. ADynamicEntity.release clears it
	 * again.
	 */
	private boolean releasable;

	public EntityData(final String type, final int index, final int contactFilter, final boolean dynamic) {
		super();
		this.type = type;
		this.index = index;
		this.contactFilter = contactFilter;
		this.dynamic = dynamic;
	}

	public String getType() {
		return type;
	}

	public int getIndex() {
		return index;
	}

	public int getContactFilter() {
		return contactFilter;
	}

	public void setContactFilter(int contactFilter) {
		this.contactFilter = contactFilter;
	}

	public boolean isDynamic() {
		return dynamic;
	}

	public boolean isReleasable() {
		return releasable;
	}

	public void setReleasable(boolean releasable) {
		this.releasable = releasable;
	}
	
}
