/*
 * Plain bean with the same ten field names that AddSubModel types as Object, all typed String
 * here, plus a success flag and no text field. Getters and setters store and return values
 * unchanged. The class has no annotations, so JSON keys must match the field names for a mapper
 * that works by name.
 */
package com.fenvania.bettingtips.model;

public class GetSubModel{
	private String uyelikpaketi;
	/**
	 * This flag is primitive, so an absent key gives false, never null.
	 */
	private boolean tf;
	/**
	 * The start, end and created dates stay raw strings. This class does not fix their format, so
	 * callers must parse them themselves.
	 */
	private String enddate;
	private String aktifpasif;
	private String tokenid;
	private String createddate;
	private String orderid;
	private String kadi;
	private String id;
	private String startdate;
	private String email;

	public void setUyelikpaketi(String uyelikpaketi){
		this.uyelikpaketi = uyelikpaketi;
	}

	public String getUyelikpaketi(){
		return uyelikpaketi;
	}

	public void setTf(boolean tf){
		this.tf = tf;
	}

	public boolean isTf(){
		return tf;
	}

	public void setEnddate(String enddate){
		this.enddate = enddate;
	}

	public String getEnddate(){
		return enddate;
	}

	public void setAktifpasif(String aktifpasif){
		this.aktifpasif = aktifpasif;
	}

	public String getAktifpasif(){
		return aktifpasif;
	}

	public void setTokenid(String tokenid){
		this.tokenid = tokenid;
	}

	public String getTokenid(){
		return tokenid;
	}

	public void setCreateddate(String createddate){
		this.createddate = createddate;
	}

	public String getCreateddate(){
		return createddate;
	}

	public void setOrderid(String orderid){
		this.orderid = orderid;
	}

	public String getOrderid(){
		return orderid;
	}

	public void setKadi(String kadi){
		this.kadi = kadi;
	}

	public String getKadi(){
		return kadi;
	}

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	public void setStartdate(String startdate){
		this.startdate = startdate;
	}

	public String getStartdate(){
		return startdate;
	}

	public void setEmail(String email){
		this.email = email;
	}

	public String getEmail(){
		return email;
	}

	/**
	 * Unset fields print as null. For example, only email "a@b" set gives GetSubs{uyelikpaketi =
	 * 'null',tf = 'false',...,email = 'a@b'}.
	 */
	@Override
 	public String toString(){
		return 
			"GetSubs{" + 
			"uyelikpaketi = '" + uyelikpaketi + '\'' + 
			",tf = '" + tf + '\'' + 
			",enddate = '" + enddate + '\'' + 
			",aktifpasif = '" + aktifpasif + '\'' + 
			",tokenid = '" + tokenid + '\'' + 
			",createddate = '" + createddate + '\'' + 
			",orderid = '" + orderid + '\'' + 
			",kadi = '" + kadi + '\'' + 
			",id = '" + id + '\'' + 
			",startdate = '" + startdate + '\'' + 
			",email = '" + email + '\'' + 
			"}";
		}
}
