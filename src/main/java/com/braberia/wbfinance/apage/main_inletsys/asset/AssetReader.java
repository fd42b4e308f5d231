/*
 * Reads a whole file from the app's bundled assets into one string. If the open or a read fails,
 * the exception is only printed and the caller gets whatever text was read up to that point,
 * possibly empty.
 */
package com.braberia.wbfinance.apage.main_inletsys.asset;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetReader {
    public String readAsset(Context context, String file){
        StringBuilder sb = new StringBuilder();
        AssetManager am = context.getAssets();
        try(BufferedReader br = new BufferedReader(new InputStreamReader(
                    am.open(file)))){
            String line = "";
            while((line=br.readLine())!=null){
                // readLine drops line terminators and nothing adds them back, so a file holding
                // "a", newline, "b" is returned as "ab".
                sb.append(line);
            }
        }catch(IOException e){
            e.printStackTrace();
        }

        return sb.toString();
    }
}
