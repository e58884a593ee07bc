// Stand-in for the game SDK's named text to translate (stubs/: the real SDK is not available here).
package com.syvitia.sdk.translate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IGGTranslationNamedSource extends IGGTranslationSource {
    final String name;

    public IGGTranslationNamedSource() {
        this(null, null);
    }

    private IGGTranslationNamedSource(String name, String text) {
        super(text);
        this.name = name;
    }

    /** One source per entry: the key is its name, the value its text. */
    public List<IGGTranslationNamedSource> createSources(HashMap<String, String> texts) {
        List<IGGTranslationNamedSource> sources = new ArrayList<>();
        for (Map.Entry<String, String> e : texts.entrySet()) {
            sources.add(new IGGTranslationNamedSource(e.getKey(), e.getValue()));
        }
        return sources;
    }
}
