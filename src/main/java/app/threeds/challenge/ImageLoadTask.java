/*
 * Downloads an image as the background step of an AsyncTask and decodes it into a Bitmap.
 * doInBackground returns null when the response is not successful, or when the request or decoding
 * throws, in which case a warning is logged; the bitmap field keeps the decoded result.
 */
package app.threeds.challenge;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

@SuppressWarnings("checkstyle:VisibilityModifier")
public final class ImageLoadTask extends AsyncTask<Void, Void, Bitmap> {

    public final Logger log = new Logger(TaskRunner.class);

    public final String url;

    public Bitmap bitmap;

    public ImageLoadTask(String url) {
        this.url = url;
    }

    @Override
    public Bitmap doInBackground(Void... urls) {
        try {
            SecureHttpClient.HttpResponse response = new SecureHttpClient().get(url);
            if (response.success) {
                byte[] data = response.body;
                // decodeByteArray returns null for bytes it cannot decode, so even a successful
                // response can yield a null bitmap.
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            }
        } catch (Exception e) {
            log.warn("Request failed: ", e);
        }
        return bitmap;
    }
}
