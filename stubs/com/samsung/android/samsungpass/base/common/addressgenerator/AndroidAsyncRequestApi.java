package com.samsung.android.samsungpass.base.common.addressgenerator;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * Stands in for the address data server behind the library's Android request API: a request for
 * .../data/XX is answered from the local file addressdata/data/XX.json on the class path (from
 * stubs/addressdata), never over the network. A country with no file fails, as the server does.
 */
public class AndroidAsyncRequestApi {

    public interface AsyncCallback {
        void onSuccess(JSONObject node);

        void onFailure();
    }

    public URL stringToUrl(String url) throws MalformedURLException {
        return new URL(url);
    }

    public void requestObject(String url, AsyncCallback callback) {
        try {
            String path = stringToUrl(url).getPath();
            InputStream in = AndroidAsyncRequestApi.class.getClassLoader()
                    .getResourceAsStream("addressdata" + path.substring(path.indexOf("/data/")) + ".json");
            if (in == null) {
                callback.onFailure();
                return;
            }
            try (Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                callback.onSuccess(new JSONObject(scanner.next()));
            }
        } catch (Exception e) {
            callback.onFailure();
        }
    }
}
