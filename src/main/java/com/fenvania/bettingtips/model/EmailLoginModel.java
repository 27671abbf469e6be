/*
 * Login reply filled by Gson with a message and a success flag. The flag stays false when its key
 * is absent.
 */
package com.fenvania.bettingtips.model;

import com.google.gson.annotations.SerializedName;

public class EmailLoginModel {
    @SerializedName("text")
    private String text;

    @SerializedName("tf")
    private boolean tf;

    public boolean isTf() {
        return tf;
    }

    public String getText() {
        return text;
    }

}
