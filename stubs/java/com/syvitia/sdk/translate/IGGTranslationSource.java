// Stand-in for the game SDK's text to translate (stubs/: the real SDK is not available here).
package com.syvitia.sdk.translate;

import java.util.ArrayList;
import java.util.List;

public class IGGTranslationSource {
    final String text;

    public IGGTranslationSource(String text) {
        this.text = text;
    }

    public IGGTranslationSource() {
        this(null);
    }

    public List<IGGTranslationSource> createSources(List<String> texts) {
        List<IGGTranslationSource> sources = new ArrayList<>();
        for (String text : texts) {
            sources.add(new IGGTranslationSource(text));
        }
        return sources;
    }
}
