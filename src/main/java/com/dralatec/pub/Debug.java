/*
 * The single gate for console debug lines: print writes to standard output only when both Config
 * flags are true, and drops the message otherwise.
 */
package com.dralatec.pub;

import st.Config;

/**
 * Debug output, switched by st.Config.ShowDebug. Messages have the priority DEBUG_PRI and are
 * printed when PRINT_HIGHER_THAN_DEBUG_PRI lets that priority through.
 */
public class Debug {
	public static void print(String msg) {
		if (Config.ShowDebug && Config.PRINT_HIGHER_THAN_DEBUG_PRI) {
			System.out.println(msg);
		}
	}
}
