/*
 * Speaks fixed outbound-result prompts, looked up by key, through one lazily created TextToSpeech
 * engine.
 */
package app.common;

import android.speech.tts.TextToSpeech;

import com.dratavia.outbound.base.FEApp;

import java.util.HashMap;
import java.util.Map;

/**
 * The voice prompts: speak(key) announces the outbound result named by the key.
 */
public class LocalStore {

    private static LocalStore instance;

    private final Map<String, String> prompts = new HashMap<>();
    private final TextToSpeech textToSpeech;

    private LocalStore() {
        prompts.put("has_more", "出库成功，您还有包裹待出库");
        prompts.put("outbound_ok", "出库成功");
        prompts.put("not_inbound", "未入库");
        prompts.put("outbound_repeat", "重复出库");
        prompts.put("outbound_fail", "出库失败");
        textToSpeech = new TextToSpeech(FEApp.getContext(), status -> { });
    }

    /**
     * Calling this early starts the engine before the first prompt is needed.
     */
    public static void init() {
        getInstance();
    }

    /**
     * Synchronized so that concurrent first calls build only one instance.
     */
    public static synchronized LocalStore getInstance() {
        if (instance == null) {
            instance = new LocalStore();
        }
        return instance;
    }

    public void speak(String key) {
        String text = prompts.get(key);
        if (text != null) {
            // QUEUE_FLUSH cuts off a prompt still playing, and the key serves as the utterance id;
            // an unknown key says nothing.
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, key);
        }
    }
}
