/*
 * Reply parsed by Gson that carries a message, a success flag and a coin total. It has no setters,
 * so only Gson's reflective field access fills these values.
 */
package com.fenvania.bettingtips.model;

import com.google.gson.annotations.SerializedName;

public class AddCoinModel {
    @SerializedName("text")
    private String text;

    @SerializedName("tf")
    private boolean tf;

    @SerializedName("total_coin")
    private int total_coin;

    public boolean isTf() {
        return tf;
    }

    public String getText() {
        return text;
    }

    public int getTotalCoin(){
        return total_coin;
    }

}
