/*
 * Plain bean holding a success flag, four String fields prefixed mesaj, and a boxed mesajsize.
 * Each field has a getter and setter. The class has no annotations, so the field names are the
 * keys that a mapper working by name reads.
 */
package com.fenvania.bettingtips.model;

public class GetInfoModel{
	private boolean tf;
	private String mesajtext;
	private String mesajid;
	private String mesajsayfa;
	private String mesajcolor;
	/**
	 * This field is a boxed Float, so it stays null until set or mapped, unlike the primitive
	 * float that its accessors take and return.
	 */
	private Float mesajsize;

	public void setTf(boolean tf){
		this.tf = tf;
	}

	public boolean isTf(){
		return tf;
	}

	public void setMesajtext(String mesajtext){
		this.mesajtext = mesajtext;
	}

	public String getMesajtext(){
		return mesajtext;
	}

	public void setMesajid(String mesajid){
		this.mesajid = mesajid;
	}

	public String getMesajid(){
		return mesajid;
	}

	public void setMesajsayfa(String mesajsayfa){
		this.mesajsayfa = mesajsayfa;
	}

	public String getMesajsayfa(){
		return mesajsayfa;
	}

	public void setMesajcolor(String mesajcolor){
		this.mesajcolor = mesajcolor;
	}

	public String getMesajcolor(){
		return mesajcolor;
	}

	public void setMesajsize(float mesajsize){
		this.mesajsize = mesajsize;
	}

	/**
	 * Auto-unboxing throws NullPointerException when mesajsize was never set or mapped.
	 */
	public float getMesajsize(){
		return mesajsize;
	}

	@Override
 	public String toString(){
		return 
			"GetInfo{" + 
			"tf = '" + tf + '\'' + 
			",mesajtext = '" + mesajtext + '\'' + 
			",mesajid = '" + mesajid + '\'' + 
			",mesajsayfa = '" + mesajsayfa + '\'' + 
			",mesajcolor = '" + mesajcolor + '\'' + 
			",mesajsize = '" + mesajsize + '\'' + 
			"}";
		}
}
