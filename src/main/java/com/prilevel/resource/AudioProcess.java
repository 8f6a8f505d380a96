/*
 * Caches music and sounds by file path, creating each on its first play and reusing it afterwards.
 * Music is set to loop when it is made, and update pauses every cached track while the game lacks
 * the focus.
 */
package com.prilevel.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.prilevel.main.ArmySniperGame;

import java.util.HashMap;

public class AudioProcess {
	static HashMap<String, Music> musics = new HashMap<String, Music>();
	static HashMap<String, Sound> sounds = new HashMap<String, Sound>();

	public static void playMusicLoop(String path) {
		Music music = musics.get(path);
		if (music == null) {
			music = Gdx.audio.newMusic(Gdx.files.internal(path));
			music.setLooping(true);
			musics.put(path, music);
		}
		music.play();
	}

	public static void pauseMusic(String path) {
		Music music = musics.get(path);
		if (music != null) {
			music.pause();
		}
	}

	// also called from the sound worker thread
	public static synchronized void playSound(String path, float volume) {
		// synchronized keeps two threads from both finding the path missing and each creating and
		// storing the sound.
		Sound sound = sounds.get(path);
		if (sound == null) {
			sound = Gdx.audio.newSound(Gdx.files.internal(path));
			sounds.put(path, sound);
		}
		sound.play(volume);
	}

	// music stops while the game has lost the focus
	public static void update(ArmySniperGame game) {
		if (!game.hasFoucs) {
			// Only pauses; nothing here resumes a track, so music starts again only through
			// playMusicLoop.
			for (Music music : musics.values()) {
				music.pause();
			}
		}
	}
}
