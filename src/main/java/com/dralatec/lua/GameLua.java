/*
 * Owns one Lua state that runs the game scripts and passes lifecycle and touch events to functions
 * in the global Interface table. init must run first. It registers the IMAGE functions, sets the
 * canvas size globals, runs every script listed by Init.lua and then calls Interface.Init. update,
 * release and the touch handlers each look up Interface, call one of its fields under pcall and
 * print any error.
 */
package com.dralatec.lua;

import org.keplerproject.luajava.LuaState;

public class GameLua {
	private GameMain m_gameMain = null;
	private LuaState m_lua = null;

	public GameMain getGame() {
		return m_gameMain;
	}
	
	public GameLua(GameMain gameMain){
		this.m_gameMain = gameMain;
	}

	private void initAPI(){//load API
		LuaCommon.RunLuaFile(m_lua, "lua/API.lua");
		// CallReg.registerFunction writes into the IMAGE global, so that table must already exist
		// when this runs.
		LuaImage.registerFunction(m_lua);//add Java functions
	}
	private void initConfig(){
		LuaCommon.RunLuaFile(m_lua, "lua/Config.lua");
		//set global variable
		m_lua.pushNumber(800);
		m_lua.setGlobal("CanvasWidth");
		m_lua.pushNumber(480);
		m_lua.setGlobal("CanvasHeight");
	}
	private void initLuaFiles(){
		// A separate throwaway state runs Init.lua, so only its file list reaches the game state
		// and none of its globals do.
		LuaState templua = LuaCommon.newLuaState();
		LuaCommon.RunLuaFile(templua, "lua/Init.lua");
		templua.getGlobal("GetFileList");
		// GetFileList returns two values: a table of paths, left at -2, and their count, left at
		// -1.
		if(templua.pcall(0, 2, 0) != 0){
			System.out.println("Get file list error!\n" + 
				templua.toString(-1));
			templua.close();
			templua = null;
			return;
		}
		// The loop uses this returned count rather than measuring the table, reading path i with
		// GetArrayString.
		int num = (int)templua.toNumber(-1);
		for(int i = 1; i <= num; ++i){
			LuaCommon.RunLuaFile(m_lua, 
				LuaCommon.GetArrayString(templua, -2, i));
		}
		templua.close();
	}
	private void initLuaInner(){
		m_lua.getGlobal("Interface");
		m_lua.pushString("Init");
		m_lua.getTable(-2);
		// On error, pcall leaves a message where the function was, so that is popped first. The
		// Interface table beneath it is popped in either case.
		if(m_lua.pcall(0, 0, 0) != 0){
			System.out.println("Init lua inner error:" + m_lua.toString(-1));
			m_lua.pop(1);
		}
		m_lua.pop(1);
	}
	public void init(){
		m_lua = LuaCommon.newLuaState();
		this.initAPI();
		this.initConfig();
		this.initLuaFiles();
		this.initLuaInner();
	}
	public void update(){
		m_lua.getGlobal("Interface");
		m_lua.pushString("Update");
		m_lua.getTable(-2);
		int err = m_lua.pcall(0, 0, 0);
		if(err != 0){
			System.out.println("Update lua error:" + m_lua.toString(-1));
			m_lua.pop(1);
		}
		m_lua.pop(1);
	}
	private void releaseLuaInner(){
		m_lua.getGlobal("Interface");
		m_lua.pushString("Release");
		m_lua.getTable(-2);
		int err = m_lua.pcall(0, 0, 0);
		if(err != 0){
			System.out.println("Release lua inner error:" + m_lua.toString(-1));
			m_lua.pop(1);
		}
		m_lua.pop(1);
	}
	public void release(){
		// The null check makes a second release, or a release without init, do nothing.
		// Interface.Release runs before the state is closed.
		if(m_lua != null){
			releaseLuaInner();
			
			m_lua.close();
			m_lua = null;
		}
	}
	//touch
	public void touchDown(int x, int y){
		m_lua.getGlobal("Interface");
		m_lua.pushString("TouchDown");
		m_lua.getTable(-2);
		m_lua.pushNumber(x);
		m_lua.pushNumber(y);
		// Passes x then y to Interface.TouchDown. The stack cleanup matches update.
		int err = m_lua.pcall(2, 0, 0);
		if(err != 0){
			System.out.println("Update lua error:" + m_lua.toString(-1));
			m_lua.pop(1);
		}
		m_lua.pop(1);
	}
	public void touchMove(int x, int y){
		m_lua.getGlobal("Interface");
		m_lua.pushString("TouchMove");
		m_lua.getTable(-2);
		m_lua.pushNumber(x);
		m_lua.pushNumber(y);
		int err = m_lua.pcall(2, 0, 0);
		if(err != 0){
			System.out.println("Update lua error:" + m_lua.toString(-1));
			m_lua.pop(1);
		}
		m_lua.pop(1);
	}
	public void touchUp(int x, int y){
		m_lua.getGlobal("Interface");
		m_lua.pushString("TouchUp");
		m_lua.getTable(-2);
		m_lua.pushNumber(x);
		m_lua.pushNumber(y);
		int err = m_lua.pcall(2, 0, 0);
		if(err != 0){
			System.out.println("Update lua error:" + m_lua.toString(-1));
			m_lua.pop(1);
		}
		m_lua.pop(1);
	}
	
}
