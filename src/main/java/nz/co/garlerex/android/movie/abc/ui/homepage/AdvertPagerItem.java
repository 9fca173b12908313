/*
 * Renders one advert slide as a fragment whose image comes from the CDN and opens the advert's
 * link on tap. newInstance stores the position, image size and advert in the arguments bundle, and
 * onCreateView reads them back to build a sized image URL, load it with Picasso and attach the
 * click handler. Dependencies are injected in onCreate because Fragment.instantiate creates the
 * fragment through its no-argument constructor.
 */
package nz.co.garlerex.android.movie.abc.ui.homepage;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.VistaSettings;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.service.cdn.ICdnUrlFactory;
import nz.co.garlerex.android.movie.abc.ui.activities.AdvertisingActivity;

import unnamed.StringUtils;
import com.google.inject.Inject;
import unnamed.AdvertisingMediaSet;

public class AdvertPagerItem extends Fragment {
    private static final String KEY_IMAGE_HEIGHT = "img_h";
    private static final String KEY_IMAGE_WIDTH = "img_w";
    private static final String KEY_ADVERT = "advert";

    private static final String KEY_POSITION = "pos";

    @Inject private Picasso picasso;

    @Inject private ICdnUrlFactory cdnUrlFactory;

    @Override
    public void onCreate(Bundle aSavedInstanceState) {
        super.onCreate(aSavedInstanceState);
        // Must run before onCreateView, which uses picasso and cdnUrlFactory.
        Injection.getInjector().injectMembers(this);
    }

    /**
     * Arguments go in a Bundle rather than fields so the fragment manager can restore them when it
     * recreates the fragment, which is why the advert must be Serializable.
     */
    public static Fragment newInstance(Activity aActivity, int aPosition, 
   final AdvertisingMediaSet aAdvert, int imgWidth, int imgHeight) {
        final Bundle args = new Bundle();
        args.putInt(KEY_POSITION, aPosition);
        args.putInt(KEY_IMAGE_WIDTH, imgWidth);
        args.putInt(KEY_IMAGE_HEIGHT, imgHeight);
        args.putSerializable(KEY_ADVERT, aAdvert);

        return Fragment.instantiate(aActivity, AdvertPagerItem.class.getName(), args);
    }

    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState) {
        // Without a container, or without an advert argument, no view is made.
        if (aContainer == null || !getArguments().containsKey(KEY_ADVERT)) {
            return null;
        }

        final View view = aInflater.inflate(R.layout.f_advert_pager_item, aContainer, false);
        final ImageView imageView = (ImageView) view.findViewById(R.id.advert_pager_item_image);
        if (imageView == null) {
            return view;
        }

        final AdvertisingMediaSet advert = (AdvertisingMediaSet) getArguments().getSerializable(KEY_ADVERT);
        int imgWidth = getArguments().getInt(KEY_IMAGE_WIDTH);
        int imgHeight = getArguments().getInt(KEY_IMAGE_HEIGHT);
        
        // The image is requested at the width and height passed in, which AdvertPagerComponent
        // sets to its resized view size.
        final String url = cdnUrlFactory
            .createUrlForAdvertisementImage(advert.getId())
            .setSize(imgWidth, imgHeight)
            .toString();

        if (!StringUtils.isEmpty(url)) {
            picasso.load(url)
                .noFade()
                .into(imageView);

            // An advert without its own URL falls back to the default advertising URL; if both are
            // empty the image gets no click handler.
            final String openInUrl;
            if (StringUtils.isEmpty(advert.getUrl()))
                openInUrl = VistaSettings.INSTANCE.getDefaultAdvertisingUrl();
            else
                openInUrl = advert.getUrl();

            if (!StringUtils.isEmpty(openInUrl)) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        AdvertisingActivity.open(getActivity(), openInUrl);
                    }
                });
            }
        }

        return view;
    }
}
