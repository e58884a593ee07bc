// Stand-in for the game SDK's translated text (stubs/: the real SDK is not available here).
package com.syvitia.sdk.translate;

public class IGGTranslation {
    private final String sourceLanguage;
    private final String text;

    IGGTranslation(String sourceLanguage, String text) {
        this.sourceLanguage = sourceLanguage;
        this.text = text;
    }

    public String getSourceLanguage() {
        return sourceLanguage;
    }

    public String getText() {
        return text;
    }
}
