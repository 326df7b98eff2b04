/*
 * A dialog offering three choices. Rate Us records a rated flag through RateStore and opens the
 * app's store page, No Thanks records never-show, and Remind Me Later records nothing. onCreate
 * finds and wires the buttons, and each choice dismisses the dialog and finishes the host.
 */
package com.mp3.converter.audioeditor.rating;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import com.mp3.converter.audioeditor.R;
import com.mp3.converter.audioeditor.ads.RateStore;

public class RateDialog extends Dialog implements View.OnClickListener {

    private Button rateUsButton;
    private Button remindLaterButton;
    private Button noThanksButton;
    /**
     * Used for RateStore, the store intent and finishing. onClick casts it to Activity, so the
     * dialog must be built with an Activity context.
     */
    private Context context;

    public RateDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (v == rateUsButton) {
            RateStore.setRated(context, true);
            // The store address is built from this app's package name.
            String url = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            context.startActivity(i);
        } else if (v == noThanksButton) {
            RateStore.setNeverShowRate(context, true);
        } else if (v != remindLaterButton) {
            return;
        }
        dismiss();
        ((Activity)context).finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rate);
        rateUsButton = findViewById(R.id.rate_us);
        remindLaterButton = findViewById(R.id.remind_me_later);
        noThanksButton = findViewById(R.id.no_thanks);
        rateUsButton.setOnClickListener(this);
        remindLaterButton.setOnClickListener(this);
        noThanksButton.setOnClickListener(this);
    }
}
