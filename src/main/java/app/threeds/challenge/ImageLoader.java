/*
 * Loads one bitmap from a JSON object of images keyed by size, trying "extraHigh", then "high",
 * then "medium", and keeping the first non-null result of fetchBitmap.
 */
package app.threeds.challenge;

import android.graphics.Bitmap;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.concurrent.ExecutionException;

final class ImageLoader {

    private final Logger logger = new Logger(ImageLoader.class);

    private Bitmap image;

    /**
     * Non-object JSON gives null; an object always gives a loader, whose image may still be null.
     */
    static ImageLoader fromJson(JsonElement jsonElement) {
        if (jsonElement.isJsonObject()) {

            ImageLoader imageLoader = new ImageLoader();
            imageLoader.loadImage(jsonElement.getAsJsonObject());

            return imageLoader;
        }
        return null;
    }

    Bitmap getImage() {
        return image;
    }

    private void loadImage(JsonObject imageMap) {
        try {
            if (imageMap.has("extraHigh") && imageMap.get("extraHigh").isJsonPrimitive()) {
                image = TaskRunner.fetchBitmap(imageMap.get("extraHigh").getAsString());
            }
            if (image == null && imageMap.has("high") && imageMap.get("high").isJsonPrimitive()) {
                image = TaskRunner.fetchBitmap(imageMap.get("high").getAsString());
            }
            if (image == null && imageMap.has("medium") && imageMap.get("medium").isJsonPrimitive()) {
                image = TaskRunner.fetchBitmap(imageMap.get("medium").getAsString());
            }
        } catch (InterruptedException | ExecutionException e) {
            logger.warn("Can't get image", e);
        }
    }

}
