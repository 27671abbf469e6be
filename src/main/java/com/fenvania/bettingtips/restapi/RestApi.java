/*
 * Declares the web service endpoints as a Retrofit interface, which RestApiClient turns into a
 * working implementation. Every method is a form-encoded POST whose @Field names are the wire
 * keys, and these sometimes differ from the Java parameter names. Responses are parsed by Gson
 * into the model types, as a single object or as a List.
 */
package com.fenvania.bettingtips.restapi;

import com.fenvania.bettingtips.model.AddSubModel;
import com.fenvania.bettingtips.model.AskModel;
import com.fenvania.bettingtips.model.EmailLoginModel;
import com.fenvania.bettingtips.model.EmailSignupModel;
import com.fenvania.bettingtips.model.GetMacModel;
import com.fenvania.bettingtips.model.GetNotsModel;
import com.fenvania.bettingtips.model.GetSubModel;
import com.fenvania.bettingtips.model.RegisterModel;
import com.fenvania.bettingtips.model.SliderModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RestApi {

    /**
     * The path starts with a slash, so Retrofit resolves it from the host root of the base URL and
     * drops any path the base URL carries. The same holds for every endpoint below.
     */
    @FormUrlEncoded
    @POST("/ws/kayitol.php")
    Call<RegisterModel> registerUser (@Field("mailAdres") String mailAdres,
                                      @Field("kadi") String k_adi,
                                      @Field("parola") String password,
                                      @Field("hesap_tipi") String hesap_tipi,
                                      @Field("uye_foto") String uye_foto
    );

    /**
     * The Java parameter k_adi is sent under the key kadi.
     */
    @FormUrlEncoded
    @POST("/ws/messages.php")
    Call<AskModel> SoruSor (@Field("gonderen") String gonderen,
                                      @Field("kadi") String k_adi,
                                      @Field("konu") String konu,
                                      @Field("mesaj") String mesaj,
                                      @Field("durum") String durum
    );

    /**
     * The parameter mac_type is sent under the key uyelik, so the key has to be changed here, not
     * in the name.
     */
    @FormUrlEncoded
    @POST("/ws/maclarim.php")
    Call<List<GetMacModel>> GetMaclar (@Field("uyelik") String mac_type,
                                       @Field("devicedate") String devicedate
    );

    /**
     * The response must be a JSON array to fit the List return type.
     */
    @FormUrlEncoded
    @POST("/ws/notification.php")
    Call<List<GetNotsModel>> GetAllNotifications (@Field("aktifpasif") String aktifpasif
    );

    /**
     * Looks up subscriptions by email alone and expects a JSON array back.
     */
    @FormUrlEncoded
    @POST("/ws/subscriptionkontrol.php")
    Call<List<GetSubModel>> GetSubscriptions (@Field("email") String email
    );

    /**
     * All nine values are sent as plain strings, dates included, so the caller formats them before
     * the call.
     */
    @FormUrlEncoded
    @POST("/ws/subscriptionekle.php")
    Call<AddSubModel> AddSubscriptions (@Field("email") String email,
                                          @Field("kadi") String kadi,
                                          @Field("uyelikpaketi") String uyelikpaketi,
                                          @Field("startdate") String startdate,
                                          @Field("enddate") String enddate,
                                          @Field("createddate") String createddate,
                                          @Field("orderid") String orderid,
                                          @Field("tokenid") String tokenid,
                                          @Field("aktifpasif") String aktifpasif
    );

    /**
     * SetupSlider reads the result of this call and, by the isTf flag of its first element,
     * decides whether to show the slides.
     */
    @FormUrlEncoded
    @POST("/ws/slider.php")
    Call<List<SliderModel>> GetSlides (@Field("status") String status
    );

    /**
     * The password is sent under the key password, while registerUser sends it under parola.
     */
    @FormUrlEncoded
    @POST("/ws/emaillogin.php")
    Call<EmailLoginModel> EmailLoginUser (@Field("email") String email,
                                      @Field("password") String password
    );


    /**
     * The key names user_name and account_type use snake case, which differs from registerUser's
     * kadi and hesap_tipi.
     */
    @FormUrlEncoded
    @POST("/ws/emailsignup.php")
    Call<EmailSignupModel> SignupUser (@Field("email") String email,
                                      @Field("user_name") String user_name,
                                      @Field("password") String password,
                                      @Field("account_type") String account_type
    );

}
