/*
 * Fetches per-page message settings from the REST layer and caches them in instance fields and in
 * Mypreferences. GetNotifications enqueues an asynchronous request for "Aktif" entries. When a
 * response arrives, each entry whose page name matches one of ten known pages yields three values:
 * a text, a colour parsed to an Android colour int, and a size parsed to an int. These are written
 * to that page's fields and stored under keys built from the page name, for example "ScoreText",
 * "ScoreRenk" and "ScoreSize". The fields keep their defaults until that callback has run.
 */
package com.fenvania.bettingtips.utils;

import android.content.Context;
import android.graphics.Color;

import com.fenvania.bettingtips.model.GetNotsModel;
import com.fenvania.bettingtips.restapi.CallbackWithRetry;
import com.fenvania.bettingtips.restapi.ManagerAll;

import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

public class Notifications {

    final Context context;
    private final Mypreferences mypreferences;
    /**
     * Per-page message texts; each stays null until a response carries an entry for that page.
     */
    String mFree,mPremium,mDraw,mOverunder,mHtft,mGold,mDashboard,mProof,mScore,mGuidance;
    /**
     * Per-page sizes from Integer.parseInt of the server's size string; 0 until set.
     */
    int mSizeFree,mSizePremium,mSizeDraw,mSizeOverunder,mSizeHtft,mSizeGold,mSizeDashboard,mSizeProof,mSizeScore,mSizeGuidance;
    /**
     * Per-page colours as ARGB ints from Color.parseColor; 0 until set.
     */
    int mRenkFree,mRenkPremium,mRenkDraw,mRenkOverunder,mRenkHtft,mRenkGold,mRenkDashboard,mRenkProof,mRenkScore,mRenkGuidance;
    /**
     * Whole body of the last accepted response, replaced as a unit each time; null before the
     * first one.
     */
    public List<GetNotsModel> NotificationList;


    /**
     * Resolves the shared Mypreferences instance once, so the response callback can write to it
     * later without needing the Context.
     */
    public Notifications(Context context) {
        this.context = context;
        mypreferences= Mypreferences.getInstance(context);
    }

    /**
     * Returns as soon as the call is enqueued; fields and preferences change only later, in
     * onResponse. Calling it again starts another request, and for each page the response handled
     * last wins.
     */
    public void GetNotifications(){

        Call<List<GetNotsModel>> call= ManagerAll.getInstance().GetNotifs("Aktif");
        call.enqueue(new CallbackWithRetry<List<GetNotsModel>>() {
            @Override
            public void onResponse(Call<List<GetNotsModel>> call, Response<List<GetNotsModel>> response) {

                // Processes the list only if the body exists, is non-empty and its first element
                // reports isTf() true. That single flag gates every entry, so a false first
                // element discards the whole list. Nothing changes otherwise.
                if (response.body() != null && !response.body().isEmpty() && response.body().get(0).isTf()) {

                    NotificationList=response.body();

                    // Walks every entry in order. If two entries name the same page, the later one
                    // overwrites both the fields and the stored preferences.
                    for (int i=0;i<NotificationList.size();i++){

                        // Page names must match exactly, including case and hyphens; an entry with
                        // any other page value is skipped without error.
                        switch (response.body().get(i).getMesajsayfa()){
                            case "Score":
                                mScore=response.body().get(i).getMesajtext();
                                // Uppercasing with Locale.ENGLISH keeps the result independent of
                                // the device locale. Example: "#ff8800" becomes "#FF8800", which
                                // parseColor turns into 0xFFFF8800 (alpha defaults to opaque for
                                // six digits). An unparseable colour makes parseColor throw
                                // IllegalArgumentException, which stops the rest of the loop.
                                mRenkScore=Color.parseColor(response.body().get(i).getMesajcolor().toUpperCase(Locale.ENGLISH));
                                // A size such as "14" becomes 14. A non-numeric size throws
                                // NumberFormatException, which leaves this page's colour already
                                // set but its preferences unwritten and later entries unprocessed.
                                mSizeScore=Integer.parseInt(response.body().get(i).getMesajsize());
                                mypreferences.putString("ScoreText",mScore);
                                mypreferences.putInt("ScoreRenk",mRenkScore);
                                mypreferences.putInt("ScoreSize",mSizeScore);

                                break;
                            case "Dashboard":
                                mDashboard=response.body().get(i).getMesajtext();
                                mRenkDashboard=Color.parseColor(response.body().get(i).getMesajcolor().toUpperCase(Locale.ENGLISH));
                                mSizeDashboard=Integer.parseInt(response.body().get(i).getMesajsize());
                                mypreferences.putString("DashboardText",mDashboard);
                                mypreferences.putInt("DashboardRenk",mRenkDashboard);
                                mypreferences.putInt("DashboardSize",mSizeDashboard);
                                break;

                            case "Free":
                                mFree=response.body().get(i).getMesajtext();
                                mRenkFree=Color.parseColor(response.body().get(i).getMesajcolor().toUpperCase(Locale.ENGLISH));
                                mSizeFree=Integer.parseInt(response.body().get(i).getMesajsize());
                                mypreferences.putString("FreeText",mFree);
                                mypreferences.putInt("FreeRenk",mRenkFree);
                                mypreferences.putInt("FreeSize",mSizeFree);
                                break;
                            case "Premium":
                                mPremium=response.body().get(i).getMesajtext();
                                mRenkPremium=Color.parseColor(response.body().get(i).getMesajcolor().toUpperCase(Locale.ENGLISH));
                                mSizePremium=Integer.parseInt(response.body().get(i).getMesajsize());
                                mypreferences.putString("PremiumText",mPremium);
                                mypreferences.putInt("PremiumRenk",mRenkPremium);
                                mypreferences.putInt("PremiumSize",mSizePremium);
                                break;

                            case "Draw":
                                mDraw=response.body().get(i).getMesajtext();
                                mRenkDraw=Color.parseColor(response.body().get(i).getMesajcolor().toUpperCase(Locale.ENGLISH));
                                mSizeDraw=Integer.parseInt(response.body().get(i).getMesajsize());
                                mypreferences.putString("DrawText",mDraw);
                                mypreferences.putInt("DrawRenk",mRenkDraw);
                                mypreferences.putInt("DrawSize",mSizeDraw);
                                break;
                            // The server name "Over-Under" is stored under keys starting with
                            // "Overunder", without the hyphen.
                            case "Over-Under":
                                mOverunder=response.body().get(i).getMesajtext();
                                mRenkOverunder=Color.parseColor(response.body().get(i).getMesajcolor().toUpperCase(Locale.ENGLISH));
                                mSizeOverunder=Integer.parseInt(response.body().get(i).getMesajsize());
                                mypreferences.putString("OverunderText",mOverunder);
                                mypreferences.putInt("OverunderRenk",mRenkOverunder);
                                mypreferences.putInt("OverunderSize",mSizeOverunder);
                                break;
                            case "Gold":
                                mGold=response.body().get(i).getMesajtext();
                                mRenkGold=Color.parseColor(response.body().get(i).getMesajcolor().toUpperCase(Locale.ENGLISH));
                                mSizeGold=Integer.parseInt(response.body().get(i).getMesajsize());
                                mypreferences.putString("GoldText",mGold);
                                mypreferences.putInt("GoldRenk",mRenkGold);
                                mypreferences.putInt("GoldSize",mSizeGold);
                                break;
                            // The server name "HT-FT" is stored under keys starting with "Htft".
                            case "HT-FT":
                                mHtft=response.body().get(i).getMesajtext();
                                mRenkHtft=Color.parseColor(response.body().get(i).getMesajcolor().toUpperCase(Locale.ENGLISH));
                                mSizeHtft=Integer.parseInt(response.body().get(i).getMesajsize());
                                mypreferences.putString("HtftText",mHtft);
                                mypreferences.putInt("HtftRenk",mRenkHtft);
                                mypreferences.putInt("HtftSize",mSizeHtft);
                                break;

                            case "Proof":
                                mProof=response.body().get(i).getMesajtext();
                                mRenkProof=Color.parseColor(response.body().get(i).getMesajcolor().toUpperCase(Locale.ENGLISH));
                                mSizeProof=Integer.parseInt(response.body().get(i).getMesajsize());
                                mypreferences.putString("ProofText",mProof);
                                mypreferences.putInt("ProofRenk",mRenkProof);
                                mypreferences.putInt("ProofSize",mSizeProof);
                                break;
                            case "Guidance":
                                mGuidance=response.body().get(i).getMesajtext();
                                mRenkGuidance=Color.parseColor(response.body().get(i).getMesajcolor().toUpperCase(Locale.ENGLISH));
                                mSizeGuidance=Integer.parseInt(response.body().get(i).getMesajsize());
                                mypreferences.putString("GuidanceText",mGuidance);
                                mypreferences.putInt("GuidanceRenk",mRenkGuidance);
                                mypreferences.putInt("GuidanceSize",mSizeGuidance);
                                break;

                        }
                    }


                }

            }

            @Override
            public void onFailure(Call<List<GetNotsModel>> call, Throwable e) {
                // Leaves handling to CallbackWithRetry; no field or preference is touched on
                // failure, so earlier cached values remain.
                super.onFailure(call, e);
            }
        });
    }
}
