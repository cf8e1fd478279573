package unnamed;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.arrontech.androidnative.R;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * A process-wide singleton built from the first context it receives.
 */
public class ImageLoader {
    private static ImageLoader instance;

    private final ImageManager loader;

    private ImageLoader(Context context) {
        this.loader = ImageManager.get(context);
    }

    /**
     * Not synchronized, so concurrent first calls can create two instances.
     */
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

    /**
     * A zero placeholder falls back to the default drawable; an empty URL shows only the
     * placeholder.
     */
    private void loadImage(ImageView target, String url, int placeholderRes, boolean circular) {
        // Set a default placeholder image in case we didn't get one from the caller.
        if (placeholderRes == 0) {
            placeholderRes = R.drawable.empty;
        }

        if(StringUtils.isEmpty(url)) {
            target.setImageResource(placeholderRes);
            return;
        }

        ImageLoadRequest loadRequest = loader.load(url).placeholder(placeholderRes);

        if(circular) {
            loadRequest
                    .circular()
                    .into(target);

        } else {
            loadRequest.into(target);
        }
    }

    /**
     * Builds a controller from a thumbnail request at the given width and reuses the target's
     * existing controller.
     */
    public si buildController(sq target, String url, int thumbnailWidth) {
        yp thumbnail = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .a(new wo(thumbnailWidth))
                .o();

        return qf.a().b(thumbnail)
                .b(target.getController())
                .a(true)
                .i();
    }
}
