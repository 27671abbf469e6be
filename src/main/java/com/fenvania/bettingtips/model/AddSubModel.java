/*
 * Plain bean holding a success flag, a text message and ten fields typed Object, among them dates,
 * ids and an email, each with a getter and setter. The class has no Gson annotations, so a mapper
 * that works by name reads JSON keys that match the field names exactly. Because most fields are
 * Object, their runtime type depends on what the mapper produced, and callers must cast or convert
 * each one.
 */
package com.fenvania.bettingtips.model;

public class AddSubModel{
	private Object uyelikpaketi;
	/**
	 * This flag is primitive, so a reply without this key leaves it false rather than null.
	 */
	private boolean tf;
	/**
	 * This field is typed Object. Under Gson a JSON string arrives as a String, a number as a
	 * Double and an object as a map, so casts must match what was sent.
	 */
	private Object enddate;
	private Object aktifpasif;
	private Object tokenid;
	private Object createddate;
	private Object orderid;
	private Object kadi;
	private Object id;
	private String text;
	private Object startdate;
	private Object email;

	public void setUyelikpaketi(Object uyelikpaketi){
		this.uyelikpaketi = uyelikpaketi;
	}

	public Object getUyelikpaketi(){
		return uyelikpaketi;
	}

	public void setTf(boolean tf){
		this.tf = tf;
	}

	public boolean isTf(){
		return tf;
	}

	public void setEnddate(Object enddate){
		this.enddate = enddate;
	}

	public Object getEnddate(){
		return enddate;
	}

	public void setAktifpasif(Object aktifpasif){
		this.aktifpasif = aktifpasif;
	}

	public Object getAktifpasif(){
		return aktifpasif;
	}

	public void setTokenid(Object tokenid){
		this.tokenid = tokenid;
	}

	public Object getTokenid(){
		return tokenid;
	}

	public void setCreateddate(Object createddate){
		this.createddate = createddate;
	}

	public Object getCreateddate(){
		return createddate;
	}

	public void setOrderid(Object orderid){
		this.orderid = orderid;
	}

	public Object getOrderid(){
		return orderid;
	}

	public void setKadi(Object kadi){
		this.kadi = kadi;
	}

	public Object getKadi(){
		return kadi;
	}

	public void setId(Object id){
		this.id = id;
	}

	public Object getId(){
		return id;
	}

	public void setText(String text){
		this.text = text;
	}

	public String getText(){
		return text;
	}

	public void setStartdate(Object startdate){
		this.startdate = startdate;
	}

	public Object getStartdate(){
		return startdate;
	}

	public void setEmail(Object email){
		this.email = email;
	}

	public Object getEmail(){
		return email;
	}

	/**
	 * Prints each field as name = 'value', and unset fields print as null. For example, setting
	 * only tf gives AddSubs{uyelikpaketi = 'null',tf = 'true',...}.
	 */
	@Override
 	public String toString(){
		return 
			"AddSubs{" + 
			"uyelikpaketi = '" + uyelikpaketi + '\'' + 
			",tf = '" + tf + '\'' + 
			",enddate = '" + enddate + '\'' + 
			",aktifpasif = '" + aktifpasif + '\'' + 
			",tokenid = '" + tokenid + '\'' + 
			",createddate = '" + createddate + '\'' + 
			",orderid = '" + orderid + '\'' + 
			",kadi = '" + kadi + '\'' + 
			",id = '" + id + '\'' + 
			",text = '" + text + '\'' + 
			",startdate = '" + startdate + '\'' + 
			",email = '" + email + '\'' + 
			"}";
		}
}
