/*
 * Coin reply parsed by Gson, holding user name, email, status, total and used coin counts, a
 * last-used date kept as raw text, and the timepast flag. The annotations map the snake_case JSON
 * keys onto camelCase fields. Java fields can therefore be renamed freely as long as the
 * annotation strings stay unchanged.
 */
package com.fenvania.bettingtips.model;

import com.google.gson.annotations.SerializedName;

public class GetCoinModel {
    @SerializedName("last_used_date")
    private String lastUsedDate;

    @SerializedName("timepast")
    private boolean timepast;

    @SerializedName("total_coin")
    private int totalCoin;

    @SerializedName("used_coin")
    private int usedCoin;

    @SerializedName("tf")
    private boolean tf;

    @SerializedName("user_name")
    private String userName;

    @SerializedName("email")
    private String email;

    @SerializedName("status")
    private String status;

    public String getLastUsedDate() {
        return lastUsedDate;
    }

    /**
     * Exposes the timepast key. It reads false both when the key says so and when the key is
     * missing.
     */
    public boolean isTimePast() {
        return timepast;
    }

    public int getTotalCoin() {
        return totalCoin;
    }

    /**
     * This is an int, so a reply without used_coin reads as 0.
     */
    public int getUsedCoin() {
        return usedCoin;
    }

    public boolean isTf() {
        return tf;
    }

    public String getUserName() {
        return userName;
    }

    public String getEmail() {
        return email;
    }

    public String getStatus() {
        return status;
    }

}
