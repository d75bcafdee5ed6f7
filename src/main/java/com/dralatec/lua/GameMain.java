/*
 * Declares an empty class, which GameLua only stores and returns.
 */
package com.dralatec.lua;

public class GameMain {
}
