// Plain stand-in for the ShareSDK share service, which is not there: a platform only carries its name.
package cn.sharesdk.framework;

/** A share target (app or site) of the share service; none has a client through this stand-in. */
public class Platform {
    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** No platform's client app can be reached without the share service. */
    public boolean isClientValid() {
        return false;
    }

    /** What a share to one platform carries. */
    public static class ShareParams {
        private String imagePath;
        private String url;

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
