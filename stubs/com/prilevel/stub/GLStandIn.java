package com.prilevel.stub;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/**
 * Stand-in for the renderer (OpenGL ES 2), which this machine has not: every GL call is
 * accepted and draws nothing. It answers what libGDX reads back: fresh ids from glGen and
 * glCreate, compiled shaders and linked programs, 16 texture units, a complete frame buffer, ""
 * for strings and 0 or false for the rest.
 */
public class GLStandIn {
	static int nextId = 1;

	public static void install() {
		GL20 gl = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(),
				new Class<?>[] { GL20.class }, (proxy, method, args) -> {
					String name = method.getName();
					Class<?> type = method.getReturnType();
					if (name.startsWith("glGen") || name.startsWith("glCreate")) {
						if (type == int.class) {
							return nextId++;
						}
						for (Object arg : args) {
							while (arg instanceof IntBuffer && ((IntBuffer) arg).hasRemaining()) {
								((IntBuffer) arg).put(nextId++);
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
					return type == String.class ? "" : type == boolean.class ? (Object) false
							: type == int.class ? (Object) 0 : type == float.class ? (Object) 0f : null;
				});
		Gdx.gl = Gdx.gl20 = gl;
	}
}
