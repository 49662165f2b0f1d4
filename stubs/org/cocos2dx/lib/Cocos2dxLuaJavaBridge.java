package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the cocos2d-x engine's Lua bridge (the engine and its Lua are not rebuilt here):
 * each string handed to a global Lua function is printed as one line and kept for tests to read.
 */
public class Cocos2dxLuaJavaBridge
{
    public static final List<String> s_received = Collections.synchronizedList(new ArrayList<String>());

    public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value)
    {
        s_received.add(value);
        System.out.println("lua: " + value);
        return 0;
    }
}
