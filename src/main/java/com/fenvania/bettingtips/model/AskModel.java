/*
 * Reply holding a success flag, a text message and an extra value of type Object. Its field names
 * are the keys that a mapper working by name reads.
 */
package com.fenvania.bettingtips.model;

public class AskModel{
	private boolean tf;
	private Object tft;
	private String text;

	public void setTf(boolean tf){
		this.tf = tf;
	}

	public boolean isTf(){
		return tf;
	}

	public void setTft(Object tft){
		this.tft = tft;
	}

	public Object getTft(){
		return tft;
	}

	public void setText(String text){
		this.text = text;
	}

	public String getText(){
		return text;
	}

	/**
	 * When only tf is set this produces AskModel{tf = 'true',tft = 'null',text = 'null'}.
	 */
	@Override
 	public String toString(){
		return 
			"AskModel{" + 
			"tf = '" + tf + '\'' + 
			",tft = '" + tft + '\'' + 
			",text = '" + text + '\'' + 
			"}";
		}
}
