package com.prilevel.stub;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GL30;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/**
 * Stand-in for the renderer (OpenGL ES 2/3), which this machine has not: every GL call is
 * accepted and draws nothing. It answers what libGDX reads back: fresh ids from glGen and
 * glCreate, compiled shaders and linked programs, 16 texture units, a complete frame buffer, ""
 * for strings and 0 or false for the rest.
 */
public class GLStandIn {
	static int nextId = 1;

	public static void install() {
		GL30 gl = (GL30) Proxy.newProxyInstance(GL30.class.getClassLoader(),
				new Class<?>[] { GL30.class }, (proxy, method, args) -> {
					String name = method.getName();
					Class<?> type = method.getReturnType();
					if (name.startsWith("glGen") || name.startsWith("glCreate")) {
						if (type == int.class) {
							return nextId++;
						}
						for (Object arg : args) {
							if (arg instanceof IntBuffer) {
								IntBuffer buffer = (IntBuffer) arg;
								while (buffer.hasRemaining()) {
									buffer.put(nextId++);
								}
							} else if (arg instanceof int[]) {
								int[] ids = (int[]) arg;
								for (int i = 0; i < ids.length; i++) {
									ids[i] = nextId++;
								}
							}
						}
					} else if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")
							|| name.equals("glGetIntegerv")) {
						// compiled, linked, and 16 of anything that is counted
						int value = name.equals("glGetIntegerv") ? 16 : 1;
						((IntBuffer) args[args.length - 1]).put(0, value);
					} else if (name.equals("glCheckFramebufferStatus")) {
						return GL20.GL_FRAMEBUFFER_COMPLETE;
					}
					if (type == String.class) {
						return "";
					}
					if (type == boolean.class) {
						return false;
					}
					if (type == int.class) {
						return 0;
					}
					if (type == float.class) {
						return 0f;
					}
					return null;
				});
		Gdx.gl = Gdx.gl20 = gl;
	}
}
