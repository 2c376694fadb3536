package com.mivorio.dev660523.app732085;

/**
 * Ad settings: where on a screen a banner is placed.
 */
final class AdSettings {
	/**
	 * Handlers receive ordinal(), so reordering or inserting constants changes the numbers they
	 * see.
	 */
	enum Placement {
		CONTENT
	}
}
