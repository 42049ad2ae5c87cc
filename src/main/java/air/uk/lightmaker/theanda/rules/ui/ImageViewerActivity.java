/*
 * Reads the image address and caption from the intent extras, loads the image with Picasso into
 * the layout's image view, and hides the caption view when there is no caption.
 */
package air.uk.lightmaker.theanda.rules.ui;

import air.uk.lightmaker.theanda.rules.R;
import air.uk.lightmaker.theanda.rules.commons.BaseToolbarActivity;
import air.uk.lightmaker.theanda.rules.utils.Constants;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

/**
 * Shows one image with an optional caption. The image is a remote URL or the name of a file in
 * the assets, as chosen by HtmlUtils.formatImageUrl.
 */
public class ImageViewerActivity extends BaseToolbarActivity {

    private static final String ASSET_PREFIX = "file:///android_asset/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first: the base sets the content view, so the views below can be found.
        super.onCreate(savedInstanceState);

        String imageUri = getIntent().getStringExtra(Constants.IMAGE_URI);
        String caption = getIntent().getStringExtra(Constants.IMAGE_CAPTION);

        ImageView imageView = findViewById(R.id.image_viewer_image);
        String path = Uri.parse(imageUri).getScheme() != null ? imageUri : ASSET_PREFIX + imageUri;
        Picasso.with(this).load(path).into(imageView);

        TextView captionView = findViewById(R.id.image_viewer_caption);
        // isEmpty is true for both null and an empty string, so a missing caption hides the view.
        if (!TextUtils.isEmpty(caption)) {
            captionView.setText(caption);
        } else {
            captionView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_image_viewer;
    }

    @Override
    public int getToolbarId() {
        return R.id.toolbar;
    }

    @Override
    public int getAppBarLayoutId() {
        return R.id.app_bar_layout;
    }
}
