// Stand-in for the game SDK's translation listener (stubs/: the real SDK is not available here).
package com.syvitia.sdk.translate;

import com.syvitia.sdk.error.IGGException;

import java.util.List;

public interface IGGTranslatorListener {
    void onTranslated(IGGTranslationSet translations);

    void onFailed(IGGException exception, List<IGGTranslationSource> sources);
}
