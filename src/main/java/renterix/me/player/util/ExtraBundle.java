/*
 * Pairs an ordered key list with a Bundle of string values, read by index.
 */
package renterix.me.player.util;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class ExtraBundle {
	private List<String> keys = new ArrayList<String>();
	private Bundle extras = new Bundle();
	public int size(){
		return keys.size();
	}
	public String getKey(int i){
       if(i>=0&&i<keys.size()){
    	   return keys.get(i);
       }
       return "";
	}
	/**
	 * Unlike getKey, there is no range check: an index outside 0..size()-1 makes keys.get throw.
	 */
	public String getValue(int i){
		String key=keys.get(i);
		return extras.getString(key);
	}
}
