/*
 * Non-cancelable dialog showing a title and a percentage that callers update through setProgress.
 * setProgress wraps the value in a message for progressHandler, whose handleMessage formats it
 * into percentView, so updates reach the text view on the handler's thread rather than the
 * caller's. Values handled before onCreate has found percentView are dropped.
 */
package com.ixlefen.android.emojidiy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.ixlefen.android.emojidiy.R;

import java.text.DecimalFormat;

public class ProgressDialog extends Dialog {

    private TextView percentView;
    private TextView titleView;
    private String title;
    Context context;

    /**
     * Created without a Looper argument, so it binds to the looper of the thread that constructs
     * the dialog, and handleMessage runs there.
     */
    private final Handler progressHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1){
                float percent = (float) msg.obj;
                updatePercent(percent);
            }
        }
    };
    public ProgressDialog(Context context, String title) {
        super(context, R.style.ProgressDialog);
        this.context = context;
        this.title = title;
    }

    private void updatePercent(float percent){
        if(percentView!=null) {
            // Takes a 0 to 1 fraction; 0.4567 shows as 45.67%, and 0.005 as 0.50%.
            DecimalFormat df = new DecimalFormat("0.00");
            percentView.setText(df.format(percent * 100) + "%");
        }
    }

    public void setProgress(float progress){
        // A what of 1 is the only code handleMessage acts on; the float is boxed into obj here and
        // cast back there.
        Message m = new Message();
        m.what = 1;
        m.obj = progress;
        progressHandler.sendMessage(m);
    }

    @Override
    public void dismiss() {
        try {
            // Any exception from dismissing is printed instead of being thrown to the caller.
            super.dismiss();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.progress_dialog);
        percentView = findViewById(R.id.percent_view);
        titleView = findViewById(R.id.title_view);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        titleView.setText(title);
        // Starts the display at zero on each creation, whatever setProgress was called with
        // earlier.
        percentView.setText("0.00%");
    }

}
