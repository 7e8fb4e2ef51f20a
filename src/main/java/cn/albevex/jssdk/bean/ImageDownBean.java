/*
 * Mirrors a nested request: the outer object holds only data, and the inner DataBean carries type,
 * payload and callback as strings. They are exposed only through getters, so every field is null
 * unless filled from outside these accessors.
 */
package cn.albevex.jssdk.bean;

/**
 * A page's request to save an image.
 */
public class ImageDownBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String type;
        private String data;
        private String callback;

        /**
         * "1": data is an image url; otherwise data is a base64 data-URI.
         */
        public String getType() {
            return type;
        }

        public String getData() {
            return data;
        }

        public String getCallback() {
            return callback;
        }
    }
}
