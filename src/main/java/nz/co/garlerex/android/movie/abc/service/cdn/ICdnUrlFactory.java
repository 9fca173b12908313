package nz.co.garlerex.android.movie.abc.service.cdn;

import unnamed.Product;

/**
 * Allows app to retrieve path for CDN images
 */
public interface ICdnUrlFactory {
	/**
	 * Retrieves path for cinema images
	 * @param id id of the cinema
	 * @return CDN path
	 */
	CdnUrl createUrlForCinemaImage(String id);
	/**
	 * Pixel sizes intended for landscape cinema images; the factory never applies them, so callers
	 * pass them to setSize.
	 */
	int LANDSCAPE_CINEMA_IMAGE_WIDTH = 800;
	int LANDSCAPE_CINEMA_IMAGE_HEIGHT = 450;
	CdnUrl createUrlForLandscapeCinemaImage(String id);

	/**
	 * Retrieves path for film images
	 * @param id id of the film image
	 * @return CDN path
	 */
	CdnUrl createUrlForFilmImage(String id);
	/**
	 * Pixel sizes intended for landscape film images, applied by callers through setSize as with
	 * the cinema pair.
	 */
	int LANDSCAPE_FILM_IMAGE_WIDTH = 800;
	int LANDSCAPE_FILM_IMAGE_HEIGHT = 450;
	CdnUrl createUrlForLandscapeFilmImage(String id, boolean titleGraphic);

	/**
	 * Retrieves path for attribute icons
	 * @param id id of the attribute
	 * @return CDN path
	 */
	CdnUrl createUrlForAttributeImage(String id);
	
	/**
	 * Retrieves path for concession images
	 * @param id id of the concession
	 * @return CDN path
	 */
	@Deprecated
	CdnUrl createUrlForConcessionImage(String id);
	
	/**
	 * Retrieves path for concession images
	 * @param product the concession
	 * @return CDN path
	 */
	CdnUrl createUrlForConcessionImage(Product product);
	
	/**
	 * Retrieves path for advertisement images; ids are passed through unchanged.
	 */
	CdnUrl createUrlForAdvertisementImage(String id);

}
