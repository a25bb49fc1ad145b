package o3;

import okhttp3.HttpUrl;
import u3.AppConfig;

public class UrlHelper {

    /**
     * An absolute http(s) URL is returned as it is; anything else is a path resolved against the
     * server's base URL.
     */
    public static String resolveUrl(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return HttpUrl.get(AppConfig.baseUrl).resolve(url).toString();
    }
}
