/*
 * Global settings: three compile-time constants and one flag, useExternal, that can change at run
 * time.
 */
package st.config;

public class Config {
	public static final boolean forTest = false ;
	public static final boolean useUpdate = false ; 
	public static final int KeyBack = 131 ;
	public static boolean useExternal = false ;
}
