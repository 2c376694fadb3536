package com.mivorio.dev660523.app732085;

/**
 * The audio player's states, as its broadcasts name them.
 */
final class AudioPlayer {
	enum State {
		/**
		 * Broadcasts carry name(), so renaming this constant changes the string that is sent.
		 */
		Paused
	}
}
