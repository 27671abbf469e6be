/*
 * Reply holding a success flag, a text message and an extra value of type Object. It keeps the
 * same three field names as AskModel, so one JSON shape fits both.
 */
package com.fenvania.bettingtips.model;

public class RegisterModel {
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
	 * Uses the label RegisterPojo rather than the class name. For example, only tf set gives
	 * RegisterPojo{tf = 'true',tft = 'null',text = 'null'}.
	 */
	@Override
 	public String toString(){
		return 
			"RegisterPojo{" +
			"tf = '" + tf + '\'' + 
			",tft = '" + tft + '\'' + 
			",text = '" + text + '\'' + 
			"}";
		}
}
