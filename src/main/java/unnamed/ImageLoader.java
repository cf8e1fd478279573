/*
 * Loads images into views through a process-wide singleton. Glide handles plain and circle-cropped
 * ImageViews, showing a placeholder while loading or when no url is given. Fresco supplies
 * controllers that blur an image for DraweeViews. Glide calls use the RequestManager from the
 * first context passed to getInstance.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.arrontech.androidnative.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class ImageLoader {
    /**
     * Created on the first getInstance call and kept for the process; later calls return it
     * regardless of the context passed.
     */
    private static ImageLoader instance;

    private final RequestManager loader;

    private ImageLoader(Context context) {
        this.loader = Glide.with(context);
    }

    public static ImageLoader getInstance(Context context) {
        if(instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    public void load(ImageView target, String url, int placeholderRes) {
        loadImage(target ,url, placeholderRes, false);
    }

    public void loadCircular(ImageView target, String url, int placeholderRes) {
        loadImage(target, url, placeholderRes, true);
    }

    private void loadImage(ImageView target, String url, int placeholderRes, boolean circular) {
        // Set a default placeholder image in case we didn't get one from the caller.
        if (placeholderRes == 0) {
            placeholderRes = R.drawable.empty;
        }

        // With no url the placeholder is shown directly and Glide is not called.
        if(StringUtils.isEmpty(url)) {
            target.setImageResource(placeholderRes);
            return;
        }

        RequestBuilder<Drawable> loadRequest = loader.load(url).placeholder(placeholderRes);

        if(circular) {
            loadRequest
                    .circleCrop()
                    .into(target);

        } else {
            loadRequest.into(target);
        }
    }

    /**
     * Builds a controller from a request blurred with the given radius and reuses the target's
     * existing controller.
     */
    public DraweeController buildController(DraweeView target, String url, int blurRadius) {
        ImageRequest blurredRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setPostprocessor(new IterativeBoxBlurPostProcessor(blurRadius))
                .build();

        return Fresco.newDraweeControllerBuilder().setImageRequest(blurredRequest)
                .setOldController(target.getController())
                .setAutoPlayAnimations(true)
                .build();
    }
}
