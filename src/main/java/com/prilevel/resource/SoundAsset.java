/*
 * Names a sound file and plays it at full volume through AudioProcess, which loads it on first
 * play.
 */
package com.prilevel.resource;

public class SoundAsset {
	public static final SoundAsset shot = new SoundAsset("data/audio/shot.ogg");
	public static final SoundAsset explosion = new SoundAsset("data/audio/explosion.ogg");

	String path;

	public SoundAsset(String path) {
		this.path = path;
	}

	public void play() {
		AudioProcess.playSound(path, 1f);
	}
}
