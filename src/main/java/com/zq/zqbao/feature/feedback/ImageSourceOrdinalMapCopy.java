/*
 * Builds the same table as ImageSourceOrdinalMap: one int per ImageSource constant, with ordinal 0
 * mapped to 1, ordinal 1 to 2, and the rest left at 0.
 */
package com.zq.zqbao.feature.feedback;

// Switch map from ImageSource ordinals to branch numbers.
public abstract class ImageSourceOrdinalMapCopy
{
	public static final int[] $SwitchMap$com$zq$zqbao$feature$feedback$ImageSource;

	static {
		// Sized from values() so every ordinal has an entry and no lookup indexes past the end.
		int[] map = new int[ImageSource.values().length];
		try {
			ImageSource source = ImageSource.Camera;
			map[0] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			ImageSource source = ImageSource.Camera;
			map[1] = 2;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$com$zq$zqbao$feature$feedback$ImageSource = map;
	}
}
