/*
 * Holds user profile data, login state, per-category subscription flags and a SKU string as
 * LiveData, so screens sharing one instance can observe the same values. Each setter pushes a
 * value with setValue, and each getter returns the same MutableLiveData typed as read-only
 * LiveData so observers cannot write to it.
 */
package com.fenvania.bettingtips.viewmodel;

import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ItemViewModel extends ViewModel {
    /**
     * Every holder starts with no value (null) until first set, so observers receive nothing
     * before then.
     */
    private final MutableLiveData<String> selectedName = new MutableLiveData<>();
    private final MutableLiveData<String> selectedEmail = new MutableLiveData<>();
    private final MutableLiveData<Uri> selectedPicUri = new MutableLiveData<>();
    private final MutableLiveData<Boolean> isLoginSuccess = new MutableLiveData<>();

    private final MutableLiveData<Boolean> premium= new MutableLiveData<>();
    private final MutableLiveData<Boolean> draw= new MutableLiveData<>();
    private final MutableLiveData<Boolean> overunder= new MutableLiveData<>();
    private final MutableLiveData<Boolean> gold= new MutableLiveData<>();
    private final MutableLiveData<Boolean> score= new MutableLiveData<>();
    private final MutableLiveData<Boolean> htft= new MutableLiveData<>();

    private final MutableLiveData<String> sku = new MutableLiveData<>();

    /**
     * setValue must be called on the main thread, where LiveData notifies active observers
     * straight away; calling it from another thread throws.
     */
    public void setName(String item) {
        selectedName.setValue(item);
    }

    public LiveData<String> getName() {
        return selectedName;
    }

    public void setEmail(String item) {
        selectedEmail.setValue(item);
    }

    public LiveData<String> getEmail() {
        return selectedEmail;
    }

    public void setUri(Uri item) {
        selectedPicUri.setValue(item);
    }

    public LiveData<Uri> getUri() {
        return selectedPicUri;
    }


    /**
     * Boxed Boolean, so null can be stored and is passed to observers as null.
     */
    public void setIsLoginSuccess(Boolean isSuccess){
        isLoginSuccess.setValue(isSuccess);
    }


    public LiveData<Boolean> getIsLoginSuccess(){return isLoginSuccess;}

    /**
     * Six subscription flags, each with its own setter and getter pair and independent of the
     * others.
     */
    public void setDrawSub(Boolean isSubscribed){
        draw.setValue(isSubscribed);
    }
    public void setPremiumSub(Boolean isSubscribed){
        premium.setValue(isSubscribed);
    }
    public void setHtftSub(Boolean isSubscribed){
        htft.setValue(isSubscribed);
    }
    public void setGoldSub(Boolean isSubscribed){
        gold.setValue(isSubscribed);
    }
    public void setOverunderSub(Boolean isSubscribed){
        overunder.setValue(isSubscribed);
    }
    public void setScoreSub(Boolean isSubscribed){
        score.setValue(isSubscribed);
    }

    public LiveData<Boolean> getDrawSub(){ return draw;}
    public LiveData<Boolean> getPremiumSub(){ return premium;}
    public LiveData<Boolean> getGoldSub(){ return gold;}
    public LiveData<Boolean> getOverunderSub(){ return overunder;}
    public LiveData<Boolean> getScoreSub(){ return score;}
    public LiveData<Boolean> getHtftSub(){ return htft;}

    /**
     * Stores the given string as the current SKU value, whatever the parameter name suggests.
     */
    public void setSku(String isSubscribed){
        sku.setValue(isSubscribed);
    }
    public LiveData<String> getSku(){ return sku;}
}
