/*
 * Small helpers that work through one Context: error-level logging, a long custom-layout toast
 * near the bottom of the screen, a file size in megabytes, and a random integer.
 */
package com.video.vs;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Random;

public class Comman {
    Context ctx;

    public Comman(Context ctx) {
        this.ctx = ctx;
    }

    public void printLog(String msg){
        Log.e("Custom log ===",msg);
    }

    public void showToast(String text){

        LayoutInflater inflater = LayoutInflater.from(ctx);
        // Inflated with no parent because the Toast owns the view and adds it itself.
        View view = inflater.inflate(R.layout.customtoast, null);
        ((TextView) view.findViewById(R.id.msgToast)).setText(text);
        Toast toast = new Toast(ctx);
        // Centred at the bottom and lifted 20 pixels from the edge.
        toast.setGravity(Gravity.BOTTOM, 0, 20);

        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        toast.show();

    }


    public String filesize_in_megaBytes(File file) {
        DecimalFormat df = new DecimalFormat("0.00");

        long sizeInBytes = file.length();
        // Divides by 1024 times 1024, so 1572864 bytes gives 1.5, returned as "Size 1.50 MB".
        double sizeInMb = sizeInBytes / 1048576.0;

        return "Size "+df.format(sizeInMb) + " MB";
    }

    public int getRendomBannerNo(){
        Random random=new Random();
        // A new Random is made on each call; the result is 0 to 4 inclusive.
        return random.nextInt(5);
    }
}
