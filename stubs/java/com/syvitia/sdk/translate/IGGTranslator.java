// Stand-in for the game SDK's text translator (stubs/: the real SDK is not available here).
package com.syvitia.sdk.translate;

import android.os.Handler;
import android.os.Looper;

import com.syvitia.sdk.IGGSDKConstant;
import com.syvitia.sdk.error.IGGException;

import java.util.ArrayList;
import java.util.List;

/** Cannot translate here: each text comes back unchanged, with `from` as its source language. */
public class IGGTranslator {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String from;
    private final String to;

    public IGGTranslator(IGGSDKConstant.IGGIDC idc, String gameId, String from, String to) {
        this.from = from;
        this.to = to;
    }

    public void translateText(IGGTranslationSource source, IGGTranslatorListener listener) {
        List<IGGTranslationSource> sources = new ArrayList<>();
        sources.add(source);
        translate(sources, IGGSDKConstant.IGGTranslationType.NORMAL, listener);
    }

    public void translateTexts(List<IGGTranslationSource> sources, IGGTranslatorListener listener) {
        translate(sources, IGGSDKConstant.IGGTranslationType.NORMAL, listener);
    }

    public void translateNamedTexts(List<IGGTranslationNamedSource> sources, IGGTranslatorListener listener) {
        translate(new ArrayList<>(sources), IGGSDKConstant.IGGTranslationType.NAME, listener);
    }

    private void translate(List<IGGTranslationSource> sources, IGGSDKConstant.IGGTranslationType type,
            IGGTranslatorListener listener) {
        main.post(() -> {
            if (to == null || to.isEmpty()) {
                listener.onFailed(IGGException.exception("190101", "No target language"), sources);
                return;
            }
            List<IGGTranslation> translations = new ArrayList<>();
            for (IGGTranslationSource source : sources) {
                translations.add(new IGGTranslation(from, source.text));
            }
            listener.onTranslated(new IGGTranslationSet(type, sources, translations));
        });
    }
}
