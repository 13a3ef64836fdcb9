// Stand-in for Minecraft 1.20.1: Language, the loaded translations (en_us).
package net.minecraft.locale;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Language {
    private static final Map<String, String> TRANSLATIONS = new HashMap<>();

    private Language() {
    }

    public static String get(String key) {
        return TRANSLATIONS.getOrDefault(key, key);
    }

    public static void put(String key, String text) {
        TRANSLATIONS.put(key, text);
    }

    /** Loads a mod's assets/MODID/lang/en_us.json from the class path, as the game does for each loaded mod. */
    public static void load(String modId) {
        try (InputStream in = Language.class.getResourceAsStream("/assets/" + modId + "/lang/en_us.json")) {
            if (in != null) {
                JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                json.entrySet().forEach(entry -> put(entry.getKey(), entry.getValue().getAsString()));
            }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
