package nz.co.garlerex.android.movie.abc.utils;

import nz.co.garlerex.android.movie.abc.R;

/**
 * saveState reads the text stored under this id before the button's own text.
 */
public class TagUtils {
	/**
	 * The id for tagging the main text of a button before it was put into progress mode
	 */
	public static final int TAG_MAIN_TEXT = R.id.tag_main_text;
}
