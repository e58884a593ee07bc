/*
 * Translates text with IGGTranslator and returns the results through
 * IggSdkManager.OnIggSdkCallback. Translate(String) parses a comma-separated request,
 * Base64-decodes the payload and dispatches by type to the single-text, list or map overload. Each
 * overload starts an asynchronous translation. Its listener Base64-encodes the result and sends
 * "player_id,encoded" with a success code, or sends TranslateFail. List and map results are built
 * in instance fields of the one shared instance, which are cleared when each result arrives.
 */
package com.syvitia.android.unlimitedpuzzle;

import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvitia.sdk.IGGSDKConstant;
import com.syvitia.sdk.error.IGGException;
import com.syvitia.sdk.translate.IGGTranslation;
import com.syvitia.sdk.translate.IGGTranslationNamedSource;
import com.syvitia.sdk.translate.IGGTranslationSet;
import com.syvitia.sdk.translate.IGGTranslationSource;
import com.syvitia.sdk.translate.IGGTranslator;
import com.syvitia.sdk.translate.IGGTranslatorListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 翻译工具
 */
public class Translator {
    //Static Instance.
    private static Translator _instance;
    /**
     * Creates the shared instance on first use; every caller gets the same object and therefore
     * the same result fields.
     */
    public static Translator Instance(){
        if(_instance==null) _instance=new Translator();
        return _instance;
    }


    /**
     * Reused by every list result: it is cleared and refilled before each callback is sent.
     */
    private ArrayList<String> _translatedArray = new ArrayList<>();
    /**
     * Reused by every map result in the same way as the list field.
     */
    private HashMap<String,String> _translatedMap=new HashMap<>();

    /**
     *
     * @param str type, player_id, from, to, info(Base64 Encoded)
     */
    public void Translate(String str){
        // The standard Base64 alphabet has no comma, so the payload never adds fields. For
        // example, "1,7,en,de,<base64>" gives type "1", player 7, from "en" and to "de".
        String[] params = str.split(",");
        // A request that does not have exactly five fields is logged and dropped without any
        // callback.
        if(params.length!=5) { Log.e("Translator","Param Error! "+str);return;}

        // A non-numeric player id throws NumberFormatException here.
        int player_id=Integer.parseInt(params[1]);
        // A type other than "0", "1" or "2" keeps the value -1, so the next switch matches no case
        // and nothing is translated or reported.
        int type=-1;
        switch (params[0]) {
            case "0":
                type = 0;
                break;
            case "1":
                type = 1;
                break;
            case "2":
                type = 2;
                break;
        }

        switch (type){
            //Single
            case 0:
                // Flag 0 is DEFAULT. The decoded bytes become a String in the platform default
                // charset.
                byte[] bytes0= Base64.decode(params[4],0);
                String content0=new String(bytes0);
                Translate(player_id,content0,params[2],params[3]);
                break;
            //Array.
            case 1:
                byte[] bytes1= Base64.decode(params[4],0);
                String json1=new String(bytes1);
                // The payload must be a JSON array of strings; the TypeToken makes Gson build an
                // ArrayList<String>.
                Translate(player_id, (ArrayList<String>) (new Gson()).fromJson(json1,new TypeToken<ArrayList<String>>(){}.getType()),params[2],params[3]);
                break;
            //Map.
            case 2:
                byte[] bytes2= Base64.decode(params[4],0);
                String json2=new String(bytes2);
                // The payload must be a JSON object whose values are strings, which Gson reads
                // into a HashMap.
                Translate(player_id, (HashMap<String,String>) (new Gson()).fromJson(json2,new TypeToken<HashMap<String,String>>(){}.getType()),params[2],params[3]);
                break;
        }
    }

    /**
     * 对翻译后的结果进行处理
     * @param str
     * @param fromLanguage
     * @param toLanguage
     */
    public void Translate(final int player_id, String str, String fromLanguage, String toLanguage) {
        // Builds a new translator for each call, using the request's languages and the DataCenter
        // and GameId values read from IggSdkManager at that moment.
        IGGTranslator translator = new IGGTranslator(IggSdkManager.DataCenter, IggSdkManager.GameId, fromLanguage, toLanguage);
        translator.translateText(new IGGTranslationSource(str), new IGGTranslatorListener() {
            @Override
            public void onTranslated(IGGTranslationSet translations) {
                // A result of any other type sends nothing, neither success nor failure.
                if (translations.getType() == IGGSDKConstant.IGGTranslationType.NORMAL) {
                    IGGTranslation translation = translations.getByIndex(0);
                    Log.e("getSourceLanguage",translation.getSourceLanguage());
                    // Flag 0 is DEFAULT, so the output can contain line breaks but never a comma.
                    // The receiver can therefore treat everything before the first comma as the
                    // player id.
                    String translateEncodeBase64=new String(Base64.encode(translation.getText().getBytes(),0));
                    IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.TranslateSuccess,player_id+","+translateEncodeBase64);
                }
            }

            @Override
            public void onFailed(IGGException e, List<IGGTranslationSource> list) {
                Log.e("error", "error code:" + e.getCode());
                Log.e("error", "getUnderlyingException code:" + e.getUnderlyingException().getCode());
                // The failure payload is empty, so this callback does not say which player's
                // request failed.
                IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.TranslateFail,"");
            }
        });
    }

    /**
     * 对翻译的结果进行数组处理
     * @param strlist
     * @param fromLanguage
     * @param toLanguage
     */
    public void Translate(final int player_id, List<String> strlist, String fromLanguage, String toLanguage) {
        final IGGTranslator translator = new IGGTranslator(IggSdkManager.DataCenter, IggSdkManager.GameId, fromLanguage, toLanguage);
        // Creates one source per string, in list order.
        final List<IGGTranslationSource> sources = new IGGTranslationSource().createSources(strlist);
        // Taken before the asynchronous call. The loop reads translations at indices 0 to count-1,
        // so the results keep the input order.
        final int count = strlist.size();
        translator.translateTexts(sources, new IGGTranslatorListener() {
            @Override
            public void onTranslated(IGGTranslationSet translations) {
                if (translations.getType() == IGGSDKConstant.IGGTranslationType.NORMAL) {
                    // handle result
                    _translatedArray.clear();
                    for (int i = 0; i < count; i++) {
                        IGGTranslation translation = translations.getByIndex(i);
                        _translatedArray.add(translation.getText());
                        Log.e("getSourceLanguage", "==>" + translation.getSourceLanguage());
                    }

                    // For example, translations "a" and "b" become the JSON ["a","b"], which is
                    // Base64-encoded and sent as "7,<base64>" for player 7.
                    byte[] jsonEcodeBytes= Base64.encode((new Gson()).toJson(_translatedArray).getBytes(),0);
                    IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.TranslateListSuccess,player_id+","+new String(jsonEcodeBytes));
                }
            }

            @Override
            public void onFailed(IGGException e, List<IGGTranslationSource> list) {
                Log.e("error", "error code:" + e.getCode());
                Log.e("error", "getUnderlyingException code:" + e.getUnderlyingException().getCode());
                IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.TranslateFail,"");
            }
        });
    }

    /**
     * 对翻译后的字典
     * @param map
     * @param fromLanguage
     * @param toLanguage
     */
    public void Translate(final int player_id, final HashMap<String,String> map, String fromLanguage, String toLanguage){
        final IGGTranslator translator = new IGGTranslator(IggSdkManager.DataCenter,IggSdkManager.GameId, fromLanguage, toLanguage);
        List<IGGTranslationNamedSource> sources = new IGGTranslationNamedSource().createSources(map);
        final int count = map.size();

        translator.translateNamedTexts(sources, new IGGTranslatorListener() {
            @Override
            public void onTranslated(IGGTranslationSet translations) {
                IGGTranslation translation;
                // Named sources come back with type NAME; any other type sends nothing.
                if (translations.getType() == IGGSDKConstant.IGGTranslationType.NAME) {
                    _translatedMap.clear();
                    // Walks the caller's keys rather than the results, so the output uses the
                    // original keys. A key without a translation is left out: with
                    // {"k1":..,"k2":..}, if only k1 is translated, only k1 is sent.
                    for(Map.Entry<String,String> entry : map.entrySet()){
                        String mapKey = entry.getKey();
                        translation = translations.getByName(mapKey);
                        if(translation!= null){
                            _translatedMap.put(mapKey,translation.getText());
                        }
                    }

                    byte[] jsonEcodeBytes= Base64.encode((new Gson()).toJson(_translatedMap).getBytes(),0);
                    IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.TranslateMapSuccess,player_id+","+new String(jsonEcodeBytes));
                }
            }

            @Override public void onFailed(IGGException e, List<IGGTranslationSource> list) {
                Log.e("error","error code:" + e.getCode());
                Log.e("error", "getUnderlyingException code:" + e.getUnderlyingException().getCode());
                // Unlike the other overloads, this failure callback carries the player id as its
                // payload.
                IggSdkManager.OnIggSdkCallback(IggSdkCallbackConst.TranslateFail,""+player_id);
            }
        });
    }

}
