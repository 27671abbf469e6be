/*
 * Plain bean for one record keyed by an int macid, with a success flag and eleven fields prefixed
 * mac and typed Object. Each field is exposed through a getter and setter pair. The class has no
 * annotations, so the field names are the keys that a mapper working by name reads. Values are
 * stored as given, with no checks or conversion.
 */
package com.fenvania.bettingtips.model;

public class GetMacModel{
	/**
	 * Fields typed Object receive whatever type the mapper builds. Under Gson a JSON number
	 * becomes a Double, so casting such a value to Integer throws ClassCastException.
	 */
	private Object macuyelik;
	private boolean tf;
	/**
	 * This is a primitive int, so a reply missing macid reads as 0 and cannot be told apart from a
	 * real id of 0.
	 */
	private int macid;
	private Object mactakimlar;
	private Object mactarih;
	private Object macsaat;
	private Object macskor;
	private Object maclig;
	private Object mactahmin;
	private Object macoran;
	private Object macdurum;
	private Object macbonus;
	private Object maculke;

	public void setMacuyelik(Object macuyelik){
		this.macuyelik = macuyelik;
	}

	public Object getMacuyelik(){
		return macuyelik;
	}

	public void setTf(boolean tf){
		this.tf = tf;
	}

	public boolean isTf(){
		return tf;
	}

	public void setMacid(int macid){
		this.macid = macid;
	}

	public int getMacid(){
		return macid;
	}

	public void setMactakimlar(Object mactakimlar){
		this.mactakimlar = mactakimlar;
	}

	public Object getMactakimlar(){
		return mactakimlar;
	}

	public void setMactarih(Object mactarih){
		this.mactarih = mactarih;
	}

	public Object getMactarih(){
		return mactarih;
	}

	public void setMacsaat(Object macsaat){
		this.macsaat = macsaat;
	}

	public Object getMacsaat(){
		return macsaat;
	}

	public void setMacskor(Object macskor){
		this.macskor = macskor;
	}

	public Object getMacskor(){
		return macskor;
	}

	public void setMaculke(Object maculke){
		this.maculke = maculke;
	}

	public Object getMaculke(){
		return maculke;
	}

	public void setMaclig(Object maclig){
		this.maclig = maclig;
	}

	public Object getMaclig(){
		return maclig;
	}

	public void setMactahmin(Object mactahmin){
		this.mactahmin = mactahmin;
	}

	public Object getMactahmin(){
		return mactahmin;
	}

	public void setMacoran(Object macoran){
		this.macoran = macoran;
	}

	public Object getMacoran(){
		return macoran;
	}

	public void setMacdurum(Object macdurum){
		this.macdurum = macdurum;
	}

	public Object getMacdurum(){
		return macdurum;
	}

	public void setMacbonus(Object macbonus){
		this.macbonus = macbonus;
	}

	public Object getMacbonus(){
		return macbonus;
	}

	/**
	 * Joins the fields under the label GetMac. For example, macid 7 with everything else unset
	 * gives GetMac{macuyelik = 'null',tf = 'false',macid = '7',mactakimlar = 'null',...}.
	 */
	@Override
 	public String toString(){
		return 
			"GetMac{" +
			"macuyelik = '" + macuyelik + '\'' + 
			",tf = '" + tf + '\'' + 
			",macid = '" + macid + '\'' + 
			",mactakimlar = '" + mactakimlar + '\'' + 
			",mactarih = '" + mactarih + '\'' + 
			",macsaat = '" + macsaat + '\'' + 
			",macskor = '" + macskor + '\'' + 
			",maclig = '" + maclig + '\'' + 
			",mactahmin = '" + mactahmin + '\'' + 
			",macoran = '" + macoran + '\'' + 
			",macdurum = '" + macdurum + '\'' + 
			",macbonus = '" + macbonus + '\'' + 
			"}";
		}
}
