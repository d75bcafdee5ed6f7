/*
 * Holds a table of named int constants plus a _NumFile count, with no methods and no changing
 * state, so other code reads these values only by name. Every name ending in _XMLJ is set to -1
 * and _NumFile is 0, so no two of the named entries differ in value. Each is a static final int
 * set from a literal, which makes it a compile-time constant: javac copies the number into every
 * class that uses it. An edit here therefore reaches other classes only after they are recompiled.
 * Names are grouped by a shared prefix followed by a numbered index, and each run steps by one.
 */
package com.dralatec.bin;

/**
 * Every member is static and no constructor is declared, so the compiler supplies a public
 * no-argument one, and an instance would carry no data of its own.
 */
public class BUidata {

	/**
	 * Holds zero and sits apart from the _XMLJ entries. Like them, it is inlined into callers at
	 * compile time, so a class that uses it keeps the old value until it is rebuilt.
	 */
	public static final int	_NumFile	= 0;

	/**
	 * Run numbered 001 to 010, ten entries. Because all ten equal -1, code that compares against
	 * one of them also matches the other nine. Two of them used as case labels in one switch would
	 * not compile, since the labels would repeat.
	 */
	public static final int	MAP_GROUP_DATA__001_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA__002_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA__003_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA__004_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA__005_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA__006_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA__007_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA__008_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA__009_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA__010_XMLJ	= -1;

	/**
	 * Only 100 and 101 exist in this higher range. Nothing is declared between 010 and 100, so
	 * code that forms a name from a counter must not expect the gap to be filled.
	 */
	public static final int	MAP_GROUP_DATA__100_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA__101_XMLJ	= -1;

	/**
	 * The BAOZHA_01 run has six entries, 01 to 06, and the BAOZHA_02 run below it has five, 01 to
	 * 05. A loop over both runs cannot share one upper bound.
	 */
	public static final int	MAP_GROUP_DATA_BAOZHA_01_01_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_BAOZHA_01_02_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_BAOZHA_01_03_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_BAOZHA_01_04_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_BAOZHA_01_05_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_BAOZHA_01_06_XMLJ	= -1;
	/**
	 * Second BAOZHA run: it stops at 05, one entry short of the first run.
	 */
	public static final int	MAP_GROUP_DATA_BAOZHA_02_01_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_BAOZHA_02_02_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_BAOZHA_02_03_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_BAOZHA_02_04_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_BAOZHA_02_05_XMLJ	= -1;
	/**
	 * The MAOQIU names carry three numbers. Under each leading group, the middle number 01 has
	 * five entries, 01 to 05, and the middle number 02 has three, 01 to 03. The MAOQIU_01 block
	 * here therefore holds eight entries.
	 */
	public static final int	MAP_GROUP_DATA_MAOQIU_01_01_01_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_MAOQIU_01_01_02_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_MAOQIU_01_01_03_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_MAOQIU_01_01_04_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_MAOQIU_01_01_05_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_MAOQIU_01_02_01_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_MAOQIU_01_02_02_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_MAOQIU_01_02_03_XMLJ	= -1;

	/**
	 * Same shape as MAOQIU_01: 02_01 runs 01 to 05 and 02_02 runs 01 to 03, eight entries in all.
	 * Since every value is -1, using these as keys in a HashMap<Integer, …> would keep only the
	 * last mapping stored.
	 */
	public static final int	MAP_GROUP_DATA_MAOQIU_02_01_01_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_MAOQIU_02_01_02_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_MAOQIU_02_01_03_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_MAOQIU_02_01_04_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_MAOQIU_02_01_05_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_MAOQIU_02_02_01_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_MAOQIU_02_02_02_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_MAOQIU_02_02_03_XMLJ	= -1;

	/**
	 * Third MAOQIU block, again five entries under 03_01 and three under 03_02. This keeps the
	 * shape matched across the three leading groups.
	 */
	public static final int	MAP_GROUP_DATA_MAOQIU_03_01_01_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_MAOQIU_03_01_02_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_MAOQIU_03_01_03_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_MAOQIU_03_01_04_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_MAOQIU_03_01_05_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_MAOQIU_03_02_01_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_MAOQIU_03_02_02_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_MAOQIU_03_02_03_XMLJ	= -1;
	/**
	 * The PPL_DZ runs use two-digit indexes starting at 00. DAIJI here has sixteen entries, 00 to
	 * 15, and there is no 16.
	 */
	public static final int	MAP_GROUP_DATA_PPL_DZ_DAIJI_00_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_DZ_DAIJI_01_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_DZ_DAIJI_02_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_DZ_DAIJI_03_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_DZ_DAIJI_04_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_DZ_DAIJI_05_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_DZ_DAIJI_06_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_DZ_DAIJI_07_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_DZ_DAIJI_08_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_DZ_DAIJI_09_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_DZ_DAIJI_10_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_DZ_DAIJI_11_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_DZ_DAIJI_12_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_DZ_DAIJI_13_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_DZ_DAIJI_14_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_DZ_DAIJI_15_XMLJ	= -1;

	/**
	 * HUANQIU has eight entries, 00 to 07. SHENGLI follows directly with twelve, 00 to 11.
	 */
	public static final int	MAP_GROUP_DATA_PPL_DZ_HUANQIU_00_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_DZ_HUANQIU_01_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_DZ_HUANQIU_02_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_DZ_HUANQIU_03_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_DZ_HUANQIU_04_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_DZ_HUANQIU_05_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_DZ_HUANQIU_06_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_DZ_HUANQIU_07_XMLJ	= -1;
	/**
	 * SHENGLI runs 00 to 11. No blank line separates it from HUANQIU above, so the spacing in this
	 * block does not mark group boundaries reliably.
	 */
	public static final int	MAP_GROUP_DATA_PPL_DZ_SHENGLI_00_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_DZ_SHENGLI_01_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_DZ_SHENGLI_02_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_DZ_SHENGLI_03_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_DZ_SHENGLI_04_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_DZ_SHENGLI_05_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_DZ_SHENGLI_06_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_DZ_SHENGLI_07_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_DZ_SHENGLI_08_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_DZ_SHENGLI_09_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_DZ_SHENGLI_10_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_DZ_SHENGLI_11_XMLJ	= -1;

	/**
	 * SHIBAI has four entries, 00 to 03, and TOUXIANG, which follows, has nine, 00 to 08.
	 */
	public static final int	MAP_GROUP_DATA_PPL_DZ_SHIBAI_00_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_DZ_SHIBAI_01_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_DZ_SHIBAI_02_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_DZ_SHIBAI_03_XMLJ	= -1;
	/**
	 * TOUXIANG runs 00 to 08, an odd count unlike the other runs in this block.
	 */
	public static final int	MAP_GROUP_DATA_PPL_DZ_TOUXIANG_00_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_DZ_TOUXIANG_01_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_DZ_TOUXIANG_02_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_DZ_TOUXIANG_03_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_DZ_TOUXIANG_04_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_DZ_TOUXIANG_05_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_DZ_TOUXIANG_06_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_DZ_TOUXIANG_07_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_DZ_TOUXIANG_08_XMLJ	= -1;
	/**
	 * ZHAYAN has eight entries, 00 to 07, and closes the PPL_DZ set. That set holds six sub-runs
	 * totalling 57 names.
	 */
	public static final int	MAP_GROUP_DATA_PPL_DZ_ZHAYAN_00_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_DZ_ZHAYAN_01_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_DZ_ZHAYAN_02_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_DZ_ZHAYAN_03_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_DZ_ZHAYAN_04_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_DZ_ZHAYAN_05_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_DZ_ZHAYAN_06_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_DZ_ZHAYAN_07_XMLJ	= -1;
	/**
	 * PPL_JFL repeats the PPL_DZ layout exactly: DAIJI 00 to 15, then HUANQIU 00 to 07, SHENGLI 00
	 * to 11, SHIBAI 00 to 03, TOUXIANG 00 to 08 and ZHAYAN 00 to 07. A name can be switched
	 * between DZ and JFL without changing its index range.
	 */
	public static final int	MAP_GROUP_DATA_PPL_JFL_DAIJI_00_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_JFL_DAIJI_01_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_JFL_DAIJI_02_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_JFL_DAIJI_03_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_JFL_DAIJI_04_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_JFL_DAIJI_05_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_JFL_DAIJI_06_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_JFL_DAIJI_07_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_JFL_DAIJI_08_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_JFL_DAIJI_09_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_JFL_DAIJI_10_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_JFL_DAIJI_11_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_JFL_DAIJI_12_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_JFL_DAIJI_13_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_JFL_DAIJI_14_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_JFL_DAIJI_15_XMLJ	= -1;

	/**
	 * HUANQIU for JFL, eight entries, matching the DZ run of the same name.
	 */
	public static final int	MAP_GROUP_DATA_PPL_JFL_HUANQIU_00_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_JFL_HUANQIU_01_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_JFL_HUANQIU_02_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_JFL_HUANQIU_03_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_JFL_HUANQIU_04_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_JFL_HUANQIU_05_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_JFL_HUANQIU_06_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_JFL_HUANQIU_07_XMLJ	= -1;
	/**
	 * SHENGLI for JFL, twelve entries from 00 to 11.
	 */
	public static final int	MAP_GROUP_DATA_PPL_JFL_SHENGLI_00_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_JFL_SHENGLI_01_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_JFL_SHENGLI_02_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_JFL_SHENGLI_03_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_JFL_SHENGLI_04_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_JFL_SHENGLI_05_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_JFL_SHENGLI_06_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_JFL_SHENGLI_07_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_JFL_SHENGLI_08_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_JFL_SHENGLI_09_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_JFL_SHENGLI_10_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_JFL_SHENGLI_11_XMLJ	= -1;

	/**
	 * SHIBAI for JFL, four entries, followed directly by nine TOUXIANG entries.
	 */
	public static final int	MAP_GROUP_DATA_PPL_JFL_SHIBAI_00_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_JFL_SHIBAI_01_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_JFL_SHIBAI_02_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_JFL_SHIBAI_03_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_JFL_TOUXIANG_00_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_JFL_TOUXIANG_01_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_JFL_TOUXIANG_02_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_JFL_TOUXIANG_03_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_JFL_TOUXIANG_04_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_JFL_TOUXIANG_05_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_JFL_TOUXIANG_06_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_JFL_TOUXIANG_07_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_JFL_TOUXIANG_08_XMLJ	= -1;
	/**
	 * ZHAYAN for JFL ends this set at index 07, as it does for DZ.
	 */
	public static final int	MAP_GROUP_DATA_PPL_JFL_ZHAYAN_00_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_JFL_ZHAYAN_01_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_JFL_ZHAYAN_02_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_JFL_ZHAYAN_03_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_JFL_ZHAYAN_04_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_JFL_ZHAYAN_05_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_JFL_ZHAYAN_06_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_JFL_ZHAYAN_07_XMLJ	= -1;
	/**
	 * PPL_ZDL is the third set with the same six sub-runs and index ranges as DZ and JFL. Adding
	 * an index to one set leaves the other two unchanged unless they are edited as well.
	 */
	public static final int	MAP_GROUP_DATA_PPL_ZDL_DAIJI_00_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_ZDL_DAIJI_01_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_ZDL_DAIJI_02_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_ZDL_DAIJI_03_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_ZDL_DAIJI_04_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_ZDL_DAIJI_05_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_ZDL_DAIJI_06_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_ZDL_DAIJI_07_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_ZDL_DAIJI_08_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_ZDL_DAIJI_09_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_ZDL_DAIJI_10_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_ZDL_DAIJI_11_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_ZDL_DAIJI_12_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_ZDL_DAIJI_13_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_ZDL_DAIJI_14_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_ZDL_DAIJI_15_XMLJ	= -1;

	/**
	 * HUANQIU for ZDL, 00 to 07, then SHENGLI 00 to 11 with no separating blank line.
	 */
	public static final int	MAP_GROUP_DATA_PPL_ZDL_HUANQIU_00_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_ZDL_HUANQIU_01_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_ZDL_HUANQIU_02_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_ZDL_HUANQIU_03_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_ZDL_HUANQIU_04_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_ZDL_HUANQIU_05_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_ZDL_HUANQIU_06_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_ZDL_HUANQIU_07_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_ZDL_SHENGLI_00_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_ZDL_SHENGLI_01_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_ZDL_SHENGLI_02_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_ZDL_SHENGLI_03_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_ZDL_SHENGLI_04_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_ZDL_SHENGLI_05_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_ZDL_SHENGLI_06_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_ZDL_SHENGLI_07_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_ZDL_SHENGLI_08_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_ZDL_SHENGLI_09_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_ZDL_SHENGLI_10_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_ZDL_SHENGLI_11_XMLJ	= -1;

	/**
	 * SHIBAI for ZDL runs 00 to 03. TOUXIANG then runs 00 to 08.
	 */
	public static final int	MAP_GROUP_DATA_PPL_ZDL_SHIBAI_00_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_ZDL_SHIBAI_01_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_ZDL_SHIBAI_02_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_ZDL_SHIBAI_03_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_ZDL_TOUXIANG_00_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_ZDL_TOUXIANG_01_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_ZDL_TOUXIANG_02_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_ZDL_TOUXIANG_03_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_ZDL_TOUXIANG_04_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_ZDL_TOUXIANG_05_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_ZDL_TOUXIANG_06_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_ZDL_TOUXIANG_07_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_ZDL_TOUXIANG_08_XMLJ	= -1;
	/**
	 * ZHAYAN for ZDL, 00 to 07, is the last run in the table. Like every entry above, it holds -1.
	 */
	public static final int	MAP_GROUP_DATA_PPL_ZDL_ZHAYAN_00_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_ZDL_ZHAYAN_01_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_ZDL_ZHAYAN_02_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_ZDL_ZHAYAN_03_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_ZDL_ZHAYAN_04_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_ZDL_ZHAYAN_05_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_ZDL_ZHAYAN_06_XMLJ	= -1;
	public static final int	MAP_GROUP_DATA_PPL_ZDL_ZHAYAN_07_XMLJ	= -1;
}
