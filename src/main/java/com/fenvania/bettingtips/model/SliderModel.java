/*
 * Slide entry parsed by Gson, holding description, id, image, link and status strings plus a
 * success flag. Values are read through getters only, so Gson's reflective field access is what
 * fills them.
 */
package com.fenvania.bettingtips.model;

import com.google.gson.annotations.SerializedName;

public class SliderModel{

	/**
	 * Each annotation repeats its field's name, so the Java fields can be renamed without changing
	 * the JSON keys that Gson reads.
	 */
	@SerializedName("slidedescription")
	private String slidedescription;

	@SerializedName("slideid")
	private String slideid;

	@SerializedName("slideimage")
	private String slideimage;

	@SerializedName("slidelink")
	private String slidelink;

	@SerializedName("status")
	private String status;

	@SerializedName("tf")
	private boolean tf;

	public String getSlideimage(){
		return slideimage;
	}

	public boolean isTf(){
		return tf;
	}


	public String getSlideid(){
		return slideid;
	}

	public String getSlidelink(){
		return slidelink;
	}

	public String getSlidedescription(){
		return slidedescription;
	}

	public String getStatus(){
		return status;
	}


}
