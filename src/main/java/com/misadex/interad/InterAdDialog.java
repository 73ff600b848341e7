/*
 * Shows the first item of InterAdLoader's static ads list as a full-screen dialog. Touching the
 * image posts a click for its package to the ad server and opens that app's store page, while the
 * decline button or the Back key dismiss the dialog and notify the listener. The list is read when
 * the dialog is built and again on each touch, so it must hold at least one item before showDialog
 * is called, or get(0) throws.
 */
package com.misadex.interad;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class InterAdDialog {
    private DismissListener listener;
    private Context context;
    /**
     * reportClick posts here, sending the package as the packagename field.
     */
    String clickCountUrl ="http://adservice.example/inter_adservice/updateclickcount.php";

    public InterAdDialog(Context context) {
        this.context = context;

    }

    /**
     * Both ways of closing pass the same message, so a receiver cannot tell them apart.
     */
    public interface DismissListener {
        void onDismissed(String message);
    }

    public void setListener(DismissListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        // Each call builds a new dialog; the handlers below capture it as a final local so they
        // can dismiss it.
        final Dialog dialog = new Dialog(context,android.R.style.Theme_Light_NoTitleBar_Fullscreen);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.inter_ad_dialog);
        dialog.setTitle("Inter Ad Dialog");




        ImageView adImage = dialog.findViewById(R.id.img_interad);
        adImage.setImageBitmap(InterAdLoader.ads.get(0).getBitmap());
        adImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only the press opens the store; returning true for every action consumes the
                // whole gesture, so one tap gives one store launch.
                if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    openStore();
                }
                return true;
            }
        });
        dialog.show();
        ImageButton imgButtonNo = (ImageButton) dialog.findViewById(R.id.declineButton);

        imgButtonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (listener != null){
                    listener.onDismissed("Ad Dismissed");}
            }
        });

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    if (listener != null){
                        listener.onDismissed("Ad Dismissed");}
                }
                // Returning true for every key keeps all keys from the dialog's own handling, so
                // Back closes it only through this branch.
                return true;
            }
        });


    }

     /**
      * Reports the click first, then tries the store app's market URI; if no activity can handle
      * it, the same package id opens as a store web page. The package comes from ads[0] at tap
      * time.
      */
     void openStore() {
        reportClick(InterAdLoader.ads.get(0).getPackageName());
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" +  InterAdLoader.ads.get(0).getPackageName())));
        } catch(android.content.ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" +  InterAdLoader.ads.get(0).getPackageName())));
        }
    }

    /**
     * The post is asynchronous and every callback is empty, so its outcome is ignored and
     * openStore launches the store either way.
     */
    private void reportClick(String packageName) {
        RequestParams params = new RequestParams();
        params.put("packagename", packageName);
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(clickCountUrl,params,new JsonHttpResponseHandler(){

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int i, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int i, Header[] headers, JSONObject jsonObject) {

            }


        });
    }
}
