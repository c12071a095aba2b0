/*
 * Stand-in for the Cocos2d-x engine's Lua bridge, which can't be had here: instead of calling
 * into Lua it records each value handed to a Lua function and each release.
 */
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxLuaJavaBridge {
	/** "luaFunction:value" for each call, in order. */
	public static final List<String> calls = new ArrayList<String>();
	public static final List<Integer> released = new ArrayList<Integer>();

	public static synchronized int callLuaFunctionWithString(int luaFunctionId, String value) {
		calls.add(luaFunctionId + ":" + value);
		return 0;
	}

	public static synchronized int releaseLuaFunction(int luaFunctionId) {
		released.add(luaFunctionId);
		return 0;
	}
}
