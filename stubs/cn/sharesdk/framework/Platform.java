// Plain stand-in for the ShareSDK share service, which is not there: no platform is ever made.
package cn.sharesdk.framework;

/** A share target (app or site) of the share service. */
public abstract class Platform {
    public abstract String getName();

    /** No platform's client app can be reached without the share service. */
    public boolean isClientValid() {
        return false;
    }

    /** What a share to one platform carries; nothing is sent, so nothing is kept. */
    public static class ShareParams {
        public void setImagePath(String imagePath) {
        }

        public void setUrl(String url) {
        }
    }
}
