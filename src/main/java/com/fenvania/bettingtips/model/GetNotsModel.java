/*
 * Plain bean holding a success flag and six String fields prefixed mesaj, each with a getter and
 * setter. The class has no annotations, so a mapper working by name expects JSON keys that match
 * these field names. No value is checked or converted on the way in.
 */
package com.fenvania.bettingtips.model;

public class GetNotsModel{
	private boolean tf;
	private String mesajtext;
	private String mesajid;
	/**
	 * mesajsize is a String here but a Float in GetInfoModel. Values moved between the two classes
	 * must be parsed or formatted explicitly.
	 */
	private String mesajsize;
	private String mesajsayfa;
	private String mesajcolor;
	private String mesajaktifpasif;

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

	public void setMesajaktifpasif(String mesajaktifpasif){
		this.mesajaktifpasif = mesajaktifpasif;
	}

	public String getMesajaktifpasif(){
		return mesajaktifpasif;
	}

	public void setMesajid(String mesajid){
		this.mesajid = mesajid;
	}

	public String getMesajid(){
		return mesajid;
	}

	public void setMesajsize(String mesajsize){
		this.mesajsize = mesajsize;
	}

	public String getMesajsize(){
		return mesajsize;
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

	/**
	 * Prints the fields in a fixed order under the label GetNots. For example, only mesajid "3"
	 * set gives GetNots{tf = 'false',mesajtext = 'null',mesajid = '3',...}.
	 */
	@Override
 	public String toString(){
		return 
			"GetNots{" + 
			"tf = '" + tf + '\'' + 
			",mesajtext = '" + mesajtext + '\'' + 
			",mesajid = '" + mesajid + '\'' + 
			",mesajsize = '" + mesajsize + '\'' + 
			",mesajsayfa = '" + mesajsayfa + '\'' + 
			",mesajcolor = '" + mesajcolor + '\'' + 
			",mesajaktifpasif = '" + mesajaktifpasif + '\'' + 
			"}";
		}
}
