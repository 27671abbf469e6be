/*
 * Signup reply filled by Gson with the same two keys as the login reply: text and tf.
 */
package com.fenvania.bettingtips.model;

import com.google.gson.annotations.SerializedName;

public class EmailSignupModel {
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
