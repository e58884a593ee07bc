// Stand-in for the game SDK's set of translations (stubs/: the real SDK is not available here).
package com.syvitia.sdk.translate;

import com.syvitia.sdk.IGGSDKConstant;

import java.util.List;

/** Translation i belongs to source i. */
public class IGGTranslationSet {
    private final IGGSDKConstant.IGGTranslationType type;
    private final List<IGGTranslationSource> sources;
    private final List<IGGTranslation> translations;

    IGGTranslationSet(IGGSDKConstant.IGGTranslationType type, List<IGGTranslationSource> sources,
            List<IGGTranslation> translations) {
        this.type = type;
        this.sources = sources;
        this.translations = translations;
    }

    public IGGSDKConstant.IGGTranslationType getType() {
        return type;
    }

    /** null when there is no translation at index. */
    public IGGTranslation getByIndex(int index) {
        return index >= 0 && index < translations.size() ? translations.get(index) : null;
    }

    /** null when no named source has that name. */
    public IGGTranslation getByName(String name) {
        for (int i = 0; i < sources.size(); i++) {
            IGGTranslationSource s = sources.get(i);
            if (s instanceof IGGTranslationNamedSource && name.equals(((IGGTranslationNamedSource) s).name)) {
                return translations.get(i);
            }
        }
        return null;
    }
}
