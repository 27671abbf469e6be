/*
 * Fixed price labels for six subscription families, each at monthly, 3-, 6- and 12-month periods.
 * The family names match the ones unlock in MainActivity switches on, and the period words match
 * the SKU endings recordPurchase turns into months. The values are ready-made dollar strings, so
 * arithmetic needs parsing first. For example, premium for 12 months at $79.99 compares with 12 ×
 * $9.99 = $119.88 month by month.
 */
package com.fenvania.bettingtips.utils;

public class Constants {

    public static final String premium_monthly_price = "$9.99";
    public static final String premium_3months_price = "$24.99";
    public static final String premium_6months_price = "$44.99";
    public static final String premium_12months_price = "$79.99";

    public static final String gold_monthly_price = "$14.99";
    public static final String gold_3months_price = "$39.99";
    public static final String gold_6months_price = "$69.99";
    public static final String gold_12months_price = "$119.99";

    public static final String draw_monthly_price = "$7.99";
    public static final String draw_3months_price = "$19.99";
    public static final String draw_6months_price = "$34.99";
    public static final String draw_12months_price = "$59.99";

    public static final String htft_monthly_price = "$7.99";
    public static final String htft_3months_price = "$19.99";
    public static final String htft_6months_price = "$34.99";
    public static final String htft_12months_price = "$59.99";

    public static final String overunder_monthly_price = "$6.99";
    public static final String overunder_3months_price = "$17.99";
    public static final String overunder_6months_price = "$31.99";
    public static final String overunder_12months_price = "$54.99";

    public static final String score_monthly_price = "$12.99";
    public static final String score_3months_price = "$34.99";
    public static final String score_6months_price = "$59.99";
    public static final String score_12months_price = "$99.99";
}
