// Small replacement for Share2, which no registry serves: only the members this app calls.
package gdut.bsx.share2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Shares text or one file through the system: an ACTION_SEND intent, sent to the given component
 * or else through the chooser. A file:// uri is handed out as a content:// uri of the FileProvider
 * that the manifest declares as "&lt;package&gt;.share2".
 */
public final class Share2 {
    private final Builder b;

    private Share2(Builder builder) {
        b = builder;
    }

    public void shareBySystem() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType(b.contentType != null ? b.contentType : "text/plain");
        if (b.text != null) send.putExtra(Intent.EXTRA_TEXT, b.text);
        if (b.title != null) send.putExtra(Intent.EXTRA_SUBJECT, b.title);
        if (b.fileUri != null) {
            send.putExtra(Intent.EXTRA_STREAM, shareable(b.fileUri));
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        if (b.packageName != null && b.className != null) {
            Intent direct = new Intent(send).setComponent(new ComponentName(b.packageName, b.className));
            try {
                b.activity.startActivity(direct);
                return;
            } catch (ActivityNotFoundException notInstalled) {
                // the target app is missing: let the user pick another one
            }
        }
        b.activity.startActivity(Intent.createChooser(send, b.title));
    }

    private Uri shareable(Uri uri) {
        if (!"file".equals(uri.getScheme()) || uri.getPath() == null) return uri;
        try {
            return FileProvider.getUriForFile(b.activity, b.activity.getPackageName() + ".share2", new File(uri.getPath()));
        } catch (IllegalArgumentException outsideSharedPaths) {
            return uri;
        }
    }

    public static class Builder {
        private final Activity activity;
        private String contentType;
        private String text;
        private String title;
        private Uri fileUri;
        private String packageName;
        private String className;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setTextContent(String text) {
            this.text = text;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setShareFileUri(Uri uri) {
            this.fileUri = uri;
            return this;
        }

        public Builder setShareToComponent(String packageName, String className) {
            this.packageName = packageName;
            this.className = className;
            return this;
        }

        public Share2 build() {
            return new Share2(this);
        }
    }
}
