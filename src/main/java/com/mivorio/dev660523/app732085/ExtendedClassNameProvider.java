package com.mivorio.dev660523.app732085;

/**
 * Adds nothing to ClassNameProvider.
 */
public interface ExtendedClassNameProvider extends ClassNameProvider {
	// No additional methods
}
