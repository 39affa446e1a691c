package com.xt.ads;

import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Background thread that rebuilds list_app from URL_EXIT and then tells imageShowHandler. The new
 * list is filled apart and handed over whole, so the UI thread never reads a list that is being
 * changed.
 */
class ExitDataLoader  extends Thread {
    final XTAD xtad;
    ExitDataLoader(XTAD xtad){this.xtad=xtad;}

    @Override
    public void run() {

        try {
            // Short delay before the list is loaded.
            sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        List<App> list_app = new ArrayList<App>();

        String json = new jifen_MyHttp(XTAD.URL_EXIT).httpPost();
        // A null response keeps the old list and sends no message, so the slots keep their old
        // bindings.
        if (json != null) {
            try {
                JSONArray arr = new JSONArray(json);
                int size = arr.length();

                for (int i = 0; i < size; i++) {
                    JSONObject jsonObject = arr.getJSONObject(i);
                    String pack_url = jsonObject.getString("url");
                    String pack_name = pack_url.substring(
                            pack_url.lastIndexOf("=") + 1, pack_url.length());
                    boolean installed = PackageUtil.checkPackageExit(xtad.mContext, pack_name);
                    if(!installed){
                        App app = new App();
                        app.setName(jsonObject.getString("name"));
                        app.setImg(jsonObject.getString("img"));
                        app.setType(jsonObject.getString("type"));
                        app.setUrl(jsonObject.getString("url"));
                        app.setJifen(jsonObject.getString("jifen"));
                        app.setDesc(jsonObject.getString("desc"));
                        list_app.add(app);
                        System.out.println(pack_name);
                    }
                    System.out
                            .println(jsonObject.getString("name"));
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            xtad.list_app = list_app;
            Message message = new Message();
            message.what = 1;
            xtad.imageShowHandler.sendMessage(message);
        }

    }
}
