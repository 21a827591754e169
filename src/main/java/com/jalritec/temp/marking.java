/*
 * Holds a marked flag that can only be set to true, and an int flag starting at -1.
 */
package com.jalritec.temp;

public final class marking {
	boolean ismarked=false;
	int flag=-1;// -1:null;1:WelBBO
	
	public boolean ismarked(){
		return ismarked;
	}
	
	public int getFlag(){
		return flag;
	}
	
	public void setmarked(){
		ismarked=true;
	}
	
	public void setFlag(int _flag){
		flag=_flag;
	}
}
