/*
 * Copies a list of IGGGameItem into IggItem objects and returns them as Gson JSON of this object,
 * Base64-encoded.
 */
package com.syvitia.android.unlimitedpuzzle;

import com.google.gson.Gson;
import com.syvitia.sdk.payment.bean.IGGGameItem;
import com.syvitia.util.Base64;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductInfo implements Serializable
{
    public List<IggItem> items;

    public String GetBase64JsonFromIggItems(List<IGGGameItem> igg_items){
        // Replaces items on every call, so the output holds only this call's items. An empty list
        // gives {"items":[]} before encoding, and a null list throws at size().
        items=new ArrayList<>();
        for(int i=0;i<igg_items.size();i++){
            IGGGameItem current=igg_items.get(i);
            IggItem item=new IggItem();
            item.SetInfo(current);
            items.add(item);
        }
        Gson gson=new Gson();
        String json=gson.toJson(this);
        String encoded= Base64.encode(json.getBytes());
        return encoded;
    }
}
