/*
 * Loads grid maps from the "map" Bin into a row-major array of cell attribute values. loadAttr
 * reads one entry and records which colour (0–7), ice (8–11, 21) and poison (12–15) values occur.
 * It also picks one random lock cell per row among the cells with value 17, and maps each colour
 * found through a fresh shuffle of eight colours. addMap puts another map's valid rows before this
 * map's, and initOtherAfterAddMap rescans the merged cells. getBallColor relies on state set by
 * loadAttr.
 */
package com.dralatec.map;

import com.badlogic.gdx.math.MathUtils;
import com.dralatec.bin.Bin;

import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Set;

import st.BinManager;

public class Map {
	
	/**
	 * Shared by all instances and set to null after each read in loadAttr, so loadBin must run
	 * again before the next loadAttr.
	 */
	private static Bin mapBin;
 	
	private int row; //行数
	private int col; //列数
	private int CellNums; //格子数量
	private int CellAttr[]; //格子属性
	/**
	 * Number of rows up to the lowest row holding a listed cell. With col 9 and a highest cell
	 * index of 40, this is 40/9+1 = 5.
	 */
	public int validRows; //总有效行数

	private int[] normalGroup;
	/**
	 * Colours for the 0–7 values found in the map, in order of first appearance. getBallColor also
	 * indexes this list by a value's position in the ice or poison list.
	 */
	ArrayList<Integer> arrayColor = new ArrayList<Integer>();
	ArrayList<Integer> arrayIceType = new ArrayList<Integer>();
	ArrayList<Integer> arrayDuType = new ArrayList<Integer>();
	
	/**
	 * One cell index for each row that contains value 17.
	 */
	public ArrayList<Integer> lockCell = new ArrayList<Integer>();
	
	public Map() {
		
		loadBin();
		
	}
	
	public void loadBin() {
		
		mapBin = BinManager.getBin("map");
		
	}
	
	//设置出现随机球的颜色
	private void initNormalBallColor(){

		Random random = new Random();
		
		ArrayList<Integer> ballType = new ArrayList<Integer>( 8 );
		for(int i = 0; i < 8; i ++){
			ballType.add(i);//默认8种
		} 
		normalGroup = new int[8];
		//随机排列8种颜色
		for(int i = 0; i < 8; i++){
			
			// Removing each pick leaves only unused values, so all eight appear exactly once in
			// random order.
			int t = random.nextInt(ballType.size());
			normalGroup[ i ] = ballType.get(t);
			ballType.remove(t);
			
		}
		
	}
	
	//选取一种颜色
	public int getBallColor(int attr) {
		
		int color ;
		
		// Values 0–7 take the shuffled colour at that position. For ice or poison, attr's position
		// in its list picks an arrayColor entry, or a random entry when that position is past the
		// end. For example, the second ice type with one colour gives 1 > 0, so the entry is
		// random. Any other value also gets a random entry.
		if (attr >= 0 && attr <= 7) { //随机颜色
		
			color = normalGroup[attr];
						
		} else if (attr >= 8 && attr <= 11 || attr == 21) { //冰
			
			int typeIndex = arrayIceType.indexOf(attr);
			if(typeIndex > arrayColor.size() - 1){ //防止出现数组越界异常
				
				color = arrayColor.get(MathUtils.random(arrayColor.size() - 1));
				
			}else{
				
				color = arrayColor.get(typeIndex);
				
			}
				
		} else if (attr >= 12 && attr <= 15) { //毒
			
			int typeIndex = arrayDuType.indexOf(attr);
			if(typeIndex > arrayColor.size() - 1){
				color = arrayColor.get(MathUtils.random(arrayColor.size()-1));
			}else{
				color = arrayColor.get(typeIndex);
			}
			
		} else { //既有冰、又有毒、又有普通
			
			color = arrayColor.get(MathUtils.random(arrayColor.size() - 1));
			
		}
				
		return color;
		
	}
	
	//加载地图中的属性
	public void loadAttr(int index) {
		
		initNormalBallColor();
		
		//每次加载地图后需要重新初始化
		lockCell = new ArrayList<Integer>();
		arrayColor.clear();
		arrayIceType.clear();
		arrayDuType.clear();
		ArrayList<Integer> array = new ArrayList<Integer>();
		HashMap<Integer, ArrayList<Integer>> locks = new HashMap<Integer, ArrayList<Integer>>();
		
		try { 
			
			DataInputStream dis = mapBin.open(index);
			int flag = dis.readByte();
			// When the flag is zero or less, no grid is read, and only the lock and colour steps
			// run, on empty data.
			if (flag > 0) {
				row = dis.readUnsignedShort();
				col = dis.readUnsignedShort();
				CellNums = col * row;
				CellAttr = new int[CellNums];
				
				//初始化cell
				for(int i = 0; i < CellAttr.length; i++){
					
					CellAttr[i] = -1;
					
				}
				
				int Len = dis.readUnsignedShort();
				
				//初始化地图中的有效行
				validRows = 0;
				
				for (int i = 0; i < Len; i ++) {
					
					// Each listed cell is a two-byte index followed by a one-byte attribute, and
					// unlisted cells keep -1.
					int cell = dis.readUnsignedShort();
					//初始化有效行
					if(cell/col + 1 > validRows){
						
						validRows =  cell/col + 1;
						
					}
					
					CellAttr[cell] = dis.readUnsignedByte();
					
					if(CellAttr[cell] == 17){
						
						if(locks.containsKey(cell / col)){
							
							locks.get(cell/col).add(cell);
							
						}else{
							
							ArrayList<Integer> tempArrayList = new ArrayList<Integer>();
							tempArrayList.add(cell);
							locks.put(cell / col, tempArrayList);
							
						}
						
					}
					
					//获取地图中存在的颜色属性(0~7)
					if(CellAttr[cell] >= 0 && CellAttr[cell] <= 7 && !array.contains(CellAttr[cell])){
						
						array.add(CellAttr[cell]);
						
					}
					
					//获取冰
					if((CellAttr[cell] >= 8 && CellAttr[cell] <= 11) || CellAttr[cell] == 21){ 
						
						if(!arrayIceType.contains(CellAttr[cell])){
							
							arrayIceType.add(CellAttr[cell]);
							
						}
						
					}
					
					//获取毒
					if(CellAttr[cell] >= 12 && CellAttr[cell] <= 15){
						
						if(!arrayDuType.contains(CellAttr[cell])){
							
							arrayDuType.add(CellAttr[cell]);
							
						}
						
					}
										
				}
				
			}
			
			dis.close();
			mapBin = null; 
			
			//根据hashmap随机加锁
			Set<Integer> ss = locks.keySet();
			Integer[] set = new Integer[ss.size()];
			ss.toArray(set);
			int t;
			for(int i = 0; i < set.length; i ++){
				
				ArrayList<Integer> temp = locks.get(set[i]);
				t = MathUtils.random(0, temp.size() - 1);
				lockCell.add(temp.get(t));				
												
			}
			
		} catch (Exception e) {
			
			e.printStackTrace();
			
		} 
		
		//设置地图随机球的颜色
		for(int attr : array){
			
			arrayColor.add(getBallColor(attr));
			
		}
		
	}
	
	//添加地图
	public void addMap(Map map){
		
		// Both maps must share col. One spare row is allowed for each map but only valid rows are
		// copied, so the tail stays 0. For example, col 9 with 3 and 4 valid rows gives a length
		// of 81. 27 and then 36 entries are copied, 18 zeros remain, and validRows becomes 9.
		int tempCellAttr[] = new int[map.getCol() * (map.getValidRows() + 1) + col * (validRows + 1)]; //每张地图多留一行
		
		System.arraycopy(map.CellAttr, 0, tempCellAttr, 0, map.getCol() * map.getValidRows());
		System.arraycopy(CellAttr, 0,tempCellAttr,  map.getCol() * map.getValidRows(), col * validRows);
		CellAttr = tempCellAttr;
		
		validRows = CellAttr.length/col;
		row = validRows;
		
	}
	
	//添加地图后需要重新初始化
	public void initOtherAfterAddMap(){
		
		// Unlike loadAttr, the ice, poison and colour lists are not cleared here, so new values
		// are appended to the old ones.
		lockCell = new ArrayList<Integer>();
		lockCell.clear();
		ArrayList<Integer> array = new ArrayList<Integer>();
		HashMap<Integer, ArrayList<Integer>> locks = new HashMap<Integer, ArrayList<Integer>>();
		
		//初始化所有信息
		for (int i = 0; i < CellAttr.length; i ++) {						
			if(CellAttr[i] == 17){ //获取锁				
				if(locks.containsKey(i / col)){
					locks.get(i/col).add(i);
				}else{
					ArrayList<Integer> tempArrayList = new ArrayList<Integer>();
					tempArrayList.add(i);
					locks.put(i / col, tempArrayList);
				}
				
			}
					
			if(CellAttr[i] >= 0 && CellAttr[i] <= 7 && !array.contains(CellAttr[i])){ //获取颜色
					
				array.add(CellAttr[i]);
				
			}
				
			if((CellAttr[i] >= 8 && CellAttr[i] <= 11) || CellAttr[i] == 21){ //获取冰
				
				if(!arrayIceType.contains(CellAttr[i])){
					
					arrayIceType.add(CellAttr[i]);
					
				}
				
			}
				
			if(CellAttr[i] >= 12 && CellAttr[i] <= 15){ //获取毒
					
				if(!arrayDuType.contains(CellAttr[i])){
					
					arrayDuType.add(CellAttr[i]);
					
				}
					
				}
			
		}
		
		//根据hashmap随机加锁
		Set<Integer> ss = locks.keySet();
		Integer[] set = new Integer[ss.size()];
		ss.toArray(set);
		int t;
		for(int i = 0; i < set.length; i ++){
			
			ArrayList<Integer> temp = locks.get(set[i]);
			t = MathUtils.random(0, temp.size() - 1);
			lockCell.add(temp.get(t));				
											
		}
		
		//设置地图随机球的颜色
		for(int attr : array){
			
			arrayColor.add(getBallColor(attr));
			
		}
		
	}
	
	//补足arrayColor中的颜色数量
	public void initArrayColor(int num){
		
		// Tops arrayColor up to num with the lowest unused values 0–7. For example, [3,5] with num
		// 4 adds 0 and 1.
		if(num > arrayColor.size()){
			
			ArrayList<Integer> colorType = new ArrayList<Integer>( 8 );
			for(int i = 0; i < 8; i ++){
				colorType.add(i);//默认8种
			} 
			for(Integer a : arrayColor){
				if(colorType.contains(a)){
					// Because a is an Integer, this removes by value, not by position.
					colorType.remove(a);
				}
			}
			int n = num - arrayColor.size();
			for(int i = 0; i < n; i ++){
				arrayColor.add(colorType.get(i));
			}
			
		}
		
	}

	public int getCellAttr(int index) {
		
		return CellAttr[index];
		
	}
	
	public int getCellAttr(int r, int c) {
		
		// Row-major: the index is col * r + c.
		return CellAttr[col * r + c];
		
	}
	
	public int getCellNums() {
		
		return CellNums;
		
	}

	public int getRow(){
		
		return row;
		
	}
	
	public int getCol(){
		
		return col;
		
	}
	
	public int getValidRows(){
		
		return validRows;
		
	}
	
}
