package app.threeds.challenge;

import android.graphics.Bitmap;

import java.util.concurrent.ExecutionException;

final class ImageLoader {

    private final Logger logger = new Logger(ImageLoader.class);

    private Bitmap image;

    static ImageLoader fromJson(c.d.d.l_2 jsonElement) {
        if (jsonElement.o()) {

            ImageLoader imageLoader = new ImageLoader();
            imageLoader.loadImage(jsonElement.h());

            return imageLoader;
        }
        return null;
    }

    Bitmap getImage() {
        return image;
    }

    private void loadImage(c.d.d.o_2 imageMap) {
        try {
            if (imageMap.t("extraHigh") && imageMap.s("extraHigh").p()) {
                image = TaskRunner.fetchBitmap(imageMap.s("extraHigh").k());
            }
            if (image == null && imageMap.t("high") && imageMap.s("high").p()) {
                image = TaskRunner.fetchBitmap(imageMap.s("high").k());
            }
            if (image == null && imageMap.t("medium") && imageMap.s("medium").p()) {
                image = TaskRunner.fetchBitmap(imageMap.s("medium").k());
            }
        } catch (InterruptedException | ExecutionException e) {
            logger.warn("Can't get image", e);
        }
    }

}
