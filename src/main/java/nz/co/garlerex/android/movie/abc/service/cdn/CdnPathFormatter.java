/*
 * Builds CdnUrl values by joining the CDN base URL from the connectivity settings, a fixed media
 * path for each image kind and the entity id. The cinema and film methods turn an id beginning
 * with "surrogate:" into null, so that CdnUrl's toString returns null instead of a URL.
 */
package nz.co.garlerex.android.movie.abc.service.cdn;

import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;

import com.google.inject.Inject;
import unnamed.Product;
import unnamed.StringUtils;

public class CdnPathFormatter implements ICdnUrlFactory {

	private final ConnectivitySettings settings;

	@Inject
	public CdnPathFormatter(ConnectivitySettings settings)
    {
        this.settings = settings;
	}
    /**
     * Read from the settings on each call, so a changed CDN URL applies to URLs built afterwards.
     */
    private String getCdnPath() {
        return settings.getCdnUrl();
    }
	@Override
	public CdnUrl createUrlForCinemaImage(String id) {
		// A null id stays null and reaches CdnUrl as it is.
		if (id != null && id.startsWith("surrogate:"))
			id = null;

		return new CdnUrl(getCdnPath(), "/media/entity/get/Cinemas/", id);
	}

	@Override
	public CdnUrl createUrlForLandscapeCinemaImage(String id) {
		if (id != null && id.startsWith("surrogate:"))
			id = null;

        return new CdnUrl(getCdnPath(), "/media/entity/get/CinemaGallery/", id);
	}

	@Override
	public CdnUrl createUrlForFilmImage(String id) {
		if (id != null && id.startsWith("surrogate:"))
			id = null;

        return new CdnUrl(getCdnPath(), "/media/entity/get/Movies/", id);
	}

	@Override
	public CdnUrl createUrlForLandscapeFilmImage(String id, boolean titleGraphic) {
		if (id != null && id.startsWith("surrogate:"))
			id = null;

		return titleGraphic?
                new CdnUrl(getCdnPath(), "/media/entity/get/FilmTitleGraphic/", id) :
                 new CdnUrl(getCdnPath(), "/media/entity/get/FilmBackdrop/", id);

	}
	
	@Override
	public CdnUrl createUrlForAttributeImage(String id) {
        // The only URL here with an extra query parameter, which CdnUrl appends after any size
        // parameters.
        return new CdnUrl(getCdnPath(), "/media/entity/get/AttributeIconGraphic/", id, "referenceScheme=Global");
	}

	@Override
	public CdnUrl createUrlForConcessionImage(String id) {
		return new CdnUrl(getCdnPath(), "/media/entity/get/Concessions/", id);
	}
	
	@Override
	public CdnUrl createUrlForConcessionImage(Product product) {
		// The HOPK wins whenever it is neither null nor empty; otherwise the product id is used as
		// it is.
		String idOrHopk = product.getId();
		
		String hopk = product.getHOPK();
		if (!StringUtils.isEmpty(hopk)) {
			idOrHopk = hopk;
		}
				
		return new CdnUrl(getCdnPath(), "/media/entity/get/Concessions/", idOrHopk);
	}
	
	@Override
	public CdnUrl createUrlForAdvertisementImage(String id) {
		return new CdnUrl(getCdnPath(), "/media/entity/get/AdvertisingProfileItem/", id);
	}
}
