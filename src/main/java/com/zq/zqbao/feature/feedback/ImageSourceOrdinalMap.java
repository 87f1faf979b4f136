/*
 * Static table indexed by ImageSource ordinal that gives the branch number
 * PermissionRequestCoroutine switches on. Ordinal 0 gives 1, ordinal 1 gives 2, and any other
 * entry stays 0.
 */
package com.zq.zqbao.feature.feedback;

// Switch map from ImageSource ordinals to branch numbers.
public abstract class ImageSourceOrdinalMap
{
	public static final int[] $SwitchMap$com$zq$zqbao$feature$feedback$ImageSource;

	static {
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
