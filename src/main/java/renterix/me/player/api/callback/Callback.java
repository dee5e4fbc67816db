/*
 * Carries a result in the public value field; run does nothing here.
 */
package renterix.me.player.api.callback;

public class Callback<T> implements Runnable{
	
	public T value;
	
	@Override
	public void run() {
		
	}
	
}
