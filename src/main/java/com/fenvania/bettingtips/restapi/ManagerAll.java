/*
 * Hands out one shared ManagerAll whose methods each turn their arguments into a prepared Retrofit
 * Call for one web service endpoint. Each method calls getRestApi from BaseManager, so every
 * request gets a newly built RestApiClient, OkHttp client and Gson converter rather than a cached
 * one. Nothing is sent here: the caller must enqueue or execute the returned Call, as
 * SetupSlider.getSlides does with enqueue.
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

public class ManagerAll extends BaseManager{

    /**
     * Created eagerly when the class loads, so getInstance always returns this same object.
     */
    private static final ManagerAll ourInstance = new ManagerAll();

    public static synchronized ManagerAll getInstance() {
        return ourInstance;
    }

    /**
     * Arguments pass through in order, so the caller's userName becomes the form field kadi and
     * password becomes parola.
     */
    public Call<RegisterModel> kayitOl (String mailAdres, String userName, String password, String hesapType, String uyeFoto ) {
        return getRestApi().registerUser(mailAdres,userName,password,hesapType,uyeFoto);
    }

    public Call<AskModel> soruSor (String gonderen,String kadi, String konu,String mesaj, String durum ) {
        return getRestApi().SoruSor(gonderen,kadi,konu,mesaj,durum);
    }

    /**
     * The package argument is sent as the form field uyelik, and deviceDate as devicedate.
     */
    public Call<List<GetMacModel>> getMaclarim (String uyelikpaketi, String deviceDate){
        return getRestApi().GetMaclar(uyelikpaketi,deviceDate);
    }

    public Call<List<GetNotsModel>> GetNotifs (String aktifpasif){
        return getRestApi().GetAllNotifications(aktifpasif);
    }

    public Call<List<GetSubModel>> getSubs (String email){
        return getRestApi().GetSubscriptions(email);
    }

    /**
     * All nine values are forwarded as strings in this exact order, and the order must match
     * RestApi.AddSubscriptions because both lists are positional.
     */
    public Call<AddSubModel> AddSubscriptions (String email, String kadi, String uyelikpaketi, String startdate,
                                                   String enddate, String createddate, String orderid, String tokenid, String aktifpasif){
        return getRestApi().AddSubscriptions(email,kadi,uyelikpaketi,startdate,enddate,createddate,orderid,tokenid,aktifpasif);
    }

    public Call<List<SliderModel>> getSlides (String status){
        return getRestApi().GetSlides(status);
    }

    /**
     * The parola argument is sent as the form field password here, unlike kayitOl, which sends it
     * as parola.
     */
    public Call<EmailLoginModel> emailLogin (String email, String parola){
        return getRestApi().EmailLoginUser(email,parola);
    }

    public Call<EmailSignupModel> Signup (String sigEmail, String username, String password, String account_type){
        return getRestApi().SignupUser(sigEmail,username,password,account_type);
    }
}
